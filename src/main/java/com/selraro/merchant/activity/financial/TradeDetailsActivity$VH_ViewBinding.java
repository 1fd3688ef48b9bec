/*
 * Binds the two text views of a bill-detail row holder to views in the row layout, and clears them
 * again on unbind.
 */
package com.selraro.merchant.activity.financial;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selraro.merchant.R;
import com.tencent.matrix.trace.core.MethodBeat;

public class TradeDetailsActivity$VH_ViewBinding implements Unbinder {
    private TradeDetailsActivity.VH holder;

    /**
     * Each lookup throws if the id is missing from the row or is not a TextView; the MethodBeat
     * entry and exit calls share one id.
     */
    @UiThread
    public TradeDetailsActivity$VH_ViewBinding(TradeDetailsActivity.VH holder, View source) {
        MethodBeat.i(3017);
        this.holder = holder;
        holder.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        holder.tvData = Utils.findRequiredViewAsType(source, R.id.tv_data, "field 'tvData'", TextView.class);
        MethodBeat.o(3017);
    }

    @Override
    public void unbind() {
        TradeDetailsActivity.VH holder = this.holder;
        // A null holder means unbind already ran, so a second call throws instead of clearing
        // twice.
        if (holder == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.holder = null;

        holder.tvTitle = null;
        holder.tvData = null;
    }
}
