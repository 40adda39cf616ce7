/*
 * Lets the user type free text and pick a gallery image, with a preview. Send hands only the typed
 * text to PrintingDetailActivity under the "print" extra. The image button starts ImagePicker, and
 * the chosen picture comes back through onActivityResult, which stores its Uri and shows it.
 * imageUri is the state shared by the picker result and the clear button, which resets the text,
 * the Uri and the preview together.
 */
package com.zenvevo.tpvmoney.lite.freeprinter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.github.dhaval2404.imagepicker.ImagePicker;
import com.github.dhaval2404.imagepicker.constant.ImageProvider;
import com.zenvevo.tpvmoney.lite.R;
import com.zenvevo.tpvmoney.lite.payinvoice.PrintingDetailActivity;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;

import toast.ToastHelper;

public class FreePrinterActivity extends AppCompatActivity {

    ImageView imageView;

    private Button btnSend,btnImg;
    private Button btn_clear;

    /**
     * Overwritten from the text field on every Send tap.
     */
    String printText = "";

    Uri imageUri;


    private EditText editText;

    /**
     * Opens the Uri through the content resolver, decodes it to a Bitmap, re-encodes it as PNG and
     * returns the bytes; returns null when the Uri cannot be opened.
     */
    private static byte[] getImageDataFromUri(Uri imageUri, Context context) {
        Bitmap bitmap = null;
        try {
            bitmap = BitmapFactory.decodeStream(context.getContentResolver().openInputStream(imageUri));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        }

        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
        return outputStream.toByteArray();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A non-OK result, such as the picker being cancelled, shows the "image not selected"
        // toast and keeps the previous Uri and preview.
        if (resultCode == RESULT_OK) {
            // An OK result that carries no Uri changes nothing and shows no message.
            if (data.getData()!=null){
                imageUri = data.getData();
                imageView.setImageURI(imageUri);
            }
        } else{
            ToastHelper.error(Toast.LENGTH_SHORT, getApplicationContext(), "Image non sélectionnée").show();
        }
    }



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_free_printer);
        editText = findViewById(R.id.editTextText);
        btnSend = findViewById(R.id.btnSend);
        btnImg = findViewById(R.id.btnImg);

        imageView = findViewById(R.id.imageView);

        btnSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The text is handed to the print screen, which sends it to the printer.
                printText = editText.getText().toString();
                startActivity(new Intent(FreePrinterActivity.this, PrintingDetailActivity.class).putExtra("print", printText));
            }
        });

        btnImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ImagePicker.Builder options = new ImagePicker.Builder(FreePrinterActivity.this);
                // Cropping, gallery-only choice, a 1 MB size cap and a 1080 by 1080 pixel bound
                // are passed to the picker.
                options.crop = true;
                options.imageProvider = ImageProvider.GALLERY;
                options.maxSize = 1024 * 1024L; // 1 MB
                options.maxWidth = 1080; // 1080px
                options.maxHeight = 1080; // 1080px
                options.start();
            }
        });

        btn_clear = findViewById(R.id.btnClear);
        btn_clear.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                editText.setText("");
                imageUri = null;
                // A transparent colour resource blanks the preview while keeping the ImageView in
                // the layout.
                imageView.setImageResource(android.R.color.transparent);
            }
        });

    }


}
