/*
 * Binds the settings screen's views after its layout is set. onCreate makes this instance's
 * notifier current only while the superclass onCreate runs, then sets the layout. Each
 * setContentView overload fires the notifier, and onViewChanged stores references to the notice
 * row, message toggle, voice-notify and tip texts, fast-order switch views, account and safety,
 * about, exit, back and title views. It then calls setupSettingViews. On SDK levels below 5, an
 * unrepeated back key press calls onBackPressed.
 */
package com.selraro.merchant.activity.app;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.selraro.merchant.R;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SetActivity_
        extends SetActivity
        implements HasViews, OnViewChangedListener {

    /**
     * Holds the listener registered in onCreate. Because every setContentView overload notifies
     * it, replacing the content view reruns all the lookups.
     */
    private final OnViewChangedNotifier viewHelper = new OnViewChangedNotifier();

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousViewHelper = OnViewChangedNotifier.replaceNotifier(viewHelper);
        OnViewChangedNotifier.registerOnViewChangedListener(((OnViewChangedListener) this));
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousViewHelper);
        setContentView(R.layout.activity_set);
    }

    @Override
    public final void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        viewHelper.notifyViewChanged((HasViews) this);
    }

    @Override
    public final void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        viewHelper.notifyViewChanged((HasViews) this);
    }

    @Override
    public final void setContentView(View view) {
        super.setContentView(view);
        viewHelper.notifyViewChanged((HasViews) this);
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((SdkVersionHelper.getSdkInt() < 5)) {
            if (((keyCode == KeyEvent.KEYCODE_BACK)&&(event.getRepeatCount() == 0))) {
                onBackPressed();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public final void onViewChanged(HasViews hasViews) {
        // The casts assume each id is that widget type in the layout. Plain View fields, such as
        // the fast-order views, accept any widget.
        messageNoticeLayout = ((RelativeLayout) hasViews.findViewById(R.id.dwd_message_notice_layout));
        switchFastOrderLine = hasViews.findViewById(R.id.switch_fast_order_line);
        voiceNotifySetting = ((TextView) hasViews.findViewById(R.id.voice_notify_setting));
        openOrCloseTip = ((TextView) hasViews.findViewById(R.id.dwd_open_or_close_tip));
        titleView = ((TextView) hasViews.findViewById(R.id.title));
        exitView = ((TextView) hasViews.findViewById(R.id.exit));
        backView = ((TextView) hasViews.findViewById(R.id.back));
        accountAndSafeView = hasViews.findViewById(R.id.account_and_safe);
        messageToggle = ((ToggleButton) hasViews.findViewById(R.id.dwd_receiver_message_toggle));
        switchFastOrderView = hasViews.findViewById(R.id.switch_fast_order);
        setPasswordTip = hasViews.findViewById(R.id.dwd_set_password_tip);
        aboutView = ((TextView) hasViews.findViewById(R.id.about));
        // Runs after all twelve lookups, so setupSettingViews can rely on every field being
        // assigned from this layout.
        setupSettingViews();
    }

}
