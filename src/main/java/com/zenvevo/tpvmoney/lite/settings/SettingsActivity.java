/*
 * Sets up the settings screen and starts a biometric prompt as soon as it is created. The PIN
 * button opens ConfigPinFirstActivity and is hidden while app protection is on; the off button
 * opens PinActivity. The prompt is wired by hand: the fragment manager goes into a
 * BiometricPrompt, and the executor and callback go into a BiometricViewModel. A
 * BiometricFragment, found or added by tag, receives the prompt info and either shows the prompt
 * or launches the confirm-credential screen. Afterwards, when no strong biometric or device
 * credential is enrolled, the system enrollment screen is opened.
 */
package com.zenvevo.tpvmoney.lite.settings;

import executor.HandlerExecutor;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.hardware.biometrics.BiometricManager.Authenticators;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.biometric.AuthenticatorUtils;
import androidx.biometric.BiometricFragment;
import androidx.biometric.BiometricManager;
import androidx.biometric.BiometricPrompt;
import androidx.biometric.BiometricViewModel;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;

import com.zenvevo.tpvmoney.lite.R;
import com.zenvevo.tpvmoney.lite.utils.SessionManager;

import java.util.concurrent.Executor;

public class SettingsActivity extends AppCompatActivity {

    /**
     * Request code for the enrollment screen started at the end of onCreate.
     */
    private static final int REQUEST_CODE = 1010;
    private Executor executor;
    private BiometricPrompt biometricPrompt;
    private BiometricPrompt.PromptInfo promptInfo;
    ImageView fingerPrint;
    AppCompatButton btnPin;
    AppCompatButton btnOff;

    @Override
    @SuppressLint("MissingInflatedId")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        fingerPrint = findViewById(R.id.fingerPrintImage);
        btnPin=findViewById(R.id.btnPinWord);
        btnOff = findViewById(R.id.btnOffapp);

        Context context = getApplicationContext();
        SessionManager sessionManager = new SessionManager(context);
        // With protection already on, the PIN button is hidden, so the first-time PIN setup can
        // only be reached while protection is off.
        if(sessionManager.getAppProtect()==true){
            btnPin.setVisibility(View.GONE);
        }

        btnPin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), ConfigPinFirstActivity.class);
                startActivity(intent);
            }
        });

        btnOff.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), PinActivity.class);
                startActivity(intent);
            }
        });


        int sdkVersion = Build.VERSION.SDK_INT;
        // On API 28 and above, the executor is the context's main executor. Below that, a
        // HandlerExecutor on the main looper is used.
        if (sdkVersion >= Build.VERSION_CODES.P) {
            executor = getMainExecutor();

        } else {
            executor = new HandlerExecutor(new Handler(getMainLooper()));
        }
        // Handed to the view model below as the client callback for prompt results.
        final BiometricPrompt.AuthenticationCallback authenticationCallback = new BiometricPrompt.AuthenticationCallback() {
            @Override
            public void onAuthenticationSucceeded(BiometricPrompt.AuthenticationResult result) {

            }

            @Override
            public void onAuthenticationError(int errorCode, CharSequence errString) {

            }

            @Override
            public void onAuthenticationFailed() {

            }
        };

        // The prompt is built empty and gets its fragment manager assigned directly; the executor
        // and callback are stored on the view model instead.
        biometricPrompt = new BiometricPrompt();
        if (executor == null) {
            throw new IllegalArgumentException("Executor must not be null.");
        }
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        // The view model is scoped to this activity and created with the plain NewInstanceFactory.
        BiometricViewModel viewModel = new ViewModelProvider(this, new ViewModelProvider.NewInstanceFactory()).get(BiometricViewModel.class);
        biometricPrompt.mClientFragmentManager = supportFragmentManager;
        viewModel.mClientExecutor = executor;
        viewModel.mClientCallback = authenticationCallback;

        // Prompt info checks
        if (TextUtils.isEmpty("TPV Mobile Money")) {
            throw new IllegalArgumentException("Title must be set and non-empty.");
        }
        // The authenticator set passed is 0; if AuthenticatorUtils rejects it, onCreate throws
        // with the API level in the message.
        if (!AuthenticatorUtils.isSupportedCombination(0)) {
            throw new IllegalArgumentException("Authenticator combination is unsupported on API " + sdkVersion + ": "
                    + String.valueOf(0));
        }
        if (TextUtils.isEmpty("Annuler")) {
            throw new IllegalArgumentException("Negative text must be set and non-empty.");
        }
        // Created with the no-argument constructor; the title and negative text checked above are
        // not stored on it.
        promptInfo = new BiometricPrompt.PromptInfo();

        // Show the biometric prompt through the biometric fragment
        FragmentManager clientFragmentManager = biometricPrompt.mClientFragmentManager;
        // The labeled block lets the confirm-credential branch leave with break authentication and
        // skip showing the prompt, while the enrollment check below still runs.
        authentication:
        {
            // A missing fragment manager, or one whose state is already saved, is only logged, and
            // no prompt starts.
            if (clientFragmentManager == null) {
                Log.e("BiometricPromptCompat", "Unable to start authentication. Client fragment manager was null.");
            } else if (clientFragmentManager.isStateSaved()) {
                Log.e("BiometricPromptCompat", "Unable to start authentication. Called after onSaveInstanceState().");
            } else {
                FragmentManager fragmentManager = biometricPrompt.mClientFragmentManager;
                // An existing fragment under this tag is reused; otherwise one is added and the
                // pending transactions run at once, so the fragment is attached before getActivity
                // is called.
                BiometricFragment biometricFragment = (BiometricFragment) fragmentManager
                        .findFragmentByTag("androidx.biometric.BiometricFragment");
                if (biometricFragment == null) {
                    biometricFragment = new BiometricFragment();
                    fragmentManager.beginTransaction().add(biometricFragment, "androidx.biometric.BiometricFragment").commitAllowingStateLoss();
                    fragmentManager.executePendingTransactions();
                }
                FragmentActivity activity = biometricFragment.getActivity();
                if (activity == null) {
                    Log.e("BiometricFragment", "Not launching prompt. Client activity was null.");
                } else {
                    // The prompt info and a null crypto object are written into the fragment's own
                    // view model.
                    BiometricViewModel fragmentViewModel = biometricFragment.mViewModel;
                    fragmentViewModel.mPromptInfo = promptInfo;
                    fragmentViewModel.mCryptoObject = null;
                    // The negative button text is overridden with the device credential password
                    // string only when the fragment manages that button; otherwise any override is
                    // cleared.
                    if (biometricFragment.isManagingDeviceCredentialButton()) {
                        biometricFragment.mViewModel.mNegativeButtonTextOverride = biometricFragment.getString(R.string.confirm_device_credential_password);
                    } else {
                        biometricFragment.mViewModel.mNegativeButtonTextOverride = null;
                    }
                    if (biometricFragment.isManagingDeviceCredentialButton()) {
                        // When canAuthenticate(BIOMETRIC_WEAK) reports anything other than
                        // success, the confirm-credential screen is launched instead of the
                        // biometric prompt.
                        if (BiometricManager.from(activity).canAuthenticate(Authenticators.BIOMETRIC_WEAK) != BiometricManager.BIOMETRIC_SUCCESS) {
                            biometricFragment.mViewModel.mIsAwaitingResult = true;
                            biometricFragment.launchConfirmCredentialActivity();
                            break authentication;
                        }
                    }
                    // A delayed prompt is posted 600 ms later on the fragment's handler; otherwise
                    // it is shown right away.
                    if (biometricFragment.mViewModel.mIsDelayingPrompt) {
                        biometricFragment.mHandler.postDelayed(
                                new BiometricFragment.ShowPromptForAuthenticationRunnable(biometricFragment), 600L);
                    } else {
                        biometricFragment.showPromptForAuthentication();
                    }
                }
            }
        }

        BiometricManager biometricManager = BiometricManager.from(this);
        // Asks whether strong biometrics or a device credential can be used; the result is only
        // checked for the not-enrolled case.
        int authResult = biometricManager.canAuthenticate(Authenticators.BIOMETRIC_STRONG | Authenticators.DEVICE_CREDENTIAL);
        // No credential enrolled: ask the user to enroll one
        if(authResult == BiometricManager.BIOMETRIC_ERROR_NONE_ENROLLED) {
            // The enrollment request passes the same authenticators that were checked above, so
            // enrollment targets the same set.
            Intent intent = new Intent(Settings.ACTION_BIOMETRIC_ENROLL);
            intent.putExtra(Settings.EXTRA_BIOMETRIC_AUTHENTICATORS_ALLOWED, Authenticators.BIOMETRIC_STRONG | Authenticators.DEVICE_CREDENTIAL);
            // The enrollment result comes back under REQUEST_CODE.
            startActivityForResult(intent, REQUEST_CODE);

        }

    }
}
