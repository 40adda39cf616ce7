/*
 * Shows the deposits saved on one day in a list and lets the user narrow the list, widen the
 * search or change the day. onCreate loads the day from the "dateSelected" extra, or today's date
 * when there are no extras, both as dd-MM-yyyy text matching DepositService's created_at values.
 * Typing filters the loaded arrayList in memory. The global search dialog replaces arrayList with
 * a database search by phone across all dates, and picking a date restarts the activity with a new
 * extra.
 */
package com.zenvevo.tpvmoney.lite.deposit;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.zenvevo.tpvmoney.lite.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

import toast.ToastHelper;

public class HistoryDepositActivity extends AppCompatActivity {

    protected DepositService depositService;
    /**
     * Source list for the typing filter: loaded in onCreate and replaced by the global search, but
     * never changed by the filter itself.
     */
    ArrayList<DepositModel> arrayList;
    protected DepositAdapter customAdapter;
    private ListView listView;
    private EditText search;

    //For calander Dialogue
    final Calendar myCalendar = Calendar.getInstance();

    //Custom alert
    public void customPopupSearch() {

        AlertDialog dialog;
        Button resetSearch;

        AlertDialog.Builder infomAlert = new AlertDialog.Builder(this);

        infomAlert.setIcon(R.drawable.app_test_logo);
        infomAlert.setTitle("Recherche globale");

        // Infom builder
        LayoutInflater layoutInflater = getLayoutInflater();
        View viewHandlerCustomer = layoutInflater.inflate(R.layout.custom_search, null);
        infomAlert.setView(viewHandlerCustomer);
        infomAlert.setCancelable(true);

        dialog = infomAlert.show();

        resetSearch = viewHandlerCustomer.findViewById(R.id.search_full);
        EditText phoneNumber = viewHandlerCustomer.findViewById(R.id.search_phone_reset);

        resetSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // The results replace arrayList, so later typing in the search field filters
                    // these results rather than the day's deposits.
                    arrayList = depositService.searchDataPhoneAllTransaction(phoneNumber.getText().toString());
                    customAdapter = new DepositAdapter(HistoryDepositActivity.this, arrayList, depositService);
                    listView.setAdapter(customAdapter);

                    // The dialog closes only on success; after an exception it stays open and the
                    // message is shown as a toast.
                    dialog.dismiss();

                } catch (final Exception e) {
                    e.printStackTrace();
                    ToastHelper.error(Toast.LENGTH_SHORT, getApplicationContext(), e.getMessage()).show();
                }
            }
        });
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_history_deposit);

        depositService = new DepositService(HistoryDepositActivity.this);
        listView = findViewById(R.id.historyList);

        Intent intent = getIntent();
        if (intent != null && intent.getExtras() != null) {

            String dateSelected = intent.getStringExtra("dateSelected");
            arrayList = depositService.getAllDepositByDate(dateSelected);

        } else {

            // Without extras, today's date is formatted like newDeposit's created_at so that the
            // equality query finds today's rows.
            String date_ = new SimpleDateFormat("dd-MM-yyyy").format(myCalendar.getTime());
            arrayList = depositService.getAllDepositByDate(date_);
        }

        customAdapter = new DepositAdapter(HistoryDepositActivity.this, arrayList, depositService);

        listView.setAdapter(customAdapter);

        //Search text change lister
        search = findViewById(R.id.search_input);
        search.addTextChangedListener(new TextWatcher() {

            public void afterTextChanged(Editable arg0) {
            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

                ArrayList<DepositModel> listnew = new ArrayList<>();

                // Filters the full arrayList rather than the list on screen, so deleting
                // characters brings matches back, and an empty query matches every item because
                // contains("") is true. For example, typing "50" keeps deposits whose phone or
                // amount contains 50.
                for (DepositModel item : arrayList) {

                    if (item.getCustomerPhone().toLowerCase().contains(s.toString().toLowerCase()) ||
                            item.getDepositAmount().toLowerCase().contains(s.toString().toLowerCase())) {

                        listnew.add(item);
                    }
                }

                // A new adapter is built on each keystroke instead of the existing one being
                // updated.
                customAdapter = new DepositAdapter(HistoryDepositActivity.this, listnew, depositService);
                listView.setAdapter(customAdapter);
            }
        });


    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        if (id == R.id.search_devise) {

            customPopupSearch();
            return true;

        } else if (id == R.id.search_by_date) {

            DatePickerDialog.OnDateSetListener mDateSetListener = new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker view, int year, int month,
                                      int dayOfMonth) {

                    // myCalendar supplied the picker's starting day; here it is set to the chosen
                    // day and formatted as dd-MM-yyyy.
                    myCalendar.set(Calendar.YEAR, year);
                    myCalendar.set(Calendar.MONTH, month);
                    myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);

                    String date = new SimpleDateFormat("dd-MM-yyyy").format(myCalendar.getTime());

                    Intent intent = new Intent(getApplicationContext(), HistoryDepositActivity.class);
                    intent.putExtra("dateSelected", date);
                    startActivity(intent);
                    // Instead of reloading in place, a new instance is started with the date extra
                    // and this one is finished, so onCreate reloads the list. The new instance's
                    // myCalendar starts at the current time, so the picker opens on today again.
                    finish();

                }

            };
            new DatePickerDialog(this, mDateSetListener,
                    myCalendar.get(Calendar.YEAR),
                    myCalendar.get(Calendar.MONTH),
                    myCalendar.get(Calendar.DAY_OF_MONTH)).show();

            return true;
        }

        return super.onOptionsItemSelected(item);
    }


}
