/*
 * Fills CouponActivity's five view fields from the given root view and clears them again on
 * unbind. Each lookup uses ButterKnife's findRequiredViewAsType, which fails with the quoted field
 * name if the id is missing or the view has another type.
 */
package com.selraro.merchant.activity.financial;

import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.matrix.trace.core.MethodBeat;

import com.selraro.merchant.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class CouponActivity_ViewBinding implements Unbinder {
    private CouponActivity target;

    @UiThread
    public CouponActivity_ViewBinding(CouponActivity target, View source) {
        MethodBeat.i(3458);
        // Kept so unbind can reach the activity; null marks bindings already cleared.
        this.target = target;

        target.titleView = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleView'", TextView.class);
        target.backView = Utils.findRequiredViewAsType(source, R.id.return_view, "field 'backView'", TextView.class);
        target.rightView = Utils.findRequiredViewAsType(source, R.id.right_view, "field 'rightView'", TextView.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
        target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'magicIndicator'",
                MagicIndicator.class);
        MethodBeat.o(3458);
    }

    @Override
    public void unbind() {
        CouponActivity target = this.target;
        // A second unbind call throws instead of doing nothing.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.titleView = null;
        target.backView = null;
        target.rightView = null;
        target.viewPager = null;
        target.magicIndicator = null;
    }
}
