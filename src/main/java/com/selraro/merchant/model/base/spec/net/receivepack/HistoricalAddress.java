/*
 * Wraps a list of UserAddressInfo entries; the list is null until it is assigned.
 */
package com.selraro.merchant.model.base.spec.net.receivepack;

import java.util.ArrayList;

public class HistoricalAddress {

    public ArrayList<UserAddressInfo> addressList;
}
