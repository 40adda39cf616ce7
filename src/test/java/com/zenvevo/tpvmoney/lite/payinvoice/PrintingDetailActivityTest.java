/*
 * Drives the print screen against a Bluetooth printer faked by Robolectric. Before each test a
 * device named Printer58 is paired and the screen is opened with "Facture 123" to print. The first
 * print press asks to turn Bluetooth on; accepting it shows a chooser of paired devices, and
 * picking the printer connects in the background. The second press sends the text, which the test
 * reads back from the socket's output. Refusing Bluetooth only shows a toast.
 */
package com.zenvevo.tpvmoney.lite.payinvoice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.zenvevo.tpvmoney.lite.R;
import com.zenvevo.tpvmoney.lite.utils.IPrinterOpertion;

import escpos.PrinterInstance;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.InputStream;
import java.util.Collections;
import java.util.UUID;

@RunWith(RobolectricTestRunner.class)
public class PrintingDetailActivityTest {
    /**
     * The paired device, kept so the test can later read what was written to its socket.
     */
    private BluetoothDevice device;
    private PrintingDetailActivity screen;

    @Before
    public void pairPrinterAndOpen() {
        BluetoothAdapter adapter = RuntimeEnvironment.getApplication().getSystemService(BluetoothManager.class).getAdapter();
        device = adapter.getRemoteDevice("00:11:22:33:AA:BB");
        shadowOf(device).setName("Printer58");
        // Registering the device as bonded is what makes it appear in the printer chooser.
        shadowOf(adapter).setBondedDevices(Collections.singleton(device));
        screen = Robolectric.buildActivity(PrintingDetailActivity.class, new Intent().putExtra("print", "Facture 123")).setup().get();
    }

    /**
     * myOpertion is private, so it is read by reflection; the loop waits up to 500 × 10 ms = 5
     * seconds for the background connection to give a printer.
     */
    private PrinterInstance awaitPrinter() throws InterruptedException {
        IPrinterOpertion op = ReflectionHelpers.getField(screen, "myOpertion");
        for (int i = 0; i < 500 && op.getPrinter() == null; i++) Thread.sleep(10);
        assertNotNull(op.getPrinter());
        return op.getPrinter();
    }

    @Test
    public void printAsksForBluetoothAndPrinterThenPrintsTheInvoice() throws Exception {
        assertEquals("Facture 123", ((TextView) screen.findViewById(R.id.id_textNote_details)).getText().toString());
        screen.findViewById(R.id.textNote_print_btn).performClick();
        ShadowActivity.IntentForResult ask = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, ask.intent.getAction());
        // The request code must be ENABLE_BT so the screen's result handler takes the Bluetooth
        // branch.
        assertEquals(PrintingDetailActivity.ENABLE_BT, ask.requestCode);
        shadowOf(screen).receiveResult(ask.intent, Activity.RESULT_OK, null);
        ShadowAlertDialog chooser = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals("Printer58", chooser.getItems()[0].toString());
        chooser.clickOnItem(0);
        // Idling runs the work the chooser click posted to the main thread before the test waits
        // for the printer.
        shadowOf(Looper.getMainLooper()).idle();
        awaitPrinter();
        screen.findViewById(R.id.textNote_print_btn).performClick();
        // The socket shadow's sink holds the bytes the print wrote to the device.
        InputStream sink = shadowOf(device.createRfcommSocketToServiceRecord(UUID.randomUUID())).getOutputStreamSink();
        byte[] got = new byte[sink.available()];
        sink.read(got);
        // The note text is sent followed by four line feeds.
        assertEquals("Facture 123\n\n\n\n", new String(got));
    }

    @Test
    public void enableBtRefusedOnlyToasts() {
        // onActivityResult is called directly with a refusal, with no prior print press.
        screen.onActivityResult(PrintingDetailActivity.ENABLE_BT, Activity.RESULT_CANCELED, null);
        assertEquals("Bluetooth not enabled", ShadowToast.getTextOfLatestToast());
        // No chooser dialog is shown when Bluetooth stays off.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }
}
