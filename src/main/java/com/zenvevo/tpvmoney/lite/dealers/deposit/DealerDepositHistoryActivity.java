/*
 * Shows the dealer's deposits for one day in a list, with a phone-number search box and a date
 * filter in the action bar. onCreate takes the day from the "dateSelected" extra, or formats
 * today's date from myCalendar. It loads the rows through DepositService.getAllDepositDealer and
 * hands them to DealerTransAdapter. Typing filters the loaded rows and swaps in a new adapter.
 * Picking a date starts this activity again with the new day as an extra and finishes the current
 * one.
 */
package com.zenvevo.tpvmoney.lite.dealers.deposit;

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
import com.zenvevo.tpvmoney.lite.deposit.DepositModel;
import com.zenvevo.tpvmoney.lite.deposit.DepositService;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

public class DealerDepositHistoryActivity extends AppCompatActivity {
    protected DepositService depositService;
    protected DealerTransAdapter customAdapter;
    /**
     * The full list loaded in onCreate; the search filter always reads from this list, so deleting
     * characters brings rows back instead of narrowing an already filtered list further.
     */
    ArrayList<DepositModel> arrayList;
    private ListView listView;
    private EditText search;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_deposit_dealer_list);

        depositService = new DepositService(this);
        listView = (ListView) findViewById(R.id.content_list);
        Intent intent = getIntent();
        // Any extras at all take this branch; if "dateSelected" is missing, datestr is null and
        // that null is what getAllDepositDealer receives.
        if (intent != null && intent.getExtras() != null) {
            String datestr = intent.getStringExtra("dateSelected");
            arrayList = depositService.getAllDepositDealer(datestr);
        } else {
            // myCalendar is a field initialised before onCreate runs, so here it still holds the
            // current time. The pattern gives a two-digit day and month and a four-digit year
            // joined by hyphens, the same form the date picker sends.
            SimpleDateFormat format = new SimpleDateFormat("dd-MM-yyyy");
            String dateString = format.format(myCalendar.getTime());
            arrayList = depositService.getAllDepositDealer(dateString);
        }
        customAdapter = new DealerTransAdapter(this, arrayList, depositService);
        listView.setAdapter(customAdapter);

        search = findViewById(R.id.searchtxt);
        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The match is a case-insensitive substring test on the phone, and a phone shorter
                // than the typed text is skipped before that test. Typing "97" keeps a row with
                // phone "61970000" and drops one with phone "9". Empty text has length 0 and every
                // string contains "", so all rows return.
                int textlength = s.length();
                ArrayList<DepositModel> tempArrayList = new ArrayList<>();
                for (DepositModel c : arrayList) {
                    if (textlength <= c.getCustomerPhone().length()) {
                        if (c.getCustomerPhone().toLowerCase().contains(s.toString().toLowerCase())) {
                            tempArrayList.add(c);
                        }
                    }
                }
                // Show only the deposits whose phone number matches the search text
                customAdapter = new DealerTransAdapter(DealerDepositHistoryActivity.this, tempArrayList, depositService);
                // Setting the adapter to listview
                listView.setAdapter(customAdapter);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_filter, menu);

        return true;
    }

    /**
     * Shared by onCreate, which reads today's date from it, and by the picker, which opens on its
     * current fields and overwrites them with the chosen day.
     */
    final Calendar myCalendar = Calendar.getInstance();

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if ((item.getItemId() == R.id.action_filter)) {
            DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {

                @Override
                public void onDateSet(DatePicker view, int year, int monthOfYear,
                                      int dayOfMonth) {
                    // DatePicker months are zero-based just like Calendar.MONTH, so monthOfYear is
                    // stored without adjustment.
                    myCalendar.set(Calendar.YEAR, year);
                    myCalendar.set(Calendar.MONTH, monthOfYear);
                    myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                    SimpleDateFormat format = new SimpleDateFormat("dd-MM-yyyy");
                    String dateString = format.format(myCalendar.getTime());

                    // Reopen this screen with the chosen date
                    Intent intent = new Intent(getApplicationContext(), DealerDepositHistoryActivity.class);
                    intent.putExtra("dateSelected", dateString);
                    startActivity(intent);
                    // finish() removes the current screen, so pressing back does not return to the
                    // list for the previous day.
                    finish();
                }

            };
            new DatePickerDialog(DealerDepositHistoryActivity.this, date, myCalendar.get(Calendar.YEAR),
                    myCalendar.get(Calendar.MONTH), myCalendar.get(Calendar.DAY_OF_MONTH)).show();

            return true;
        }

        // Items other than the filter fall through to the default handling.
        return super.onOptionsItemSelected(item);
    }
}
