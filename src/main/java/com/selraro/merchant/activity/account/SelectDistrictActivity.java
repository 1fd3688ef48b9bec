/*
 * Lets the user pick an item from a list requested for the shop's location and returns it to the
 * caller. initViews applies an optional background bitmap sent as bytes in the "Backgroud" extra,
 * stretches the window to full width and creates a LoopView with its layout params. initData then
 * starts BdListRequest with the shop coordinates from the Intent. Ok returns selectedItem under
 * "TradingAreaItem" with RESULT_OK, cancel returns RESULT_CANCELED, and onDestroy recycles the
 * decoded bitmap.
 */
package com.selraro.merchant.activity.account;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selraro.merchant.R;
import com.selraro.merchant.activity.base.ActivityDwd;
import com.selraro.merchant.model.base.pub.utils.BackgroundUtils;
import com.selraro.merchant.model.base.spec.beans.BdItem;
import com.selraro.merchant.model.base.spec.net.NetError;
import com.selraro.merchant.model.result.BDListResult;
import com.selraro.merchant.rpc.RpcExcutor;
import com.selraro.merchant.view.LoopView;

import java.util.ArrayList;

public class SelectDistrictActivity extends ActivityDwd implements
        View.OnClickListener {
    /**
     * Built once in initViews to fill the width, centred and placed below dwd_m_district_line.
     */
    RelativeLayout.LayoutParams loopLayoutParams;
    ArrayList<BdItem> bdItems;
    private TextView cancelView, okView;
    String tradingAreaId;
    LoopView loopView;
    /**
     * Starts as null; ok returns whatever it holds at that moment.
     */
    BdItem selectedItem;
    private RpcExcutor<BDListResult> bdListRequest;
    Bitmap bitmap = null;
    RelativeLayout loopViewContainer;
    int selectedIndex = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLayoutRes(R.layout.activity_select_district);
        initViews();
        initData();
    }

    @Override
    protected final void initViews() {
        super.initViews();
        cancelView = (TextView) findViewById(R.id.cancel);
        okView = (TextView) findViewById(R.id.ok);
        loopViewContainer = (RelativeLayout) findViewById(R.id.dwd_m_loopview);
        RelativeLayout mainLayout = (RelativeLayout) findViewById(R.id.layout_main);
        // The extra key is spelled "Backgroud", so the sender must use exactly that spelling.
        byte[] bitmapBytes = getIntent().getByteArrayExtra(
                "Backgroud");
        if (bitmapBytes != null && bitmapBytes.length > 0) {
            bitmap = (bitmapBytes != null && bitmapBytes.length != 0) ? BitmapFactory
                    .decodeByteArray(bitmapBytes, 0, bitmapBytes.length) : null;
            BackgroundUtils.setBackground(self, bitmap, mainLayout);
        }
        cancelView.setOnClickListener(this);
        okView.setOnClickListener(this);
        // The window is widened to the full screen width, and its height wraps the content.
        getWindow().setLayout(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        loopLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        loopLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        loopLayoutParams.addRule(RelativeLayout.BELOW, R.id.dwd_m_district_line);
        loopView = new LoopView(this);
        loopView.setListener(new LoopItemListener(this));
    }

    @Override
    protected final void initData() {
        super.initData();
        tradingAreaId = getIntent().getStringExtra(
                "TradingAreaId");
        // A missing coordinate extra defaults to 0, which is sent as "0".
        double shopLat = getIntent().getDoubleExtra(
                "ShopLat", 0);
        double shopLng = getIntent().getDoubleExtra(
                "ShopLng", 0);
        // Coordinates are sent as integer micro-degrees
        String lat = String.valueOf((int) (shopLat * 1e6));
        // For example, a longitude of 121.4737 becomes 121473700; the int cast drops any further
        // digits, truncating toward zero.
        String lng = String.valueOf((int) (shopLng * 1e6));
        // The request gets this activity for both constructor arguments and is started with the
        // latitude first.
        bdListRequest = new BdListRequest(this, this);
        bdListRequest.start(lat, lng);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel:
                closePage();
                break;
            case R.id.ok:
                Intent intent = new Intent();
                // selectedItem is returned as it is, including when it is still null.
                intent.putExtra("TradingAreaItem", selectedItem);
                setResult(Activity.RESULT_OK, intent);
                finish();
                break;
        }
    }

    @Override
    public final void onRpcError(String tag, NetError error) {
        super.onRpcError(tag, error);
    }

    @Override
    protected final void closePage() {
        super.closePage();
        // Cancel reports RESULT_CANCELED with no result Intent.
        setResult(Activity.RESULT_CANCELED);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The bitmap is decoded only when background bytes were passed, so recycling is guarded.
        if (bitmap != null) {
            recycleBitmap(bitmap);
        }
    }
}
