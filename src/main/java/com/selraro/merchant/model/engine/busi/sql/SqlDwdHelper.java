/*
 * Opens the local SQLite database at schema version 1 and creates its single city table the first
 * time the file is made. onUpgrade is empty, so raising VERSION leaves existing tables and rows as
 * they are.
 */
package com.selraro.merchant.model.engine.busi.sql;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class SqlDwdHelper extends SQLiteOpenHelper {
    private static final String DBNAME = "dwd_android.db";
    private static final int VERSION = 1;

    public SqlDwdHelper(Context context) {
        super(context, DBNAME, null, VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Because _id is an integer primary key, SQLite assigns it when an insert leaves it out.
        String sql = "create table tb_city " +
                "(_id integer primary key," +
                "cityid integer," +
                "name varchar(50)," +
                "url varchar(100))";
        db.execSQL(sql);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
