/*
 * Covers the tester-mode button on the login screen and the "loginInfo" preferences it writes. A
 * first use stores tester mode with an end time one day ahead and moves on to the menu, which then
 * shows the tester banner and a dialog giving that end date. An end time already in the future is
 * kept as it is. An end time in the past is refused with a toast and opens nothing.
 */
package com.zenvevo.tpvmoney.lite.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.zenvevo.tpvmoney.lite.MenuActivity;
import com.zenvevo.tpvmoney.lite.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    static {
        // The static block sets the sync URL before any test runs, pointing it at port 1 on the
        // local machine rather than at a real server.
        System.setProperty("tpv.sync.url", "http://127.0.0.1:1");
    }

    @Test
    public void testModeStoresTesterModeAndTheMenuStartsOnIt() {
        // The time is taken before the click so the stored end time can be bracketed from both
        // sides.
        long before = System.currentTimeMillis();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.testmode).performClick();

        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("loginInfo", 0);
        assertTrue(prefs.getBoolean("testerMode", false));
        long end = prefs.getLong("endSubscription", 0);
        // 86400000 ms is 24 hours, so the end must fall between one day after the start of the
        // test and one day after the check.
        assertTrue("one day of testing", end >= before + 86400000L && end <= System.currentTimeMillis() + 86400000L);
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(MenuActivity.class.getName(), next.getComponent().getClassName());
        // Login finishes itself so that back from the menu does not return to it.
        assertTrue(login.isFinishing());

        MenuActivity menu = Robolectric.buildActivity(MenuActivity.class, next).setup().get();
        assertEquals("Mode testeur", ((TextView) menu.findViewById(R.id.text_shop_name)).getText().toString());
        // The tester dialog is shown by the menu when it starts, so it is the latest dialog at
        // this point.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Vous utilisez l'application en mode test, Ce mode sera indisponible à compter du "
                + new SimpleDateFormat("dd-MM-yyyy").format(end), ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
    }

    @Test
    public void testModeKeepsATimeLeftAndRefusesOnceItHasPassed() {
        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("loginInfo", 0);
        // Three days of test time left from an earlier run.
        long end = System.currentTimeMillis() + 3 * 86400000L;
        prefs.edit().putLong("endSubscription", end).commit();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.testmode).performClick();
        assertEquals(MenuActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        // An existing time left is kept; pressing test mode again does not reset it to one day.
        assertEquals(end, prefs.getLong("endSubscription", 0));

        // An end one second in the past counts as used up.
        prefs.edit().putLong("endSubscription", System.currentTimeMillis() - 1000).commit();
        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.testmode).performClick();
        assertNull(shadowOf(login).getNextStartedActivity());
        assertEquals("Vous avez epuisé votre crédit de testeur, veuillez passer en mode PREMIUM", ShadowToast.getTextOfLatestToast());
    }
}
