/*
 * Shows the network error layout with a title bar whose left button closes the page. The title
 * defaults to the app name.
 */
package com.selraro.merchant.weex.activity;

import android.os.Bundle;
import android.view.View;

import com.selraro.merchant.R;
import com.selraro.merchant.activity.base.ActivityDwd;
import com.weldaro.phone.android.mobilesdk.common_ui.widget.TitleBar;

/**
 * Shown in place of a Weex page whose address could not be resolved: the title bar with a way back
 * and a network error message.
 */
public class NetworkErrorActivity extends ActivityDwd {

    protected TitleBar titleBar;

    protected String title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set up only while titleBar is unset. A title set before onCreate is kept;
        // otherwise the app name is used.
        if (titleBar == null) {
            if (title == null) {
                title = getResources().getString(R.string.app_name);
            }
            setContentView(R.layout.activity_network_error);
            titleBar = (TitleBar) findViewById(R.id.action_bar);
            initViews();
        }
    }

    @Override
    protected void initViews() {
        titleBar.setTitleText(title);
        titleBar.setLeftGenericButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing the page returns to the screen below it.
                finish();
            }
        });
    }
}
