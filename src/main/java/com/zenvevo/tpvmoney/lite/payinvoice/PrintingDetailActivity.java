/*
 * The click handler asks the printer operation for its printer, and while none exists it sends a
 * Bluetooth enable request with ENABLE_BT. A positive answer to that request calls chooseDevice. A
 * positive CONNECT_DEVICE result hands the returned intent to open on a new thread. Once a printer
 * is available, a click prints the stored text.
 */
package com.zenvevo.tpvmoney.lite.payinvoice;

import androidx.appcompat.app.AppCompatActivity;

import escpos.PrinterInstance;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.zenvevo.tpvmoney.lite.R;
import com.zenvevo.tpvmoney.lite.utils.BluetoothPrinterOperation;
import com.zenvevo.tpvmoney.lite.utils.IPrinterOpertion;

import java.util.Locale;

/**
 * Shows the text passed in the "print" extra and prints it on the Bluetooth printer: the print
 * button asks to turn Bluetooth on and choose the printer until one is connected.
 */
public class PrintingDetailActivity extends AppCompatActivity {
    /**
     * Refreshed from the printer operation on every click, so it stays null until a connection
     * exists.
     */
    private PrinterInstance mPrinter;
    private IPrinterOpertion myOpertion;
    private static boolean isConnected;
    private int currIndex = 0;
    private byte[] datas = new byte[0];
    String textToPrint = "";
    private final Locale locale = new Locale("id", "ID");
    TextView printText;
    Button printBtn;

    private boolean isContinue = true;

    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case CONNECT_DEVICE:
                if (resultCode == Activity.RESULT_OK) {
                    // open runs on its own thread with the result intent, keeping the connection
                    // work off the main thread.
                    Thread t = new Thread(new Runnable() {

                        @Override
                        public void run() {
                            myOpertion.open(data);
                        }
                    });
                    t.start();
                }
                break;
            case ENABLE_BT:
                if (resultCode == Activity.RESULT_OK) {
                    myOpertion.chooseDevice();
                } else {
                    // A refused enable request only shows a toast; the next click asks again.
                    Toast.makeText(PrintingDetailActivity.this, R.string.bt_not_enabled,
                            Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.print_detail);
        myOpertion = new BluetoothPrinterOperation(this);

        printText = (TextView) findViewById(R.id.id_textNote_details);
        printBtn = (Button) findViewById(R.id.textNote_print_btn);

        Intent intent = getIntent();
        if (intent != null) {
            textToPrint = intent.getStringExtra("print");
            // Four line breaks are added only to the printed copy, while the screen shows the
            // extra as given. A missing extra makes getStringExtra return null, and the printed
            // text then becomes null followed by the breaks.
            textToPrint += "\n\n\n\n";
            printText.setText(intent.getStringExtra("print"));
        }

        printBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPrinter = myOpertion.getPrinter();
                if (mPrinter == null) {
                    startActivityForResult(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE), ENABLE_BT);
                } else {
                    mPrinter.printText(textToPrint);
                }
            }
        });
    }

    /**
     * Request codes matched in onActivityResult; ENABLE_BT is the one sent from the click handler.
     */
    public static final int CONNECT_DEVICE = 1;
    public static final int ENABLE_BT = 2;
}
