/*
 * Inserts, reads and deletes rows of the Login_Info table, which stores an account's names, email,
 * domain and account ids, access token and secret, and account type. One database handle is opened
 * from the given helper at construction and is closed only when this object is finalized.
 */
package com.ma.route.dto;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

// This class perform manipulation on database

public class DataProvider {
    private SQLiteDatabase mSSODb;

    public DataProvider(SQLiteOpenHelper dh) {
        // This single handle serves the inserts and deletes as well as the query.
        mSSODb = dh.getReadableDatabase();
    }

    // Insert values in to database
    public void insertAcInfo(String fname, String lname, String email, String cd_domain_id,
            String account_id,
            String access_token, String access_secret, String account_type) {
        ContentValues content = new ContentValues();
        content.put("fname", fname);
        content.put("lname", lname);
        content.put("email", email);
        content.put("cd_domain_id", cd_domain_id);
        content.put("account_id", account_id);
        content.put("access_token", access_token);
        content.put("access_secret", access_secret);
        content.put("account_type", account_type);
        // Each call appends a row, and nothing here prevents two rows with the same account_type.
        mSSODb.insert("Login_Info", null, content);
        System.out.println("The Account information is inserted ");
    }

    // get values from database
    public Cursor getAccountInfo() {
        // The caller receives the open cursor over every column and must close it.
        Cursor cursor = mSSODb.rawQuery("select * from Login_Info", null);
        return cursor;
    }

    // delete values from database
    public void delAccountInfo(String accountType) {
        // Deletes every row whose account_type equals the argument.
        mSSODb.delete("Login_Info", "account_type = ?", new String[] { String.valueOf(accountType) });
    }

    // release database
    @Override
    protected void finalize() throws Throwable {
        // Because the close is tied to garbage collection, the handle stays open as long as this
        // object is reachable.
        if (mSSODb != null) {
            mSSODb.close();
        }
        super.finalize();
    }
}
