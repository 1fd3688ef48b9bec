/*
 * Sets up the search page inside the express detail flow. After the
 * activity_express_list_in_detail_search layout is set, the notifier calls onViewChanged. That
 * call stores the scan, empty, search, list and close views in superclass fields and gives four
 * views click listeners built around this activity, one of them the back view. onCreate makes the
 * notifier current, registers with it, runs super.onCreate and restores the previous notifier
 * before setting the layout, so binding and initViews come after the superclass onCreate.
 */
package com.selraro.merchant.activity.order;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListView;

import com.selraro.merchant.R;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ExpressListInDetailSearchActivity_ extends ExpressListInDetailSearchActivity implements HasViews, OnViewChangedListener {
    private final OnViewChangedNotifier viewHolder = new OnViewChangedNotifier();

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // The previous notifier is saved so it can be put back once super.onCreate returns.
        OnViewChangedNotifier previousViewHolder = OnViewChangedNotifier.replaceNotifier(viewHolder);
        OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousViewHolder);
        setContentView(R.layout.activity_express_list_in_detail_search);
    }

    @Override
    public final void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each setContentView overload passes through here, so listeners are attached again to
        // whatever new views the hierarchy holds.
        viewHolder.notifyViewChanged((HasViews) this);
    }

    @Override
    public final void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        viewHolder.notifyViewChanged((HasViews) this);
    }

    @Override
    public final void setContentView(View view) {
        super.setContentView(view);
        viewHolder.notifyViewChanged((HasViews) this);
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // Below API 5, the first non-repeated press of key code 4, the back key, goes to
        // onBackPressed by hand.
        if (SdkVersionHelper.getSdkInt() < 5 && keyCode == 4 && event.getRepeatCount() == 0) {
            onBackPressed();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public final void onViewChanged(HasViews hasViews) {
        this.scanView = hasViews.findViewById(R.id.scan_view);
        this.emptyView = hasViews.findViewById(R.id.dwd_empty_view);
        this.searchView = (EditText) hasViews.findViewById(R.id.search_view);
        this.expandableListView = (ExpandableListView) hasViews.findViewById(R.id.dwd_expandable_list_view);
        this.closeView = hasViews.findViewById(R.id.close_view);
        // The back view is kept only as a local; its click listener is its only link to the
        // activity.
        View view_back_view = hasViews.findViewById(R.id.back_view);
        // Each listener is attached only when its view exists, so a layout without one of these
        // ids is tolerated.
        if (view_back_view != null) {
            view_back_view.setOnClickListener(new DetailSearchBackClickListener(this));
        }
        if (this.closeView != null) {
            this.closeView.setOnClickListener(new DetailSearchCloseClickListener(this));
        }
        if (this.emptyView != null) {
            this.emptyView.setOnClickListener(new DetailSearchEmptyClickListener(this));
        }
        if (this.scanView != null) {
            this.scanView.setOnClickListener(new DetailSearchScanClickListener(this));
        }
        // initViews runs after the listeners are set, so it sees every click handler in place.
        initViews();
    }
}
