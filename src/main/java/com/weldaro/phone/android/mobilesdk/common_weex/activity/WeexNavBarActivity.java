/*
 * Gives a Weex page screen a WeexNavBar. setContentView replaces the requested layout with a frame
 * holding the bar, inflates the page's layout beneath it, and wires the bar's left button to close
 * the screen. Through IWeexNavBar, callers can reach the bar or hide it.
 */
package com.weldaro.phone.android.mobilesdk.common_weex.activity;

import android.view.View;
import android.view.ViewGroup;

import com.weldaro.duinavbar.IWeexNavBar;
import com.weldaro.duinavbar.WeexNavBar;
import com.weldaro.phone.android.mobilesdk.common_weex.R;

/**
 * A Weex page screen with a WeexNavBar above the page, which the page's nav bar modules restyle;
 * its left button closes the screen.
 */
public class WeexNavBarActivity extends WeexPageActivity implements IWeexNavBar {
    protected WeexNavBar navBar;

    /** Puts the page's layout below the nav bar. */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(R.layout.weex_nav_bar_activity);
        navBar = (WeexNavBar) findViewById(R.id.weex_nav_bar);
        // With attachToRoot set to true, the page layout is added into weex_container, so the
        // subclass's findViewById calls still find its views. This must run after the frame is
        // set.
        getLayoutInflater().inflate(layoutResID, (ViewGroup) findViewById(R.id.weex_container), true);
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
        // navBar is null until setContentView has run.
        navBar.setVisibility(visibility);
    }
}
