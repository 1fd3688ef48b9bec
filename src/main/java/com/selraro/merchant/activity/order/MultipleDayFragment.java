/*
 * Shows a calendar for picking a date range and reports the chosen range to the rest of the app.
 * Its arguments give the selectable span, an optional today marker and an optional preselected
 * range. initCalendar runs once the views are bound in onViewCreated, parses those arguments and
 * sets up the picker in range mode. When the user picks a second date, a SelectDateEvent carrying
 * the first and last selected dates is posted on the default EventBus and the hosting activity is
 * finished.
 */
package com.selraro.merchant.activity.order;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selraro.merchant.R;
import com.selraro.merchant.activity.base.BaseFragment;
import com.selraro.merchant.event.EventEnum;
import com.selraro.merchant.event.SelectDateEvent;
import com.selraro.merchant.model.base.spec.beans.DateRange;
import com.weldaro.phone.android.mobilesdk.common_ui.widget.datepicker.CalendarPickerView;
import com.weldaro.phone.android.mobilesdk.common_util.DateUtil;
import com.tencent.matrix.trace.core.MethodBeat;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MultipleDayFragment extends BaseFragment {

    @BindView(R.id.calendar_picker_view)
    CalendarPickerView calendarPickerView;
    @BindView(R.id.date_tip)
    TextView dateTipView;

    /**
     * These five values come from the fragment arguments. The first three are parsed as
     * yyyy-MM-dd, and the last two are read with parseDateTime.
     */
    private String todayDate;
    private String calendarStartDate;
    private String calendarEndDate;
    private String startDate;
    private String endDate;

    /**
     * Set by onAttach or by setHostActivity.
     */
    private SelectDateRangeActivity activity;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup group, @Nullable Bundle bundle) {
        MethodBeat.i(1140);
        View view = inflater.inflate(R.layout.dwd_fragment_multiple_day, group, false);
        MethodBeat.o(1140);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle bundle) {
        MethodBeat.i(1141);
        super.onViewCreated(view, bundle);
        // Binding must come before initCalendar, which uses both bound views.
        ButterKnife.bind(this, view);
        initCalendar();
        MethodBeat.o(1141);
    }

    public void setHostActivity(SelectDateRangeActivity hostActivity) {
        this.activity = hostActivity;
    }

    @Override
    public void onAttach(Activity activity) {
        MethodBeat.i(1142);
        super.onAttach(activity);
        // Throws ClassCastException when the host is any other activity type.
        this.activity = (SelectDateRangeActivity) activity;
        MethodBeat.o(1142);
    }

    private void initCalendar() {
        MethodBeat.i(1143);
        Bundle bundle = getArguments();
        if(bundle != null) {
            todayDate = bundle.getString("today_date");
            calendarStartDate = bundle.getString("calendar_start_date");
            calendarEndDate = bundle.getString("calendar_end_date");
            startDate = bundle.getString("START_DATE");
            endDate = bundle.getString("END_DATE");
        }
        dateTipView.setText(getString(R.string.select_multiple_day));
        // If either span bound is missing, the picker is not initialized here, but the listeners
        // below are still attached.
        if(!TextUtils.isEmpty(calendarStartDate) && !TextUtils.isEmpty(calendarEndDate)) {
            // Stays null when todayDate is missing or does not parse, and is passed to init as
            // null.
            Calendar today = null;
            if(!TextUtils.isEmpty(todayDate)) {
                Date date = DateUtil.parseDate(todayDate, "yyyy-MM-dd");
                if(date != null) {
                    today = Calendar.getInstance();
                    today.setTime(date);
                }
            }
            Date startCalendar = DateUtil.parseDate(calendarStartDate, "yyyy-MM-dd");
            Date endCalendar = DateUtil.parseDate(calendarEndDate, "yyyy-MM-dd");
            if(startCalendar != null && endCalendar != null) {
                Calendar nextDay = Calendar.getInstance();
                nextDay.setTime(endCalendar);
                // The upper bound passed to init is 24 hours after calendarEndDate, so an end on
                // the 30th becomes midnight starting the 31st.
                nextDay.add(Calendar.HOUR, 24);
                if(startCalendar != null && endCalendar != null) {
                    // Preselects the stored range only when both ends are present; otherwise the
                    // picker opens with nothing selected.
                    if(!TextUtils.isEmpty(startDate) && !TextUtils.isEmpty(endDate)) {
                        ArrayList<Date> selectedDates = new ArrayList<Date>();
                        selectedDates.add(DateUtil.parseDateTime(startDate));
                        selectedDates.add(DateUtil.parseDateTime(endDate));
                        calendarPickerView.init(startCalendar, nextDay.getTime(), today).inMode(CalendarPickerView
                                .SelectionMode.RANGE).withSelectedDates(selectedDates);
                    } else {
                        calendarPickerView.init(startCalendar, nextDay.getTime(), today).inMode(CalendarPickerView
                                .SelectionMode.RANGE);
                    }
                }
            } else {
                // An unparsable bound shows an error toast and returns before any listener is set,
                // so taps on the calendar then report nothing.
                getBaseActivity().toast("日期格式有误，请稍后重试");
                MethodBeat.o(1143);
                return;
            }
        }
        // Taps on dates outside the span are ignored.
        calendarPickerView.setOnInvalidDateSelectedListener(new CalendarPickerView.OnInvalidDateSelectedListener() {
            @Override
            public void onInvalidDateSelected(Date date) {
            }
        });
        calendarPickerView.setOnDateSelectedListener(new CalendarPickerView.OnDateSelectedListener() {
            @Override
            public void onDateSelected(Date date) {
                MethodBeat.i(1983);
                List<Date> dates = calendarPickerView.getSelectedDates();
                if(dates != null && dates.size() > 0) {
                    // A single selected date means only the start is chosen, so the tip asks for
                    // the end. Two or more dates mean the range is complete.
                    if(dates.size() == 1) {
                        dateTipView.setText(getString(R.string.select_tip));
                    } else {
                        DateRange dateRange = new DateRange();
                        // Type is set to 1 for ranges from this fragment. Start and end are the
                        // first and last entries of the selection.
                        dateRange.type = 1;
                        dateRange.startDate = dates.get(0);
                        dateRange.endDate = dates.get(dates.size() - 1);
                        SelectDateEvent selectDateEvent = new SelectDateEvent(dateRange, EventEnum.SELECT_DATE_RANGE);
                        EventBus.getDefault().post(selectDateEvent);
                        // The picker closes right after posting; receivers get the range only
                        // through the event.
                        getBaseActivity().finish();
                    }
                } else {
                    // With no selection the original prompt comes back.
                    dateTipView.setText(getString(R.string.select_multiple_day));
                }
                MethodBeat.o(1983);
            }

            @Override
            public void onDateUnselected(Date date) {
            }
        });
        MethodBeat.o(1143);
    }

}
