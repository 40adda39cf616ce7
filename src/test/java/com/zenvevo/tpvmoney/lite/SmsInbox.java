package com.zenvevo.tpvmoney.lite;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

/**
 * Test stand-in for the phone's SMS store: content://sms/inbox answers the messages added here,
 * filtered by "date BETWEEN ? AND ?" when the caller gives the two bounds.
 */
public class SmsInbox extends ContentProvider {
    private static final List<Object[]> MESSAGES = new ArrayList<>();

    /** Registers the store, empty; returns nothing. */
    public static void install() {
        MESSAGES.clear();
        Robolectric.setupContentProvider(SmsInbox.class, "sms");
    }

    /** Adds a message received now from address. */
    public static void add(String address, String body) {
        add(address, body, System.currentTimeMillis());
    }

    /** Adds a message received at date (epoch milliseconds) from address. */
    public static void add(String address, String body, long date) {
        MESSAGES.add(new Object[]{MESSAGES.size() + 1, address, body, String.valueOf(date)});
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        MatrixCursor cursor = new MatrixCursor(new String[]{"_id", "address", "body", "date"});
        for (Object[] row : MESSAGES) {
            long date = Long.parseLong((String) row[3]);
            if (args == null || args.length < 2 || (date >= Long.parseLong(args[0]) && date <= Long.parseLong(args[1]))) {
                cursor.addRow(row);
            }
        }
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }
}
