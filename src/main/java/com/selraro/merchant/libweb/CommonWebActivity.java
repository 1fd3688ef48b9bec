/*
 * Hosts a CommonWebFragment built from the "extra_url" and "extra_title" intent extras. onCreate
 * always reads the extras first, then on a fresh launch adds a new fragment, or after a state
 * restore reuses the fragment the FragmentManager recreated and only hands it this activity again.
 * Skipping the add on restore keeps a second fragment from being stacked in the same container.
 */
package com.selraro.merchant.libweb;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import com.selraro.merchant.R;

import com.weldaro.phone.android.mobilesdk.framework_api.app.ui.BaseActivity;
import com.tencent.matrix.trace.core.MethodBeat;

public class CommonWebActivity extends BaseActivity {

    protected String url;

    protected String title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        MethodBeat.i(534);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_web);
        // Must run before addWebFragment, because newInstance takes the url and title fields this
        // fills.
        readExtras();
        if (savedInstanceState == null) {
            addWebFragment();
        } else if (getSupportFragmentManager().findFragmentById(R.id.webview_fragment_container) instanceof CommonWebFragment) {
            // The restored fragment lost the activity that setBaseActivity gave it.
            ((CommonWebFragment) getSupportFragmentManager().findFragmentById(R.id.webview_fragment_container)).setBaseActivity(this);
        }
        MethodBeat.o(534);
    }

    public void readExtras() {
        MethodBeat.i(535);
        // A missing extra leaves the field null, and it is passed on to newInstance as is.
        url = getIntent().getStringExtra("extra_url");
        title = getIntent().getStringExtra("extra_title");
        MethodBeat.o(535);
    }

    private void addWebFragment() {
        MethodBeat.i(536);
        CommonWebFragment commonWebFragment = CommonWebFragment.newInstance(url, title);
        // The activity is set on the fragment before the transaction is committed, so it is in
        // place before the fragment is attached.
        commonWebFragment.setBaseActivity(this);
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fm.beginTransaction();
        fragmentTransaction.add(R.id.webview_fragment_container, commonWebFragment);
        // commit schedules the add on the main thread rather than running it at once, so the
        // fragment is not attached when this method returns.
        fragmentTransaction.commit();
        MethodBeat.o(536);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        MethodBeat.at(this, hasFocus);
    }
}
