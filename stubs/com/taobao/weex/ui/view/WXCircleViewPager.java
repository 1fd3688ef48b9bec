/*
 * Stand-in for the Weex SDK's slider view (com.taobao.weex.ui.view.WXCircleViewPager): the pager of a page's
 * slider component.
 */
package com.taobao.weex.ui.view;

import android.content.Context;
import android.support.v4.view.ViewPager;

public class WXCircleViewPager extends ViewPager {

    public WXCircleViewPager(Context context) {
        super(context);
    }
}
