/*
 * Lists withdrawal records for one day under the "Remboursements" title and lets the user filter
 * them by phone or pick another day. onCreate loads the day's records from WithdralService into
 * arrayList and wraps them in a WithdralAdapter. Each keystroke in the search field builds a new
 * adapter over a filtered copy of that same arrayList. Picking a date from the menu does not
 * reload in place: it starts a new instance of this activity with the date as an extra and
 * finishes the current one, so the new onCreate loads that day.
 */
package com.zenvevo.tpvmoney.lite.withdral;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.zenvevo.tpvmoney.lite.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

public class RefundDealerActivity extends AppCompatActivity{

    /**
     * Full list for the shown day. The search filter only reads it and never changes it, so
     * clearing the query brings every row back.
     */
    ArrayList<WithdralModel> arrayList;
    private ListView listView;
    private EditText search;
    protected WithdralAdapter customAdapter;
    protected WithdralService withdralservice;
    /**
     * Shared by the default-day branch and the date picker. It starts at the current time; the
     * picker opens on its day and then writes the chosen day into it.
     */
    final Calendar myCalendar = Calendar.getInstance();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        getSupportActionBar().setTitle("Remboursements");

        withdralservice = new WithdralService(this);
        listView = findViewById(R.id.listViewWithdrall);

        /**
         * Afficher la liste par default de la date du jour, si aucune
         * date n'a été formulée
         */
        Intent intent = getIntent();
        // Any extra at all selects this branch, and the "dateSelected" string, even if absent, is
        // passed to the service as is.
        if (intent != null && intent.getExtras() !=null) {
            String dateSelected = intent.getStringExtra("dateSelected");
            arrayList = withdralservice.getAllWithdrallByDate(dateSelected);
        }else {
            /** date du jour par default */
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

                for (WithdralModel c : arrayList) {
                    // A record whose phone is shorter than the typed text is skipped before the
                    // substring test. A missing phone is matched as the "null" text its row shows.
                    if( (textlength <= String.valueOf(c.getCustomerPhone()).length()) ){
                        if (String.valueOf(c.getCustomerPhone()).toLowerCase().contains(constraint.toString().toLowerCase())){
                            tempArrayList.add(c);
                        }
                    }
                }
                // A new adapter is built on each change instead of altering the old one's list,
                // which keeps arrayList whole for the next keystroke.
                customAdapter = new WithdralAdapter(RefundDealerActivity.this,tempArrayList,withdralservice);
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

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        if(id == R.id.ic_calendar){

            DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {

                @Override
                public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

                    // DatePicker numbers months from 0, as Calendar does, so monthOfYear 2 sets
                    // March, which the pattern formats as "03".
                    myCalendar.set(Calendar.YEAR,year);
                    myCalendar.set(Calendar.MONTH,monthOfYear);
                    myCalendar.set(Calendar.DAY_OF_MONTH,dayOfMonth);
                    String dateSelected = new SimpleDateFormat("dd-MM-yyyy").format(myCalendar.getTime());

                    // Relaunching with the date and then finishing keeps a single list screen on
                    // the back stack instead of one per date picked.
                    Intent intent = new Intent(getApplicationContext(),RefundDealerActivity.class);
                    intent.putExtra("dateSelected",dateSelected);
                    startActivity(intent);
                    finish();
                }
            };

                new DatePickerDialog(RefundDealerActivity.this, date, myCalendar
                    .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                    myCalendar.get(Calendar.DAY_OF_MONTH)).show();

            return true;
        }

        return super.onOptionsItemSelected(item);
    }

}
