/*
 * Data holder for IPoiList: the account fields plus the list of ElemePoiDetail shops.
 */
package com.selraro.merchant.mockLib.mockhttp.eleme;

import com.selraro.merchant.mockLib.IPoiList;

import java.util.ArrayList;

public class ElemePoiList implements IPoiList {
    public String userName;
    public String ksid;
    public String keeperId;

    public ArrayList<ElemePoiDetail> shops;
}
