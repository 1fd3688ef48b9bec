/*
 * Binds FastOrderListActivity to its layout. After the base onCreate has run it sets the content
 * view, which finds the views, attaches the click listeners and then calls initViews. Because the
 * intent data is read inside super.onCreate, before setContentView, the lists and paging fields
 * are ready before the list is first drawn. IntentBuilder_ starts this screen from a context, a
 * framework fragment or a support fragment.
 */
package com.selraro.merchant.mockLib.activity;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.selraro.merchant.R;
import com.selraro.merchant.view.XListView;
import com.weldaro.phone.android.mobilesdk.common_ui.widget.TitleBar;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class FastOrderListActivity_ extends FastOrderListActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Notifier owned by this instance; each setContentView overload reports the new layout through
     * it, and that runs onViewChanged.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        // The notifier is swapped in only while init_ and super.onCreate run, so the registration
        // in init_ goes to this instance's notifier; the previous notifier is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout triggers onViewChanged, so views are bound and initViews runs only
        // from this point on.
        setContentView(R.layout.activity_fast_order_list);
    }

    private void init_(Bundle savedInstanceState)
    {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public final void setContentView(int layoutResID)
    {
        super.setContentView(layoutResID);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public final void setContentView(View view, ViewGroup.LayoutParams params)
    {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public final void setContentView(View view)
    {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FastOrderListActivity_.IntentBuilder_ intent(Context context_)
    {
        return new FastOrderListActivity_.IntentBuilder_(context_);
    }

    public static FastOrderListActivity_.IntentBuilder_ intent(Fragment fragment_)
    {
        return new FastOrderListActivity_.IntentBuilder_(fragment_);
    }

    public static FastOrderListActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment_)
    {
        return new FastOrderListActivity_.IntentBuilder_(supportFragment_);
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Below SDK 5 the back key is sent to onBackPressed here, and only on the first press, not
        // on key repeats.
        if((org.androidannotations.api.SdkVersionHelper.getSdkInt() < 5) && (keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0))
            onBackPressed();
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public final void onViewChanged(HasViews hasViews)
    {
        // Views missing from the layout stay null; only the two clickable views are checked for
        // null before listeners are set.
        searchEditText = (EditText)hasViews.findViewById(R.id.search_edit_text);
        removeSearchContentView = hasViews.findViewById(R.id.dwd_remove_search_content);
        titleBar = (TitleBar)hasViews.findViewById(R.id.title_bar);
        noSearchResultView = hasViews.findViewById(R.id.no_search_reasult);
        xListView = (XListView)hasViews.findViewById(R.id.lv_order_list);
        if(removeSearchContentView != null)
            removeSearchContentView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    FastOrderListActivity_.this.onClick(view);
                }
            });
        View localtitle_bar_left_generic_button_layout = hasViews.findViewById(R.id.common_ui_V);
        if(localtitle_bar_left_generic_button_layout != null)
            localtitle_bar_left_generic_button_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    FastOrderListActivity_.this.onClick(view);
                }
            });
        // Called last, after every view field has been assigned, because initViews uses all of
        // them.
        initViews();
    }

    /**
     * Each constructor records at most one fragment, so startForResult knows which caller receives
     * the result.
     */
    public static class IntentBuilder_ extends org.androidannotations.api.builder.ActivityIntentBuilder<FastOrderListActivity_.IntentBuilder_>
    {

        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context)
        {
            super(context, com.selraro.merchant.mockLib.activity.FastOrderListActivity_.class);
        }

        public IntentBuilder_(Fragment fragment)
        {
            super(fragment.getActivity(), com.selraro.merchant.mockLib.activity.FastOrderListActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment)
        {
            super(fragment.getActivity(), com.selraro.merchant.mockLib.activity.FastOrderListActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public void startForResult(int requestCode)
        {
            // A support fragment is used first, then a framework fragment, then an Activity
            // context; a plain context can only start the activity, with no result. Launch options
            // are passed only on SDK 16 and later.
            if(fragmentSupport_ != null)
            {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else
            if(fragment_ != null)
            {
                if(Build.VERSION.SDK_INT >= 16)
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                else
                    fragment_.startActivityForResult(intent, requestCode);
            } else
            if(context instanceof Activity)
            {
                Activity activity = (Activity)context;
                if(Build.VERSION.SDK_INT >= 16)
                    activity.startActivityForResult(intent, requestCode, lastOptions);
                else
                    activity.startActivityForResult(intent, requestCode);
            } else
            if(Build.VERSION.SDK_INT >= 16)
                context.startActivity(intent, lastOptions);
            else
                context.startActivity(intent);
        }

    }

}
