package com.zenvevo.tpvmoney.lite.settings;

import android.os.Bundle;

import com.zenvevo.tpvmoney.lite.R;

import d.k_2;

/**
 * Only sets the activity_pin layout.
 */
public class PinActivity extends k_2 {
    private static final String ARG_CURRENT_PIN = "current_pin";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pin);
    }
}
