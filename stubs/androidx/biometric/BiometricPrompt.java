// Stand-in for androidx.biometric's BiometricPrompt internals (no-arg constructor, mClientFragmentManager,
// PromptInfo, AuthenticationResult, AuthenticationCallback) that SettingsActivity reaches; no served package exposes them.
package androidx.biometric;

import androidx.fragment.app.FragmentManager;

public class BiometricPrompt {
    public FragmentManager mClientFragmentManager;

    // The prompt info the activity validated before building it (title, negative text, authenticators 0).
    public static class PromptInfo {
        final CharSequence mTitle = "TPV Mobile Money";
        final CharSequence mNegativeButtonText = "Annuler";
        final int mAllowedAuthenticators = 0;
    }

    public static class AuthenticationResult {
    }

    public abstract static class AuthenticationCallback {
        public void onAuthenticationError(int errorCode, CharSequence errString) {
        }

        public void onAuthenticationSucceeded(AuthenticationResult result) {
        }

        public void onAuthenticationFailed() {
        }
    }
}
