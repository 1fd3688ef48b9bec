/*
 * A row with a text on the left and a text on the right, each able to show an icon beside it. The
 * constructor inflates its layout into this view, finds the two TextViews, and reads icons, texts
 * and colours from XML. It then pushes those values through the public setters, which can change
 * any of them later. The attribute-set constructor is the only way to build it.
 */
package com.weldaro.phone.android.mobilesdk.common_ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorInt;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.weldaro.phone.android.mobilesdk.common_ui.R;
import com.tencent.matrix.trace.core.MethodBeat;

public class DwdStandItemView extends RelativeLayout {

    TextView leftTextView;
    TextView rightTextView;

    Drawable leftIcon;
    Drawable rightIcon;
    String leftText;
    String rightText;

    @ColorInt
    int leftTextColor;
    @ColorInt
    int rightTextColor;



    public DwdStandItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        MethodBeat.i(53702);
        // Inflating with this view as root attaches the layout's views directly under it; the
        // TextViews must be found before the setters below use them.
        View convertView = LayoutInflater.from(context).inflate(R.layout.g, this);
        leftTextView = (TextView) convertView.findViewById(R.id.ac);
        rightTextView = (TextView) convertView.findViewById(R.id.ae);
        // Attributes are read first so the fields the setters receive are filled in. A missing
        // icon or text leaves its field null, which the setters accept.
        initAttributes(context, attrs);
        setLeftIcon(leftIcon);
        setRightIcon(rightIcon);
        setLeftText(leftText);
        setLeftTextColor(leftTextColor);
        setRightText(rightText);
        setRightTextColor(rightTextColor);

        MethodBeat.o(53702);
    }


    private void initAttributes(Context context, AttributeSet attrs) {
        MethodBeat.i(53703);
        // Resources.obtainAttributes reads only the given attribute set, with no theme or default
        // style applied. Each colour falls back to a colour resource when the attribute is not
        // set.
        TypedArray a = context.getResources().obtainAttributes(attrs, R.styleable.K);
        leftIcon = a.getDrawable(R.styleable.L);
        rightIcon = a.getDrawable(R.styleable.M);
        leftText = a.getString(R.styleable.P);
        leftTextColor = a.getColor(R.styleable.N, ContextCompat.getColor(getContext(), R.color.a));
        rightText = a.getString(R.styleable.Q);
        rightTextColor = a.getColor(R.styleable.O, ContextCompat.getColor(getContext(), R.color.b));
        a.recycle();
        MethodBeat.o(53703);
    }

    /**
     * setCompoundDrawables draws a drawable only within its bounds, so the bounds are set to its
     * minimum size first. A null icon clears all four compound drawables of the left text, not
     * just the left one.
     */
    public void setLeftIcon(Drawable drawable) {
        MethodBeat.i(53704);
        if (null == drawable){
            leftTextView.setCompoundDrawables(null,null,null,null);
            MethodBeat.o(53704);
            return;
        }

        drawable.setBounds(0,0,drawable.getMinimumWidth(),drawable.getMinimumHeight());
        leftTextView.setCompoundDrawables(drawable,null,null,null);
        MethodBeat.o(53704);
    }

    /**
     * Same as setLeftIcon, but for the right text, with the icon placed after the text.
     */
    public void setRightIcon(Drawable drawable) {
        MethodBeat.i(53705);
        if (null == drawable){
            rightTextView.setCompoundDrawables(null,null,null,null);
            MethodBeat.o(53705);
            return;
        }

        drawable.setBounds(0,0,drawable.getMinimumWidth(),drawable.getMinimumHeight());
        rightTextView.setCompoundDrawables(null,null,drawable,null);
        MethodBeat.o(53705);
    }

    public void setLeftText(String text){
        MethodBeat.i(53706);
        leftTextView.setText(text);
        MethodBeat.o(53706);
    }

    public void setLeftTextColor(@ColorInt int color){
        MethodBeat.i(53707);
        leftTextView.setTextColor(color);
        MethodBeat.o(53707);
    }

    public void setRightText(String text){
        MethodBeat.i(53708);
        rightTextView.setText(text);
        MethodBeat.o(53708);
    }

    public void setRightTextColor(@ColorInt int color){
        MethodBeat.i(53709);
        rightTextView.setTextColor(color);
        MethodBeat.o(53709);
    }

}
