/*
 * Reads and writes company profile rows in profiles_table through SQLiteDAO. The write methods
 * copy an EnterpriseModel's fields into ContentValues keyed by column name, and getAllData walks a
 * cursor over every row to build one model per row. Each method returns whatever the DAO returns
 * and adds no checks of its own.
 */
package com.zenvevo.tpvmoney.lite.enterprise;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.zenvevo.tpvmoney.lite.database.SQLiteDAO;

import java.sql.Timestamp;
import java.util.ArrayList;

public class EnterpriseService {
    private SQLiteDAO dao;

    /**
     * A new list replaces this one on each getAllData call, so a list returned earlier is not
     * changed by a later read.
     */
    private ArrayList<EnterpriseModel> arrayList = new ArrayList<>();

    public EnterpriseService(Context context) {
        dao = new SQLiteDAO(context);
    }

    public long addData(EnterpriseModel model) {
        ContentValues values = new ContentValues();
        values.put("company_name", model.getCompanyName());
        values.put("company_email", model.getCompanyEmail());
        values.put("company_phone_number", model.getCompanyPhoneNumber());
        values.put("company_address", model.getCompanyAddress());
        values.put("logo_name", model.getCompanyLogoName());
        values.put("logo_path", model.getCompanyLogoPath());
        // The creator id is fixed and updated_by_id starts empty; these two fields and created_at
        // are not taken from the model.
        values.put("created_by_id", "001");
        values.put("updated_by_id", "");
        Timestamp timestamp = new Timestamp(System.currentTimeMillis());
        // created_at holds the current time as epoch milliseconds written as a decimal string; the
        // Timestamp gives back the same value it was built from.
        values.put("created_at", String.valueOf(timestamp.getTime()));

        return dao.addData("profiles_table", values);
    }

    public long updateProfileData(EnterpriseModel model, String id) {
        ContentValues values = new ContentValues();
        values.put("company_name", model.getCompanyName());
        values.put("company_email", model.getCompanyEmail());
        values.put("company_phone_number", model.getCompanyPhoneNumber());
        values.put("company_address", model.getCompanyAddress());
        values.put("logo_name", model.getCompanyLogoName());
        values.put("logo_path", model.getCompanyLogoPath());
        // created_by_id and created_at keep what addData wrote.
        values.put("updated_by_id", "");

        // The row is picked by its id given as text; how a missing row is reported is left to the
        // DAO.
        return dao.updateById("profiles_table", values, id);
    }

    public long deleteDataById(String id) {
        return dao.deleteDataById("profiles_table", id);
    }


    public ArrayList<EnterpriseModel> getAllData() {
        arrayList = new ArrayList<>();
        // The lint warning about an unclosed cursor is silenced because the cursor is closed after
        // the loop.
        @SuppressLint("Recycle")
        Cursor cursor = dao.getAllData("SELECT * FROM profiles_table");
        // On an empty table moveToFirst returns false, so the loop is skipped and an empty list is
        // returned.
        if (cursor.moveToFirst()) {
            do {
                // The id is read as a string and parsed, so a non-numeric id throws
                // NumberFormatException and ends the whole read.
                int id = Integer.parseInt(cursor.getString(cursor.getColumnIndex("id")));
                String companyName = cursor.getString(cursor.getColumnIndex("company_name"));
                String companyEmail = cursor.getString(cursor.getColumnIndex("company_email"));
                String companyPhoneNumber = cursor.getString(cursor.getColumnIndex("company_phone_number"));
                String companyAddress = cursor.getString(cursor.getColumnIndex("company_address"));
                String logoName = cursor.getString(cursor.getColumnIndex("logo_name"));
                String logoPath = cursor.getString(cursor.getColumnIndex("logo_path"));

                // created_by_id, updated_by_id and created_at are not read back, so each model
                // carries only the id and the six company fields.
                EnterpriseModel model = new EnterpriseModel(id, companyName, companyEmail, companyPhoneNumber,
                        companyAddress, logoName, logoPath);
                arrayList.add(model);
            } while (cursor.moveToNext());
        }
        cursor.close();

        return arrayList;

    }

}
