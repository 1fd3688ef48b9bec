/*
 * Extends ExpressClassifyListActivity to assign its search box, two lists, empty-search label and
 * title-bar views, then call initViews. Unlike the layout-setting siblings, onCreate sets no
 * layout here. Binding and initViews therefore wait until some setContentView overload is called
 * on this object, which notifies the notifier and so reaches onViewChanged.
 */
package com.selraro.merchant.activity.account;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.selraro.merchant.R;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ExpressClassifyListActivity_
        extends ExpressClassifyListActivity
        implements HasViews, OnViewChangedListener {
    private final OnViewChangedNotifier viewBinder = new OnViewChangedNotifier();

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Swapping in this activity's notifier and registering before super.onCreate routes view
        // notifications to onViewChanged. The earlier notifier is put back straight after.
        OnViewChangedNotifier previousOnViewChangedListenerBinder = OnViewChangedNotifier.replaceNotifier(this.viewBinder);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousOnViewChangedListenerBinder);
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // Matches key code 4 on its first press only, and only on API levels under 5.
        // super.onKeyDown still runs.
        if ((SdkVersionHelper.getSdkInt() < 5) && (keyCode == 4) && (event.getRepeatCount() == 0)) {
            onBackPressed();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public final void setContentView(int layoutResID) {
        // Notifies after the superclass installs the view, so onViewChanged can find the new
        // hierarchy.
        super.setContentView(layoutResID);
        this.viewBinder.notifyViewChanged(this);
    }

    @Override
    public final void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        this.viewBinder.notifyViewChanged(this);
    }

    @Override
    public final void setContentView(View view) {
        super.setContentView(view);
        this.viewBinder.notifyViewChanged(this);
    }

    @Override
    public final void onViewChanged(HasViews hasViews) {
        searchView = ((EditText) hasViews.findViewById(R.id.search_view));
        searchEmptyView = ((TextView) hasViews.findViewById(R.id.search_empty_view));
        // Two ListViews are bound: dwd_search_list_view goes to searchListView and dwd_list_view
        // goes to mListView. Swapping the ids would cross the two lists.
        searchListView = ((ListView) hasViews.findViewById(R.id.dwd_search_list_view));
        titleView = ((TextView) hasViews.findViewById(R.id.title));
        searchCloseView = ((ImageView) hasViews.findViewById(R.id.close_view));
        backView = ((TextView) hasViews.findViewById(R.id.back));
        mListView = ((ListView) hasViews.findViewById(R.id.dwd_list_view));
        initViews();
    }
}
