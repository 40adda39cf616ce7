/*
 * Tests the deposit history screen, which lists the day's deposits and filters them by phone or
 * amount. A row tap opens a dialog: typing a CNI goes to WriteCniActivity and scanning goes to
 * OCRActivity. The detail icon opens ShowDetailTransActivity, and each of these starts with the
 * deposit's refs and type "deposit". The date menu restarts the screen on the chosen day, and the
 * global search finds deposits from any day. The last test checks the week query of both the
 * deposit and the withdrawal services against rows inserted directly into their tables.
 */
package com.zenvevo.tpvmoney.lite.deposit;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.DatePickerDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.zenvevo.tpvmoney.lite.R;
import com.zenvevo.tpvmoney.lite.database.SQLiteDAO;
import com.zenvevo.tpvmoney.lite.ocr.OCRActivity;
import com.zenvevo.tpvmoney.lite.ocr.WriteCniActivity;
import com.zenvevo.tpvmoney.lite.withdral.ShowDetailTransActivity;
import com.zenvevo.tpvmoney.lite.withdral.WithdralModel;
import com.zenvevo.tpvmoney.lite.withdral.WithdralService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class HistoryDepositActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private void deposit(String amount, String phone, String refs) {
        new DepositService(app).newDeposit(new DepositModel(amount, phone, "Awa", "orange", refs, null, "u", "sms"));
    }

    private static ListView list(Activity a) {
        return a.findViewById(R.id.historyList);
    }

    private static String cell(ListView l, int i, int id) {
        return ((TextView) l.getAdapter().getView(i, null, l).findViewById(id)).getText().toString();
    }

    /**
     * The unchecked cast lets callers assign the dialog to either AlertDialog or DatePickerDialog;
     * idling first registers dialogs shown through posted work.
     */
    private static <T> T latestDialog() {
        shadowOf(Looper.getMainLooper()).idle();
        return (T) ShadowDialog.getLatestDialog();
    }

    /**
     * Joining both extras into one string lets a single assertion check them, e.g. "D1|deposit".
     */
    private static Intent started(Activity a, Class<?> c, String refs) {
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(c.getName(), i.getComponent().getClassName());
        assertEquals(refs + "|deposit", i.getStringExtra("depositRefs") + "|" + i.getStringExtra("type"));
        return i;
    }

    @Test
    public void todayListedFilteredAndRowOffersCniChoiceAndDetail() {
        deposit("5000", "70112233", "D1");
        deposit("12500", "65998877", "D2");
        HistoryDepositActivity a = Robolectric.buildActivity(HistoryDepositActivity.class).setup().get();
        ListView l = list(a);
        assertEquals(2, l.getAdapter().getCount());
        // The later deposit, D2, is listed first, and its amount is shown with a " F" suffix.
        assertEquals("65998877|12500 F", cell(l, 0, R.id.text_phone) + "|" + cell(l, 0, R.id.text_amount));
        EditText filter = a.findViewById(R.id.search_input);
        // "0112" matches only 70112233, while "12500" matches D2 by amount.
        filter.setText("0112");
        assertEquals(1, list(a).getAdapter().getCount());
        filter.setText("12500");
        assertEquals("65998877", cell(list(a), 0, R.id.text_phone));
        filter.setText("");
        // Read again after clearing the filter, so row 1 is D1 in the full list.
        l = list(a);
        l.getAdapter().getView(1, null, l).performClick();
        ((AlertDialog) latestDialog()).findViewById(R.id.card_view_cni).performClick();
        started(a, WriteCniActivity.class, "D1");
        l.getAdapter().getView(1, null, l).performClick();
        ((AlertDialog) latestDialog()).findViewById(R.id.card_cni).performClick();
        started(a, OCRActivity.class, "D1");
        l.getAdapter().getView(1, null, l).findViewById(R.id.icon_detail).performClick();
        started(a, ShowDetailTransActivity.class, "D1");
    }

    @Test
    public void pickedDateReloadsThatDayAndGlobalSearchFindsAnyDay() {
        deposit("5000", "70112233", "D1");
        HistoryDepositActivity a = Robolectric.buildActivity(HistoryDepositActivity.class).setup().get();
        shadowOf(a).clickMenuItem(R.id.search_by_date);
        DatePickerDialog picker = latestDialog();
        // Months are zero-based, so 0 is January and the expected extra is "05-01-2024".
        picker.updateDate(2024, 0, 5);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals("05-01-2024", next.getStringExtra("dateSelected"));
        assertTrue(a.isFinishing());
        a = Robolectric.buildActivity(HistoryDepositActivity.class, next).setup().get();
        // The chosen day has no deposits, so the restarted screen lists nothing.
        assertEquals(0, list(a).getAdapter().getCount());
        shadowOf(a).clickMenuItem(R.id.search_devise);
        AlertDialog search = latestDialog();
        ((EditText) search.findViewById(R.id.search_phone_reset)).setText("0112");
        // The global search closes its dialog and lists D1, which was saved on another day.
        search.findViewById(R.id.search_full).performClick();
        assertFalse(search.isShowing());
        assertEquals("70112233", cell(list(a), 0, R.id.text_phone));
    }

    @Test
    public void weekIsTodayAndFiveDaysBeforeInUtcForDepositsAndWithdrawals() {
        // Rows are inserted raw with only refs and created_at, dated in UTC at -1 (tomorrow), 0,
        // 5, 6 and 370 days back. The expected week is R0 and R5: tomorrow and six or more days
        // back stay out. The row 370 days back has about the same day and month as 5 days ago but
        // an earlier year, so it must also stay out.
        SimpleDateFormat f = new SimpleDateFormat("dd-MM-yyyy");
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        for (String table : new String[]{"deposit_table", "withdral_table"}) {
            for (int days : new int[]{-1, 0, 5, 6, 370}) {
                ContentValues cv = new ContentValues();
                cv.put("refs", "R" + days);
                // days is widened to long by the multiplication with 86400000L, so the offset
                // cannot overflow int.
                cv.put("created_at", f.format(new Date(System.currentTimeMillis() - days * 86400000L)));
                new SQLiteDAO(app).addData(table, cv);
            }
        }
        List<String> dep = new ArrayList<>(), wd = new ArrayList<>();
        for (DepositModel m : new DepositService(app).getAllDepositByWeek()) dep.add(m.getDepositRefs());
        for (WithdralModel m : new WithdralService(app).getAllDepositByWeek()) wd.add(m.getDepositRefs());
        // Both lists are sorted because query order is not part of what is checked; the
        // withdrawals must give the same refs as the deposits.
        dep.sort(null);
        wd.sort(null);
        assertEquals("[R0, R5]", dep.toString());
        assertEquals(dep, wd);
    }
}
