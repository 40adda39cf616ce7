package com.zenvevo.tpvmoney.lite.withdral;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.zenvevo.tpvmoney.lite.database.SQLiteDAO;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * Reads and writes withdral_table through SQLiteDAO, as DepositService does for deposit_table.
 * Every list getter returns a new list.
 */
public class WithdralService {
    private SQLiteDAO dao;

    public WithdralService(Context c) {
        dao = new SQLiteDAO(c);
    }

    // Save withdrawal in database: created_at is today's dd-MM-yyyy, as for deposits
    public long newWithdral(WithdralModel model) {
        ContentValues cv = new ContentValues();
        cv.put("customer_name", model.getCustomerName());
        cv.put("phone", model.getCustomerPhone());
        cv.put("amount", model.getDepositAmount());
        cv.put("refs", model.getDepositRefs());
        cv.put("network", model.getNetwork());
        cv.put("date_oper", model.getDateOper());
        cv.put("user_makeoper", model.getUserMakeOp());
        cv.put("created_at", new SimpleDateFormat("dd-MM-yyyy").format(Calendar.getInstance().getTime()));
        cv.put("sms", model.getMessage());
        return dao.addData("withdral_table", cv);
    }

    // Get list all withdrawals by date (dd-MM-yyyy)
    public ArrayList<WithdralModel> getAllWithdrallByDate(String date) {
        return listRows(dao.getAllDataIsNotNull("SELECT * FROM withdral_table WHERE created_at = ? ORDER BY id DESC", String.valueOf(date)));
    }

    //All transaction by num_phone
    public ArrayList<WithdralModel> searchDataPhoneAllTransaction(String phone) {
        return listRows(dao.getAllDataIsNotNull("SELECT * FROM withdral_table WHERE phone LIKE ? ORDER BY id DESC", "%" + phone + "%"));
    }

    //Recuperer les retraits par la reference
    public ArrayList<WithdralModel> getWithdralByRefs(String refs) {
        return listRows(dao.getAllDataIsNotNull("SELECT * FROM withdral_table WHERE refs = ?", String.valueOf(refs)));
    }

    // Get network by date, leaving out excluded rows; other networks give an empty list
    public ArrayList<WithdralModel> getWithdralWhereNetworkByDate(String network, String date) {
        String query;
        if (network.equals("orange")) {
            query = "SELECT * FROM withdral_table WHERE network='orange' AND exclude IS NULL AND created_at = ? ORDER BY id DESC";
        } else if (network.equals("moov")) {
            query = "SELECT * FROM withdral_table WHERE network='moov' AND exclude IS NULL AND created_at = ? ORDER BY id DESC";
        } else {
            return new ArrayList<>();
        }
        return listRows(dao.getAllDataIsNotNull(query, String.valueOf(date)));
    }

    //Get all to synchronise online data
    public ArrayList<WithdralModel> getAllWithdrallToSynchro() {
        return syncRows(dao.getAllData("SELECT * FROM withdral_table"));
    }

    // Get list all withdrawals of today and the five days before (same window as deposits)
    public ArrayList<WithdralModel> getAllDepositByWeek() {
        return syncRows(dao.getAllData("SELECT * FROM withdral_table WHERE substr(created_at, 7, 4) || '-' || substr(created_at, 4, 2) || '-' || substr(created_at, 1, 2) BETWEEN date('now', '-5 days') AND date('now')"));
    }

    // Update identity data
    public long updateIdentityDataById(String refs, String cni) {
        ContentValues cv = new ContentValues();
        cv.put("cni", cni);
        return dao.updateByRefs("withdral_table", cv, refs);
    }

    // Update exclude value (null puts the row back into the totals)
    public long updateExludeById(String refs, String exclude) {
        ContentValues cv = new ContentValues();
        cv.put("exclude", exclude);
        return dao.updateByRefs("withdral_table", cv, refs);
    }

    // List rows: the day's created_at goes where getDateOper() reads it
    private ArrayList<WithdralModel> listRows(Cursor cursor) {
        ArrayList<WithdralModel> list = new ArrayList<>();
        while (cursor.moveToNext()) {
            list.add(new WithdralModel(col(cursor, "amount"), col(cursor, "phone"), col(cursor, "customer_name"), col(cursor, "network"), col(cursor, "refs"),
                    col(cursor, "created_at"), col(cursor, "user_makeoper"), col(cursor, "cni"), col(cursor, "sms"), col(cursor, "exclude")));
        }
        cursor.close();
        return list;
    }

    // Rows to send: created_at, sms and cni
    private ArrayList<WithdralModel> syncRows(Cursor cursor) {
        ArrayList<WithdralModel> list = new ArrayList<>();
        while (cursor.moveToNext()) {
            WithdralModel model = new WithdralModel(col(cursor, "amount"), col(cursor, "phone"), col(cursor, "customer_name"), col(cursor, "network"), col(cursor, "refs"),
                    col(cursor, "created_at"), col(cursor, "user_makeoper"), col(cursor, "sms"));
            model.setCustomerCni(col(cursor, "cni"));
            list.add(model);
        }
        cursor.close();
        return list;
    }

    private static String col(Cursor cursor, String name) {
        return cursor.getString(cursor.getColumnIndexOrThrow(name));
    }
}
