/*
 * Maps customer models to and from customers_table through SQLiteDAO. Each instance opens its own
 * DAO on the given context. Inserts and updates build a ContentValues map keyed by column name,
 * while getAllCustomers runs a full select and turns every row into a model. The DAO's return
 * values are passed straight through.
 */
package com.zenvevo.tpvmoney.lite.clients;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.zenvevo.tpvmoney.lite.database.SQLiteDAO;

import java.util.ArrayList;

public class CustomersService {
    /**
     * Replaced by a fresh list on each getAllCustomers call, so removing rows from a returned list
     * does not change later results.
     */
    private ArrayList<CustomersModel> arrayList = new ArrayList<>();
    private SQLiteDAO dao;

    public CustomersService(Context context)
    {
        dao = new SQLiteDAO(context);
    }

    /**
     * Writes only phone and card number, as the OCR flow saves them; the name and location columns
     * are not set here.
     */
    public long addCustomer(CustomersModel cusClassModel)
    {
        // create a map that contains the data
        ContentValues values = new ContentValues();

        values.put("customer_phone_number", cusClassModel.getPhone());
        values.put("cni", cusClassModel.getCni());

        // Call insert method form dao class and return the new row id
        return dao.addData("customers_table", values);
    }

    /**
     * Writes name, phone and location, and always stores an empty card number whatever the model
     * holds.
     */
    public long addAgentByDealer(CustomersModel cusClassModel)
    {
        // create a map that contains the data
        ContentValues values = new ContentValues();

        values.put("customer_name", cusClassModel.getName());
        values.put("customer_phone_number", cusClassModel.getPhone());
        values.put("cni", "");
        values.put("location_customer", cusClassModel.getLocation());

        // Call insert method form dao class and return the new row id
        return dao.addData("customers_table", values);
    }

    /**
     * Returns the DAO's status unchanged; the adapter treats a value above zero as a successful
     * delete.
     */
    public long deleteCustomerById(String id)
    {
        long status = dao.deleteDataById("customers_table", id);
        return status;
    }

    /**
     * Updates phone and name only; card number and location keep their stored values.
     */
    public long updateCustomerById(CustomersModel cusModel, String id)
    {
        ContentValues values = new ContentValues();

        values.put("customer_phone_number", cusModel.getPhone());
        values.put("customer_name", cusModel.getName());
        long status = dao.updateById("customers_table", values,  id);
        return  status;
    }

    public ArrayList<CustomersModel> getAllCustomers()
    {
        arrayList = new ArrayList<>();
        String query = "SELECT * FROM customers_table";
        Cursor cursor = dao.getAllData(query);

        // moveToFirst returns false on an empty table, so the loop is skipped and an empty list is
        // returned.
        if(cursor.moveToFirst())
        {
            do {
                // getColumnIndex gives -1 for a missing column; the annotation only silences the
                // lint check for that case.
                @SuppressLint("Range") String client_id = cursor.getString(cursor.getColumnIndex("id"));
                @SuppressLint("Range") String client_name = cursor.getString(cursor.getColumnIndex("customer_name"));
                @SuppressLint("Range") String client_phone = cursor.getString(cursor.getColumnIndex("customer_phone_number"));
                @SuppressLint("Range") String cni = cursor.getString(cursor.getColumnIndex("cni"));

                // Location is not read from the cursor, so every returned model has a null
                // location.
                CustomersModel cuModel = new CustomersModel(client_id, client_name, client_phone, cni );
                arrayList.add(cuModel);
            }while(cursor.moveToNext());

        };
        cursor.close();

        return arrayList;
    }




}
