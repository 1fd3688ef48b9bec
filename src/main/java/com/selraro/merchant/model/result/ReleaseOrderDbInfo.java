/*
 * One row of the release_order table in CustomerDbHelper's database.
 */
package com.selraro.merchant.model.result;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * An order id the shop has placed, with the day number (days since the epoch) it was saved on.
 */
@DatabaseTable(tableName = "release_order")
public class ReleaseOrderDbInfo {
    /**
     * ORMLite fills the id on insert, so a new row leaves it 0.
     */
    @DatabaseField(generatedId = true)
    public int id;
    @DatabaseField(columnName = "orderid")
    public String orderid;
    @DatabaseField(columnName = "date")
    public long date;
}
