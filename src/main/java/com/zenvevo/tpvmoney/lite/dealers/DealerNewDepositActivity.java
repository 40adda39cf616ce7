/*
 * Dials a USSD code to send a mobile-money deposit. Tapping one of two network images stores that
 * network's prefix. The user then types a phone number or picks a saved customer, and enters an
 * amount. On send, the input is validated and the activity dials prefix + number + "*" + amount +
 * "#". The user's profile can swap the _USSD_OM_DEPOSIT_NATIO prefix before any click handler
 * reads it.
 */
package com.zenvevo.tpvmoney.lite.dealers;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.zenvevo.tpvmoney.lite.R;
import com.zenvevo.tpvmoney.lite.clients.CustomersModel;
import com.zenvevo.tpvmoney.lite.clients.CustomersService;
import com.zenvevo.tpvmoney.lite.utils.CustomFunction;

import toast.ToastHelper;

public class DealerNewDepositActivity extends AppCompatActivity {
    Button  depositSend;
    EditText amount;
    ImageView  moovDeposit, omDeposit;
    AutoCompleteTextView phone ;

    String _USSD_OM_DEPOSIT_NATIO = "*144*1*" ;
    String _USSD_MOOV_DEPOSIT_NATIO = "*555*2*" ;
    /**
     * Stays null until a network image is tapped, and the send button will not dial while it is
     * null.
     */
    String ussdNetworkSend = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dealerdeposit);

        depositSend = findViewById(R.id.buttonSend);
        phone = findViewById(R.id.phone);
        amount = findViewById(R.id.amount);
        omDeposit = findViewById(R.id.depositOrangeMoney);
        moovDeposit = findViewById(R.id.depositMoovMoney);

        String profil = new CustomFunction().getProfil(getApplicationContext());

        // Runs before the listeners exist, so tapping the OM image later picks this prefix for a
        // "sousdealer" profile.
        if(profil.equals("sousdealer")){
            _USSD_OM_DEPOSIT_NATIO = "*144*4*1*1*";
        }

        ArrayAdapter<String> adapter = new ArrayAdapter<>(this,
                android.R.layout.simple_spinner_dropdown_item);

        CustomersService customersService = new CustomersService(getApplicationContext());

        for (CustomersModel customersModel: customersService.getAllCustomers()) {
            adapter.add(customersModel.getName()+" => "+customersModel.getPhone());
        }


        phone.setAdapter(adapter);
        // Suggestions appear only after two characters are typed.
        phone.setThreshold(2);
        phone.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String selectedItem = (String)  parent.getItemAtPosition(position);
                try {
                    // Keep only the phone number from "name => phone"
                    String[] data = selectedItem.split(">");
                    // E.g. "Name => 70000000" splits into "Name =" and " 70000000", trimmed to
                    // "70000000"; an item without ">" throws, which is ignored and the selected
                    // text is left as is.
                    phone.setText(data[1].trim());
                }catch (Exception ignored){}
            }
        });

        omDeposit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                omDeposit.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.border_view));
                moovDeposit.setBackgroundResource(0);

                ussdNetworkSend = _USSD_OM_DEPOSIT_NATIO;
            }
        });

        moovDeposit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                moovDeposit.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.border_view));
                omDeposit.setBackgroundResource(0);

                ussdNetworkSend = _USSD_MOOV_DEPOSIT_NATIO;
            }
        });

        depositSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String amt = amount.getText().toString();
                String contactNumber = phone.getText().toString();

                if (ussdNetworkSend == null ){
                    ToastHelper.error(Toast.LENGTH_SHORT, getApplicationContext(),"Veuillez selectionner le r\u00e9seau").show();
                }else if (contactNumber.length() < 5){
                    ToastHelper.error(Toast.LENGTH_SHORT, getApplicationContext(),"Contact incorrect").show();
                }else if (amt.isEmpty()){
                    ToastHelper.error(Toast.LENGTH_SHORT, getApplicationContext(),"Montant incorrect").show();
                }else {
                    // "#" becomes "%23" because a raw "#" starts a fragment in a tel: URI and
                    // would be dropped; e.g. number 70000000 and amount 5000 give the prefix
                    // followed by "70000000*5000%23".
                    String hash = Uri.encode("#");
                    String ussd = ussdNetworkSend + contactNumber + "*" +amt +hash;
                    // ACTION_CALL places the call directly and needs the CALL_PHONE permission.
                    Intent callIntent = new Intent(Intent.ACTION_CALL);
                    callIntent.setData(Uri.parse("tel:" + ussd));
                    startActivity(callIntent);
                }


            }
        });
    }



}
