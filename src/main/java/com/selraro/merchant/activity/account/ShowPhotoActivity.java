/*
 * Shows a single sample document picture, chosen by the Index extra.
 */
package com.selraro.merchant.activity.account;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.selraro.merchant.R;
import com.selraro.merchant.activity.base.ActivityDwd;
import com.tencent.matrix.trace.core.MethodBeat;

public class ShowPhotoActivity extends ActivityDwd implements View.OnClickListener {

    private ImageView photoView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        MethodBeat.i(4385);
        super.onCreate(savedInstanceState);
        setLayoutRes(2131427429);
        initViews();
        initData();
        MethodBeat.o(4385);
    }

    @Override
    protected void initViews() {
        MethodBeat.i(4386);
        super.initViews();
        photoView = (ImageView) findViewById(R.id.iv_sample);
        MethodBeat.o(4386);
    }

    @Override
    protected void initData() {
        MethodBeat.i(4387);
        super.initData();
        // Index defaults to 1. Values 2 and 3 pick their own picture, and every other value,
        // including 4, shows the same picture as 1. For indexes 1 to 3 these resource ids match
        // the is_china_people branch of SelectPicPopupWindow.
        int picIndex = getIntent().getIntExtra("Index", 1);
        if (picIndex == 2) {
            photoView.setImageResource(2131231284);
        } else if (picIndex == 3) {
            photoView.setImageResource(2131231285);
        } else {
            photoView.setImageResource(2131231283);
        }
        MethodBeat.o(4387);
    }

    @Override
    protected void onDestroy() {
        MethodBeat.i(4388);
        super.onDestroy();
        clearBackground(self, R.id.pop_layout);
        MethodBeat.o(4388);
    }

    /**
     * Declared to satisfy OnClickListener; clicks do nothing here.
     */
    @Override
    public void onClick(View v) {
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        MethodBeat.at(this, hasFocus);
    }
}
