/*
 * Checks manual entry of an identity document: the chosen document type and the typed number and
 * dates are joined into one text and saved as the customer CNI on the deposit named by its refs.
 */
package com.zenvevo.tpvmoney.lite.ocr;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.Spinner;

import com.zenvevo.tpvmoney.lite.R;
import com.zenvevo.tpvmoney.lite.deposit.DepositModel;
import com.zenvevo.tpvmoney.lite.deposit.DepositService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WriteCniActivityTest {

    @Test
    public void savesChosenTypeAndTypedFieldsOnDeposit() {
        Application app = RuntimeEnvironment.getApplication();
        new DepositService(app).newDeposit(new DepositModel("5000", "70112233", "Awa", "orange", "D1", null, "u", "sms"));
        Intent i = new Intent(app, WriteCniActivity.class).putExtra("depositRefs", "D1").putExtra("type", "deposit");
        WriteCniActivity w = Robolectric.buildActivity(WriteCniActivity.class, i).setup().get();
        ((Spinner) w.findViewById(R.id.selectedOption)).setSelection(3);
        // Idling lets the spinner's selection callback run before the fields are filled and saved.
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) w.findViewById(R.id.cniEdt)).setText("R42");
        ((EditText) w.findViewById(R.id.dateBegin)).setText("01-02-2021");
        ((EditText) w.findViewById(R.id.otherInfo)).setText("01-02-2031");
        w.findViewById(R.id.btnSave).performClick();
        assertEquals("Enregistré", ShadowToast.getTextOfLatestToast());
        // The saved value is built line by line: the label of spinner position 3, the number, then
        // the issue date after "Date délivrance= " and the expiry date after "Expire le= ".
        assertEquals("CARTE REFUGIÉ\nR42\nDate délivrance= 01-02-2021\nExpire le= 01-02-2031",
                new DepositService(app).getDepositByRefs("D1").get(0).getCustomerCni());
    }
}
