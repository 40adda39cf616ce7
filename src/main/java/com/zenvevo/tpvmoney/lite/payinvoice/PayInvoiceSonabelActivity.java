/*
 * Lists the stored invoices, filters them as the user types in the search field, and opens the new
 * invoice screen from the floating button. The full list is read from PayInvoiceSonabelService
 * once in onCreate and kept in arrayList as the source for every search. Each text change builds a
 * fresh adapter over the matching subset and sets it on the ListView. onStart and onStop only call
 * their superclass, so the list is not reloaded when the user returns from the new invoice screen.
 */
package com.zenvevo.tpvmoney.lite.payinvoice;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.zenvevo.tpvmoney.lite.R;

import java.util.ArrayList;

public class PayInvoiceSonabelActivity extends AppCompatActivity {

    ArrayList<PayInvoiceSonabelModel> arrayList;
    protected PayInvoiceSonabelService payInvoiceService;
    protected PayInvoiceAdapter customAdapter;
    private ListView listView;
    private FloatingActionButton floatingActionButton;
    private EditText search;
    @Override
    public void onStart() {
        super.onStart();

    }

    @Override
    public void onStop() {
        super.onStop();

    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payinvoice_sonabel);

        payInvoiceService = new PayInvoiceSonabelService(this);

        listView = (ListView) findViewById(R.id.listView);

        floatingActionButton = (FloatingActionButton) findViewById(R.id.floatingActionButton);

        // Loaded only here. Every search filters this full list, so clearing the search text shows
        // all invoices again.
        arrayList = payInvoiceService.getAllInvoice();

        customAdapter = new PayInvoiceAdapter(this, arrayList, payInvoiceService);

        listView.setAdapter(customAdapter);

        floatingActionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getApplicationContext(), NewInvoiceSONABEL.class));
            }
        });

        search = (EditText) findViewById(R.id.search);

        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                int txtLength = s.length();

                ArrayList<PayInvoiceSonabelModel> mFilteredList = new ArrayList<>();

                // Keeps the invoices whose account number or name contains the text, ignoring case
                for(PayInvoiceSonabelModel item : arrayList) {
                    // Example: typing "AB" matches an account number "12ab" or a name "Tabac".
                    // String.valueOf turns a null field into "null", which then matches searches
                    // such as "nul".
                    if (String.valueOf(item.getAccountNumber()).toLowerCase().contains(s.toString().toLowerCase())
                            || String.valueOf(item.getNameOfCompt()).toLowerCase().contains(s.toString().toLowerCase()))
                        mFilteredList.add(item);
                }

                // The field is replaced as well, so customAdapter always refers to the adapter the
                // list is showing.
                customAdapter = new PayInvoiceAdapter(PayInvoiceSonabelActivity.this, mFilteredList, payInvoiceService);
                listView.setAdapter(customAdapter);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }
}
