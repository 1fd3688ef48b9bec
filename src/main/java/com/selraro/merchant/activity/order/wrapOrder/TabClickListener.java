/*
 * Click handler for one tab title. It keeps that tab's index and passes clicks to selectTab on the
 * adapter's owning fragment.
 */
package com.selraro.merchant.activity.order.wrapOrder;

import android.view.View;

import com.tencent.matrix.trace.core.MethodBeat;

class TabClickListener implements View.OnClickListener {
    final TabNavigatorAdapter adapter;
    final int position;

    TabClickListener(TabNavigatorAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        MethodBeat.i(1432);
        adapter.fragment.selectTab(position);
        MethodBeat.o(1432);
    }
}
