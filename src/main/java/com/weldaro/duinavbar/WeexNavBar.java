package com.weldaro.duinavbar;

import android.app.Application;
import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.List;

public class WeexNavBar extends RelativeLayout {

    private TextView titleView;
    private RelativeLayout leftContainer;
    private ImageView leftImageView;
    private TextView rightTextView;
    private ImageView rightImageView;
    private ImageView rightSecondImageView;
    private View divideLine;
    private RelativeLayout backgroundLayout;
    private ImageView overlayIconOn;
    private ImageView overlayIconOff;
    private TextView hemaOnText;
    private TextView hemaOffText;
    private LinearLayout orderlyLayout;
    private Context savedContext = null;
    private RelativeLayout centerTitleLayout;
    private TextView navBarTitle1View;
    private TextView navBarTitle2View;
    private TextView dwd_navbar_line;
    private static View cachedView = null;
    private static WindowManager windowManager = null;
    /**
     * Static, so one overlay state is shared by every bar instance; showOverlay and hideOverlay
     * check it so each acts only on a real change.
     */
    public static Boolean overlayShown = false;
    /**
     * Static mask view that showOverlay and hideOverlay show and hide; it is read there but not
     * assigned anywhere in this class.
     */
    public static RelativeLayout maskLayout;
    final int sdkVersion = android.os.Build.VERSION.SDK_INT;
    private int minApiLevel = 24;
    Context context;

    public TextView getDwd_navbar_line() {
        return dwd_navbar_line;
    }

    public void setDwd_navbar_line(TextView dwd_navbar_line) {
        this.dwd_navbar_line = dwd_navbar_line;
    }

    /**
     * Inflates no layout, so the child-view fields are not filled here.
     */
    public WeexNavBar(Context context) {
        super(context);
        this.context = context;
    }

    public WeexNavBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        // With attachToRoot set to true, inflate adds the layout to this view and returns this
        // view, so the lookup below searches the bar's own children.
        View itemView = layoutInflater.inflate(R.layout.a, this, true);
        backgroundLayout = itemView.findViewById(R.id.m);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        titleView = findViewById(R.id.l);
        leftContainer = findViewById(R.id.e);
        leftImageView = findViewById(R.id.f);
        rightTextView = findViewById(R.id.k);
        rightImageView = findViewById(R.id.i);
        rightSecondImageView = findViewById(R.id.j);
        divideLine = findViewById(R.id.d);
        orderlyLayout = findViewById(R.id.s);
        overlayIconOn = findViewById(R.id.r);
        overlayIconOff = findViewById(R.id.b);
        hemaOnText = findViewById(R.id.p);
        hemaOffText = findViewById(R.id.q);
        centerTitleLayout = findViewById(R.id.a);
        dwd_navbar_line = findViewById(R.id.c);
        navBarTitle1View = findViewById(R.id.n);
        navBarTitle2View = findViewById(R.id.o);
    }

    public void setOverViewVisibility(int visibility) {
        // Looks up the mask and icon on each call instead of caching them, and gives both the same
        // visibility.
        View maskView = findViewById(R.id.h);
        ImageView overIcon = (ImageView) findViewById(R.id.g);
        maskView.setVisibility(visibility);
        overIcon.setVisibility(visibility);
    }

    public void setOverRightClickListener(OnClickListener listener) {
        ImageView imageview = (ImageView) findViewById(R.id.g);
        imageview.setOnClickListener(listener);
    }

    public void setBgColor(String bgColor) {
        try {
            // Only '#'-prefixed strings reach Color.parseColor, such as "#RRGGBB" or "#AARRGGBB".
            // An invalid hex string throws inside parseColor and is only printed, and the
            // background keeps its old colour.
            if (!TextUtils.isEmpty(bgColor) && bgColor.startsWith("#")) {
                backgroundLayout.setBackgroundColor(Color.parseColor(bgColor));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setTitleColor(String titleColor) {
        try {
            if (!TextUtils.isEmpty(titleColor) && titleColor.startsWith("#")) {
                titleView.setTextColor(Color.parseColor(titleColor));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setTitleSize(int unit, float size) {
        titleView.setTextSize(unit, size);
    }

    public void setLeftImageRes(int resId) {
        leftImageView.setImageResource(resId);
    }

    public void setLeftImage(String leftImage) {
        // Null or empty input leaves the current image untouched.
        if (TextUtils.isEmpty(leftImage)) return;

        try {
            String url = leftImage;
            if (leftImage.contains("?")) {
                url = leftImage.substring(0, leftImage.indexOf("?"));
                applySizeFromQuery(leftImageView, leftImage.substring(leftImage.indexOf("?") + 1));
            }

            // Sources with any other scheme fall through both branches and load nothing, though
            // the size query has already been applied.
            if (url.startsWith("http://") || url.startsWith("https://")) {
                Picasso.with(getContext().getApplicationContext()).load(Uri.parse(url)).into(leftImageView); //从网络下载图片
            } else if (url.startsWith("local://")) {
                String localName = url.replace("local://", "");
                if (localName.contains(".")) {
                    localName = localName.substring(0, localName.lastIndexOf("."));
                }
                int resourceId = getDrawableResId(localName);
                Picasso.with(getContext().getApplicationContext()).load(resourceId).into(leftImageView); //从drawable目录下获取图片
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setLeftListener(OnClickListener listener) {
        leftImageView.setOnClickListener(listener);
    }

    public void setLeftViewVisibility(int visibility) {
        leftImageView.setVisibility(visibility);
    }

    public void setRightImageViewVisibility(int visibility) {
        rightImageView.setVisibility(visibility);
    }

    public void setRightSecondImageVisibility(int visibility) {
        rightSecondImageView.setVisibility(visibility);
    }

    public void setRightHemaStatusVisibility(int visibility) {
        // Guarded against null because this layout may not be in the inflated view tree, unlike
        // the other views the setters use.
        if (orderlyLayout != null) {
            orderlyLayout.setVisibility(visibility);
        }
    }

    public void setRightVisibility(int visibility) {
        rightTextView.setVisibility(visibility);
    }

    // "1" shows the on text, "0" shows the off text
    public void setHemaState(String state) {
        // Any state other than "1" or "0", including null, leaves both texts as they are.
        if ("1".equals(state)) {
            hemaOnText.setVisibility(VISIBLE);
            hemaOffText.setVisibility(GONE);
        }
        if ("0".equals(state)) {
            hemaOffText.setVisibility(VISIBLE);
            hemaOnText.setVisibility(GONE);
        }
    }

    public void setRightText(String rightText) {
        rightTextView.setText(rightText);
    }

    public void setOrderlyaoutListener(OnClickListener listener) {
        if (orderlyLayout != null) {
            orderlyLayout.setOnClickListener(listener);
        }
    }

    public void setRightTextColor(String rightTextColor) {
        try {
            if (!TextUtils.isEmpty(rightTextColor) && rightTextColor.startsWith("#")) {
                rightTextView.setTextColor(Color.parseColor(rightTextColor));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setRightTextSize(int unit, float size) {
        rightTextView.setTextSize(unit, size);
    }

    public void setRightTextListener(OnClickListener listener) {
        rightTextView.setOnClickListener(listener);
    }

    public void setRightImageRes(int resId) {
        rightImageView.setImageResource(resId);
    }

    public void setRightImage(String rightImage) {
        if (TextUtils.isEmpty(rightImage)) return;

        try {
            String url = rightImage;
            if (rightImage.contains("?")) {
                url = rightImage.substring(0, rightImage.indexOf("?"));
                // The substring here keeps the leading '?', so the first parameter reads
                // "?width=…". The parser still finds it, because it searches for "width=" within
                // each part.
                applySizeFromQuery(rightImageView, rightImage.substring(rightImage.indexOf("?")));
            }

            if (url.startsWith("http://") || url.startsWith("https://")) {
                Picasso.with(getContext().getApplicationContext()).load(url).into(rightImageView); //从网络下载图片
            } else if (url.startsWith("local://")) {
                String localName = url.replace("local://", "");
                if (localName.contains(".")) {
                    localName = localName.substring(0, localName.lastIndexOf("."));
                }
                int resourceId = getDrawableResId(localName);
                Picasso.with(getContext().getApplicationContext()).load(resourceId).into(rightImageView); //从drawable目录下获取图片
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setRightSecondImageRes(int resId) {
        rightSecondImageView.setImageResource(resId);
    }

    public void setRightSecondImage(String rightImage) {
        if (TextUtils.isEmpty(rightImage)) return;

        try {
            String url = rightImage;
            if (rightImage.contains("?")) {
                url = rightImage.substring(0, rightImage.indexOf("?"));
                applySizeFromQuery(rightSecondImageView, rightImage.substring(rightImage.indexOf("?")));
            }

            if (url.startsWith("http://") || url.startsWith("https://")) {
                Picasso.with(getContext().getApplicationContext()).load(url).into(rightSecondImageView); //从网络下载图片
            } else if (url.startsWith("local://")) {
                String localName = url.replace("local://", "");
                if (localName.contains(".")) {
                    localName = localName.substring(0, localName.lastIndexOf("."));
                }
                int resourceId = getDrawableResId(localName);
                Picasso.with(getContext().getApplicationContext()).load(resourceId).into(rightSecondImageView); //从drawable目录下获取图片
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setRightImageListener(OnClickListener listener) {
        rightImageView.setOnClickListener(listener);
    }

    public void setRightSecondImageListener(OnClickListener listener) {
        rightSecondImageView.setOnClickListener(listener);
    }

    public void setDivideLineVisibility(int visibility) {
        divideLine.setVisibility(visibility);
    }

    protected void applySizeFromQuery(View view, String query) {
        // Parses "width=W&height=H" from the query. Each '&'-separated part that contains "width"
        // is read as the width, and otherwise one that contains "height" is read as the height. A
        // later part overrides an earlier one.
        if (TextUtils.isEmpty(query)) return;
        try {
            String[] params = query.split("&");
            int width = 0, height = 0;
            if (params != null && params.length > 0) {
                for (int i = 0; i < params.length; i++) {
                    if (params[i].contains("width")) {
                        // Integer.valueOf throws on a non-numeric tail such as "width=24dp". The
                        // catch below swallows this, so the view keeps its size.
                        width = Integer.valueOf(params[i].substring(params[i].indexOf("width=") + "width=".length()));
                    } else if (params[i].contains("height")) {
                        height = Integer.valueOf(params[i].substring(params[i].indexOf("height=") + "height=".length()));
                    }
                }
            }
            // Both sizes must be positive. A query giving only one of them, or a zero, changes
            // nothing.
            if (width <= 0 || height <= 0) return;
            // The values are treated as dp. At a density of 1.5, a width of 25 becomes 25 × 1.5 +
            // 0.5 = 38 px.
            width = dpToPx(context, width);
            height = dpToPx(context, height);

            // Changes the existing layout params in place and sets them back, so that a new layout
            // pass runs with the new size.
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            layoutParams.width = width;
            layoutParams.height = height;
            view.setLayoutParams(layoutParams);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    protected int getDrawableResId(String drawableName) {
        int iconId;
        // Looks the name up among the application package's drawables. getIdentifier returns 0
        // when no such drawable exists, and that zero is then handed to Picasso inside the
        // caller's try block.
        Application application = (Application) getContext().getApplicationContext();

        try {
            iconId = application.getResources().getIdentifier(drawableName, "drawable", application.getPackageName());
        } catch (Exception e) {
            iconId = 0;
            Log.e("WeexNavBar", "drawable  not\u3000found: name:+" + drawableName + "\uff01");
        }

        return iconId;
    }

    ///////////////////////////////////////////////////右上蒙层提示///////////////////////////////////////////////////
    public void hideOverlay() {
        try {
            // Acts only while the shared flag says the overlay is shown. It hides the mask, swaps
            // the on icon back to the off icon and clears the flag. Any exception, such as one
            // from a null mask, is swallowed.
            if (overlayShown) {
                maskLayout.setVisibility(GONE);
                overlayIconOn.setVisibility(GONE);
                overlayIconOff.setVisibility(VISIBLE);
                overlayShown = false;
            }
        } catch (Exception ex) {

        }
    }

    /**
     * Back closes the shown overlay first; returns whether it did.
     */
    public boolean handleBack() {
        // Reads the flag before hideOverlay clears it. So true means this back press was used to
        // close the overlay, and false means the caller should handle back normally.
        boolean shown = overlayShown;
        hideOverlay();
        return shown;
    }

    public void showOverlay() {
        try {
            // Icons are swapped before the flag and mask are set. If the mask is null, the icons
            // change but the flag stays false, because the exception is thrown after the flag
            // assignment.
            if (!overlayShown) {

                overlayIconOff.setVisibility(GONE);
                overlayIconOn.setVisibility(VISIBLE);

                overlayShown = true;
                maskLayout.setVisibility(VISIBLE);
                return;
            }
        } catch (Exception ex) {

        }
    }

    //中央切换按钮视图
    public void setCenterTitleViewVisibility(int visibility) {
        centerTitleLayout.setVisibility(visibility);
    }

    public void setNavBarTitles(List<String> titles) {
        // Needs at least two titles. A shorter or null list changes nothing, and only the first
        // two entries of a longer list are used.
        if (titles != null && titles.size() >= 2) {
            navBarTitle1View.setText(titles.get(0));
            navBarTitle2View.setText(titles.get(1));
        }
    }

    public static void prepare() {
    }

    public void setNavBarTitleSelected(int index) {
        // Index 0 gives the first title colour b and the second colour a, and index 1 swaps them.
        // Any other index leaves both colours unchanged.
        if (index == 0) {
            navBarTitle1View.setTextColor(getResources().getColor(R.color.b));
            navBarTitle2View.setTextColor(getResources().getColor(R.color.a));
        } else if (index == 1) {
            navBarTitle1View.setTextColor(getResources().getColor(R.color.a));
            navBarTitle2View.setTextColor(getResources().getColor(R.color.b));
        }
    }

    public void setNavBarTitle1ViewListener(OnClickListener listener) {
        navBarTitle1View.setOnClickListener(listener);
    }

    public void setNavBarTitle2ViewListener(OnClickListener listener) {
        navBarTitle2View.setOnClickListener(listener);
    }


    private static int dpToPx(Context context, float dp) {
        // The density is the display's dp-to-px factor. Adding 0.5 before the int cast rounds
        // positive results to the nearest pixel rather than truncating: 24 dp at 2.75 gives 66.5,
        // which becomes 66.
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }
}
