/*
 * Shows, for one day, the deposit, withdrawal and invoice totals for the "orange" and "moov"
 * networks. onCreate reads the day from the "date" extra, uses it as the action bar title, binds
 * the views and then calls calculateOper. calculateOper runs six service queries, sums the amounts
 * and writes six labels. Tapping the graph card opens GraphiqueActivity.
 */
package com.zenvevo.tpvmoney.lite.history;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.zenvevo.tpvmoney.lite.R;
import com.zenvevo.tpvmoney.lite.deposit.DepositModel;
import com.zenvevo.tpvmoney.lite.deposit.DepositService;
import com.zenvevo.tpvmoney.lite.payinvoice.PayInvoiceSonabelModel;
import com.zenvevo.tpvmoney.lite.payinvoice.PayInvoiceSonabelService;
import com.zenvevo.tpvmoney.lite.statistique.GraphiqueActivity;
import com.zenvevo.tpvmoney.lite.withdral.WithdralModel;
import com.zenvevo.tpvmoney.lite.withdral.WithdralService;

import java.util.List;

import toast.ToastHelper;

public class DetailRapportHistoryActivity extends AppCompatActivity {

    String date = "";

    TextView omDepositAmountTxt,omWithdralAmountTxt,omFactureAmountTxt;
    TextView moovDepositAmountTxt,moovWithdralAmountTxt,moovFactureAmountTxt;
    TextView totalAmount;
    CardView cardGraphique;


    private DepositService depositService;
    private WithdralService withdralService;
    private PayInvoiceSonabelService payInvoiceSonabelService;


    /**
     * Builds new services on each call, runs one query per network and kind for the given date,
     * and sums the amounts. Deposits and withdrawals are parsed as trimmed ints, so " 500" and
     * "1500" give "Dépot= 2000 FCFA". Invoices are parsed as doubles, so "1000" and "250.5" give
     * "Facture= 1250.5 FCFA", while "1000" alone shows as "1000.0".
     */
    public void calculateOper(String customDateParam){
        int omTotalDepositAmount = 0;
        int omTotalWithdralAmount = 0;
        Double omTotalInvoiceAmount = 0.0;
        int moovTotalDepositAmount = 0;
        int moovTotalWithdralAmount = 0;
        Double moovTotalInvoiceAmount = 0.0;
        withdralService = new WithdralService(DetailRapportHistoryActivity.this);
        depositService = new DepositService(DetailRapportHistoryActivity.this);
        payInvoiceSonabelService = new PayInvoiceSonabelService(DetailRapportHistoryActivity.this);
        // One try covers all six queries in this order: moov deposit, moov withdrawal, moov
        // invoice, orange invoice, orange deposit, orange withdrawal. If a query throws, or an
        // amount such as "12.5" or "" fails Integer.parseInt, the remaining steps are skipped.
        // Their totals stay 0 and the exception message is shown as a toast.
        try {

            List<DepositModel> moovDepositDetail = depositService.getDepositWhereNetworkByDate("moov", customDateParam);
            for (DepositModel record: moovDepositDetail){
                moovTotalDepositAmount = moovTotalDepositAmount + Integer.parseInt(record.getDepositAmount().trim());
            }

            List<WithdralModel> moovDWithdralDetail = withdralService.getWithdralWhereNetworkByDate("moov", customDateParam);
            for (WithdralModel record2: moovDWithdralDetail){
                moovTotalWithdralAmount = moovTotalWithdralAmount + Integer.parseInt(record2.getDepositAmount().trim());
            }

            List<PayInvoiceSonabelModel> moovInvoiceDetail = payInvoiceSonabelService.getAllInvoiceWhereByCustomDate("moov",customDateParam);
            for (PayInvoiceSonabelModel record4: moovInvoiceDetail){
                moovTotalInvoiceAmount = moovTotalInvoiceAmount + Double.parseDouble(record4.getAmount().trim());
            }

            List<PayInvoiceSonabelModel> omInvoiceDetail = payInvoiceSonabelService.getAllInvoiceWhereByCustomDate("orange",customDateParam);
            for (PayInvoiceSonabelModel record5: omInvoiceDetail){
                omTotalInvoiceAmount = omTotalInvoiceAmount + Double.parseDouble(record5.getAmount().trim());
            }

            List<DepositModel> orangeDepositDetail = depositService.getDepositWhereNetworkByDate("orange", customDateParam);
            for (DepositModel record7: orangeDepositDetail){
                omTotalDepositAmount = omTotalDepositAmount + Integer.parseInt(record7.getDepositAmount().trim());
            }

            List<WithdralModel> orangeDWithdralDetail = withdralService.getWithdralWhereNetworkByDate("orange", customDateParam);
            for (WithdralModel record8: orangeDWithdralDetail){
                omTotalWithdralAmount = omTotalWithdralAmount + Integer.parseInt(record8.getDepositAmount().trim());
            }


        } catch (Exception e){
            e.getStackTrace();
            ToastHelper.error(Toast.LENGTH_SHORT, DetailRapportHistoryActivity.this, e.getMessage()).show();
        }

        // Runs after the try whatever its outcome, so a failure still shows the sums gathered
        // before it. The views bound by initView must already exist at this point.
        omDepositAmountTxt.setText("Dépot= "+omTotalDepositAmount+" FCFA");
        omWithdralAmountTxt.setText("Retrait= "+omTotalWithdralAmount+" FCFA");
        omFactureAmountTxt.setText("Facture= "+omTotalInvoiceAmount+" FCFA");

        moovDepositAmountTxt.setText("Dépot= "+moovTotalDepositAmount+" FCFA");
        moovWithdralAmountTxt.setText("Retrait= "+moovTotalWithdralAmount+" FCFA");
        moovFactureAmountTxt.setText("Facture= "+moovTotalInvoiceAmount+" FCFA");

    }
    public void initView(){
        cardGraphique = findViewById(R.id.cardGraphique);
        omDepositAmountTxt = findViewById(R.id.omDepositAmount);
        omWithdralAmountTxt = findViewById(R.id.omWithdralAmount);
        omFactureAmountTxt  = findViewById(R.id.omFactureAmount);
        moovDepositAmountTxt= findViewById(R.id.moovDepositAmount);
        moovWithdralAmountTxt= findViewById(R.id.moovWithdralAmount);
        moovFactureAmountTxt= findViewById(R.id.moovFactureAmount);
        totalAmount= findViewById(R.id.totalAmount);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_rapport_history);

        final Bundle extras = getIntent().getExtras();
        // Without extras, date stays "" and the title is not set. If the extras lack "date",
        // getString returns null, and that null becomes the title and the query date.
        if(extras != null) {
            date = extras.getString("date");
            getSupportActionBar().setTitle(date);
        }

        // Must run before calculateOper, which writes to the labels bound here.
        initView();
        cardGraphique.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getApplicationContext(), GraphiqueActivity.class));
            }
        });

        calculateOper(date);

    }
}
