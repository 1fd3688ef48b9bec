package com.weldaro.phone.android.mobilesdk.common_weex.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.weldaro.duinavbar.IWeexNavBar;
import com.weldaro.duinavbar.WeexNavBar;
import com.weldaro.phone.android.mobilesdk.common_weex.R;
import com.weldaro.phone.android.mobilesdk.framework_api.app.ui.BaseActivity;

/**
 * A screen with a WeexNavBar above the container of its page; its left button closes the screen.
 */
public class WeexNavBarActivity extends BaseActivity implements IWeexNavBar {
    protected WeexNavBar navBar;
    protected ViewGroup container;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.weex_nav_bar_activity);
        navBar = (WeexNavBar) findViewById(R.id.weex_nav_bar);
        container = (ViewGroup) findViewById(R.id.weex_container);
        navBar.setLeftListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public WeexNavBar getNavBar() {
        return navBar;
    }

    @Override
    public void setNavBarVisibility(int visibility) {
        navBar.setVisibility(visibility);
    }
}
