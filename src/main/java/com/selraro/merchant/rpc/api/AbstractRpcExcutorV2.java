/*
 * Wraps a Retrofit call so that a subclass supplies the Call through excute and receives the
 * outcome through onRpcFinish or onRpcException. start stores the arguments, shows the host's
 * progress dialog and enqueues the call with this object as its callback. onResponse and onFailure
 * then map the result or error to a code and message. startSync runs the same call blocking on a
 * shared background executor and posts the outcome to the main thread. Each path that reports an
 * outcome first calls dismiss, which hides the dialog and clears running.
 */
package com.selraro.merchant.rpc.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import com.weldaro.phone.android.mobilesdk.common_rpc.AbstractRpcExcutor;
import com.weldaro.phone.android.mobilesdk.common_rpc.RpcException;
import com.weldaro.phone.android.mobilesdk.common_ui.widget.FlowTipView;
import com.weldaro.phone.android.mobilesdk.common_util.thread.ExecutorUtils;
import com.weldaro.phone.android.mobilesdk.framework_api.app.ui.ActivityResponsable;

import java.net.ConnectException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import org.apache.http.conn.ConnectTimeoutException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * @Description rpc wrapper for easy use
 */
public abstract class AbstractRpcExcutorV2<Result> implements Runnable, Callback<Result> {

    private static final String TAG = AbstractRpcExcutor.class.getSimpleName();
    /**
     * Bound to the main looper, so results from startSync and delayed posts reach the UI thread
     * even when no Activity was given.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    public void onException(Exception e, Object... params) {
        Log.e(TAG, "ExtRpcAction", e);
    }

    /**
     * Only start sets this, and onResponse and onFailure hand it back. startSync and run leave it
     * unchanged, so after a sync call it still holds the arguments of the last start.
     */
    private Object[] requestParams;

    public void onRpcFinish(Result result, Object... params) {
        Log.d("onRpcFinish", "rpc request finish.");
    }

    /**
     * The default failure hook only logs a non-empty message. The code is 2 for network errors,
     * 2003 for an empty body, 0 for other errors, or an RpcException's own code.
     */
    public void onRpcException(int code, String msg, String bizMsg,
                               Object... params) {
        if (!TextUtils.isEmpty(msg)) {
            Log.w("ExtRpcAction", msg);
        }
    }

    /**
     * Subclasses build the Call from the arguments given to start or startSync. If this returns
     * null, the async path dismisses and logs without calling any hook, while the sync path
     * reports code 2003.
     */
    public abstract Call<Result> excute(Object... paramas);

    private String progressText = null;
    private boolean showProgressDialog = true;
    private boolean showNetworkErrorView = false;
    private int marginTop = 0, marginBottom = 0, marginLeft = 0, marginRight = 0;

    private boolean running = false;

    private Activity mActivity;

    /**
     * A null context leaves both mActivity and activityResponsable null, so no progress dialog is
     * shown and UI posts go through the main-thread handler.
     */
    public AbstractRpcExcutorV2(Context context) {
        if (context == null) {
            return;
        }
        if (context instanceof Activity) {
            mActivity = (Activity) context;
        }
        if (context instanceof ActivityResponsable) {
            activityResponsable = (ActivityResponsable) context;
        }
    }


    public AbstractRpcExcutorV2(Activity activity, int marginTop) {
        init(activity, marginTop);
    }

    void init(Activity activity, int marginTop) {
        this.mActivity = activity;
        this.marginTop = marginTop;
        if (activity instanceof ActivityResponsable) {
            this.activityResponsable = (ActivityResponsable) activity;
        }

    }

    /**
     * The measured height is 0 until the view has been laid out, so if this runs earlier the top
     * margin becomes 0.
     */
    public AbstractRpcExcutorV2(Activity activity, View view) {
        int height = view.getMeasuredHeight();
        int margin = height > 0 ? height : view.getMeasuredHeight();
        init(activity, margin);
    }

    public void start(Object... params) {
        requestParams = params;

        excuteRpcTask(params);
    }


    private void excuteRpcTask(Object... params) {
        try {
            running = true;
            // The dialog is shown before excute runs, so an exception thrown while building the
            // call still reaches the dismiss in the catch.
            if (showProgressDialog && activityResponsable != null) {
                activityResponsable.showProgressDialog(getProgressText());
            }

            Call<Result> call = excute(params);
            if (call != null) {
                call.enqueue(this);
            } else {
                dismiss();
                Log.e(TAG, "call is null");
            }

        } catch (Exception e) {
            dismiss();
            // The inner try keeps an exception thrown by a subclass's onRpcException from escaping
            // start. Code 0 carries the exception's toString as the message.
            try {
                onRpcException(0, e + "", "", params);
            } catch (Exception ex) {
                Log.e(TAG, String.valueOf(ex));
            }
        }
    }

    public void startSync(final Object... params) {
        ExecutorUtils.getCommonExecutor().execute(new Runnable() {
            @Override
            public void run() {
                // This runs on the shared common executor, so the blocking call.execute() stays
                // off the calling thread. The hooks are posted back through runOnUiThread.
                excuteRpcTaskSync(params);
            }
        });
    }

    // Executes the call on the current thread and posts the outcome to the UI thread.
    private void excuteRpcTaskSync(Object... params) {
        Result result = null;
        try {
            running = true;
            if (showProgressDialog && activityResponsable != null) {
                activityResponsable.showProgressDialog(getProgressText());
            }
            Call<Result> call = excute(params);
            if (call != null) {
                // A non-2xx response does not throw here. body() is then null and the outcome is
                // code 2003, unlike the async path, which reports code 2 for it.
                result = call.execute().body();
            }
        } catch (Throwable throwable) {
            dismiss();
            // Connection, timeout, DNS and socket failures map to code 2 with a fixed network
            // message. dismiss comes first, and the return skips the success branch.
            if (throwable instanceof ConnectTimeoutException
                    || throwable instanceof SocketTimeoutException
                    || throwable instanceof UnknownHostException
                    || throwable instanceof ConnectException
                    || throwable instanceof SocketException) {

                onFailureCallBack(2, "网络异常，请检测网络后重试!", "", params);
            } else if (throwable instanceof RpcException) {
                RpcException exception = (RpcException) throwable;
                onFailureCallBack(exception.getCode(), exception.getMsg(), exception.getExtraMsg(), params);
            } else {
                onFailureCallBack(0, "数据异常，请重试!", "", params);
            }
            return;
        }
        dismiss();
        running = false;
        if (result != null) {
            onSuccessCallBack(result, params);
        } else {
            onFailureCallBack(2003, "数据异常，请重试!", "", params);
        }
    }

    @Override
    public void run() {
        // Used when this object is submitted as a Runnable. excute then receives an empty argument
        // array and requestParams keeps its earlier value.
        excuteRpcTask();
    }

    public String getProgressText() {
        return progressText;
    }

    public void setProgressText(String progressText) {
        this.progressText = progressText;
    }

    public boolean isShowProgressDialog() {
        return showProgressDialog;
    }

    public void setShowProgressDialog(boolean showProgressDialog) {
        this.showProgressDialog = showProgressDialog;
    }

    public boolean isShowNetworkErrorView() {
        return showNetworkErrorView;
    }

    public void setShowNetworkErrorView(boolean showNetworkErrorView) {
        this.showNetworkErrorView = showNetworkErrorView;
    }

    private FrameLayout rootView;
    private ScrollView scrollView;
    private FlowTipView flowTipView;

    public void onNetworkError(int errCode, String message, Object... params) {
    }

    private ActivityResponsable activityResponsable;

    public void runOnUiThread(Runnable runnable) {
        runOnUiThreadDelay(runnable, -1);
    }

    /**
     * A positive delay is posted on the main handler. Zero or negative (runOnUiThread passes -1)
     * goes through the Activity, whose runOnUiThread runs at once when already on the UI thread.
     * Without an Activity it posts to the handler.
     */
    public void runOnUiThreadDelay(Runnable runnable, long delay) {
        if (runnable == null) {
            return;
        }
        if (delay > 0) {
            handler.postDelayed(runnable, delay);
        } else {
            if (mActivity != null) {
                mActivity.runOnUiThread(runnable);
            } else {
                handler.post(runnable);
            }
        }
    }

    /**
     * Resets running together with hiding the dialog, so a finished or failed call leaves running
     * false.
     */
    public void dismiss() {
        if (activityResponsable != null) {
            activityResponsable.dismissProgressDialog();
        }
        running = false;
    }

    @Override
    public void onResponse(Call<Result> call, Response<Result> response) {
        // Retrofit on Android delivers this callback on the main thread, so the hooks are called
        // directly rather than through runOnUiThread.
        dismiss();

        if (response.isSuccessful()) {
            Result result = response.body();
            // A successful response with no body, such as HTTP 204, is reported as code 2003. A
            // non-2xx status is reported as code 2.
            if (result != null) {
                onRpcFinish(result, requestParams);
            } else {
                onRpcException(2003, "数据异常，请重试!", "", requestParams);
            }
        } else {
            onRpcException(2, "网络异常，请检测网络后重试!", "", requestParams);
        }

    }

    @Override
    public void onFailure(Call<Result> call, Throwable t) {
        dismiss();
        // A null throwable gets code 0 with a generic system-error message. Otherwise the same
        // classification as the sync path applies, and an RpcException passes through its code,
        // message and extra message.
        if (t == null) {
            onRpcException(0, "系统错误，请重试!", "", requestParams);
        } else {
            if (t instanceof ConnectTimeoutException
                    || t instanceof SocketTimeoutException
                    || t instanceof UnknownHostException
                    || t instanceof ConnectException
                    || t instanceof SocketException) {

                onRpcException(2, "网络异常，请检测网络后重试!", "", requestParams);
            } else if (t instanceof RpcException) {
                RpcException exception = (RpcException) t;
                onRpcException(exception.getCode(), exception.getMsg(), exception.getExtraMsg(), requestParams);
            } else {
                onRpcException(0, "数据异常，请重试!", "", requestParams);
            }
        }
    }

    private void onFailureCallBack(final int code, final String msg, final String bizMsg, final Object... params) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Exceptions thrown by the subclass hook are swallowed so that a faulty handler
                // cannot crash the main thread.
                try {
                    onRpcException(code, msg, bizMsg, params);
                } catch (Exception ignored) {
                }
            }
        });
    }

    private void onSuccessCallBack(final Result result, final Object... params) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // As in the failure path, the result reaches onRpcFinish on the UI thread, and
                    // anything the hook throws is discarded.
                    onRpcFinish(result, params);
                } catch (Exception ignored) {
                }
            }
        });
    }

}
