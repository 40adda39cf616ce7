/*
 * Shows today's deposit and withdrawal totals for the orange and moov networks. onCreate formats
 * the current date and binds the label views with initView. It then calls calculateOperAnalyse,
 * which asks the deposit and withdrawal services for that date's records per network, sums their
 * amounts and writes each sum to its label through addspace. initView must run before
 * calculateOperAnalyse, because the latter writes to the views the former looks up.
 */
package com.zenvevo.tpvmoney.lite.statistique;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.zenvevo.tpvmoney.lite.R;
import com.zenvevo.tpvmoney.lite.deposit.DepositModel;
import com.zenvevo.tpvmoney.lite.deposit.DepositService;
import com.zenvevo.tpvmoney.lite.payinvoice.PayInvoiceSonabelService;
import com.zenvevo.tpvmoney.lite.withdral.WithdralModel;
import com.zenvevo.tpvmoney.lite.withdral.WithdralService;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import toast.ToastHelper;

public class AnalyseActivity extends AppCompatActivity {

    TextView omDepositAmountTxt,omWithdralAmountTxt,moovDepositAmountTxt,moovWithdralAmountTxt,totalAmountToday;
    private WithdralService withdralService;
    private DepositService depositService;
    private PayInvoiceSonabelService payInvoiceSonabelService;

    /**
     * Groups digits in threes from the right. It walks the string backwards, inserts a space after
     * every third character except at the start, then reverses the result. For "1234567" it builds
     * "765 432 1" and returns "1 234 567"; "500" gets no space because its third character is at
     * index 0.
     */
    public static String addspace(String textspace) {

        String chaine = String.valueOf(textspace);
        StringBuilder resultat = new StringBuilder();
        int compteur = 0;
        for (int i = chaine.length() - 1; i >= 0; i--) {
            char caractere = chaine.charAt(i);
            resultat.append(caractere);
            compteur++;
            if (compteur % 3 == 0 && i != 0) {
                resultat.append(" ");
            }
        }

        return resultat.reverse().toString();
    }

    @SuppressLint("SetTextI18n")
    public void calculateOperAnalyse(String dateToAnalyse){
        // Totals start at zero, so a network with no records that day shows 0.
        int moov_amout_deposit_total=0 , moov_amout_withdral_total=0, orange_amout_deposit_total=0 , orange_amout_withdral_total=0;
        // The services are rebuilt on every call, with this activity as their context.
        withdralService = new WithdralService(this);
        depositService = new DepositService(this);
        payInvoiceSonabelService = new PayInvoiceSonabelService(this);

        // One try covers all four loops, so a failing row stops every later sum; the labels
        // still show whatever was added so far, and a toast says the totals are incomplete.
        try {

            // ORANGE MONEY
            // Dépot total
            for (DepositModel depositORModel : depositService.getDepositWhereNetworkByDate("orange",dateToAnalyse)){
                // Each amount is trimmed, parsed as a double and truncated toward zero before it
                // is added, so "1500.75" adds 1500 and fractions are dropped row by row.
                orange_amout_deposit_total += (int) Double.parseDouble(depositORModel.getDepositAmount().trim());
            }

            // Reçu total
            for (WithdralModel omWithdralModel : withdralService.getWithdralWhereNetworkByDate("orange", dateToAnalyse)){
                orange_amout_withdral_total += (int) Double.parseDouble(omWithdralModel.getDepositAmount().trim());
            }

            // MOOV MONEY
            // Calculer le Dépot total
            for (DepositModel depositModel : depositService.getDepositWhereNetworkByDate("moov",dateToAnalyse)){
                moov_amout_deposit_total += (int) Double.parseDouble(depositModel.getDepositAmount().trim());
            }

            // Calculer le Reçu total
            for (WithdralModel withdralModel: withdralService.getWithdralWhereNetworkByDate("moov",dateToAnalyse)){
                moov_amout_withdral_total += (int) Double.parseDouble(withdralModel.getDepositAmount().trim());
            }


        } catch (Exception e) {
            e.getStackTrace();
            ToastHelper.error(Toast.LENGTH_SHORT, getApplicationContext(), "Montant illisible, totaux incomplets").show();
        }

        // A total of 25000, for example, is shown as "Dépot= 25 000 FCFA".
        omDepositAmountTxt.setText("Dépot= " + addspace(String.valueOf(orange_amout_deposit_total)) + " FCFA");
        omWithdralAmountTxt.setText("Reception= " + addspace(String.valueOf(orange_amout_withdral_total)) + " FCFA");
        moovDepositAmountTxt.setText("Dépot= " + addspace(String.valueOf(moov_amout_deposit_total)) + " FCFA");
        moovWithdralAmountTxt.setText("Reception= " + addspace(String.valueOf(moov_amout_withdral_total)) + " FCFA");
        new DecimalFormat("#.00");

    }

    public void initView(){
        omDepositAmountTxt = findViewById(R.id.DeposooTXT);
        omWithdralAmountTxt = findViewById(R.id.RecettODOmOO);
        moovDepositAmountTxt = findViewById(R.id.MoodepoooMTXT);
        moovWithdralAmountTxt = findViewById(R.id.moowithdlloMofda);
        totalAmountToday = findViewById(R.id.totaloOtoday);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout has to be inflated before initView, since findViewById searches it; otherwise
        // the lookups return null and the setText calls in calculateOperAnalyse throw.
        setContentView(R.layout.activity_analyse);

        // Date du jour
        Calendar cal = Calendar.getInstance();
        // The query date is the device's current day as two-digit day, two-digit month and
        // four-digit year, joined by dashes.
        SimpleDateFormat formatter = new SimpleDateFormat("dd-MM-yyyy");
        String dateToday = formatter.format(cal.getTime());

        //Init view
        initView();

        //Calculer et afficher les totaux du jour
        calculateOperAnalyse(dateToday);


    }
}
