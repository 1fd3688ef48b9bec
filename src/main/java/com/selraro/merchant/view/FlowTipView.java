/*
 * Vertical tip panel with an icon, HTML tip text and an optional action button. The attribute
 * constructor inflates the layout and reads a tip type, which defaults to 0x10. onFinishInflate
 * binds the children and applies that type, which picks one of three icons. The public setters
 * then change the text, image and button.
 */
package com.selraro.merchant.view;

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

import com.selraro.merchant.R;
import com.tencent.matrix.trace.core.MethodBeat;

public class FlowTipView extends LinearLayout {
    private ImageView iconView;
    private TextView tipsText;
    private Button actionButton;
    /**
     * Values 0x10, 0x11 and 0x12 each select an icon. Any other value is stored but leaves the
     * icon unchanged.
     */
    private int tipType;

    /**
     * Inflates through the attribute constructor and binds the children here, since
     * onFinishInflate is not called for a view created in code.
     */
    public FlowTipView(Context context) {
        this(context, null);
        onFinishInflate();
    }

    public FlowTipView(Context context, AttributeSet attrs) {
        super(context, attrs);
        MethodBeat.i(6380);
        // attachToRoot is true, so the layout's children become children of this view.
        LayoutInflater.from(context).inflate(2131427562, this, true);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.attrIdSet53);
        // 0x10 is used when the attribute is absent. Recycling right after reading returns the
        // TypedArray to the system.
        tipType = typedArray.getInt(0, 0x10);
        typedArray.recycle();
        this.setOrientation(LinearLayout.VERTICAL);
        MethodBeat.o(6380);
    }

    @Override
    protected void onFinishInflate() {
        MethodBeat.i(6381);
        super.onFinishInflate();
        actionButton = (Button)this.findViewById(R.id.btn_action);
        tipsText = (TextView)this.findViewById(R.id.tips);
        iconView = (ImageView)this.findViewById(R.id.icon);
        // The type is applied here rather than in the constructor, because iconView is only bound
        // at this point.
        setTipType(tipType);
        MethodBeat.o(6381);
    }

    public void setTipType(int type) {
        MethodBeat.i(6382);
        tipType = type;
        switch (tipType) {
            case 0x10:
                iconView.setImageResource(2131231302);
                break;
            case 0x11:
                iconView.setImageResource(2131231301);
                break;
            case 0x12:
                iconView.setImageResource(2131231303);
                break;
            // An unknown type updates tipType but keeps the icon already shown.
            default:
                break;
        }
        MethodBeat.o(6382);
    }

    /**
     * Each call makes the button visible again, even after setNoAction has hidden it.
     */
    public void setAction(String action, View.OnClickListener listener) {
        MethodBeat.i(6383);
        actionButton.setText(action);
        actionButton.setOnClickListener(listener);
        actionButton.setVisibility(View.VISIBLE);
        MethodBeat.o(6383);
    }

    public void setNoAction() {
        MethodBeat.i(6384);
        actionButton.setVisibility(View.GONE);
        MethodBeat.o(6384);
    }

    public void setTips(String text) {
        MethodBeat.i(6385);
        // Html.fromHtml turns markup in text into styled spans, so tags render rather than appear
        // literally.
        tipsText.setText(Html.fromHtml(text));
        tipsText.setVisibility(View.VISIBLE);
        MethodBeat.o(6385);
    }

    /**
     * This replaces the type's icon until setTipType is called again.
     */
    public void setImage(int resId) {
        MethodBeat.i(6386);
        iconView.setImageResource(resId);
        MethodBeat.o(6386);
    }
}
