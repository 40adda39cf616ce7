/*
 * Robolectric tests that drive the customer screen through its add form, search field, row tap and
 * long-press delete, with customers seeded straight through CustomersService. Each test builds the
 * screen with open, and reads rows through list, row and phone, which rebuild the list's child
 * views before each lookup. Dialogs are fetched by dialog, which first runs pending main-looper
 * work. The count assertions assume the store holds only what the test itself adds.
 */
package com.zenvevo.tpvmoney.lite.clients;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.zenvevo.tpvmoney.lite.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CustomersActivityTest {

    /**
     * A null intent gives a plain start; setup runs the lifecycle up to resume so the views can be
     * looked up right away.
     */
    private static CustomersActivity open(Intent i) {
        return Robolectric.buildActivity(CustomersActivity.class, i).setup().get();
    }

    /**
     * Idling the main looper first lets a dialog shown by posted work register before it is
     * fetched; the result is the most recent dialog, whichever click opened it.
     */
    private static AlertDialog dialog() {
        shadowOf(Looper.getMainLooper()).idle();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static ListView list(CustomersActivity a) {
        return a.findViewById(R.id.cust_list_view);
    }

    /**
     * populateItems makes the ListView create child views for its adapter rows; it is called on
     * every lookup so the children match the adapter after a filter or a delete.
     */
    private static View row(CustomersActivity a, int i) {
        shadowOf(list(a)).populateItems();
        return list(a).getChildAt(i);
    }

    private static String phone(CustomersActivity a, int i) {
        return ((TextView) row(a, i).findViewById(R.id.cust_phone_number)).getText().toString();
    }

    /**
     * The form dialog is returned so a caller can check whether saving closed it.
     */
    private static AlertDialog submitForm(CustomersActivity a, String name, String phone) {
        a.findViewById(R.id.fab).performClick();
        AlertDialog form = dialog();
        ((EditText) form.findViewById(R.id.name_edt_customer)).setText(name);
        ((EditText) form.findViewById(R.id.phone_number_customer)).setText(phone);
        form.findViewById(R.id.save_customer_btn).performClick();
        return form;
    }

    /**
     * Writes through the service on the application context without touching the screen; only name
     * and phone are set, the other three fields are empty strings.
     */
    private static void add(String name, String phone) {
        new CustomersService(RuntimeEnvironment.getApplication()).addAgentByDealer(new CustomersModel("", name, phone, "", ""));
    }

    @Test
    public void formAddsCustomerThenListFilterAndDetails() {
        add("Awa", "76998877");
        CustomersActivity a = open(null);
        submitForm(a, "Jean", "70112233");
        assertEquals("Enregistré", ShadowToast.getTextOfLatestToast());
        // A successful save restarts the screen with a new intent and finishes the old one, so the
        // refreshed list is checked on b, built from that intent.
        Intent next = shadowOf(a).getNextStartedActivity();
        assertTrue(a.isFinishing());
        CustomersActivity b = open(next);
        assertEquals(2, list(b).getAdapter().getCount());
        // The new customer sits at row 1, after the seeded Awa.
        assertEquals("Jean", ((TextView) row(b, 1).findViewById(R.id.cust_name_item)).getText().toString());
        ((EditText) b.findViewById(R.id.serchCustomer)).setText("0112");
        assertEquals(1, list(b).getAdapter().getCount());
        assertEquals("70112233", phone(b, 0));
        ((EditText) b.findViewById(R.id.serchCustomer)).setText("");
        assertEquals(2, list(b).getAdapter().getCount());
        // Tapping Awa's row opens her details dialog; the dial button only has its dismissal
        // checked here.
        row(b, 0).performClick();
        AlertDialog details = dialog();
        assertEquals("Contact: 76998877", ((TextView) details.findViewById(R.id.commerce_name)).getText().toString());
        details.findViewById(R.id.dial_github_btn).performClick();
        assertFalse(details.isShowing());
    }

    @Test
    public void emptyPhoneRefusedWithErrorToast() {
        CustomersActivity a = open(null);
        // With an empty phone the form stays open, nothing restarts the screen and nothing is
        // stored.
        AlertDialog form = submitForm(a, "Jean", "");
        assertEquals("Veuillez remplir correctement", ShadowToast.getTextOfLatestToast());
        assertTrue(form.isShowing());
        assertNull(shadowOf(a).getNextStartedActivity());
        assertTrue(new CustomersService(a).getAllCustomers().isEmpty());
    }

    @Test
    public void longPressAsksThenOuiDeletesAndNonKeeps() {
        add("Awa", "76998877");
        add("Jean", "70112233");
        CustomersActivity a = open(null);
        // The first long press is answered with the negative button, which keeps both rows; the
        // second with the positive button, which removes Awa at row 0 from both the list and the
        // store.
        row(a, 0).performLongClick();
        AlertDialog ask = dialog();
        assertEquals("Voulez vous vraiment supprimer?", ((TextView) ask.findViewById(android.R.id.message)).getText().toString());
        ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Idling runs the work the button posts, so the count is read after the list has been
        // refreshed.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, list(a).getAdapter().getCount());
        row(a, 0).performLongClick();
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, list(a).getAdapter().getCount());
        assertEquals("70112233", phone(a, 0));
        assertEquals(1, new CustomersService(a).getAllCustomers().size());
    }

    @Test
    public void deleteUnderFilterKeepsTheFilterAndTheDeletedOneStaysOut() {
        // Three customers in all: two added through a separate service instance and Ali through
        // add.
        CustomersService one = new CustomersService(RuntimeEnvironment.getApplication());
        one.addAgentByDealer(new CustomersModel("", "Awa", "76998877", "", ""));
        one.addAgentByDealer(new CustomersModel("", "Jean", "70112233", "", ""));
        assertEquals(2, one.getAllCustomers().size());
        add("Ali", "70112299");
        CustomersActivity a = open(null);
        EditText search = a.findViewById(R.id.serchCustomer);
        // "7011" matches Jean (70112233) and Ali (70112299), so row 0 under the filter is Jean;
        // without the filter Awa would also be listed.
        search.setText("7011");
        row(a, 0).performLongClick();
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // One row left means the filter still applies after the delete; otherwise Awa would show
        // as well.
        assertEquals(1, list(a).getAdapter().getCount());
        assertEquals("70112299", phone(a, 0));
        // Widening the filter to "701" filters the list again, and Jean stays out, so the delete
        // reached the unfiltered data too.
        search.setText("701");
        assertEquals(1, list(a).getAdapter().getCount());
        assertEquals("70112299", phone(a, 0));
    }
}
