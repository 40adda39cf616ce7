/*
 * Handles entry into the app on first use. onCreate builds a ddMMyyyy date string, requests the
 * listed permissions if any is missing, and wires two buttons that set testerMode in the private
 * preferences file and open MenuActivity; they store an end time under _SHR_END_SUBSCRIPTION when
 * none exists and only show an error once it has passed. checkValideConfig instead looks for a
 * configuration SMS from today that carries a given code and, on a match, sets firstLaunch and
 * opens LoginActivity.
 */
package com.zenvevo.tpvmoney.lite.config;

import android.Manifest;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.zenvevo.tpvmoney.lite.MenuActivity;
import com.zenvevo.tpvmoney.lite.R;
import com.zenvevo.tpvmoney.lite.database.ConstantKey;
import com.zenvevo.tpvmoney.lite.login.LoginActivity;

import java.util.Calendar;

import toast.ToastHelper;

public class ConfigActivity extends AppCompatActivity {
    SharedPreferences preferences;
    Button valideConfig;
    private static final int MY_PERMISSIONS_REQUEST_CODE = 100;
    boolean allPermissionsGranted = true;
    /**
     * Set by checkValideConfig on a matching SMS and never cleared in this class, so a match stays
     * in effect for this activity instance.
     */
    boolean checkCode = false;
    String dateToday = "";
    private TextView testmode;

    //Pour le mode echantillon
    long timestampEndDate = System.currentTimeMillis();

    /**
     * onCreate stops at the first entry not granted and then requests the whole array, including
     * entries already granted.
     */
    String[] permissions = {
            Manifest.permission.CAMERA,
            Manifest.permission.CALL_PHONE,
            Manifest.permission.BLUETOOTH,
            Manifest.permission.READ_SMS,
            Manifest.permission.BLUETOOTH_SCAN,
            Manifest.permission.BLUETOOTH_ADMIN,
            Manifest.permission.BLUETOOTH_CONNECT,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    /**
     * Uses preferences, so it depends on onCreate having run. Scans today's inbox messages, newest
     * first, for a sender containing one of three configured numbers and a body containing both
     * _CONFIG_CHECK_PASS and code; any single match is enough.
     */
    private void checkValideConfig(String code) {
        Calendar calendar = Calendar.getInstance();
        // Clearing hour, minute and second moves the calendar to the start of the current local
        // day; the same instance is then moved to 23:59:59 for the upper bound of the query.
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        long startTimestamp = calendar.getTimeInMillis();

        // Heure de fin : 23h59min59s
        calendar.set(Calendar.HOUR_OF_DAY, 23);
        calendar.set(Calendar.MINUTE, 59);
        calendar.set(Calendar.SECOND, 59);
        long endTimestamp = calendar.getTimeInMillis();

        String[] reqCols = new String[]{"_id", "address", "body", "date"};
        Cursor cur = getContentResolver().query(Uri.parse("content://sms/inbox"), reqCols, "date BETWEEN ? AND ?", new String[]{String.valueOf(startTimestamp), String.valueOf(endTimestamp)}, "date DESC");

        if (cur != null && cur.moveToFirst()) {
            do {
                String message = cur.getString(cur.getColumnIndex("body"));
                String address = cur.getString(cur.getColumnIndex("address"));
                cur.getString(cur.getColumnIndex("date"));

                // _ORANGE_MONEY_TEST holds the same value as _CONFIG_PHONE_SND, so this accepts
                // the first, second and third configuration numbers.
                if (address.contains(ConstantKey._CONFIG_PHONE_FIRST) || address.contains(ConstantKey._ORANGE_MONEY_TEST) || address.contains(ConstantKey._CONFIG_PHONE_THRD)) {

                    if (message.contains(ConstantKey._CONFIG_CHECK_PASS) && message.contains(code)) {
                        checkCode = true;
                    }

                }

            } while (cur.moveToNext());
            cur.close();
        }

        // finish after startActivity removes this screen from the back stack, so Back from
        // LoginActivity does not return here.
        if (checkCode) {
            SharedPreferences.Editor editor = preferences.edit();
            editor.putBoolean("firstLaunch", true);
            editor.apply();
            editor.commit();
            Intent intent = new Intent(ConfigActivity.this, LoginActivity.class);
            startActivity(intent);
            finish();
        } else {
            ToastHelper.error(Toast.LENGTH_SHORT, getApplicationContext(), "Veuillez contacter l'administrateur pour avoir un abonnement !!!").show();
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_config);

        valideConfig = (Button) findViewById(R.id.valideconfig);
        testmode = (TextView) findViewById(R.id.testmode);
        preferences = getSharedPreferences(ConstantKey.PREFS_NAME, MODE_PRIVATE);

        // Calendar months start at 0, hence the increment below: day 5 in month index 2 pads to
        // "05" and "03", followed by the four-digit year.
        Calendar now = Calendar.getInstance();
        int today = now.get(Calendar.DAY_OF_MONTH);
        int month = now.get(Calendar.MONTH);
        int year = now.get(Calendar.YEAR);
        dateToday = String.valueOf(today);
        if (today < 10) {
            dateToday = "0" + today;
        }
        month++;
        String monthToday = String.valueOf(month);
        if (month < 10) {
            monthToday = "0" + (month);
        }
        dateToday = dateToday + monthToday + year;

        allPermissionsGranted = true;

        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                allPermissionsGranted = false;
                break;
            }
        }

        if (!allPermissionsGranted) {
            ActivityCompat.requestPermissions(this, permissions, MY_PERMISSIONS_REQUEST_CODE);
        }

        testmode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 0 is the default when no end time was ever stored, which the branches below
                // treat as a first use.
                long timeStamp = preferences.getLong(ConstantKey._SHR_END_SUBSCRIPTION, 0);

                // A negative stored value is also treated as expired, so the later branches see
                // only 0 or an end time at or after now.
                if (System.currentTimeMillis() > timeStamp && timeStamp != 0) {
                    ToastHelper.error(Toast.LENGTH_SHORT, getApplicationContext(), "Vous avez epuisé votre crédit de testeur, veuillez passer en mode PREMIUM").show();
                } else if (timeStamp == 0) {
                    // Dividing by 1000 and 86400 keeps whole days since the epoch in UTC; adding 3
                    // and scaling back gives UTC midnight three days on. For example 1,000,000,000
                    // ms is 11 whole days, so the end becomes day 14, 1,209,600,000 ms.
                    timestampEndDate = (timestampEndDate / 1000 / 86400 + 3) * 86400 * 1000;

                    SharedPreferences.Editor editor = preferences.edit();
                    editor.putBoolean("testerMode", true);
                    editor.putLong(ConstantKey._SHR_END_SUBSCRIPTION, timestampEndDate);
                    editor.apply();
                    editor.commit();
                    Intent intent = new Intent(ConfigActivity.this, MenuActivity.class);
                    startActivity(intent);
                    finish();
                } else if (timeStamp > 0) {
                    SharedPreferences.Editor editor = preferences.edit();
                    editor.putBoolean("testerMode", true);
                    editor.apply();
                    editor.commit();
                    Intent intent = new Intent(ConfigActivity.this, MenuActivity.class);
                    startActivity(intent);
                    finish();
                }
            }
        });

        // Same three-way check as the tester button; only the length of a newly started period
        // differs.
        valideConfig.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                long timeStamp = preferences.getLong(ConstantKey._SHR_END_SUBSCRIPTION, 0);

                if (System.currentTimeMillis() > timeStamp && timeStamp != 0) {
                    ToastHelper.error(Toast.LENGTH_SHORT, getApplicationContext(), "Vous avez epuisé votre crédit de testeur, veuillez passer en mode PREMIUM").show();
                } else if (timeStamp == 0) {
                    // Seven days instead of three: 1,000,000,000 ms is 11 whole days, so the end
                    // becomes day 18, 1,555,200,000 ms.
                    timestampEndDate = (timestampEndDate / 1000 / 86400 + 7) * 86400 * 1000;

                    SharedPreferences.Editor editor = preferences.edit();
                    editor.putBoolean("testerMode", true);
                    editor.putLong(ConstantKey._SHR_END_SUBSCRIPTION, timestampEndDate);
                    editor.apply();
                    editor.commit();
                    Intent intent = new Intent(ConfigActivity.this, MenuActivity.class);
                    startActivity(intent);
                    finish();
                } else if (timeStamp > 0) {
                    SharedPreferences.Editor editor = preferences.edit();
                    editor.putBoolean("testerMode", true);
                    editor.apply();
                    editor.commit();
                    Intent intent = new Intent(ConfigActivity.this, MenuActivity.class);
                    startActivity(intent);
                    finish();
                }

            }
        });


    }

}
