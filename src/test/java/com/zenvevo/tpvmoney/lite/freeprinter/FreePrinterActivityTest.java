/*
 * Robolectric test of the free-print screen, run in one pass so each step builds on the state the
 * previous step left. Typed text is sent to the print screen as the "print" extra. The image
 * button asks the system for an image. The test then feeds that request a real PNG, then a cancel,
 * and finally clears the screen and checks that both the text and the bitmap are gone.
 */
package com.zenvevo.tpvmoney.lite.freeprinter;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.EditText;
import android.widget.ImageView;

import com.zenvevo.tpvmoney.lite.R;
import com.zenvevo.tpvmoney.lite.payinvoice.PrintingDetailActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Native graphics mode makes Robolectric encode and decode real pixels, so the 40 by 30 PNG
 * written below comes back with its true width.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FreePrinterActivityTest {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void sendsTextToPrintScreenPicksImageAndClears() throws Exception {
        FreePrinterActivity a = Robolectric.buildActivity(FreePrinterActivity.class).setup().get();
        EditText text = a.findViewById(R.id.editTextText);
        ImageView image = a.findViewById(R.id.imageView);
        text.setText("Bonjour");
        a.findViewById(R.id.btnSend).performClick();
        // The send button starts the print screen directly, not for a result, so the intent is
        // read from the started-activity queue.
        Intent print = shadowOf(a).getNextStartedActivity();
        assertEquals(PrintingDetailActivity.class.getName(), print.getComponent().getClassName());
        assertEquals("Bonjour", print.getStringExtra("print"));
        a.findViewById(R.id.btnImg).performClick();
        // The image button starts its request for a result, so the test keeps that intent and can
        // answer it with receiveResult.
        ShadowActivity.IntentForResult pick = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        assertEquals("image/*", pick.intent.getType());

        File f = tmp.newFile("logo.png");
        try (FileOutputStream o = new FileOutputStream(f)) {
            // A 40 by 30 bitmap is compressed at quality 100 into a temporary file so there is an
            // actual image behind the file URI.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, o);
        }
        // The file URI is returned as the result data, the way a content picker returns its
        // choice.
        shadowOf(a).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(f)));
        Drawable shown = image.getDrawable();
        // Width 40 shows that the bitmap decoded from the chosen file is the one now shown, not a
        // placeholder.
        assertEquals(40, ((BitmapDrawable) shown).getBitmap().getWidth());

        shadowOf(a).receiveResult(pick.intent, Activity.RESULT_CANCELED, null);
        assertEquals("Image non sélectionnée", ShadowToast.getTextOfLatestToast());
        // A cancelled pick only shows a toast and leaves the same drawable object on screen.
        assertSame(shown, image.getDrawable());

        a.findViewById(R.id.btnClear).performClick();
        assertEquals("", text.getText().toString());
        // The check passes whether the view is left empty or holds a drawable of another type.
        assertFalse(image.getDrawable() instanceof BitmapDrawable);
    }
}
