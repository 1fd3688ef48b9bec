/*
 * Shows the packages from the superior_merchant_package parcelable extra as a single-choice list.
 * On confirm, it opens the chosen package's web page through SuperiorMerchantEngine and closes. A
 * tap stores selectedIndex and sets isSelected on each item so that exactly one row is marked, and
 * the adapter draws rows from those flags. Confirm checks that a row was picked and that the list
 * is not empty before using selectedIndex.
 */
package com.selraro.merchant.activity.account;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selraro.merchant.R;
import com.selraro.merchant.activity.base.ActivityDwd;
import com.selraro.merchant.model.engine.busi.account.SuperiorMerchantEngine;
import com.selraro.merchant.model.result.SuperiorMerchantPackageItem;
import com.selraro.merchant.model.result.SuperiorMerchantPackageList;
import com.selraro.merchant.view.adapter.base.CommonAdapter;
import com.selraro.merchant.view.adapter.base.ViewHolder;
import com.weldaro.phone.android.mobilesdk.common_ui.widget.TitleBar;
import com.tencent.matrix.trace.core.MethodBeat;

public class SuperiorMerchantListActivity extends ActivityDwd implements View.OnClickListener {

    @BindView(R.id.listView)
    ListView listView;

    @BindView(R.id.confirmButton)
    View confirmButton;

    @BindView(R.id.titleBar)
    TitleBar titleBar;

    /**
     * -1 means nothing has been chosen; otherwise it is a position in packageList.list.
     */
    private int selectedIndex = -1;
    /**
     * Null when the extra is absent.
     */
    private SuperiorMerchantPackageList packageList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        MethodBeat.i(3924);
        super.onCreate(savedInstanceState);
        setContentView(2131427408);

        ButterKnife.bind(this);

        packageList = getIntent().getParcelableExtra("superior_merchant_package");

        setupViews();

        MethodBeat.o(3924);
    }

    private void setupViews() {
        MethodBeat.i(3925);
        titleBar.setTitleText(getString(2131690023));
        titleBar.setLeftGenericButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MethodBeat.i(4454);
                finish();
                MethodBeat.o(4454);
            }
        });

        confirmButton.setOnClickListener(this);

        // With a null or empty list no adapter is set, so the list stays blank and no row can be
        // tapped.
        if (packageList != null && packageList.list != null && packageList.list.size() > 0) {
            listView.setAdapter(new CommonAdapter<SuperiorMerchantPackageItem>(this, packageList.list, 2131427651) {
                @Override
                public void convert(ViewHolder viewHolder, SuperiorMerchantPackageItem superiorMerchantPackageItem) {
                    MethodBeat.i(4354);
                    bindItem(viewHolder, superiorMerchantPackageItem);
                    MethodBeat.o(4354);
                }

                public void bindItem(ViewHolder viewHolder, SuperiorMerchantPackageItem item) {
                    MethodBeat.i(4353);
                    TextView nameTV = (TextView) viewHolder.getView(R.id.name);
                    nameTV.setText(item.name);
                    // A selected row gets a right-hand drawable and another text color. The else
                    // branch resets both, so a row that loses the selection redraws without them.
                    if (item.isSelected) {
                        nameTV.setCompoundDrawablesWithIntrinsicBounds(0, 0, 2131231852, 0);
                        nameTV.setTextColor(getResources().getColor(2131099713));
                    } else {
                        nameTV.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                        nameTV.setTextColor(getResources().getColor(2131099721));
                    }
                    MethodBeat.o(4353);
                }
            });
        }

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                MethodBeat.i(4428);
                // Stored before the null checks, so confirm uses the tapped position even if the
                // flags below are not updated.
                selectedIndex = position;
                BaseAdapter adapter = (BaseAdapter) listView.getAdapter();
                if (adapter != null && packageList != null && packageList.list != null) {
                    // With three items and position 1, items 0 and 2 get false and item 1 gets
                    // true; notifyDataSetChanged then redraws the marks.
                    for (int i = 0; i <= packageList.list.size() - 1; i++) {
                        SuperiorMerchantPackageItem item = packageList.list.get(i);
                        if (i != position) {
                            item.isSelected = false;
                        } else {
                            item.isSelected = true;
                        }
                    }
                    adapter.notifyDataSetChanged();
                }
                MethodBeat.o(4428);
            }
        });
        MethodBeat.o(3925);
    }

    @Override
    public void onClick(View v) {
        MethodBeat.i(3926);
        switch (v.getId()) {
            case R.id.confirmButton:
                if (selectedIndex == -1) {
                    toast("请先选择套餐");
                } else if (packageList == null || packageList.list == null || packageList.list.size() <= 0) {
                    toast("没有可以选择的套餐");
                } else {
                    // The engine is attached to this activity, then receives the chosen item's id;
                    // the page finishes afterwards.
                    SuperiorMerchantEngine.getInstance().attach(SuperiorMerchantListActivity.this).openPackageWeb(packageList.list.get(selectedIndex).id);
                    finish();
                }
                break;
            default:
                break;
        }
        MethodBeat.o(3926);
    }

    @Override
    protected void closePage() {
        MethodBeat.i(3927);
        super.closePage();
        finish();
        MethodBeat.o(3927);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        MethodBeat.at(this, hasFocus);
    }
}
