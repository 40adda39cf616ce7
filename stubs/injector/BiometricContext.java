// Stand-in for the obfuscated biometric injector injector.BiometricContext: holds the Context that
// BiometricHelper reaches the framework's BiometricManager through.
package injector;

import android.content.Context;

public class BiometricContext {
    public final Context context;

    public BiometricContext(Context context) {
        this.context = context;
    }
}
