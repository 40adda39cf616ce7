/*
 * Shows the settings screen by inflating the activity_settings layout. It adds no listeners,
 * fields or other behaviour of its own.
 */
package com.zenvevo.tpvmoney.lite.parametres;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.zenvevo.tpvmoney.lite.R;

public class SettingsActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
    }
}
