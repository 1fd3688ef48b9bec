/*
 * Base for the app's activities. It stores the application instance, reports pause and resume to
 * MobclickAgent, forwards back presses to closePage and detects vertical drags in
 * dispatchTouchEvent. On teardown it frees view backgrounds and bitmaps from a root id through
 * clearBackground, recycleViewGroup and recycleView. Subclasses fill in initViews, initData,
 * closePage, onTouchDown and onTouchMove, all empty here, so a subclass that keeps the empty
 * closePage cannot be left with the back key.
 */
package com.selraro.merchant.activity.base;

import android.app.Activity;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.selraro.merchant.app.BaseApplication;
import com.selraro.merchant.model.base.pub.utils.InputFilterUtil;
import com.selraro.merchant.model.base.spec.net.NetError;
import com.weldaro.phone.android.mobilesdk.framework_api.app.ui.BaseActivity;
import com.tencent.matrix.trace.core.MethodBeat;
import com.umeng.analytics.MobclickAgent;

public class ActivityDwd extends BaseActivity {
    /**
     * Refers to this activity so inner classes and helpers can use it as a Context.
     */
    public ActivityDwd self = this;
    public BaseApplication app = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        MethodBeat.i(4893);
        super.onCreate(savedInstanceState);
        // app stays null until onCreate runs, so field initializers cannot use it.
        app = BaseApplication.getInstance();
        MethodBeat.o(4893);
    }

    protected void initViews() {
    }

    protected void initData() {

    }

    @Override
    protected void onPause() {
        MethodBeat.i(4895);
        super.onPause();
        MobclickAgent.onPause(this);
        MethodBeat.o(4895);
    }

    @Override
    protected void onRestart() {
        MethodBeat.i(4896);
        super.onRestart();
        MethodBeat.o(4896);
    }

    public int lastTouchY; // 最后一次触碰屏幕的的高度

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        MethodBeat.i(4897);
        int action = ev.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                onTouchDown(ev);
                // Set only on a down event, so movement is measured from where the touch started.
                lastTouchY = (int) ev.getY();
                break;
            case MotionEvent.ACTION_UP:
                break;
            case MotionEvent.ACTION_MOVE:
                // Down at 200 then a move to 251 fires onTouchMove, while 250 does not; lastTouchY
                // is not updated on moves, so every later move past 50 pixels fires again.
                if (Math.abs((int) ev.getY() - lastTouchY) > 50) {
                    onTouchMove(ev);
                }
                break;
        }

        // The event always continues to normal dispatch, whether or not the hooks ran.
        boolean flag = super.dispatchTouchEvent(ev);
        MethodBeat.o(4897);
        return flag;
    }

    public void onTouchMove(MotionEvent ev) {
    }

    public void onTouchDown(MotionEvent ev) {
    }

    @Override
    protected void onResume() {
        MethodBeat.i(4898);
        super.onResume();
        MobclickAgent.onResume(this);
        MethodBeat.o(4898);
    }

    @Override
    protected void onStart() {
        MethodBeat.i(4899);
        super.onStart();
        MethodBeat.o(4899);
    }

    @Override
    protected void onStop() {
        MethodBeat.i(4900);
        super.onStop();
        MethodBeat.o(4900);
    }

    @Override
    public void onBackPressed() {
        MethodBeat.i(4901);
        // super.onBackPressed is never called, so the back key finishes nothing unless closePage
        // does.
        this.closePage();
        MethodBeat.o(4901);
    }

    protected void closePage() {
    }

    /**
     * A request of this screen failed: its message is shown.
     */
    public void onRpcError(String tag, NetError error) {
        if (error != null && error.msg != null && error.msg.length() > 0) {
            toast(error.msg, Toast.LENGTH_SHORT);
        }
    }

    protected void setLayoutRes(int resId) {
        MethodBeat.i(4902);
        this.setContentView(resId);
        MethodBeat.o(4902);
    }

    protected void recycleBitmap(Bitmap bmp) {
        MethodBeat.i(4903);
        if (bmp != null && !bmp.isRecycled()) {
            bmp.recycle();
        }
        MethodBeat.o(4903);
    }

    public void clearBackground(Activity self, int resId) {
        MethodBeat.i(4904);
        // The id must name a ViewGroup, as the cast requires; if no view has that id, nothing is
        // freed.
        ViewGroup group = (ViewGroup) self.findViewById(resId);
        if (group == null) {
            MethodBeat.o(4904);
            return;
        }

        group.setBackgroundDrawable(null);
        recycleViewGroup(group);
        // Requests a collection after the release; the runtime may ignore it.
        System.gc();
        MethodBeat.o(4904);
    }

    public void recycleViewGroup(ViewGroup group) {
        MethodBeat.i(4905);
        if (group != null) {
            if (group.getBackground() != null) {
                group.getBackground().setCallback(null);
            }
            group.setBackgroundDrawable(null);
            int count = group.getChildCount();
            for (int i = 0; i < count; i++) {
                View view = group.getChildAt(i);
                // A null child ends the whole walk, skipping later siblings.
                if (view == null) {
                    MethodBeat.o(4905);
                    return;
                }
                recycleView(view);
                // Only LinearLayout, RelativeLayout and FrameLayout are descended into; children
                // of other groups keep their drawables.
                if (isContainerLayout(view)) {
                    recycleViewGroup((ViewGroup) view);
                }
            }
        }

        MethodBeat.o(4905);
    }

    private void recycleView(View view) {
        MethodBeat.i(4906);
        if (view instanceof ImageView) {
            ImageView img = (ImageView) view;
            img.destroyDrawingCache();
            // Clearing the image only drops the view's reference; the bitmap is not recycled here.
            img.setImageBitmap(null);
        }

        if (view.getBackground() != null) {
            // Detaching the callback stops the old drawable from holding this view after the
            // background is removed.
            view.getBackground().setCallback(null);
        }
        view.setBackgroundDrawable(null);
        view.destroyDrawingCache();
        MethodBeat.o(4906);
    }

    public boolean isContainerLayout(View view) {
        return view instanceof LinearLayout || view instanceof RelativeLayout || view instanceof FrameLayout;
    }

    @Override
    public void spaceFilter(Object... widgets) {
        MethodBeat.i(4907);
        if (widgets == null) {
            MethodBeat.o(4907);
            return;
        }

        try {
            for (Object widget : widgets) {
                // Non-EditText widgets are skipped, and an EditText's existing filters are
                // replaced rather than extended.
                if (widget instanceof EditText) {
                    EditText txt = (EditText) widget;
                    txt.setFilters(InputFilterUtil.getNoSpaceFilters());
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        MethodBeat.o(4907);
    }

    public void setMaxLength(EditText editText, int length) {
        MethodBeat.i(4908);
        // This replaces every filter already on the field, such as spaceFilter's, so the later of
        // the two calls wins.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(length)});
        MethodBeat.o(4908);
    }

    @Override
    public Resources getResources() {
        MethodBeat.i(4909);
        Resources resources = null;
        try {
            resources = super.getResources();
            // Each lookup resets the configuration to defaults, font scale 1 among them, so the
            // system font size does not change layouts; if that fails, the plain resources are
            // returned.
            Configuration configuration = new Configuration();
            configuration.setToDefaults();
            resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        } catch (Exception e) {
            MethodBeat.o(4909);
            return super.getResources();
        }
        MethodBeat.o(4909);
        return resources;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        MethodBeat.at(this, hasFocus);
    }
}
