/*
 * Tests the dealer deposit history list. Deposits saved through DepositService appear with status
 * "Non payé". Tapping a row opens a dialog whose positive button marks the deposit paid and whose
 * negative button marks it unpaid, changing both the row label and the stored status. The search
 * field filters the rows by phone.
 */
package com.zenvevo.tpvmoney.lite.dealers.deposit;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.zenvevo.tpvmoney.lite.R;
import com.zenvevo.tpvmoney.lite.deposit.DepositModel;
import com.zenvevo.tpvmoney.lite.deposit.DepositService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class DealerDepositHistoryActivityTest {

    /**
     * Builds the row view straight from the adapter with no view to recycle, so it always reflects
     * the current data without any layout pass.
     */
    private static String text(ListView list, int row, int id) {
        return ((TextView) list.getAdapter().getView(row, null, list).findViewById(id)).getText().toString();
    }

    /**
     * Tapping the row opens the status dialog; idling afterwards runs the posted refresh before
     * the row is read again.
     */
    private static void mark(ListView list, int row, int button) {
        list.getAdapter().getView(row, null, list).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Only the list is returned; other views are reached through its root view.
     */
    private static ListView open(Intent intent) {
        return Robolectric.buildActivity(DealerDepositHistoryActivity.class, intent).setup().get().findViewById(R.id.content_list);
    }

    private static DepositService service() {
        return new DepositService(RuntimeEnvironment.getApplication());
    }

    @Test
    public void rowIsMarkedPaidOrUnpaidAndPhoneFilterWorks() {
        service().newDeposit(new DepositModel("10000", "70112233", "Jean", "orange", "REF1", null, "u", "sms"));
        service().newDeposit(new DepositModel("20000", "60445566", "Awa", "moov", "REF2", null, "u", "sms"));
        ListView list = open(null);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("Non payé", text(list, 1, R.id.text_status));

        mark(list, 1, DialogInterface.BUTTON_POSITIVE);
        assertEquals("Payé", ShadowToast.getTextOfLatestToast());
        assertEquals("Payé", text(list, 1, R.id.text_status));
        // Stored deposits are queried by today's date in dd-MM-yyyy, and index 1 is expected to be
        // the same deposit as list row 1.
        String today = new SimpleDateFormat("dd-MM-yyyy").format(new Date());
        assertEquals("paid", service().getAllDepositDealer(today).get(1).getStatus());

        mark(list, 1, DialogInterface.BUTTON_NEGATIVE);
        assertEquals("Impayé", ShadowToast.getTextOfLatestToast());
        assertEquals("Non payé", text(list, 1, R.id.text_status));
        assertEquals("impaid", service().getAllDepositDealer(today).get(1).getStatus());

        // "7011" matches 70112233 only, so one row remains.
        EditText search = list.getRootView().findViewById(R.id.searchtxt);
        search.setText("7011");
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("70112233", text(list, 0, R.id.text_phone));
    }
}
