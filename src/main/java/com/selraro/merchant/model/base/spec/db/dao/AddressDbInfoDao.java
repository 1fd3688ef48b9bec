/*
 * Holds only a className string, set to AddressInfoDao's fully qualified name.
 */
package com.selraro.merchant.model.base.spec.db.dao;

public class AddressDbInfoDao {
    final String className = AddressInfoDao.class.getName();
}
