/*
 * Puts a draggable floating button in a system overlay window and, when it is tapped, opens the
 * fast-order web page on top of the home page. The constructor fills the window parameters shared
 * through BaseApplication and adds the inflated layout to the WindowManager; the overlay is that
 * inflated view, not this View itself. DwdTouchListener moves the window once the finger passes a
 * threshold and reports the gesture as consumed, which keeps a drag from also counting as a click.
 * A plain tap falls through to DwdClickListener, which builds the page URL and starts two
 * activities. hideFloatView and showFloatView only toggle visibility and leave the window
 * attached.
 */
package com.selraro.merchant.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.selraro.merchant.R;
import com.selraro.merchant.activity.common.HomePageActivity;
import com.selraro.merchant.activity.setting.FastOrderWebActivity;
import com.selraro.merchant.app.BaseApplication;
import com.weldaro.phone.android.mobilesdk.framework_api.app.DwdApplication;
import com.tencent.matrix.trace.core.MethodBeat;

public class FastOrderFloatView extends View {
    private View floatView;
    private WindowManager windowManager;
    /**
     * Obtained from BaseApplication, so the type, flags and position set in initWindow and moveTo
     * change that shared object.
     */
    private WindowManager.LayoutParams layoutParams;
    Context context;
    /**
     * Where the finger touched inside the float view at ACTION_DOWN; moveTo subtracts it so the
     * view keeps that point under the finger.
     */
    private float downX;
    private float downY;

    public FastOrderFloatView( Context context) {
        super(context);
        MethodBeat.i(749);
        windowManager =(WindowManager)getContext().getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        layoutParams = ((BaseApplication) getContext().getApplicationContext()).getMywmParams();
        this.context = context;
        initWindow();
        MethodBeat.o(749);
    }

    private void initWindow() {
        MethodBeat.i(750);
        //---设置悬浮窗口长宽数据
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Android O and later require TYPE_APPLICATION_OVERLAY for app overlays, and older
            // versions use TYPE_SYSTEM_ALERT.
            layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        }else{
            layoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        }
        layoutParams.format = PixelFormat.RGBA_8888;
        // Not focusable, so key input stays with the window behind the overlay.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        layoutParams.alpha = 1.0f;
        layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
        // Initial position is measured from the top-left corner set by the gravity above: x equals
        // the screen width and y is a quarter of the screen height.
        layoutParams.x = BaseApplication.screenWidth;
        layoutParams.y = BaseApplication.screenHeight/4;
        layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        //---添加全局悬浮窗
        floatView = LayoutInflater.from(context).inflate(R.layout.view_fastorder_float,null);
        floatView.setOnTouchListener(new DwdTouchListener());
        floatView.setOnClickListener(new DwdClickListener());
        // From here the float view lives in its own window, and moveTo repositions it by passing
        // the same layoutParams to updateViewLayout.
        windowManager.addView(floatView, layoutParams);
        // 调用 measure 方法才会调用 onMeasure 方法
        floatView.measure(ViewGroup.MeasureSpec.makeMeasureSpec(0,
                ViewGroup.MeasureSpec.UNSPECIFIED), ViewGroup.MeasureSpec
                .makeMeasureSpec(0, ViewGroup.MeasureSpec.UNSPECIFIED));

        MethodBeat.o(750);
    }

    public void hideFloatView() {
        MethodBeat.i(751);
        // Only the view is hidden; the window stays added, so showFloatView can bring it back
        // without adding it again.
        try {
            if(floatView != null) {
                floatView.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            System.out.println("hideFloatView->e.msg:"+e.getMessage());
        }
        MethodBeat.o(751);
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    public void showFloatView() {
        MethodBeat.i(753);
        try {
            if(floatView != null) {
                floatView.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
            System.out.println("showFloatView->e.msg:"+e.getMessage());
        }
        MethodBeat.o(753);
    }

    private void moveTo(float x, float y) {
        MethodBeat.i(754);
        // Raw screen coordinates minus the grip offset give the window's corner: a finger at raw x
        // 300 that grabbed the view 20 px from its left edge puts the window at x 280.
        int tempX = (int) (x - downX);
        int tempY = (int) (y - downY);
        layoutParams.x = tempX; // 设置窗口的位置
        layoutParams.y = tempY;
        windowManager.updateViewLayout(floatView, layoutParams);
        MethodBeat.o(754);
    }

    public class DwdTouchListener implements View.OnTouchListener {
        private float lastRawX;
        private float lastRawY;
        private boolean dragging = false;
        /**
         * Distance in pixels the finger must travel from the down point, on either axis, before a
         * drag starts.
         */
        int touchSlop = 50;
        public DwdTouchListener() {
            dragging = false;
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            MethodBeat.i(668);
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    lastRawX = event.getRawX();
                    lastRawY = event.getRawY();
                    downX = event.getX();
                    downY = event.getY();
                    dragging = false;
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (dragging == false) {
                        // While not dragging, lastRawX and lastRawY still hold the down point, so
                        // the threshold is measured from where the finger landed: moving 30 px
                        // right and 40 px down stays a tap, while 60 px right starts a drag.
                        if ( (Math.abs(event.getRawX() - lastRawX) < touchSlop && Math.abs(event.getRawY() - lastRawY) < touchSlop) ){
                            dragging = false;
                        } else {
                            lastRawX = event.getRawX();
                            lastRawY = event.getRawY();
                            moveTo(lastRawX, lastRawY);
                            dragging = true;
                        }
                    }  else {
                        lastRawX = event.getRawX();
                        lastRawY = event.getRawY();
                        moveTo(lastRawX, lastRawY);
                        dragging = true;
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    lastRawX = event.getRawX();
                    lastRawY = event.getRawY();
                    // After a drag the window is placed at the final point, and dragging stays
                    // true so this ACTION_UP is also consumed.
                    if (dragging == true){
                        moveTo(lastRawX, lastRawY);
                        dragging = true;
                    } else {
                        dragging = false;
                    }

                    downY = downX = 0;
                    break;
                default:
                    break;
            }

            // Returning true swallows the event, so the view's own touch handling, including the
            // click, is skipped; returning false after a tap lets DwdClickListener run.
            boolean dragFlag = dragging;
            MethodBeat.o(668);
            return dragFlag;
        }

    }
    public class  DwdClickListener implements  View.OnClickListener{

        @Override
        public void onClick(View v) {
            MethodBeat.i(774);
            Intent intentHome = new Intent(context, HomePageActivity.class);
            intentHome.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Intent intentFast = new Intent(context, FastOrderWebActivity.class);
            intentFast.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // With no base URL from DwdApplication nothing is launched, and the intents built
            // above are dropped.
            if(TextUtils.isEmpty( DwdApplication.getInstance().getUrl())){
                MethodBeat.o(774);
                return;
            }
            // Builds a hash route from the shop, city and token values in BaseApplication: shopId
            // appears twice, the float-window and notification flags become "1" or "0",
            // supplemented and riderId are fixed at 0, and placeOrderUrl is the base URL plus
            // "v43/".
            String webUrl = String.format("#orderList?appType=1&os=1&shopId=%s&isFloatWindowEnable=%s&isNotificationEnable=%s&shopLat=%s&shopLng=%s&shopId=%s&cityId=%s&supplemented=%s&riderId=%s&token=%s&placeOrderUrl=%s",
                    BaseApplication.getInstance().getShopId(), BaseApplication.getInstance().isPopupWindowEnabled() ? "1" : "0", BaseApplication.getInstance().isNotificationEnabled() ? "1" : "0",
                    BaseApplication.getInstance().getShopLat(), BaseApplication.getInstance().getShopLng(),BaseApplication.getInstance().getShopId(), BaseApplication.getInstance().getCityId(),
                    0, 0, BaseApplication.getInstance().getToken(), DwdApplication.getInstance().getUrl()+"v43/");
            FastOrderWebActivity.setBackMode(2);
            intentFast.putExtra("WEBVIEW_URL", webUrl);
            // startActivities stacks the home page under the web page, so backing out of the web
            // page lands on the home page; NEW_TASK lets the launch work when context is not an
            // Activity.
            Intent[] intents={intentHome,intentFast};
            context.startActivities(intents);
            MethodBeat.o(774);
        }
    }

}
