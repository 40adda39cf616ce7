/*
 * Tests the deposit screen. Sending without a network or with a short phone gives a toast and no
 * call. Saved customers are offered in the phone field as "name => phone", and choosing one puts
 * just the phone in the field. Each network builds its own tel: call intent. On a dual-SIM device
 * the call is routed through the phone account whose SIM carrier matches the chosen network.
 */
package com.zenvevo.tpvmoney.lite.deposit;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.telecom.PhoneAccount;
import android.telecom.PhoneAccountHandle;
import android.telecom.TelecomManager;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;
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
import org.robolectric.shadows.ShadowSubscriptionManager.SubscriptionInfoBuilder;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class NewDepositActivityTest {

    @Test
    public void refusesWithoutNetworkOrShortPhoneThenDialsOrangeUssdForChosenCustomer() {
        // Seeds the customer that the phone field's suggestions offer.
        new CustomersService(RuntimeEnvironment.getApplication()).addAgentByDealer(new CustomersModel("", "Awa", "70112233", "", ""));
        NewDepositActivity a = Robolectric.buildActivity(NewDepositActivity.class).setup().get();
        AutoCompleteTextView phone = a.findViewById(R.id.phoneNumber);
        ((EditText) a.findViewById(R.id.amount)).setText("5000");
        phone.setText("70112233");
        // The phone is valid here, so the toast is due only to the missing network.
        a.findViewById(R.id.depositSend).performClick();
        assertEquals("Veuillez selectionner le réseau", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(a).getNextStartedActivity());
        // With Orange chosen, the 4-digit phone is the only reason for refusal.
        a.findViewById(R.id.omDeposit).performClick();
        phone.setText("7011");
        a.findViewById(R.id.depositSend).performClick();
        assertEquals("Contact incorrect", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(a).getNextStartedActivity());
        assertEquals("Awa => 70112233", phone.getAdapter().getItem(0));
        // The dropdown is never shown, so the item-click listener is called by hand with a list
        // wrapping the same adapter; afterwards the field holds only 70112233.
        ListView dropdown = new ListView(a);
        dropdown.setAdapter(phone.getAdapter());
        phone.getOnItemClickListener().onItemClick(dropdown, null, 0, 0);
        assertEquals("70112233", phone.getText().toString());
        a.findViewById(R.id.depositSend).performClick();
        Intent call = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // Orange and Moov use different codes before the phone; both end with phone, amount and
        // the encoded '#'.
        assertEquals("tel:*144*2*1*70112233*5000%23", call.getData().toString());
        a.findViewById(R.id.moovDeposit).performClick();
        a.findViewById(R.id.depositSend).performClick();
        assertEquals("tel:*555*2*1*70112233*5000%23", shadowOf(a).getNextStartedActivity().getData().toString());
    }

    @Test
    public void dualSimDepositGoesThroughItsOperatorsCallAccount() {
        Application app = RuntimeEnvironment.getApplication();
        // Two call accounts under one component, told apart only by their ids.
        PhoneAccountHandle orange = new PhoneAccountHandle(new ComponentName(app, "Sim"), "orange"), moov = new PhoneAccountHandle(new ComponentName(app, "Sim"), "moov");
        // the call accounts are listed in the other order than the SIM slots
        for (PhoneAccountHandle h : new PhoneAccountHandle[]{orange, moov}) {
            app.getSystemService(TelecomManager.class).registerPhoneAccount(PhoneAccount.builder(h, h.getId()).setCapabilities(PhoneAccount.CAPABILITY_CALL_PROVIDER).setIsEnabled(true).build());
        }
        // Moov's account maps to subscription 1 (slot 0, "Moov Africa") and Orange's to
        // subscription 2 (slot 1, "Orange BF"). Picking the account by position would swap them,
        // so the expected results hold only when the account is found through its subscription's
        // carrier.
        shadowOf(app.getSystemService(TelephonyManager.class)).setPhoneAccountHandleSubscriptionId(moov, 1);
        shadowOf(app.getSystemService(TelephonyManager.class)).setPhoneAccountHandleSubscriptionId(orange, 2);
        shadowOf(app.getSystemService(SubscriptionManager.class)).setActiveSubscriptionInfos(
                SubscriptionInfoBuilder.newBuilder().setId(1).setSimSlotIndex(0).setCarrierName("Moov Africa").buildSubscriptionInfo(),
                SubscriptionInfoBuilder.newBuilder().setId(2).setSimSlotIndex(1).setCarrierName("Orange BF").buildSubscriptionInfo());
        NewDepositActivity a = Robolectric.buildActivity(NewDepositActivity.class).setup().get();
        ((EditText) a.findViewById(R.id.amount)).setText("5000");
        ((EditText) a.findViewById(R.id.phoneNumber)).setText("70112233");
        a.findViewById(R.id.moovDeposit).performClick();
        a.findViewById(R.id.depositSend).performClick();
        // The chosen account travels in the call intent as EXTRA_PHONE_ACCOUNT_HANDLE.
        assertEquals(moov, shadowOf(a).getNextStartedActivity().getParcelableExtra(TelecomManager.EXTRA_PHONE_ACCOUNT_HANDLE));
        a.findViewById(R.id.omDeposit).performClick();
        a.findViewById(R.id.depositSend).performClick();
        assertEquals(orange, shadowOf(a).getNextStartedActivity().getParcelableExtra(TelecomManager.EXTRA_PHONE_ACCOUNT_HANDLE));
    }
}
