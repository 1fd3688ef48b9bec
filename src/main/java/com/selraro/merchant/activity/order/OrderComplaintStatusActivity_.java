/*
 * Binds the order complaint status screen, setting activity_order_complaint_status and filling the
 * status image, status texts, back, title and complaint list fields before initViews. onCreate
 * swaps this activity's notifier in, registers with it, runs super.onCreate and then restores the
 * previous notifier. Only after that does it set the layout, whose setContentView override fires
 * onViewChanged.
 */
package com.selraro.merchant.activity.order;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.selraro.merchant.R;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class OrderComplaintStatusActivity_ extends OrderComplaintStatusActivity implements HasViews, OnViewChangedListener {
    private final OnViewChangedNotifier viewHolder = new OnViewChangedNotifier();

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // The swap must come before registration, since registration targets the notifier that is
        // current at the time.
        OnViewChangedNotifier previousViewHolder = OnViewChangedNotifier.replaceNotifier(viewHolder);
        OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousViewHolder);
        // The view fields remain null throughout super.onCreate and are set only by this call.
        setContentView(R.layout.activity_order_complaint_status);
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
        // For devices under API 5, the first non-repeating press of key code 4 (back) is passed to
        // onBackPressed.
        if (SdkVersionHelper.getSdkInt() < 5 && keyCode == 4 && event.getRepeatCount() == 0) {
            onBackPressed();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public final void onViewChanged(HasViews hasViews) {
        // Each cast must match the widget class in the layout or it throws ClassCastException; a
        // missing id leaves null.
        this.statusImageView = (ImageView) hasViews.findViewById(R.id.status_image_view);
        this.statusTextView = (TextView) hasViews.findViewById(R.id.complaint_status_text_view);
        this.backView = (TextView) hasViews.findViewById(R.id.back);
        this.statusTipView = (TextView) hasViews.findViewById(R.id.complaint_status_tip_view);
        this.complaintListView = (ListView) hasViews.findViewById(R.id.complaint_listview);
        this.titleView = (TextView) hasViews.findViewById(R.id.title);
        initViews();
    }
}
