/*
 * Bottom-anchored dialog with three wheel pickers for choosing up to three linked options; each
 * option is a map whose text entry gives the wheel label. Callers load data with setOptions, can
 * later swap the lower levels with setSecondAndThirdOptions or setThirdOptions, and register an
 * OnSelcetConfirmListener. Every wheel scroll reports the level that moved and the current map of
 * each wheel through optionSelectSome. The confirm button reports all three through
 * optionSelectAll and closes the dialog. A level whose list is empty is reported as null.
 */
package com.selraro.merchant.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.selraro.merchant.R;
import com.weldaro.phone.android.mobilesdk.common_ui.widget.pickerview.adapter.ArrayWheelAdapter;
import com.weldaro.phone.android.mobilesdk.common_ui.widget.pickerview.lib.WheelView;
import com.weldaro.phone.android.mobilesdk.common_ui.widget.pickerview.listener.OnItemSelectedListener;
import com.tencent.matrix.trace.core.MethodBeat;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class OptionsPickerDialog extends Dialog implements View.OnClickListener {

    private WheelView firstWheel;
    private WheelView secondWheel;
    private WheelView thirdWheel;

    private TextView titleText;
    private TextView cancelButton;
    private TextView confirmButton;

    /**
     * Backing maps for each wheel. A wheel's current index selects from these, so setOptions must
     * have set them before any selection or confirm is reported.
     */
    private List<Map<String, Object>> firstData;
    private List<Map<String, Object>> secondData;
    private List<Map<String, Object>> thirdData;

    /**
     * Label lists are reused across calls: each setter clears them and refills them from the maps'
     * text values, so index i of a label list matches index i of its data list.
     */
    private List<String> firstLabels = new ArrayList<>();
    private List<String> secondLabels = new ArrayList<>();
    private List<String> thirdLabels = new ArrayList<>();

    private OnSelcetConfirmListener confirmListener;

    private Context context;

    public OptionsPickerDialog(@NonNull Context context) {
        // Touching outside the dialog or pressing back closes it.
        super(context, 2131755203);
        MethodBeat.i(5429);
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        this.context = context;
        // adjustWindow needs only the window, so it can run before initWheels sets the content
        // view.
        adjustWindow();
        initWheels();
        MethodBeat.o(5429);
    }

    private void initWheels() {
        MethodBeat.i(5430);
        View root = LayoutInflater.from(getContext()).inflate(2131427697, null);
        setContentView(root);
        firstWheel = (WheelView) root.findViewById(R.id.first_wheel_view);
        secondWheel = (WheelView) root.findViewById(R.id.second_wheel_view);
        thirdWheel = (WheelView) root.findViewById(R.id.third_wheel_view);
        titleText = (TextView) root.findViewById(R.id.title_text_view);
        cancelButton = (TextView) root.findViewById(R.id.left_button);
        confirmButton = (TextView) root.findViewById(R.id.right_button);
        firstWheel.setCyclic(false);
        secondWheel.setCyclic(false);
        thirdWheel.setCyclic(false);
        firstWheel.setIsOptions(true);
        secondWheel.setIsOptions(true);
        thirdWheel.setIsOptions(true);
        cancelButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);

        // Each of the three wheel listeners reads all three current indices, not just its own, and
        // they differ only in the level passed: 1, 2 or 3. Example: with lists of sizes 4, 2 and 0
        // and wheels at 3, 1 and 0, scrolling the second wheel reports level 2, the fourth first
        // map, the second second map, and null for the empty third list.
        firstWheel.setOnItemSelectedListener(new OnItemSelectedListener() {

            @Override
            public void onItemSelected(int index) {
                MethodBeat.i(5428);
                if (confirmListener != null) {
                    int firstIndex = firstWheel.getCurrentItem();
                    int secondIndex = secondWheel.getCurrentItem();
                    int thirdIndex = thirdWheel.getCurrentItem();
                    confirmListener.optionSelectSome(1,
                            firstData.size() <= 0 ? null : firstData.get(firstIndex),
                            secondData.size() <= 0 ? null : secondData.get(secondIndex),
                            thirdData.size() <= 0 ? null : thirdData.get(thirdIndex));
                }
                MethodBeat.o(5428);
            }
        });


        secondWheel.setOnItemSelectedListener(new OnItemSelectedListener() {

            @Override
            public void onItemSelected(int index) {
                MethodBeat.i(5478);
                if (confirmListener != null) {
                    int firstIndex = firstWheel.getCurrentItem();
                    int secondIndex = secondWheel.getCurrentItem();
                    int thirdIndex = thirdWheel.getCurrentItem();
                    confirmListener.optionSelectSome(2,
                            firstData.size() <= 0 ? null : firstData.get(firstIndex),
                            secondData.size() <= 0 ? null : secondData.get(secondIndex),
                            thirdData.size() <= 0 ? null : thirdData.get(thirdIndex));
                }
                MethodBeat.o(5478);
            }
        });


        thirdWheel.setOnItemSelectedListener(new OnItemSelectedListener() {

            @Override
            public void onItemSelected(int index) {
                MethodBeat.i(5448);
                if (confirmListener != null) {
                    int firstIndex = firstWheel.getCurrentItem();
                    int secondIndex = secondWheel.getCurrentItem();
                    int thirdIndex = thirdWheel.getCurrentItem();
                    confirmListener.optionSelectSome(3,
                            firstData.size() <= 0 ? null : firstData.get(firstIndex),
                            secondData.size() <= 0 ? null : secondData.get(secondIndex),
                            thirdData.size() <= 0 ? null : thirdData.get(thirdIndex));
                }
                MethodBeat.o(5448);
            }
        });
        MethodBeat.o(5430);
    }

    // set dialog title
    public void setTitle(String title, int textSize, int color) {
        MethodBeat.i(5431);
        titleText.setText(title);
        // setTextSize(float) reads the size in scaled pixels, and setTextColor takes a color
        // value, not a resource id.
        titleText.setTextSize(textSize);
        titleText.setTextColor(color);
        MethodBeat.o(5431);
    }

    /**
     * Both arguments are drawable resource ids: the first is for the cancel button and the second
     * for the confirm button.
     */
    public void setButtonBackgrounds(int leftBg, int rightBg) {
        MethodBeat.i(5434);
        cancelButton.setBackgroundResource(leftBg);
        confirmButton.setBackgroundResource(rightBg);
        MethodBeat.o(5434);
    }

    /**
     * Replaces only the lower two levels and resets both of those wheels to index 0, leaving the
     * first wheel and its data unchanged.
     */
    public void setSecondAndThirdOptions(List<Map<String, Object>> secondData, List<Map<String, Object>> thirdData) {
        MethodBeat.i(5435);
        this.secondData = secondData;
        this.thirdData = thirdData;
        secondLabels.clear();
        thirdLabels.clear();
        // Each map's text value is cast to String, so a non-String value throws ClassCastException
        // and a missing key adds a null label.
        for (Map<String, Object> map : secondData) {
            secondLabels.add((String) map.get("text"));
        }
        for (Map<String, Object> map : thirdData) {
            thirdLabels.add((String) map.get("text"));
        }
        if (secondData != null) {
            secondWheel.setAdapter(new ArrayWheelAdapter<>(secondLabels));
            secondWheel.setCurrentItem(0);
        }
        if (thirdData != null) {
            thirdWheel.setAdapter(new ArrayWheelAdapter<>(thirdLabels));
            thirdWheel.setCurrentItem(0);
        }
        MethodBeat.o(5435);
    }

    /**
     * Replaces only the third level and resets it to index 0, leaving the first two wheels as they
     * are.
     */
    public void setThirdOptions(List<Map<String, Object>> thirdData) {
        MethodBeat.i(5436);
        this.thirdData = thirdData;
        thirdLabels.clear();
        for (Map<String, Object> map : thirdData) {
            thirdLabels.add((String) map.get("text"));
        }
        if (thirdData != null) {
            thirdWheel.setAdapter(new ArrayWheelAdapter<>(thirdLabels));
            thirdWheel.setCurrentItem(0);
        }
        MethodBeat.o(5436);
    }

    /**
     * Loads all three levels at once and puts every wheel back at index 0.
     */
    public void setOptions(List<Map<String, Object>> firstData, List<Map<String, Object>> secondData, List<Map<String, Object>> thirdData) {
        MethodBeat.i(5437);
        this.firstData = firstData;
        this.secondData = secondData;
        this.thirdData = thirdData;
        firstLabels.clear();
        secondLabels.clear();
        thirdLabels.clear();
        for (Map<String, Object> map : firstData) {
            firstLabels.add((String) map.get("text"));
        }
        for (Map<String, Object> map : secondData) {
            secondLabels.add((String) map.get("text"));
        }
        for (Map<String, Object> map : thirdData) {
            thirdLabels.add((String) map.get("text"));
        }
        if (firstData != null) {
            firstWheel.setAdapter(new ArrayWheelAdapter<>(firstLabels));
            firstWheel.setCurrentItem(0);
        }
        if (secondData != null) {
            secondWheel.setAdapter(new ArrayWheelAdapter<>(secondLabels));
            secondWheel.setCurrentItem(0);
        }
        if (thirdData != null) {
            thirdWheel.setAdapter(new ArrayWheelAdapter<>(thirdLabels));
            thirdWheel.setCurrentItem(0);
        }
        MethodBeat.o(5437);
    }

    /**
     * Stretches the window to the full screen width, sizes it to its content and pins it to the
     * bottom; zero decor padding lets the content reach the screen edges.
     */
    public void adjustWindow() {
        MethodBeat.i(5438);
        Window window = getWindow();
        View decor = window.getDecorView();
        decor.setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.BOTTOM;
        window.setAttributes(lp);
        MethodBeat.o(5438);
    }

    @Override
    public void onClick(View v) {
        MethodBeat.i(5439);
        switch (v.getId()) {
            case R.id.left_button:
                dismiss();
                break;
            case R.id.right_button:
                // 确定按钮
                // 获取三级联选的序号
                if (confirmListener != null) {
                    int firstIndex = firstWheel.getCurrentItem();
                    int secondIndex = secondWheel.getCurrentItem();
                    int thirdIndex = thirdWheel.getCurrentItem();
                    // An empty list yields null for its level. Example: wheels at 2, 0 and 0 over
                    // lists of sizes 5, 3 and 0 report the third first map, the first second map
                    // and null. The dialog then closes whether or not a listener is set.
                    confirmListener.optionSelectAll(firstData.size() <= 0 ? null : firstData.get(firstIndex),
                            secondData.size() <= 0 ? null : secondData.get(secondIndex),
                            thirdData.size() <= 0 ? null : thirdData.get(thirdIndex));
                }
                dismiss();
                break;
        }
        MethodBeat.o(5439);
    }

    public void setSelection(int firstIndex, int secondIndex, int thirdIndex, boolean setOption) {
        MethodBeat.i(5440);
        // With setOption false the given indices are ignored and every wheel returns to 0. With
        // true they go to the wheels unchecked, so they need to be within each list's size.
        if (setOption) {
            firstWheel.setCurrentItem(firstIndex);
            secondWheel.setCurrentItem(secondIndex);
            thirdWheel.setCurrentItem(thirdIndex);
        } else {
            firstWheel.setCurrentItem(0);
            secondWheel.setCurrentItem(0);
            thirdWheel.setCurrentItem(0);
        }
        MethodBeat.o(5440);
    }

    public void setOnConfirmListener(OnSelcetConfirmListener listener) {
        this.confirmListener = listener;
    }

    /**
     * optionSelectSome fires on every wheel scroll with the level that moved, and optionSelectAll
     * fires once on confirm; in both, a map argument is null when its level's list is empty.
     */
    public interface OnSelcetConfirmListener {
        void optionSelectAll(Map<String, Object> fitstMap, Map<String, Object> secondMap,
                             Map<String, Object> thirdMap);

        void optionSelectSome(int level, Map<String, Object> fitstMap, Map<String, Object> secondMap,
                              Map<String, Object> thirdMap);
    }


}
