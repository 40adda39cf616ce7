/*
 * Reads and inserts rows of the invoice_to_pay table through SQLiteDAO. Each read method builds a
 * SELECT, walks the cursor from the first row to the last, turns every row into a
 * PayInvoiceSonabelModel by column name, closes the cursor and returns the list. The insert stamps
 * created_at with the device's current date as day-month-year text with two-digit day and month.
 * The custom-date query compares created_at by plain text equality, so it only finds rows when it
 * is given a date in that same form.
 */
package com.zenvevo.tpvmoney.lite.payinvoice;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.zenvevo.tpvmoney.lite.database.SQLiteDAO;

import java.util.ArrayList;
import java.util.Calendar;

public class PayInvoiceSonabelService {

    /**
     * One DAO per service, built from the context given to the constructor; every query and insert
     * goes through it.
     */
    private SQLiteDAO dao;
    /**
     * Holds the last list built; each read method points it at a new list before filling it, so a
     * list returned earlier is not changed by a later call.
     */
    private ArrayList<PayInvoiceSonabelModel> arrayList = new ArrayList<>();

    public PayInvoiceSonabelService(Context context) {
        dao = new SQLiteDAO(context);
    }

    /**
     * Returns every stored invoice, taking the network from each row. An empty table makes
     * moveToFirst false, so the loop is skipped and an empty list comes back.
     */
    public ArrayList<PayInvoiceSonabelModel> getAllInvoice() {
        arrayList = new ArrayList<>();
        String sql = "SELECT * FROM invoice_to_pay";
        Cursor cursor = dao.getAllData(sql);
        if (cursor.moveToFirst()) {
            do {
                // getColumnIndex gives -1 for a column the query did not return; the Range
                // suppression only hides the lint warning about that and adds no check.
                @SuppressLint("Range") String code_rec = cursor.getString(cursor.getColumnIndex("code_rec"));
                @SuppressLint("Range") String collecteur = cursor.getString(cursor.getColumnIndex("name_account"));
                @SuppressLint("Range") String texte_sms = cursor.getString(cursor.getColumnIndex("inv_text_sms"));
                @SuppressLint("Range") String montant = cursor.getString(cursor.getColumnIndex("amount"));
                @SuppressLint("Range") String date_oper = cursor.getString(cursor.getColumnIndex("created_at"));
                @SuppressLint("Range") String account_number = cursor.getString(cursor.getColumnIndex("number_account"));
                @SuppressLint("Range") String network = cursor.getString(cursor.getColumnIndex("network"));
                @SuppressLint("Range") String taxe = cursor.getString(cursor.getColumnIndex("refs"));
                @SuppressLint("Range") String user = cursor.getString(cursor.getColumnIndex("user_makeoper"));

                // The model takes its values by position, so amount comes first and the refs
                // column is passed third; swapping two of these Strings would still compile.
                PayInvoiceSonabelModel model = new PayInvoiceSonabelModel(montant, code_rec, taxe, account_number, collecteur, texte_sms,
                        user, network, date_oper);
                arrayList.add(model);
            } while (cursor.moveToNext());
        }
        // The cursor is closed after the loop on both paths, including when no row matched.
        cursor.close();

        return arrayList;
    }

    /**
     * Any network other than "moov" selects the orange rows, and a null network throws
     * NullPointerException at equals. Each model gets the network passed in rather than the column
     * value.
     */
    public ArrayList<PayInvoiceSonabelModel> getAllInvoiceWhere(String network) {
        arrayList = new ArrayList<>();
        String sql = null;
        // Only fixed query texts are used, so the parameter never reaches the SQL.
        if (network.equals("moov"))
            sql = "SELECT * FROM invoice_to_pay WHERE network='moov'";
        else
            sql = "SELECT * FROM invoice_to_pay WHERE network='orange'";

        Cursor cursor = dao.getAllData(sql);
        if (cursor.moveToFirst()) {
            do {
                @SuppressLint("Range") String code_rec = cursor.getString(cursor.getColumnIndex("code_rec"));
                @SuppressLint("Range") String collecteur = cursor.getString(cursor.getColumnIndex("name_account"));
                @SuppressLint("Range") String texte_sms = cursor.getString(cursor.getColumnIndex("inv_text_sms"));
                @SuppressLint("Range") String montant = cursor.getString(cursor.getColumnIndex("amount"));
                @SuppressLint("Range") String date_oper = cursor.getString(cursor.getColumnIndex("created_at"));
                @SuppressLint("Range") String account_number = cursor.getString(cursor.getColumnIndex("number_account"));
                @SuppressLint("Range") String taxe = cursor.getString(cursor.getColumnIndex("refs"));
                @SuppressLint("Range") String user = cursor.getString(cursor.getColumnIndex("user_makeoper"));

                PayInvoiceSonabelModel model = new PayInvoiceSonabelModel(montant, code_rec, taxe, account_number, collecteur, texte_sms,
                        user, network, date_oper);
                arrayList.add(model);
            } while (cursor.moveToNext());
        }
        cursor.close();

        return arrayList;
    }

    public ArrayList<PayInvoiceSonabelModel> getAllInvoiceWhereByCustomDate(String network, String current_date) {
        arrayList = new ArrayList<>();
        // Quotes in the date are doubled so it stays inside the SQL string literal
        String safe_date = String.valueOf(current_date).replace("'", "''");
        String sql = null;
        // As above, anything but "moov" queries the orange rows.
        if (network.equals("moov"))
            sql = "SELECT * FROM invoice_to_pay WHERE network='moov' AND created_at=" + "'" + safe_date + "'";
        else
            sql = "SELECT * FROM invoice_to_pay WHERE network='orange' AND created_at=" + "'" + safe_date + "'";

        Cursor cursor = dao.getAllData(sql);
        if (cursor.moveToFirst()) {
            do {
                @SuppressLint("Range") String code_rec = cursor.getString(cursor.getColumnIndex("code_rec"));
                @SuppressLint("Range") String collecteur = cursor.getString(cursor.getColumnIndex("name_account"));
                @SuppressLint("Range") String texte_sms = cursor.getString(cursor.getColumnIndex("inv_text_sms"));
                @SuppressLint("Range") String montant = cursor.getString(cursor.getColumnIndex("amount"));
                @SuppressLint("Range") String date_oper = cursor.getString(cursor.getColumnIndex("created_at"));
                @SuppressLint("Range") String account_number = cursor.getString(cursor.getColumnIndex("number_account"));
                @SuppressLint("Range") String taxe = cursor.getString(cursor.getColumnIndex("refs"));
                @SuppressLint("Range") String user = cursor.getString(cursor.getColumnIndex("user_makeoper"));

                PayInvoiceSonabelModel model = new PayInvoiceSonabelModel(montant, code_rec, taxe, account_number, collecteur, texte_sms,
                        user, network, date_oper);
                arrayList.add(model);
            } while (cursor.moveToNext());
        }
        cursor.close();

        return arrayList;
    }

    /**
     * Add new Invoice of Sonabel
     *
     * @param model model of Invoice
     * @return result of the insert
     */
    public long newInvoiceSonabel(PayInvoiceSonabelModel model) {
        // Calendar
        final Calendar c = Calendar.getInstance();
        String day = String.valueOf(c.get(Calendar.DAY_OF_MONTH));
        // Calendar.MONTH counts from zero, so one is added: month index 0 becomes 1.
        int moth = c.get(Calendar.MONTH);
        String month = String.valueOf(moth + 1);
        int year = c.get(Calendar.YEAR);

        // Day and month are parsed back to numbers only to decide padding: day 5 becomes "05",
        // month 11 stays "11".
        int j_day = Integer.parseInt(day);
        int j_month = Integer.parseInt(month);
        if (j_day < 10) {
            day = "0" + j_day;
        }
        if (j_month < 10) {
            month = "0" + j_month;
        }
        // Dash-separated day-month-year; day 5 with month index 2 gives "05-03-" followed by the
        // four-digit year.
        String date = day + "-" + month + "-" + year;

        String table = "invoice_to_pay";
        ContentValues contentValues = new ContentValues();
        contentValues.put("refs", model.getRefs());
        contentValues.put("network", model.getNetwork());
        contentValues.put("name_account", model.getNameOfCompt());
        contentValues.put("refs", model.getRefs());
        contentValues.put("amount", model.getAmount());
        contentValues.put("number_account", model.getAccountNumber());
        contentValues.put("user_makeoper", model.getUserMakeOper());
        contentValues.put("code_rec", model.getCodeInvoice());
        // created_at always comes from the device clock at insert time, never from the model.
        contentValues.put("created_at", date);
        contentValues.put("inv_text_sms", model.getTextSms());

        // Returns whatever addData reports for the insert into invoice_to_pay.
        return dao.addData(table, contentValues);
    }

}
