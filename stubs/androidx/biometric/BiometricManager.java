// Stand-in for androidx.biometric's BiometricManager (from, canAuthenticate and its results), over the
// framework's BiometricManager; the real class cannot sit beside the other androidx.biometric stand-ins.
package androidx.biometric;

import android.content.Context;

public class BiometricManager {
    public static final int BIOMETRIC_SUCCESS = android.hardware.biometrics.BiometricManager.BIOMETRIC_SUCCESS;
    public static final int BIOMETRIC_ERROR_NONE_ENROLLED = android.hardware.biometrics.BiometricManager.BIOMETRIC_ERROR_NONE_ENROLLED;
    private final Context context;

    private BiometricManager(Context context) {
        this.context = context;
    }

    public static BiometricManager from(Context context) {
        return new BiometricManager(context);
    }

    public int canAuthenticate(int authenticators) {
        return context.getSystemService(android.hardware.biometrics.BiometricManager.class).canAuthenticate(authenticators);
    }
}
