package com.zenvevo.tpvmoney.lite.parametres;

import android.os.Bundle;

import com.zenvevo.tpvmoney.lite.R;

import d.k_2;

/**
 * Shows the settings layout only. No behaviour is attached here.
 */
public class SettingsActivity extends k_2 {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
    }
}
