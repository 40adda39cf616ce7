/*
 * Opens the same "DATABASE_TPV_LITE" database as SQLiteDAO, at the same version, and inserts user
 * rows built from a UsersModel. Its onCreate creates only users_table, and it runs only if this
 * helper is the first to open a missing file. Its onUpgrade drops and recreates that one table.
 */
package com.zenvevo.tpvmoney.lite.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.zenvevo.tpvmoney.lite.users.UsersModel;

import java.sql.Timestamp;

public class SQLiteDatabaseHelper extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "DATABASE_TPV_LITE";
    private static final int DATABASE_VERSION = 9;

    public SQLiteDatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE users_table (" +
                "id INTEGER PRIMARY KEY AUTOINCREMENT," +
                " full_name TEXT," +
                " designation TEXT," +
                " email TEXT," +
                " phone_number TEXT," +
                " address TEXT," +
                " username TEXT," +
                " password TEXT," +
                " user_role TEXT," +
                " photo_name TEXT," +
                " photo_path TEXT," +
                " created_by_id TEXT," +
                " updated_by_id TEXT," +
                " created_at TEXT ) ");

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Dropping the table discards every stored user; onCreate then rebuilds it empty, with no
        // seed row.
        String query = "DROP TABLE IF EXISTS users_table ";
        db.execSQL(query);
        onCreate(db);
    }

    public long addData(UsersModel model) {
        SQLiteDatabase db = this.getWritableDatabase();
        // created_at is stored as epoch milliseconds in text form, e.g. "1700000000000", unlike
        // the date-time text of the seed row in SQLiteDAO.
        Timestamp timestamp = new Timestamp(System.currentTimeMillis());
        long createdAt = timestamp.getTime();
        ContentValues values = new ContentValues();

        values.put("full_name", model.getFullName());
        values.put("designation", model.getDesignation());
        values.put("email", model.getEmail());
        values.put("phone_number", model.getPhoneNumber());
        values.put("address", model.getAddress());
        values.put("username", model.getUsername());
        values.put("password", model.getPassword());
        values.put("photo_name", model.getPhotoName());
        values.put("photo_path", model.getPhotoPath());
        // created_by_id is fixed, and user_role is never set, so it stays NULL.
        values.put("created_by_id","001");
        values.put("updated_by_id","");
        values.put("created_at", String.valueOf(createdAt));


        // Returns the new row id, or -1 if the insert fails; the handle is closed right after.
        long rowId = db.insert("users_table", null, values);
        db.close();
        return rowId;
    }

}
