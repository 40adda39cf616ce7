/*
 * Only inflates the activity_pin layout; the off button in SettingsActivity opens it.
 */
package com.zenvevo.tpvmoney.lite.settings;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.zenvevo.tpvmoney.lite.R;

public class PinActivity extends AppCompatActivity {
    private static final String ARG_CURRENT_PIN = "current_pin";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pin);
    }
}
