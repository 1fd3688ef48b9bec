/*
 * Shows bottom-anchored picker dialogs from a raw parameter map: a picker of up to five option
 * columns, or a date-time picker. Each entry point round-trips the map through fastjson into a
 * param class, then configures a builder with texts, optional colors and (for options) preselected
 * indices. It builds the view and stretches the view's dialog to full width at the bottom with an
 * animation before showing it. Results reach ResultCallback as strings, and taps on the cancel
 * button call onCancel.
 */
package com.selraro.lib.dui.widget.picker.api;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.alibaba.fastjson.JSON;
import com.selraro.lib.dui.R;
import com.selraro.lib.dui.widget.picker.builder.OptionsPickerBuilder;
import com.selraro.lib.dui.widget.picker.builder.TimePickerBuilder;
import com.selraro.lib.dui.widget.picker.listener.OnOptionsSelectListener;
import com.selraro.lib.dui.widget.picker.listener.OnTimeSelectListener;
import com.selraro.lib.dui.widget.picker.view.OptionsPickerView;
import com.selraro.lib.dui.widget.picker.view.TimePickerView;

import java.util.Date;
import java.util.HashMap;

public class DuiPicker {

    /**
     * 显示选项选择器
     */
    public static void showOptionsPicker(Context context, HashMap<String, Object> rawParams, final ResultCallback callback) {
        // Serializing and reparsing maps the JS keys onto OptionPickerParam fields by name.
        final OptionPickerParam param = JSON.parseObject(JSON.toJSONString(rawParams), OptionPickerParam.class);
        if (param == null) {
            return;
        }
        // With no columns nothing is built or shown, and the callback never fires.
        if (param.options == null || param.options.isEmpty()) {
            return;
        }

        OptionsPickerBuilder builder = new OptionsPickerBuilder(context, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, int options4, int options5, View view) {
                if (callback == null) {
                    return;
                }
                // selected indices of the visible columns, joined with "|"
                StringBuilder sb = new StringBuilder();
                // The column count picks how many indices are reported. For example, three columns
                // with rows 2, 0 and 4 selected give "2|0|4". More than five columns match no case
                // and report an empty string.
                switch (param.options.size()) {
                    case 1:
                        sb.append("" + options1);
                        break;
                    case 2:
                        sb.append("" + options1);
                        sb.append("|" + options2);
                        break;
                    case 3:
                        sb.append("" + options1);
                        sb.append("|" + options2);
                        sb.append("|" + options3);
                        break;
                    case 4:
                        sb.append("" + options1);
                        sb.append("|" + options2);
                        sb.append("|" + options3);
                        sb.append("|" + options4);
                        break;
                    case 5:
                        sb.append("" + options1);
                        sb.append("|" + options2);
                        sb.append("|" + options3);
                        sb.append("|" + options4);
                        sb.append("|" + options5);
                        break;
                }
                callback.onResult(sb.toString());
            }

        })
                .setOutSideCancelable(true)
                .setCancelClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (callback != null) {
                            callback.onCancel();
                        }
                    }
                })
                .setCyclic(false)
                .setCancelText(param.cancelText)
                .setSubmitText(param.submitText)
                .setTitleText(param.title)
                ;
        // Each color is applied only when given, and Color.parseColor throws
        // IllegalArgumentException on an unrecognized color string.
        if (!TextUtils.isEmpty(param.cancelTextColor)) {
            builder.setCancelColor(parseColorValue(param.cancelTextColor));
        }
        if (!TextUtils.isEmpty(param.submitTextColor)) {
            builder.setSubmitColor(parseColorValue(param.submitTextColor));
        }
        if (!TextUtils.isEmpty(param.titleColor)) {
            builder.setTitleColor(parseColorValue(param.titleColor));
        }

        // Preselection is applied only when there are at least as many indices as columns; extra
        // indices are ignored. With three columns and [1,2], the builder keeps its default
        // selection, while a single column accepts any non-empty list.
        if(param.selectedIndices != null && param.selectedIndices.size() > 0) {
            switch (param.options.size()) {
                case 1:
                    builder.setSelectOptions(param.selectedIndices. get(0));
                    break;
                case 2:
                    if(param.selectedIndices.size() > 1) {
                        builder.setSelectOptions(param.selectedIndices. get(0), param.selectedIndices. get(1));
                    }
                    break;
                case 3:
                    if(param.selectedIndices.size() > 2) {
                        builder.setSelectOptions(param.selectedIndices. get(0), param.selectedIndices. get(1), param.selectedIndices. get(2));
                    }
                    break;
                case 4:
                    if(param.selectedIndices.size() > 3) {
                        builder.setSelectOptions(param.selectedIndices. get(0), param.selectedIndices. get(1), param.selectedIndices. get(2), param.selectedIndices. get(3));
                    }
                    break;
                case 5:
                    if(param.selectedIndices.size() > 4) {
                        builder.setSelectOptions(param.selectedIndices. get(0), param.selectedIndices. get(1), param.selectedIndices. get(2), param.selectedIndices. get(3), param.selectedIndices. get(4));
                    }
                    break;
            }
        }
        // The view must be built before setPicker can hand it the column data.
        OptionsPickerView view = builder.build();

        // Columns are passed by position and unused trailing slots are null; more than five
        // columns leave the view without data.
        switch (param.options.size()) {
            case 1:
                view.setPicker(param.options.get(0), null, null, null, null);
                break;
            case 2:
                view.setPicker(param.options.get(0), param.options.get(1), null, null, null);
                break;
            case 3:
                view.setPicker(param.options.get(0), param.options.get(1), param.options.get(2), null, null);
                break;
            case 4:
                view.setPicker(param.options.get(0), param.options.get(1), param.options.get(2), param.options.get(3), null);
                break;
            case 5:
                view.setPicker(param.options.get(0), param.options.get(1), param.options.get(2), param.options.get(3), param.options.get(4));
                break;
        }

        // When the view supplies no dialog, nothing is shown.
        Dialog mDialog = view.getDialog();
        if (mDialog != null) {

            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams)
                    view.getDialogContainerLayout().getLayoutParams();
            // Zero side margins together with the MATCH_PARENT window width let the picker span
            // the whole screen width.
            params.leftMargin = 0;
            params.rightMargin = 0;
            view.getDialogContainerLayout().setLayoutParams(params);

            Window dialogWindow = mDialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);//使dialog充满整个屏幕
                dialogWindow.setWindowAnimations(R.style.PickerDialogAnimation);  //添加动画
                dialogWindow.setGravity(Gravity.BOTTOM);
            }
            // Shown only after the window's size, animation and gravity are set.
            mDialog.show();
        }
    }

    /**
     * 显示时间选择器
     */
    public static void showTimePicker(Context context, HashMap<String, Object> rawParams, final ResultCallback callback) {
        // Same map-to-class round trip as the options picker, here into TimePickerParam.
        final TimePickerParam param = JSON.parseObject(JSON.toJSONString(rawParams), TimePickerParam.class);
        // The chain derives visible columns from type, starts at currentTime or now, and limits
        // the range to startTime and endTime when they are positive. It also labels the six
        // columns year through second.
        TimePickerBuilder builder = new TimePickerBuilder(context, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                if (callback == null) {
                    return;
                }
                // The chosen date is reported as the decimal string of its epoch milliseconds.
                callback.onResult("" + date.getTime());
            }
        })
                .setType(param.getVisibleFields())
                .setCancelText(param.cancelText)
                .setSubmitText(param.submitText)
                .setTitleText(param.title)
                .setLineSpacingMultiplier(2.4f)
                .setCyclic(false)//是否循环滚动
                .setCenterLabel(false)
                .setDate(param.getCurrentDate())
                .setRangeDate(param.getStartDate(), param.getEndDate())
                .setLabel("年", "月", "日", "时", "分", "秒")
                .setOutSideCancelable(true)
                .setCancelClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (callback != null) {
                            callback.onCancel();
                        }
                    }
                });

        // The color rules are the same as in showOptionsPicker.
        if (!TextUtils.isEmpty(param.cancelTextColor)) {
            builder.setCancelColor(parseColorValue(param.cancelTextColor));
        }
        if (!TextUtils.isEmpty(param.submitTextColor)) {
            builder.setSubmitColor(parseColorValue(param.submitTextColor));
        }
        if (!TextUtils.isEmpty(param.titleColor)) {
            builder.setTitleColor(parseColorValue(param.titleColor));
        }
        TimePickerView view = builder.build();

        Dialog mDialog = view.getDialog();
        if (mDialog != null) {

            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams)
                    view.getDialogContainerLayout().getLayoutParams();
            params.leftMargin = 0;
            params.rightMargin = 0;
            view.getDialogContainerLayout().setLayoutParams(params);

            Window dialogWindow = mDialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);//使dialog充满整个屏幕
                dialogWindow.setWindowAnimations(R.style.PickerDialogAnimation);  //添加动画
                dialogWindow.setGravity(Gravity.BOTTOM);
            }
            mDialog.show();
        }
    }

    /**
     * Accepts any format Color.parseColor accepts, such as "#RRGGBB" or "#AARRGGBB".
     */
    private static int parseColorValue(String colorValue) {
        return Color.parseColor(colorValue);
    }

    /**
     * onResult gets pipe-joined indices from the options picker or epoch milliseconds from the
     * time picker.
     */
    public interface ResultCallback {
        void onResult(String result);
        void onCancel();
    }
}
