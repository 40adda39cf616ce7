package com.zenvevo.tpvmoney.lite.ocr;

import androidx.appcompat.app.AppCompatActivity;

import E0.a_2;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.google.mlkit.vision.text.internal.TextRecognizerImpl;
import com.zenvevo.tpvmoney.lite.R;
import com.zenvevo.tpvmoney.lite.deposit.DepositService;
import com.zenvevo.tpvmoney.lite.withdral.WithdralService;

import e2.d_2;
import e2.e_2;

import j1.p2_2;

import java.io.IOException;

import o1.b_2;
import o1.c_2;
import o1.h_2;

import toast.ToastHelper;

/**
 * Captures an identity document with the camera, extracts its text, and saves that text on a
 * deposit or withdrawal record.
 */
public class OCRActivity extends AppCompatActivity  {

    TextView ocrTextView;
    e_2 textRecognizer;

    Button btnRedo, btnSave;
    Uri imageUri;
    String refs = "";
    String type = "";
    String recognizeText = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ocr_pic);

        ocrTextView = findViewById(R.id.ocrTextView);
        btnRedo = (Button)findViewById(R.id.btnRedo);
        btnSave = (Button)findViewById(R.id.btnSave);
        textRecognizer = p2_2.a(g2.a_2.b);

        // The launching screen must supply both "depositRefs" and "type". A missing extra leaves
        // the field null, and type is compared with equals on save.
        Intent intent = getIntent();
        if(intent != null) {
            this.refs = intent.getStringExtra("depositRefs");
            this.type = intent.getStringExtra("type");
        }

        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only "withdrall" targets withdrawals; every other type is saved as a deposit.
                // Saving before recognition succeeds stores an empty string.
                if(type.equals("withdrall")) {
                    WithdralService withdralService = new WithdralService(getApplicationContext());
                    withdralService.updateIdentityDataById(refs,recognizeText);
                    ToastHelper.success(getApplicationContext(), "Enregistré").show();
                } else {
                    DepositService depositService = new DepositService(getApplicationContext());
                    depositService.updateIdentityDataById(refs, recognizeText);
                    ToastHelper.success(getApplicationContext(), "Enregistré").show();
                }
            }
        });

        btnRedo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                launchCamera();
            }
        });

        // The camera opens as soon as the screen is created, so the user starts directly in
        // capture.
        launchCamera();
    }

    /**
     * Each call starts a fresh capture. The chosen image comes back through onActivityResult.
     */
    private void launchCamera() {
        a_2 imagePicker = new a_2(this);
        imagePicker.a = F0.a_2.CAMERA;
        imagePicker.c = true;
        imagePicker.f = 1024 * 1024; // 1 MB
        imagePicker.d = 1080;
        imagePicker.e = 1080;
        imagePicker.a();
    }

    /**
     * Does nothing without an image. Recognition runs asynchronously, and recognizeText and the
     * shown text are replaced on success. A failed pass clears them and tells the user.
     */
    private void recognizeText() {
        if (imageUri != null) {
            try {
                c2.a_2 image = c2.a_2.a(this, imageUri);
                h_2 task = ((TextRecognizerImpl) textRecognizer).d(image);
                task.b(o1.e_2.a, new c_2() {
                    @Override
                    public void onSuccess(Object result) {
                        d_2 text = (d_2) result;
                        recognizeText = text.a;
                        ocrTextView.setText(recognizeText);
                    }
                });
                task.a(new b_2() {
                    @Override
                    public void onFailure(Exception e) {
                        recognizeText = "";
                        ocrTextView.setText("");
                        ToastHelper.error(Toast.LENGTH_SHORT, getApplicationContext(), "Texte non reconnu").show();
                    }
                });
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result that carries image data starts recognition. A cancelled capture
        // only shows a message and keeps any earlier text.
        if (resultCode == RESULT_OK) {
            if(data.getData() != null) {
                imageUri = data.getData();
                recognizeText();
            }
        } else {
            ToastHelper.error(Toast.LENGTH_SHORT, getApplicationContext(), "Image non sélectionnée").show();
        }
    }
}
