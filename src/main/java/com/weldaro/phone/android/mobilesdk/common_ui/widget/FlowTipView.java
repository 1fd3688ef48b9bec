/*
 * A vertical tip block that inflates its own layout and shows an icon, a tip text and an optional
 * action button. The icon choice is read from a styled attribute (default 16) in the constructor
 * and stored in mode. It is applied once the child views are looked up in onFinishInflate, and
 * later calls change the icon, text and button on those same views.
 */
package com.weldaro.phone.android.mobilesdk.common_ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.weldaro.phone.android.mobilesdk.common_ui.R;

public class FlowTipView extends LinearLayout {

    private int mode;       //16、17、18 分别对应不同的提示图标
    private ImageView iconView;
    private Button actionButton;
    private TextView tipsView;

    public FlowTipView(Context context) {
        this(context, null);
        // Built in code, the framework does not call onFinishInflate, so it is called here to look
        // up the child views and apply the icon; without it every setter would hit null fields.
        onFinishInflate();
    }

    public FlowTipView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.d, this, true);
        TypedArray tp = context.obtainStyledAttributes(attrs, R.styleable.R);
        mode = tp.getInt(R.styleable.S, 16);
        tp.recycle();
        setOrientation(LinearLayout.VERTICAL);

    }


    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        actionButton = findViewById(R.id.a);
        tipsView = findViewById(R.id.O);
        iconView = findViewById(R.id.y);
        // Runs after the constructor, so mode already holds the attribute value or the default 16.
        updateIcon(mode);
    }

    public void updateIcon(int mode) {
        this.mode = mode;
        // Only 16, 17 and 18 change the image; any other value is still stored in mode but leaves
        // the current icon as it is.
        switch (mode) {
            case 16:
                iconView.setImageResource(R.drawable.h);
                break;
            case 17:
                iconView.setImageResource(R.drawable.g);
                break;
            case 18:
                iconView.setImageResource(R.drawable.i);
                break;
        }
    }

    public void setAction(String btnTxt, View.OnClickListener listener) {
        actionButton.setText(btnTxt);
        actionButton.setOnClickListener(listener);
        actionButton.setVisibility(View.VISIBLE);
    }

    public void setNoAction() {
        actionButton.setVisibility(View.GONE);
    }

    public void setTips(String txt) {
        // The text is parsed as HTML, so markup such as bold tags is rendered and plain text shows
        // unchanged; the view is made visible on every call.
        tipsView.setText(Html.fromHtml(txt));
        tipsView.setVisibility(View.VISIBLE);
    }

    public Button getActionButton() {
        return actionButton;
    }
}
