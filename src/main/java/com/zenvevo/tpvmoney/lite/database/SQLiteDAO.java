/*
 * Creates and opens the app's SQLite database, then offers generic insert, update, delete and
 * raw-query helpers over it. The constructor builds an anonymous SQLiteOpenHelper whose onCreate
 * runs only when the database file does not exist yet. On that first run it creates eight tables
 * and seeds one user row and two profile rows. The constructor then opens one writable handle that
 * every method below shares. Callers supply table names, ContentValues and SQL themselves, and
 * each returned Cursor is the caller's to close.
 */
package com.zenvevo.tpvmoney.lite.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class SQLiteDAO {

    private final SQLiteDatabase database;
    /**
     * Same name and version as in SQLiteDatabaseHelper; when this number exceeds the version
     * stored in the file, SQLiteOpenHelper calls onUpgrade instead of onCreate.
     */
    private static final int DATABASE_VERSION = 9;

    private final SQLiteOpenHelper helper;
    public SQLiteDAO(Context context) {
        helper = new SQLiteOpenHelper(context, "DATABASE_TPV_LITE",null,DATABASE_VERSION) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE profiles_table (" +
                        "id INTEGER PRIMARY KEY AUTOINCREMENT," +
                        " company_name TEXT," +
                        " company_email TEXT," +
                        " company_phone_number TEXT," +
                        " company_address TEXT," +
                        " logo_name TEXT," +
                        " logo_path TEXT," +
                        " created_by_id TEXT," +
                        " updated_by_id TEXT," +
                        " created_at TEXT ) ");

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


                // refs is UNIQUE, so a second row with the same reference fails and addData
                // returns -1; amount is VARCHAR here but INTEGER in withdral_table, so the two
                // columns follow different type affinities.
                db.execSQL("CREATE TABLE deposit_table (" +
                        "id INTEGER PRIMARY KEY AUTOINCREMENT," +
                        " amount VARCHAR," +
                        " phone VARCHAR," +
                        " customer_name VARCHAR," +
                        " refs TEXT UNIQUE," +
                        " network VARCHAR," +
                        " created_at VARCHAR," +
                        " cni TEXT," +
                        " date_oper VARCHAR," +
                        " sms TEXT," +
                        " user_makeoper VARCHAR," +
                        " status VARCHAR," +
                        " exclude VARCHAR ) ");

                db.execSQL("CREATE TABLE withdral_table (" +
                        "id INTEGER PRIMARY KEY AUTOINCREMENT," +
                        " amount INTEGER," +
                        " phone VARCHAR," +
                        " customer_name VARCHAR," +
                        " refs TEXT UNIQUE," +
                        " network VARCHAR," +
                        " created_at VARCHAR," +
                        " date_oper VARCHAR," +
                        " cni TEXT," +
                        " exclude VARCHAR," +
                        " sms TEXT," +
                        " status VARCHAR," +
                        " user_makeoper VARCHAR ) ");

                db.execSQL("CREATE TABLE invoice_to_pay (" +
                        "id INTEGER PRIMARY KEY AUTOINCREMENT," +
                        " number_account TEXT," +
                        " amount VARCHAR," +
                        " name_account VARCHAR," +
                        " code_rec TEXT," +
                        " refs TEXT UNIQUE," +
                        " network VARCHAR," +
                        " created_at VARCHAR," +
                        " inv_text_sms TEXT," +
                        " user_makeoper VARCHAR ) ");



                db.execSQL("CREATE TABLE login_table (" +
                        "id INTEGER PRIMARY KEY AUTOINCREMENT," +
                        " username TEXT," +
                        " password TEXT," +
                        " login_time TEXT ) ");

                // customer_phone_number is UNIQUE, so one number cannot belong to two customers; a
                // duplicate insert through addData yields -1.
                db.execSQL("CREATE TABLE customers_table (" +
                        "id INTEGER PRIMARY KEY AUTOINCREMENT," +
                        " customer_name TEXT," +
                        " customer_phone_number VARCHAR UNIQUE," +
                        " location_customer VARCHAR," +
                        " cni TEXT," +
                        " created_at TEXT ) ");

                db.execSQL("CREATE TABLE commission_table (" +
                        "id INTEGER PRIMARY KEY AUTOINCREMENT," +
                        " commission VARCHAR," +
                        " tax VARCHAR," +
                        " network VARCHAR," +
                        " refs VARCHAR UNIQUE ," +
                        " created_at VARCHAR ) ");

                // Seeds a default user so getDataByUserPass can match on a fresh install;
                // user_role is omitted and stays NULL, and created_at is date-time text, not epoch
                // milliseconds.
                db.execSQL("INSERT INTO users_table (full_name,designation,email,phone_number,address,username,password,photo_name," +
                        "photo_path,created_by_id, created_at) VALUES ('Admin', 'Admin', 'admin@mail.example', '+226 xxxxxx', " +
                        "'Application Gestion', 'admin', 'admin', 'img_admin.png', '/data/user/0/com.sm.demo.salesmanagement/files/UsersPhoto'," +
                        " 'created by marc', '2020-04-26 00:05:30.729');");

                db.execSQL("INSERT INTO profiles_table (company_name, company_email, company_phone_number, company_address, logo_name, logo_path," +
                        " created_by_id, updated_by_id, created_at) VALUES ('vendeur', ' ', ' ', ' ', 'mk_logo.jpg', ' ', 'created by lucas'," +
                        " '', '2023-02-26 00:05:30.729');");

                db.execSQL("INSERT INTO profiles_table (company_name, company_email, company_phone_number, company_address, logo_name, logo_path," +
                        " created_by_id, updated_by_id, created_at) VALUES ('admin', ' ', ' ', ' ', 'mk_logo.jpg', ' ', 'created by lucas'," +
                        " '', '2023-02-26 00:05:30.729');");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {


            }
        };

        // Opens or creates the file now, so on first launch onCreate runs inside this constructor,
        // on the calling thread.
        database = helper.getWritableDatabase();

    }

    /**
     * Deletes the rows whose id equals the given value and returns how many were removed, exactly
     * like deleteDataById; a null id becomes the text "null", which matches no row, so 0 is
     * returned.
     */
    public long getDataId(String TABLE_NAME, String id) {
        return database.delete(TABLE_NAME, "id = ?", new String[]{String.valueOf(id)});
    }

    /**
     * Changes only the columns present in values and returns the number of rows updated, 0 when no
     * id matches.
     */
    public long updateById(String TABLE_NAME, ContentValues values, String id) {
        return database.update(TABLE_NAME, values, "id = ?", new String[]{String.valueOf(id)});
    }

    /**
     * Returns the new row id, or -1 when the insert fails, for example on a UNIQUE conflict.
     */
    public long addData(String TABLE_NAME, ContentValues values) {
        long rowId = database.insert(TABLE_NAME, null, values);
        return rowId;
    }

    /**
     * Runs the SQL as given with no bound arguments, so the query must contain no ? placeholders.
     */
    public Cursor getAllData(String query) {
        return database.rawQuery(query, null);
    }
    /**
     * The query must hold exactly one ? placeholder, which is bound to isn as text.
     */
    public Cursor getAllDataIsNotNull(String query,String isn) {
        String[] selectionArgs = new String[]{isn};
        return database.rawQuery(query, selectionArgs);
    }
    /**
     * Matches username and password exactly; a cursor with at least one row means the pair was
     * found.
     */
    public Cursor getDataByUserPass(String userName,String userPass) {
        return database.rawQuery("SELECT * FROM users_table WHERE username=? AND password=?", new String[]{userName, userPass});
    }

    /**
     * Like updateById but matched on refs; where refs is UNIQUE, at most one row changes.
     */
    public long updateByRefs(String TABLE_NAME, ContentValues values, String refs) {
        return database.update(TABLE_NAME, values, "refs = ?", new String[]{String.valueOf(refs)});
    }

    /**
     * where_clause is used verbatim with no arguments; a null clause deletes every row of the
     * table.
     */
    public long deleteById(String TABLE_NAME, String where_clause) {
        return database.delete(TABLE_NAME, where_clause, null);
    }

    public long deleteDataById(String TABLE_NAME, String id) {
        return database.delete(TABLE_NAME, "id = ?", new String[]{String.valueOf(id)});
    }
}
