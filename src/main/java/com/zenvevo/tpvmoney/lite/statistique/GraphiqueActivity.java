/*
 * Screen that only inflates the activity_graphique layout when created; it holds no fields and
 * runs no logic of its own.
 */
package com.zenvevo.tpvmoney.lite.statistique;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.zenvevo.tpvmoney.lite.R;

public class GraphiqueActivity extends AppCompatActivity {



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_graphique);

    }
}
