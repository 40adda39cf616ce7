/*
 * Checks the list of stored Sonabel invoices and its search box. Two invoices are stored through
 * the service before the screen opens. Typing in the search box narrows the list by customer name
 * without regard to case, or by part of the meter number. Tapping a row sends its SMS text to the
 * print screen, and clearing the search brings back every row.
 */
package com.zenvevo.tpvmoney.lite.payinvoice;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.zenvevo.tpvmoney.lite.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PayInvoiceSonabelActivityTest {

    /**
     * Robolectric does not lay out list rows on its own; populateItems creates them so getChildAt
     * returns a real row view.
     */
    private static String account(ListView list, int i) {
        shadowOf(list).populateItems();
        return ((TextView) list.getChildAt(i).findViewById(R.id.noAccountInvoice)).getText().toString();
    }

    private static PayInvoiceSonabelService service() {
        return new PayInvoiceSonabelService(RuntimeEnvironment.getApplication());
    }

    @Test
    public void listsInvoicesSearchNarrowsAndRowOpensPrint() {
        service().newInvoiceSonabel(new PayInvoiceSonabelModel("5000", "R1", "T1", "11122233344", "Jean KABORE", "SMS jean", "u", "orange", null));
        service().newInvoiceSonabel(new PayInvoiceSonabelModel("7000", "R2", "T2", "55566677788", "Awa Ouedraogo", "SMS awa", "u", "moov", null));
        PayInvoiceSonabelActivity a = Robolectric.buildActivity(PayInvoiceSonabelActivity.class).setup().get();
        ListView list = a.findViewById(R.id.listView);
        EditText search = a.findViewById(R.id.search);
        assertEquals(2, list.getAdapter().getCount());

        // Lower-case "kabore" matches "Jean KABORE", so the match ignores case.
        search.setText("kabore");
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("11122233344", account(list, 0));
        // "6667" is found inside the meter 55566677788 and in no field of the other invoice.
        search.setText("6667");
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("55566677788", account(list, 0));
        list.getChildAt(0).performClick();
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(PrintingDetailActivity.class.getName(), i.getComponent().getClassName());
        // The row passes its stored SMS text, not the meter number, as the print extra.
        assertEquals("SMS awa", i.getStringExtra("print"));
        search.setText("");
        assertEquals(2, list.getAdapter().getCount());
    }
}
