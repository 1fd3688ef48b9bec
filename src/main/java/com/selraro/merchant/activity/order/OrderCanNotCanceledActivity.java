/*
 * Shows a static screen saying an order cannot be cancelled. reasonType picks the title and
 * message texts, and the back button finishes the activity.
 */
package com.selraro.merchant.activity.order;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.selraro.merchant.activity.base.ActivityDwd;
import com.tencent.matrix.trace.core.MethodBeat;

import com.selraro.merchant.R;

public class OrderCanNotCanceledActivity extends ActivityDwd implements View.OnClickListener {
    private int reasonType = 0;

    protected void onCreate(Bundle savedInstanceState) {
        MethodBeat.i(2045);
        super.onCreate(savedInstanceState);
        setLayoutRes(2131427365);
        initViews();
        initData();
        MethodBeat.o(2045);
    }

    protected void initViews() {
        MethodBeat.i(2046);
        super.initViews();
        MethodBeat.o(2046);
    }

    protected void initData() {
        MethodBeat.i(2047);
        super.initData();
        // reasonType is set to 1 just before the check, so the reasonType 1 texts are shown and
        // the error view is hidden.
        reasonType = 1;

        findViewById(R.id.activity_common_back_textview).setOnClickListener(this);
        TextView title = (TextView) findViewById(R.id.title);
        TextView content = (TextView) findViewById(R.id.tv_cannot_cancle_order_content);
        TextView error = (TextView) findViewById(R.id.tv_cancle_order_error);
        // Only this branch shows the error view and makes it clickable. onClick acts only on the
        // back button id.
        if (reasonType == 0) {
            title.setText(getResources().getString(2131689547));
            content.setText(getResources().getString(2131690442));
            error.setVisibility(View.VISIBLE);
            error.setOnClickListener(this);
        } else if (1 == reasonType) {
            title.setText(this.getResources().getString(2131689510));
            content.setText(getResources().getString(2131690441));
            error.setVisibility(View.GONE);
        }
        MethodBeat.o(2047);
    }

    @Override
    public void onClick(View v) {
        MethodBeat.i(2048);
        int id = v.getId();
        if (id == R.id.activity_common_back_textview) {
            closePage();
        }
        MethodBeat.o(2048);
    }

    /**
     * Runs the base class close logic first, then finishes this activity.
     */
    @Override
    protected void closePage() {
        MethodBeat.i(2049);
        super.closePage();
        this.finish();
        MethodBeat.o(2049);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        MethodBeat.at(this, hasFocus);
    }
}
