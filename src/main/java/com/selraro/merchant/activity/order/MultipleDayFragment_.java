/*
 * Supplies the view for the multiple-day date fragment and binds its date tip and calendar picker
 * once the view exists. onCreateView prefers a view from the superclass and falls back to
 * inflating dwd_multiple_day_fragment. onViewCreated notifies the notifier registered in onCreate,
 * which calls onViewChanged to bind fields and run initViews. findViewById searches the stored
 * root view, which is cleared in onDestroyView.
 */
package com.selraro.merchant.activity.order;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selraro.merchant.R;
import com.weldaro.phone.android.mobilesdk.common_ui.widget.datepicker.CalendarPickerView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MultipleDayFragment_ extends MultipleDayFragment implements HasViews, OnViewChangedListener {
    /**
     * Holds the view only between onCreateView and onDestroyView; outside that window every lookup
     * returns null.
     */
    private View rootView;
    private final OnViewChangedNotifier viewHolder = new OnViewChangedNotifier();

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousViewHolder = OnViewChangedNotifier.replaceNotifier(viewHolder);
        OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousViewHolder);
    }

    @Override
    public final View findViewById(int id) {
        // Before onCreateView or after onDestroyView, lookups return null, so fields bound then
        // would be null.
        return this.rootView == null ? null : this.rootView.findViewById(id);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (this.rootView == null) {
            // Passing false leaves attaching to the fragment framework; the container only
            // supplies layout parameters.
            this.rootView = inflater.inflate(R.layout.dwd_multiple_day_fragment, container, false);
        }
        return this.rootView;
    }

    @Override
    public final void onDestroyView() {
        this.rootView = null;
        super.onDestroyView();
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding runs after the superclass onViewCreated, and again whenever the view is
        // recreated.
        this.viewHolder.notifyViewChanged((HasViews) this);
    }

    @Override
    public final void onViewChanged(HasViews hasViews) {
        this.dateTipView = (TextView) hasViews.findViewById(R.id.dwd_date_tip);
        this.calendarView = (CalendarPickerView) hasViews.findViewById(R.id.calendar_view);
        initViews();
    }
}
