/*
 * One saved address: an id, the address text and a name, range flags, a match type, and latitude
 * and longitude held as ints.
 */
package com.selraro.merchant.model.base.spec.net.receivepack;

public class UserAddressInfo {

    public String id;

    public String addr;
    public String name;
    public boolean outOfRange;//是否超出小区范围
    public boolean isCurrentAddr;//是否在小区内部
    public int matchType;//1代表完全匹配，2代表范围匹配
    public int lat;
    public int lng;
}
