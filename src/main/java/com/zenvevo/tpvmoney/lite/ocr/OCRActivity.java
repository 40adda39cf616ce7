/*
 * Captures an identity document photo with the camera, reads its Latin-script text with ML Kit and
 * stores that text on a withdrawal or deposit record. onCreate reads the record reference and type
 * from the Intent and opens the camera at once. The picked image comes back through
 * onActivityResult, which keeps its Uri and starts recognition. The asynchronous success listener
 * fills recognizeText, which the save button writes, so saving before recognition ends stores the
 * previous text, or an empty string at first. The redo button relaunches the camera, and the next
 * successful pass replaces the text.
 */
package com.zenvevo.tpvmoney.lite.ocr;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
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
import com.zenvevo.tpvmoney.lite.deposit.DepositService;
import com.zenvevo.tpvmoney.lite.withdral.WithdralService;

import java.io.IOException;

import toast.ToastHelper;

public class OCRActivity extends AppCompatActivity  {

    TextView ocrTextView;
    /**
     * Created once in onCreate and reused for every image taken, including after redo.
     */
    TextRecognizer textRecognizer;

    Button btnRedo, btnSave;
    Uri imageUri;
    String refs = "";
    String type = "";
    /**
     * Shared between the recognition listeners, which write it, and the save button, which reads
     * it.
     */
    String recognizeText = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ocr_pic);

        ocrTextView = findViewById(R.id.ocrTextView);
        btnRedo = (Button)findViewById(R.id.btnRedo);
        btnSave = (Button)findViewById(R.id.btnSave);
        textRecognizer = TextRecognition.getClient(TextRecognizerOptions.DEFAULT_OPTIONS);

        Intent intent = getIntent();
        if(intent != null) {
            // A missing extra yields null here, replacing the empty default.
            this.refs = intent.getStringExtra("depositRefs");
            this.type = intent.getStringExtra("type");
        }

        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the exact value "withdrall" targets WithdralService; any other non-null
                // type goes to DepositService.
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

        // The camera opens as soon as the screen is created, with no tap needed.
        launchCamera();
    }

    private void launchCamera() {
        ImagePicker.Builder imagePicker = new ImagePicker.Builder(this);
        imagePicker.imageProvider = ImageProvider.CAMERA;
        imagePicker.crop = true;
        imagePicker.maxSize = 1024 * 1024; // 1 MB
        // Bounds the captured image to 1080 pixels on each side, in addition to the byte limit
        // above.
        imagePicker.maxWidth = 1080;
        imagePicker.maxHeight = 1080;
        // The result comes back through onActivityResult rather than as a return value.
        imagePicker.start();
    }

    /**
     * Does nothing without an image. Recognition runs asynchronously, and recognizeText and the
     * shown text are replaced on success. A failed pass clears them and tells the user.
     */
    private void recognizeText() {
        if (imageUri != null) {
            try {
                // Reading the Uri can throw IOException. In that case the stack trace is printed
                // and the text stays as it was.
                InputImage image = InputImage.fromFilePath(this, imageUri);
                Task<Text> task = textRecognizer.process(image);
                task.addOnSuccessListener(TaskExecutors.MAIN_THREAD, new OnSuccessListener<Text>() {
                    @Override
                    public void onSuccess(Text text) {
                        recognizeText = text.getText();
                        ocrTextView.setText(recognizeText);
                    }
                });
                // Registered without an executor, so under the Tasks API it also runs on the main
                // thread and may update the view.
                task.addOnFailureListener(new OnFailureListener() {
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
        // requestCode is not checked, so any OK result that carries a data Uri starts recognition.
        // Any other result code only shows a toast and keeps the earlier image and text.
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
