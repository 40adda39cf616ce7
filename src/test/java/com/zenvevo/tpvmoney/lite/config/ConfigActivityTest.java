/*
 * Tests the configuration screen's two buttons. With no running period, each button sets
 * testerMode, stores the end of a new period (3 days for test mode, 7 for the other button) and
 * opens MenuActivity. A stored end that has already passed gets a refusal toast and no menu. A
 * stored end still in the future is kept as it is.
 */
package com.zenvevo.tpvmoney.lite.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;

import com.zenvevo.tpvmoney.lite.MenuActivity;
import com.zenvevo.tpvmoney.lite.R;
import com.zenvevo.tpvmoney.lite.database.ConstantKey;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ConfigActivityTest {
    /**
     * Milliseconds in one day.
     */
    private static final long DAY = 86400000L;

    private static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences(ConstantKey.PREFS_NAME, 0);
    }

    /**
     * Builds a new screen for each click so it reads the preferences as they stand at that moment.
     */
    private static ConfigActivity click(int id) {
        ConfigActivity config = Robolectric.buildActivity(ConfigActivity.class).setup().get();
        config.findViewById(id).performClick();
        return config;
    }

    private static void assertMenuOpened(ConfigActivity config) {
        assertTrue(prefs().getBoolean("testerMode", false));
        assertEquals(MenuActivity.class.getName(), shadowOf(config).getNextStartedActivity().getComponent().getClassName());
        assertTrue(config.isFinishing());
    }

    // The period ends at a UTC day boundary: more than days-1 and at most days days from now.
    private static void assertPeriod(int days) {
        // For days 7, any end between just over 6 days and exactly 7 days from now passes.
        long left = prefs().getLong(ConstantKey._SHR_END_SUBSCRIPTION, 0) - System.currentTimeMillis();
        assertTrue(left > (days - 1) * DAY && left <= days * DAY);
    }

    @Test
    public void testModeStartsThreeDayPeriodAndOpensMenu() {
        assertMenuOpened(click(R.id.testmode));
        assertPeriod(3);
    }

    @Test
    public void valideStartsSevenDayPeriodAndOpensMenu() {
        assertMenuOpened(click(R.id.valideconfig));
        assertPeriod(7);
    }

    @Test
    public void storedPeriod_expiredIsRefused_runningIsKeptNotRenewed() {
        long expired = System.currentTimeMillis() - 1000;
        prefs().edit().putLong(ConstantKey._SHR_END_SUBSCRIPTION, expired).commit();
        // Both buttons must refuse the same way: toast, no component started, screen not
        // finishing; testerMode stays unset afterwards.
        for (int button : new int[]{R.id.testmode, R.id.valideconfig}) {
            ConfigActivity config = click(button);
            assertEquals("Vous avez epuisé votre crédit de testeur, veuillez passer en mode PREMIUM", ShadowToast.getTextOfLatestToast());
            Intent started = shadowOf(config).getNextStartedActivity(); // only the permission request, if any
            assertTrue(started == null || started.getComponent() == null);
            assertFalse(config.isFinishing());
        }
        assertFalse(prefs().getBoolean("testerMode", false));

        // A period still running for another day opens the menu, and the stored end is unchanged,
        // so no new 7-day period replaced it.
        long running = System.currentTimeMillis() + DAY;
        prefs().edit().putLong(ConstantKey._SHR_END_SUBSCRIPTION, running).commit();
        assertMenuOpened(click(R.id.valideconfig));
        assertEquals(running, prefs().getLong(ConstantKey._SHR_END_SUBSCRIPTION, 0));
    }
}
