// Stand-in for androidx.biometric's BiometricFragment internals that SettingsActivity calls; shows the
// Android framework's BiometricPrompt (or the confirm-credential screen) and hands results to the client callback.
package androidx.biometric;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Intent;
import android.hardware.biometrics.BiometricManager.Authenticators;
import android.os.Build;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

public class BiometricFragment extends Fragment {
    public BiometricViewModel mViewModel;
    public final Handler mHandler = new Handler(Looper.getMainLooper());

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mViewModel = new ViewModelProvider(requireActivity(), new ViewModelProvider.NewInstanceFactory()).get(BiometricViewModel.class);
    }

    public boolean isManagingDeviceCredentialButton() {
        return Build.VERSION.SDK_INT <= Build.VERSION_CODES.P
                && (mViewModel.mPromptInfo.mAllowedAuthenticators & Authenticators.DEVICE_CREDENTIAL) != 0;
    }

    public void launchConfirmCredentialActivity() {
        Intent intent = requireContext().getSystemService(KeyguardManager.class)
                .createConfirmDeviceCredentialIntent(mViewModel.mPromptInfo.mTitle, null);
        if (intent == null) {
            mViewModel.mIsAwaitingResult = false;
            mViewModel.mClientExecutor.execute(() -> mViewModel.mClientCallback.onAuthenticationError(android.hardware.biometrics.BiometricPrompt.BIOMETRIC_ERROR_NO_DEVICE_CREDENTIAL, null));
        } else {
            // Unlike androidx, whose onActivityResult handles only its own confirm-credential
            // request code, this stub's onActivityResult ignores requestCode, so any result
            // reaching the fragment is reported to the client.
            startActivityForResult(intent, 1);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        mViewModel.mIsAwaitingResult = false;
        mViewModel.mClientExecutor.execute(() -> {
            if (resultCode == Activity.RESULT_OK) {
                mViewModel.mClientCallback.onAuthenticationSucceeded(new BiometricPrompt.AuthenticationResult());
            } else {
                mViewModel.mClientCallback.onAuthenticationError(android.hardware.biometrics.BiometricPrompt.BIOMETRIC_ERROR_USER_CANCELED, getString(android.R.string.cancel));
            }
        });
    }

    public void showPromptForAuthentication() {
        CharSequence negativeText = mViewModel.mNegativeButtonTextOverride != null
                ? mViewModel.mNegativeButtonTextOverride : mViewModel.mPromptInfo.mNegativeButtonText;
        android.hardware.biometrics.BiometricPrompt prompt = new android.hardware.biometrics.BiometricPrompt.Builder(requireContext())
                .setTitle(mViewModel.mPromptInfo.mTitle)
                .setNegativeButton(negativeText, mViewModel.mClientExecutor,
                        (dialog, which) -> mViewModel.mClientCallback.onAuthenticationError(android.hardware.biometrics.BiometricPrompt.BIOMETRIC_ERROR_NEGATIVE_BUTTON, negativeText))
                .build();
        android.hardware.biometrics.BiometricPrompt.AuthenticationCallback callback =
                new android.hardware.biometrics.BiometricPrompt.AuthenticationCallback() {
                    @Override
                    public void onAuthenticationSucceeded(android.hardware.biometrics.BiometricPrompt.AuthenticationResult result) {
                        // The framework result is replaced by an empty AuthenticationResult, so
                        // the crypto object and authentication type that androidx passes on are
                        // lost.
                        mViewModel.mClientCallback.onAuthenticationSucceeded(new BiometricPrompt.AuthenticationResult());
                    }

                    @Override
                    public void onAuthenticationError(int errorCode, CharSequence errString) {
                        mViewModel.mClientCallback.onAuthenticationError(errorCode, errString);
                    }

                    @Override
                    public void onAuthenticationFailed() {
                        mViewModel.mClientCallback.onAuthenticationFailed();
                    }
                };
        if (mViewModel.mCryptoObject != null) {
            // A new CancellationSignal is made on each call and not kept, whereas androidx holds
            // it so the prompt can be cancelled later.
            prompt.authenticate(mViewModel.mCryptoObject, new CancellationSignal(), mViewModel.mClientExecutor, callback);
        } else {
            prompt.authenticate(new CancellationSignal(), mViewModel.mClientExecutor, callback);
        }
    }

    public static class ShowPromptForAuthenticationRunnable implements Runnable {
        private final BiometricFragment mFragment;

        public ShowPromptForAuthenticationRunnable(BiometricFragment fragment) {
            mFragment = fragment;
        }

        @Override
        public void run() {
            mFragment.showPromptForAuthentication();
        }
    }
}
