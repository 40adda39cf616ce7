/*
 * Lets the user type identity document details by hand and saves them as one text block on a
 * withdrawal or deposit record. A spinner offers four document types, and its selection listener
 * copies the chosen label into dataselected. The save button joins that label with the three text
 * fields. It writes the result through WithdralService or DepositService, chosen by the type
 * extra, for the record named by the depositRefs extra.
 */
package com.zenvevo.tpvmoney.lite.ocr;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.appcompat.app.AppCompatActivity;

import com.zenvevo.tpvmoney.lite.R;
import com.zenvevo.tpvmoney.lite.deposit.DepositService;
import com.zenvevo.tpvmoney.lite.withdral.WithdralService;

import toast.ToastHelper;

public class WriteCniActivity extends AppCompatActivity {

    Spinner selectedOption;

    EditText cniEdt, dateBegin, otherInfo;

    Button btnSave;

    String[] all_data_spinner;

    ArrayAdapter<String> adapterSpinner;

    String refs = "";
    String type = "";

    /**
     * Empty until the spinner's selection listener first runs; after that it holds one of the four
     * labels.
     */
    String dataselected = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_write_cni);

        selectedOption = (Spinner) findViewById(R.id.selectedOption);

        cniEdt = (EditText) findViewById(R.id.cniEdt);

        dateBegin = (EditText) findViewById(R.id.dateBegin);

        otherInfo = (EditText) findViewById(R.id.otherInfo);

        btnSave = (Button) findViewById(R.id.btnSave);

        Intent intent = getIntent();

        // The order of this array must match the switch in onItemSelected, which maps positions 0
        // to 3 back to these same labels.
        all_data_spinner = new String[] {
                "CNI",
                "PASSPORT",
                "CARTE MILITAIRE",
                "CARTE REFUGIÉ"
        };

        // No dropdown layout is set, so simple_list_item_1 draws both the closed spinner and its
        // open list.
        adapterSpinner = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, all_data_spinner);

        selectedOption.setAdapter(adapterSpinner);

        if(intent != null) {
            this.refs = intent.getStringExtra("depositRefs");
            this.type = intent.getStringExtra("type");
        }

        selectedOption.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Example: choosing the third entry gives position 2 and sets "CARTE MILITAIRE". A
                // position outside 0 to 3 leaves the previous value.
                switch (position) {
                    case 0:
                        dataselected = "CNI";
                        break;
                    case 1:
                        dataselected = "PASSPORT";
                        break;

                    case 2:
                        dataselected = "CARTE MILITAIRE";
                        break;

                    case 3:
                        dataselected = "CARTE REFUGIÉ";
                        break;
                }
            }

            // Nothing is done when the selection is cleared, so the last label stays in
            // dataselected.
            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Example: CNI, "A1", "X", "Y" gives "CNI\nA1\nDate délivrance= X\nExpire le= Y".
                // The otherInfo text, the expiry date and more, follows the expiry label.
                String info = dataselected+ "\n"+ cniEdt.getText().toString()+ "\nDate délivrance= "+ dateBegin.getText().toString()+ ""
                        + "\nExpire le= " + otherInfo.getText().toString();

                // Only "withdrall" routes to WithdralService; any other non-null type saves
                // through DepositService.
                if(type.equals("withdrall")) {
                    WithdralService withdralService = new WithdralService(getApplicationContext());
                    withdralService.updateIdentityDataById(refs, info);
                    ToastHelper.success(getApplicationContext(), "Enregistré").show();
                } else {
                    DepositService depositService = new DepositService(getApplicationContext());
                    depositService.updateIdentityDataById(refs, info);
                    ToastHelper.success(getApplicationContext(), "Enregistré").show();
                }
            }
        });
    }
}
