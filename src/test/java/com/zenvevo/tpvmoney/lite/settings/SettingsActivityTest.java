/*
 * Drives the settings screen under Robolectric to check its biometric gate and its two PIN
 * buttons. Each test builds the activity through setup(), then reads the support fragment manager,
 * the biometric prompt shadow and the queue of started activities. The NoneEnrolled shadow is
 * applied through @Config to one test only, so that test sees a different BiometricManager answer
 * and the screen starts an enrolment intent instead of prompting.
 */
package com.zenvevo.tpvmoney.lite.settings;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.hardware.biometrics.BiometricManager;
import android.view.View;

import androidx.biometric.BiometricFragment;
import androidx.fragment.app.Fragment;

import com.zenvevo.tpvmoney.lite.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowBiometricPrompt;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    /**
     * Shadow for BiometricManager that returns 11 when asked about the mask 32783 and 0 for any
     * other mask, so only that one query sees a non-zero result.
     */
    @Implements(BiometricManager.class)
    public static class NoneEnrolled {
        @Implementation
        protected int canAuthenticate(int authenticators) {
            return authenticators == 32783 ? 11 : 0;
        }
    }

    /**
     * Counts BiometricFragment instances in the support fragment manager; a second prompt shown
     * while the first is still attached would push this above 1.
     */
    private static long fragments(SettingsActivity a) {
        return a.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof BiometricFragment).count();
    }

    @Test
    public void showsPromptWithFragmentOnce() {
        ActivityController<SettingsActivity> c = Robolectric.buildActivity(SettingsActivity.class).setup();
        Fragment f = c.get().getSupportFragmentManager().findFragmentByTag("androidx.biometric.BiometricFragment");
        assertTrue(f instanceof BiometricFragment);
        assertEquals(1, fragments(c.get()));
        assertEquals("TPV Mobile Money", ShadowBiometricPrompt.getCurrentPrompt().getTitle().toString());
        assertEquals("Annuler", ShadowBiometricPrompt.getCurrentPrompt().getNegativeButtonText().toString());
        // getNextStartedActivity pops the queue, so null here means setup started no activity,
        // unlike the enrolment case below.
        assertNull(shadowOf(c.get()).getNextStartedActivity());
        // Recreate tears down and rebuilds the activity; the count must still be 1 afterwards, so
        // a restored prompt fragment and a newly shown one must not coexist.
        c.recreate();
        assertEquals(1, fragments(c.get()));
        assertNotNull(ShadowBiometricPrompt.getCurrentPrompt());
    }

    @Test
    @Config(shadows = NoneEnrolled.class)
    public void noneEnrolledAsksForEnrolment() {
        SettingsActivity a = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        Intent i = shadowOf(a).getNextStartedActivity();
        // With the shadow in place, setup starts the enrolment action instead of prompting, and
        // the extra must carry the same mask the shadow answered 11 for.
        assertEquals("android.settings.BIOMETRIC_ENROLL", i.getAction());
        assertEquals(32783, i.getIntExtra("android.provider.extra.BIOMETRIC_AUTHENTICATORS_ALLOWED", 0));
    }

    @Test
    public void buttonsOpenPinScreensAndHideSetupWhenProtected() {
        SettingsActivity a = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        a.findViewById(R.id.btnPinWord).performClick();
        // Each getNextStartedActivity call takes the next queued intent, so this assert and the
        // one after check the two clicks in order.
        assertEquals(ConfigPinFirstActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        a.findViewById(R.id.btnOffapp).performClick();
        assertEquals(PinActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        // commit() writes synchronously, so the activity built on the next line already reads
        // appprotect as true.
        RuntimeEnvironment.getApplication().getSharedPreferences("loginInfo", 0).edit().putBoolean("appprotect", true).commit();
        a = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // Once protected, the button that opened ConfigPinFirstActivity is hidden while the one
        // that opened PinActivity stays visible.
        assertEquals(View.GONE, a.findViewById(R.id.btnPinWord).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.btnOffapp).getVisibility());
    }
}
