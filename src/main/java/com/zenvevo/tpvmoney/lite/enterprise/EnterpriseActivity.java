/*
 * Shows account settings read from the "loginInfo" preferences: the subscription end date, the
 * seller code and two switches. The calling switch writes through SessionManager at once, and the
 * deposit screen reads that value to decide whether to pick a SIM itself. The sync switch is
 * stored only as the presence of the "makesynchro" key, which is set after a confirmation dialog.
 * The options menu starts synchronisation or export through CustomFunction, logs out, or opens
 * other screens. Going back always leads to MenuActivity.
 */
package com.zenvevo.tpvmoney.lite.enterprise;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.zenvevo.tpvmoney.lite.MenuActivity;
import com.zenvevo.tpvmoney.lite.R;
import com.zenvevo.tpvmoney.lite.config.ConfigActivity;
import com.zenvevo.tpvmoney.lite.users.UsersActivity;
import com.zenvevo.tpvmoney.lite.utils.CustomFunction;
import com.zenvevo.tpvmoney.lite.utils.SessionManager;

import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.Date;

import toast.ToastHelper;

public class EnterpriseActivity extends AppCompatActivity {
    private EnterpriseService service;
    private TextView endDateSubscription, sellerUUID;
    Switch synchroSiw;
    Switch callingSetting;

    SharedPreferences preferences;
    private ActivityResultLauncher launcher;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // super.onBackPressed already finishes this screen; a fresh MenuActivity is then started,
        // whatever lies below in the stack.
        startActivity(new Intent(getApplicationContext(), MenuActivity.class));
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enterprise);

        service = new EnterpriseService(EnterpriseActivity.this);
        endDateSubscription = findViewById(R.id.end_date_subscription);
        sellerUUID = findViewById(R.id.seller_UUID);
        synchroSiw = findViewById(R.id.synchro_switch);

        callingSetting = findViewById(R.id.calling_setting);

        preferences = getSharedPreferences("loginInfo", MODE_PRIVATE);
        // The end date is stored as epoch milliseconds. A missing key reads as 0, which prints as
        // the epoch day in the device time zone.
        long endSubDate = preferences.getLong("endSubscription", 0);
        String makeSynchro = preferences.getString("makesynchro", null);
        Timestamp timestamp = new Timestamp(endSubDate);
        java.util.Date dateFrom = new java.util.Date(timestamp.getTime());
        // The Timestamp and the Date wrap the same millisecond value; only the day-month-year
        // pattern, applied in the device time zone, decides the text.
        String endTime = new SimpleDateFormat("dd-MM-yyyy").format(dateFrom);
        endDateSubscription.setText("Fin Abonnement =" + endTime);
        // A missing seller key is joined into the label as the text "null".
        sellerUUID.setText("TPV code =" + preferences.getString("uniq_key_seller", null));

        // The sync switch only reflects whether the key exists; its stored value is never checked.
        if (makeSynchro == null) {
            synchroSiw.setChecked(false);
        } else {
            synchroSiw.setChecked(true);
        }

        // Both switches are set before their listeners are attached, and those listeners react to
        // clicks only, so these first setChecked calls write nothing back.
        if (new SessionManager(getApplicationContext()).getCallingSetting()) {
            callingSetting.setChecked(true);
        } else {
            callingSetting.setChecked(false);
        }


        callingSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // By the time onClick runs, the switch has already toggled, so isChecked is the
                // new state. It is written straight away, with no confirmation.
                if (callingSetting.isChecked()) {
                    new SessionManager(getApplicationContext()).setCallingSetting(true);
                    // activer
                } else {
                    new SessionManager(getApplicationContext()).setCallingSetting(false);
                }
            }
        });

        synchroSiw.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // When sync is turned on, the switch shows as on at once, but the key is written
                // only on Valider, and Annuler turns the switch back off. setCancelable(false)
                // means only one of the two buttons can close the dialog, so the switch is never
                // left on without the key.
                if (synchroSiw.isChecked()) {

                    AlertDialog.Builder builder = new AlertDialog.Builder(EnterpriseActivity.this);
                    builder.setTitle("Message");
                    builder.setMessage("La synchronisation est très pratique lorsque vous souhaitez sécuriser vos données.\nSi jamais vous perdez votre téléphone, vous pourrez restaurer vos données à partir de la sauvegarde.\n\nCette fonctionnalité nécessite une connexion internet, et une synchronisation sera effectuée chaque fois que vous ouvrez l'application.");
                    builder.setCancelable(false);
                    builder.setNegativeButton("Annuler", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            synchroSiw.setChecked(false);
                        }
                    });

                    builder.setPositiveButton("Valider", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            ToastHelper.normal(getApplicationContext(),
                                    "La synchronisation est activée"
                            ).show();

                            SharedPreferences.Editor editor = preferences.edit();
                            editor.putString("makesynchro", "makesynchro");
                            // commit writes synchronously, so the flag is stored before the
                            // handler returns.
                            editor.commit();

                        }
                    });

                    // on below line displaying our alert dialog.
                    builder.show();

                } else {
                    // Turning sync off needs no confirmation: the key is removed and the switch
                    // stays off.
                    SharedPreferences.Editor editor = preferences.edit();
                    editor.remove("makesynchro");
                    editor.commit();

                    ToastHelper.normal(getApplicationContext(),
                            "Désactivée"
                    ).show();
                }
            }
        });

    }



    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.enterprisemenu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.action_refresh) {
            ToastHelper.normal(getApplicationContext(), "Synchronisation en cours, utilise la connexion internet").show();
            // synchroAllData receives only the application context, and this handler returns right
            // after starting it.
            new CustomFunction().synchroAllData(getApplicationContext());
            return true;
        }

        if (id == R.id.action_exporter) {
            CustomFunction function = new CustomFunction();
            function.exportDB(getApplicationContext());
            return true;
        }

        // Logout removes only isLoggedIn and testerMode; the end date, seller code and sync flag
        // stay in the preferences. finishAffinity closes this task's activities, so back cannot
        // return into them once ConfigActivity opens.
        if(id==R.id.action_logout){
            SharedPreferences.Editor editor = preferences.edit();
            editor.remove("isLoggedIn");
            editor.remove("testerMode");
            editor.commit();
            startActivity(new Intent(getApplicationContext(), ConfigActivity.class));
            finishAffinity();
            return true;
        }

        if (id == R.id.action_pin) {
            // Two different SettingsActivity classes live in separate packages, hence the fully
            // qualified names: this one serves the PIN item and the next one the parameters item.
            startActivity(new Intent(getApplicationContext(), com.zenvevo.tpvmoney.lite.settings.SettingsActivity.class));
            return true;
        }

        if (id == R.id.action_parametres) {
            startActivity(new Intent(getApplicationContext(), com.zenvevo.tpvmoney.lite.parametres.SettingsActivity.class));
            return true;
        }

        if (id == R.id.action_users) {
            // The users screen is started first, and the synchronisation is then started from
            // here, as with the refresh item.
            startActivity(new Intent(getApplicationContext(), UsersActivity.class));
            // opening the users screen also starts a synchronisation
            ToastHelper.normal(getApplicationContext(), "Synchronisation en cours, utilise la connexion internet").show();
            new CustomFunction().synchroAllData(getApplicationContext());
            return true;
        }
        // Items not handled above fall through to the default handling.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onStart() {
        // onStart and onStop only forward to the superclass.
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

}
