package com.norlatro.layout.security;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.norlatro.layout.bean.UserInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Local store of the accounts that have logged in, one row per account, in SQLite. The account
 * that logged in last is the selected one (loginSelect), which auto-login uses.
 */
public class AccountHelper extends SQLiteOpenHelper {
    private static final String DB_NAME = "mixsdk_accounts.db";
    private static final String TABLE = "accounts";
    /**
     * query reads the cursor by position, so this order must match the setters there.
     */
    private static final String[] COLUMNS = {"account", "password", "userName", "token", "accessToken",
            "refreshToken", "loginType", "loginSelect", "lastLoginTime"};

    // The account removeAccount deletes.
    private String account;

    public AccountHelper(Context context) {
        // Version 1 with an empty onUpgrade: raising it leaves the old table as it is.
        super(context, DB_NAME, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // account is the key, so one row per account; saveAccount's REPLACE overwrites it.
        db.execSQL("CREATE TABLE " + TABLE + " (account TEXT PRIMARY KEY, password TEXT, userName TEXT, token TEXT,"
                + " accessToken TEXT, refreshToken TEXT, loginType INTEGER, loginSelect INTEGER, lastLoginTime INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** The selected account, or an empty UserInfo when there is none. */
    public UserInfo readAutoLoginUser() {
        // saveAccount leaves one selected row; if there are more, the newest wins by query's
        // order.
        List<UserInfo> users = query("loginSelect = 1", null);
        return users.isEmpty() ? new UserInfo() : users.get(0);
    }

    /** The account that logged in last, or an empty UserInfo when there is none. */
    public UserInfo readLastUser() {
        // Newest first, so this is the last login whether or not it is selected.
        List<UserInfo> users = query(null, null);
        return users.isEmpty() ? new UserInfo() : users.get(0);
    }

    /** The stored record of one account, or null. */
    public UserInfo queryUserInfo(String account) {
        List<UserInfo> users = query("account = ?", new String[]{account});
        return users.isEmpty() ? null : users.get(0);
    }

    /** Every stored account, the last logged in first. */
    public List<UserInfo> listAccounts() {
        return query(null, null);
    }

    /** Stores a logged-in account as the selected one, replacing its earlier record. */
    public void saveAccount(UserInfo user) {
        SQLiteDatabase db = getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("account", user.getAccount());
        values.put("password", user.getPassword());
        values.put("userName", user.getUserName());
        values.put("token", user.getToken());
        values.put("accessToken", user.getAccessToken());
        values.put("refreshToken", user.getRefreshToken());
        values.put("loginType", user.getLoginType());
        values.put("loginSelect", 1);
        values.put("lastLoginTime", System.currentTimeMillis());
        // Unselects all before the insert, so the new row is the only selected one.
        clearAutoLogin();
        db.insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /** Unselects every account, so none logs in by itself (after a logout). */
    public void clearAutoLogin() {
        ContentValues unselect = new ContentValues();
        unselect.put("loginSelect", 0);
        getWritableDatabase().update(TABLE, unselect, null, null);
    }

    public void setAccount(String account) {
        this.account = account;
    }

    /** Deletes the account given to setAccount. */
    public void removeAccount() {
        // account is whatever setAccount gave last; call it first.
        getWritableDatabase().delete(TABLE, "account = ?", new String[]{account});
    }

    private List<UserInfo> query(String selection, String[] args) {
        List<UserInfo> users = new ArrayList<>();
        Cursor cursor = getReadableDatabase().query(TABLE, COLUMNS, selection, args, null, null,
                "lastLoginTime DESC, rowid DESC");
        try {
            while (cursor.moveToNext()) {
                UserInfo user = new UserInfo();
                user.setAccount(cursor.getString(0));
                user.setPassword(cursor.getString(1));
                user.setUserName(cursor.getString(2));
                user.setToken(cursor.getString(3));
                user.setAccessToken(cursor.getString(4));
                user.setRefreshToken(cursor.getString(5));
                user.setLoginType(cursor.getInt(6));
                // Only 1 reads as selected.
                user.setLoginSelect(cursor.getInt(7) == 1);
                // Stored in milliseconds as a long, handed on as its decimal string.
                user.setLastLoginTime(String.valueOf(cursor.getLong(8)));
                users.add(user);
            }
        } finally {
            cursor.close();
        }
        return users;
    }
}
