/*
 * Drives the withdrawal list, the detail screen, the typed-ID form and the refunds list from
 * withdrawals imported out of a fake SMS inbox. Each test starts with a fresh SmsInbox;
 * receiveOrange adds one message and runs the SMS receiver's background import, after which
 * activities are built with setup and read through their list adapters. The helpers cover row
 * text, the search-box filter, the latest dialog, the detail intent and the two withdrawal totals
 * on the analysis screen.
 */
package com.zenvevo.tpvmoney.lite.withdral;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.zenvevo.tpvmoney.lite.R;
import com.zenvevo.tpvmoney.lite.SmsInbox;
import com.zenvevo.tpvmoney.lite.ocr.WriteCniActivity;
import com.zenvevo.tpvmoney.lite.statistique.AnalyseActivity;
import com.zenvevo.tpvmoney.lite.utils.SmsReceiver;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class WithdralActivityTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        SmsInbox.install();
    }

    private void receiveOrange(String amount, String phone, String id) {
        // The message carries the amount, the phone and an ID, and that ID is the refs later used
        // to find, open and exclude the withdrawal.
        SmsInbox.add("OrangeMoney", "Vous avez recu " + amount + "FCFA du " + phone + ", Jean Dupont. Trans: " + id);
        new SmsReceiver().setOnBackgroundRunner("", app);
    }

    private static String row(ListView list, int i, int id) {
        // Binds row i with no recycled view and reads the TextView with the given id.
        return ((TextView) list.getAdapter().getView(i, null, list).findViewById(id)).getText().toString();
    }

    private static ListView filter(Activity a, String text) {
        ((EditText) a.findViewById(R.id.search_)).setText(text);
        // Sets the search text, then returns the list, whose adapter the tests expect to be
        // filtered already.
        return a.findViewById(R.id.listViewWithdrall);
    }

    private static AlertDialog dialog() {
        // Idles the main looper first, so a dialog shown by posted work exists before it is
        // fetched.
        shadowOf(Looper.getMainLooper()).idle();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static <T extends Activity> T open(Class<T> c, Intent i) {
        return Robolectric.buildActivity(c, i).setup().get();
    }

    private Intent detail(String refs) {
        // Withdrawals are opened with the same depositRefs extra as deposits, told apart by type
        // withdrall.
        return new Intent(app, ShowDetailTransActivity.class).putExtra("depositRefs", refs).putExtra("type", "withdrall");
    }

    private String totals() {
        AnalyseActivity a = open(AnalyseActivity.class, null);
        // The first network's withdrawal total, then the second network's, joined by a bar.
        return ((TextView) a.findViewById(R.id.RecettODOmOO)).getText() + "|" + ((TextView) a.findViewById(R.id.moowithdlloMofda)).getText();
    }

    private void toggleExclude(String refs) {
        // Opens the detail screen, presses the exclude menu item and accepts; a second call on the
        // same refs reverses the first.
        shadowOf(open(ShowDetailTransActivity.class, detail(refs))).clickMenuItem(R.id.ic_calendar);
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void inboxWithdrawalsListedTodayFilteredAndSearched() {
        receiveOrange("5000", "70112233", "OM1");
        receiveOrange("2500", "76998877", "OM2");
        // A third import over the same inbox must not duplicate rows, so the count stays at 2.
        new SmsReceiver().setOnBackgroundRunner("", app);
        WithdralActivity a = open(WithdralActivity.class, null);
        ListView list = a.findViewById(R.id.listViewWithdrall);
        assertEquals(2, list.getAdapter().getCount());
        // Row 0 holds the second message received, OM2.
        assertEquals("76998877", row(list, 0, R.id.phone_numberWithdr));
        assertEquals("2500 F", row(list, 0, R.id.amountWithdr));
        assertEquals("Jean Dupont", row(list, 0, R.id.nameCustWithdr).trim());
        assertEquals(new SimpleDateFormat("dd-MM-yyyy").format(new Date()), row(list, 0, R.id.dateWithdrall));
        // 0112 matches only 70112233, 5000 matches a row by its amount, and 999 matches none, so
        // this filter checks both phone and amount.
        assertEquals(1, filter(a, "0112").getAdapter().getCount());
        assertEquals("5000 F", row(filter(a, "5000"), 0, R.id.amountWithdr));
        assertEquals(0, filter(a, "999").getAdapter().getCount());
        // Clears the box so the menu search starts from the full list.
        filter(a, "");
        shadowOf(a).clickMenuItem(R.id.ic_search);
        AlertDialog search = dialog();
        ((EditText) search.findViewById(R.id.numberEdit)).setText("7699");
        search.findViewById(R.id.btnSearch).performClick();
        // A search closes the dialog and narrows the same list to the one matching phone.
        assertFalse(search.isShowing());
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("76998877", row(list, 0, R.id.phone_numberWithdr));
    }

    @Test
    public void excludeToggleTakesWithdrawalOutOfDayTotalsAndBack() {
        receiveOrange("5000", "70112233", "OM1");
        receiveOrange("1500", "70112244", "OM2");
        // The second network's message writes the amount with a space, as 2 500; it must count as
        // 2500 in its own total.
        SmsInbox.add("MOOV MONEY", "Retrait initie avec succes pour Awa Numero: 65112233 Montant: 2 500, TVA: 10,5F Commission TTC: 60F TID: MV7 Solde: 9000");
        new SmsReceiver().setOnBackgroundRunner("", app);
        // 5000 + 1500 = 6500 for the first network; excluding OM1 leaves 1500, and the other total
        // does not move.
        assertEquals("Reception= 6 500 FCFA|Reception= 2 500 FCFA", totals());
        toggleExclude("OM1");
        assertEquals("Reception= 1 500 FCFA|Reception= 2 500 FCFA", totals());
        // The exclude flag is stored as the text true.
        assertEquals("true", new WithdralService(app).getWithdralByRefs("OM1").get(0).getExclude());
        toggleExclude("OM1");
        assertEquals("Reception= 6 500 FCFA|Reception= 2 500 FCFA", totals());
    }

    @Test
    public void typedIdentityFromRowIsSavedAndShownInDetail() {
        receiveOrange("5000", "70112233", "OM1");
        WithdralActivity a = open(WithdralActivity.class, null);
        ListView list = a.findViewById(R.id.listViewWithdrall);
        // Clicking a row opens a dialog of ways to enter the customer's ID; manualOption leads to
        // WriteCniActivity.
        list.getAdapter().getView(0, null, list).performClick();
        dialog().findViewById(R.id.manualOption).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(WriteCniActivity.class.getName(), next.getComponent().getClassName());
        WriteCniActivity w = open(WriteCniActivity.class, next);
        ((Spinner) w.findViewById(R.id.selectedOption)).setSelection(1);
        // Idles so the spinner's selection callback runs before the fields are filled.
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) w.findViewById(R.id.cniEdt)).setText("B123");
        ((EditText) w.findViewById(R.id.dateBegin)).setText("01-01-2020");
        ((EditText) w.findViewById(R.id.otherInfo)).setText("01-01-2030");
        w.findViewById(R.id.btnSave).performClick();
        // Saved as four lines: the label of option 1, the number, then the issue and expiry dates,
        // each with its label.
        String saved = "PASSPORT\nB123\nDate délivrance= 01-01-2020\nExpire le= 01-01-2030";
        assertEquals(saved, new WithdralService(app).getWithdralByRefs("OM1").get(0).getCustomerCni());
        ShowDetailTransActivity d = open(ShowDetailTransActivity.class, detail("OM1"));
        assertEquals(saved, ((TextView) d.findViewById(R.id.cni)).getText().toString());
        // The detail screen labels this row as a withdrawal.
        assertEquals("Retrait", ((TextView) d.findViewById(R.id.showTypeSms)).getText().toString());
    }

    @Test
    public void searchCopesWithAWithdrawalWithoutPhone() {
        // A row with a null phone: the amount filter must still find it, and the refunds phone
        // filter must find nothing, without either failing.
        new WithdralService(app).newWithdral(new WithdralModel("3000", null, "Awa", "orange", "OM9", "", "", ""));
        assertEquals(1, filter(open(WithdralActivity.class, null), "3000").getAdapter().getCount());
        assertEquals(0, filter(open(RefundDealerActivity.class, null), "7").getAdapter().getCount());
    }

    @Test
    public void refundsListTodayFilterByPhoneOnlyAndPickDate() {
        receiveOrange("5000", "70112233", "OM1");
        RefundDealerActivity r = open(RefundDealerActivity.class, null);
        // The refunds screen reuses the withdrawal list view, and today's OM1 is listed in it.
        assertEquals("Remboursements", r.getSupportActionBar().getTitle());
        assertEquals(1, ((ListView) r.findViewById(R.id.listViewWithdrall)).getAdapter().getCount());
        assertEquals(1, filter(r, "7011").getAdapter().getCount());
        // Filtering by amount finds nothing here, so the refunds filter checks the phone only.
        assertEquals(0, filter(r, "5000").getAdapter().getCount());
        shadowOf(r).clickMenuItem(R.id.ic_calendar);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months start at 0, so month 0 is January and the date becomes 05-01-2024.
        picker.updateDate(2024, 0, 5);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(r).getNextStartedActivity();
        assertEquals("05-01-2024", next.getStringExtra("dateSelected"));
        // Picking a date starts an activity with the date as dateSelected and finishes this one;
        // built as a refunds list, it shows no rows for that day.
        assertTrue(r.isFinishing());
        assertEquals(0, ((ListView) open(RefundDealerActivity.class, next).findViewById(R.id.listViewWithdrall)).getAdapter().getCount());
    }
}
