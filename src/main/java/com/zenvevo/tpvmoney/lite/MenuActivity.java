/*
 * Builds the main merchant menu and, at startup, scans today's SMS inbox to record mobile-money
 * transactions and update the stored subscription. onCreate reads the shared "loginInfo"
 * preferences, registers an SMS receiver, checks the listed permissions and then calls
 * setOnBackgroundRunner. That method walks each message received today, matches sender and body
 * against fixed phrases, cuts fields out by index arithmetic and passes the models to the deposit,
 * withdrawal, commission and invoice services. The subscription end time in the preferences is
 * both written by that scan and read by onCreate to decide which dialog to show. The menu cards
 * only open other activities.
 */
package com.zenvevo.tpvmoney.lite;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.zenvevo.tpvmoney.lite.commission.CommissionModel;
import com.zenvevo.tpvmoney.lite.deposit.DepositModel;
import com.zenvevo.tpvmoney.lite.deposit.DepositService;
import com.zenvevo.tpvmoney.lite.deposit.HistoryDepositActivity;
import com.zenvevo.tpvmoney.lite.deposit.NewDepositActivity;
import com.zenvevo.tpvmoney.lite.enterprise.EnterpriseActivity;
import com.zenvevo.tpvmoney.lite.more.MoreMenuActivity;
import com.zenvevo.tpvmoney.lite.payinvoice.PayInvoiceSonabelModel;
import com.zenvevo.tpvmoney.lite.payinvoice.PayInvoiceSonabelService;
import com.zenvevo.tpvmoney.lite.statistique.AnalyseActivity;
import com.zenvevo.tpvmoney.lite.utils.CustomFunction;
import com.zenvevo.tpvmoney.lite.utils.NotificationHelper;
import com.zenvevo.tpvmoney.lite.utils.SmsReceiver;
import com.zenvevo.tpvmoney.lite.withdral.WithdralActivity;
import com.zenvevo.tpvmoney.lite.withdral.WithdralModel;
import com.zenvevo.tpvmoney.lite.withdral.WithdralService;

import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import toast.ToastHelper;

/**
 * Home screen. Its fields hold the views found in onCreate, the preferences handle shared with
 * setOnBackgroundRunner, and the single time instant used for every subscription comparison.
 */
public class MenuActivity extends AppCompatActivity {

    TextView txtShopName,txtSubText;
    SharedPreferences preferences;
    /**
     * Filled from "userProfil" in onCreate. No other code in this class reads it.
     */
    String getProfil = null;
    String username = null;
    /**
     * Set back to true at the start of each onCreate, then cleared by the first permission in the
     * list that is not granted.
     */
    boolean allPermissionsGranted = true;
    private static final int MY_PERMISSIONS_REQUEST_CODE = 100;
    private static final String CHANNEL = "sms_channel";

    CardView cardNewDeposit,cardStat, cardHisReceive, cardSettings,cardHistoryDepo,cardMore;
    LinearLayout layoutFirst,layoutSecond;

    /**
     * Kept in a field so that onDestroy can unregister the same instance that onCreate registered.
     */
    private SmsReceiver smsReceiver ;

    /**
     * Taken once, when the activity object is built. The expiry checks in onCreate and the day
     * arithmetic in the SMS scan all use this one instant, so they agree even if the scan takes a
     * while.
     */
    long sysLong = System.currentTimeMillis();

    /**
     * On API 23 and above this asks for write access to external storage whenever it is not yet
     * granted, using request code 0. Below API 23 nothing happens, because those permissions are
     * granted at install time.
     */
    private void checkForUpdates() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this,new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 0);
            }
        }
    }

    /**
     * Swaps whatever fragment sits in R.id.frame_container for the given one. It goes through the
     * platform android.app fragment manager, not the AndroidX one, so the argument must be an
     * android.app.Fragment.
     */
    private void loadFragment(Fragment fragment) {
        FragmentManager fragmentManager = getFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.frame_container, fragment); // R.id.frame_container est votre conteneur de fragment
        fragmentTransaction.commit();
    }

    /**
     * Counts back presses since the screen last paused. onPause sets it back to 0, so the two
     * presses must both happen while the screen stays in front.
     */
    private int backPressedCount = 0;
    @Override
    public void onBackPressed() {
        // The first press only shows a hint toast. The second press reaches 2 and closes every
        // activity in the task.
        backPressedCount++;
        if (backPressedCount == 2) {
            finishAffinity(); // Fermer l'application
        } else {
            ToastHelper.normal(this,"Appuyez à nouveau pour quitter").show();

        }
    }
    /**
     * Checked one by one in onCreate. If the full set is missing, all six are requested together
     * with MY_PERMISSIONS_REQUEST_CODE.
     */
    String[] permissions = {
            Manifest.permission.CAMERA,
            Manifest.permission.CALL_PHONE,
            Manifest.permission.BLUETOOTH,
            Manifest.permission.READ_SMS,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.RECEIVE_SMS
    };
    /**
     * Empty prefix for the tester label, so the shop name shows just "Mode testeur".
     */
    String profil = "";
    @SuppressLint({"WrongViewCast", "MissingInflatedId"})
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Order matters in this method. The views are found first, then the receiver is
        // registered, then the permissions are checked, then preferences are loaded before the
        // scan, and the subscription dialogs come last.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menu);
        layoutFirst = findViewById(R.id.layout_first);
        layoutSecond = findViewById(R.id.layout_second);
        cardNewDeposit = findViewById(R.id.card_send_money);
        cardStat = findViewById(R.id.cardStat);
        cardHisReceive = findViewById(R.id.card_receive_money);
        cardSettings = findViewById(R.id.card_config_app);
        cardHistoryDepo = findViewById(R.id.card_history);
        cardMore = findViewById(R.id.cardMore);
        txtShopName = findViewById(R.id.text_shop_name);
        txtSubText = findViewById(R.id.text_subtext);
        allPermissionsGranted = true;

        // Réception des sms
        smsReceiver = new SmsReceiver();
        // Listens for incoming SMS while this activity exists. onDestroy unregisters it, which
        // balances this call.
        IntentFilter filter = new IntentFilter("android.provider.Telephony.SMS_RECEIVED");
        registerReceiver(smsReceiver, filter);
        NotificationHelper.scheduleDailyNotification(getApplicationContext());
        // Runs the data sync only when the "makesynchro" key exists, whatever value it holds.
        if (getSharedPreferences("loginInfo", MODE_PRIVATE).getString("makesynchro", null) != null) {
            new CustomFunction().synchroData(getApplicationContext());
        }
        checkForUpdates();

        // Stops at the first permission that is not granted. One missing permission is enough to
        // take the fallback path below.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(MenuActivity.this, permission) != PackageManager.PERMISSION_GRANTED) {
                allPermissionsGranted = false;
                break;
            }
        }
        // Must be assigned before setOnBackgroundRunner, which writes the subscription values
        // through this same preferences field.
        preferences = getSharedPreferences("loginInfo", MODE_PRIVATE);
        username = preferences.getString("userName", null);
        getProfil = preferences.getString("userProfil", null);

        boolean isTestSuscription = preferences.getBoolean("testerMode",false);
        // When the key is absent the default is 1. The current time is always greater than 1 and 1
        // is not 0, so a device with no stored end time gets the end-of-subscription dialog. A
        // stored 0 skips the expiry check completely.
        long endTimeSuscription = preferences.getLong("endSubscription",1);

        // Turns the stored epoch milliseconds into a date for display. Example: 86400000 becomes
        // the day after the epoch, formatted as dd-MM-yyyy in the device time zone.
        Timestamp timestampFinDate = new Timestamp(endTimeSuscription);
        Date dateFinDate = new Date(timestampFinDate.getTime());// Convertir l'objet Timestamp en objet Date
        String formattedDateFin = new SimpleDateFormat("dd-MM-yyyy").format(dateFinDate); // Formater la date selon votre besoin


        // Read SMS access is the one permission the scan needs. When it is granted, the scan runs
        // even if other permissions are missing. Otherwise every permission is requested and no
        // scan happens during this onCreate.
        if (allPermissionsGranted){
            setOnBackgroundRunner(username);
        }else {
            if (ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.READ_SMS) == PackageManager.PERMISSION_GRANTED){
                setOnBackgroundRunner(username);
            }else {
                ActivityCompat.requestPermissions(MenuActivity.this, permissions, MY_PERMISSIONS_REQUEST_CODE);
            }
        }

        // Tester mode applies only while no user name is stored. Note that endTimeSuscription was
        // read before the scan above, so an end time the scan has just written affects only the
        // next launch.
        if (isTestSuscription && username == null){

            txtShopName.setText(profil + "Mode testeur");

            // Expired when the captured instant is past the stored end time. A stored 0 means no
            // expiry.
            if (sysLong > endTimeSuscription && endTimeSuscription != 0){
                AlertDialog.Builder dialog = new AlertDialog.Builder(MenuActivity.this);
                dialog.setTitle("Fin de l'abonnement").setMessage("Veuillez vous réabonner au +22600000001").setCancelable(false);
                dialog.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The only button on this dialog, which cannot be cancelled, closes every
                        // activity and then ends the process.
                        finishAffinity();
                        System.exit(0);
                    }
                });
                dialog.show();
            }else {
                AlertDialog.Builder dialog = new AlertDialog.Builder(MenuActivity.this);
                // Still within the test period, so the dialog shows the end date formatted above.
                // Its button only shows a toast and leaves the menu usable.
                dialog.setTitle("Message").setMessage("Vous utilisez l'application en mode test, Ce mode sera indisponible à compter du " + formattedDateFin).setCancelable(false);
                dialog.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ToastHelper.normal(getApplicationContext(),"Bon usage").show();
                    }
                });
                dialog.show();
            }

        }else {

            // Runs the same expiry rule as the tester branch. When the subscription is still valid
            // no dialog appears and only the label changes.
            if (sysLong > endTimeSuscription && endTimeSuscription != 0){
                AlertDialog.Builder dialog = new AlertDialog.Builder(MenuActivity.this);
                dialog.setTitle("Fin de l'abonnement").setMessage("Veuillez vous réabonner au +22600000001").setCancelable(false);
                dialog.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finishAffinity();
                        System.exit(0);
                    }
                });
                dialog.show();
            }
            txtShopName.setText("Marchands / Outils");

        }



        // Each card below simply opens one other screen. None of them passes extras.
        cardNewDeposit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent =new Intent(MenuActivity.this, NewDepositActivity.class);
                startActivity(intent);
            }
        });
        cardHistoryDepo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent =new Intent(MenuActivity.this, HistoryDepositActivity.class);
                startActivity(intent);
            }
        });
        cardHisReceive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the application context instead of the activity to start this screen. Every
                // other card uses the activity.
                startActivity(new Intent(getApplicationContext(), WithdralActivity.class));
            }
        });
        cardStat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                   Intent intent =new Intent(MenuActivity.this, AnalyseActivity.class);
                   startActivity(intent);
            }
        });
        cardSettings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent =new Intent(MenuActivity.this, EnterpriseActivity.class);
                startActivity(intent);
            }
        });
        cardMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent =new Intent(MenuActivity.this, MoreMenuActivity.class);
                startActivity(intent);
            }
        });

    }

    @Override
    public void onPause() {
        // Resetting here means a single press, then leaving and coming back, still needs two new
        // presses to exit.
        super.onPause();
        // Réinitialiser le compteur lorsque l'utilisateur quitte la page actuelle
        backPressedCount = 0;
    }

    @Override
    public void onDestroy() {
        // The SMS receiver registered in onCreate leaves with this screen.
        unregisterReceiver(smsReceiver);
        super.onDestroy();
    }

    /**
     * Reads every inbox SMS dated today, newest first, and runs each message through every block
     * below. The checks are separate ifs and not else-ifs, so one message can feed several stores;
     * for example, a body with both "Vous avez recu" and "du" from the first operator can reach
     * both the commission block and the withdrawal block. Most blocks catch their own parse errors
     * and show or log them, so one malformed message does not stop the loop. The username argument
     * is copied into the stored models.
     */
    public void setOnBackgroundRunner(String username){
        // Créer un objet Calendar pour la date du jour
                Calendar c = Calendar.getInstance();

                // Construire une requête pour récupérer tous les SMS de la journée
                c.set(Calendar.HOUR_OF_DAY, 0);
                // Hours, minutes and seconds are cleared, but MILLISECOND keeps its current value.
                // The window therefore starts up to 999 ms after midnight and ends at 23:59:59
                // plus that same millisecond value.
                c.set(Calendar.MINUTE, 0);
                c.set(Calendar.SECOND, 0);
                long startOfDay = c.getTimeInMillis();
                c.set(Calendar.HOUR_OF_DAY, 23);
                c.set(Calendar.MINUTE, 59);
                c.set(Calendar.SECOND, 59);
                long endOfDay = c.getTimeInMillis();

                // Définir les colonnes que vous voulez interroger
                String[] projection = new String[] {
                        "_id",
                        "address",
                        "body",
                        "date",  // Ajouter la colonne de la date ici
                };

                ContentResolver contentResolver = getContentResolver();
                // Uses the SMS inbox content URI with a parameterised BETWEEN, so both ends are
                // inclusive. The limits are passed as decimal strings of epoch milliseconds.
                Cursor cursor = contentResolver.query(
                        Uri.parse("content://sms/inbox"),
                        projection,
                        "date BETWEEN ? AND ?",
                        new String[] {String.valueOf(startOfDay), String.valueOf(endOfDay)},
                        "date DESC"
                );

                if (cursor != null && cursor.moveToFirst()) {
                    do {
                        // Columns are looked up by name each time. If a column were absent,
                        // getColumnIndex would return -1 and getString would throw.
                        String body = cursor.getString(cursor.getColumnIndex("body"));
                        String addressPhone = cursor.getString(cursor.getColumnIndex("address"));
                        // Récupérer la date du SMS
                        String messageDate = cursor.getString(cursor.getColumnIndex("date"));
                        // The "date" column holds epoch milliseconds as text. It is parsed twice:
                        // once for a full timestamp and once for the day alone. Both go to the
                        // commission records.
                        String messageDateHours = DateFormat.format("dd-MM-yyyy HH:mm:ss", Long.parseLong(messageDate)).toString();
                        String messageDateOnly = DateFormat.format("dd-MM-yyyy", Long.parseLong(messageDate)).toString();

                        //recuperation de code pour les commission
                        if (addressPhone.contains("OrangeMoney")){
                            //debasage d'oragne money
                            if (body.contains("de commission pour votre") && body.contains("Vous avez recu") && body.contains("dont une taxe de")){
                                try{
                                    // "une taxe de" has 11 characters, so the start lands just
                                    // after "de". The slice runs to the next "F". For "...dont une
                                    // taxe de 25F..." that gives " 25", leading space included.
                                    int txtTaxDebut = body.indexOf("une taxe de") + 11;
                                    int txtTaxFin = body.indexOf("F",txtTaxDebut);
                                    // "recu " has 5 characters, so the amount runs from just after
                                    // it up to the next "F".
                                    int amountTaxDepot = body.indexOf("recu ") + 5;
                                    int amountFinTaxDepot = body.indexOf("F",amountTaxDepot);

                                    String txtTax = body.substring(txtTaxDebut,txtTaxFin);
                                    String amountTax = body.substring(amountTaxDepot,amountFinTaxDepot);

                                    CommissionModel commissionModel = new CommissionModel(messageDateHours,messageDateOnly,txtTax,amountTax,"orange");
                                    new DepositService(getApplicationContext()).newCommission(commissionModel);
                                }catch (Exception e){
                                    ToastHelper.error(Toast.LENGTH_SHORT,getApplicationContext(),e.getMessage()).show();
                                }

                            }

                        }
                        //recuperation du code pour la publication de profil
                        if (addressPhone.contains("+22600000002") || addressPhone.contains("+22600000003") || addressPhone.contains("+22600000004")){
                            //verification de publication
                            if (body.contains("Exemple Logiciels Ejection sur l'application:")){
                                // verification de la date de post
                                // Récupérer la date actuelle
                                Calendar calendar = Calendar.getInstance();
                                // Créer un objet SimpleDateFormat pour formater la date en jour/mois/année
                                SimpleDateFormat sdf = new SimpleDateFormat("ddMMyyyy");
                                // Formater la date comme une chaîne de caractères
                                String currentDate = sdf.format(calendar.getTime());

                                // Acts only when the body carries today's date as ddMMyyyy, eight
                                // digits with no separators, together with the keyword. Messages
                                // from other days are ignored, even though they are still in
                                // today's window.
                                if (body.contains(currentDate) && body.contains("Ejection")){
                                    //changer l'heure de fin à l'instant moins un jour
                                    long getSystemLong = sysLong - 86400000L;
                                    SharedPreferences.Editor editor = preferences.edit();
                                    editor.putLong("endSubscription",getSystemLong);
                                    editor.apply();
                                    editor.commit();
                                }
                            }
                        }

                        //recuperation du code pour l'abonnement
                        if (addressPhone.contains("+22600000002") || addressPhone.contains("+22600000001") || addressPhone.contains("+22600000003") || addressPhone.contains("+22600000004")){
                            //verification de publication
                            if (body.contains("Abonnement effectué par Exemple Logiciels:")){
                                // Récupérer la date actuelle
                                Calendar calendarD = Calendar.getInstance();
                                // Créer un objet SimpleDateFormat pour formater la date en jour/mois/année
                                SimpleDateFormat sdfD = new SimpleDateFormat("ddMMyyyy");
                                // Formater la date comme une chaîne de caractères
                                String currentDateD = sdfD.format(calendarD.getTime());

                                // Same rule as above: the message must contain today's ddMMyyyy
                                // string. It must also contain a "Jours=<n>." field.
                                if (body.contains(currentDateD) && body.contains("Jours")){
                                    // "Jours=" has 6 characters. For "...Jours=30. ..." the slice
                                    // between the "=" and the next "." is "30".
                                    int txtJoursDebut = body.indexOf("Jours=") + 6;
                                    int txtJoursFin = body.indexOf(".",txtJoursDebut);

                                    // The multiplication is done in long because the constant is a
                                    // long. So 30 days gives 30 × 86,400,000 = 2,592,000,000 ms,
                                    // which is added to the captured instant and does not overflow
                                    // int arithmetic.
                                    String txtNumberDays = body.substring(txtJoursDebut,txtJoursFin);
                                    // conversion des jours en milisecondes
                                    long durationFormat = Integer.valueOf(txtNumberDays) * 86400000L;
                                    // addition
                                    long getEndTime = sysLong + durationFormat;

                                    // Besides the new end time, this marks the device as logged in
                                    // and stores fixed credentials. From then on username is no
                                    // longer null in onCreate, so the tester branch stops
                                    // applying.
                                    SharedPreferences.Editor editor = preferences.edit();
                                    editor.putLong("endSubscription",getEndTime);
                                    editor.putBoolean("isLoggedIn",true);
                                    editor.putString("userName","admin");
                                    editor.putString("userPass","admin");
                                    editor.apply();
                                    editor.commit();
                                }
                            }
                        }
                        //recup du code pour les payment d'enPartenariat
                        if (addressPhone.contains("OrangeMoney")){
                            //debasage d'oragne money
                            if (body.contains("SONABEL")){
                                // Any failure in this block is only logged under the tag "sonabel
                                // = ". Nothing is shown to the user.
                                try {
                                    // Debut de la recuperation des informations
                                    int txtNomDebut = body.indexOf("Nom :") + 5;
                                    int txtNomFin = body.indexOf("N",txtNomDebut) - 2;
                                    int txtIdDebut = body.indexOf("ID :") + 4;
                                    // Each numeric field is sliced between its label, skipped by
                                    // the label's length, and the next given letter. Sometimes one
                                    // extra character is dropped before that letter.
                                    int txtCompteurDebut = body.indexOf("Compteur: ") + 10;
                                    int txtCompteurFin = body.indexOf("T",txtCompteurDebut);
                                    int txtTsdaaeDebut = body.indexOf("Tsdaae:") + 7;
                                    int txtTsdaaeFin = body.indexOf("T",txtTsdaaeDebut) - 1;
                                    int txtTdeDebut = body.indexOf("Tde:") + 4;
                                    int txtTdeFin = body.indexOf("F",txtTdeDebut);
                                    Double redistEnergie = 0.0;
                                    Double primeFixe = 0.0;
                                    // The two Redevance branches exclude each other: one runs only
                                    // without "PRIME FIXE", the other only with it. A body with no
                                    // "Redevance" leaves both extra charges at 0.0.
                                    if (body.contains("Redevance") && !body.contains("PRIME FIXE")){
                                        int redistDebut = body.indexOf("Redevance:") + 10;
                                        int redistFin = body.indexOf("T",redistDebut) - 1;
                                        redistEnergie = Double.valueOf(body.substring(redistDebut,redistFin));
                                    }
                                    // In this branch the Redevance slice ends one character before
                                    // the next "P". Both end positions are searched from the
                                    // Redevance start.
                                    if (body.contains("Redevance") && body.contains("PRIME FIXE")){
                                        int redistDebut = body.indexOf("Redevance:") + 10;
                                        int redistFin = body.indexOf("P",redistDebut) - 1;

                                        int primeFixeDebut = body.indexOf("PRIME FIXE:") + 11;
                                        int primeFixeFin = body.indexOf("T",redistDebut) - 1;

                                        redistEnergie = Double.valueOf(body.substring(redistDebut,redistFin));
                                        primeFixe = Double.valueOf(body.substring(primeFixeDebut,primeFixeFin));
                                    }
                                    int txtTvaDebut = body.indexOf("TVA : ") + 6;
                                    int txtTvaFin = body.indexOf("F",txtTvaDebut);
                                    int txtCoutDebut = body.indexOf("Cout energie: ") + 14;
                                    int txtCoutFin = body.indexOf("F",txtCoutDebut);

                                    String txtNom = body.substring(txtNomDebut,txtNomFin);
                                    String txtTsdaae = body.substring(txtTsdaaeDebut,txtTsdaaeFin);
                                    String txtTde = body.substring(txtTdeDebut,txtTdeFin);
                                    String tva = body.substring(txtTvaDebut,txtTvaFin);
                                    String coutEnergie = body.substring(txtCoutDebut,txtCoutFin);
                                    // The invoice amount is the sum of the six parsed parts. For
                                    // example, Tsdaae 100, Tde 50, Redevance 200, no prime, TVA
                                    // 36, energy 1000 add up to 1386.0. String.valueOf keeps the
                                    // ".0".
                                    Double amount = Double.valueOf(txtTsdaae) + Double.valueOf(txtTde) + redistEnergie + primeFixe + Double.valueOf(tva) + Double.valueOf(coutEnergie);
                                    // Always the literal "codeInvoice". No invoice code is parsed
                                    // from the body.
                                    String codeInvoice = "codeInvoice";
                                    String id = body.substring(txtIdDebut);
                                    String meter = body.substring(txtCompteurDebut,txtCompteurFin);
                                    // The meter text runs up to the next "T". Its last two
                                    // characters are then dropped. A slice shorter than 2
                                    // characters would throw here, and the catch above would log
                                    // it.
                                    meter = meter.substring(0,meter.length() - 2 );


                                    PayInvoiceSonabelModel depositModel = new PayInvoiceSonabelModel(String.valueOf(amount),codeInvoice,id,meter,txtNom,body,username,"orange","");
                                    new PayInvoiceSonabelService(getApplicationContext()).newInvoiceSonabel(depositModel);
                                }catch (Exception e) {
                                    Log.e("sonabel = ", e.getMessage());
                                }
                            }
                        }
                        //recuperation de depot
                        if (addressPhone.contains("OrangeMoney") && body.contains("Cher client, vous avez transfere")) {
                            // Every matching deposit message is first echoed in full as a toast,
                            // before any parsing starts.
                            ToastHelper.normal(getApplicationContext(),body).show();
                            try {
                                // "numero " has 7 characters. The phone number runs from after it
                                // to the next comma, and the amount runs from after "transfere" to
                                // "FCFA".
                                int numberDebutMessageOrange = body.indexOf("numero ") + 7;
                                int numberFinMessageOrange = body.indexOf(",",numberDebutMessageOrange);
                                int amountDepotDebutMessageOrange = body.indexOf("transfere") + 9;
                                int amountDepotfinMessageOrange = body.indexOf("FCFA",amountDepotDebutMessageOrange);

                                String numberDepotMessageOragne = body.substring(numberDebutMessageOrange,numberFinMessageOrange);

                                // The recipient name starts 9 characters after the place where the
                                // number and its comma begin. So the name begins right after the
                                // comma only when the number and comma together take 9 characters,
                                // for example an 8-digit number. The name ends at the next ".".
                                int whomDepotDebutMessageOrange = body.indexOf(numberDepotMessageOragne + ",") + 9;
                                int whomDepotFinMessageOrange = body.indexOf(".",whomDepotDebutMessageOrange);

                                String amountDepotMessageOragne = body.substring(amountDepotDebutMessageOrange,amountDepotfinMessageOrange);
                                // Skips "Trans:" plus one more character and keeps everything to
                                // the end of the body as the transaction id.
                                String messageOragneIdTrans = body.substring(body.indexOf("Trans:") + 7);
                                String whomDepotMessageOragne = body.substring(whomDepotDebutMessageOrange,whomDepotFinMessageOrange);
                                // The raw "date" column text, not the formatted date, is stored
                                // with the deposit, along with the full body.
                                DepositModel depositModel = new DepositModel(amountDepotMessageOragne,numberDepotMessageOragne,whomDepotMessageOragne,"orange",messageOragneIdTrans,messageDate,username,body);
                                new DepositService(getApplicationContext()).newDeposit(depositModel);
                            }catch (Exception e){
                                ToastHelper.error(Toast.LENGTH_SHORT,getApplicationContext(),"Une erreur est intervenue").show();
                            }

                        }
                        //recuperation d'un retrait
                        if (addressPhone.contains("OrangeMoney") && body.contains("Vous avez recu") && body.contains("du")) {
                                try {
                                    // "du " has 3 characters. The sender number runs from after it
                                    // to the next comma, and the amount runs from after "recu " to
                                    // "FCFA".
                                    int numberDebutMessageOrange = body.indexOf("du ") + 3;
                                    int numberFinMessageOrange = body.indexOf(",",numberDebutMessageOrange);
                                    int amountDepotDebutMessageOrange = body.indexOf("recu ") + 5;
                                    int amountDepotfinMessageOrange = body.indexOf("FCFA",amountDepotDebutMessageOrange);

                                    String numberDepotMessageOragne = body.substring(numberDebutMessageOrange,numberFinMessageOrange);

                                    // Uses the same 9-character skip from the start of the number
                                    // and comma as the deposit block. It ends at the next ".".
                                    int whomDepotDebutMessageOrange = body.indexOf(numberDepotMessageOragne + ",") + 9;
                                    int whomDepotFinMessageOrange = body.indexOf(".",whomDepotDebutMessageOrange);

                                    String amountDepotMessageOragne = body.substring(amountDepotDebutMessageOrange,amountDepotfinMessageOrange);
                                    String messageOragneIdTrans = body.substring(body.indexOf("Trans:") + 7);
                                    String whomDepotMessageOragne = body.substring(whomDepotDebutMessageOrange,whomDepotFinMessageOrange);
                                    WithdralModel depositModel = new WithdralModel(amountDepotMessageOragne,numberDepotMessageOragne,whomDepotMessageOragne,"orange",messageOragneIdTrans,messageDate,username,body);
                                    new WithdralService(getApplicationContext()).newWithdral(depositModel);
                                }catch (Exception e){
                                    ToastHelper.error(Toast.LENGTH_SHORT,getApplicationContext()," " +e.getMessage()).show();
                                }

                        }
                        //depot moov money
                        if (addressPhone.contains("MOOV MONEY") && body.contains("Dépot d'argent réussi pour")){
                            try {
                                // The number is taken as exactly 11 characters, starting after
                                // "par " (4 characters). These are characters +4 to +15 from the
                                // start of the marker, whatever the number looks like.
                                int numberDebutMessageMoov = body.indexOf("par ");
                                int amountDepotDebutMessageMov = body.indexOf("Montant: ") + 9;
                                int amountDepotDebutMessageMov2 = body.indexOf(",",amountDepotDebutMessageMov);
                                int IdTransDepotDebutMessageMov = body.indexOf("TID:") + 4;

                                String numberDepotMessageMov = body.substring(numberDebutMessageMoov + 4 ,numberDebutMessageMoov + 15);

                                // Skipping 12 characters from the start of the number and its
                                // trailing space covers 11 characters plus the space. The name
                                // then runs up to "Montant".
                                int whomDepotDebutMessageMov = body.indexOf(numberDepotMessageMov + " ") + 12;
                                int whomDepotFinMessageMov = body.indexOf("Montant",whomDepotDebutMessageMov);

                                String amountDepotMessageMoov = body.substring(amountDepotDebutMessageMov,amountDepotDebutMessageMov2);
                                String messageMoovIdTrans = body.substring(IdTransDepotDebutMessageMov);
                                String whomDepotMessageMoov = body.substring(whomDepotDebutMessageMov,whomDepotFinMessageMov);

                                // Removes all whitespace from the amount, so a grouped value such
                                // as "10 000" is stored as "10000".
                                amountDepotMessageMoov = amountDepotMessageMoov.replaceAll("\\s+", "");

                                // Unlike the first-operator deposit, this constructor call gets no
                                // message body.
                                DepositModel depositModel = new DepositModel(amountDepotMessageMoov,numberDepotMessageMov,whomDepotMessageMoov,"moov",messageMoovIdTrans,messageDate,username);
                                new DepositService(getApplicationContext()).newDeposit(depositModel);

                                // The same message also yields a commission record. TVA and the
                                // TTC commission are sliced up to the next "F", commas become
                                // decimal points and spaces are trimmed; for example, " 1,5"
                                // becomes "1.5".
                                int tvaCommisionMoovDebut = body.indexOf("TVA:") + 4;
                                int tvaCommisionMoovFin = body.indexOf("F",tvaCommisionMoovDebut);
                                int amountCommissionMoovDebut = body.indexOf("Commission TTC:") + 15;
                                int amountCommissionMoovFin = body.indexOf("F",amountCommissionMoovDebut);

                                String tvaCommisionMoov = body.substring(tvaCommisionMoovDebut,tvaCommisionMoovFin).replace(",",".").trim();
                                String amountCommissionMoov = body.substring(amountCommissionMoovDebut,amountCommissionMoovFin).replace(",",".").trim();

                                CommissionModel commissionModel = new CommissionModel(messageDateHours,messageDateOnly,tvaCommisionMoov,amountCommissionMoov,"moov");
                                // The commission goes through the deposit service even when it
                                // comes from a withdrawal message. The withdrawal block below does
                                // the same.
                                new DepositService(getApplicationContext()).newCommission(commissionModel);

                            }catch (Exception e){
                                ToastHelper.error(Toast.LENGTH_SHORT,getApplicationContext(),"Une erreur est intervenue "+e.getMessage()).show();
                            }
                        }
                        // debut du retrait moov
                        if (addressPhone.contains("MOOV MONEY") && body.contains("Retrait initie avec succes")){

                            try {
                                // Each field runs from after its label to the next label: the
                                // number up to "Montant", the amount up to the next comma, and the
                                // TID up to "Solde".
                                int startIndexNumberMoov = body.indexOf("Numero: ") + 8;
                                int endIndexNumberMoov = body.indexOf("Montant",startIndexNumberMoov);
                                int startIndexMontantMoov = body.indexOf("Montant: ") + 9;
                                int endIndexMontantMoov = body.indexOf(",",startIndexMontantMoov);
                                int startIndexTidMoov = body.indexOf("TID: ") + 5;
                                int endIndexTidMoov = body.indexOf("Solde",startIndexTidMoov);


                                String txtNumberMoov = body.substring(startIndexNumberMoov,endIndexNumberMoov);
                                String txtMontantMoov = body.substring(startIndexMontantMoov,endIndexMontantMoov);
                                String txtIdTransMoov = body.substring(startIndexTidMoov,endIndexTidMoov);
                                String forWhoTextMoov;

                                // The beneficiary runs from the first "pour " in the body to the
                                // following "Numero". If "pour " were missing, indexOf would give
                                // -1 and the start would become 4.
                                int startIndexForWhoMoov = body.indexOf("pour ") + 5;
                                int endIndexForWhoMoov = body.indexOf("Numero",startIndexForWhoMoov);

                                forWhoTextMoov = body.substring(startIndexForWhoMoov,endIndexForWhoMoov);
                                // Removes whitespace the same way as the deposit amount. The
                                // number and TID slices keep their surrounding spaces.
                                txtMontantMoov = txtMontantMoov.replaceAll("\\s+", "");

                                WithdralModel depositModel = new WithdralModel(txtMontantMoov,txtNumberMoov,forWhoTextMoov,"moov",txtIdTransMoov,messageDate,username,body);
                                new WithdralService(getApplicationContext()).newWithdral(depositModel);

                                // enregistrer de la commission
                                int tvaCommisionRMoovDebut = body.indexOf("TVA:") + 4;
                                int tvaCommisionRMoovFin = body.indexOf("F",tvaCommisionRMoovDebut);
                                int amountCommissionRMoovDebut = body.indexOf("Commission TTC:") + 15;
                                int amountCommissionRMoovFin = body.indexOf("F",amountCommissionRMoovDebut);

                                String tvaCommisionRMoov = body.substring(tvaCommisionRMoovDebut,tvaCommisionRMoovFin).replace(",",".").trim();
                                String amountCommissionRMoov = body.substring(amountCommissionRMoovDebut,amountCommissionRMoovFin).replace(",",".").trim();
                                CommissionModel commissionModel = new CommissionModel(messageDateHours,messageDateOnly,tvaCommisionRMoov,amountCommissionRMoov,"moov");
                                new DepositService(getApplicationContext()).newCommission(commissionModel);

                            }catch (Exception e){
                                // A failure anywhere in this block stops it at that point. So a
                                // withdrawal that was already saved stays saved even if the
                                // commission parsing then fails.
                                ToastHelper.error(Toast.LENGTH_SHORT,getApplicationContext(),"Une erreur est intervenue "+e.getMessage()).show();
                            }

                        }

                    } while (cursor.moveToNext());
                }
                // Closed also when today has no SMS.
                if (cursor != null) cursor.close();
    }

}
