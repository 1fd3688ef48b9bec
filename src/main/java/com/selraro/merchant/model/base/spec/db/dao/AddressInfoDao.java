/*
 * Empty class; AddressDbInfoDao uses only its class name.
 */
package com.selraro.merchant.model.base.spec.db.dao;

public class AddressInfoDao {
}
