/*
 * Connects FastOrderMenuView's fields to the views inside source with Butter Knife, and sends
 * clicks on six of those views to the target's onClick. unbind only drops the reference to the
 * target, and a second call throws.
 */
package com.selraro.merchant.widget;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selraro.merchant.R;

public class FastOrderMenuView_ViewBinding implements Unbinder {
    private FastOrderMenuView target;

    public FastOrderMenuView_ViewBinding(final FastOrderMenuView target, View source) {
        this.target = target;
        // One debouncing listener, which filters out clicks repeated in quick succession, is
        // shared by all the clickable views; onClick tells them apart by the view it receives.
        DebouncingOnClickListener click = new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        };
        // Each lookup fails when the id is missing from source or the view has the wrong type, and
        // the error names the field from the description string.
        target.rlSendOrder = Utils.findRequiredView(source, R.id.rl_sendorder, "field 'rlSendOrder' and method 'onClick'");
        target.tvSendOrder = Utils.findRequiredViewAsType(source, R.id.tv_sendorder, "field 'tvSendOrder'", TextView.class);
        target.tvSupplement = Utils.findRequiredViewAsType(source, R.id.tv_supplement, "field 'tvSupplement'", ImageView.class);
        target.ivOrderPattern = Utils.findRequiredViewAsType(source, R.id.iv_orderpattern, "field 'ivOrderPattern'", ImageView.class);
        target.flSendOrderAll = Utils.findRequiredViewAsType(source, R.id.fl_sendorderall, "field 'flSendOrderAll'", FrameLayout.class);
        target.tvSendOrderAll = Utils.findRequiredViewAsType(source, R.id.tv_sendorderall, "field 'tvSendOrderAll'", TextView.class);
        target.tvActivityMsg = Utils.findRequiredViewAsType(source, R.id.tv_activitymsg, "field 'tvActivityMsg'", TextView.class);
        // tvActivityMsg is bound but left out of this array, so it gets no click listener.
        for (View v : new View[]{target.rlSendOrder, target.tvSendOrder, target.ivOrderPattern, target.tvSupplement, target.tvSendOrderAll, target.flSendOrderAll}) {
            v.setOnClickListener(click);
        }
    }

    @Override
    public void unbind() {
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target = null;
    }
}
