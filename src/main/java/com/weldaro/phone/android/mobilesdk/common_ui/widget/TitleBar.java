/*
 * Builds a title bar by inflating a layout into itself and binding its title, subtitle, icon and
 * button child views. The two-argument constructor reads styled attributes and dimension resources
 * into fields. onFinishInflate later looks up the children and applies those stored values, so the
 * fields carry data between the two steps. The public setters then change text, colours, icons,
 * visibility, enabled state and listeners on the bound children. Each layout pass ends by widening
 * the touch areas of the two main buttons, and icons set on genericButton are scaled to fit a
 * maximum box, with margins that centre them.
 */
package com.weldaro.phone.android.mobilesdk.common_ui.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.TouchDelegate;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.weldaro.phone.android.mobilesdk.common_ui.R;
import com.tencent.matrix.trace.core.MethodBeat;

public class TitleBar extends RelativeLayout {
	private TextView titleText;
	private ImageView titleImage;
	private TextView genericButton;
	private TextView rightNoBgButton;
	private RelativeLayout titleBarLayout;
	private  View line ;
	/**
	 * Shown over the bar while setmTitleBarEnabled has disabled it.
	 */
	private View disabledOverlay;
	private View leftGenericButton,leftIconView;
	private TextView subtitleView;

	/**
	 * Attribute values held from the constructor, which reads them, until onFinishInflate applies
	 * them to the child views.
	 */
	private String title;
	private String genericButtonText;
	private String rightButtonText;
	private int genericButtonIconRes;
	private int leftButtonIconRes;
	private  boolean genericButtonVisible,lineVisible;
	
	/**
	 * Defaults only: the constructor replaces the first four with pixel sizes from dimension
	 * resources, while minTouchHeight and minTouchWidth keep these literal values and
	 * expandTouchArea uses them as pixels.
	 */
	float leftMargin = 7.5f;
	float rightMargin = 15;
	float maxIconHeight = 36;
	float maxIconWidth = 36;
	float minTouchHeight = 72;
	float minTouchWidth = 90;
	

	/**
	 * Views built in code are not inflated from XML, so the framework does not call
	 * onFinishInflate for them, and the call here binds the children. With null attributes every
	 * styled value takes its default: null texts, zero icon ids, genericButton hidden and the line
	 * shown.
	 */
	public TitleBar(Context context) {
		this(context, null);
		onFinishInflate();
	}

	public TitleBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		MethodBeat.i(53835);
		LayoutInflater inflater = LayoutInflater.from(context);
		// Inflating with this as root and attach set to true adds the layout's views as children
		// of the bar, which is why the later findViewById calls on this find them.
		titleBarLayout = (RelativeLayout) inflater.inflate(R.layout.j, this, true)
				.findViewById(R.id.Z);
		
		// The TypedArray is recycled right after these reads and must not be used past that point.
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.bb);
		title = a.getString(R.styleable.bi);
		genericButtonText = a.getString(R.styleable.be);
		rightButtonText = a.getString(R.styleable.bg);
		genericButtonIconRes = a.getResourceId(R.styleable.bd, 0);
		genericButtonVisible = a.getBoolean(R.styleable.bh, false);
		leftButtonIconRes = a.getResourceId(R.styleable.bf, 0);
		lineVisible = a.getBoolean(R.styleable.bc, true );
		a.recycle();
		
		// getDimensionPixelSize rounds each resource to whole pixels, so the limits passed to
		// fitDrawableToView are in pixels.
		leftMargin = getResources().getDimensionPixelSize(R.dimen.d);
		rightMargin = getResources().getDimensionPixelSize(R.dimen.c);
		maxIconHeight = getResources().getDimensionPixelSize(R.dimen.b);
		maxIconWidth = getResources().getDimensionPixelSize(R.dimen.e);
		MethodBeat.o(53835);
	}

	/*
	 *initUI
	 */
	@Override
	protected void onFinishInflate() {
		// Children must be bound before the stored attribute values can be applied, because every
		// setter below except setTitleText dereferences its view with no null check.
		MethodBeat.i(53836);
		titleText = (TextView) findViewById(R.id.Y);
		titleImage = (ImageView) findViewById(R.id.T);
		genericButton = (TextView) findViewById(R.id.S);
		leftIconView = findViewById(R.id.U);
		subtitleView = (TextView) findViewById(R.id.W);
		leftGenericButton = findViewById(R.id.V);
		rightNoBgButton = (TextView) findViewById(R.id.X);
		disabledOverlay = findViewById(R.id.Q);
		line = findViewById(R.id.R);
		setTitleText(title);
		setGenericButtonText(genericButtonText);
		// A zero id means the attribute was absent, so no icon is loaded and genericButton keeps
		// its layout size.
		if (genericButtonIconRes != 0) {
			setGenericButtonIcon(getResources().getDrawable(genericButtonIconRes));
		}
		if(leftButtonIconRes != 0){
			setLeftGenericButtonIcon(getResources().getDrawable(leftButtonIconRes));
		}
		if (lineVisible) {
			line.setVisibility(View.VISIBLE);
		}else {
			line.setVisibility(View.GONE);
		}
		setRightNoBgButtonText(rightButtonText);
		// Runs last, so the attribute alone decides genericButton's visibility; without the
		// attribute the button ends up GONE.
		setGenericButtonVisiable(genericButtonVisible);
		MethodBeat.o(53836);
	}

	/**
	 * 设置标题文字
	 * 
	 * @param text
	 */
	public void setTitleText(String text) {
		MethodBeat.i(53837);
		// This is the only setter with a null guard, so it is the one that tolerates being called
		// before the children are bound.
		if(titleText != null) {
			titleText.setText(text);
		}
		MethodBeat.o(53837);
	}

	/**
	 * 设置标题可见或是隐藏
	 * 
	 * @param visibility
	 */
	public void setTitleTextVisibility(boolean visibility) {
		MethodBeat.i(53838);
		if(visibility) {
			titleText.setVisibility(VISIBLE);
		} else {
			titleText.setVisibility(GONE);
		}
		MethodBeat.o(53838);
	}

	/**
	 * 设置标题图片并显示
	 *
	 * @param resId
	 */
	public void setTitleImage(int resId) {
		MethodBeat.i(53839);
		// The image view is made visible on every call, so setting an image is enough to reveal
		// it.
		titleImage.setVisibility(VISIBLE);
		titleImage.setImageResource(resId);
		MethodBeat.o(53839);
	}
	
	/**
	 * 重要按钮的可见与隐藏
	 */
	public void setGenericButtonVisiable(boolean visiable) {
		MethodBeat.i(53840);
		if (visiable) {
			genericButton.setVisibility(View.VISIBLE);
		}else {
			genericButton.setVisibility(View.GONE);
		}
		MethodBeat.o(53840);
	}
	
	/**
	 * 重要按钮的监听
	 */
	public void setGenericButtonListener(OnClickListener listener) {
		MethodBeat.i(53841);
		genericButton.setOnClickListener(listener);
		MethodBeat.o(53841);
	}
	
	/**
	 * 左上角按钮的可见与隐藏
	 */
	public void setLeftGenericButtonVisiable(boolean visiable) {
		MethodBeat.i(53842);
		leftGenericButton.setVisibility(visiable ? View.VISIBLE : View.GONE);
		MethodBeat.o(53842);
	}
	/**
	 * 左上角按钮的监听
	 */
	public void setLeftGenericButtonListener(OnClickListener listener) {
		MethodBeat.i(53843);
		leftGenericButton.setOnClickListener(listener);
		MethodBeat.o(53843);
	}
	
	/**
	 * 设置重要按钮的文字
	 *
	 * @param text
	 */
	public void setGenericButtonText(String text) {
		MethodBeat.i(53844);
		genericButton.setText(text);
		MethodBeat.o(53844);
	}
	/**
	 * 
	 * @Description:设置重要按钮的文字颜色
	 * @param color
	 */
	public void setGenericButtonTextColor(int color) {
		MethodBeat.i(53845);
		genericButton.setTextColor(color);
		MethodBeat.o(53845);
	}
	/**
	 * 
	 * @Description:设置重要按钮的文字颜色
	 * @param colorSelect
	 */
	public void setGenericButtonTextColor(ColorStateList colorSelect) {
		MethodBeat.i(53846);
		genericButton.setTextColor(colorSelect);
		MethodBeat.o(53846);
	}
	
	/**
	 * 
	 * @Description:设置重要按钮的背景颜色
	 * @param color
	 */
	public void setGenericButtonBackground(int color) {
		MethodBeat.i(53847);
		genericButton.setBackgroundColor(color);
		MethodBeat.o(53847);
	}
	
	/**
	 * 
	 * @Description:设置重要按钮的文字大小
	 * @param size
	 *            单位sp
	 */
	public void setGenericButtonTextSize(float size) {
		MethodBeat.i(53848);
		genericButton.setTextSize(size);
		MethodBeat.o(53848);
	}

	public TextView getGenericButton() {
		return genericButton;
	}
	
	/**获取标题文本View
	 * @return textView
	 */
	public TextView getTitleTextView(){
		return titleText;
	}
	
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		MethodBeat.i(53849);
		// Children are positioned first, so the hit rectangles read by expandTouchArea reflect
		// this pass; repeating it on every layout keeps the enlarged areas aligned when the
		// buttons move or resize.
		super.onLayout(changed, l, t, r, b);
		
		expandTouchArea(genericButton,minTouchHeight,minTouchWidth);
		expandTouchArea(leftGenericButton,minTouchHeight,minTouchWidth);
		MethodBeat.o(53849);
	}

	/**
	 * 
	 * @Description:设置重要按钮的图标
	 * @param resId
	 */
	public void setGenericButtonIconResource(int resId) {
		MethodBeat.i(53850);
		Drawable drawable = getResources().getDrawable(resId);
		setGenericButtonIcon(drawable);
		MethodBeat.o(53850);
	}

	/**
	 * 
	 * @Description:设置重要按钮的图标
	 * @param drawable
	 */
	public void setGenericButtonIcon(Drawable drawable) {
		MethodBeat.i(53851);
		// The button's own layout params are changed in place, with no extra inset on the left and
		// rightMargin added on the right.
		RelativeLayout.LayoutParams genericButtonParams = (LayoutParams) genericButton.getLayoutParams();
		fitDrawableToView(drawable,genericButtonParams,0,rightMargin,maxIconHeight,maxIconWidth,genericButton);
		MethodBeat.o(53851);
	}
	public void setGenericButtonResource(int resId) {
		MethodBeat.i(53852);
		genericButton.setBackgroundResource(resId);
		MethodBeat.o(53852);
	}

	/**
	 * 
	 * @Description:设置左重要按钮的图标
	 * @param drawable
	 */
	public void setLeftGenericButtonIcon(Drawable drawable) {
		MethodBeat.i(53853);
		// Unlike setGenericButtonIcon, the drawable is set as it is, with no resizing and no
		// margin change.
		leftIconView.setBackgroundDrawable(drawable);
		MethodBeat.o(53853);
	}
	

	public TextView getSubtitleView() {
		return subtitleView;
	}
	
	public View getLeftIconView() {
		return leftIconView;
	}
	
	/**
	 * 
	 * @Description:控件适应图标大小
	 * @param drawable
	 * @param params
	 * @param leftInset
	 * @param rightInset
	 * @param maxHeight
	 * @param maxWidth
	 * @param view
	 */
	private void fitDrawableToView(Drawable drawable,MarginLayoutParams params,float leftInset,float rightInset,float maxHeight,float maxWidth,View view){
		MethodBeat.i(53854);
		// A null drawable leaves both the view's background and its layout params unchanged.
		if (drawable==null) {
			MethodBeat.o(53854);
			return;
		}
		// getCurrent returns the drawable for the current state, so a state list is measured by
		// the image it shows now.
		int height = drawable.getCurrent().getIntrinsicHeight();
		int width = drawable.getCurrent().getIntrinsicWidth();
		// Only oversized icons are scaled, keeping their aspect ratio by letting the side that
		// overflows more fill its limit. For example, a 48-wide, 72-high icon in a 36x36 box gives
		// ratios 2 and 1.33, so height becomes 36 and width becomes 48*36/72 = 24; a 24x24 icon is
		// kept as it is.
		if (height > maxHeight||width>maxWidth) {
			if (height * 1.0 / maxHeight > width * 1.0 / maxWidth) {//使高占满
				height = (int) maxHeight;
				width = (int) (width*maxHeight/drawable.getCurrent().getIntrinsicHeight());
			}else {//使宽占满
				height = (int) (maxWidth*drawable.getCurrent().getIntrinsicHeight()/width);
				width = (int) maxWidth;
			}
		}
		// The view is sized to the icon so the background is drawn at that size instead of
		// stretched.
		params.height = height;
		params.width = width;
		view.setBackgroundDrawable(drawable);
		// The leftover width is split evenly to centre the icon in a slot maxWidth wide: for the
		// 24-wide icon above, margin is (36-24)/2 = 6, so the left margin is 6 plus leftInset and
		// the right margin is 6 plus rightInset.
		float margin = (maxWidth-width)/2;
		params.leftMargin = (int) (margin+leftInset);
		params.rightMargin = (int) (margin+rightInset);
		MethodBeat.o(53854);
	}
	/**
	 * 
	 * 使触摸面积变大
	 * @Description:expandTouchArea
	 *
	 * @param child
	 * @param heightInPx
	 * @param widthInPx
	 */
	private void expandTouchArea(View child,float heightInPx,float widthInPx){
		MethodBeat.i(53855);
		Rect myBounds = new Rect();
		// getHitRect gives the child's bounds in its parent's coordinates, which is the frame
		// TouchDelegate expects when it is installed on that parent.
		child.getHitRect(myBounds);
		int change = 0;
		// Each short side grows by half the shortfall at both ends. A 40x30 button with limits 90
		// wide and 72 high gets change 21 vertically and 25 horizontally, ending at 90x72; an odd
		// shortfall loses a pixel to truncation, as (72-31)/2 = 20 gives 71.
		if (myBounds.height()<heightInPx) {
			change = (int) ((heightInPx - myBounds.height())/2);
			myBounds.top -= change;
			myBounds.bottom += change;
		}
		if (myBounds.width()<widthInPx) {
			change = (int) ((widthInPx - myBounds.width())/2);
			myBounds.left -= change;
			myBounds.right += change;
		}
		// The delegate forwards touches inside the enlarged rectangle to the child, and it is
		// installed only when the parent is a View, since the parent can be a ViewParent that is
		// not a View.
		TouchDelegate touchDelegate = new TouchDelegate(myBounds, child);
        if (View.class.isInstance(child.getParent()))
        {
                ((View) child.getParent()).setTouchDelegate(touchDelegate);
        }
		MethodBeat.o(53855);
	}

	/**
	 * 
	 * @Description:setRightNoBgButtonVisiable
	 * @param visiable
	 */
	public void setRightNoBgButtonVisiable(boolean visiable){
		MethodBeat.i(53856);
		if (visiable) {
			rightNoBgButton.setVisibility(View.VISIBLE);
		}else {
			rightNoBgButton.setVisibility(View.GONE);
		}
		MethodBeat.o(53856);
	}

	/**
	 * 
	 * @Description:setRightNoBgButtonListener
	 * @param listener
	 */
	public void setRightNoBgButtonListener(OnClickListener listener){
		MethodBeat.i(53857);
		rightNoBgButton.setOnClickListener(listener);
		MethodBeat.o(53857);
	}
	
	/**
	 * 
	 * @Description:setRightNoBgButtonText
	 * @param text
	 */
	public void setRightNoBgButtonText(String text){
		MethodBeat.i(53858);
		rightNoBgButton.setText(text);
		MethodBeat.o(53858);
	}
	/**
	 * @Description:文字颜色
	 * @param color
	 */
	public void setRightNoBgButtonTextColor(int color){
		MethodBeat.i(53859);
		rightNoBgButton.setTextColor(color);
		MethodBeat.o(53859);
	}
	/**
	 * @Description:文字大小
	 * @param size
	 */
	public void setRightNoBgButtonTextSize(float size){
		MethodBeat.i(53860);
		rightNoBgButton.setTextSize(size);
		MethodBeat.o(53860);
	}
	/**
	 * @Description:设置标题字体颜色
	 * @param color
	 */
	public void setTitleColor(int color) {
		MethodBeat.i(53861);
		titleText.setTextColor(color);
		MethodBeat.o(53861);
	}
	/**
	 * @Description:整个标题栏所有颜色
	 * @param color
	 */
	public void setWholeColor(int color) {
		// Applies one background colour to the four text and button views and to the container;
		// titleImage, leftIconView, subtitleView and the line keep theirs.
		MethodBeat.i(53862);
		titleText.setBackgroundColor(color);
		genericButton.setBackgroundColor(color);
		leftGenericButton.setBackgroundColor(color);
		rightNoBgButton.setBackgroundColor(color);
		titleBarLayout.setBackgroundColor(color);
		MethodBeat.o(53862);
	}
	
	/**整个标题栏背景
	 * @param color
	 */
	public void setTitleBarBackgroundColor(int color) {
		MethodBeat.i(53865);
		titleBarLayout.setBackgroundColor(color);
		MethodBeat.o(53865);
	}
	
	/*
	 * @Description:ME 消失蒙层 开启线
	 */
	public void setmTitleBarEnabled(boolean enabled) {
		MethodBeat.i(53863);
			// Only the two main buttons change enabled state; rightNoBgButton is left as it is.
			leftGenericButton.setEnabled(enabled);
			genericButton.setEnabled(enabled);
		// Overlay and line always switch to opposite states, so this overrides the line visibility
		// chosen earlier by the attribute or by setLineVisiable.
		if (enabled) {
			disabledOverlay.setVisibility(View.GONE);
			line.setVisibility(View.VISIBLE);
		}else {
			disabledOverlay.setVisibility(View.VISIBLE);
			line.setVisibility(View.GONE);
		}
		MethodBeat.o(53863);
	}

	/**
	 *
	 * @Description:设置标题底部线的可见与隐藏
	 */
	public void setLineVisiable(boolean enabled){
		MethodBeat.i(53864);
		if (enabled){
			line.setVisibility(View.VISIBLE);
		}else {
			line.setVisibility(View.GONE);

		}
		MethodBeat.o(53864);
	}
}
