/*
 * Tests that the dealer deposit screen turns the stored profile, the chosen network, the phone and
 * the amount into an ACTION_CALL tel: intent. It also tests that the screen refuses to dial with
 * no network chosen or with a short phone.
 */
package com.zenvevo.tpvmoney.lite.dealers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.zenvevo.tpvmoney.lite.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DealerNewDepositActivityTest {

    /**
     * The profile goes into "loginInfo" before the screen is built. Each network id given is
     * clicked, and none is clicked when the varargs are empty. The amount is always 25000, and the
     * next started intent is returned, which is null when the screen refused.
     */
    private static Intent send(String profile, String phone, int... network) {
        RuntimeEnvironment.getApplication().getSharedPreferences("loginInfo", 0).edit().putString("userProfil", profile).commit();
        DealerNewDepositActivity a = Robolectric.buildActivity(DealerNewDepositActivity.class).setup().get();
        for (int id : network) a.findViewById(id).performClick();
        ((EditText) a.findViewById(R.id.phone)).setText(phone);
        ((EditText) a.findViewById(R.id.amount)).setText("25000");
        a.findViewById(R.id.buttonSend).performClick();
        return shadowOf(a).getNextStartedActivity();
    }

    @Test
    public void dialsTheNetworkAndProfileCode() {
        Intent call = send("simagent", "70112233", R.id.depositOrangeMoney);
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // "%23" is the URL-encoded '#'. The code part before the phone changes with both the
        // profile and the network, while phone and amount always come last.
        assertEquals("tel:*144*1*70112233*25000%23", call.getDataString());
        assertEquals("tel:*144*4*1*1*70112233*25000%23", send("sousdealer", "70112233", R.id.depositOrangeMoney).getDataString());
        assertEquals("tel:*555*2*60112233*25000%23", send("sousdealer", "60112233", R.id.depositMoovMoney).getDataString());
    }

    @Test
    public void refusesWithoutNetworkOrWithShortPhone() {
        // With no network, or with a 4-digit phone, no intent starts and a toast explains why.
        assertNull(send("simagent", "70112233"));
        assertEquals("Veuillez selectionner le réseau", ShadowToast.getTextOfLatestToast());
        assertNull(send("simagent", "7011", R.id.depositMoovMoney));
        assertEquals("Contact incorrect", ShadowToast.getTextOfLatestToast());
    }
}
