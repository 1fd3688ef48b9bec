/*
 * OrmLite-mapped row of the "address" table with address text, city and shop ids, integer
 * coordinates and a count, plus a shallow clone. Callers get either a field-by-field copy or null,
 * and never an exception.
 */
package com.selraro.merchant.model.base.spec.beans;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.tencent.matrix.trace.core.MethodBeat;

@DatabaseTable(tableName = "address")
public class AddressDbInfo implements Cloneable {
    /**
     * OrmLite fills id when the row is created, so a new object keeps the int default 0 until
     * then.
     */
    @DatabaseField(generatedId = true)
    public int id;
    @DatabaseField(columnName = "cityId")
    public int cityId;
    @DatabaseField(columnName = "shopId")
    public int shopId;
    @DatabaseField(columnName = "address")
    public String address;
    /**
     * Coordinates are stored as ints, so fractional values cannot be held as they are.
     */
    @DatabaseField(columnName = "lat")
    public int lat;
    @DatabaseField(columnName = "lng")
    public int lng;
    @DatabaseField(columnName = "count")
    public long count;

    @Override
    public Object clone() {
        MethodBeat.i(5938);

        Object result;
        try {
            // Object.clone copies the fields shallowly, so the copy shares the same address String
            // reference.
            result = super.clone();
        } catch (Exception e) {
            // On failure the trace exit still runs before null is returned, which keeps the enter
            // and exit calls paired.
            MethodBeat.o(5938);

            return null;
        }

        MethodBeat.o(5938);

        return result;
    }
}
