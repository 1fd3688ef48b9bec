/*
 * Lists earlier orders filtered by a chosen date range. onCreate registers on the EventBus and
 * reads a selection flag and calendar bounds from the intent. setupViews then places an
 * EarlierOrderListFragment and immediately opens SelectDateRangeActivity. A SelectDateEvent
 * carrying a DateRange is formatted into the header and passed to the fragment's filterOrders. An
 * empty event that arrives before any range was chosen closes the screen. Tapping the header
 * reopens the picker with the last range and type.
 */
package com.selraro.merchant.activity.order;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selraro.merchant.R;
import com.selraro.merchant.event.SelectDateEvent;
import com.selraro.merchant.model.base.spec.beans.DateRange;
import com.weldaro.phone.android.mobilesdk.common_ui.widget.TitleBar;
import com.weldaro.phone.android.mobilesdk.common_util.DateUtil;
import com.weldaro.phone.android.mobilesdk.framework_api.app.ui.BaseActivity;
import com.tencent.matrix.trace.core.MethodBeat;

import java.text.SimpleDateFormat;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 根据时间段查询订单
 */

public class QueryOrderWithDateActivity extends BaseActivity implements EarlierOrderListFragment.RefreshEarlierListener {

    @BindView
    TitleBar titleBar;
    @BindView
    View dateRangeLayout;
    @BindView
    TextView dateRangeView;
    @BindView
    View fragmentContainerView;

    private EarlierOrderListFragment earlierOrderFragment;
    /**
     * Read from the intent and passed through unchanged to the fragment's arguments.
     */
    private int selectOrderFlag;
    private String todayDate;
    private String calendarStartDate;
    private String calendarEndDate;
    /**
     * Last chosen range as yyyy-MM-dd strings; together with calendarDateType it is sent back to
     * the picker so the picker can show the current choice.
     */
    private String startDate;
    private String endDate;
    private int calendarDateType;
    /**
     * Becomes true once a range arrives; after that, an empty event no longer finishes the screen.
     */
    private boolean dateSelected;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        MethodBeat.i(1348);
        super.onCreate(savedInstanceState);
        setContentView(2131427410);
        ButterKnife.bind(this);
        // Registration happens before the intent check, and onDestroy always unregisters, so an
        // early return still leaves the two calls balanced.
        EventBus.getDefault().register(this);

        Intent intent = getIntent();
        // Without an intent, setupViews is skipped, so neither the fragment nor the picker
        // appears.
        if (intent == null) {
            MethodBeat.o(1348);
            return;
        }

        selectOrderFlag = intent.getIntExtra("is_select_order", 0);
        todayDate = intent.getStringExtra("today_date");
        calendarStartDate = intent.getStringExtra("calendar_start_date");
        calendarEndDate = intent.getStringExtra("calendar_end_date");

        setupViews();
        MethodBeat.o(1348);
    }

    private void setupViews() {
        MethodBeat.i(1349);
        titleBar.setLeftGenericButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MethodBeat.i(1945);
                finish();
                MethodBeat.o(1945);
            }
        });

        earlierOrderFragment = new EarlierOrderListFragment();
        earlierOrderFragment.setRefreshListener(this);
        Bundle bundle = new Bundle();
        bundle.putInt("ORDER_TYPE", 2);
        bundle.putInt("is_select_order", selectOrderFlag);
        earlierOrderFragment.setArguments(bundle);
        // commitAllowingStateLoss lets the transaction go through even after state has been saved,
        // instead of throwing.
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, earlierOrderFragment).commitAllowingStateLoss();

        // On this first launch the picker gets only the calendar bounds, with no previous range or
        // type.
        Intent intent = new Intent(this, SelectDateRangeActivity.class);
        intent.putExtra("today_date", todayDate);
        intent.putExtra("calendar_start_date", calendarStartDate);
        intent.putExtra("calendar_end_date", calendarEndDate);
        startActivity(intent);
        overridePendingTransition(R.anim.anim_7f010010, 0);
        MethodBeat.o(1349);
    }

    @OnClick
    void onClick(View view) {
        MethodBeat.i(1350);
        int id = view.getId();
        if (id == R.id.date_range_layout) {
            Intent intent = new Intent(this, SelectDateRangeActivity.class);
            intent.putExtra("today_date", todayDate);
            intent.putExtra("calendar_start_date", calendarStartDate);
            intent.putExtra("calendar_end_date", calendarEndDate);
            intent.putExtra("calendar_date_type", calendarDateType);
            intent.putExtra("START_DATE", startDate);
            intent.putExtra("END_DATE", endDate);
            startActivity(intent);
            overridePendingTransition(R.anim.anim_7f010010, 0);
        }
        MethodBeat.o(1350);
    }

    @Subscribe
    public void onMessageEvent(SelectDateEvent message) {
        MethodBeat.i(1351);
        // A null event or payload means the picker closed without a choice. The screen finishes
        // only if no range was ever selected, so cancelling a later change keeps the current list.
        if (null != message && message.message != null) {
            dateSelected = true;
            DateRange dateRange = (DateRange) message.message;
            if (dateRange != null && dateRange.startDate != null && dateRange.endDate != null) {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                startDate = sdf.format(dateRange.startDate);
                endDate = sdf.format(dateRange.endDate);
                // The +1 counts both end days: when daysBetween gives 1 for consecutive days, the
                // label shows 2 days.
                int dayCount = DateUtil.daysBetween(dateRange.startDate, dateRange.endDate) + 1;
                dateRangeLayout.setVisibility(View.VISIBLE);
                calendarDateType = dateRange.type;
                // Type 1 shows the start, the end and the day count; any other type shows the end
                // date alone.
                if (1 == dateRange.type) {
                    dateRangeView.setText(Html.fromHtml(String.format("<font color='#fe751a'>%s</font> 至 <font color='#fe751a'>%s</font> (%d天)", startDate, endDate, dayCount)));
                } else {
                    dateRangeView.setText(Html.fromHtml(String.format("<font color='#fe751a'>%s</font>", endDate)));
                }
                // The fragment receives the same formatted strings and type that are later sent
                // back to the picker.
                earlierOrderFragment.filterOrders(startDate, endDate, dateRange.type);
            }
        } else {
            if (!dateSelected) {
                finish();
            }
        }
        MethodBeat.o(1351);
    }

    /**
     * The range's total is shown by the list fragment's own count line, so this screen has no
     * label to update.
     */
    @Override
    public void onEarlierCountChanged(int num) {
    }

    @Override
    protected void onDestroy() {
        MethodBeat.i(1352);
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        MethodBeat.o(1352);
    }

    @Override
    public void onBackPressed() {
        MethodBeat.i(1353);
        super.onBackPressed();
        finish();
        MethodBeat.o(1353);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        MethodBeat.at(this, hasFocus);
    }

}
