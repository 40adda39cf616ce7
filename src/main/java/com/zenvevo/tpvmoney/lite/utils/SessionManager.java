/*
 * Stores a few login-related settings in the private "loginInfo" preferences file: an
 * app-protection flag, a calling flag, a fingerprint flag and a PIN string. Each getter reads one
 * key and falls back to a default when it is absent. Each setter writes one key and commits it
 * synchronously.
 */
package com.zenvevo.tpvmoney.lite.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

public class SessionManager {

    private SharedPreferences prefs;
    @SuppressLint("WrongConstant")
    public SessionManager(Context context) {
        prefs = context.getSharedPreferences("loginInfo", Context.MODE_PRIVATE);
    }

    public boolean getAppProtect() {
        return prefs.getBoolean("appprotect", false);
    }

    public boolean getCallingSetting() {
        return prefs.getBoolean("callingsetting", false);
    }

    public String getCodePin() {
        return prefs.getString("pin", "");
    }

    public boolean getFingerPrint() {
        // Unlike the other flags, fingerprint defaults to true when it was never stored, and no
        // method here ever writes it.
        return prefs.getBoolean("fingerprint", true);
    }

    public void setCallingSetting(boolean call) {
        final SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("callingsetting", call);
        editor.commit();
    }

    public void setPinCode(String pin) {
        final SharedPreferences.Editor editor = prefs.edit();
        editor.putString("pin", pin);
        editor.commit();
    }

    public void setProtectAppPin(boolean val) {
        final SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("appprotect", val);
        editor.commit();
    }



}
