/*
 * Shows a web page inside the order screen. newInstance stores the page URL in the fragment's
 * arguments under "arg_url". onViewCreated lets the inherited web fragment set up its view, then
 * hides the inherited title bar.
 */
package com.selraro.merchant.activity.order.wrapOrder;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.selraro.merchant.libweb.CommonWebFragment;
import com.tencent.matrix.trace.core.MethodBeat;

public class OrderCallPeopleFragment extends CommonWebFragment {

    public static OrderCallPeopleFragment newInstance(String url) {
        MethodBeat.i(1459);
        OrderCallPeopleFragment instance = new OrderCallPeopleFragment();
        Bundle bundle = new Bundle();
        bundle.putString("arg_url", url);
        instance.setArguments(bundle);
        MethodBeat.o(1459);
        return instance;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        MethodBeat.i(1460);
        super.onViewCreated(view, savedInstanceState);
        // The hiding runs after the super call, so it acts on whatever bar that setup left; a null
        // bar is skipped.
        if (titleBar != null) {
            titleBar.setVisibility(View.GONE);
        }
        MethodBeat.o(1460);
    }
}
