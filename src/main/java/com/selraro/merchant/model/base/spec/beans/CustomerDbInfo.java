/*
 * ORMLite maps each annotated field to the column of the customer table named in its annotation.
 */
package com.selraro.merchant.model.base.spec.beans;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * A customer phone number the shop has ordered for, with how many orders used it.
 */
@DatabaseTable(tableName = "customer")
public class CustomerDbInfo {
    /**
     * generatedId leaves id at 0 on a new object until the insert fills it in.
     */
    @DatabaseField(generatedId = true)
    public int id;
    @DatabaseField(columnName = "cityId")
    public int cityId;
    @DatabaseField(columnName = "shopId")
    public int shopId;
    @DatabaseField(columnName = "phone")
    public String phone;
    @DatabaseField(columnName = "address")
    public String address;
    @DatabaseField(columnName = "lat")
    public int lat;
    @DatabaseField(columnName = "lng")
    public int lng;
    @DatabaseField(columnName = "count")
    public long count;
}
