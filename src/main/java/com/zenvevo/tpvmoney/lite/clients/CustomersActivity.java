/*
 * Lists stored customers, filters them by phone as the user types, and adds new ones. onCreate
 * builds one CustomersService and an adapter over its full list, and the search watcher swaps in a
 * fresh adapter on each keystroke. The floating button opens a form dialog. Its save writes
 * through its own service and then relaunches this activity, so the list is read again. The OCR
 * button hands off to the card-scanning screen.
 */
package com.zenvevo.tpvmoney.lite.clients;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.zenvevo.tpvmoney.lite.R;

import java.util.ArrayList;

import toast.ToastHelper;

public class CustomersActivity extends AppCompatActivity
{
    private EditText cniEdt, fullName, phoneNumber, address, custSearch;
    private EditText customer_phone_number;
    private ImageView userPhoto;
    private ListView custListView;
    /**
     * The list the search last read from the store; it is replaced on each keystroke, not filtered
     * in place.
     */
    private ArrayList<CustomersModel> custArrayList;
    /**
     * One store service shared by the initial load, the search watcher and every adapter built
     * here.
     */
    private CustomersService cServie;
    protected CustomersAdapter custAdapter;
    CustomersModel custModel;

    /**
     * Builds the add-contact dialog from the customer_form layout. The name and phone fields are
     * looked up in that inflated view, since they exist only in the dialog.
     */
    public void customAlertDialog()
    {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        LayoutInflater inflater = this.getLayoutInflater();
        int layout = R.layout.customer_form;
        View dialogView = inflater.inflate(layout, null);
        dialogBuilder.setIcon(R.drawable.icon_android);
        dialogBuilder.setTitle("Ajouter un contact");
        dialogBuilder.setView(dialogView);
        dialogBuilder.setCancelable(true);

        // show() both builds and displays the dialog; the returned handle lets the save handler
        // close it later.
        AlertDialog b = dialogBuilder.show();

        Button saveBtn = dialogView.findViewById(R.id.save_customer_btn);
        EditText fullName = dialogView.findViewById(R.id.name_edt_customer);
        EditText customer_phone_number = dialogView.findViewById(R.id.phone_number_customer);

        saveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                try
                {
                    // Only the phone is required; an empty name is still saved, as an empty
                    // string.
                    if(customer_phone_number.getText().toString().isEmpty() )
                    {
                        ToastHelper.error(Toast.LENGTH_SHORT, getApplicationContext(), "Veuillez remplir correctement").show();
                    }
                    else
                    {
                        // Id, card number and location are passed as empty strings, and
                        // addAgentByDealer stores an empty card number whatever the model holds.
                        CustomersModel cstModel = new CustomersModel("",
                                fullName.getText().toString(), customer_phone_number.getText().toString(),"", ""  );
                        CustomersService customersService = new CustomersService(getApplicationContext());
                        customersService.addAgentByDealer(cstModel);
                        b.cancel();
                        ToastHelper.success(getApplicationContext(), "Enregistré").show();

                        // Starting a new copy of this screen and finishing the current one reloads
                        // the list from the store, so the new contact shows up.
                        Intent intent = new Intent(getApplicationContext(), CustomersActivity.class);
                        startActivity(intent);
                        finish();
                    }

                }catch (Exception e){ e.printStackTrace(); }
            }
        });
    }
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customers);
        // Created before the list and the search watcher, which both use it.
        cServie = new CustomersService(this);

        FloatingActionButton fab = findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                customAlertDialog();
            }
        });
        findViewById(R.id.btnOcrCustomer).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                startActivity(new Intent(getApplicationContext(), OCRCustomerActivity.class));
            }
        });
        custListView = findViewById(R.id.cust_list_view);
        // If reading the store throws, the trace is printed and the list has no adapter until the
        // first search sets one.
        try
        {
            custArrayList = cServie.getAllCustomers();
            custAdapter = new CustomersAdapter(this, custArrayList, cServie);
            custListView.setAdapter(custAdapter);

        }catch (Exception e){e.printStackTrace();}


        custSearch = findViewById(R.id.serchCustomer);

        custSearch.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
                // Each change rebuilds the filtered list from the stored customers, read again so
                // that a deleted one stays out. Matching is case-insensitive and may occur
                // anywhere in the phone number. A phone shorter than the query is skipped before
                // the contains test. An empty query keeps every customer.
                int textLength = s.length();
                custArrayList = cServie.getAllCustomers();

                ArrayList<CustomersModel> tempArrayList = new ArrayList<>();
                for(CustomersModel custodel:custArrayList)
                {
                    //if the existing elements contains the search input
                    if (textLength <= custodel.getPhone().length())
                    {
                        // For the query "77", a phone "771234" passes the length check (2 <= 6)
                        // and matches. A phone "7" is skipped because 2 > 1.
                        if(custodel.getPhone().toLowerCase().contains(s.toString().toLowerCase()))
                        {
                            //adding the element to filtered list
                            tempArrayList.add(custodel);
                        } } }
                // show the filtered list through a new adapter
                custAdapter = new CustomersAdapter(CustomersActivity.this, tempArrayList, cServie);
                // The new adapter redraws the list from the filtered copy; long-press deletes then
                // remove rows from that copy only.
                custListView.setAdapter(custAdapter);
                
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }


}
