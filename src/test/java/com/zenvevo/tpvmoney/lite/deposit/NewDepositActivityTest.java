package com.zenvevo.tpvmoney.lite.deposit;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ListView;

import com.zenvevo.tpvmoney.lite.R;
import com.zenvevo.tpvmoney.lite.clients.CustomersModel;
import com.zenvevo.tpvmoney.lite.clients.CustomersService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class NewDepositActivityTest {

    @Test
    public void refusesWithoutNetworkOrShortPhoneThenDialsOrangeUssdForChosenCustomer() {
        new CustomersService(RuntimeEnvironment.getApplication()).addAgentByDealer(new CustomersModel("", "Awa", "70112233", "", ""));
        NewDepositActivity a = Robolectric.buildActivity(NewDepositActivity.class).setup().get();
        AutoCompleteTextView phone = a.findViewById(R.id.phoneNumber);
        ((EditText) a.findViewById(R.id.amount)).setText("5000");
        phone.setText("70112233");
        a.findViewById(R.id.depositSend).performClick();
        assertEquals("Veuillez selectionner le réseau", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(a).getNextStartedActivity());
        a.findViewById(R.id.omDeposit).performClick();
        phone.setText("7011");
        a.findViewById(R.id.depositSend).performClick();
        assertEquals("Contact incorrect", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(a).getNextStartedActivity());
        assertEquals("Awa => 70112233", phone.getAdapter().getItem(0));
        ListView dropdown = new ListView(a);
        dropdown.setAdapter(phone.getAdapter());
        phone.getOnItemClickListener().onItemClick(dropdown, null, 0, 0);
        assertEquals("70112233", phone.getText().toString());
        a.findViewById(R.id.depositSend).performClick();
        Intent call = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:*144*2*1*70112233*5000%23", call.getData().toString());
        a.findViewById(R.id.moovDeposit).performClick();
        a.findViewById(R.id.depositSend).performClick();
        assertEquals("tel:*555*2*1*70112233*5000%23", shadowOf(a).getNextStartedActivity().getData().toString());
    }
}
