/*
 * Holds three strings describing one charge: desc, fee and name.
 */
package com.selraro.merchant.model.result;

public class ChargeListItem {
    public String desc;
    public String fee;
    public String name;
}
