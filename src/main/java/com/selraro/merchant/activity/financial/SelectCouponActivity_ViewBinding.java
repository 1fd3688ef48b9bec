/*
 * Connects the layout to SelectCouponActivity. The constructor looks up four required views by id
 * and assigns them to the activity's fields, then wires the confirm button to the activity's
 * onClick. ButterKnife.bind in onCreate runs this constructor, so the content view must be set
 * first. A required view that is missing from the layout makes the lookup fail with an exception.
 */
package com.selraro.merchant.activity.financial;

import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selraro.merchant.R;
import com.weldaro.phone.android.mobilesdk.common_ui.widget.PinnedHeaderExpandableListView;
import com.weldaro.phone.android.mobilesdk.common_ui.widget.TitleBar;
import com.tencent.matrix.trace.core.MethodBeat;

public class SelectCouponActivity_ViewBinding implements Unbinder {
	private SelectCouponActivity target;

	private View confirmView;

	@UiThread
	public SelectCouponActivity_ViewBinding(final SelectCouponActivity target, View source) {
		MethodBeat.i(3035);
		this.target = target;

		View view;
		target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
		target.expandableListView = Utils.findRequiredViewAsType(source, R.id.expandableListView, "field 'expandableListView'", PinnedHeaderExpandableListView.class);
		target.discountTipView = Utils.findRequiredViewAsType(source, R.id.discountTipView, "field 'discountTipView'", TextView.class);
		target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
		// The confirm button is kept in a field and given a debouncing listener, so taps that
		// arrive together do not call onClick repeatedly.
		view = Utils.findRequiredView(source, R.id.confirmView, "method 'onClick'");
		confirmView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				// Enter and exit tracing calls with the same id bracket the forwarded click.
				MethodBeat.i(3400);
				target.onClick(v);
				MethodBeat.o(3400);
			}
		});
		MethodBeat.o(3035);
	}

	@Override
	public void unbind() {
	}
}
