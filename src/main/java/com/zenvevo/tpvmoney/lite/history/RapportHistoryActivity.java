/*
 * Lists the created_at values of the rows returned by the
 * ConstantKey.SELECT_ALL_DEPOSIT_TABLE_BY_DATE query. Tapping an entry opens
 * DetailRapportHistoryActivity with that string as its "date" extra, which becomes the report's
 * day.
 */
package com.zenvevo.tpvmoney.lite.history;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.zenvevo.tpvmoney.lite.R;
import com.zenvevo.tpvmoney.lite.database.ConstantKey;
import com.zenvevo.tpvmoney.lite.database.SQLiteDAO;

import java.util.ArrayList;

public class RapportHistoryActivity extends AppCompatActivity{

    SQLiteDatabase db = null;

    /**
     * Filled once by getAllDataUnique and used directly as the adapter's backing list.
     */
    private ArrayList<String> arrayList = new ArrayList<>();
    public ListView list;

    @SuppressLint("Range")
    private void getAllDataUnique() {
        Cursor cursor = new SQLiteDAO(this).getAllData(ConstantKey.SELECT_ALL_DEPOSIT_TABLE_BY_DATE);
        // A null or empty cursor leaves the list empty, but the adapter and click listener are
        // still set.
        if (cursor != null && cursor.getCount() > 0){
            if (cursor.moveToFirst()){
                do {
                    arrayList.add(cursor.getString(cursor.getColumnIndex("created_at")));
                } while (cursor.moveToNext());
            }
        }
        // Closed after the strings are copied out, so the adapter holds no reference to the
        // cursor.
        if (cursor != null) cursor.close();

        ArrayAdapter arrayAdapter = new ArrayAdapter(this, android.R.layout.simple_list_item_1, arrayList);
        list.setAdapter(arrayAdapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View view, int position, long id) {
                // Returns the created_at string at the tapped position in arrayList.
                String itemAtPos = (String) list.getItemAtPosition(position);

                Intent intent = new Intent(getApplicationContext(), DetailRapportHistoryActivity.class);
                intent.putExtra("date", itemAtPos);
                startActivity(intent);
            }
        });

    }

    @SuppressLint("MissingInflatedId")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rapport);

        // Must be bound before getAllDataUnique, which sets the adapter on it.
        list = findViewById(R.id.datalist);
        db = openOrCreateDatabase("DATABASE_TPV_LITE", Context.MODE_PRIVATE,null);
        getAllDataUnique();

    }
}
