/*
 * Runs the camera-based ID reader end to end on a generated photo and checks where the read text
 * is saved. The screen opens on a transaction chosen by its refs and type and asks for a camera
 * picture at once. The helper draws the card text, returns the image and waits for the recognised
 * text. The save button then writes that text as the customer CNI on the deposit or the
 * withdrawal, and only on the one named by the type.
 */
package com.zenvevo.tpvmoney.lite.ocr;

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
import android.widget.TextView;

import com.zenvevo.tpvmoney.lite.R;
import com.zenvevo.tpvmoney.lite.deposit.DepositModel;
import com.zenvevo.tpvmoney.lite.deposit.DepositService;
import com.zenvevo.tpvmoney.lite.withdral.WithdralModel;
import com.zenvevo.tpvmoney.lite.withdral.WithdralService;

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

/**
 * Native graphics are needed so the text drawn on the canvas becomes real pixels that the
 * recogniser can read.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OCRActivityTest {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * The exact text the recogniser must return from the image drawn in scan.
     */
    private static final String CNI = "CNI B12345678";

    // Opens the screen on a transaction and answers its camera request with a photo of CNI
    private OCRActivity scan(String type) throws Exception {
        // depositRefs picks the transaction to update and type picks which table it lives in.
        Intent i = new Intent().putExtra("depositRefs", "R1").putExtra("type", type);
        OCRActivity a = Robolectric.buildActivity(OCRActivity.class, i).setup().get();
        // The camera request is sent as soon as the screen is set up, with no button press.
        ShadowActivity.IntentForResult cam = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, cam.intent.getAction());
        // A wide white image with 72-pixel black text gives the recogniser clear, large glyphs.
        Bitmap b = Bitmap.createBitmap(900, 200, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        c.drawColor(Color.WHITE);
        Paint p = new Paint();
        p.setTextSize(72);
        c.drawText("CNI", 30, 130, p);
        c.drawText("B12345678", 250, 130, p); // drawn apart: tesseract drops a narrow space
        File f = tmp.newFile("cni.png");
        try (FileOutputStream o = new FileOutputStream(f)) { b.compress(Bitmap.CompressFormat.PNG, 100, o); }
        shadowOf(a).receiveResult(cam.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(f)));
        // The recognised text arrives asynchronously, so the loop idles the main looper every 20
        // ms until the text view is filled or 20 seconds pass.
        for (long end = System.currentTimeMillis() + 20000; text(a).isEmpty() && System.currentTimeMillis() < end; Thread.sleep(20))
            shadowOf(Looper.getMainLooper()).idle();
        assertEquals(CNI, text(a));
        return a;
    }

    private static String text(OCRActivity a) {
        return ((TextView) a.findViewById(R.id.ocrTextView)).getText().toString();
    }

    private static void store() {
        // A deposit and a withdrawal share the refs R1, so only the type extra tells the screen
        // which one to update.
        new DepositService(RuntimeEnvironment.getApplication()).newDeposit(new DepositModel("5000", "70000001", "A", "orange", "R1", "x", "u", "sms"));
        new WithdralService(RuntimeEnvironment.getApplication()).newWithdral(new WithdralModel("7000", "70000002", "B", "moov", "R1", "x", "u", "sms"));
    }

    private static String cni(boolean deposit) {
        // Reads back the CNI of the first row with refs R1 from the chosen table.
        return deposit ? new DepositService(RuntimeEnvironment.getApplication()).getDepositByRefs("R1").get(0).getCustomerCni()
                : new WithdralService(RuntimeEnvironment.getApplication()).getWithdralByRefs("R1").get(0).getCustomerCni();
    }

    @Test
    public void readsDocumentAndSavesItOnTheDeposit() throws Exception {
        store();
        scan("deposit").findViewById(R.id.btnSave).performClick();
        assertEquals("Enregistré", ShadowToast.getTextOfLatestToast());
        assertEquals(CNI, cni(true));
        // The withdrawal with the same refs keeps a null CNI, so saving touched only the deposit
        // table.
        assertNull(cni(false));
    }

    @Test
    public void savesOnTheWithdrawalAndCancelKeepsTheText() throws Exception {
        store();
        // The type string is spelled as the screen expects for a withdrawal.
        OCRActivity a = scan("withdrall");
        a.findViewById(R.id.btnSave).performClick();
        assertEquals(CNI, cni(false));
        assertNull(cni(true));
        // The redo button starts a new camera request, which is then cancelled.
        a.findViewById(R.id.btnRedo).performClick();
        ShadowActivity.IntentForResult cam = shadowOf(a).getNextStartedActivityForResult();
        shadowOf(a).receiveResult(cam.intent, Activity.RESULT_CANCELED, null);
        assertEquals("Image non sélectionnée", ShadowToast.getTextOfLatestToast());
        // A cancelled retake shows a toast and keeps the text already read.
        assertEquals(CNI, text(a));
    }
}
