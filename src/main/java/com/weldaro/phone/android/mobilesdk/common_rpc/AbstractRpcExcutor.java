/*
 * Runs one rpc call and delivers its outcome to onRpcFinish or onRpcException, with the host's
 * progress dialog shown around it. start stores the params, shows the dialog and calls excute; an
 * asynchronous subclass passes this object to Retrofit, whose success and failure dismiss the
 * dialog and hand on the stored params. startSync instead runs excuteSync on the common executor
 * and posts the outcome to the UI thread. handleError turns every exception into a code: the
 * server's own for an RpcException, 2 for network trouble, 0 otherwise.
 */
package com.weldaro.phone.android.mobilesdk.common_rpc;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.weldaro.phone.android.mobilesdk.common_util.thread.ExecutorUtils;
import com.weldaro.phone.android.mobilesdk.framework_api.app.ui.ActivityResponsable;

import java.io.IOException;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Rpc wrapper for the Retrofit 1 api: excute hands the request to Retrofit with this object as the
 * callback (start), or excuteSync returns the result on a background thread (startSync).
 */
public abstract class AbstractRpcExcutor<Result> implements Runnable, Callback<Result> {

    private static final String TAG = AbstractRpcExcutor.class.getSimpleName();

    /**
     * Main-looper handler that runOnUiThread posts to when no Activity was given, so callbacks
     * still reach the UI thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Params of the last start call; success, failure and run reuse them, as Retrofit's callbacks
     * don't carry them.
     */
    private Object[] requestParams;

    private String progressText = null;
    private boolean showProgressDialog = true;
    private boolean showNetworkErrorView = false;
    private int marginTop = 0;
    /**
     * Set by start and startSync, cleared by dismiss; isRunning reports it.
     */
    private boolean running = false;

    private Activity mActivity;
    private ActivityResponsable activityResponsable;

    /**
     * The context is kept as Activity and as ActivityResponsable only where it is one; without the
     * latter no progress dialog is shown or dismissed.
     */
    public AbstractRpcExcutor(Context context) {
        if (context instanceof Activity) {
            mActivity = (Activity) context;
        }
        if (context instanceof ActivityResponsable) {
            activityResponsable = (ActivityResponsable) context;
        }
    }

    public AbstractRpcExcutor(Activity activity, int marginTop) {
        init(activity, marginTop);
    }

    /**
     * Takes the view's measured height as marginTop, which is 0 if the view hasn't been measured
     * yet.
     */
    public AbstractRpcExcutor(Activity activity, View view) {
        init(activity, view.getMeasuredHeight());
    }

    private void init(Activity activity, int marginTop) {
        this.mActivity = activity;
        this.marginTop = marginTop;
        if (activity instanceof ActivityResponsable) {
            this.activityResponsable = (ActivityResponsable) activity;
        }
    }

    /**
     * Sends the request; an asynchronous api method takes this object as its Callback.
     */
    public abstract void excute(Object... params);

    /**
     * Runs on a background thread for startSync and returns the api method's result.
     */
    public Result excuteSync(Object... params) {
        // startSync reports this default null result as code 2003.
        return null;
    }

    public void onRpcFinish(Result result, Object... params) {
        Log.d("onRpcFinish", "rpc request finish.");
    }

    public void onRpcException(int code, String msg, Object... params) {
        if (!TextUtils.isEmpty(msg)) {
            Log.w("ExtRpcAction", msg);
        }
    }

    /**
     * Every failure arrives here first, with the server's extra message (empty when there is
     * none); unless overridden it hands on to the three-argument form.
     */
    public void onRpcException(int code, String msg, String extraMsg, Object... params) {
        onRpcException(code, msg, params);
    }

    public void start(Object... params) {
        requestParams = params;
        running = true;
        if (showProgressDialog && activityResponsable != null) {
            activityResponsable.showProgressDialog(progressText);
        }
        // An exception thrown while sending is handled like a Retrofit failure: the dialog is
        // dismissed, then handleError runs.
        try {
            excute(params);
        } catch (Exception e) {
            dismiss();
            handleError(e, params);
        }
    }

    public void startSync(final Object... params) {
        running = true;
        if (showProgressDialog && activityResponsable != null) {
            activityResponsable.showProgressDialog(progressText);
        }
        ExecutorUtils.getCommonExecutor().execute(new Runnable() {
            @Override
            public void run() {
                final Result result;
                try {
                    // Runs off the UI thread; the listeners below are always called back on it,
                    // after the dialog is dismissed.
                    result = excuteSync(params);
                } catch (final Exception e) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dismiss();
                            handleError(e, params);
                        }
                    });
                    return;
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismiss();
                        // A null result counts as a data failure with code 2003 and an empty extra
                        // message.
                        if (result != null) {
                            onRpcFinish(result, params);
                        } else {
                            onRpcException(2003, "数据异常，请重试!", "", params);
                        }
                    }
                });
            }
        });
    }

    @Override
    public void run() {
        // Reruns start with the last params, or with an empty array if start never ran.
        start(requestParams == null ? new Object[0] : requestParams);
    }

    @Override
    public void success(Result result, Response response) {
        dismiss();
        onRpcFinish(result, requestParams);
    }

    @Override
    public void failure(RetrofitError error) {
        dismiss();
        handleError(error, requestParams);
    }

    /**
     * A RetrofitError carries the converter's RpcException or the network failure as its cause.
     */
    private void handleError(Throwable t, Object... params) {
        Throwable cause = t;
        // Unwraps the RetrofitError so that a converter's RpcException or an IOException is
        // matched by its own type.
        if (t instanceof RetrofitError && t.getCause() != null) {
            cause = t.getCause();
        }
        if (cause instanceof RpcException) {
            RpcException exception = (RpcException) cause;
            onRpcException(exception.getCode(), exception.getMsg(), exception.getExtraMsg(), params);
        } else if (cause instanceof IOException
                || (t instanceof RetrofitError && ((RetrofitError) t).getKind() == RetrofitError.Kind.NETWORK)) {
            // A plain IOException, or a RetrofitError of kind NETWORK whatever its cause, maps to
            // code 2.
            onRpcException(2, "网络异常，请检测网络后重试!", "", params);
        } else {
            // Anything else is logged with its stack trace and reported as code 0.
            Log.e(TAG, "ExtRpcAction", t);
            onRpcException(0, "数据异常，请重试!", "", params);
        }
    }

    public void runOnUiThread(Runnable runnable) {
        if (runnable == null) {
            return;
        }
        // The Activity's runOnUiThread runs the task at once when already on the UI thread; the
        // handler always posts it.
        if (mActivity != null) {
            mActivity.runOnUiThread(runnable);
        } else {
            handler.post(runnable);
        }
    }

    public void dismiss() {
        if (activityResponsable != null) {
            activityResponsable.dismissProgressDialog();
        }
        running = false;
    }

    public boolean isRunning() {
        return running;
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
}
