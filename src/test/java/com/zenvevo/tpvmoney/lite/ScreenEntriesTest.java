/*
 * Checks that cards, buttons and options-menu items on several screens start the intended
 * activity, by comparing the class name of the next started intent. One MoreMenuActivity serves
 * five clicks, because each check consumes the intent it reads.
 */
package com.zenvevo.tpvmoney.lite;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.zenvevo.tpvmoney.lite.clients.CustomersActivity;
import com.zenvevo.tpvmoney.lite.clients.OCRCustomerActivity;
import com.zenvevo.tpvmoney.lite.dealers.DealerNewDepositActivity;
import com.zenvevo.tpvmoney.lite.dealers.deposit.DealerDepositHistoryActivity;
import com.zenvevo.tpvmoney.lite.enterprise.EnterpriseActivity;
import com.zenvevo.tpvmoney.lite.freeprinter.FreePrinterActivity;
import com.zenvevo.tpvmoney.lite.history.DetailRapportHistoryActivity;
import com.zenvevo.tpvmoney.lite.history.RapportHistoryActivity;
import com.zenvevo.tpvmoney.lite.more.MoreMenuActivity;
import com.zenvevo.tpvmoney.lite.statistique.GraphiqueActivity;
import com.zenvevo.tpvmoney.lite.withdral.RefundDealerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ScreenEntriesTest {

    private static void assertOpens(Activity from, Class<?> screen) {
        // getNextStartedActivity returns null when nothing was started, so a click that opens no
        // screen fails here with a NullPointerException rather than an assertion message.
        assertEquals(screen.getName(), shadowOf(from).getNextStartedActivity().getComponent().getClassName());
    }

    private static void clickOpens(Activity from, int id, Class<?> screen) {
        from.findViewById(id).performClick();
        assertOpens(from, screen);
    }

    @Test
    public void eachNewEntryOpensItsScreen() {
        clickOpens(Robolectric.buildActivity(DetailRapportHistoryActivity.class).setup().get(), R.id.cardGraphique, GraphiqueActivity.class);
        clickOpens(Robolectric.buildActivity(CustomersActivity.class).setup().get(), R.id.btnOcrCustomer, OCRCustomerActivity.class);

        MoreMenuActivity more = Robolectric.buildActivity(MoreMenuActivity.class).setup().get();
        clickOpens(more, R.id.cardRapport, RapportHistoryActivity.class);
        clickOpens(more, R.id.cardDealerDeposit, DealerNewDepositActivity.class);
        clickOpens(more, R.id.cardDealerHistory, DealerDepositHistoryActivity.class);
        clickOpens(more, R.id.cardRefund, RefundDealerActivity.class);
        clickOpens(more, R.id.cardFreePrinter, FreePrinterActivity.class);

        EnterpriseActivity enterprise = Robolectric.buildActivity(EnterpriseActivity.class).setup().get();
        // clickMenuItem fires the options-menu item by id, as if the user had picked it.
        shadowOf(enterprise).clickMenuItem(R.id.action_pin);
        // Two activities share the simple name SettingsActivity, one in the settings package and
        // one in parametres. Both are written with full package names so the test checks that each
        // menu item opens its own.
        assertOpens(enterprise, com.zenvevo.tpvmoney.lite.settings.SettingsActivity.class);
        shadowOf(enterprise).clickMenuItem(R.id.action_parametres);
        assertOpens(enterprise, com.zenvevo.tpvmoney.lite.parametres.SettingsActivity.class);
    }
}
