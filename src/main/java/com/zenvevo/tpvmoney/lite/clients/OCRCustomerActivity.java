package com.zenvevo.tpvmoney.lite.clients;

import androidx.appcompat.app.AppCompatActivity;

import E0.a_2;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.mlkit.vision.text.internal.TextRecognizerImpl;
import com.zenvevo.tpvmoney.lite.R;

import e2.d_2;
import e2.e_2;

import j1.p2_2;

import java.io.IOException;

import o1.b_2;
import o1.c_2;
import o1.h_2;

import toast.ToastHelper;

/**
 * Captures a photo with the camera and runs text recognition on it. The recognized text is saved
 * as the customer's cni, together with the entered phone number.
 */
public class OCRCustomerActivity extends AppCompatActivity
{
    TextView ocrTextView;
    Button btnRedo, btnSave;
    Uri imageUri;
    e_2 textRecognizer;
    EditText phoneEdt;
    String recognizeText = "";

    /**
     * Runs when the activity is created and again on every redo.
     */
    private void launchCamera()
    {
        // configure the camera capture and start it
        a_2 imageCropFunction = new a_2(this);
        imageCropFunction.a = F0.a_2.CAMERA;
        imageCropFunction.c = true;
        imageCropFunction.f = 1024 * 1024L;
        imageCropFunction.d = 1080;
        imageCropFunction.e = 1080;
        imageCropFunction.a();
    }
    private void recognizeText()
    {
        // With no image nothing runs, and recognizeText keeps its previous value.
        if (imageUri != null)
        {
            try
            {
                c2.a_2 image = c2.a_2.a(this, imageUri);
                h_2<d_2> result = ((TextRecognizerImpl) textRecognizer).d(image);
                // On success, both the stored text and the displayed text are replaced. A failure
                // clears them, so no earlier scan is saved, and tells the user.
                result.b(o1.e_2.a, new c_2<d_2>() {
                    @Override
                    public void onSuccess(d_2 text)
                    {
                        recognizeText = text.a;
                        ocrTextView.setText(text.a);
                    }
                });
                result.a(new b_2()
                {
                    @Override
                    public void onFailure(Exception e)
                    {
                        recognizeText = "";
                        ocrTextView.setText("");
                        ToastHelper.error(Toast.LENGTH_SHORT, getApplicationContext(), "Texte non reconnu").show();
                    }
                });
            } catch (IOException e)
            {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed capture shows a toast. An OK result that carries no data URI does
        // nothing.
        if (resultCode == RESULT_OK)
        {
            if (data.getData() != null)
            {
                imageUri = data.getData();
                recognizeText();
            }
        } else
        {
            ToastHelper.error(Toast.LENGTH_SHORT, getApplicationContext(), "Image non sélectionnée").show();
        }
    }

    @Override
    public void onBackPressed()
    {
        // Back always opens a new CustomersActivity and finishes this screen.
        super.onBackPressed();
        Intent intent = new Intent(getApplicationContext(), CustomersActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.ocr_customer_activity);
        ocrTextView = findViewById(R.id.cniContentTxt);
        btnRedo = findViewById(R.id.ocrRedoBtn);
        btnSave = findViewById(R.id.ocrSaveBtn);
        phoneEdt  = findViewById(R.id.phone_custom_edt);

        textRecognizer = p2_2.a(g2.a_2.b);

        getIntent();

        btnSave.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v)
            {
              // The phone number is checked first, then the scan. Both must be non-empty before
              // anything is saved.
              if(phoneEdt.getText().toString().equals("")){
                  ToastHelper.error(Toast.LENGTH_SHORT, getApplicationContext(), "Veuillez remplir le contact").show();
              }else{
                  if (recognizeText.isEmpty())
                  {
                      ToastHelper.error(Toast.LENGTH_SHORT, getApplicationContext(), "Veuillez scanner au moins une CNI").show();
                  }else
                  {
                      CustomersModel cusModel = new CustomersModel(phoneEdt.getText().toString(), recognizeText);
                      try
                      {
                          CustomersService custService = new CustomersService(getApplicationContext());
                          custService.addCustomer(cusModel);

                          Intent intent = new Intent(getApplicationContext(), CustomersActivity.class);
                          startActivity(intent);
                          finish();
                          // The toast uses the application context, so it is still shown after
                          // finish().
                          ToastHelper.success(getApplicationContext(), "Enregistrée avec succès").show();
                      } catch (Exception e)
                      {
                          ToastHelper.error(Toast.LENGTH_SHORT, getApplicationContext(), e.getMessage()).show();
                      }
                  }
              }

            }
        });
        btnRedo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                launchCamera();
            }
        });

        // The camera opens as soon as the screen is created, with no button press needed.
        launchCamera();

    }


}
