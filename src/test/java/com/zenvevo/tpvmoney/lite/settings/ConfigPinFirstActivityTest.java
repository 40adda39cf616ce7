/*
 * Checks the first-time PIN setup, which stores its result in the "loginInfo" preferences. A
 * mismatch shows one Snackbar that goes away after its timeout and stores nothing. An empty PIN is
 * refused with a toast. A matching pair stores the PIN, turns on app protection and moves on to
 * the enterprise screen, closing this one.
 */
package com.zenvevo.tpvmoney.lite.settings;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.google.android.material.snackbar.SnackbarContentLayout;
import com.zenvevo.tpvmoney.lite.R;
import com.zenvevo.tpvmoney.lite.enterprise.EnterpriseActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ConfigPinFirstActivityTest {

    /**
     * Each call builds a new activity, fills the PIN and its confirmation, and presses the
     * validate button once.
     */
    private static ConfigPinFirstActivity submit(String pin, String again) {
        ConfigPinFirstActivity a = Robolectric.buildActivity(ConfigPinFirstActivity.class).setup().get();
        ((EditText) a.findViewById(R.id.passWordCodePinFirst)).setText(pin);
        ((EditText) a.findViewById(R.id.passCodePinValid)).setText(again);
        a.findViewById(R.id.btnValidCodePinFirst).performClick();
        return a;
    }

    /**
     * Walks the view tree depth first and collects every Snackbar content view, since the Snackbar
     * is added inside the window's views rather than found by id.
     */
    private static void snackbars(View v, List<SnackbarContentLayout> out) {
        if (v instanceof SnackbarContentLayout) out.add((SnackbarContentLayout) v);
        else if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) snackbars(((ViewGroup) v).getChildAt(i), out);
    }

    private static List<SnackbarContentLayout> snackbars(ConfigPinFirstActivity a) {
        List<SnackbarContentLayout> out = new ArrayList<>();
        // The search starts at the decor view so views added to the window are included.
        snackbars(a.getWindow().getDecorView(), out);
        return out;
    }

    private static SharedPreferences prefs() {
        // The same preferences file the login screen reads, opened in mode 0, which is private.
        return RuntimeEnvironment.getApplication().getSharedPreferences("loginInfo", 0);
    }

    @Test
    public void mismatchShowsSnackbarUntilTimeout() {
        ConfigPinFirstActivity a = submit("1234", "1235");
        // A second press on the same mismatch still leaves exactly one Snackbar on screen.
        a.findViewById(R.id.btnValidCodePinFirst).performClick();
        List<SnackbarContentLayout> shown = snackbars(a);
        assertEquals(1, shown.size());
        assertEquals("Les 2 mots de passe ne correspondent pas !", shown.get(0).getMessageView().getText().toString());
        assertNull(shadowOf(a).getNextStartedActivity());
        assertFalse(prefs().getBoolean("appprotect", false));
        assertFalse(prefs().contains("pin"));
        // Moving the main looper's clock forward three seconds lets the Snackbar's timeout run, so
        // it is removed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(snackbars(a).isEmpty());
    }

    @Test
    public void emptyPinIsRefused() {
        // An empty PIN is caught before the mismatch check, with a toast rather than a Snackbar.
        ConfigPinFirstActivity a = submit("", "");
        assertEquals("Veuillez saisir un code PIN", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(a).getNextStartedActivity());
        assertFalse(prefs().contains("pin"));
        assertFalse(prefs().getBoolean("appprotect", false));
    }

    @Test
    public void matchStoresPinAndOpensEnterprise() {
        ConfigPinFirstActivity a = submit("1234", "1234");
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(EnterpriseActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1234", prefs().getString("pin", null));
        assertTrue(prefs().getBoolean("appprotect", false));
        // Setup closes itself after starting the enterprise screen and shows no Snackbar.
        assertTrue(a.isFinishing());
        assertTrue(snackbars(a).isEmpty());
    }
}
