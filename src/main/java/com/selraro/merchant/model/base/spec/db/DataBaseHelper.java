/*
 * SQLiteOpenHelper subclass whose onCreate builds the tb_customer and tb_address tables when the
 * database is first created.
 */
package com.selraro.merchant.model.base.spec.db;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * SQLiteOpenHelper 帮助创建以及管理数据库
 */
public class DataBaseHelper extends SQLiteOpenHelper {

    private static final String TAG = DataBaseHelper.class.getSimpleName();
    
    /**
     * Passes a null context, name and factory with schema version 1; under SQLiteOpenHelper rules,
     * a null name means an in-memory database.
     */
    protected DataBaseHelper() {
        super(null, null, 1, null);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        String sqlTbCustomer = "create table tb_customer (_id integer primary key AUTOINCREMENT,phone varchar(30),address varchar(100),lat integer,lng integer,shopId integer,cityId integer,count integer,date varchar(50))";
        db.execSQL(sqlTbCustomer);
        // tb_address has the same columns as tb_customer, except phone.
        String sqlAddress = "create table tb_address (_id integer primary key AUTOINCREMENT,address varchar(100),lat integer,lng integer,shopId integer,cityId integer,count integer,date varchar(50))";
        db.execSQL(sqlAddress);

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        
    }

   

}
