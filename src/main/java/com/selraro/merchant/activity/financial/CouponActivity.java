/*
 * Shows three coupon lists in a ViewPager with a MagicIndicator tab strip, one CouponTabPager per
 * page, and reloads a list whenever its tab is shown. Tab taps and swipes both end in refreshPage.
 * A tap on the current tab calls it directly, while a tap on another tab changes the page and
 * onPageSelected calls it. The activity also clears a coupon tip when opened with the
 * "close_coupon_bubble_tip" extra. Its right-hand title button opens a help page chosen by the
 * saved shop's platform type.
 */
package com.selraro.merchant.activity.financial;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selraro.merchant.activity.app.WebviewActivity;
import com.selraro.merchant.activity.base.ActivityDwd;
import com.selraro.merchant.adapter.ViewPagerAdapter;
import com.selraro.merchant.event.EventEnum;
import com.selraro.merchant.event.HomeEvent;
import com.selraro.merchant.manager.SpiderLogAgent;
import com.selraro.merchant.model.base.pub.shared.UrlShared;
import com.selraro.merchant.model.base.spec.beans.Shop;
import com.selraro.merchant.model.base.spec.mob.LogEvent;
import com.selraro.merchant.model.engine.busi.account.AccountEngine;
import com.weldaro.drouter.annotation.DRoute;
import com.weldaro.phone.android.mobilesdk.common_util.db.ShareStoreHelper;
import com.tencent.matrix.trace.core.MethodBeat;

import com.selraro.merchant.R;

import java.util.ArrayList;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.ImagePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

import org.greenrobot.eventbus.EventBus;

@DRoute(path = "coupon/showCouponView")
public class CouponActivity extends ActivityDwd implements View.OnClickListener {

    @BindView(R.id.title)
    TextView titleView;
    @BindView(2131296345)
    TextView backView;
    @BindView(2131296959)
    TextView rightView;
    @BindView(2131298320)
    ViewPager viewPager;
    @BindView(2131297486)
    MagicIndicator magicIndicator;

    private CommonNavigator navigator;
    /**
     * Page views in tab order; a view's position in this list is the page index that the three
     * index fields hold.
     */
    private ArrayList<View> pageViews = new ArrayList<>();

    /**
     * 待使用页面引用
     */
    private CouponTabPager notUsedPager;
    /**
     * Page index of each pager, set again in initPager to match the order in which views are added
     * to pageViews; refreshPage compares the selected position to these.
     */
    private int notUsedIndex = 0;
    /**
     * 已使用页面引用
     */
    private CouponTabPager usedPager;
    private int usedIndex = 1;
    /**
     * 已过期页面引用
     */
    private CouponTabPager overduePager;
    private int overdueIndex = 2;
    /**
     * Tab labels; label i belongs to page i, so their order must match pageViews.
     */
    private ArrayList<String> titles;
    /**
     * Saved shop, loaded after initPager and read only when the right-hand button is tapped; it
     * may be null.
     */
    private Shop shop;

    public CouponActivity() {
        MethodBeat.i(3346);
        MethodBeat.o(3346);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        MethodBeat.i(3347);
        super.onCreate(savedInstanceState);
        setContentView(2131427375);
        ButterKnife.bind(this);

        // Marks the tip as handled in shared storage and tells the home screen over the event bus;
        // onNewIntent repeats these steps for an instance that is already open.
        if (getIntent().getBooleanExtra("close_coupon_bubble_tip", false)) {
            ShareStoreHelper.putBoolean(this, "is_show_coupon_stale_tip", true);
            EventBus.getDefault().post(new HomeEvent("close_coupon_bubble_tip", EventEnum.COUPON_STALE_TIP));
        }
        initPager();

        shop = AccountEngine.getSavedShop(this);
        MethodBeat.o(3347);

    }

    @Override
    protected void onNewIntent(Intent intent) {
        MethodBeat.i(3348);
        super.onNewIntent(intent);
        // Reads the intent passed in, since getIntent still returns the one that created the
        // activity.
        if (intent.getBooleanExtra("close_coupon_bubble_tip", false)) {
            ShareStoreHelper.putBoolean(this, "is_show_coupon_stale_tip", true);
            EventBus.getDefault().post(new HomeEvent("close_coupon_bubble_tip", EventEnum.COUPON_STALE_TIP));
        }
        MethodBeat.o(3348);
    }

    /**
     * 初始化页面
     */
    private void initPager() {
        // initTabNavigator must run first because it creates the titles list and navigator that
        // each CouponTabPager receives; both fields are null before it.
        MethodBeat.i(3349);

        //初始化顶部
        initTabNavigator();

        titleView.setText(getString(2131689717));
        rightView.setVisibility(View.VISIBLE);
        rightView.setText(getString(2131690283));
        rightView.setTextColor(getResources().getColor(2131099721));
        rightView.setTextSize(15);
        backView.setOnClickListener(this);
        rightView.setOnClickListener(this);
        //初始化各个页面控件
        notUsedPager = new CouponTabPager(this, 1, navigator, titles);
        usedPager = new CouponTabPager(this, 2, navigator, titles);
        overduePager = new CouponTabPager(this, 3, navigator, titles);
        // Clearing first keeps exactly three views if initPager is run again.
        pageViews.clear();
        pageViews.add(notUsedPager.createView());
        notUsedIndex = 0;
        pageViews.add(usedPager.createView());
        usedIndex = 1;
        pageViews.add(overduePager.createView());
        overdueIndex = 2;
        viewPager.setAdapter(new ViewPagerAdapter(pageViews));
        // Swipes and setCurrentItem changes both reach onPageSelected, which reloads the newly
        // shown page.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                MethodBeat.i(2946);
                refreshPage(position);
                MethodBeat.o(2946);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // Right after setAdapter the current item is 0, so selectTab(0) takes the same-index
        // branch and reloads the not-used list on first display.
        selectTab(notUsedIndex);
        MethodBeat.o(3349);
    }

    /**
     * 初始化顶部标签
     */
    private void initTabNavigator() {
        MethodBeat.i(3350);
        titles = new ArrayList<>();
        titles.add(getString(2131690264));
        titles.add(getString(2131690287));
        titles.add(getString(2131690202));
        navigator = new CommonNavigator(this);
        navigator.setScrollPivotX(0.25f);
        navigator.setAdjustMode(true);
        navigator.setAdapter(new CommonNavigatorAdapter() {

            @Override
            public int getCount() {
                MethodBeat.i(3030);
                // Reports zero tabs while titles is null.
                int count = titles == null ? 0 : titles.size();
                MethodBeat.o(3030);
                return count;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                MethodBeat.i(3031);
                SimplePagerTitleView titleView = new SimplePagerTitleView(context);
                titleView.setText(titles.get(index));
                titleView.setNormalColor(getResources().getColor(2131099712));
                titleView.setSelectedColor(getResources().getColor(2131099716));
                titleView.setTextSize(16);
                titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        MethodBeat.i(3402);
                        // The tab index doubles as the page index passed to selectTab.
                        selectTab(index);
                        MethodBeat.o(3402);
                    }
                });
                MethodBeat.o(3031);
                return titleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                MethodBeat.i(3032);
                ImagePagerIndicator indicator = new ImagePagerIndicator(context);
                indicator.setMode(2);
                indicator.setType(2);
                MethodBeat.o(3032);
                return indicator;
            }
        });
        magicIndicator.setNavigator(navigator);
        // Keeps the indicator's selection and scroll in step with the ViewPager's page changes.
        ViewPagerHelper.bind(magicIndicator, viewPager);
        MethodBeat.o(3350);
    }

    @Override
    public void onClick(View view) {
        MethodBeat.i(3351);
        int id = view.getId();
        if (R.id.return_view == id) {
            closePage();
        } else if (R.id.right_view == id) {
            // A shopPlatformType of 2 picks a different log event and URL key; a null shop takes
            // the other branch.
            if (shop != null && shop.shopPlatformType == 2) {
                SpiderLogAgent.reportLogEvent(LogEvent.EXPRESS_COUPON_EXPLAIN);
            } else {
                SpiderLogAgent.reportLogEvent(LogEvent.SHOP_COUPON_INTRODUCE_CLICK);
            }
            Intent intent = new Intent(this, WebviewActivity.class);
            String key =
                    shop != null && shop.shopPlatformType == 2 ? "shopBillCouponDesc"
                            : "shopCouponGuide";
            // The help URL is looked up by key through UrlShared rather than written into the
            // code.
            String url = UrlShared.getUrl(this, key);
            intent.putExtra("URL", url);
            startActivity(intent);
        }
        MethodBeat.o(3351);
    }

    /**
     * 选择tab页面
     *
     * @param index 标签索引
     */
    private void selectTab(int index) {
        MethodBeat.i(3352);
        // Negative indexes are ignored.
        if (index < 0) {
            MethodBeat.o(3352);
            return;
        }
        // ViewPager does not call onPageSelected when setCurrentItem is given the page already
        // shown, so that case refreshes directly; otherwise the listener refreshes once the page
        // changes.
        if (index == viewPager.getCurrentItem()) {
            refreshPage(index);
        } else {
            viewPager.setCurrentItem(index);
        }
        MethodBeat.o(3352);
    }

    /**
     * 刷新页面
     *
     * @param index 页面索引
     */
    private void refreshPage(int index) {
        MethodBeat.i(3353);
        // An index matching none of the three fields reloads nothing and logs nothing.
        if (notUsedIndex == index) {
            notUsedPager.reload();
            SpiderLogAgent.reportLogEvent(LogEvent.SHOP_COUPON_NOT_USE_EXPO);
        } else if (usedIndex == index) {
            SpiderLogAgent.reportLogEvent(LogEvent.SHOP_COUPON_USE_EXPO);
            usedPager.reload();
        } else if (overdueIndex == index) {
            SpiderLogAgent.reportLogEvent(LogEvent.SHOP_COUPON_OVERDUE_EXPO);
            overduePager.reload();
        }
        MethodBeat.o(3353);
    }

    @Override
    public void closePage() {
        MethodBeat.i(3354);
        super.closePage();
        finish();
        MethodBeat.o(3354);
    }

    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        MethodBeat.at(this, hasFocus);
    }

}
