/*
 * Builds a USSD deposit code from a chosen network prefix, a phone number and an amount, and dials
 * it with an ACTION_CALL intent. onCreate fills the phone field's suggestions from the stored
 * customers, and the two network images store the chosen prefix in ussdNetworkSend. The send
 * button checks the inputs and then builds a tel: URI. When the calling setting is off and at
 * least two call-capable accounts exist, simOnPhone picks a SIM slot by carrier name, and
 * accountOfSlot turns that slot into the phone account put on the intent.
 */
package com.zenvevo.tpvmoney.lite.deposit;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.telecom.PhoneAccountHandle;
import android.telecom.TelecomManager;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.google.android.material.textfield.TextInputEditText;
import com.zenvevo.tpvmoney.lite.R;
import com.zenvevo.tpvmoney.lite.clients.CustomersModel;
import com.zenvevo.tpvmoney.lite.clients.CustomersService;
import com.zenvevo.tpvmoney.lite.utils.SessionManager;

import java.util.List;

import toast.ToastHelper;

/**
 * Permet de faire le depot d'argent chez un client via ussd
 */
public class NewDepositActivity extends AppCompatActivity {

    TextInputEditText amount;
    Button depositSend;
    ImageView moovDeposit, omDeposit;
    AutoCompleteTextView phone;

    /**
     * ussdNetworkSend stays null until one of the two network images is tapped, and the send
     * button refuses to dial while it is null. Each tap assigns one of the two prefix fields, so
     * the chosen network is later told apart by comparing with those fields.
     */
    String _USSD_OM_DEPOSIT_NATIO = "*144*2*1*", _USSD_MOOV_DEPOSIT_NATIO = "*555*2*1*", ussdNetworkSend = null ;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_deposit);

        depositSend = findViewById(R.id.depositSend);
        phone = findViewById(R.id.phoneNumber);
        amount = findViewById(R.id.amount);
        omDeposit = findViewById(R.id.omDeposit);
        moovDeposit = findViewById(R.id.moovDeposit);

        // phone
        ArrayAdapter<String> stringArrayAdapter = new ArrayAdapter<>(NewDepositActivity.this, android.R.layout.simple_spinner_dropdown_item);
        // Customers are read once, when the screen is created. Each entry is formatted as name, "
        // => ", phone, and the item listener below relies on that separator to pull the number
        // back out.
        CustomersService service = new CustomersService(getApplicationContext());
        List<CustomersModel> listModel = service.getAllCustomers();
        for (CustomersModel model : listModel) {
            stringArrayAdapter.add(model.getName()+" => "+model.getPhone());
        }
        phone.setAdapter(stringArrayAdapter);
        // Suggestions drop down only after at least two characters are typed.
        phone.setThreshold(2);

        phone.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View itemView, int position, long rowId) {
                String selection = (String) parent.getItemAtPosition(position);
                try {
                    // Splitting on '>' keeps the text after the first '>' of the entry: "Ali =>
                    // 70112233" gives " 70112233", which is trimmed to "70112233", so only the
                    // number goes into the field. Any exception here is swallowed and the field is
                    // left as it was.
                    phone.setText(selection.split(">")[1].trim());
                }catch (Exception ignore){
                }
            }
        });

        omDeposit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Highlights the tapped image and clears the other one's background with resource
                // 0, so only the last network tapped shows as chosen and is kept in
                // ussdNetworkSend.
                omDeposit.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.circular_cornered_tv_bg));
                moovDeposit.setBackgroundResource(0);
                ussdNetworkSend = _USSD_OM_DEPOSIT_NATIO;
            }
        });

        moovDeposit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                moovDeposit.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.circular_cornered_tv_bg));
                omDeposit.setBackgroundResource(0);
                ussdNetworkSend = _USSD_MOOV_DEPOSIT_NATIO;
            }
        });


        /*****************************************************************************************
         btn to finalise
         */
        depositSend.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("MissingPermission")
            @Override
            public void onClick(View view) {
                String amountValue = amount.getText().toString();
                String phoneValue = phone.getText().toString();

                // Checks run in order and only the first failure is reported: a network must be
                // chosen, the phone text must have at least five characters, then the amount must
                // be non-empty. The amount is not parsed, so any non-empty text goes into the
                // code.
                if(ussdNetworkSend==null) {
                    ToastHelper.error(Toast.LENGTH_SHORT, getApplicationContext(), "Veuillez selectionner le réseau").show();
                }
                else if(phoneValue.length()<5){
                    ToastHelper.error(Toast.LENGTH_SHORT, getApplicationContext(), "Contact incorrect").show();
                }
                else if(amountValue.isEmpty()){
                    ToastHelper.error(Toast.LENGTH_SHORT, getApplicationContext(), "Montant incorrect").show();
                }
                else{
                    /*****************************************
                     *  from ussd parse to uri
                     */
                    String hash = Uri.encode("#");
                    int simVersion = Build.VERSION.SDK_INT;
                    TelecomManager telecomManager = (TelecomManager) getSystemService(Context.TELECOM_SERVICE);
                    // Without a TelecomManager nothing happens after the checks pass: no call is
                    // placed and no message is shown.
                    if (telecomManager != null) {
                        PhoneAccountHandle phoneAccountHandle = null;
                        // Starts empty so that below API 23, where call-capable accounts are not
                        // queried, the length stays 0 and the SIM choice below is skipped.
                        PhoneAccountHandle[] simCardInfo = new PhoneAccountHandle[0];
                        if (simVersion >= Build.VERSION_CODES.M) {
                            simCardInfo = telecomManager.getCallCapablePhoneAccounts().toArray(new PhoneAccountHandle[0]);
                        }

                        // The code is prefix, phone, '*', amount, then '#'. The '#' goes in
                        // percent-encoded because a raw '#' in a tel: URI would start a fragment
                        // and be cut off. With phone 70112233 and amount 5000 this gives the
                        // prefix followed by 70112233*5000%23.
                        String ussdd = ussdNetworkSend + phoneValue + "*" + amountValue + hash;
                        Uri uri = Uri.parse("tel:" + ussdd);
                        Intent intent = new Intent(Intent.ACTION_CALL, uri);

                        // with the calling setting on, or a single sim, the system picks the sim
                        SessionManager session = new SessionManager(getApplicationContext());
                        // The empty branch leaves the intent without a phone account extra, so the
                        // system or its dialer chooses the SIM. That happens when the calling
                        // setting is on or when fewer than two call-capable accounts exist.
                        if (session.getCallingSetting() || simCardInfo.length < 2) {

                        } else {
                            /*******************************************************************************
                                    * OM : Si c'est Orange money, forcé la sim celtel
                                    * else cest moov qui marche
                                    */
                            int position = 0;

                            // Only the two prefix fields can be stored in ussdNetworkSend, so any
                            // value not equal to the Moov prefix is treated as the Orange Money
                            // one. In each branch, simOnPhone gives the slot whose carrier name
                            // matches either word, accountOfSlot maps it to a call account, and
                            // the account is attached only from API 23 up.
                            if (ussdNetworkSend.equals(_USSD_MOOV_DEPOSIT_NATIO)) {
                                // c'est moov
                                position = simOnPhone("onatel", "moov");
                                // The call account is the one of the SIM in the slot from simOnPhone.
                                phoneAccountHandle = accountOfSlot(simCardInfo, position);
                                if (simVersion >= Build.VERSION_CODES.M) {
                                    intent.putExtra(TelecomManager.EXTRA_PHONE_ACCOUNT_HANDLE, phoneAccountHandle);
                                }
                            } else {
                                // c'est orange money
                                position = simOnPhone("orange", "celtel");
                                phoneAccountHandle = accountOfSlot(simCardInfo, position);
                                if (simVersion >= Build.VERSION_CODES.M) {
                                    intent.putExtra(TelecomManager.EXTRA_PHONE_ACCOUNT_HANDLE, phoneAccountHandle);
                                }
                            }
                        }

                        // A SecurityException from startActivity is the only failure caught here;
                        // it is logged and then shown to the user as a toast.
                        try {
                            // ACTION_CALL needs the CALL_PHONE permission. Without it nothing is
                            // dialed and the user is told so.
                            startActivity(intent);
                        } catch (SecurityException e) {
                            e.printStackTrace();
                            ToastHelper.error(Toast.LENGTH_SHORT, getApplicationContext(), "Permission d'appel refusée").show();
                        }
                    }
                }
            }
        });
    }


    /**
     * The call account of the SIM in the given slot, matched by subscription id (API 30 on), so
     * the accounts' order and any non-SIM account do not matter; null, and the dialer chooses,
     * when none matches. Below API 30 accounts cannot be matched, and the slot indexes them.
     */
    @SuppressLint("MissingPermission")
    private PhoneAccountHandle accountOfSlot(PhoneAccountHandle[] accounts, int slot) {
        // Below API 30 the slot number is used directly as an index into the accounts array, so
        // this relies on the accounts being listed in slot order.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            return accounts[slot];
        }
        // A slot without an active subscription yields null here, which makes every comparison in
        // the loop below fail.
        SubscriptionInfo sim = SubscriptionManager.from(this).getActiveSubscriptionInfoForSimSlotIndex(slot);
        TelephonyManager tManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        for (PhoneAccountHandle account : accounts) {
            // getSubscriptionId(PhoneAccountHandle), available from API 30, links a call account
            // to its subscription; the first account with the same id is returned.
            if (sim != null && tManager.getSubscriptionId(account) == sim.getSubscriptionId()) {
                return account;
            }
        }
        return null;
    }

    /********************************************************************
     Définir avec quelle sim on va faire l'operation
     */
    @SuppressLint("MissingPermission")
    public int simOnPhone(String operator1, String operator2) {
        TelephonyManager tManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        // Slot 0 is the default answer; below API 22 it is returned as is, with only a log line.
        int position = 0;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            SubscriptionManager subscriptionManager = SubscriptionManager.from(this);
            // Subscriptions are scanned in list order, and the first carrier name that matches
            // either word wins.
            List<SubscriptionInfo> subscriptionInfoList = subscriptionManager.getActiveSubscriptionInfoList();
            for (SubscriptionInfo subscriptionInfo : subscriptionInfoList) {
                CharSequence carrierName = subscriptionInfo.getCarrierName();
                // position is overwritten on every pass, so when no carrier matches, the result is
                // the slot of the last subscription listed, not 0.
                position = subscriptionInfo.getSimSlotIndex();
                String operatorString = carrierName.toString();

                // Only the carrier name is lowercased, so the match works only with lowercase
                // arguments, as both callers pass. It is a substring test: with arguments "abc"
                // and "xyz", a carrier named "ABC Mobile" matches and its slot is returned.
                if (operatorString.toLowerCase().contains(operator1) || operatorString.toLowerCase().contains(operator2)) {
                    return subscriptionInfo.getSimSlotIndex();
                }

            }
            return position;
        } else {
            Log.d("SIM_INFO", "Device does not support multiple SIM cards.");
            return position;
        }
    }

}
