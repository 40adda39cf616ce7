// Stand-in for the obfuscated biometric provider provider.BiometricHelper: the activity's ViewModel
// (androidx lifecycle ViewModelProvider) and canAuthenticate over the framework's BiometricManager.
package provider;

import android.hardware.biometrics.BiometricManager;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import injector.BiometricContext;

public class BiometricHelper {
    private FragmentActivity activity;
    private BiometricContext biometricContext;

    public BiometricHelper(FragmentActivity activity) {
        this.activity = activity;
    }

    public BiometricHelper(BiometricContext biometricContext) {
        this.biometricContext = biometricContext;
    }

    public <T extends ViewModel> T getViewModel(Class<T> modelClass) {
        return new ViewModelProvider(activity, new ViewModelProvider.NewInstanceFactory()).get(modelClass);
    }

    public int canAuthenticate(int authenticators) {
        return biometricContext.context.getSystemService(BiometricManager.class).canAuthenticate(authenticators);
    }
}
