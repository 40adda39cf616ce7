/*
 * Lists withdrawal records for one day and lets the user narrow them by phone or amount, search
 * every transaction by phone, or pick another day. onCreate loads the day into arrayList and shows
 * it through a WithdralAdapter. The text filter and the global search both rebuild the adapter:
 * the filter over a copy of arrayList, the search by replacing arrayList itself. A date picked
 * from the menu relaunches this activity with a "dateSelected" extra and finishes the current
 * instance, so the next onCreate loads that day.
 */
package com.zenvevo.tpvmoney.lite.withdral;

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

public class WithdralActivity extends AppCompatActivity{

    /**
     * Base list for the keystroke filter. A global search replaces it, so after a search the
     * filter narrows the search results rather than the day's list.
     */
    ArrayList<WithdralModel> arrayList;
    private ListView listView;
    private EditText search;
    protected WithdralAdapter customAdapter;
    protected WithdralService withdralservice;
    final Calendar myCalendar = Calendar.getInstance();


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        withdralservice = new WithdralService(this);
        listView = findViewById(R.id.listViewWithdrall);

        Intent intent = getIntent();
        // Any extra selects the date branch, and the "dateSelected" value is passed on as is.
        if (intent != null && intent.getExtras() !=null) {
            String dateSelected = intent.getStringExtra("dateSelected");
            arrayList = withdralservice.getAllWithdrallByDate(dateSelected);
        }else {
            // Today's key uses the same "dd-MM-yyyy" pattern the picker writes, so both paths
            // query the service in one format.
            SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
            String currentDateandTime = sdf.format(myCalendar.getTime());
            arrayList = withdralservice.getAllWithdrallByDate(currentDateandTime);
        }
        customAdapter = new WithdralAdapter(this,arrayList,withdralservice);
        listView.setAdapter(customAdapter);

        //Analyse de saisie dans la barre de recherche.
        search = findViewById(R.id.search_);
        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence constraint, int start, int before, int count) {

                int textlength = constraint.length();

                ArrayList<WithdralModel> tempArrayList = new ArrayList<WithdralModel>();

                // Matching ignores case and accepts a hit in either the phone or the amount. It
                // always starts from arrayList, so a shorter query widens the result. A missing
                // phone is matched as the "null" text that its row shows.
                for (WithdralModel c : arrayList) {
                        // For example, the query "50" keeps a record whose amount is "5000" even
                        // when its phone holds no "50".
                        if (String.valueOf(c.getCustomerPhone()).toLowerCase().contains(constraint.toString().toLowerCase()) || c.getDepositAmount().toLowerCase().contains(constraint.toString().toLowerCase()) ){
                            tempArrayList.add(c);
                        }
                }
                // Builds a new adapter over the filtered copy so arrayList stays whole for the
                // next change.
                customAdapter = new WithdralAdapter(WithdralActivity.this,tempArrayList,withdralservice);
                listView.setAdapter(customAdapter);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.menu_calendar, menu);
        return true;
    }

    /**
     * Opens a dialog where a phone number is typed and looked up in all transactions; the results
     * replace the shown list.
     */
    public void customPopupSearch(){

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Recherche globale");
        builder.setIcon(R.mipmap.ic_launcher);
        LayoutInflater inflater = this.getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.global_search, null);

        builder.setCancelable(true);
        builder.setView(dialogView);

        // show() returns the dialog so the button listener can dismiss it. The views are looked up
        // in dialogView only after the dialog is shown.
        final AlertDialog dialog = builder.show();

        Button btnVerrifie_phone = dialogView.findViewById(R.id.btnSearch);
        final EditText phoneNumber = dialogView.findViewById(R.id.numberEdit);

        //Recherche du numero saisi dans toutes les transactions
        btnVerrifie_phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Replaces arrayList itself, not a copy, so later keystroke filtering works on
                    // these results.
                    arrayList = withdralservice.searchDataPhoneAllTransaction(phoneNumber.getText().toString());
                    customAdapter = new WithdralAdapter(WithdralActivity.this,arrayList,withdralservice);
                    listView.setAdapter(customAdapter);
                    // The dialog closes only after the list is replaced. On an exception it stays
                    // open and the message is shown as an error toast.
                    dialog.dismiss();

                } catch (Exception e) {
                    e.printStackTrace();
                    ToastHelper.error(Toast.LENGTH_SHORT,getApplicationContext(),e.getMessage()).show();
                }
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        // ic_search opens the global search popup and ic_calendar the date picker; other items go
        // to the superclass.
        if(id == R.id.ic_search){

            customPopupSearch();
            return true;
        }
        if(id == R.id.ic_calendar){

            DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {

                @Override
                public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

                    // DatePicker numbers months from 0, as Calendar does, so monthOfYear 0 sets
                    // January and formats as "01".
                    myCalendar.set(Calendar.YEAR,year);
                    myCalendar.set(Calendar.MONTH,monthOfYear);
                    myCalendar.set(Calendar.DAY_OF_MONTH,dayOfMonth);
                    String dateSelected = new SimpleDateFormat("dd-MM-yyyy").format(myCalendar.getTime());

                    // Relaunch with the date and finish, so the back stack keeps a single list
                    // screen.
                    Intent intent = new Intent(getApplicationContext(),WithdralActivity.class);
                    intent.putExtra("dateSelected",dateSelected);
                    startActivity(intent);
                    finish();
                }
            };

            new DatePickerDialog(WithdralActivity.this, date, myCalendar
                    .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                    myCalendar.get(Calendar.DAY_OF_MONTH)).show();

            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
