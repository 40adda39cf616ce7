/*
 * Checks the transaction detail screen for a deposit: its labels, the print hand-off, the button
 * that copies a stored customer ID onto the deposit, and the menu item that takes the deposit out
 * of the day's totals. Deposits are stored through DepositService, the detail screen is opened by
 * refs, and confirm drives each yes/no dialog. The effect is then read from the database or from a
 * fresh analysis screen.
 */
package com.zenvevo.tpvmoney.lite.withdral;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.zenvevo.tpvmoney.lite.R;
import com.zenvevo.tpvmoney.lite.clients.CustomersModel;
import com.zenvevo.tpvmoney.lite.clients.CustomersService;
import com.zenvevo.tpvmoney.lite.deposit.DepositModel;
import com.zenvevo.tpvmoney.lite.deposit.DepositService;
import com.zenvevo.tpvmoney.lite.payinvoice.PrintingDetailActivity;
import com.zenvevo.tpvmoney.lite.statistique.AnalyseActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ShowDetailTransActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private void deposit(String amount, String phone, String refs) {
        new DepositService(app).newDeposit(new DepositModel(amount, phone, "Awa", "orange", refs, null, "u", "sms " + refs));
    }

    private ShowDetailTransActivity open(String refs) {
        // The refs travel in the depositRefs extra, alongside type set to deposit.
        Intent i = new Intent(app, ShowDetailTransActivity.class).putExtra("depositRefs", refs).putExtra("type", "deposit");
        return Robolectric.buildActivity(ShowDetailTransActivity.class, i).setup().get();
    }

    /**
     * Idles the main looper so the dialog is shown, keeps its message, presses the positive
     * button, then idles again so work posted by the click has run before the caller asserts.
     */
    private static String confirm() {
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        String msg = ((TextView) d.findViewById(android.R.id.message)).getText().toString();
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return msg;
    }

    private String omDeposits() {
        // A fresh analysis screen is built each time, so the total reflects the database as it
        // stands now.
        AnalyseActivity a = Robolectric.buildActivity(AnalyseActivity.class).setup().get();
        return ((TextView) a.findViewById(R.id.DeposooTXT)).getText().toString();
    }

    @Test
    public void attachSavedCniSaysNoneThenCopiesCustomerCni() {
        deposit("5000", "70112233", "D1");
        ShowDetailTransActivity a = open("D1");
        assertEquals("Dépôt|5000 F|sms D1", ((TextView) a.findViewById(R.id.showTypeSms)).getText() + "|"
                + ((TextView) a.findViewById(R.id.amount_)).getText() + "|" + ((TextView) a.findViewById(R.id.smsDetail)).getText());
        a.findViewById(R.id.printBtn).performClick();
        Intent print = shadowOf(a).getNextStartedActivity();
        assertEquals(PrintingDetailActivity.class.getName(), print.getComponent().getClassName());
        // The print text is built from the stored row; with no ID stored yet it reads CNI: null.
        assertEquals("Depot\nMontant: 5000 F\nTel: 70112233\nCNI: null", print.getStringExtra("print"));
        View attach = a.findViewById(R.id.btnCheckCni);
        assertEquals(View.VISIBLE, attach.getVisibility());
        // First attempt: no customer with this phone is stored yet, so a toast says so and the
        // deposit's ID stays null.
        attach.performClick();
        confirm();
        assertEquals("Aucune CNI enregistrée précedemment", ShadowToast.getTextOfLatestToast());
        assertNull(new DepositService(app).getDepositByRefs("D1").get(0).getCustomerCni());
        // A customer with the deposit's phone 70112233 now exists, so the second attempt copies
        // that customer's ID onto the deposit.
        new CustomersService(app).addCustomer(new CustomersModel("70112233", "CNI B123"));
        attach.performClick();
        confirm();
        assertEquals("Enregistrée avec succès", ShadowToast.getTextOfLatestToast());
        assertEquals("CNI B123", new DepositService(app).getDepositByRefs("D1").get(0).getCustomerCni());
        // A newly opened detail screen reads the ID back from the database.
        assertEquals("CNI B123", ((TextView) open("D1").findViewById(R.id.cni)).getText().toString());
    }

    @Test
    public void menuToggleExcludesDepositFromDayTotalsThenRestoresIt() {
        deposit("12500", "70112233", "D1");
        deposit("1000", "70112244", "D2");
        // 12500 + 1000 = 13500, shown as 13 500.
        assertEquals("Dépot= 13 500 FCFA", omDeposits());
        // The same menu item toggles: the first press asks to drop D1 from the statistics, leaving
        // 1 000; the second asks to count it again, back to 13 500.
        shadowOf(open("D1")).clickMenuItem(R.id.ic_calendar);
        assertTrue(confirm().endsWith("pas prise en compte dans les statistiques ?"));
        assertEquals("Dépot= 1 000 FCFA", omDeposits());
        shadowOf(open("D1")).clickMenuItem(R.id.ic_calendar);
        assertTrue(confirm().endsWith("maintenant prise en compte dans le bilan ?"));
        assertEquals("Dépot= 13 500 FCFA", omDeposits());
    }
}
