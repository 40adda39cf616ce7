/*
 * Shows one withdrawal or deposit, found by the "depositRefs" and "type" extras, and lets the user
 * print it, attach a CNI or toggle whether it counts in the statistics. onCreate reads the first
 * record the matching service returns and copies its values into views and into string fields. The
 * print button, the CNI dialog and the options menu read those fields later, so everything depends
 * on onCreate's load having run first. Writes go back through WithdralService or DepositService
 * keyed by refs, chosen by the same type test used when loading.
 */
package com.zenvevo.tpvmoney.lite.withdral;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.zenvevo.tpvmoney.lite.R;
import com.zenvevo.tpvmoney.lite.deposit.DepositModel;
import com.zenvevo.tpvmoney.lite.deposit.DepositService;
import com.zenvevo.tpvmoney.lite.payinvoice.PrintingDetailActivity;

import java.util.ArrayList;

import toast.ToastHelper;

public class ShowDetailTransActivity extends AppCompatActivity {

    ArrayList<WithdralModel> arrayListWithdrall;
    ArrayList<DepositModel> arrayListDeposit;
    protected WithdralService withdralservice;
    protected DepositService depositService;

    TextView amount;
    TextView smsDetail;
    TextView cni;
    TextView showType;
    TextView phoneNumber;
    /**
     * Start empty, but the intent extras replace them, and getStringExtra gives null for a missing
     * extra.
     */
    String refs = "";
    String type = "";
    String stringCni = "";
    String stringPhone = "";
    String stringMontant = "";
    String stringType = "";
    /**
     * Copied from the loaded record and never reread here. Null means the operation counts in the
     * statistics; any other value means it is excluded.
     */
    String exclude = "";
    /**
     * Phone used for the CNI lookup, while stringPhone holds the same value for the printed text.
     */
    String phoneString = "";
    Button printBtn;
    Button btnCheckCni;

    @SuppressLint("SetTextI18n")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.information_detail);

        amount = findViewById(R.id.amount_);
        cni = findViewById(R.id.cni);
        phoneNumber = findViewById(R.id.phoneNumber);
        showType = findViewById(R.id.showTypeSms);
        smsDetail = findViewById(R.id.smsDetail);
        printBtn = findViewById(R.id.printBtn);
        btnCheckCni = findViewById(R.id.btnCheckCni);

        // The listener reads the string fields at click time, so it prints the values loaded
        // further down. For a withdrawal of 5000 with no CNI the text is "Retrait\nMontant: 5000
        // F\nTel: …\nCNI: null", since concatenating a null gives "null".
        printBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ShowDetailTransActivity.this, PrintingDetailActivity.class);
                intent.putExtra("print", stringType + "\nMontant: " + stringMontant + "\nTel: " + stringPhone + "\nCNI: " + stringCni);
                startActivity(intent);
            }
        });

        withdralservice = new WithdralService(this);
        depositService = new DepositService(this);

        Intent intent = getIntent();
        if (intent != null){
            refs = intent.getStringExtra("depositRefs");
            type = intent.getStringExtra("type");
        }

        // Any exception while loading ends in the catch below. This includes a null type, or an
        // empty result list where get(0) throws. Views set before the failure keep their text.
        try {

            // Only "withdrall" reads the withdrawal service; any other non-null type is treated as
            // a deposit.
            if(type.equals("withdrall")){

                showType.setText("Retrait");
                stringType = "Retrait";
                // Only the first record of the lookup is shown, printed and used later.
                arrayListWithdrall= withdralservice.getWithdralByRefs(refs);
                cni.setText(arrayListWithdrall.get(0).getCustomerCni());
                stringCni = arrayListWithdrall.get(0).getCustomerCni();
                amount.setText(arrayListWithdrall.get(0).getDepositAmount() + " F");
                phoneNumber.setText(arrayListWithdrall.get(0).getCustomerPhone());
                phoneString = arrayListWithdrall.get(0).getCustomerPhone();
                smsDetail.setText(arrayListWithdrall.get(0).getMessage());
                exclude = arrayListWithdrall.get(0).getExclude();
                stringMontant = arrayListWithdrall.get(0).getDepositAmount() + " F";
                stringPhone = arrayListWithdrall.get(0).getCustomerPhone();

            }else{

                showType.setText("Dépôt");
                stringType = "Depot";
                // Same steps as the withdrawal branch, reading a DepositModel from the deposit
                // service.
                arrayListDeposit= depositService.getDepositByRefs(refs);
                cni.setText(arrayListDeposit.get(0).getCustomerCni());
                stringCni = arrayListDeposit.get(0).getCustomerCni();
                amount.setText(arrayListDeposit.get(0).getDepositAmount() + " F");
                phoneNumber.setText(arrayListDeposit.get(0).getCustomerPhone());
                phoneString = arrayListDeposit.get(0).getCustomerPhone();
                smsDetail.setText(arrayListDeposit.get(0).getMessage());
                exclude = arrayListDeposit.get(0).getExclude();
                stringMontant = arrayListDeposit.get(0).getDepositAmount() + " F";
                stringPhone = arrayListDeposit.get(0).getCustomerPhone();
            }

            /** evenement de rechercher sur db la CNI utilisé precedemment
             * par ce client pour l'associer à cette transaction.
             */
            if (stringCni == null){

                // The button is made visible only here, when the loaded CNI is null; an empty
                // string does not reach this branch.
                btnCheckCni.setVisibility(View.VISIBLE);
                btnCheckCni.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        AlertDialog.Builder builder = new AlertDialog.Builder(ShowDetailTransActivity.this);
                        builder.setTitle("Message");
                        builder.setMessage("Lorsque ce client est régulier et qu'une CNI a été utilisée précédemment, " +
                                "nous pourrons relier cette transaction à la même CNI.");
                        // Not cancelable, so only Annuler or Continuer closes the dialog.
                        builder.setCancelable(false);
                        builder.setNegativeButton("Annuler", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        builder.setPositiveButton("Continuer", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                if(type.equals("withdrall")){
                                    // Looks up a CNI stored earlier for this phone. When the
                                    // result equals "", a warning is shown and nothing is written.
                                    String savedCni = depositService.getCniFromLoyalCustomer(phoneString,"withdrall");
                                    if (savedCni.equals("")){
                                        ToastHelper.warning(getApplicationContext(),"Aucune CNI enregistrée précedemment").show();
                                    }else{
                                        WithdralService withdralService =  new WithdralService(getApplicationContext());
                                        // Stores the found CNI on this withdrawal, keyed by refs.
                                        withdralService.updateIdentityDataById(refs,savedCni);
                                        ToastHelper.success(getApplicationContext(),"Enregistrée avec succès").show();
                                    }
                                }else{
                                    // Unlike the withdrawal branch, this one trims the phone
                                    // before the lookup.
                                    String savedCni = depositService.getCniFromLoyalCustomer(phoneString.trim(),"withdrall");
                                    if (savedCni.equals("")){
                                        ToastHelper.warning(getApplicationContext(),"Aucune CNI enregistrée précedemment").show();
                                    }else{
                                        DepositService depositService =  new DepositService(getApplicationContext());
                                        // Stores the found CNI on this deposit, keyed by refs.
                                        depositService.updateIdentityDataById(refs,savedCni);
                                        ToastHelper.success(getApplicationContext(),"Enregistrée avec succès").show();
                                    }
                                }
                            }
                        });
                        builder.show();

                    }
                });
            }

        }catch (Exception e){
            // Shows the exception's message as a short error toast instead of letting onCreate
            // fail.
            ToastHelper.error(Toast.LENGTH_SHORT,getApplicationContext(),e.getMessage()).show();
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.action_bt_calendar, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // In this screen the menu item with this id opens the exclude dialog, not a date picker.
        if(id == R.id.ic_calendar) {

            String msg;

            // Asks to include the operation again when it is currently excluded, and to exclude it
            // otherwise.
            if(exclude != null){
                msg = "Voulez vous que cette opération soit maintenant prise en compte dans le bilan ?";
            }else{
                msg = "Voulez vous que cette opération ne soit pas prise en compte dans les statistiques ?";
            }

            AlertDialog.Builder builder = new AlertDialog.Builder(ShowDetailTransActivity.this);
            builder.setTitle("Message");
            builder.setMessage(msg);
            builder.setCancelable(false);
            builder.setNegativeButton("Annuler", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            builder.setPositiveButton("Oui", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                    // The flag toggles from the value read in onCreate: null is written as "true",
                    // and anything else is cleared to null. Each type writes through its own
                    // service.
                    if(type.equals("withdrall")){
                        if(exclude == null){
                            ToastHelper.success(getApplicationContext(),"Enregistré: Cette opération ne sera prise en compte dans le bilan").show();
                            withdralservice.updateExludeById(refs,"true");
                        }else {
                            ToastHelper.warning(getApplicationContext(),"Enregistré").show();
                            withdralservice.updateExludeById(refs,null);
                        }
                    }else{
                        if(exclude == null){
                            ToastHelper.success(getApplicationContext(),"Enregistré: Cette opération ne sera prise en compte dans le bilan").show();
                            depositService.updateExludeById(refs,"true");
                        }else {
                            ToastHelper.warning(getApplicationContext(),"Enregistré").show();
                            depositService.updateExludeById(refs,null);
                        }
                    }
                }
            });
            builder.show();

            return true;

        }

        return super.onOptionsItemSelected(item);
    }
}
