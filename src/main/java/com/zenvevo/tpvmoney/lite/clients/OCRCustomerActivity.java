/*
 * Captures a photo of an identity card, reads its text with ML Kit, and saves that text with a
 * phone number as a new customer. onCreate sets up the recognizer and opens the camera at once.
 * The picker's result arrives in onActivityResult, which passes the image URI to recognizeText.
 * The recognized text is kept in the recognizeText field. The save button requires both that text
 * and a phone before calling addCustomer and returning to the customer list.
 */
package com.zenvevo.tpvmoney.lite.clients;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.github.dhaval2404.imagepicker.ImagePicker;
import com.github.dhaval2404.imagepicker.constant.ImageProvider;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.mlkit.vision.common.InputImage;
import com.google.mlkit.vision.text.Text;
import com.google.mlkit.vision.text.TextRecognition;
import com.google.mlkit.vision.text.TextRecognizer;
import com.google.mlkit.vision.text.latin.TextRecognizerOptions;
import com.zenvevo.tpvmoney.lite.R;

import java.io.IOException;

import toast.ToastHelper;

public class OCRCustomerActivity extends AppCompatActivity
{
    TextView ocrTextView;
    Button btnRedo, btnSave;
    Uri imageUri;
    /**
     * Created once in onCreate and reused for each scan, including redos.
     */
    TextRecognizer textRecognizer;
    EditText phoneEdt;
    /**
     * Starts empty, so saving is blocked until a scan succeeds; a failed scan resets it to empty.
     */
    String recognizeText = "";

    /**
     * Opens the camera through ImagePicker with cropping on and the image capped at 1080 by 1080
     * pixels; the size field gets 1024 * 1024 = 1,048,576. The picture comes back through
     * onActivityResult.
     */
    private void launchCamera()
    {
        // configure the camera capture and start it
        ImagePicker.Builder imageCropFunction = new ImagePicker.Builder(this);
        imageCropFunction.imageProvider = ImageProvider.CAMERA;
        imageCropFunction.crop = true;
        imageCropFunction.maxSize = 1024 * 1024L;
        imageCropFunction.maxWidth = 1080;
        imageCropFunction.maxHeight = 1080;
        imageCropFunction.start();
    }
    /**
     * Runs only when a captured image URI is set. Recognition is asynchronous: this method returns
     * at once and a listener updates the text later.
     */
    private void recognizeText()
    {
        if (imageUri != null)
        {
            try
            {
                // Loading the image from the URI can throw IOException, which is only printed, so
                // the earlier text stays.
                InputImage image = InputImage.fromFilePath(this, imageUri);
                Task<Text> result = textRecognizer.process(image);
                // On success, both the stored text and the displayed text are replaced. A failure
                // clears them, so no earlier scan is saved, and tells the user.
                result.addOnSuccessListener(TaskExecutors.MAIN_THREAD, new OnSuccessListener<Text>() {
                    @Override
                    public void onSuccess(Text text)
                    {
                        recognizeText = text.getText();
                        ocrTextView.setText(text.getText());
                    }
                });
                result.addOnFailureListener(new OnFailureListener()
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
        // Any result other than RESULT_OK, such as a cancelled capture, shows the not-selected
        // toast and leaves any earlier scan in place.
        if (resultCode == RESULT_OK)
        {
            // A result without a URI is ignored without a message.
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
        // After the default back handling, the list screen is started fresh so it shows customers
        // saved here.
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

        // Uses ML Kit's default Latin-script recognizer options.
        textRecognizer = TextRecognition.getClient(TextRecognizerOptions.DEFAULT_OPTIONS);

        getIntent();

        btnSave.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v)
            {
              // The phone is checked first, then the scan; each missing piece gets its own error
              // toast.
              if(phoneEdt.getText().toString().equals("")){
                  ToastHelper.error(Toast.LENGTH_SHORT, getApplicationContext(), "Veuillez remplir le contact").show();
              }else{
                  if (recognizeText.isEmpty())
                  {
                      ToastHelper.error(Toast.LENGTH_SHORT, getApplicationContext(), "Veuillez scanner au moins une CNI").show();
                  }else
                  {
                      // The whole recognized text becomes the card number; the two-argument
                      // constructor leaves id and name null.
                      CustomersModel cusModel = new CustomersModel(phoneEdt.getText().toString(), recognizeText);
                      try
                      {
                          CustomersService custService = new CustomersService(getApplicationContext());
                          custService.addCustomer(cusModel);

                          // The list screen is relaunched so it reloads from the store, and this
                          // screen is finished.
                          Intent intent = new Intent(getApplicationContext(), CustomersActivity.class);
                          startActivity(intent);
                          finish();
                          ToastHelper.success(getApplicationContext(), "Enregistrée avec succès").show();
                      } catch (Exception e)
                      {
                          // A failing save shows the exception's message and keeps the user on
                          // this screen.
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

        // The camera opens as soon as the screen is created, so the first capture needs no tap;
        // the redo button repeats it.
        launchCamera();

    }


}
