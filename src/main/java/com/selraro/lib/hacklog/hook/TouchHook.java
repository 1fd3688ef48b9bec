/*
 * Logs taps and scrolls by wrapping each resumed Activity's content view in a TouchHookLayout and
 * classifying the TouchRecord the layout reports. The checks run in a fixed order: a scroll past
 * the touch slop inside a scrolling container, a clickable view at a child position of an
 * AdapterView or RecyclerView, a clickable view, and otherwise a plain touch. The first check that
 * matches sends its log and stops. Each log carries the type, the view path, a fingerprint and the
 * page name.
 */
package com.selraro.lib.hacklog.hook;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ScrollView;

import com.selraro.lib.hacklog.path.Page;
import com.selraro.lib.hacklog.path.PathFinder;
import com.selraro.lib.hacklog.record.TouchLog;
import com.selraro.lib.hacklog.record.TouchRecord;
import com.selraro.lib.hacklog.util.ViewFinder;

public class TouchHook extends LogHook<TouchLog, TouchLog.Builder> implements TouchHookLayout.OnTouchHookListener {

    private static final String TOUCH = "touch";


    public TouchHook(Application application) {
        // Unlike PageHook, this hook reuses this builder for every touch log through getBuilder.
        super(new TouchLog.Builder(TOUCH));
        // 注册生命周期
        registerLifeCycle(application);
    }



    // --------------------------------------- 对外核心接口 ---------------------------------------

    @Override
    public void onTouchHook(TouchHookLayout layout, TouchRecord touchRecord) {

        // Scroll is tested first, so a drag that starts on a clickable list row is logged as
        // "scroll" rather than as an item click or a click.
        if ( logTouchSlop(layout.getContext(), touchRecord) ) {
            return;
        }
        if ( logItemClick(layout, touchRecord) ) {
            return;
        }
        if ( logClick(touchRecord) ) {
            return;
        }

        logTouch(touchRecord);
    }


    @Override
    public void onTouchError(String errorMsg) {
        this.getLogConsumer().hackError(errorMsg);
    }


    // --------------------------------------- 处理滚动 ---------------------------------------


    private boolean logTouchSlop(Context context, TouchRecord touchRecord) {
        if (touchRecord == null || touchRecord.getDown() == null || touchRecord.getMove() == null) {
            return false;
        }

        // The container type comes from the view recorded in the move phase, not from the down
        // view.
        View moveView = touchRecord.getMove().getView();


        // 检测移动距离
        float moveDistance;
        // Distances run from the down point to the up point, not to the move point; for example,
        // down (100,200) and up (105,260) give Y 60 and X 5.
        float touchMoveY = Math.abs(touchRecord.getDown().getY() - touchRecord.getUp().getY());
        float touchMoveX = Math.abs(touchRecord.getDown().getX() - touchRecord.getUp().getX());


        // RecyclerView
        if ( moveView instanceof RecyclerView ) {
            // A RecyclerView may scroll on either axis, so the larger distance counts, which is 60
            // in the example.
            moveDistance = Math.max(touchMoveX, touchMoveY);
        }
        // 纵向滚动
        else if ( moveView instanceof ScrollView ||
                moveView instanceof NestedScrollView ||
                moveView instanceof AbsListView ) {
            moveDistance = touchMoveY;
        }
        // 水平滚动条
        else if ( moveView instanceof HorizontalScrollView ||
                moveView instanceof ViewPager ) {
            moveDistance = touchMoveX;
        }
        else {
            // Movement in any other kind of view is never a scroll and falls through to the click
            // checks.
            return false;
        }

        // The slop is the device's scaled value; if it were 24, the 60 above would log a scroll,
        // while a 5 pixel horizontal drag in a ViewPager would not.
        int touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

        if (moveDistance < touchSlop) {
            return false;
        }

        sendLog("scroll", touchRecord.getMove().getPathFinder(),
                Page.getPageName(context));
        return true;
    }


    // --------------------------------------- 处理列表项点击 ---------------------------------------

    private boolean logItemClick(TouchHookLayout touchHookLayout, TouchRecord touchRecord) {
        if ( touchRecord == null || touchRecord.getDown() == null ) {
            return false;
        }

        if ( (touchRecord.getDown().getView() == null)
                || (!touchRecord.getDown().getView().isClickable()) ) {
            return false;
        }

        // The AdapterView lookup runs first; RecyclerView is tried only when that lookup finds
        // nothing.
        ViewGroup itemGroup = ViewFinder.findParent(touchRecord.getDown().getView(), AdapterView.class, TouchHookLayout.class);
        if (itemGroup == null) {
            itemGroup = ViewFinder.findParent(touchRecord.getDown().getView(), RecyclerView.class, TouchHookLayout.class);
        }
        if (itemGroup == null) {
            return false;
        }

        Rect rect = new Rect();
        // The layout's global left and top are added to the down coordinates before the hit test;
        // for example, down (10.7,50) with the rect at (0,210) tests the point (10,260), because
        // the cast drops fractions.
        touchHookLayout.getGlobalVisibleRect(rect);

        // 点击位置子项索引
        int childPos = ViewFinder.findChildIndex(
                itemGroup,
                (int)(touchRecord.getDown().getX() + rect.left),
                (int)(touchRecord.getDown().getY() + rect.top));

        // 点击点不在列表项
        if ( childPos < 0 ) {
            // No child lies at that point, so the event falls through to the plain click check.
            return false;
        }

        sendLog("itemClick", touchRecord.getDown().getPathFinder(),
                Page.getPageName(touchHookLayout.getContext()));

        return true;
    }


    // --------------------------------------- 处理点击事件 ---------------------------------------

    private boolean logClick(TouchRecord touchRecord) {
        if ( touchRecord == null || touchRecord.getUp() == null || touchRecord.getDown() == null ) {
            return false;
        }
        View view = touchRecord.getDown().getView();
        if ( view == null || !view.isClickable() ) {
            return false;
        }

        sendLog("click", touchRecord.getDown().getPathFinder(), Page.getPageName(view.getContext()));
        return true;
    }


    // --------------------------------------- 处理触摸事件 ---------------------------------------

    private void logTouch(TouchRecord touchRecord) {
        // Reached only when no earlier check matched; it uses the down view's path and that view's
        // context for the page name.
        sendLog("touch", touchRecord.getDown().getPathFinder(),
                Page.getPageName(touchRecord.getDown().getView().getContext()));
    }




    // --------------------------------------- 注册生命周期 ---------------------------------------


    private void registerLifeCycle(Application application) {
        // 1. 注册 Activity 生命周期, onResume 时动态插入监听层TouchHookLayout，采集触摸数据.
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {

            // Binding runs on every resume, but bindTouchLayout returns early when the content is
            // already wrapped, so repeated resumes add no extra layer.
            @Override
            public void onActivityResumed(Activity activity) {

                // Failures while rewiring views are reported through hackError and printed rather
                // than rethrown, so the Activity keeps resuming.
                try {
                    bindTouchLayout(activity);
                } catch (Exception e) {
                    TouchHook.this.getLogConsumer().hackError(e.getMessage());
                    e.printStackTrace();
                }

            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }
            @Override
            public void onActivityStarted(Activity activity) {
            }
            @Override
            public void onActivityPaused(Activity activity) {
            }
            @Override
            public void onActivityStopped(Activity activity) {
            }
            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }
            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }


    /**
     * 插入采集触摸的布局层
     *   从 Activity DecorView中，对content层进行替换
     */
    private void bindTouchLayout(Activity activity) {

        if (activity == null) {
            return;
        }

        // 判断DecorView中content对象
        ViewGroup contentContainer = (ViewGroup) activity.findViewById(android.R.id.content);
        if (contentContainer == null) {
            return;
        }

        if ( contentContainer.getChildCount() <= 0 ) {
            return;
        }

        // 检测content.child0是否符合要求?
        View childView = contentContainer.getChildAt(0);
        if ( childView instanceof TouchHookLayout ) {
            return;
        }


        // 替换层: 在content.child0 外面包裹新面的触摸管理对象
        contentContainer.removeView(childView);

        // 采集触摸数据的专用布局
        TouchHookLayout touchHookLayout = new TouchHookLayout(activity, TouchHook.this);
        // The wrapper fills the content area and is appended after any remaining children; only
        // child 0 is wrapped.
        contentContainer.addView(touchHookLayout,
                new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));

        // The child is removed first because a view can have only one parent, and its old layout
        // params are copied into FrameLayout params.
        touchHookLayout.addView(childView,
                new FrameLayout.LayoutParams(childView.getLayoutParams()));
    }


    /**
     * 发送触摸日志: 类型 + 触摸View路径 + 页面名
     */
    private void sendLog(String type, PathFinder pathFinder, String pageName) {
        // All four fields of the shared builder are set on each call, so no value from an earlier
        // log survives; the fingerprint comes from the path finder, given the page name.
        TouchLog touchLog = getBuilder().setPageName(pageName)
                .setType(type)
                .setPath(pathFinder.getPath())
                .setFingerprint(pathFinder.getPathFingerprint(pageName))
                .build();

        this.sendLog(touchLog);
    }


}
