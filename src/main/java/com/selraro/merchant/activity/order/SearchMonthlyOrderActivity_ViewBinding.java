/*
 * Butter Knife binding for SearchMonthlyOrderActivity. The constructor finds each required view in
 * the source view, stores it in the activity's fields, and routes taps on close_view and
 * title_back to the activity's onClick through debouncing listeners. unbind reverses this: it
 * nulls the fields and detaches both listeners, and it may run only once.
 */
package com.selraro.merchant.activity.order;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selraro.merchant.R;
import com.tencent.matrix.trace.core.MethodBeat;

public class SearchMonthlyOrderActivity_ViewBinding implements Unbinder {
    private SearchMonthlyOrderActivity target;
    /**
     * These references are kept so unbind can detach the click listeners; title_back has no field
     * in the activity, only its onClick handler.
     */
    private View closeViewRef;
    private View backViewRef;

    @UiThread
    public SearchMonthlyOrderActivity_ViewBinding(SearchMonthlyOrderActivity target, View source) {
        MethodBeat.i(1279);
        this.target = target;

        // Each lookup fails with an exception naming the described field when the id is missing
        // from the layout or has the wrong view type.
        target.searchEditText = Utils.findRequiredViewAsType(source, R.id.search_edittext, "field 'searchEditText'",
                EditText.class);
        target.listView = Utils.findRequiredViewAsType(source, R.id.order_list, "field 'listView'", ListView.class);
        target.emptyView = Utils.findRequiredView(source, R.id.emptyview, "field 'emptyView'");
        target.layout = Utils.findRequiredView(source, R.id.layout, "field 'layout'");
        closeViewRef = target.closeView = Utils.findRequiredView(source, R.id.close_view, "field 'closeView' and method 'onClick'");
        // DebouncingOnClickListener drops taps that arrive while an earlier click from these
        // listeners is still being handled.
        closeViewRef.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                MethodBeat.i(1189);
                target.onClick(view);
                MethodBeat.o(1189);
            }
        });
        target.loadingLayout = Utils.findRequiredViewAsType(source, R.id.re_loading,
                "field 'loadingLayout'", RelativeLayout.class);
        target.mLoadingView = Utils.findRequiredViewAsType(source, R.id.iv_loading, "field 'mLoadingView'",
                ImageView.class);
        backViewRef = Utils.findRequiredView(source, R.id.title_back, "method 'onClick'");
        backViewRef.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                MethodBeat.i(1464);
                target.onClick(view);
                MethodBeat.o(1464);
            }
        });
        MethodBeat.o(1279);
    }

    @Override
    public void unbind() {
        SearchMonthlyOrderActivity target = this.target;
        // Clearing target on the first call is how a second call is detected and rejected.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.searchEditText = null;
        target.listView = null;
        target.emptyView = null;
        target.layout = null;
        target.closeView = null;
        target.loadingLayout = null;
        target.mLoadingView = null;
        // Listeners are removed before the references are dropped, so the views no longer call
        // back into the activity.
        closeViewRef.setOnClickListener(null);
        closeViewRef = null;
        backViewRef.setOnClickListener(null);
        backViewRef = null;
    }
}
