/*
 * Shows one month's statistics on three tabs that share a single server response, and lets the
 * user pick another month from the title and reload. initView reads the month from the intent,
 * builds the RPC, the pager and the tab strip, sets the title, then requests data. onRpcFinish
 * stores the response in result and hands it only to the fragment of currentTab. A swipe or a
 * title tap goes through switchTab, which feeds the stored result to the newly shown fragment, so
 * tabs are filled lazily. The stored result also supplies the month range for the picker, whose
 * choice replaces statisticsDate and starts a new request.
 */
package com.selraro.merchant.activity.financial;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selraro.merchant.R;
import com.selraro.merchant.adapter.GenericFragmentAdapter;
import com.selraro.merchant.app.BaseApplication;
import com.selraro.merchant.model.base.spec.beans.MonthlyStatisticsResult;
import com.selraro.merchant.rpc.RpcExcutor;
import com.weldaro.phone.android.mobilesdk.common_ui.widget.pickerview.TimePickerView;
import com.weldaro.phone.android.mobilesdk.common_util.DateFormatUtils;
import com.weldaro.phone.android.mobilesdk.framework_api.app.ui.BaseActivity;
import com.tencent.matrix.trace.core.MethodBeat;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.ImagePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

/**
 * Info: 月度统计
 */
public class MonthlyStatisticsActivity extends BaseActivity {
    /**
     * Tab index, starting at 1.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface TabType {
    }
    @BindView(R.id.back)
    ImageView backView;
    @BindView(R.id.titleText)
    TextView titleView;
    @BindView(R.id.viewPager)
    ViewPager viewPager;

    /**
     * Fetches one month's statistics; it is built in initRpc and started by requestData with
     * statisticsDate as its only argument.
     */
    private RpcExcutor<MonthlyStatisticsResult> statisticsRpc;
    /**
     * Pages 1, 2 and 3 of the pager, in that order; updateFragment maps tab number n to the n-th
     * of these.
     */
    private MonthlyStatisticsFragment firstFragment;
    private MonthlyStatisticsFragment secondFragment;
    private MonthlyStatisticsFragment thirdFragment;

    /**
     * Current tab number, 1 to 3, always the pager position plus one; switchTab compares against
     * it to skip updates when the tab has not changed.
     */
    private @TabType
    int currentTab = 1;
    /**
     * Month sent to the server in "yyyy-MM" form; initView splits it on "-" for the title and the
     * picker overwrites it. While it is empty no request is made.
     */
    private String statisticsDate = "";
    /**
     * Label passed along with the month; only the value 本月 is checked, and it marks the month as
     * the current one.
     */
    private String statisticsDateCn = "";

    private MagicIndicator magicIndicator;
    private CommonNavigator navigator;
    private ArrayList<String> tabTitles;

    /**
     * Last successful response, kept so tab switches and the date picker can use it without a new
     * request; it is null until the first reply arrives.
     */
    private MonthlyStatisticsResult result;
    /**
     * Title text of the current month in "yyyy年MM月" form, set only when the intent labelled the
     * month 本月; the picker compares its choice against it to bring back the suffix.
     */
    private String currentMonth;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // MethodBeat.i and MethodBeat.o bracket each method with a matching id, and every early
        // return calls MethodBeat.o first so the pair stays balanced.
        MethodBeat.i(3441);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_monthly_statistics);
        ButterKnife.bind(this);
        initView();
        MethodBeat.o(3441);
    }

    private void initView() {
        MethodBeat.i(3442);
        magicIndicator = (MagicIndicator) findViewById(R.id.magic_indicator);
        Intent intent = getIntent();
        // Without this extra both date fields stay empty, so the title is blank and requestData
        // only shows a toast.
        if (intent != null && intent.hasExtra("statistics_date")) {
            statisticsDate = intent.getStringExtra("statistics_date");
            statisticsDateCn = intent.getStringExtra("statistics_date_cn");
        }
        initRpc();
        // currentTab already starts at 1, so this call changes nothing and does not reach
        // updateFragment, which matters because the fragments are only created on the next line.
        switchTab(false,1);
        initFragments();
        initTabs();
        // Builds the title as year 年 month 月 from the "-"-separated parts with the digits copied
        // unchanged, so "yyyy-MM" becomes "yyyy年MM月"; a non-empty month without a "-" would make
        // split[1] throw.
        StringBuilder date = new StringBuilder();
        if (!TextUtils.isEmpty(statisticsDate)) {
            String[] split = statisticsDate.split("-");
            date.append(split[0] + "年" + split[1] + "月");
        }
        // currentMonth is captured before the suffix is appended, so it matches the picker's own
        // "yyyy年MM月" output later.
        if (TextUtils.equals("本月", statisticsDateCn)) {
            currentMonth = date.toString();
            date.append("（本月）");
        }
        titleView.setText(date.toString());
        // Sent after initFragments because onRpcFinish calls updateFragment, which dereferences
        // the fragment fields.
        requestData();
        MethodBeat.o(3442);
    }

    private void initRpc() {
        MethodBeat.i(3443);
        statisticsRpc = new RpcExcutor<MonthlyStatisticsResult>(this, 0) {
            @Override
            public void excute(Object... args) {
                MethodBeat.i(2947);
                // A missing argument or an empty month sends nothing; args[0] must be a String.
                if (args != null && args.length > 0) {
                    if (TextUtils.isEmpty((String) args[0])) {
                        MethodBeat.o(2947);
                        return;
                    }
                    // Shop and city come from the application singleton, and this executor is
                    // passed as the callback for the reply.
                    rpcApi.getMonthlyStatisticsInfo(BaseApplication.getInstance().getShopId(),
                            BaseApplication.getInstance().getCityId(), (String) args[0], this);
                    MethodBeat.o(2947);
                } else {
                    MethodBeat.o(2947);
                }
            }

            @Override
            public void onRpcFinish(MonthlyStatisticsResult response, Object... args) {
                MethodBeat.i(2948);
                super.onRpcFinish(response, args);
                // Stored before the update so that later tab switches and the picker see the new
                // month's data, including tabs not yet shown.
                result = response;
                updateFragment(currentTab, result);
                MethodBeat.o(2948);
            }

            @Override
            public void onRpcException(int code, String message, Object... args) {
                MethodBeat.i(2949);
                super.onRpcException(code, message, args);
                // The server's message is shown as is; result is left unchanged and still holds
                // the previous response, if there was one.
                toast(message);
                MethodBeat.o(2949);
            }
        };
        MethodBeat.o(3443);
    }

    private void requestData() {
        MethodBeat.i(3444);
        // Guards the empty month with a visible message; excute would otherwise drop it without
        // any feedback.
        if (TextUtils.isEmpty(statisticsDate)) {
            toast("时间不能为空");
            MethodBeat.o(3444);
            return;
        }
        statisticsRpc.start(statisticsDate);
        MethodBeat.o(3444);
    }

    /**
     * Hands result to one tab's fragment, along with the month and the tab number: tab 1, 2 or 3
     * goes to the first, second or third fragment, and any other value or a null result does
     * nothing. A fragment that is not yet added is skipped and only gets data from a later call
     * for that tab.
     */
    private void updateFragment(@TabType final int tabType,
                                final MonthlyStatisticsResult result) {
        MethodBeat.i(3445);
        System.out.println("tabType:" + tabType);
        if (result == null) {
            MethodBeat.o(3445);
            return;
        }
        if (tabType == 1
                && firstFragment.isAdded()) {
            firstFragment.showStatistics(statisticsDate, 1, result);
        }
        if (tabType == 2
                && secondFragment.isAdded()) {
            secondFragment.showStatistics(statisticsDate, 2, result);
        }
        if (tabType == 3
                && thirdFragment.isAdded()) {
            thirdFragment.showStatistics(statisticsDate, 3, result);
        }

        MethodBeat.o(3445);
    }

    private void initFragments() {
        MethodBeat.i(3446);
        // All three pages use the same fragment class; this activity tells them apart only by the
        // tab number it passes to showStatistics.
        ArrayList<Fragment> fragments = new ArrayList<>();
        firstFragment = new MonthlyStatisticsFragment();
        firstFragment.setBaseActivity(this);
        secondFragment = new MonthlyStatisticsFragment();
        secondFragment.setBaseActivity(this);
        thirdFragment = new MonthlyStatisticsFragment();
        thirdFragment.setBaseActivity(this);
        fragments.add(firstFragment);
        fragments.add(secondFragment);
        fragments.add(thirdFragment);

        GenericFragmentAdapter adapter = new GenericFragmentAdapter(
                getSupportFragmentManager(), fragments);
        viewPager.setAdapter(adapter);
        // With three pages, a limit of 2 keeps every created page alive while it is off screen.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                MethodBeat.i(3029);
                switchTab(false,position + 1);
                MethodBeat.o(3029);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        MethodBeat.o(3446);
    }

    private void initTabs() {
        MethodBeat.i(3447);
        tabTitles = new ArrayList<>();
        tabTitles.add(getString(R.string.tab_monthly_statistics_1));
        tabTitles.add(getString(R.string.tab_monthly_statistics_2));
        tabTitles.add(getString(R.string.tab_monthly_statistics_3));
        navigator = new CommonNavigator(this);
        navigator.setScrollPivotX(0.25f);
        navigator.setAdjustMode(true);
        navigator.setAdapter(new CommonNavigatorAdapter() {

            @Override
            public int getCount() {
                MethodBeat.i(2939);
                // The count is null-safe; initTabs fills the list before setting this adapter, so
                // it is 3 here.
                int count = tabTitles == null ? 0 : tabTitles.size();
                MethodBeat.o(2939);
                return count;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int position) {
                MethodBeat.i(2940);
                SimplePagerTitleView title = new SimplePagerTitleView(context);
                title.setText(tabTitles.get(position));
                title.setNormalColor(getResources().getColor(R.color.common_text_gray));
                title.setSelectedColor(getResources().getColor(R.color.common_text_red));
                title.setTextSize(16);
                title.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MethodBeat.i(2996);
                        // A tap goes through switchTab with fromTabTitle true so that the pager is
                        // moved to match.
                        switchTab(true, position + 1);
                        MethodBeat.o(2996);
                    }
                });
                MethodBeat.o(2940);
                return title;

            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                MethodBeat.i(2941);
                ImagePagerIndicator indicator = new ImagePagerIndicator(context);
                indicator.setMode(2);
                MethodBeat.o(2941);
                return indicator;

            }

        });

        magicIndicator.setNavigator(navigator);
        // Links the indicator to the pager's scrolling and selection so the highlight follows
        // swipes.
        ViewPagerHelper.bind(magicIndicator, viewPager);
        MethodBeat.o(3447);
    }

    @OnClick({R.id.back, R.id.titleText})
    void onClick(View view) {
        MethodBeat.i(3448);
        // The back arrow closes the screen; tapping the title opens the month picker.
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.titleText:
                showDatePicker();
                break;
        }
        MethodBeat.o(3448);
    }

    private void showDatePicker() {
        MethodBeat.i(3449);
        // The picker's range comes from the last response, so it cannot open before the first
        // request succeeds.
        if (result == null) {
            toast("数据有误，请稍后重试");
            MethodBeat.o(3449);
            return;
        }
        Date startDate = DateFormatUtils.parseDate(result.startDate, "yyyy-MM");
        Date endDate = DateFormatUtils.parseDate(result.endDate, "yyyy-MM");
        // If either bound parses to null, the same message is shown and no picker opens.
        if (startDate == null || endDate == null) {
            toast("数据有误，请稍后重试");
            MethodBeat.o(3449);
            return;
        }
        Calendar startCalendar = Calendar.getInstance();
        startCalendar.setTime(startDate);
        Calendar endCalendar = Calendar.getInstance();
        endCalendar.setTime(endDate);
        // The picker opens on the end of the allowed range, and the choice cannot go outside
        // startCalendar to endCalendar.
        TimePickerView timePickerView = new TimePickerView.Builder(this, new TimePickerView
                .OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                MethodBeat.i(3007);
                if (date == null) {
                    MethodBeat.o(3007);
                    return;
                }
                // Formatted the same way as the title built in initView, so choosing the current
                // month again equals currentMonth and gets the 本月 suffix back.
                String selectedStr = DateFormatUtils.formatDate(date, "yyyy" + "年" + "MM" + "月");
                if (TextUtils.equals(currentMonth, selectedStr)) {
                    titleView.setText(selectedStr + "（本月）");
                } else {
                    titleView.setText(selectedStr);
                }
                // Stored back in "yyyy-MM" form for the request; the shown tab stays the same and
                // receives the new data in onRpcFinish.
                statisticsDate = DateFormatUtils.formatDate(date, "yyyy-MM");
                requestData();
                MethodBeat.o(3007);
            }
        }).setDate(endCalendar)
                .setRangeDate(startCalendar, endCalendar)
                .setType(new boolean[]{true, true, false, false, false, false})
                .setCyclic(false)
                .setTitleBgColor(getResources().getColor(R.color.public_login_background))
                .setSubmitColor(getResources().getColor(R.color.common_btn_red_1))
                .setCancelColor(getResources().getColor(R.color.common_btn_red_2))
                .setTitleColor(getResources().getColor(R.color.common_text_black))
                .setCenterTextColor(getResources().getColor(R.color.common_text_black))
                .build();
        timePickerView.show(true);
        MethodBeat.o(3449);
    }

    /**
     * Moves to tab number tab (1 to 3). The stored result is pushed only when the tab actually
     * changes. currentTab is set before setCurrentItem, so the onPageSelected call this causes
     * finds no change and does not update a second time.
     */
    private void switchTab(boolean fromTabTitle, @TabType final int tab) {
        MethodBeat.i(3450);
        if (currentTab != tab) {
            updateFragment(tab, result);
        }
        currentTab = tab;
        if(fromTabTitle){
            viewPager.setCurrentItem(tab - 1);
        }
        MethodBeat.o(3450);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Passes each focus change to MethodBeat after the normal handling.
        MethodBeat.at(this, hasFocus);
    }
}
