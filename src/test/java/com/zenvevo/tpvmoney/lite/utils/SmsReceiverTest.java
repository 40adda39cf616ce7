/*
 * Checks that incoming SMS are turned into stored transactions. receive builds an SMS_RECEIVED
 * broadcast and hands it to SmsReceiver, which in these tests imports the SmsInbox rows installed
 * just before. Other tests call SmsProcessor.processSms directly with a sender, a body and a time.
 * Results are read back through the deposit, withdrawal and invoice services.
 */
package com.zenvevo.tpvmoney.lite.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.provider.Telephony;

import com.zenvevo.tpvmoney.lite.SmsFixtures;
import com.zenvevo.tpvmoney.lite.SmsInbox;
import com.zenvevo.tpvmoney.lite.deposit.DepositModel;
import com.zenvevo.tpvmoney.lite.deposit.DepositService;
import com.zenvevo.tpvmoney.lite.payinvoice.PayInvoiceSonabelModel;
import com.zenvevo.tpvmoney.lite.payinvoice.PayInvoiceSonabelService;
import com.zenvevo.tpvmoney.lite.withdral.WithdralService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SmsReceiverTest {
    private final Context app = RuntimeEnvironment.getApplication();

    // The SMS_RECEIVED broadcast, carrying a 3GPP SMS-DELIVER PDU (from +22670000000, text "Hi").
    private void receive() {
        String hex = "00040B912276000000F000004230212103000002C834";
        // Two hex digits make one byte, so the array is half the string's length.
        byte[] pdu = new byte[hex.length() / 2];
        for (int i = 0; i < pdu.length; i++) pdu[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        // The PDU goes in an Object[] under pdus with format 3gpp, the layout the platform's SMS
        // parsing reads from this action.
        Intent intent = new Intent(Telephony.Sms.Intents.SMS_RECEIVED_ACTION).putExtra("pdus", new Object[]{pdu}).putExtra("format", "3gpp");
        new SmsReceiver().onReceive(app, intent);
    }

    @Test
    public void receivedSmsImportsTodaysInbox_onceEvenWhenReceivedAgain() {
        SmsFixtures.installToday();
        receive();
        SmsFixtures.assertImported(app);
        // The second broadcast must add nothing: assertImported must pass again with the same
        // rows.
        receive();
        SmsFixtures.assertImported(app);
    }

    @Test
    public void oddSubscriptionSmsIsPassedAndFixedPremiumInvoiceIsStored() {
        SmsInbox.install();
        // A subscription message from another sender dated today, placed before the invoice, must
        // not keep the invoice from being handled.
        SmsInbox.add("+22600000001", "Abonnement effectué par Acme Services: " + new SimpleDateFormat("ddMMyyyy").format(new Date()) + " Jours: 30", SmsFixtures.todayAt(0));
        SmsInbox.add(SmsFixtures.OM, "SONABEL: paiement de facture reussi. Nom : KABORE ALI, No.Compteur: 14332645937, Tsdaae:160.30 Tde:53.00F PRIME FIXE:200.0 TVA : 0.0F Redevance:100.0 Puissance Cout energie: 2636.7F Energie payee: 27 Kwh. ID : CP240312.1550.E44444", SmsFixtures.todayAt(1));
        receive();
        List<PayInvoiceSonabelModel> invoices = new PayInvoiceSonabelService(app).getAllInvoice();
        assertEquals(1, invoices.size());
        // 3150.0 is the sum of the six figures in the invoice text: 160.30 + 53.00 + 200.0 + 0.0 +
        // 100.0 + 2636.7.
        assertEquals(3150.0, Double.parseDouble(invoices.get(0).getAmount()), 0.001);
    }

    @Test
    public void processSmsStoresOrangeDeposit() {
        long at = SmsFixtures.todayAt(0);
        // Feeds one message straight to the processor, bypassing both the broadcast and the inbox.
        SmsProcessor.processSms(app, SmsFixtures.OM, SmsFixtures.OM_DEPOSIT, at);
        List<DepositModel> rows = new DepositService(app).getAllDepositByDate(SmsFixtures.today());
        assertEquals(1, rows.size());
        DepositModel d = rows.get(0);
        // Only the amount is trimmed before comparing, so padding around it is allowed; the other
        // four fields must match exactly.
        assertEquals("5000|76123456|KABORE ALI|orange|CI240312.1530.A12345", d.getDepositAmount().trim() + "|" + d.getCustomerPhone() + "|" + d.getCustomerName() + "|" + d.getNetworkDeposit() + "|" + d.getDepositRefs());
    }

    @Test
    public void otherSendersAndOtherDaysAreIgnored() {
        SmsInbox.install();
        // The right body, but from a sender other than SmsFixtures.OM, dated today.
        SmsInbox.add("+22676123456", SmsFixtures.OM_DEPOSIT, SmsFixtures.todayAt(0));
        // The right sender, but dated one day before today.
        SmsInbox.add(SmsFixtures.OM, SmsFixtures.OM_WITHDRAWAL, SmsFixtures.todayAt(0) - 86400000L);
        receive();
        SmsProcessor.processSms(app, "+22676123456", SmsFixtures.OM_DEPOSIT, SmsFixtures.todayAt(0));
        // Nothing pending sync means neither the broadcast nor the direct call stored a row.
        assertTrue(new DepositService(app).getAllDepositToSynchro().isEmpty());
        assertTrue(new WithdralService(app).getAllWithdrallToSynchro().isEmpty());
    }
}
