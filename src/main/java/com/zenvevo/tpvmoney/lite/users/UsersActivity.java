/*
 * Reads every row of users_table through SQLiteDAO when the screen is created. It copies each
 * row's full name and username into a map and binds the list of maps to a two-line list view.
 */
package com.zenvevo.tpvmoney.lite.users;

import android.database.Cursor;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import androidx.appcompat.app.AppCompatActivity;

import com.zenvevo.tpvmoney.lite.R;
import com.zenvevo.tpvmoney.lite.database.ConstantKey;
import com.zenvevo.tpvmoney.lite.database.SQLiteDAO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Lists the users of users_table, full name over username.
 */
public class UsersActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_users);

        ArrayList<Map<String, String>> users = new ArrayList<>();
        // getColumnIndexOrThrow throws if the result lacks full_name or username, so the query
        // constant must select both; an empty table just gives an empty list.
        Cursor cursor = new SQLiteDAO(this).getAllData(ConstantKey.SELECT_USERS_TABLE);
        while (cursor.moveToNext()) {
            Map<String, String> row = new HashMap<>();
            row.put("full_name", cursor.getString(cursor.getColumnIndexOrThrow("full_name")));
            row.put("username", cursor.getString(cursor.getColumnIndexOrThrow("username")));
            users.add(row);
        }
        cursor.close();

        ListView listView = findViewById(R.id.list_users);
        // The two arrays pair up by position: the full_name key goes to text1 and the username key
        // goes to text2.
        listView.setAdapter(new SimpleAdapter(this, users, android.R.layout.simple_list_item_2,
                new String[]{"full_name", "username"}, new int[]{android.R.id.text1, android.R.id.text2}));
    }
}
