/*
 * Checks the report history screens against real rows written through the deposit, withdrawal and
 * invoice services into the app database. One test opens the history from the main menu through
 * the more menu on an empty database. The other stores transactions on today plus one older raw
 * row, checks that the list shows one entry per day, and opens today's entry to read the
 * per-network totals. Robolectric gives each test a fresh application, so rows from one test do
 * not carry into the other.
 */
package com.zenvevo.tpvmoney.lite.history;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.zenvevo.tpvmoney.lite.MenuActivity;
import com.zenvevo.tpvmoney.lite.R;
import com.zenvevo.tpvmoney.lite.database.SQLiteDAO;
import com.zenvevo.tpvmoney.lite.deposit.DepositModel;
import com.zenvevo.tpvmoney.lite.deposit.DepositService;
import com.zenvevo.tpvmoney.lite.more.MoreMenuActivity;
import com.zenvevo.tpvmoney.lite.payinvoice.PayInvoiceSonabelModel;
import com.zenvevo.tpvmoney.lite.payinvoice.PayInvoiceSonabelService;
import com.zenvevo.tpvmoney.lite.withdral.WithdralModel;
import com.zenvevo.tpvmoney.lite.withdral.WithdralService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class RapportHistoryActivityTest {
    /**
     * Robolectric's application context, shared by the helpers below so each one writes to the
     * same database the activities read.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Only the amount, network and refs change between calls; the phone, name and the other fields
     * stay fixed.
     */
    private void deposit(String amount, String network, String refs) {
        new DepositService(app).newDeposit(new DepositModel(amount, "70112233", "Awa", network, refs, null, "u", "sms"));
    }

    /**
     * The invoice id is built from the network, so the two invoices stored below get distinct ids.
     */
    private void invoice(String amount, String network) {
        new PayInvoiceSonabelService(app).newInvoiceSonabel(new PayInvoiceSonabelModel(amount, "C1", "I" + network, "1433", "KABORE", "sms", "u", network, null));
    }

    @Test
    public void freshInstallOpensFromTheMenuWithAnEmptyList() {
        MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
        menu.findViewById(R.id.cardMore).performClick();
        Intent more = shadowOf(menu).getNextStartedActivity();
        assertEquals(MoreMenuActivity.class.getName(), more.getComponent().getClassName());
        MoreMenuActivity m = Robolectric.buildActivity(MoreMenuActivity.class, more).setup().get();
        m.findViewById(R.id.cardRapport).performClick();
        Intent rapport = shadowOf(m).getNextStartedActivity();
        assertEquals(RapportHistoryActivity.class.getName(), rapport.getComponent().getClassName());
        RapportHistoryActivity r = Robolectric.buildActivity(RapportHistoryActivity.class, rapport).setup().get();
        // With nothing stored, the day list adapter has no rows.
        assertEquals(0, ((ListView) r.findViewById(R.id.datalist)).getAdapter().getCount());
    }

    @Test
    public void listsDepositDaysAndDayOpensItsTotalsWithInvoices() {
        deposit("5000", "orange", "D1");
        deposit("2500", "orange", "D2");
        deposit("7500", "moov", "D3");
        new WithdralService(app).newWithdral(new WithdralModel("2000", "70112233", "Awa", "orange", "W1", null, "u", "sms"));
        invoice("750", "orange");
        invoice("1000.5", "moov");
        // This row goes straight into deposit_table through the DAO, so its created_at can be set
        // to a past day that the services would not write.
        ContentValues old = new ContentValues();
        old.put("network", "orange");
        old.put("amount", "40");
        old.put("created_at", "05-01-2024");
        new SQLiteDAO(app).addData("deposit_table", old);
        // The day keys in the list must use this same dd-MM-yyyy pattern for the comparisons below
        // to match.
        String today = new SimpleDateFormat("dd-MM-yyyy").format(new Date());
        RapportHistoryActivity r = Robolectric.buildActivity(RapportHistoryActivity.class).setup().get();
        ListView days = r.findViewById(R.id.datalist);
        // Six service rows stored today and one older row give exactly two day entries.
        assertEquals(2, days.getAdapter().getCount());
        // The test does not fix the order of the two days, so it looks up which position holds
        // today.
        int row = today.equals(days.getItemAtPosition(0)) ? 0 : 1;
        assertEquals("05-01-2024", days.getItemAtPosition(1 - row));
        // A null view is enough here; the click listener is driven by the position and id.
        days.performItemClick(null, row, row);
        Intent next = shadowOf(r).getNextStartedActivity();
        assertEquals(DetailRapportHistoryActivity.class.getName(), next.getComponent().getClassName());
        DetailRapportHistoryActivity d = Robolectric.buildActivity(DetailRapportHistoryActivity.class, next).setup().get();
        // The detail screen uses the chosen day as its action bar title.
        assertEquals(today, d.getSupportActionBar().getTitle());
        int[] ids = {R.id.omDepositAmount, R.id.omWithdralAmount, R.id.omFactureAmount, R.id.moovDepositAmount, R.id.moovWithdralAmount, R.id.moovFactureAmount};
        StringBuilder shown = new StringBuilder();
        for (int id : ids) shown.append(((TextView) d.findViewById(id)).getText()).append('|');
        // Orange deposits sum to 5000 + 2500 = 7500, moov has one deposit of 7500, the only
        // withdrawal is 2000 on orange, so moov shows 0. Invoice totals print with a decimal,
        // 750.0 and 1000.5, while deposit and withdrawal totals print as whole numbers. The 40
        // from the older day is left out.
        assertEquals("Dépot= 7500 FCFA|Retrait= 2000 FCFA|Facture= 750.0 FCFA|Dépot= 7500 FCFA|Retrait= 0 FCFA|Facture= 1000.5 FCFA|", shown.toString());
    }
}
