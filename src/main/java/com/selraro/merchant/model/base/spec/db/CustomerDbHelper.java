/*
 * Opens one SQLite file through ORMLite and serves two DAOs over it. getInstance builds the single
 * helper once, on the application context, and every later call returns it. The DAOs are made
 * lazily and then cached. SQLiteOpenHelper calls onCreate only when the file does not yet exist,
 * so a table added later is not made on devices that already have the file.
 */
package com.selraro.merchant.model.base.spec.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.selraro.merchant.model.base.spec.beans.CustomerDbInfo;
import com.selraro.merchant.model.result.ReleaseOrderDbInfo;

import java.sql.SQLException;

/**
 * The app's ORMLite database: customer phone history and the orders placed recently.
 */
public class CustomerDbHelper extends OrmLiteSqliteOpenHelper {
    private static final String DATABASE_NAME = "customer.db";
    private static final int DATABASE_VERSION = 1;

    private static CustomerDbHelper instance;

    private Dao<CustomerDbInfo, Integer> customerDao;
    private Dao<ReleaseOrderDbInfo, Integer> releaseOrderDao;

    private CustomerDbHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    public static synchronized CustomerDbHelper getInstance(Context context) {
        if (instance == null) {
            // Using the application context stops the long-lived singleton from holding an
            // Activity that may be destroyed.
            instance = new CustomerDbHelper(context.getApplicationContext());
        }
        return instance;
    }

    public static CustomerDbHelper getHelper(Context context) {
        return getInstance(context);
    }

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        try {
            // IfNotExists makes a repeat call harmless when the table is already there.
            TableUtils.createTableIfNotExists(connectionSource, CustomerDbInfo.class);
            TableUtils.createTableIfNotExists(connectionSource, ReleaseOrderDbInfo.class);
        } catch (SQLException e) {
            // onCreate cannot throw the checked SQLException, so it is rethrown as Android's
            // unchecked one, carrying only the message.
            throw new android.database.SQLException(e.getMessage());
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
    }

    /**
     * synchronized so that two threads asking at once get the same cached DAO rather than each
     * building one.
     */
    public synchronized Dao<CustomerDbInfo, Integer> getCustomerDao() throws SQLException {
        if (customerDao == null) {
            customerDao = getDao(CustomerDbInfo.class);
        }
        return customerDao;
    }

    public synchronized Dao<ReleaseOrderDbInfo, Integer> getReleaseOrderDao() throws SQLException {
        if (releaseOrderDao == null) {
            releaseOrderDao = getDao(ReleaseOrderDbInfo.class);
        }
        return releaseOrderDao;
    }
}
