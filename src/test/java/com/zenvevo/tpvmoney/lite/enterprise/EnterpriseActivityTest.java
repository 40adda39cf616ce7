/*
 * Tests the enterprise settings screen. It shows the subscription end date and the seller code
 * read from "loginInfo", and its calling switch persists through SessionManager. Its sync switch
 * asks for confirmation before storing or removing its preference. Logout clears the login and
 * tester flags, keeps the seller code and opens ConfigActivity.
 */
package com.zenvevo.tpvmoney.lite.enterprise;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.zenvevo.tpvmoney.lite.R;
import com.zenvevo.tpvmoney.lite.config.ConfigActivity;
import com.zenvevo.tpvmoney.lite.utils.SessionManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class EnterpriseActivityTest {

    private static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("loginInfo", 0);
    }

    private static EnterpriseActivity open() {
        return Robolectric.buildActivity(EnterpriseActivity.class).setup().get();
    }

    private static String text(EnterpriseActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Clicking the switch flips it and opens the confirmation dialog; the idles let the dialog
     * appear and then the button's effect run before the caller checks the result.
     */
    private static void answer(Switch sync, int button) {
        sync.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void showsEndDateSellerCodeAndStoresCallingSetting() {
        Calendar end = Calendar.getInstance();
        // Months are zero-based, so the end date is 9 March 2031 and shows as "09-03-2031"; the
        // time of day is left at the current time, which the display does not use.
        end.set(2031, Calendar.MARCH, 9);
        prefs().edit().putLong("endSubscription", end.getTimeInMillis()).putString("uniq_key_seller", "TPV-42").commit();
        EnterpriseActivity a = open();
        assertEquals("Fin Abonnement =09-03-2031", text(a, R.id.end_date_subscription));
        assertEquals("TPV code =TPV-42", text(a, R.id.seller_UUID));
        Switch calling = a.findViewById(R.id.calling_setting);
        assertFalse(calling.isChecked());
        calling.performClick();
        assertTrue(new SessionManager(a).getCallingSetting());
        // A newly built screen reads the stored setting and shows the switch on.
        assertTrue(((Switch) open().findViewById(R.id.calling_setting)).isChecked());
        calling.performClick();
        assertFalse(new SessionManager(a).getCallingSetting());
    }

    @Test
    public void syncSwitchAnnulerTurnsOffValiderStoresAndOffRemoves() {
        EnterpriseActivity a = open();
        Switch sync = a.findViewById(R.id.synchro_switch);
        // Cancelling turns the switch back off and stores nothing. Confirming stores "makesynchro"
        // under its own name, and a reopened screen shows the switch on. Switching it off then
        // removes the key with no confirmation answered.
        answer(sync, DialogInterface.BUTTON_NEGATIVE);
        assertFalse(sync.isChecked());
        assertFalse(prefs().contains("makesynchro"));
        answer(sync, DialogInterface.BUTTON_POSITIVE);
        assertTrue(sync.isChecked());
        assertEquals("makesynchro", prefs().getString("makesynchro", null));
        sync = open().findViewById(R.id.synchro_switch);
        assertTrue(sync.isChecked());
        sync.performClick();
        assertFalse(prefs().contains("makesynchro"));
    }

    @Test
    public void logoutClearsLoginAndTesterFlagsAndOpensConfig() {
        // Logout must remove only the two flags; the seller code "K" survives.
        prefs().edit().putBoolean("isLoggedIn", true).putBoolean("testerMode", true).putString("uniq_key_seller", "K").commit();
        EnterpriseActivity a = open();
        shadowOf(a).clickMenuItem(R.id.action_logout);
        assertFalse(prefs().contains("isLoggedIn"));
        assertFalse(prefs().contains("testerMode"));
        assertEquals("K", prefs().getString("uniq_key_seller", null));
        assertEquals(ConfigActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertTrue(a.isFinishing());
    }
}
