/*
 * Binds the express list screen's widgets from the dwd_express_list layout into fields of
 * ExpressListActivity, then hands control to its initViews. onCreate first makes this activity's
 * notifier the current one and registers the activity as its listener. It then runs the superclass
 * onCreate, restores the previous notifier, and only after that sets the layout. Each
 * setContentView overload then notifies the notifier, which calls onViewChanged to look up the
 * views.
 */
package com.selraro.merchant.activity.order;

import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.selraro.merchant.R;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ExpressListActivity_ extends ExpressListActivity implements HasViews, OnViewChangedListener {
    /**
     * Each instance has its own notifier, so view binding fires only for this activity's content
     * view.
     */
    private final OnViewChangedNotifier viewHolder = new OnViewChangedNotifier();

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Registration below goes to whichever notifier is current, so this one is swapped in
        // first, and the returned one is kept so it can be restored after super.onCreate.
        OnViewChangedNotifier previousViewHolder = OnViewChangedNotifier.replaceNotifier(viewHolder);
        OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousViewHolder);
        // The layout is set after super.onCreate, so every view field is still null while the
        // superclass onCreate runs.
        setContentView(R.layout.dwd_express_list);
    }

    @Override
    public final void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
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
        // Key code 4 is the back key; below API level 5 the platform does not route it to
        // onBackPressed, so only the first, non-repeated press is forwarded before normal
        // handling.
        if (SdkVersionHelper.getSdkInt() < 5 && keyCode == 4 && event.getRepeatCount() == 0) {
            onBackPressed();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public final void onViewChanged(HasViews hasViews) {
        // A missing id leaves its field null, and a widget of another type than the cast throws
        // ClassCastException; initViews runs last so it sees all fields bound.
        this.backView = (ImageView) hasViews.findViewById(R.id.back);
        this.emptyView = hasViews.findViewById(R.id.dwd_empty_view);
        this.scanView = hasViews.findViewById(R.id.scan_view);
        this.saveView = (TextView) hasViews.findViewById(R.id.dwd_change_save);
        this.closeView = hasViews.findViewById(R.id.close_view);
        this.bottomView = (TextView) hasViews.findViewById(R.id.dwd_bottom_view);
        this.gridView = (GridView) hasViews.findViewById(R.id.dwd_express_grid_view);
        this.deleteEmptyCardView = (CardView) hasViews.findViewById(R.id.dwd_delete_empty_card_view);
        this.countView = (TextView) hasViews.findViewById(R.id.count_view);
        this.cancelView = (TextView) hasViews.findViewById(R.id.dwd_change_cancel);
        this.searchView = (EditText) hasViews.findViewById(R.id.search_view);
        initViews();
    }
}
