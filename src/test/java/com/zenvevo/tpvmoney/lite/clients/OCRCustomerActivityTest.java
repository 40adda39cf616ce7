/*
 * Tests the customer scan screen, which asks the camera for a photo as soon as it starts. answer
 * replies to that request with a PNG it draws with the given text, or with no data. The screen
 * shows the text it reads from the image some time later, and save then stores the phone and that
 * text as a customer and moves to the customer list. Native graphics mode makes Bitmap and Canvas
 * draw real pixels, so there is text to recognise.
 */
package com.zenvevo.tpvmoney.lite.clients;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.TextView;

import com.zenvevo.tpvmoney.lite.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OCRCustomerActivityTest {
    /**
     * Holds the PNG files written by answer; JUnit deletes them after each test.
     */
    @Rule public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * JUnit creates a new test instance per test, so each test gets a fresh screen whose camera
     * request is already pending.
     */
    private OCRCustomerActivity a = Robolectric.buildActivity(OCRCustomerActivity.class).setup().get();

    // Answers the screen's camera request with resultCode and, when given, a photo of a printed text
    private void answer(int resultCode, String text) throws Exception {
        // Fetches the camera request that setup launched and checks that it is an image-capture
        // intent.
        ShadowActivity.IntentForResult cam = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, cam.intent.getAction());
        Intent data = null;
        if (text != null) {
            // Black 72-pixel text at x 30 with its baseline at y 130 fits inside the 800 by 200
            // white image.
            Bitmap b = Bitmap.createBitmap(800, 200, Bitmap.Config.ARGB_8888);
            Canvas c = new Canvas(b);
            c.drawColor(Color.WHITE);
            Paint p = new Paint();
            p.setTextSize(72);
            c.drawText(text, 30, 130, p);
            File f = tmp.newFile();
            // The PNG quality argument has no effect, since PNG is lossless; the screen receives
            // the file as a file Uri in the result data.
            try (FileOutputStream o = new FileOutputStream(f)) { b.compress(Bitmap.CompressFormat.PNG, 100, o); }
            data = new Intent().setData(Uri.fromFile(f));
        }
        // Delivers the result to the screen as if the camera had returned; data stays null when
        // there is no text.
        shadowOf(a).receiveResult(cam.intent, resultCode, data);
    }

    private void save(String phone) {
        ((EditText) a.findViewById(R.id.phone_custom_edt)).setText(phone);
        a.findViewById(R.id.ocrSaveBtn).performClick();
    }

    @Test
    public void savesReadTextAndPhoneAsCustomer() throws Exception {
        answer(Activity.RESULT_OK, "B12345678");
        TextView shown = a.findViewById(R.id.cniContentTxt);
        // Recognition finishes later, so the loop idles the main looper every 20 ms until text
        // appears or 20 seconds pass.
        for (long end = System.currentTimeMillis() + 20000; shown.length() == 0 && System.currentTimeMillis() < end; Thread.sleep(20))
            shadowOf(Looper.getMainLooper()).idle();
        assertEquals("B12345678", shown.getText().toString());
        save("70112233");
        // Index 0 is the only customer saved.
        CustomersModel c = new CustomersService(RuntimeEnvironment.getApplication()).getAllCustomers().get(0);
        assertEquals("70112233", c.getPhone());
        assertEquals("B12345678", c.getCni());
        assertEquals(CustomersActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertTrue(a.isFinishing());
    }

    @Test
    public void refusesEmptyPhoneAndMissingScan() throws Exception {
        // A cancelled capture gives a toast and no scan. Then the phone is checked before the
        // scan: an empty phone and a missing scan each get their own toast. Nothing is stored and
        // the screen stays open.
        answer(Activity.RESULT_CANCELED, null);
        assertEquals("Image non sélectionnée", ShadowToast.getTextOfLatestToast());
        save("");
        assertEquals("Veuillez remplir le contact", ShadowToast.getTextOfLatestToast());
        save("70112233");
        assertEquals("Veuillez scanner au moins une CNI", ShadowToast.getTextOfLatestToast());
        assertTrue(new CustomersService(RuntimeEnvironment.getApplication()).getAllCustomers().isEmpty());
        assertFalse(a.isFinishing());
    }
}
