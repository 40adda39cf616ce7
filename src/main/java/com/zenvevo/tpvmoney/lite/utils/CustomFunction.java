/*
 * Gathers app-wide helpers that share the "loginInfo" preferences and the local deposit and
 * withdrawal records. exportDB copies the database file named DATABASE_TPV_LITE into the public
 * Downloads folder and reports the outcome by toast. getKeySellerId creates a random short key
 * through shortUUID on first use and stores it, so later calls return the same value.
 * synchroAllData and synchroData read deposits and withdrawals through their services, turn each
 * record into a JSON object stamped with that seller key, and queue one Volley POST per record to
 * the same endpoint.
 */
package com.zenvevo.tpvmoney.lite.utils;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import com.android.volley.toolbox.StringRequest;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.widget.Toast;

import com.zenvevo.tpvmoney.lite.deposit.DepositModel;
import com.zenvevo.tpvmoney.lite.deposit.DepositService;
import com.zenvevo.tpvmoney.lite.withdral.WithdralModel;
import com.zenvevo.tpvmoney.lite.withdral.WithdralService;

import net.QueueProvider;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONObject;

import toast.ToastHelper;

public class CustomFunction {


    /**
     * Copies the database file byte for byte rather than reading its rows, so the result is an
     * exact image of the file on disk.
     */
    public void exportDB(Context context) {
        // Récupérez les chemins des fichiers de base de données
        try {
            File dbFile = context.getDatabasePath("DATABASE_TPV_LITE");
            File externalDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
            // The target name is fixed and opening a FileOutputStream truncates an existing file,
            // so each export replaces the previous backup in Downloads.
            File exportFile = new File(externalDir, "sauvegarde_TPV.db");

            // When no database file exists yet, nothing is written and only the error toast is
            // shown.
            if (dbFile.exists()) {
                // Closing the streams, also when the copy fails, closes their channels.
                try (FileInputStream fis = new FileInputStream(dbFile);
                     FileOutputStream fos = new FileOutputStream(exportFile)) {
                    FileChannel src = fis.getChannel();
                    FileChannel dst = fos.getChannel();
                    // Writes from offset 0 of the destination, asking for as many bytes as the
                    // source file holds when the call starts.
                    dst.transferFrom(src, 0, src.size());
                }

                ToastHelper.normal(context, "Enregistré dans le dossier "+exportFile.getAbsolutePath()).show();
            } else {
                ToastHelper.error(Toast.LENGTH_SHORT, context, "Une erreur est survenue lors de l'export").show();
            }
        } catch (IOException e) {
            // Pass on error message to toast
            e.printStackTrace();
            // Any IOException from opening or copying lands here, so the user sees the exception's
            // own message instead of the fixed error text.
            ToastHelper.error(Toast.LENGTH_SHORT, context.getApplicationContext(), e.getMessage()).show();
        }
    }

    /**
     * Returns the key kept under "uniq_key_seller", creating it on the first call; the sync
     * methods call this for every record, so all payloads from one install carry the same key.
     */
    public String getKeySellerId(Context context) {

        SharedPreferences sharedpreferences = context.getSharedPreferences("loginInfo", Context.MODE_PRIVATE);

        String code = sharedpreferences.getString("uniq_key_seller", null);
        if (code == null) {
            code = shortUUID();
            // apply updates the in-memory preferences at once and writes to disk in the
            // background, so a call right after this one already finds the stored key.
            sharedpreferences.edit().putString("uniq_key_seller", code).apply();
        }
        return code;
    }

    /**
     * Maps the stored "userProfil" value to one of three profile names: a missing value yields
     * "simagent", and any value other than the two checked, for example "admin", falls through to
     * "simdealer".
     */
    public String getProfil(Context context) {

        SharedPreferences sharedpreferences = context.getSharedPreferences("loginInfo", Context.MODE_PRIVATE);

        String profilInfo = sharedpreferences.getString("userProfil", null);
        if(profilInfo==null){
            return "simagent";
        }else{
            if(profilInfo.equals("simagent")){
                return  "simagent";
            }else  if(profilInfo.equals("sousdealer")){
                return  "sousdealer";
            }else {
                return "simdealer";
            }
        }

    }

    /**
     * Builds a compact random id from the upper 64 bits of a random UUID.
     */
    public String shortUUID() {
        UUID uuid = UUID.randomUUID();
        // Clearing the sign bit keeps the value between 0 and 2^63 - 1, so the string never starts
        // with a minus sign.
        long l = uuid.getMostSignificantBits() & Long.MAX_VALUE;
        // Base 36 uses digits and lowercase letters, giving at most 13 characters because 36^12 is
        // below 2^63 - 1; for example 35 becomes "z" and 36 becomes "10".
        return Long.toString(l, Character.MAX_RADIX);
    }

    /**
     * Sends each deposit returned by getAllDepositToSynchro and each withdrawal returned by
     * getAllWithdrallToSynchro, one request per record; the method only queues the requests and
     * returns before any of them completes.
     */
    public void synchroAllData(Context context) {
        RequestQueue requestQueue = QueueProvider.getRequestQueue(context);
        RequestQueue requestQueue2 = QueueProvider.getRequestQueue(context);

        DepositService depositService = new DepositService(context);
        WithdralService withdralService = new WithdralService(context);

        ArrayList<DepositModel> depositModels = depositService.getAllDepositToSynchro();
        ArrayList<WithdralModel> withdralModels = withdralService.getAllWithdrallToSynchro();

        for (DepositModel depositModel : depositModels) {

            String phone = depositModel.getCustomerPhone();
            String amount = depositModel.getDepositAmount();
            String refs = depositModel.getDepositRefs();
            String sms = depositModel.getMessage();
            String network = depositModel.getNetworkDeposit();
            String createAt = depositModel.getCreatedAt();
            String customerName = depositModel.getCustomerName();

            Map<String, String> dataParams = new HashMap<>();

            // Deposit payloads use these keys with type "deposit" and carry no cni entry.
            dataParams.put("customer_name", customerName);
            dataParams.put("network", network);
            dataParams.put("created_at", createAt);
            dataParams.put("refs", refs);
            dataParams.put("amount", amount);
            dataParams.put("sms", sms);
            dataParams.put("phone", phone);
            dataParams.put("type", "deposit");
            // Looked up per record; on a fresh install the first lookup creates and stores the
            // key, and every later record reuses it.
            dataParams.put("uniq_key_seller", getKeySellerId(context));

            // Built once per record and captured by the anonymous request below, which is why it
            // is final.
            final String requestBody = (new JSONObject(dataParams)).toString();

            // Method 1 is POST in Volley's Request.Method constants; the body and its content type
            // come from the overrides below rather than from getParams.
            StringRequest stringRequest = new StringRequest(1, "https://sync.example/api/submitTrans",
                    new Response.Listener<String>() {
                        // Both listeners are empty, so the server reply and any failure are not
                        // passed back to the caller.
                        @Override
                        public void onResponse(String response) {

                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {

                }
            }) {


                @Override
                public byte[] getBody() {

                    // Encodes the JSON as UTF-8 to match the charset declared in
                    // getBodyContentType.
                    return requestBody == null ? null : requestBody.getBytes(Charset.forName("utf-8"));
                }

                @Override
                public String getBodyContentType() {
                    return "application/json; charset=utf-8";
                }
            };

            // Only queues the request; Volley sends it later on its own worker threads.
            requestQueue.add(stringRequest);
        }

        for (WithdralModel withdralModel : withdralModels) {

            String phone = withdralModel.getCustomerPhone();
            String amount = withdralModel.getDepositAmount();
            String refs = withdralModel.getDepositRefs();
            String sms = withdralModel.getMessage();
            String network = withdralModel.getNetwork();
            String createAt = withdralModel.getCreatedAt();
            String customerName = withdralModel.getCustomerName();
            String customerCni = withdralModel.getCustomerCni();

            Map<String, String> dataParams = new HashMap<>();

            dataParams.put("customer_name", customerName);
            dataParams.put("network", network);
            dataParams.put("created_at", createAt);
            dataParams.put("refs", refs);
            dataParams.put("amount", amount);
            dataParams.put("sms", sms);
            dataParams.put("phone", phone);
            // Withdrawals add the customer's cni and use type "withdrall", so besides the cni key
            // the type value is what separates the two kinds in the shared key set.
            dataParams.put("cni", customerCni);
            dataParams.put("type", "withdrall");
            dataParams.put("uniq_key_seller", getKeySellerId(context));

            final String requestBody = (new JSONObject(dataParams)).toString();

            StringRequest stringRequest = new StringRequest(1, "https://sync.example/api/submitTrans",
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {

                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {

                }
            }) {


                @Override
                public byte[] getBody() {

                    return requestBody == null ? null : requestBody.getBytes(Charset.forName("utf-8"));
                }

                @Override
                public String getBodyContentType() {
                    return "application/json; charset=utf-8";
                }
            };

            // Withdrawal requests go to the second queue handle; both handles come from
            // QueueProvider with the same context.
            requestQueue2.add(stringRequest);
        }
    }

    /**
     * Builds the same payloads for the same endpoint as synchroAllData, but the records come from
     * getAllDepositByWeek on both services instead of the ToSynchro queries.
     */
    public void synchroData(Context context) {
        RequestQueue requestQueue = QueueProvider.getRequestQueue(context);
        RequestQueue requestQueue2 = QueueProvider.getRequestQueue(context);

        DepositService depositService = new DepositService(context);
        WithdralService withdralService = new WithdralService(context);

        ArrayList<DepositModel> depositModels = depositService.getAllDepositByWeek();
        ArrayList<WithdralModel> withdralModels =  withdralService.getAllDepositByWeek();

        for (DepositModel depositModel : depositModels) {

            String phone = depositModel.getCustomerPhone();
            String amount = depositModel.getDepositAmount();
            String refs = depositModel.getDepositRefs();
            String sms = depositModel.getMessage();
            String network = depositModel.getNetworkDeposit();
            String createAt = depositModel.getCreatedAt();
            String customerName = depositModel.getCustomerName();

            Map<String, String> dataParams = new HashMap<>();

            dataParams.put("customer_name", customerName);
            dataParams.put("network", network);
            dataParams.put("created_at", createAt);
            dataParams.put("refs", refs);
            dataParams.put("amount", amount);
            dataParams.put("sms", sms);
            dataParams.put("phone", phone);
            dataParams.put("type", "deposit");
            // The seller key is read per record here too, so a key created by either sync method
            // is reused by the other.
            dataParams.put("uniq_key_seller", getKeySellerId(context));

            final String requestBody = (new JSONObject(dataParams)).toString();

            StringRequest stringRequest = new StringRequest(1, "https://sync.example/api/submitTrans",
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {

                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {

                }
            }) {


                @Override
                public byte[] getBody() {

                    return requestBody == null ? null : requestBody.getBytes(Charset.forName("utf-8"));
                }

                @Override
                public String getBodyContentType() {
                    return "application/json; charset=utf-8";
                }
            };

            requestQueue.add(stringRequest);
        }

        for (WithdralModel withdralModel : withdralModels) {

            String phone = withdralModel.getCustomerPhone();
            String amount = withdralModel.getDepositAmount();
            String refs = withdralModel.getDepositRefs();
            String sms = withdralModel.getMessage();
            String network = withdralModel.getNetwork();
            String createAt = withdralModel.getCreatedAt();
            String customerName = withdralModel.getCustomerName();
            String customerCni = withdralModel.getCustomerCni();

            Map<String, String> dataParams = new HashMap<>();

            dataParams.put("customer_name", customerName);
            dataParams.put("network", network);
            dataParams.put("created_at", createAt);
            dataParams.put("refs", refs);
            dataParams.put("amount", amount);
            dataParams.put("sms", sms);
            dataParams.put("phone", phone);
            dataParams.put("cni", customerCni);
            dataParams.put("type", "withdrall");
            dataParams.put("uniq_key_seller", getKeySellerId(context));

            final String requestBody = (new JSONObject(dataParams)).toString();

            StringRequest stringRequest = new StringRequest(1, "https://sync.example/api/submitTrans",
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {

                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {

                }
            }) {


                @Override
                public byte[] getBody() {

                    return requestBody == null ? null : requestBody.getBytes(Charset.forName("utf-8"));
                }

                @Override
                public String getBodyContentType() {
                    return "application/json; charset=utf-8";
                }
            };

            requestQueue2.add(stringRequest);
        }
    }

}
