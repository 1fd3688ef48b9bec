/*
 * Wires the express list-in-detail screen: it inflates activity_express_list_in_detail and fills
 * the superclass's view fields, including the swipe-refresh layout, expandable list and count
 * views, before calling initViews. The order of steps matters. During onCreate this activity's
 * notifier is made current and the activity registers with it, then super.onCreate runs and the
 * previous notifier comes back. The layout is set last, and each setContentView variant triggers
 * onViewChanged through the notifier, so fields are rebound whenever the content view is replaced.
 */
package com.selraro.merchant.activity.order;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selraro.merchant.R;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ExpressListInDetailActivity_ extends ExpressListInDetailActivity implements HasViews, OnViewChangedListener {
    private final OnViewChangedNotifier viewHolder = new OnViewChangedNotifier();

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Swapping in this notifier first is what makes the registration on the next line attach
        // to it rather than to another one.
        OnViewChangedNotifier previousViewHolder = OnViewChangedNotifier.replaceNotifier(viewHolder);
        OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousViewHolder);
        // Setting the layout here triggers onViewChanged, so initViews runs only after
        // super.onCreate has finished.
        setContentView(R.layout.activity_express_list_in_detail);
    }

    @Override
    public final void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Binding follows every content change, so a later setContentView call rebinds all fields
        // from the new hierarchy and runs initViews again.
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
        // On API levels below 5, a first press of key code 4 (back) is sent to onBackPressed,
        // since those levels never call it themselves.
        if (SdkVersionHelper.getSdkInt() < 5 && keyCode == 4 && event.getRepeatCount() == 0) {
            onBackPressed();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public final void onViewChanged(HasViews hasViews) {
        // Fields typed View, such as backView and closeView, are assigned without a cast; the cast
        // ones throw if the layout holds a different widget class, and a missing id gives null.
        this.titleLayout = (RelativeLayout) hasViews.findViewById(R.id.title_layout);
        this.backView = hasViews.findViewById(R.id.back_view);
        this.expandableListView = (ExpandableListView) hasViews.findViewById(R.id.dwd_expandable_list_view);
        this.searchLayout = hasViews.findViewById(R.id.search_layout);
        this.closeView = hasViews.findViewById(R.id.close_view);
        this.expressCountView = (TextView) hasViews.findViewById(R.id.dwd_express_count);
        this.swipeRefreshLayout = (SwipeRefreshLayout) hasViews.findViewById(R.id.dwd_swipe_refresh_layout);
        this.innerSearchLayout = hasViews.findViewById(R.id.dwd_search_layout);
        this.emptyView = hasViews.findViewById(R.id.dwd_empty_view);
        this.unclickableSearchLayout = hasViews.findViewById(R.id.dwd_unclickable_search_layout);
        this.searchView = (EditText) hasViews.findViewById(R.id.search_view);
        this.scanView = hasViews.findViewById(R.id.scan_view);
        this.backViewSecond = hasViews.findViewById(R.id.back_view_second);
        this.countLayout = hasViews.findViewById(R.id.dwd_count_layout);
        this.abnormalCountView = (TextView) hasViews.findViewById(R.id.dwd_abnormal_express_count);
        initViews();
    }
}
