/*
 * Stateless helpers around an ORMLite Dao for CustomerDbInfo: lookup by phone, insert and update.
 * Every method gets the Dao from the caller, so the class holds no connection. A zero row count
 * from a write is only logged, while SQL errors propagate to the caller.
 */
package com.selraro.merchant.model.base.spec.db.dao;

import android.database.SQLException;
import android.util.Log;

import com.selraro.merchant.model.base.spec.beans.CustomerDbInfo;
import com.j256.ormlite.dao.Dao;

import java.util.List;

public class CustomerDbInfoDao {
    /**
     * The log tag comes from CustomerInfoDao's name, not from this class.
     */
    final String className = CustomerInfoDao.class.getName();

    public CustomerDbInfo findByPhone(Dao<CustomerDbInfo, Integer> dbDao, String phone) throws SQLException, java.sql.SQLException {
        // queryForEq matches the phone column exactly. With several matches, the first row in the
        // returned list wins; no match returns null.
        List<CustomerDbInfo> list = dbDao.queryForEq("phone", phone);
        if (list != null && list.size() > 0) {
            return list.get(0);
        }
        return null;
    }

    public void insert(Dao<CustomerDbInfo, Integer> dbDao, CustomerDbInfo data) throws SQLException, java.sql.SQLException {
        int count = dbDao.create(data);
        if (count > 0) {
            Log.d(className, "添加客户信息成功，清除用户缓存数据");
        } else {
            Log.d(className, "添加或者更新客户信息失败");
        }
    }

    public void update(Dao<CustomerDbInfo, Integer> dbDao, CustomerDbInfo customerDb) throws SQLException, java.sql.SQLException {
        int count = dbDao.update(customerDb);
        if (count > 0) {
            Log.d(className, "更新客户信息成功，清除用户缓存数据");
        } else {
            Log.d(className, "添加或者更新客户信息失败");
        }
    }
}
