/*
 * Order screen that pages between a web page at index 0 and the package order page at index 1. The
 * switch title bar changes the page, its left button closes the screen and its right button opens
 * the express order search. onCreate binds views and injects the routed "type" parameter into
 * indexType before building views, so the starting page is known when the pager is set up.
 */
package com.selraro.merchant.activity.order.wrapOrder;

import android.content.Context;
import android.os.Bundle;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selraro.merchant.R;
import com.selraro.merchant.activity.base.ActivityDwd;
import com.selraro.merchant.activity.order.SearchExpressOrderActivity;
import com.selraro.merchant.view.ScrollCutViewPager;
import com.selraro.merchant.widget.SwitchTitleBar;
import com.weldaro.drouter.annotation.DRoute;
import com.weldaro.drouter.annotation.Param;
import com.weldaro.drouter.routecenter.DRouter;
import com.tencent.matrix.trace.core.MethodBeat;

/**
 * 订单
 *
 */
@DRoute(path = "order/myOrderView")
public class OrderWrapActivity extends ActivityDwd {

    @BindView(2131298085)
    SwitchTitleBar switchTitleBar;
    @BindView(2131298321)
    ScrollCutViewPager viewPagerOrder;

    /**
     * Starting page index taken from the route's "type" parameter. When the parameter is absent it
     * stays 0, which shows the first page.
     */
    @Param(key = "type")
    int indexType;

    OrderWrapFragmentAdapter pagerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        MethodBeat.i(1455);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order);
        ButterKnife.bind(this);

        // This must run before initViews, because setupViewPager reads indexType.
        DRouter.injectParams(this);

        initViews();
        MethodBeat.o(1455);
    }

    @Override
    protected void initViews() {
        MethodBeat.i(1456);
        setupViewPager();

        switchTitleBar.setLeftClickListener(new SwitchTitleBar.OnLeftClickListener() {
            @Override
            public void onLeftClick() {
                MethodBeat.i(1436);
                closePage();
                MethodBeat.o(1436);
            }
        });
        switchTitleBar.setRightClickListener(new SwitchTitleBar.OnRightClickListener() {
            @Override
            public void onRightClick() {
                MethodBeat.i(1417);
                startActivity(SearchExpressOrderActivity.createIntent((Context) OrderWrapActivity.this, 1));
                MethodBeat.o(1417);
            }
        });
        switchTitleBar.setSwitchClickListener(new SwitchTitleBar.OnSwitchClickListener() {
            @Override
            public void onSwitch(int position) {
                MethodBeat.i(1435);
                // Switch taps are ignored while isActive() is false or the pager is null.
                if (isActive() && viewPagerOrder != null) {
                    viewPagerOrder.setCurrentItem(position, true);
                }
                MethodBeat.o(1435);
            }
        });
        MethodBeat.o(1456);
    }

    private void setupViewPager() {
        MethodBeat.i(1457);
        viewPagerOrder.setScanScroll(false);
        pagerAdapter = new OrderWrapFragmentAdapter(getSupportFragmentManager());
        viewPagerOrder.setAdapter(pagerAdapter);
        // Only positive values move the pager, so 0 or a negative value stays on page 0. A value
        // past the last page is clamped by ViewPager; for example, 5 lands on page 1.
        if (indexType > 0) {
            viewPagerOrder.setCurrentItem(indexType);
        }
        MethodBeat.o(1457);
    }

    @Override
    protected void closePage() {
        MethodBeat.i(1458);
        finish();
        MethodBeat.o(1458);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        MethodBeat.at(this, hasFocus);
    }
}
