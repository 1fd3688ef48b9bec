package com.selraro.merchant.model.base.spec.beans;

import java.util.ArrayList;

public class BannerLogModel {
    public String shopId;   // 商家标识
    public int bannerId;    // banner标识 用于单条记录
    /**
     * Holds boxed Integers, so individual entries can be null.
     */
    public ArrayList<Integer> bannerIds;    // banner标识 用于多条记录上传
    public String description;  // 描述
}
