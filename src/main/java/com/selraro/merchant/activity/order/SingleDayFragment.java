/*
 * Shows a calendar limited to a date range taken from the fragment arguments and lets the user
 * pick a single day. The chosen day is posted on the default EventBus as a DateRange with the same
 * start and end, and then the hosting activity is finished. onAttach casts the host to
 * SelectDateRangeActivity, so the fragment must be attached to that activity. onViewCreated binds
 * the views before initCalendar touches calendarPickerView.
 */
package com.selraro.merchant.activity.order;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selraro.merchant.R;
import com.selraro.merchant.activity.base.BaseFragment;
import com.selraro.merchant.event.EventEnum;
import com.selraro.merchant.event.SelectDateEvent;
import com.selraro.merchant.model.base.spec.beans.DateRange;
import com.weldaro.phone.android.mobilesdk.common_ui.widget.datepicker.CalendarPickerView;
import com.weldaro.phone.android.mobilesdk.common_util.DateUtil;

import java.util.Calendar;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;

public class SingleDayFragment extends BaseFragment {
    @BindView
    CalendarPickerView calendarPickerView;
    private SelectDateRangeActivity hostActivity;

    // 今天日期
    private String todayDate;
    // 可选日历的开始日期
    private String calendarStartDate;
    // 可选日历的结束日期
    private String calendarEndDate;
    // 日历页面默认选中起始日期
    private String startDate;
    // 日历页面默认选中截止日期
    private String endDate;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_single_day_view, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        initCalendar();
    }

    public void setHostActivity(SelectDateRangeActivity hostActivity) {
        this.hostActivity = hostActivity;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast throws if the fragment is added to any other activity type.
        hostActivity = (SelectDateRangeActivity) activity;
    }

    /**
     * 初始化日历
     */
    private void initCalendar() {
        Bundle bundle = getArguments();
        // Without arguments every date string stays null and the calendar is not initialized,
        // though the listeners below are still set.
        if (bundle != null) {
            todayDate = bundle.getString("today_date");
            calendarStartDate = bundle.getString("calendar_start_date");
            calendarEndDate = bundle.getString("calendar_end_date");
            startDate = bundle.getString("START_DATE");
            endDate = bundle.getString("END_DATE");
        }
        if (!TextUtils.isEmpty(calendarStartDate)
                && !TextUtils.isEmpty(calendarEndDate)) {
            Calendar todayCalendar = null;
            // todayCalendar stays null when today_date is missing or doesn't parse, and init then
            // receives null for it.
            if (!TextUtils.isEmpty(this.todayDate)) {
                Date date = DateUtil.parseDate(this.todayDate,
                        "yyyy-MM-dd");
                if (date != null) {
                    todayCalendar = Calendar.getInstance();
                    todayCalendar.setTime(date);
                }
            }
            Date minDate = DateUtil.parseDate(calendarStartDate,
                    "yyyy-MM-dd");
            Date maxDate = DateUtil.parseDate(calendarEndDate,
                    "yyyy-MM-dd");
            // A bound that fails to parse as yyyy-MM-dd ends setup with a toast, before any
            // listener is attached.
            if (minDate == null || maxDate == null) {
                getBaseActivity().toast("日期格式有误，请稍后重试");
                return;
            }
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(maxDate);
            // The upper bound passed to init is 24 hours after the parsed calendarEndDate, so an
            // end date string for one day yields a time on the following day.
            calendar.add(Calendar.HOUR, 24);

            if (minDate != null && maxDate != null) {
                // With an END_DATE argument, that value is parsed with parseDateTime and shown as
                // the preselected day; otherwise nothing is preselected.
                if (TextUtils.isEmpty(endDate)) {
                    calendarPickerView.init(minDate,
                            calendar.getTime(),
                            todayCalendar)
                            .inMode(CalendarPickerView.SelectionMode.SINGLE);
                } else {
                    calendarPickerView.init(minDate,
                            calendar.getTime(),
                            todayCalendar)
                            .inMode(CalendarPickerView.SelectionMode.SINGLE)
                            .withSelectedDate(DateUtil.parseDateTime(endDate));
                }
            }
        }

        calendarPickerView.setOnInvalidDateSelectedListener(new CalendarPickerView.OnInvalidDateSelectedListener() {
            @Override
            public void onInvalidDateSelected(Date date) {

            }
        });

        calendarPickerView.setOnDateSelectedListener(new CalendarPickerView.OnDateSelectedListener() {
            @Override
            public void onDateSelected(Date date) {
                // The picker's current selection is used rather than the callback argument; start
                // and end are set to the same day and type to 0.
                Date selectedDateTime = calendarPickerView.getSelectedDate();
                if (selectedDateTime != null) {
                    DateRange dateRange = new DateRange();
                    dateRange.type = 0;
                    dateRange.startDate = selectedDateTime;
                    dateRange.endDate = selectedDateTime;
                    SelectDateEvent selectDateEvent = new SelectDateEvent(dateRange, EventEnum.SELECT_DATE_RANGE);
                    EventBus.getDefault().post(selectDateEvent);
                    // The range screen closes as soon as the event is posted, so one tap both
                    // selects the day and returns.
                    getBaseActivity().finish();
                }
            }

            @Override
            public void onDateUnselected(Date date) {

            }
        });
    }

}
