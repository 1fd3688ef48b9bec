/*
 * Response wrapper holding a list of ShopTypeItem entries.
 */
package com.selraro.merchant.model.result;

import com.selraro.merchant.model.base.spec.beans.ShopTypeItem;

import java.util.ArrayList;

public class ShopTypeListResult {
    public ArrayList<ShopTypeItem> list;
}
