/*
 * Empty class; CustomerDbInfoDao uses only its name as a log tag.
 */
package com.selraro.merchant.model.base.spec.db.dao;

public class CustomerInfoDao {
}
