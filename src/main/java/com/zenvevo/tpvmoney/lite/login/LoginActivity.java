/*
 * Runs the tester-mode entry. Tapping the tester button checks a stored end time in the private
 * "loginInfo" preferences. If that time has not passed, or none is stored, the button sets the
 * testerMode flag, stores an end time one day ahead the first time, and opens MenuActivity.
 */
package com.zenvevo.tpvmoney.lite.login;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.zenvevo.tpvmoney.lite.MenuActivity;
import com.zenvevo.tpvmoney.lite.R;

import java.sql.Timestamp;

import toast.ToastHelper;

public class LoginActivity extends AppCompatActivity {

    SharedPreferences preferences;
    private Button testmode;
    private EditText userName, passWord;
    private LoginService loginService;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        loginService = new LoginService(this);

        userName = findViewById(R.id.userName);
        passWord = findViewById(R.id.password);
        testmode = findViewById(R.id.testmode);

        preferences =  getSharedPreferences("loginInfo", Context.MODE_PRIVATE);


        passWord.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });


        testmode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                SharedPreferences.Editor editor = preferences.edit();

                // One day in milliseconds: 86400 seconds × 1000 = 86,400,000.
                long endSub = 86400 * 1000L;

                boolean testerMode = preferences.getBoolean("testerMode", false);
                // 0 means no tester period has been stored yet, and the check below accepts it.
                long endSubs = preferences.getLong("endSubscription", 0);
                // Shows the raw stored end time in milliseconds, or 0 before the first tap.
                ToastHelper.normal(getApplicationContext(), String.valueOf(endSubs)).show();

                // Tester mode is refused once a stored end time has passed, and the user is told
                // to switch to premium and stays on this screen. A stored end is kept.
                if (new Timestamp(System.currentTimeMillis()).getTime() > endSubs && endSubs != 0) {
                    ToastHelper.error(Toast.LENGTH_SHORT, getApplicationContext(), "Vous avez epuisé votre crédit de testeur, veuillez passer en mode PREMIUM").show();
                } else  {

                    // First tap at time T stores T + 86,400,000. Later taps before that moment
                    // reuse the stored value, so the one-day period counts from the first tap and
                    // never restarts.
                    long total_endSub = endSubs != 0 ? endSubs : endSub + new Timestamp(System.currentTimeMillis()).getTime();

                    editor.putBoolean("testerMode", true);
                    editor.putLong("endSubscription", total_endSub);
                    editor.apply();
                    editor.commit();

                    Intent mIntent = new Intent(LoginActivity.this, MenuActivity.class);
                    startActivity(mIntent);
                    // Finishing removes the login screen, so going back from the menu does not
                    // return here.
                    finish();
                }

            }
        });

    }
}
