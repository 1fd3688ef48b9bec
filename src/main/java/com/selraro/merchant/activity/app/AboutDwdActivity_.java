/*
 * Binds the about screen's views and click handlers once its layout is set. onCreate makes this
 * instance's notifier current while the superclass onCreate runs and registers itself as its
 * listener. It then restores the previous notifier and sets the layout. Every setContentView
 * overload fires the notifier, which calls onViewChanged to look up the views, fill in the title
 * and version text, and route clicks to this activity. On SDK levels below 5, a first back key
 * press is sent to onBackPressed.
 */
package com.selraro.merchant.activity.app;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selraro.merchant.R;
import com.selraro.merchant.model.core.app.util.AppVersionUtils;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AboutDwdActivity_
        extends AboutDwdActivity
        implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier viewHelper = new OnViewChangedNotifier();

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // replaceNotifier returns the notifier that was current, so it can be put back once the
        // superclass onCreate has run.
        OnViewChangedNotifier previousViewHelper = OnViewChangedNotifier.replaceNotifier(viewHelper);
        OnViewChangedNotifier.registerOnViewChangedListener(((OnViewChangedListener) this));
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousViewHelper);
        // Setting the layout here is what triggers onViewChanged, so the view fields are still
        // unassigned while the superclass onCreate runs.
        setContentView(R.layout.activity_about_dwd);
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
        // Repeat count 0 skips the auto-repeats of a held key. super.onKeyDown runs in every case.
        if ((SdkVersionHelper.getSdkInt() < 5)) {
            if (((keyCode == KeyEvent.KEYCODE_BACK)&&(event.getRepeatCount() == 0))) {
                onBackPressed();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public final void onViewChanged(HasViews hasViews) {
        userClauseView = ((TextView) hasViews.findViewById(R.id.user_clause));
        titleView = ((TextView) hasViews.findViewById(R.id.title));
        versionView = ((TextView) hasViews.findViewById(R.id.dwd_version_view));
        publicAccountView = ((TextView) hasViews.findViewById(R.id.public_account_layout));
        backView = ((TextView) hasViews.findViewById(R.id.back));
        titleView.setText(getResources().getString(R.string.dwd_about_tip));
        versionView.setText(getString(R.string.dwd_version,AppVersionUtils.getVersionName(AboutDwdActivity_.this)));
        backView.setOnClickListener(this);
        userClauseView.setOnClickListener(this);
        publicAccountView.setOnClickListener(this);
    }

}
