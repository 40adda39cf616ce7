package com.zenvevo.tpvmoney.lite.login;

import android.content.Context;

import com.zenvevo.tpvmoney.lite.database.SQLiteDAO;

/**
 * Login data access over SQLiteDAO. LoginActivity only constructs it, which opens (and on first
 * use creates) the database.
 */
public class LoginService {
    private SQLiteDAO dao;

    public LoginService(Context context) {
        dao = new SQLiteDAO(context);
    }
}
