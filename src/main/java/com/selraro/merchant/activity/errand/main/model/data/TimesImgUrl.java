/*
 * Holds three strings for one image reference, used where coupon and popup responses need an
 * image.
 */
package com.selraro.merchant.activity.errand.main.model.data;

import com.weldaro.phone.android.mobilesdk.common_rpc.IKeepBean;

public class TimesImgUrl implements IKeepBean {
    public String times1;
    public String times2;
    public String times3;
}
