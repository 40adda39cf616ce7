/*
 * Checks where each card of the more menu leads. The Sonabel card opens invoice payment, the CNI
 * card opens the customer list, and the third card only shows a toast.
 */
package com.zenvevo.tpvmoney.lite.more;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import com.zenvevo.tpvmoney.lite.R;
import com.zenvevo.tpvmoney.lite.clients.CustomersActivity;
import com.zenvevo.tpvmoney.lite.payinvoice.PayInvoiceSonabelActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MoreMenuActivityTest {

    @Test
    public void cardsOpenSonabelAndCustomersAndThirdSaysSoon() {
        MoreMenuActivity a = Robolectric.buildActivity(MoreMenuActivity.class).setup().get();
        a.findViewById(R.id.cardSonabel).performClick();
        assertEquals(PayInvoiceSonabelActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        a.findViewById(R.id.cardCni).performClick();
        assertEquals(CustomersActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        // This card starts nothing; the toast text must match the app's string character for
        // character.
        a.findViewById(R.id.cardOnea).performClick();
        assertNull(shadowOf(a).getNextStartedActivity());
        assertEquals("Bientôt disponiblle", ShadowToast.getTextOfLatestToast());
    }
}
