package com.zenvevo.tpvmoney.lite.statistique;

import android.os.Bundle;

import com.zenvevo.tpvmoney.lite.R;

import d.k_2;

/**
 * Only inflates activity_graphique; it has no logic of its own.
 */
public class GraphiqueActivity extends k_2 {



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_graphique);

    }
}
