package com.selraro.merchant.mockLib;

/**
 * A platform account's list of shops (ElemePoiList, MeituanPoiList).
 */
public interface IPoiList {
}
