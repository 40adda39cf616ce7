/*
 * Pays an invoice by dialing a USSD code built from the user's choices. Two pairs of images act as
 * toggles: one pair records the invoice type in cashValue and the other records the network in
 * networkValue. On send, the two values select one of four prefixes. The subscriber number, a "*",
 * the amount and an encoded "#" are appended, and the string is dialed through ACTION_CALL once
 * the field checks pass.
 */
package com.zenvevo.tpvmoney.lite.payinvoice;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.zenvevo.tpvmoney.lite.R;

import toast.ToastHelper;

public class NewInvoiceSONABEL extends AppCompatActivity {

    ImageView cashOrdi, cashPower, moovImg, orangeImg;

    /**
     * One prefix for each network and invoice type pair. Each ends with "*", so the subscriber
     * number follows directly.
     */
    String _USSD_OM_CASHPOWER = "*144*5*2*2*2*1*2*";
    String _USSD_OM_ORDI = "*144*4*2*2*1*1*2*";

    String _USSD_MOOV_CASHPOWER = "*555*7*2*2*2*2*";
    String _USSD_MOOV_ORDI = "*555*4*3*2*1*";

    /**
     * Stays null until the send handler finds a complete network and invoice type pair.
     */
    String ussdNetworkSend = null;
    /**
     * Hold the current toggle choices; null means nothing has been tapped yet.
     */
    String networkValue = null, cashValue = null;

    Button btnSend;
    EditText noAbonne, amountInvoice;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sonabel_invoice_info);

        cashOrdi = (ImageView) findViewById(R.id.cashOrdi);
        cashPower = (ImageView) findViewById(R.id.cashPower);
        moovImg = (ImageView) findViewById(R.id.moovImg);
        orangeImg = (ImageView) findViewById(R.id.orangeImg);
        btnSend = (Button) findViewById(R.id.btnSend);
        noAbonne = (EditText) findViewById(R.id.noAbonne);
        amountInvoice = (EditText) findViewById(R.id.amountInvoice);

        // Each tap puts the border drawable on the tapped image and clears the other image's
        // background, since resource id 0 removes it. Only one choice per pair is highlighted at a
        // time.
        cashPower.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cashPower.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.ui_all_border));
                cashOrdi.setBackgroundResource(0);
                cashValue = "cashpower";
            }
        });

        cashOrdi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cashOrdi.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.ui_all_border));
                cashPower.setBackgroundResource(0);
                cashValue = "cashordi";
            }
        });

        orangeImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                orangeImg.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.ui_all_border));
                moovImg.setBackgroundResource(0);
                networkValue = "orange";
            }
        });

        moovImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                moovImg.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.ui_all_border));
                orangeImg.setBackgroundResource(0);
                networkValue = "moov";
            }
        });

        btnSend.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("QueryPermissionsNeeded")
            @Override
            public void onClick(View v) {
                // The literal comes first in each equals, so a null choice just fails the test
                // instead of throwing.
                if("cashpower".equals(cashValue) && "orange".equals(networkValue)) {
                    ussdNetworkSend = _USSD_OM_CASHPOWER;
                } else if("cashpower".equals(cashValue) && "moov".equals(networkValue)) {
                    ussdNetworkSend = _USSD_MOOV_CASHPOWER;
                } else if("cashordi".equals(cashValue) && "orange".equals(networkValue)) {
                    ussdNetworkSend = _USSD_OM_ORDI;
                } else if("cashordi".equals(cashValue) && "moov".equals(networkValue)) {
                    ussdNetworkSend = _USSD_MOOV_ORDI;
                }

                // These two checks only show a message and do not return. The checks below still
                // run, so more than one toast can appear.
                if(ussdNetworkSend == null) {
                    ToastHelper.error(Toast.LENGTH_SHORT, getApplicationContext(), "Veuillez sélectionner le réseau").show();
                }

                if(cashValue == null) {
                    ToastHelper.error(Toast.LENGTH_SHORT, getApplicationContext(), "Veuillez sélectionner le type de facture").show();
                }

                // An empty amount or a meter number shorter than 11 digits shows this message and
                // places no call, as does a missing network together with a missing invoice type.
                if(amountInvoice.getText().toString().isEmpty() || noAbonne.getText().toString().length() < 11 || ussdNetworkSend == null && cashValue == null) {
                    ToastHelper.error(Toast.LENGTH_SHORT, getApplicationContext(), "Veuillez remplir correctement les champs").show();
                } else if(ussdNetworkSend != null) {
                    // Example: orange with cashordi, number 12345678901 and amount 5000 give
                    // "*144*4*2*2*1*1*2*12345678901*5000%23". The "#" is encoded as %23 because a
                    // raw "#" would start the fragment of the tel: URI and be lost.
                    String numeroUssd = Uri.encode("#"), messageUssd = ussdNetworkSend + noAbonne.getText().toString() + "*" + amountInvoice.getText().toString() + numeroUssd;
                    // ACTION_CALL dials without user confirmation and needs the CALL_PHONE
                    // permission. Without it nothing is dialed and the user is told so.
                    Intent intent = new Intent(Intent.ACTION_CALL); intent.setData(Uri.parse("tel:" + messageUssd));
                    try {
                        startActivity(intent);
                    } catch (SecurityException e) {
                        ToastHelper.error(Toast.LENGTH_SHORT, getApplicationContext(), "Permission d'appel refusée").show();
                    }
                }
            }
        });
    }
}
