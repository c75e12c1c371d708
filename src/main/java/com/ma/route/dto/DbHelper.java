/*
 * Creates the SSO.sqlite database at version 1 with a single login_info table of eight text
 * columns, the table that DataProvider reads and writes. The upgrade hook is empty, so the schema
 * stays as first created. The constructor also creates the databases directory under the app's
 * fixed data path when the database file is missing.
 */
package com.ma.route.dto;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;

// This class is used to create database

public class DbHelper extends SQLiteOpenHelper {

    private static String DB_NAME = "SSO.sqlite";
    /**
     * SQLite matches table names without regard to case, so DataProvider's Login_Info refers to
     * this table.
     */
    private final String LOGIN_INFO_TABLE_CREATE =
            "CREATE TABLE login_info (fname TEXT,lname TEXT,email TEXT,cd_domain_id TEXT,account_id TEXT, access_token TEXT,access_secret TEXT,account_type TEXT);";

    public DbHelper(Context context) {
        super(context, DB_NAME, null, 1);
        // The path names the package com.ma.route.activity directly, and mkdirs also creates any
        // missing parent directories.
        File file = new File("/data/data/com.ma.route.activity/databases/" + DB_NAME);
        if (!file.exists()) {
            File databases = new File("/data/data/com.ma.route.activity/databases");
            databases.mkdirs();
        }
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Runs only when the database file is first created.
        db.execSQL(LOGIN_INFO_TABLE_CREATE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
