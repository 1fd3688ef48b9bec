/*
 * Holds an address text, a contact mobile and integer lat and lng values.
 */
package com.selraro.merchant.model.result;

public class AddressInfo {
    public String address;
    public int lat;
    public int lng;
    public String mobile;
}
