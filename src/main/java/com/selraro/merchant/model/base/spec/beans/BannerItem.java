/*
 * Banner entry with a title, an image URL and a jump URL.
 */
package com.selraro.merchant.model.base.spec.beans;

public class BannerItem {
    public String title;    //标题
    public String bannerImageUrl;
    public String bannerJumpUrl;
}
