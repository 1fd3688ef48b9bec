/*
 * Response carrying one image reference, given as a TimesImgUrl.
 */
package com.selraro.merchant.activity.errand.main.model.data;

import com.weldaro.phone.android.mobilesdk.common_rpc.IKeepBean;

public class ImageCouponPopResp implements IKeepBean {
    public TimesImgUrl imageUrl;
}
