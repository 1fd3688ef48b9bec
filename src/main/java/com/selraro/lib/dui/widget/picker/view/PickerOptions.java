/*
 * A plain bag of public fields: a builder's setters write them and the view reads them in its
 * constructor, so the defaults here are what a picker gets when no setter is called.
 */
package com.selraro.lib.dui.widget.picker.view;

import android.content.Context;
import android.view.View;

import com.selraro.lib.dui.widget.picker.listener.OnOptionsSelectListener;
import com.selraro.lib.dui.widget.picker.listener.OnTimeSelectListener;

import java.util.Calendar;

/**
 * What a builder collects for its picker view.
 */
public class PickerOptions {
    public Context context;
    public OnOptionsSelectListener optionsSelectListener;
    public OnTimeSelectListener timeSelectListener;
    public View.OnClickListener cancelListener;

    /**
     * Default button labels, kept when a builder is given null text.
     */
    public String cancelText = "取消";
    public String submitText = "确定";
    public String titleText = "";
    /** The colours of the bar's cancel, submit and title texts; 0 keeps their own colours. */
    public int cancelColor;
    public int submitColor;
    public int titleColor;
    public boolean outSideCancelable = true;
    public boolean cyclic;
    public float lineSpacingMultiplier = 2.0f;
    public boolean centerLabel = true;

    /** Options: the selected index of each column. */
    public int[] selectOptions = new int[5];

    /** Time: which of year, month, day, hour, minute and second are shown. */
    public boolean[] type = new boolean[]{true, true, true, false, false, false};
    /**
     * date, startDate and endDate left null mean the current moment and TimePickerView's default
     * range.
     */
    public Calendar date;
    public Calendar startDate;
    public Calendar endDate;
    /**
     * Six null labels, one per time wheel.
     */
    public String[] labels = new String[6];

    public PickerOptions(Context context) {
        this.context = context;
    }
}
