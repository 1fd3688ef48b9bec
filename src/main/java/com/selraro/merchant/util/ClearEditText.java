/*
 * EditText that puts a clear icon in its right compound-drawable slot while it holds text and
 * clears the field when that area is tapped. The view registers itself as both focus and text
 * listener; onFocusChange and onTextChanged both go through setClearIconVisible, which swaps only
 * the right slot. Losing focus hides the icon. A static helper builds a horizontal shake
 * animation.
 */
package com.selraro.merchant.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;

import com.selraro.merchant.R;
import com.tencent.matrix.trace.core.MethodBeat;

/**
 * <p>
 * 带删除按钮的输入框：获得焦点且有内容时显示一个删除按钮，点击即可删除所有输入过的内容。
 */
@SuppressLint("AppCompatCustomView")
public class ClearEditText extends EditText implements TextWatcher, View.OnFocusChangeListener {
    // 删除按钮的引用
    private Drawable clearIcon;

    public ClearEditText(Context context) {
        this(context, null);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        MethodBeat.i(1042);
        initView();
        MethodBeat.o(1042);
    }

    private void initView() {
        MethodBeat.i(1043);
        // Index 2 of getCompoundDrawables is the right slot, in left, top, right, bottom order.
        clearIcon = getCompoundDrawables()[2];
        // 获取EditText的DrawableRight,假如没有设置我们就使用默认的图片
        if (clearIcon == null) {
            clearIcon = getResources().getDrawable(R.drawable.clear_icon);
        }
        // setCompoundDrawables uses each drawable's own bounds, so without these the icon would be
        // drawn with zero size.
        clearIcon.setBounds(0, 0, clearIcon.getIntrinsicWidth(), clearIcon.getIntrinsicHeight());
        // 默认设置隐藏图标
        setClearIconVisible(false);
        // 设置焦点改变的监听
        setOnFocusChangeListener(this);
        // 设置输入框里面内容发生改变的监听
        addTextChangedListener(this);
        MethodBeat.o(1043);
    }

    /**
     * 因为我们不能直接给EditText设置点击事件，所以我们用记住我们按下的位置来模拟点击事件
     * 当我们按下的位置，在EditText的宽度-图标到控件右边的间距-图标的宽度和EditText的宽度- 图标到控件右边的间距之间我们就算作点击了图标，
     * 竖直方向就没有考虑 */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        MethodBeat.i(1044);
        // The right slot is non-null only while the icon is shown, since hiding sets it to null.
        if (getCompoundDrawables()[2] != null) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                // Only the x position counts; for width 300, right padding 10 and icon width 40, a
                // release with x between 250 and 290 clears the text.
                boolean isInnerWidth =
                        (event.getX() > (getWidth() - getPaddingRight() - clearIcon.getIntrinsicWidth())) && (event.getX() < (getWidth()
                                - getPaddingRight()));
                if (isInnerWidth) {
                    // 点击删除按钮清空文本信息
                    this.setText("");
                }
            }
        }
        // The event still reaches EditText so cursor and focus handling keep working.
        boolean onTouchEvent = super.onTouchEvent(event);
        MethodBeat.o(1044);
        return onTouchEvent;
    }

    /**
     * 当ClearEditText焦点发生变化的时候，判断里面字符串长度设置清除图标的显示与隐藏
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        MethodBeat.i(1045);
        if (hasFocus) {
            setClearIconVisible(getText().length() > 0);
        } else {
            setClearIconVisible(false);
        }
        MethodBeat.o(1045);
    }

    /**
     * 设置清除图标的显示与隐藏，调用setCompoundDrawables为EditText绘制上去
     */
    protected void setClearIconVisible(boolean visible) {
        MethodBeat.i(1046);
        Drawable right = visible ? clearIcon : null;
        // The other three slots are passed back unchanged so only the right icon changes.
        setCompoundDrawables(getCompoundDrawables()[0], getCompoundDrawables()[1], right, getCompoundDrawables()[3]);
        MethodBeat.o(1046);
    }

    /**
     * 当输入框里面内容发生变化的时候回调的方法
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int count, int after) {
        MethodBeat.i(1047);
        // Runs on every edit, so the icon follows the text length whether or not the field has
        // focus.
        setClearIconVisible(s.length() > 0);
        MethodBeat.o(1047);
    }

    /**
     * 设置晃动动画
     */
    public void setShakeAnimation() {
        MethodBeat.i(1048);
        this.setAnimation(createShakeAnimation(5));
        MethodBeat.o(1048);
    }

    /**
     * 晃动动画
     *
     * @param counts 1秒钟晃动多少下
     */
    public static Animation createShakeAnimation(int counts) {
        MethodBeat.i(1049);
        // Moves 0 to 10 pixels on x only; CycleInterpolator repeats counts cycles over the 1000 ms
        // duration, so 5 gives five back-and-forth shakes in one second.
        Animation translateAnimation = new TranslateAnimation(0, 10, 0, 0);
        translateAnimation.setInterpolator(new CycleInterpolator(counts));
        translateAnimation.setDuration(1000);
        MethodBeat.o(1049);
        return translateAnimation;
    }

    /**
     * Empty because only onTextChanged is needed, but TextWatcher requires this method.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    /**
     * Empty for the same reason; all icon updates happen in onTextChanged.
     */
    @Override
    public void afterTextChanged(Editable s) {
    }
}
