/*
 * ORMLite helpers for ReleaseOrderDbInfo rows: find by order id, list a limited batch, insert and
 * delete. Each method takes the Dao as a parameter and keeps no state. Insert and delete report a
 * zero affected-row count only through a debug log, while SQL errors propagate as
 * java.sql.SQLException.
 */
package com.selraro.merchant.model.base.spec.db.dao;

import android.database.SQLException;
import android.util.Log;

import com.selraro.merchant.model.result.ReleaseOrderDbInfo;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;

import java.util.HashMap;
import java.util.List;

public class ReleaseOrderDbInfoDao {
    final String className = ReleaseOrderDbInfoDao.class.getName();

    public ReleaseOrderDbInfo findByOrderId(Dao<ReleaseOrderDbInfo, Integer> dbDao, String orderId) throws SQLException, java.sql.SQLException {


        HashMap<String, Object> condition = new HashMap<String, Object>();
        // Map keys are column names, and queryForFieldValues tests each one for equality. So this
        // matches rows whose orderid equals orderId and returns the first match, or null if there
        // is none.
        condition.put("orderid", orderId);
        List<ReleaseOrderDbInfo> list = dbDao.queryForFieldValues(condition);
        if (list != null) {

            if (list.size() == 0) {
                return null;
            }
            return list.get(0);

        } else {
            return null;
        }

    }

    public List<ReleaseOrderDbInfo> queryLatest(Dao<ReleaseOrderDbInfo, Integer> dbDao, int recordCount) throws SQLException, java.sql.SQLException {
        QueryBuilder<ReleaseOrderDbInfo, Integer> queryBuilder = dbDao.queryBuilder();
        // Builds WHERE orderid IS NOT NULL ORDER BY id ASC LIMIT recordCount, so the smallest ids
        // come first. For example, ids 1 to 8 with recordCount 5 give rows 1 to 5.
        Where<ReleaseOrderDbInfo, Integer> where = queryBuilder.orderBy("id", true).limit((long) recordCount).where();
        where.isNotNull("orderid");

        List<ReleaseOrderDbInfo> localOrderList = where.query();
        if (localOrderList != null) {
            return localOrderList;
        } else {
            return null;
        }
    }

    public void insert(Dao<ReleaseOrderDbInfo, Integer> dbDao, ReleaseOrderDbInfo data) throws SQLException, java.sql.SQLException {
        int count = dbDao.create(data);
        if (count > 0) {
            Log.d(className, "添加客户信息成功，清除用户缓存数据");
        } else {
            Log.d(className, "添加或者更新客户信息失败");
        }
    }

    public void delete(Dao<ReleaseOrderDbInfo, Integer> dbDao, ReleaseOrderDbInfo releaseOrderDb) throws SQLException, java.sql.SQLException {
        int count = dbDao.delete(releaseOrderDb);
        if (count > 0) {
            Log.d(className, "更新客户信息成功，清除用户缓存数据");
        } else {
            Log.d(className, "添加或者更新客户信息失败");
        }
    }


}
