/*
 * Collects the time picker's settings into a PickerOptions through chained setters; build passes
 * it to a TimePickerView, which reads the range, start moment, type and labels once in its
 * constructor.
 */
package com.selraro.lib.dui.widget.picker.builder;

import android.content.Context;
import android.view.View;

import com.selraro.lib.dui.widget.picker.listener.OnTimeSelectListener;
import com.selraro.lib.dui.widget.picker.view.PickerOptions;
import com.selraro.lib.dui.widget.picker.view.TimePickerView;

import java.util.Calendar;

/**
 * Builds a TimePickerView.
 */
public class TimePickerBuilder {
    private final PickerOptions options;

    public TimePickerBuilder(Context context, OnTimeSelectListener listener) {
        options = new PickerOptions(context);
        options.timeSelectListener = listener;
    }

    /** Which of year, month, day, hour, minute and second are shown. */
    public TimePickerBuilder setType(boolean[] type) {
        // Six flags in that order; a missing or false flag hides the wheel, e.g. {true, true,
        // true, false, false, false} shows the date only.
        options.type = type;
        return this;
    }

    public TimePickerBuilder setCancelText(String text) {
        // A null text keeps the default label.
        if (text != null) {
            options.cancelText = text;
        }
        return this;
    }

    public TimePickerBuilder setSubmitText(String text) {
        if (text != null) {
            options.submitText = text;
        }
        return this;
    }

    public TimePickerBuilder setTitleText(String text) {
        // A null title is stored and shown as an empty title.
        options.titleText = text;
        return this;
    }

    public TimePickerBuilder setLineSpacingMultiplier(float multiplier) {
        options.lineSpacingMultiplier = multiplier;
        return this;
    }

    public TimePickerBuilder setCyclic(boolean cyclic) {
        options.cyclic = cyclic;
        return this;
    }

    public TimePickerBuilder setCenterLabel(boolean centerLabel) {
        options.centerLabel = centerLabel;
        return this;
    }

    /** The moment shown first. */
    public TimePickerBuilder setDate(Calendar date) {
        // Copied by the view and moved into the range when outside it; null starts from the
        // current moment.
        options.date = date;
        return this;
    }

    /** The earliest and latest moments offered; null leaves that end open. */
    public TimePickerBuilder setRangeDate(Calendar startDate, Calendar endDate) {
        // Open ends fall back to the start of 1900 and the end of 2100.
        options.startDate = startDate;
        options.endDate = endDate;
        return this;
    }

    public TimePickerBuilder setLabel(String year, String month, String day, String hours,
                                      String minutes, String seconds) {
        // Labels are matched to wheels by position, year first; a null label is passed to the
        // wheel as it is.
        options.labels = new String[]{year, month, day, hours, minutes, seconds};
        return this;
    }

    public TimePickerBuilder setOutSideCancelable(boolean cancelable) {
        options.outSideCancelable = cancelable;
        return this;
    }

    public TimePickerBuilder setCancelClickListener(View.OnClickListener listener) {
        options.cancelListener = listener;
        return this;
    }

    public TimePickerBuilder setCancelColor(int color) {
        options.cancelColor = color;
        return this;
    }

    public TimePickerBuilder setSubmitColor(int color) {
        options.submitColor = color;
        return this;
    }

    public TimePickerBuilder setTitleColor(int color) {
        options.titleColor = color;
        return this;
    }

    /**
     * The view copies startDate, endDate and date, so changing those Calendars after build has no
     * effect on it.
     */
    public TimePickerView build() {
        return new TimePickerView(options);
    }
}
