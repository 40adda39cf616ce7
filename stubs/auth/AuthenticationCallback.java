// Stand-in for androidx.biometric's BiometricPrompt.AuthenticationCallback under the name auth.AuthenticationCallback.
package auth;

import androidx.biometric.BiometricPrompt;

public interface AuthenticationCallback {
    void onAuthenticationSucceeded(BiometricPrompt.AuthenticationResult result);

    void onAuthenticationError(int errorCode, CharSequence errString);

    void onAuthenticationFailed();
}
