/*
 * Lists the POIs passed in an intent and lets the user mark one. On confirm it posts the marked
 * entry as an ON_POI_SELECTED HomeEvent tagged with the platform id, then closes. A new intent
 * replaces the list, clears the selection and rebuilds the adapter.
 */
package com.selraro.merchant.mockLib.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.selraro.merchant.event.EventEnum;
import com.selraro.merchant.event.HomeEvent;
import com.selraro.merchant.mockLib.adapter.PoiListAdapter;
import com.selraro.merchant.mockLib.mockhttp.PoiDetails;
import com.weldaro.phone.android.mobilesdk.common_ui.widget.TitleBar;
import com.weldaro.phone.android.mobilesdk.framework_api.app.ui.BaseActivity;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

/**
 * 品牌商列表
 */
public class PoiListActivity extends BaseActivity {
    ListView listView;
    View confirmButton;
    TitleBar titleBar;

    ArrayList<PoiDetails> poiDetailList;
    PoiListAdapter poiListAdapter;
    //记住选中的是哪一项
    int[] selectedPosition = {-1};
    int platformId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getIntentData(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        getIntentData(intent);
        selectedPosition[0] = -1;
        // Set to null so refreshListView builds a new adapter over the list just read.
        poiListAdapter = null;
        refreshListView();
    }

    private void getIntentData(Intent intent) {
        if (intent != null) {
            poiDetailList = intent.getParcelableArrayListExtra("poi_detail_list");
            platformId = intent.getIntExtra("platform_type", 0);
        }
    }

    void initViews() {
        refreshListView();
        titleBar.setLeftGenericButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Marks only the clicked entry as selected and clears the flag on every other
                // entry, so the adapter shows a single choice.
                selectedPosition[0] = position;
                for (int i = 0; i <= poiDetailList.size() - 1; i++) {
                    PoiDetails poiDetails = poiDetailList.get(i);
                    if (i != position) {
                        poiDetails.isSelected = false;
                    } else {
                        poiDetails.isSelected = true;
                    }
                }
                poiListAdapter.notifyDataSetChanged();
            }
        });

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                System.out.println("selectedItemId:" + selectedPosition[0]);
                // Stamps the chosen entry with this screen's platform id before posting, so the
                // receiver knows which platform it belongs to.
                if (selectedPosition[0] != -1 && poiDetailList != null) {
                    PoiDetails poiDetails = poiDetailList.get(selectedPosition[0]);
                    poiDetails.platformId = platformId;
                    EventBus.getDefault().post(new HomeEvent(poiDetails, EventEnum.ON_POI_SELECTED));
                    finish();
                } else {
                    Toast.makeText(PoiListActivity.this, "请选择商家", Toast.LENGTH_LONG).show();
                }

            }
        });
    }

    private void refreshListView() {
        if (poiDetailList != null) {
            if (poiListAdapter == null) {
                poiListAdapter = new PoiListAdapter(this, poiDetailList);
            } else {
                poiListAdapter.notifyDataSetChanged();
            }
            // The adapter is set again on each call, even when it was only redrawn.
            listView.setAdapter(poiListAdapter);
        }
    }
}
