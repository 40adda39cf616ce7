/*
 * Reads and writes rows of deposit_table, commission_table and customers_table through one
 * SQLiteDAO built from the caller's Context. Each read method builds a SQL string and runs it
 * through the DAO. It copies each row's columns into DepositModel or CommissionModel objects,
 * closes the cursor and returns the list. Dates are stored and matched as dd-MM-yyyy text, the
 * form newDeposit writes into created_at, so the date filters are exact string comparisons. The
 * list fields are replaced at the start of each query, so a list returned earlier is not changed
 * by a later call. The update methods find their rows by refs.
 */
package com.zenvevo.tpvmoney.lite.deposit;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;

import com.zenvevo.tpvmoney.lite.commission.CommissionModel;
import com.zenvevo.tpvmoney.lite.database.SQLiteDAO;

import java.util.ArrayList;
import java.util.Calendar;

public class DepositService {
    /**
     * Reassigned to a fresh list at the start of each deposit query, then filled and returned by
     * that query.
     */
    private ArrayList<DepositModel> arrayList = new ArrayList<>();
    private SQLiteDAO dao;
    /**
     * Holds the result of the latest getCommissionByDate call and is replaced on each call.
     */
    private ArrayList<CommissionModel> commList;

    public DepositService(Context c) {
        // Every query and write below goes through this DAO, and the service never closes it.
        dao = new SQLiteDAO(c);
    }

    // Get list all deposits by date
    public ArrayList<DepositModel> getAllDepositByDate(String date) {

        arrayList = new ArrayList<>();
        // Matches rows whose created_at text equals the given value exactly, newest id first.
        // sqlEscapeString wraps the value in single quotes and doubles any quote inside it, so the
        // date becomes one SQL string literal.
        String query = "SELECT * FROM deposit_table WHERE created_at =" + DatabaseUtils.sqlEscapeString(String.valueOf(date)) + " ORDER BY id DESC";
        Cursor cursor = dao.getAllData(query);

        // moveToFirst is false for an empty result, so the loop is skipped and an empty list is
        // returned.
        if (cursor.moveToFirst()) {
            do {
                String name = cursor.getString(cursor.getColumnIndex("customer_name"));
                String phone = cursor.getString(cursor.getColumnIndex("phone"));
                String price = cursor.getString(cursor.getColumnIndex("amount"));
                String network = cursor.getString(cursor.getColumnIndex("network"));
                String created_at = cursor.getString(cursor.getColumnIndex("created_at"));
                String refs = cursor.getString(cursor.getColumnIndex("refs"));
                String userMakeOper = cursor.getString(cursor.getColumnIndex("user_makeoper"));
                String cni = cursor.getString(cursor.getColumnIndex("cni"));

                // The sms column is not read here, so the last argument, which getDepositByRefs
                // fills with sms, is an empty string.
                DepositModel dep_modele = new DepositModel(price, phone, name, network, refs, created_at, userMakeOper, cni, "");

                arrayList.add(dep_modele);

            } while (cursor.moveToNext());
        }

        cursor.close();
        return arrayList;
    }


    // Get list all deposits by week
    public ArrayList<DepositModel> getAllDepositByWeek() {

        arrayList = new ArrayList<>();

        // created_at is stored as dd-MM-yyyy, which does not sort by date, so substr rebuilds it
        // as yyyy-MM-dd: characters 7 to 10 give the year, 4 to 5 the month and 1 to 2 the day.
        // The result is compared as text with SQLite's date('now') values, which are in UTC.
        // BETWEEN is inclusive, so six calendar days match: today and the five before it. With no
        // ORDER BY, row order is left to SQLite.
        String query = "SELECT * FROM deposit_table WHERE substr(created_at, 7, 4) || '-' || substr(created_at, 4, 2) || '-' || substr(created_at, 1, 2) BETWEEN date('now', '-5 days') AND date('now')";

        Cursor cursor = dao.getAllData(query);

        if (cursor.moveToFirst()) {
            do {
                String name = cursor.getString(cursor.getColumnIndex("customer_name"));
                String phone = cursor.getString(cursor.getColumnIndex("phone"));
                String price = cursor.getString(cursor.getColumnIndex("amount"));
                String network = cursor.getString(cursor.getColumnIndex("network"));
                String created_at = cursor.getString(cursor.getColumnIndex("created_at"));
                String refs = cursor.getString(cursor.getColumnIndex("refs"));
                String userMakeOper = cursor.getString(cursor.getColumnIndex("user_makeoper"));
                String sms = cursor.getString(cursor.getColumnIndex("sms"));

                // Uses the constructor that takes sms last and no cni.
                DepositModel dep_modele = new DepositModel(price, phone, name, network, refs, created_at, userMakeOper, sms);
                arrayList.add(dep_modele);

            } while (cursor.moveToNext());
        }

        cursor.close();
        return arrayList;
    }

    // Get list all deposits by date
    public ArrayList<DepositModel> getAllDepositDealer(String date) {

        arrayList = new ArrayList<>();
        // Same filter and order as getAllDepositByDate, but it reads the status column written by
        // updateStatusPayement instead of user_makeoper and cni.
        String query = "SELECT * FROM deposit_table WHERE created_at =" + DatabaseUtils.sqlEscapeString(String.valueOf(date)) + " ORDER BY id DESC";
        Cursor cursor = dao.getAllData(query);

        if (cursor.moveToFirst()) {
            do {
                String name = cursor.getString(cursor.getColumnIndex("customer_name"));
                String phone = cursor.getString(cursor.getColumnIndex("phone"));
                String price = cursor.getString(cursor.getColumnIndex("amount"));
                String network = cursor.getString(cursor.getColumnIndex("network"));
                String created_at = cursor.getString(cursor.getColumnIndex("created_at"));
                String refs = cursor.getString(cursor.getColumnIndex("refs"));
                String status = cursor.getString(cursor.getColumnIndex("status"));

                DepositModel dep_modele = new DepositModel(price, phone, name, network, refs, created_at, status);
                arrayList.add(dep_modele);

            } while (cursor.moveToNext());
        }

        cursor.close();
        return arrayList;
    }


    //Get all to synchronise online data
    public ArrayList<DepositModel> getAllDepositToSynchro() {

        arrayList = new ArrayList<>();

        // Reads every deposit with no filter or ordering, so the list grows with the table.
        String query = "SELECT * FROM deposit_table";
        Cursor depositCursor = dao.getAllData(query);

        if (depositCursor.moveToFirst()) {
            do {
                String name = depositCursor.getString(depositCursor.getColumnIndex("customer_name"));
                String phone = depositCursor.getString(depositCursor.getColumnIndex("phone"));
                String price = depositCursor.getString(depositCursor.getColumnIndex("amount"));
                String network = depositCursor.getString(depositCursor.getColumnIndex("network"));
                String created_at = depositCursor.getString(depositCursor.getColumnIndex("created_at"));
                String refs = depositCursor.getString(depositCursor.getColumnIndex("refs"));
                String userMakeOper = depositCursor.getString(depositCursor.getColumnIndex("user_makeoper"));

                String sms = depositCursor.getString(depositCursor.getColumnIndex("sms"));
                DepositModel dep_modele = new DepositModel(price, phone, name, network, refs, created_at, userMakeOper, sms);
                arrayList.add(dep_modele);

            } while (depositCursor.moveToNext());
        }
        depositCursor.close();
        return arrayList;
    }


    //Recherche de la carte d'identit au niveau des lists des fidele si ailleurs encore
    @SuppressLint("Range")
    public String getCniFromLoyalCustomer(String phone, String getContex) {

        // Returns the first cni found for the phone, or an empty string when none is found
        // anywhere. customers_table is searched first, with the phone bound as a ? argument, and
        // only a miss falls back to earlier operations.
        String cni;
        Cursor cursil = dao.getAllDataIsNotNull("SELECT * FROM customers_table WHERE cni IS NOT NULL AND customer_phone_number = ?", phone);
        if (cursil != null && cursil.moveToFirst()) {
            cni = cursil.getString(cursil.getColumnIndex("cni"));
        } else {
            cni = "";
        }
        if (cursil != null) cursil.close();

        if (cni.equals("")) {
            String queryCust;

            // In the fallback, a getContex of "deposit" searches past deposits and any other value
            // searches withdral_table. Both take the first row with a non-null cni, in whatever
            // order SQLite returns it.
            if (getContex.equals("deposit")) {
                queryCust = "SELECT * FROM deposit_table WHERE phone =" + DatabaseUtils.sqlEscapeString(String.valueOf(phone)) + " AND cni IS NOT NULL";
            } else {
                queryCust = "SELECT * FROM withdral_table WHERE phone =" + DatabaseUtils.sqlEscapeString(String.valueOf(phone)) + " AND cni IS NOT NULL";
            }


            Cursor cursIm = dao.getAllData(queryCust);

            if (cursIm != null && cursIm.moveToFirst()) {
                cni = cursIm.getString(cursIm.getColumnIndex("cni"));
            }
            // If this lookup also finds nothing, cni stays the empty string set above.
            if (cursIm != null) cursIm.close();

        }

        return cni;
    }


    // Get the commission by date
    public ArrayList<CommissionModel> getCommissionByDate(String network, String date) {
        commList = new ArrayList<>();
        Cursor commCursor = null;
        // The network string chooses between two fixed queries, one for "orange" and one for
        // "moov"; String.equals makes the match case-sensitive.
        if (network.equals("orange")) {
            String oneweek = "SELECT * FROM commission_table WHERE network='orange' AND created_at =" + DatabaseUtils.sqlEscapeString(String.valueOf(date));
            commCursor = dao.getAllData(oneweek);
        }
        if (network.equals("moov")) {
            String oneweek = "SELECT * FROM commission_table WHERE network='moov' AND created_at =" + DatabaseUtils.sqlEscapeString(String.valueOf(date));
            commCursor = dao.getAllData(oneweek);
        }
        // Each row gives one CommissionModel built from its tax and commission columns; other
        // columns such as refs are not read.
        if (commCursor.moveToFirst()) {
            do {
                String tax = commCursor.getString(commCursor.getColumnIndex("tax"));
                String price = commCursor.getString(commCursor.getColumnIndex("commission"));
                CommissionModel modele = new CommissionModel(tax, price);
                commList.add(modele);
            } while (commCursor.moveToNext());
        }
        commCursor.close();
        return commList;
    }

    //Recuprer les deposits par le rfrences
    public ArrayList<DepositModel> getDepositByRefs(String refs) {

        arrayList = new ArrayList<>();

        // refs is the lookup key. The loop then overwrites the parameter with each row's refs,
        // which equals the key for every matching row.
        String query = "SELECT * FROM deposit_table WHERE refs=" + DatabaseUtils.sqlEscapeString(String.valueOf(refs));

        Cursor cursor = dao.getAllData(query);

        if (cursor.moveToFirst()) {
            do {
                String name = cursor.getString(cursor.getColumnIndex("customer_name"));
                String phone = cursor.getString(cursor.getColumnIndex("phone"));
                String price = cursor.getString(cursor.getColumnIndex("amount"));
                String network = cursor.getString(cursor.getColumnIndex("network"));
                String created_at = cursor.getString(cursor.getColumnIndex("created_at"));
                refs = cursor.getString(cursor.getColumnIndex("refs"));
                String cni = cursor.getString(cursor.getColumnIndex("cni"));
                String userMakeOper = cursor.getString(cursor.getColumnIndex("user_makeoper"));
                String sms = cursor.getString(cursor.getColumnIndex("sms"));
                // Among these listings only this one reads exclude, so callers can see whether
                // updateExludeById has marked the row.
                String exclude = cursor.getString(cursor.getColumnIndex("exclude"));

                DepositModel dep_modele = new DepositModel(price, phone, name, network, refs, created_at, userMakeOper, cni, sms, exclude);
                arrayList.add(dep_modele);

            } while (cursor.moveToNext());
        }
        cursor.close();
        return arrayList;
    }

    public ArrayList<DepositModel> getDepositWhereNetwork(String network) {
        arrayList = new ArrayList<>();
        Cursor depositCursor = null;
        // As in getCommissionByDate, only "orange" and "moov" choose a query. Rows of all dates
        // are returned, excluded ones included, with no ordering.
        if (network.equals("orange")) {
            String query = "SELECT * FROM deposit_table WHERE network='orange'";
            depositCursor = dao.getAllData(query);
        }
        if (network.equals("moov")) {
            String query = "SELECT * FROM deposit_table WHERE network='moov'";
            depositCursor = dao.getAllData(query);
        }

        if (depositCursor.moveToFirst()) {
            do {
                String name = depositCursor.getString(depositCursor.getColumnIndex("customer_name"));
                String phone = depositCursor.getString(depositCursor.getColumnIndex("phone"));
                String price = depositCursor.getString(depositCursor.getColumnIndex("amount"));
                String networkDep = depositCursor.getString(depositCursor.getColumnIndex("network"));
                String created_at = depositCursor.getString(depositCursor.getColumnIndex("created_at"));
                String refs = depositCursor.getString(depositCursor.getColumnIndex("refs"));
                String userMakeOper = depositCursor.getString(depositCursor.getColumnIndex("user_makeoper"));
                DepositModel dep_modele = new DepositModel(price, phone, name, networkDep, refs, created_at, userMakeOper);
                arrayList.add(dep_modele);

            } while (depositCursor.moveToNext());
        }
        depositCursor.close();
        return arrayList;
    }

    // Get network by date
    public ArrayList<DepositModel> getDepositWhereNetworkByDate(String network, String date) {
        arrayList = new ArrayList<>();
        Cursor depositCursor = null;
        if (network.equals("orange")) {
            // exclude IS NULL drops any deposit that updateExludeById has given a non-null value,
            // so an excluded row leaves this per-network daily list but still shows in the other
            // listings.
            String query = "SELECT * FROM deposit_table WHERE network='orange' AND exclude IS NULL AND created_at =" + DatabaseUtils.sqlEscapeString(String.valueOf(date)) + " ORDER BY id DESC";
            depositCursor = dao.getAllData(query);
        }
        if (network.equals("moov")) {
            String query = "SELECT * FROM deposit_table WHERE network='moov' AND exclude IS NULL AND created_at =" + DatabaseUtils.sqlEscapeString(String.valueOf(date)) + " ORDER BY id DESC";
            depositCursor = dao.getAllData(query);
        }
        if (depositCursor.moveToFirst()) {
            do {
                String name = depositCursor.getString(depositCursor.getColumnIndex("customer_name"));
                String phone = depositCursor.getString(depositCursor.getColumnIndex("phone"));
                String price = depositCursor.getString(depositCursor.getColumnIndex("amount"));
                String networkDep = depositCursor.getString(depositCursor.getColumnIndex("network"));
                String created_at = depositCursor.getString(depositCursor.getColumnIndex("created_at"));
                String refs = depositCursor.getString(depositCursor.getColumnIndex("refs"));
                String userMakeOper = depositCursor.getString(depositCursor.getColumnIndex("user_makeoper"));
                DepositModel dep_modele = new DepositModel(price, phone, name, networkDep, refs, created_at, userMakeOper);

                arrayList.add(dep_modele);

            } while (depositCursor.moveToNext());
        }
        depositCursor.close();

        return arrayList;
    }


    //Enregistre la commission effectue
    public long newCommission(CommissionModel mod_com) {
        ContentValues cv = new ContentValues();
        cv.put("created_at", mod_com.getCreatedAt());
        cv.put("network", mod_com.getNetwork());
        cv.put("commission", mod_com.getPrice());
        cv.put("tax", mod_com.getTax());
        // The commission's refs column receives getUniqDate(), so commission rows are keyed by
        // that value.
        cv.put("refs", mod_com.getUniqDate());

        return dao.addData("commission_table", cv);
    }


    // Save deposit in database
    public long newDeposit(DepositModel modelDeposit) {

        // created_at is always the device's current date at save time, while the model's own date
        // goes into date_oper.
        Calendar calendar = Calendar.getInstance();
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        int month = calendar.get(Calendar.MONTH);
        int year = calendar.get(Calendar.YEAR);

        // Calendar.MONTH is zero-based, hence month + 1, and day and month are zero-padded to two
        // digits. Example: day 5 and month index 2 give "05" and "03", so ent_date starts with
        // 05-03- and ends with the four-digit year.
        String format_day = String.valueOf(day);
        String format_moth = String.valueOf(month + 1);

        //Condition pour formatter les jour et le mois
        if (day < 10) {
            format_day = "0" + day;
        }
        if ((month + 1) < 10) {
            format_moth = "0" + (month + 1);
        }

        // This dd-MM-yyyy form matches the activity's SimpleDateFormat("dd-MM-yyyy") and the
        // substr positions in getAllDepositByWeek, so the date filters find rows saved here.
        String ent_date = format_day + "-" + format_moth + "-" + year;
        ContentValues cv = new ContentValues();
        cv.put("customer_name", modelDeposit.getCustomerName());
        cv.put("phone", modelDeposit.getCustomerPhone());
        cv.put("amount", modelDeposit.getDepositAmount());
        cv.put("refs", modelDeposit.getDepositRefs());
        cv.put("network", modelDeposit.getNetworkDeposit());
        cv.put("date_oper", modelDeposit.getDateOper());
        cv.put("user_makeoper", modelDeposit.getUserMakeOp());
        cv.put("created_at", ent_date);
        // cni, status and exclude are not written on insert; the update methods below set them
        // later.
        cv.put("sms", modelDeposit.getMessage());

        return dao.addData("deposit_table", cv);
    }

    //All transaction by num_phone
    public ArrayList<DepositModel> searchDataPhoneAllTransaction(String phone) {

        arrayList = new ArrayList<>();
        // The phone is wrapped in % on both sides before escaping, so any deposit whose phone
        // contains the text matches; for example, "123" matches a phone with 123 anywhere in it.
        // Escaping only covers quotes, so a % or _ in the input still acts as a LIKE wildcard.
        String query = "SELECT * FROM deposit_table WHERE phone LIKE " + DatabaseUtils.sqlEscapeString("%" + phone + "%") + " ORDER BY id DESC";
        Cursor cursor = dao.getAllData(query);

        try {
            if (cursor.moveToFirst()) {
                do {
                    String name = cursor.getString(cursor.getColumnIndex("customer_name"));
                    String phone_ = cursor.getString(cursor.getColumnIndex("phone"));
                    String price = cursor.getString(cursor.getColumnIndex("amount"));
                    String network = cursor.getString(cursor.getColumnIndex("network"));
                    String created_at = cursor.getString(cursor.getColumnIndex("created_at"));
                    String refs = cursor.getString(cursor.getColumnIndex("refs"));
                    String userMakeOper = cursor.getString(cursor.getColumnIndex("user_makeoper"));
                    String cni = cursor.getString(cursor.getColumnIndex("cni"));
                    DepositModel dep_modele = new DepositModel(price, phone_, name, network, refs, created_at, userMakeOper, cni, "");
                    arrayList.add(dep_modele);
                } while (cursor.moveToNext());
            }
        } finally {
            // this gets called even if there is an exception somewhere above
            if (cursor != null)
                if (!cursor.isClosed()) {
                    cursor.close();  // close cursor
                }
        }

        return arrayList;
    }


    // Update exclude value
    public long updateExludeById(String refs, String exclude) {
        ContentValues cv = new ContentValues();
        // Rows are found by refs despite the method name. A non-null value hides the deposit from
        // getDepositWhereNetworkByDate, and putting null stores NULL, which brings it back.
        cv.put("exclude", exclude);
        return dao.updateByRefs("deposit_table", cv, refs);
    }


    // Update identity data
    public long updateIdentityDataById(String refs, String cni) {
        ContentValues cv = new ContentValues();
        // Writes the cni that getCniFromLoyalCustomer can later find in deposit_table for the same
        // phone.
        cv.put("cni", cni);
        return dao.updateByRefs("deposit_table", cv, refs);
    }

    // Update payment status
    public long updateStatusPayement(String refs, String status) {
        ContentValues cv = new ContentValues();
        // The status written here is read back by getAllDepositDealer.
        cv.put("status", status);
        return dao.updateByRefs("deposit_table", cv, refs);
    }

}
