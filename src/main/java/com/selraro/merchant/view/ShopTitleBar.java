/*
 * Title bar that inflates its own layout of a title text and image, a generic button that takes
 * text or an icon, a left generic button with a separate background view, a no-background text
 * button and a disabled overlay. The two-argument constructor reads XML attributes into fields;
 * onFinishInflate then looks up the child views and applies those fields, so the setters only work
 * once it has run. On each layout pass the two generic buttons get enlarged touch areas through a
 * TouchDelegate. Icons set on the generic button are scaled down to fit a maximum box.
 */
package com.selraro.merchant.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.TouchDelegate;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selraro.merchant.R;
import com.tencent.matrix.trace.core.MethodBeat;

public class ShopTitleBar extends RelativeLayout {

    private String titleText;
    private String genericButtonText;
    private String rightButtonText;
    private boolean genericButtonVisible;

    private TextView titleView;
    private ImageView titleImageView;
    private TextView genericButton;

    private int genericButtonIconRes;
    private int leftButtonIconRes;

    private View leftGenericButtonBackground;
    private TextView rightNoBgButton;

    private TextView secondaryText;
    private View leftGenericButton;

    // hit area
    float hitAreaHeight;
    float hitAreaWidth;

    /**
     * Bounding box and margins used by styleIconView. The literals set in the constructors stay in
     * effect only in the one-argument constructor; the two-argument one replaces them with
     * dimension resources in pixels.
     */
    float iconMaxHeight;
    float iconMaxWidth;
    float iconRightMargin;
    float iconLeftMargin;

    private RelativeLayout backgroundLayout;

    private View disabledOverlay;

    /**
     * Inflates without attributes, so the text fields stay null and the icon ids stay 0. It then
     * calls onFinishInflate itself so the child lookups and setters still run.
     */
    public ShopTitleBar(Context context) {
        super(context);
        hitAreaHeight = 72;
        hitAreaWidth = 90;

        iconLeftMargin = 7.5f;
        iconRightMargin = 15f;
        iconMaxHeight = 36f;
        iconMaxWidth = 36f;

        backgroundLayout = (RelativeLayout) LayoutInflater.from(context).inflate(2131427818, this, true).findViewById(R.id.background_layout);
        onFinishInflate();
    }

    public ShopTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        MethodBeat.i(6388);

        // these are the defaults
        hitAreaHeight = 72;
        hitAreaWidth = 90;

        iconLeftMargin = 7.5f;
        iconRightMargin = 15f;
        iconMaxHeight = 36f;
        iconMaxWidth = 36f;

        LayoutInflater inflater = LayoutInflater.from(context);
        // The layout is attached to this view before any lookup, and onFinishInflate relies on
        // those children already being present.
        backgroundLayout = (RelativeLayout) inflater.inflate(2131427818, this, true).findViewById(R.id.background_layout);

        // Attributes are read by index into the styleable array. The array is recycled right
        // after, so it must not be touched later.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.ShopTitleBar);
        titleText = ta.getString(10);
        genericButtonText = ta.getString(2);
        rightButtonText = ta.getString(7);
        genericButtonIconRes = ta.getResourceId(1, 0);
        genericButtonVisible = ta.getBoolean(8, false);
        leftButtonIconRes = ta.getResourceId(4, 0);
        ta.recycle();

        // Overrides the literal defaults above with resource dimensions in pixels.
        iconLeftMargin = getResources().getDimensionPixelSize(2131165399);
        iconRightMargin = getResources().getDimensionPixelSize(2131165398);
        iconMaxHeight = getResources().getDimensionPixelSize(2131165397);
        iconMaxWidth = getResources().getDimensionPixelSize(2131165400);
        MethodBeat.o(6388);
    }

    @Override
    protected void onFinishInflate() {
        MethodBeat.i(6389);

        titleView = (TextView) findViewById(R.id.title_view);
        titleImageView = (ImageView) findViewById(R.id.title_image_view);

        genericButton = (TextView) findViewById(R.id.generic_button);
        leftGenericButtonBackground = findViewById(R.id.left_generic_button_background);
        secondaryText = (TextView) findViewById(R.id.left_generic_secondary_text);
        leftGenericButton = findViewById(R.id.left_generic_button);

        rightNoBgButton = (TextView)findViewById(R.id.right_generic_noBg_button);

        disabledOverlay = findViewById(R.id.disabledOverlay);

        // Applies the values read from attributes: a null text clears the view's text, and icons
        // are applied only for nonzero resource ids.
        setTitleText(titleText);
        setGenericButtonText(genericButtonText);
        if(genericButtonIconRes != 0) {
            setGenericButtonIcon(getResources().getDrawable(genericButtonIconRes));
        }

        if(leftButtonIconRes !=0){
            setLeftGenericButtonIcon(getResources().getDrawable(leftButtonIconRes));
        }

        setRightNoBgButtonText(rightButtonText);
        // The generic button stays hidden unless the attribute asked for it, because the boolean
        // defaults to false.
        setGenericButtonVisiable(genericButtonVisible);
        MethodBeat.o(6389);
    }

    public void setTitleText(String title) {
        MethodBeat.i(6390);
        titleView.setText(title);
        MethodBeat.o(6390);
    }

    public void setTitleTextVisibility(boolean isDisplay){
        MethodBeat.i(6391);
        if(isDisplay){
            titleView.setVisibility(View.VISIBLE);
        }else {
            titleView.setVisibility(View.GONE);
        }
        MethodBeat.o(6391);
    }

    public void setTitleImage(int drawable) {
        MethodBeat.i(6392);
        // Makes the image view visible; no method here hides it again.
        titleImageView.setVisibility(View.VISIBLE);
        titleImageView.setImageResource(drawable);
        MethodBeat.o(6392);
    }

    public void setGenericButtonVisiable(boolean isDisplay){
        MethodBeat.i(6393);
        if(isDisplay){
            genericButton.setVisibility(View.VISIBLE);
        }else {
            genericButton.setVisibility(View.GONE);
        }
        MethodBeat.o(6393);
    }

    public void setGenericButtonListener(OnClickListener listener) {
        MethodBeat.i(6394);
        genericButton.setOnClickListener(listener);
        MethodBeat.o(6394);
    }

    public void setLeftGenericButtonVisiable(boolean isDisplay){
        MethodBeat.i(6395);
        if(isDisplay){
            leftGenericButton.setVisibility(View.VISIBLE);
        }else {
            leftGenericButton.setVisibility(View.GONE);
        }
        MethodBeat.o(6395);
    }

    public void setLeftGenericButtonListener(OnClickListener listener) {
        MethodBeat.i(6396);
        leftGenericButton.setOnClickListener(listener);
        MethodBeat.o(6396);
    }

    public void setGenericButtonText(String title) {
        MethodBeat.i(6397);
        genericButton.setText(title);
        MethodBeat.o(6397);
    }

    public void setGenericButtonTextColor(int color) {
        MethodBeat.i(6398);
        genericButton.setTextColor(color);
        MethodBeat.o(6398);
    }

    public void setGenericButtonTextColor(ColorStateList colorStateList) {
        MethodBeat.i(6399);
        genericButton.setTextColor(colorStateList);
        MethodBeat.o(6399);
    }

    public void setGenericButtonBackground(int drawable) {
        MethodBeat.i(6400);
        // The argument is applied as a color value, not as a drawable resource.
        genericButton.setBackgroundColor(drawable);
        MethodBeat.o(6400);
    }

    /**设置字体的大小*/
    public void setGenericButtonTextSize(float size){
        MethodBeat.i(6401);
        genericButton.setTextSize(size);
        MethodBeat.o(6401);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        MethodBeat.i(6402);
        // Touch areas are recomputed after super lays out the children, because getHitRect needs
        // their final bounds.
        super.onLayout(changed, l, t, r, b);
        expandTouchArea(genericButton, hitAreaHeight, hitAreaWidth);
        expandTouchArea(leftGenericButton, hitAreaHeight, hitAreaWidth);
        MethodBeat.o(6402);
    }

    public void setGenericButtonIconResource(int drawable) {
        MethodBeat.i(6403);
        setGenericButtonIcon(getResources().getDrawable(drawable));
        MethodBeat.o(6403);
    }
    public void setGenericButtonIcon(Drawable drawable) {
        MethodBeat.i(6404);
        // Passes 0 as the left margin instead of iconLeftMargin, so the icon's left margin comes
        // only from centering.
        styleIconView(drawable, (RelativeLayout.LayoutParams) genericButton.getLayoutParams(), 0, iconRightMargin, iconMaxHeight, iconMaxWidth, genericButton);
        MethodBeat.o(6404);
    }
    public void setGenericButtonResource(int drawable) {
        MethodBeat.i(6405);
        genericButton.setBackgroundResource(drawable);
        MethodBeat.o(6405);
    }

    public void setLeftGenericButtonIcon(Drawable drawable) {
        MethodBeat.i(6406);
        // Sets the drawable as the background of the separate background view, without the
        // resizing that styleIconView does.
        leftGenericButtonBackground.setBackgroundDrawable(drawable);
        MethodBeat.o(6406);
    }

    private void styleIconView(final Drawable drawable, final ViewGroup.MarginLayoutParams layoutParams, float iconLeftMargin, float iconRightMargin, float iconMaxHeight, float iconMaxWidth, View target) {
        MethodBeat.i(6407);
        // A null drawable leaves the button unchanged; the trace exit is matched before this early
        // return.
        if(drawable == null) {
            MethodBeat.o(6407);
            return;
        }

        int resourceHeight = drawable.getCurrent().getIntrinsicHeight();
        int resourceWidth = drawable.getCurrent().getIntrinsicWidth();
        float originalHeight = resourceHeight;

        // resize the icon if it is too big and has too large of an aspect ratio
        if(originalHeight > iconMaxHeight || resourceWidth > iconMaxWidth) {
            // Scales by whichever side overflows the box by the larger ratio, keeping the aspect
            // ratio. Example: box 36 x 36, icon 48 wide and 72 high: 72/36 = 2 beats 48/36 = 1.33,
            // so height becomes 36 and width 48 * 36 / 72 = 24. An icon already within the box
            // keeps its intrinsic size.
            if(resourceHeight * 1.0/iconMaxHeight > resourceWidth * 1.0/iconMaxWidth) {
                resourceHeight = (int)(iconMaxHeight);
                resourceWidth = (int)(resourceWidth * iconMaxHeight/originalHeight);
            } else {
                resourceHeight = (int)(originalHeight * iconMaxWidth/resourceWidth);
                resourceWidth = (int)(iconMaxWidth);
            }
        }

        // Changes the button's own layout params object in place.
        layoutParams.height = resourceHeight;
        layoutParams.width = resourceWidth;

        target.setBackgroundDrawable(drawable);

        // center children horizontally in the available space
        float rightSpace = iconMaxWidth - resourceWidth;
        layoutParams.leftMargin = (int)(iconLeftMargin + rightSpace/2f);
        layoutParams.rightMargin = (int)(iconRightMargin + rightSpace/2f);
        MethodBeat.o(6407);
    }

    private void expandTouchArea(View bigView, float targetHeight, float targetWidth) {
        MethodBeat.i(6408);
        final Rect hitRect = new Rect();
        bigView.getHitRect(hitRect);

        // Each dimension grows equally on both sides, with the half rounded down. Example: a 40 x
        // 40 button and a 72 x 90 target add 16 px top and bottom and 25 left and right, giving
        // exactly 72 x 90; an odd difference comes out one pixel short.
        if (hitRect.height() < targetHeight) {
            int tmp = (int) ((targetHeight - hitRect.height()) / 2f);
            hitRect.top -= tmp;
            hitRect.bottom += tmp;
        }
        if (hitRect.width() < targetWidth) {
            int tmp = (int) ((targetWidth - hitRect.width()) / 2f);
            hitRect.left -= tmp;
            hitRect.right += tmp;
        }
        // A view holds a single TouchDelegate, so each call replaces the one last set on the same
        // parent.
        TouchDelegate touchDelegate = new TouchDelegate(hitRect, bigView);
        // The parent may be a ViewParent that is not a View, in which case no delegate is set.
        if (View.class.isInstance(bigView.getParent())) {
            ((View) bigView.getParent()).setTouchDelegate(touchDelegate);
        }
        MethodBeat.o(6408);
    }

    public void setRightNoBgButtonVisiable(boolean isDisplay){
        MethodBeat.i(6409);
        if(isDisplay){
            rightNoBgButton.setVisibility(VISIBLE);
        }else {
            rightNoBgButton.setVisibility(GONE);
        }
        MethodBeat.o(6409);
    }

    public void setRightNoBgButtonListener(OnClickListener listener){
        MethodBeat.i(6410);
        rightNoBgButton.setOnClickListener(listener);
        MethodBeat.o(6410);
    }

    public void setRightNoBgButtonText(String text){
        MethodBeat.i(6411);
        rightNoBgButton.setText(text);
        MethodBeat.o(6411);
    }

    public void setRightNoBgButtonTextColor(int color){
        MethodBeat.i(6412);
        rightNoBgButton.setTextColor(color);
        MethodBeat.o(6412);
    }

    public void setRightNoBgButtonTextSize(float size){
        MethodBeat.i(6413);
        rightNoBgButton.setTextSize(size);
        MethodBeat.o(6413);
    }

    public void setTitleColor(int color){
        MethodBeat.i(6414);
        titleView.setTextColor(color);
        MethodBeat.o(6414);
    }

    /**
     * Paints the title, three buttons and background layout in one color, unlike
     * setTitleBarBackgroundColor, which changes only the background layout.
     */
    public void setWholeColor(int color){
        MethodBeat.i(6415);
        titleView.setBackgroundColor(color);
        genericButton.setBackgroundColor(color);
        leftGenericButton.setBackgroundColor(color);
        rightNoBgButton.setBackgroundColor(color);
        backgroundLayout.setBackgroundColor(color);
        MethodBeat.o(6415);
    }

    /**
     * Toggles only the two generic buttons and the overlay; the no-background button and the title
     * keep their state.
     */
    public void setmTitleBarEnabled(boolean enabled) {
        MethodBeat.i(6416);
        leftGenericButton.setEnabled(enabled);
        genericButton.setEnabled(enabled);
        if(enabled) {
            disabledOverlay.setVisibility(View.GONE);
        } else {
            disabledOverlay.setVisibility(View.VISIBLE);
        }
        MethodBeat.o(6416);
    }

    public void setTitleBarBackgroundColor (int color) {
        MethodBeat.i(6417);
        backgroundLayout.setBackgroundColor(color);
        MethodBeat.o(6417);
    }
}
