/*
 * Data holder for IPoiList: the account fields plus the list of MeituanPoiDetail shops.
 */
package com.selraro.merchant.mockLib.mockhttp.meituan;

import com.selraro.merchant.mockLib.IPoiList;

import java.util.ArrayList;

public class MeituanPoiList implements IPoiList {
    public int acctId;
    public String accessToken;
    public String bindPhone;

    public ArrayList<MeituanPoiDetail> poiLists;
}
