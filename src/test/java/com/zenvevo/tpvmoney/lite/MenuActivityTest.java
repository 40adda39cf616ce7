/*
 * Drives MenuActivity under Robolectric. It checks the tester and expired-subscription dialogs,
 * that each menu card starts its screen, the two-press exit, and that today's SMS are imported
 * once even when the menu opens twice. Every launch goes through open(), which writes the login
 * preferences before setup() so the activity sees them on creation.
 */
package com.zenvevo.tpvmoney.lite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.widget.TextView;

import com.zenvevo.tpvmoney.lite.deposit.HistoryDepositActivity;
import com.zenvevo.tpvmoney.lite.deposit.NewDepositActivity;
import com.zenvevo.tpvmoney.lite.enterprise.EnterpriseActivity;
import com.zenvevo.tpvmoney.lite.more.MoreMenuActivity;
import com.zenvevo.tpvmoney.lite.statistique.AnalyseActivity;
import com.zenvevo.tpvmoney.lite.withdral.WithdralActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;

@RunWith(RobolectricTestRunner.class)
public class MenuActivityTest {
    static {
        // The static block sets tpv.sync.url to a loopback address when the class loads, before
        // any activity is built.
        System.setProperty("tpv.sync.url", "http://127.0.0.1:1");
    }

    /**
     * One day in milliseconds: 24 × 60 × 60 × 1000 = 86400000.
     */
    private static final long DAY = 86400000L;

    private static ActivityController<MenuActivity> open(boolean tester, long end) {
        SharedPreferences.Editor e = RuntimeEnvironment.getApplication().getSharedPreferences("loginInfo", 0).edit();
        // commit() writes synchronously, so the values are in place when setup() creates the
        // activity right after.
        e.putBoolean("testerMode", tester).putLong("endSubscription", end).commit();
        return Robolectric.buildActivity(MenuActivity.class).setup();
    }

    private static String dialogMessage() {
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        // Reads the body from android.R.id.message, the message view of a standard alert dialog.
        // It fails first if the latest dialog is not showing.
        return ((TextView) d.findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void testerModeShowsTesterDialog_pastEndShowsEndOfSubscription() {
        long end = System.currentTimeMillis() + 2 * DAY;
        MenuActivity menu = open(true, end).get();
        assertEquals("Mode testeur", ((TextView) menu.findViewById(R.id.text_shop_name)).getText().toString());
        // The date in the message is the end time formatted as dd-MM-yyyy, so an end two days
        // ahead shows that calendar day.
        assertEquals("Vous utilisez l'application en mode test, Ce mode sera indisponible à compter du "
                + new SimpleDateFormat("dd-MM-yyyy").format(end), dialogMessage());

        // Each later open() builds a new activity, and getLatestDialog then returns that
        // activity's dialog.
        open(true, System.currentTimeMillis() - 1000);
        assertEquals("Veuillez vous réabonner au +22600000001", dialogMessage());
        // a subscriber (not tester) past the end date is stopped the same way
        open(false, System.currentTimeMillis() - 1000);
        assertEquals("Veuillez vous réabonner au +22600000001", dialogMessage());
    }

    @Test
    public void eachCardOpensItsScreen() {
        MenuActivity menu = open(false, System.currentTimeMillis() + DAY).get();
        int[] cards = {R.id.card_send_money, R.id.card_history, R.id.card_receive_money, R.id.cardStat, R.id.card_config_app, R.id.cardMore};
        Class<?>[] screens = {NewDepositActivity.class, HistoryDepositActivity.class, WithdralActivity.class, AnalyseActivity.class, EnterpriseActivity.class, MoreMenuActivity.class};
        for (int i = 0; i < cards.length; i++) {
            menu.findViewById(cards[i]).performClick();
            // getNextStartedActivity removes the intent it returns, so each check sees only the
            // start caused by this click.
            assertEquals(screens[i].getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void backTwiceQuits_leavingTheScreenResetsTheCount() {
        ActivityController<MenuActivity> controller = open(false, System.currentTimeMillis() + DAY);
        MenuActivity menu = controller.get();
        menu.onBackPressed();
        assertEquals("Appuyez à nouveau pour quitter", ShadowToast.getTextOfLatestToast());
        assertFalse(menu.isFinishing());
        // Pausing and resuming counts as leaving the screen, so the next press only shows the
        // toast again instead of quitting.
        controller.pause().resume();
        menu.onBackPressed();
        assertFalse(menu.isFinishing());
        menu.onBackPressed();
        assertTrue(menu.isFinishing());
    }

    @Test
    public void startImportsTodaysSms_onceEvenWhenOpenedAgain() {
        SmsFixtures.installToday();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_SMS);
        open(false, System.currentTimeMillis() + DAY);
        SmsFixtures.assertImported(RuntimeEnvironment.getApplication());
        // Opening the menu a second time must not add rows again; assertImported still expects
        // exactly one of each.
        open(false, System.currentTimeMillis() + DAY);
        SmsFixtures.assertImported(RuntimeEnvironment.getApplication());
    }
}
