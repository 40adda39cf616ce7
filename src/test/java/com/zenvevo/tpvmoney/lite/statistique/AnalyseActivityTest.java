/*
 * Checks that the analysis screen sums today's amounts per network and per kind, groups digits in
 * threes, and skips rows flagged as excluded or dated another day. Rows go in through the deposit
 * and withdrawal services or straight through SQLiteDAO. The activity is then built and its four
 * totals are read as one string.
 */
package com.zenvevo.tpvmoney.lite.statistique;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.ContentValues;
import android.widget.TextView;

import com.zenvevo.tpvmoney.lite.R;
import com.zenvevo.tpvmoney.lite.database.SQLiteDAO;
import com.zenvevo.tpvmoney.lite.deposit.DepositModel;
import com.zenvevo.tpvmoney.lite.deposit.DepositService;
import com.zenvevo.tpvmoney.lite.withdral.WithdralModel;
import com.zenvevo.tpvmoney.lite.withdral.WithdralService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AnalyseActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Stores a deposit for a fixed phone and name, varying only the amount, the network and refs,
     * which is the key later used to exclude it.
     */
    private void deposit(String amount, String network, String refs) {
        new DepositService(app).newDeposit(new DepositModel(amount, "70112233", "Awa", network, refs, null, "u", "sms"));
    }

    @Test
    public void todayTotalsPerNetworkGroupedInThreesWithoutExcludedOrOtherDays() {
        deposit("1234000", "orange", "D1");
        deposit("567", "orange", "D2");
        deposit("123456", "moov", "D3");
        deposit("999", "moov", "D4");
        // Flags D4 as excluded, so its 999 must not reach the second network's deposit total:
        // 123456 alone gives 123 456.
        new DepositService(app).updateExludeById("D4", "true");
        new WithdralService(app).newWithdral(new WithdralModel("12500", "70112233", "Awa", "orange", "W1", null, "u", "sms"));
        // Raw insert with created_at 05-01-2024, a day other than today, so its 40 must leave the
        // second network's withdrawal total at 0.
        ContentValues old = new ContentValues();
        old.put("network", "moov");
        old.put("amount", "40");
        old.put("created_at", "05-01-2024");
        new SQLiteDAO(app).addData("withdral_table", old);
        AnalyseActivity a = Robolectric.buildActivity(AnalyseActivity.class).setup().get();
        int[] ids = {R.id.DeposooTXT, R.id.RecettODOmOO, R.id.MoodepoooMTXT, R.id.moowithdlloMofda};
        StringBuilder shown = new StringBuilder();
        for (int id : ids) shown.append(((TextView) a.findViewById(id)).getText()).append('|');
        // First total: 1234000 + 567 = 1234567, shown with a space every three digits as 1 234
        // 567.
        assertEquals("Dépot= 1 234 567 FCFA|Reception= 12 500 FCFA|Dépot= 123 456 FCFA|Reception= 0 FCFA|", shown.toString());
    }
}
