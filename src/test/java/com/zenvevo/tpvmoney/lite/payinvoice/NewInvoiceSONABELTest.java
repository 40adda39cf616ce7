/*
 * Checks the USSD call that the Sonabel invoice form dials. The helper taps the given bill-type
 * and network images, fills the meter number and the amount, and presses send. Each bill type and
 * network pair must dial its own prefix followed by the meter and the amount. A missing choice, an
 * empty amount or a short meter shows toasts and starts no call.
 */
package com.zenvevo.tpvmoney.lite.payinvoice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.zenvevo.tpvmoney.lite.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class NewInvoiceSONABELTest {

    /**
     * The default meter has 11 digits, which the form accepts.
     */
    private static NewInvoiceSONABEL send(int... choices) {
        return send("12345678901", "5000", choices);
    }

    private static NewInvoiceSONABEL send(String meter, String amount, int... choices) {
        NewInvoiceSONABEL a = Robolectric.buildActivity(NewInvoiceSONABEL.class).setup().get();
        // Choices are tapped before the fields are filled, in the order given.
        for (int id : choices) a.findViewById(id).performClick();
        ((EditText) a.findViewById(R.id.noAbonne)).setText(meter);
        ((EditText) a.findViewById(R.id.amountInvoice)).setText(amount);
        a.findViewById(R.id.btnSend).performClick();
        return a;
    }

    @Test
    public void eachTypeAndNetworkDialsItsPrefix() {
        // Each row pairs a bill type and a network with the USSD prefix it must dial.
        Object[][] pairs = {
                {R.id.cashPower, R.id.orangeImg, "*144*5*2*2*2*1*2*"},
                {R.id.cashPower, R.id.moovImg, "*555*7*2*2*2*2*"},
                {R.id.cashOrdi, R.id.orangeImg, "*144*4*2*2*1*1*2*"},
                {R.id.cashOrdi, R.id.moovImg, "*555*4*3*2*1*"}};
        for (Object[] p : pairs) {
            Intent call = shadowOf(send((int) p[0], (int) p[1])).getNextStartedActivity();
            assertEquals(Intent.ACTION_CALL, call.getAction());
            // The number is prefix + meter + "*" + amount, ending with # written as %23 in the tel
            // URI; for the last row that is tel:*555*4*3*2*1*12345678901*5000%23.
            assertEquals("tel:" + p[2] + "12345678901*5000%23", call.getDataString());
        }
    }

    @Test
    public void missingChoiceShowsItsMessagesAndDialsNothing() {
        // With only the orange image tapped, the form shows both the network and the bill-type
        // messages and dials nothing.
        assertNull(shadowOf(send(R.id.orangeImg)).getNextStartedActivity());
        assertTrue(ShadowToast.showedToast("Veuillez sélectionner le réseau"));
        assertTrue(ShadowToast.showedToast("Veuillez sélectionner le type de facture"));
        // The toast record is cleared so the next case is counted on its own.
        ShadowToast.reset();
        assertNull(shadowOf(send(R.id.cashOrdi)).getNextStartedActivity());
        assertTrue(ShadowToast.showedToast("Veuillez sélectionner le réseau"));
        // With only a bill type tapped, exactly one toast appears, the network message.
        assertEquals(1, ShadowToast.shownToastCount());
    }

    @Test
    public void emptyAmountOrShortMeterIsRefusedAndDialsNothing() {
        assertNull(shadowOf(send("12345678901", "", R.id.cashOrdi, R.id.moovImg)).getNextStartedActivity());
        assertEquals("Veuillez remplir correctement les champs", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        // A ten-digit meter is refused, while the eleven-digit one used above goes through.
        assertNull(shadowOf(send("1234567890", "5000", R.id.cashOrdi, R.id.moovImg)).getNextStartedActivity());
        assertEquals("Veuillez remplir correctement les champs", ShadowToast.getTextOfLatestToast());
    }
}
