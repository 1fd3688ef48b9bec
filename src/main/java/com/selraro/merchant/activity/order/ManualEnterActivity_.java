/*
 * Binds the manual express-number entry screen: the dwd_manual_enter layout is set after
 * super.onCreate, and onViewChanged stores the title, bar code, capture, count, confirm and
 * account-entry views in superclass fields before calling initViews. This activity's notifier is
 * made current only around super.onCreate, so the registration attaches to it. Each setContentView
 * overload notifies it, so any new content view is rebound.
 */
package com.selraro.merchant.activity.order;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.selraro.merchant.R;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ManualEnterActivity_ extends ManualEnterActivity implements HasViews, OnViewChangedListener {
    private final OnViewChangedNotifier viewHolder = new OnViewChangedNotifier();

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // The notifier returned here is the one current before this activity, and it is put back
        // once super.onCreate returns.
        OnViewChangedNotifier previousViewHolder = OnViewChangedNotifier.replaceNotifier(viewHolder);
        OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousViewHolder);
        // Binding happens here, after super.onCreate, so superclass setup can't read the view
        // fields yet.
        setContentView(R.layout.dwd_manual_enter);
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
        // API levels under 5 don't call onBackPressed, so the first press of key code 4 is
        // forwarded here.
        if (SdkVersionHelper.getSdkInt() < 5 && keyCode == 4 && event.getRepeatCount() == 0) {
            onBackPressed();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public final void onViewChanged(HasViews hasViews) {
        // backView is cast to TextView here, so the back widget in this layout must be a TextView
        // or the cast throws.
        this.titleView = (TextView) hasViews.findViewById(R.id.title);
        this.barCodeView = (TextView) hasViews.findViewById(R.id.dwd_bar_code_view);
        this.backView = (TextView) hasViews.findViewById(R.id.back);
        this.captureView = (TextView) hasViews.findViewById(R.id.dwd_capture_view);
        this.enterCountView = (TextView) hasViews.findViewById(R.id.dwd_enter_count_view);
        this.enterConfirmView = (TextView) hasViews.findViewById(R.id.dwd_enter_confirm);
        this.enterExpressAccountView = (EditText) hasViews.findViewById(R.id.dwd_enter_express_account);
        initViews();
    }
}
