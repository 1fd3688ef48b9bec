/*
 * Hosts a Weex page render and turns each outcome into UI or navigation. onCreate binds the
 * inherited container and a progress bar, starts a 10-second timeout and calls the inherited
 * refresh. A render success cancels the timer, hides the bar and fires "onRenderSuccess" on the
 * root component. A render exception or the timeout goes to handleError, which tries a native
 * fallback and usually finishes the activity. The renderDone flag, shared with the parent, keeps a
 * timeout from reporting after a result has arrived. Permission results are rebroadcast locally so
 * that in-process listeners receive them.
 */
package com.weldaro.phone.android.mobilesdk.common_weex.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.weldaro.phone.android.mobilesdk.common_weex.R;
import com.weldaro.phone.android.mobilesdk.common_weex.jump.WeexNavHelper;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.ui.component.NestedContainer;
import com.taobao.weex.ui.component.WXComponent;
import com.tencent.matrix.trace.core.MethodBeat;

/**
 * 容器页面
 *
 */
public class WeexPageActivity extends AbsWeexActivity implements WXSDKInstance.NestedInstanceInterceptor {
    /**
     * Shown by showLoading and hidden on render success or error.
     */
    private ProgressBar progressBar;

    /**
     * 拦截存在子容器的activity
     *
     * @param instance
     * @param container
     */
    @Override
    public void onCreateNestInstance(WXSDKInstance instance, NestedContainer container) {
        MethodBeat.i(28379);
        // Only logs; nested instances get no extra setup here.
        Log.d("WXPageActivity", "Nested Instance created.");
        MethodBeat.o(28379);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        MethodBeat.i(28380);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.e);
        // Views are bound first so the container and progress bar exist before the timer and the
        // render start.
        initViews();
        // Started before refresh so that a render that never calls back still ends in the timeout
        // error.
        startTimeoutTimer();
        refresh();
        MethodBeat.o(28380);
    }

    private void initViews() {
        MethodBeat.i(28381);
        // The container is an inherited field that the Weex render uses.
        container = (ViewGroup) findViewById(R.id.b);
        progressBar = (ProgressBar) findViewById(R.id.o);
        MethodBeat.o(28381);
    }

    @Override
    protected void showLoading() {
        MethodBeat.i(28382);
        progressBar.setVisibility(View.VISIBLE);
        MethodBeat.o(28382);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        MethodBeat.i(28383);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Sent as a "requestPermission" local broadcast carrying the request code, permissions and
        // grantResults under these keys, so only receivers in this process get it.
        Intent requestPermissionIntent = new Intent("requestPermission");
        requestPermissionIntent.putExtra("REQUEST_PERMISSION_CODE", requestCode);
        requestPermissionIntent.putExtra("permissions", permissions);
        requestPermissionIntent.putExtra("grantResults", grantResults);
        LocalBroadcastManager.getInstance(this).sendBroadcast(requestPermissionIntent);
        MethodBeat.o(28383);
    }

    @Override
    public void onRenderSuccess(WXSDKInstance instance, int width, int height) {
        MethodBeat.i(28384);
        // With renderDone set, a later timer onFinish skips the timeout error.
        this.renderDone = true;
        if (null != timeoutTimer) {
            timeoutTimer.cancel();
        }
        progressBar.setVisibility(View.GONE);
        // Reads the inherited weexInstance field, not the instance parameter; a missing root
        // component is skipped.
        WXComponent rootComponent = weexInstance.getRootComponent();
        if (null != rootComponent) {
            rootComponent.fireEvent("onRenderSuccess", null);
        }
        MethodBeat.o(28384);
    }

    @Override
    public void onException(WXSDKInstance instance, String errCode, String msg) {
        MethodBeat.i(28385);
        // Marked done as well, so the timeout cannot raise a second error after this one.
        renderDone = true;
        if (null != timeoutTimer) {
            timeoutTimer.cancel();
        }
        handleError(errCode, msg);
        MethodBeat.o(28385);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MethodBeat.i(28386);
        boolean result = super.onCreateOptionsMenu(menu);
        MethodBeat.o(28386);
        return result;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        MethodBeat.i(28387);
        int id = item.getItemId();
        // Home closes the page. Item R.id.a recreates the instance and reloads it. The superclass
        // still handles the item afterwards.
        if (id == android.R.id.home) {
            finish();
        } else if (id == R.id.a) {
            createInstance();
            reload();
        }

        boolean result = super.onOptionsItemSelected(item);
        MethodBeat.o(28387);
        return result;
    }


    private void startTimeoutTimer() {
        MethodBeat.i(28388);
        // Created once and reused; calling start again restarts the full 10-second countdown.
        if (null == timeoutTimer) {
            // Runs for 10 s with a 12 s interval longer than the run, and onTick is empty, so only
            // onFinish matters.
            timeoutTimer = new CountDownTimer(10 * 1000, 12 * 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    //do nothing
                }

                @Override
                public void onFinish() {
                    MethodBeat.i(28378);
                    // Fires only when neither onRenderSuccess nor onException has set renderDone.
                    if (!renderDone) {
                        handleError("504", "page loading timeout");
                    }
                    MethodBeat.o(28378);
                }
            };
        }
        timeoutTimer.start();
        MethodBeat.o(28388);
    }

    private void handleError(String errCode, String msg) {
        MethodBeat.i(28389);
        if (null != progressBar) {
            progressBar.setVisibility(View.GONE);
        }

        finishOnResult = true;
        // Builds a JSON-like summary. For example, pageName "home" after a timeout gives
        // {"pageName":"home","errCode":"504","msg":"page loading timeout"}.
        StringBuilder result = new StringBuilder();
        result.append("{\"pageName\":\"" + pageName + "\",\"errCode\":\"" + errCode + "\",");
        result.append("\"msg\":\"" + msg + "\"");

        // Stays on this page only while a native fallback opened for a result runs
        boolean shouldFinish = true;
        try {
            // A non-empty h5Url selects the fallback that also passes the H5 address; both
            // variants receive the bundle URL, page name and launching intent.
            if (!TextUtils.isEmpty(h5Url)) {
                shouldFinish = WeexNavHelper.openNativeWithH5(this, bundleUrl, h5Url, pageName, getIntent());
            } else {
                shouldFinish = WeexNavHelper.openNative(this, bundleUrl, pageName, getIntent());
            }
        } catch (Exception e) {
            // On an exception shouldFinish keeps its initial true, so the activity still finishes;
            // a null message becomes an empty string.
            String errMsg = e.getLocalizedMessage();
            result.append(",\"openNativeError\":\"" + (errMsg == null ? "" : errMsg) + "\"");
        } finally {
            // Runs on both paths, so the summary is closed and the finish decision applies even
            // after a failed fallback.
            result.append("}");
            if (shouldFinish) {
                finish();
            }
        }
        MethodBeat.o(28389);
    }


    @Override
    public void onBackPressed() {
        MethodBeat.i(28391);
        // Back always closes the page; there is no in-page history step.
        finish();
        MethodBeat.o(28391);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        MethodBeat.at(this, hasFocus);
    }

}
