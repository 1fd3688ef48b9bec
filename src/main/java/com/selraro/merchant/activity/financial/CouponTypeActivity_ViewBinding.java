/*
 * Connects the six view fields of CouponTypeActivity to the views with matching ids in a view
 * tree, and clears them again on unbind. Each lookup in the constructor requires a view of the
 * stated class, so the layout must contain all six ids. unbind works once and empties both the
 * activity's fields and its own reference to the activity.
 */
package com.selraro.merchant.activity.financial;

import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selraro.merchant.view.ShopTitleBar;

import com.selraro.merchant.R;

public class CouponTypeActivity_ViewBinding implements Unbinder {
    private CouponTypeActivity target;

    @UiThread
    public CouponTypeActivity_ViewBinding(CouponTypeActivity target, View source) {
        this.target = target;

        // The quoted field name is used only in the error raised when a view is missing or has the
        // wrong type.
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleBar'", ShopTitleBar.class);
        target.pullRefreshView = Utils.findRequiredViewAsType(source, R.id.pull_refresh_view, "field 'pullRefreshView'", SwipeRefreshLayout.class);
        target.couponView = Utils.findRequiredViewAsType(source, R.id.coupon_view, "field 'couponView'", ListView.class);
        target.emptyPullRefreshView = Utils.findRequiredViewAsType(source, R.id.empty_pull_refresh_view, "field 'emptyPullRefreshView'", SwipeRefreshLayout.class);
        target.noDataView = Utils.findRequiredViewAsType(source, R.id.order_no_data_view, "field 'noDataView'", ScrollView.class);
        target.tKindTypeCoupon = Utils.findRequiredViewAsType(source, R.id.tKindTypeCoupon, "field 'tKindTypeCoupon'", TextView.class);
    }

    @Override
    public void unbind() {
        CouponTypeActivity target = this.target;
        // A second call throws, because the first one already cleared the reference.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fields releases the views held by the activity once it no longer needs
        // them.
        target.titleBar = null;
        target.pullRefreshView = null;
        target.couponView = null;
        target.emptyPullRefreshView = null;
        target.noDataView = null;
        target.tKindTypeCoupon = null;
    }
}
