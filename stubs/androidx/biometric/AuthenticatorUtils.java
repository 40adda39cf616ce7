// Stand-in for androidx.biometric's package-private AuthenticatorUtils.isSupportedCombination, which SettingsActivity calls.
package androidx.biometric;

import android.hardware.biometrics.BiometricManager.Authenticators;
import android.os.Build;

public class AuthenticatorUtils {
    public static boolean isSupportedCombination(int authenticators) {
        switch (authenticators) {
            case 0:
            case Authenticators.BIOMETRIC_STRONG:
            case Authenticators.BIOMETRIC_WEAK:
            case Authenticators.BIOMETRIC_STRONG | Authenticators.DEVICE_CREDENTIAL:
            case Authenticators.BIOMETRIC_WEAK | Authenticators.DEVICE_CREDENTIAL:
                return true;
            case Authenticators.DEVICE_CREDENTIAL:
                return Build.VERSION.SDK_INT >= Build.VERSION_CODES.R;
            default:
                return false;
        }
    }
}
