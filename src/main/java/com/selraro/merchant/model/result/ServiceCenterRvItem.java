/*
 * Row data for a list that shows only an icon and text, both fixed at construction.
 */
package com.selraro.merchant.model.result;

/**
 * 只有图标和文字显示的列表项
 */
public class ServiceCenterRvItem {
    public int iconRes;
    public CharSequence desc;

    public ServiceCenterRvItem(int iconRes, CharSequence desc) {
        this.iconRes = iconRes;
        this.desc = desc;
    }
}
