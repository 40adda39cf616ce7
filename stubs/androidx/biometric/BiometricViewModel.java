// Stand-in for androidx.biometric's internal BiometricViewModel (an androidx lifecycle ViewModel),
// with the fields SettingsActivity sets.
package androidx.biometric;

import android.hardware.biometrics.BiometricPrompt.CryptoObject;

import androidx.lifecycle.ViewModel;

import java.util.concurrent.Executor;

public class BiometricViewModel extends ViewModel {
    public Executor mClientExecutor;
    public BiometricPrompt.AuthenticationCallback mClientCallback;
    public BiometricPrompt.PromptInfo mPromptInfo;
    public CryptoObject mCryptoObject;
    public CharSequence mNegativeButtonTextOverride;
    public boolean mIsAwaitingResult;
    public boolean mIsDelayingPrompt;
}
