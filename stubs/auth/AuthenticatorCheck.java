// Stand-in for androidx.biometric's AuthenticatorUtils.isSupportedCombination under the name auth.AuthenticatorCheck.
package auth;

import android.hardware.biometrics.BiometricManager.Authenticators;
import android.os.Build;

public class AuthenticatorCheck {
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
