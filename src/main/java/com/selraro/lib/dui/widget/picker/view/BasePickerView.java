/*
 * Builds the whole dialog in its constructor from PickerOptions: a white sheet at the bottom
 * holding the button bar and an empty horizontal wheelsLayout. Subclasses call super first and
 * then add their wheels with addWheel. The submit button calls their returnData before dismissing,
 * and show, isShowing and dismiss pass straight through to the Dialog.
 */
package com.selraro.lib.dui.widget.picker.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selraro.lib.dui.widget.wheel.view.WheelView;

/**
 * A picker shown as a dialog: a bar with cancel, title and submit over a row of wheels.
 */
public abstract class BasePickerView {
    protected final PickerOptions options;
    protected final Context context;
    private final Dialog dialog;
    private final LinearLayout contentContainer;
    protected final LinearLayout wheelsLayout;

    protected BasePickerView(PickerOptions options) {
        this.options = options;
        this.context = options.context;

        FrameLayout root = new FrameLayout(context);
        contentContainer = new LinearLayout(context);
        contentContainer.setOrientation(LinearLayout.VERTICAL);
        contentContainer.setBackgroundColor(Color.WHITE);
        FrameLayout.LayoutParams containerParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
        // Margins are given in dp and turned into pixels, so the sheet keeps the same inset on any
        // screen density.
        containerParams.leftMargin = dp(30);
        containerParams.rightMargin = dp(30);
        root.addView(contentContainer, containerParams);

        RelativeLayout bar = new RelativeLayout(context);
        bar.setBackgroundColor(Color.parseColor("#F5F5F5"));
        contentContainer.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(44)));
        // Texts and colours are read once here; a colour of 0 falls back to the default passed in,
        // the same default for cancel and submit.
        TextView cancel = barText(options.cancelText, options.cancelColor, "#057DFF");
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only this button calls cancelListener; the back key and a tap outside close the
                // dialog without it.
                if (BasePickerView.this.options.cancelListener != null) {
                    BasePickerView.this.options.cancelListener.onClick(v);
                }
                dismiss();
            }
        });
        RelativeLayout.LayoutParams cancelParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        cancelParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        bar.addView(cancel, cancelParams);
        TextView title = barText(options.titleText, options.titleColor, "#000000");
        RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        titleParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        bar.addView(title, titleParams);
        TextView submit = barText(options.submitText, options.submitColor, "#057DFF");
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // returnData runs before dismiss; when the dialog is closed any other way, the
                // listener is not called at all.
                returnData(v);
                dismiss();
            }
        });
        RelativeLayout.LayoutParams submitParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        submitParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        bar.addView(submit, submitParams);

        wheelsLayout = new LinearLayout(context);
        wheelsLayout.setOrientation(LinearLayout.HORIZONTAL);
        wheelsLayout.setPadding(dp(8), dp(8), dp(8), dp(8));
        contentContainer.addView(wheelsLayout, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        dialog.setCancelable(true);
        // The back key always closes the dialog; a tap outside closes it only when
        // outSideCancelable is set.
        dialog.setCanceledOnTouchOutside(options.outSideCancelable);
        if (dialog.getWindow() != null) {
            // A transparent window background leaves only the white sheet visible.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    private TextView barText(String text, int color, String defaultColor) {
        TextView view = new TextView(context);
        // A null or empty text shows as an empty label.
        view.setText(TextUtils.isEmpty(text) ? "" : text);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        view.setTextColor(color != 0 ? color : Color.parseColor(defaultColor));
        view.setGravity(Gravity.CENTER);
        view.setPadding(dp(16), 0, dp(16), 0);
        return view;
    }

    protected WheelView addWheel() {
        WheelView wheel = new WheelView(context);
        // Cyclic and line spacing are taken from options when each wheel is made.
        wheel.setCyclic(options.cyclic);
        wheel.setLineSpacingMultiplier(options.lineSpacingMultiplier);
        // Width 0 with weight 1 splits the row evenly among the visible wheels, and a wheel set to
        // GONE takes no space: three visible wheels each get a third.
        wheelsLayout.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return wheel;
    }

    protected int dp(float value) {
        // Rounds to the nearest pixel: at density 2.75, 30 dp is 82.5 + 0.5, truncated to 83 px.
        return (int) (value * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** Hands the selection to the listener; called by the submit button. */
    protected abstract void returnData(View clickView);

    public Dialog getDialog() {
        return dialog;
    }

    /** The sheet inside the dialog; its parent is a FrameLayout. */
    public ViewGroup getDialogContainerLayout() {
        return contentContainer;
    }

    public void show() {
        dialog.show();
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
