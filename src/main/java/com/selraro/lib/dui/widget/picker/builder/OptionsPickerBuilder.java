/*
 * Each setter writes one field of a shared PickerOptions and returns the builder for chaining.
 * build hands that object to a new OptionsPickerView, whose constructor makes the dialog from it.
 * The columns' texts are given afterwards through OptionsPickerView.setPicker.
 */
package com.selraro.lib.dui.widget.picker.builder;

import android.content.Context;
import android.view.View;

import com.selraro.lib.dui.widget.picker.listener.OnOptionsSelectListener;
import com.selraro.lib.dui.widget.picker.view.OptionsPickerView;
import com.selraro.lib.dui.widget.picker.view.PickerOptions;

/**
 * Builds an OptionsPickerView; the columns are set on the view it builds.
 */
public class OptionsPickerBuilder {
    private final PickerOptions options;

    public OptionsPickerBuilder(Context context, OnOptionsSelectListener listener) {
        options = new PickerOptions(context);
        options.optionsSelectListener = listener;
    }

    public OptionsPickerBuilder setOutSideCancelable(boolean cancelable) {
        options.outSideCancelable = cancelable;
        return this;
    }

    public OptionsPickerBuilder setCancelClickListener(View.OnClickListener listener) {
        options.cancelListener = listener;
        return this;
    }

    public OptionsPickerBuilder setCyclic(boolean cyclic) {
        options.cyclic = cyclic;
        return this;
    }

    public OptionsPickerBuilder setCancelText(String text) {
        // A null text keeps the default label from PickerOptions.
        if (text != null) {
            options.cancelText = text;
        }
        return this;
    }

    public OptionsPickerBuilder setSubmitText(String text) {
        if (text != null) {
            options.submitText = text;
        }
        return this;
    }

    public OptionsPickerBuilder setTitleText(String text) {
        // Unlike the cancel and submit texts, a null title is stored; the bar then shows an empty
        // title.
        options.titleText = text;
        return this;
    }

    public OptionsPickerBuilder setCancelColor(int color) {
        options.cancelColor = color;
        return this;
    }

    public OptionsPickerBuilder setSubmitColor(int color) {
        options.submitColor = color;
        return this;
    }

    public OptionsPickerBuilder setTitleColor(int color) {
        options.titleColor = color;
        return this;
    }

    /** The selected index of the first columns, in order. */
    public OptionsPickerBuilder setSelectOptions(int... selected) {
        // At most five indices are copied and the rest are kept, e.g. setSelectOptions(2, 1)
        // leaves {2, 1, 0, 0, 0}; a sixth value is ignored.
        for (int i = 0; i < selected.length && i < options.selectOptions.length; i++) {
            options.selectOptions[i] = selected[i];
        }
        return this;
    }

    /**
     * Each call makes a new view and dialog from the same options object.
     */
    public OptionsPickerView build() {
        return new OptionsPickerView(options);
    }
}
