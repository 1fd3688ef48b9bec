/*
 * Runs a multipart upload off the main thread and delivers the outcome as a Handler message.
 * onPreExecute shows a progress dialog on the activity, and doInBackground passes the task's
 * parameters to upload, which posts them through UploadClient and parses the JSON reply into a
 * CommonResult. onPostExecute hands that result, or null on any failure, to handleResult, which
 * closes the dialog, shows a toast and always sends one Message. Subclasses can override upload,
 * handleResult and updateProgress to change each stage.
 */
package com.weldaro.phone.android.mobilesdk.common_rpc.http;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.weldaro.phone.android.mobilesdk.common_rpc.NetworkException;
import com.weldaro.phone.android.mobilesdk.common_util.JsonUtils;
import com.weldaro.phone.android.mobilesdk.framework_api.app.DwdApplication;
import com.weldaro.phone.android.mobilesdk.framework_api.app.ui.ActivityResponsable;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.matrix.trace.core.MethodBeat;

import java.io.File;
import java.util.Map;

public class UploadTask extends AsyncTask {

    /**
     * 上传类型，为5时不显示进度框和提示
     */
    private int type;

    /**
     * Receives the single result message from handleResult, which uses it without a null check, so
     * it must be set before the task finishes.
     */
    private Handler handler;

    /**
     * Optional; when null the dialog and toasts are skipped but the result message is still sent.
     */
    private ActivityResponsable activity;

    /**
     * message on progress dialog.
     */
    private String progressMessage;

    /**
     * Runs on a worker thread; whatever upload returns, including null, becomes the argument of
     * onPostExecute.
     */
    @Override
    protected Object doInBackground(Object[] params) {
        MethodBeat.i(32760);
        CommonResult commonResult = upload(params);
        MethodBeat.o(32760);
        return commonResult;
    }

    /**
     * Runs on the main thread, so handleResult may touch the activity's UI.
     */
    @Override
    protected void onPostExecute(Object result) {
        MethodBeat.i(32759);
        handleResult((CommonResult)result);
        MethodBeat.o(32759);
    }

    /**
     * 执行进度
     */
    @Override
    protected void onProgressUpdate(Object[] values) {
        MethodBeat.i(32758);
        updateProgress((Integer[])values);
        MethodBeat.o(32758);
    }

    /**
     * 进度回调，默认不处理
     */
    protected void updateProgress(Integer... progress){
    }

    /**
     * 上传服务器
     * @return 解析后的结果，失败时返回null
     */
    protected CommonResult upload(Object... params){
        MethodBeat.i(32755);
        String result = null;
        CommonResult common = null;
        try {
            // params must hold exactly this order: the String map, the File map, then a String. A short or
            // mistyped array throws here, and the catch below turns that into a null result.
            result = UploadClient.uploadMultipart((Map<String, String>) params[0],
                    (Map<String, File>) params[1], (String)params[2]);
            // A reply that is not valid JSON for CommonResult throws here and is handled by the
            // catch below.
            common = JsonUtils.fromJson(result, CommonResult.class);
        } catch (Exception e) {
            // Every exception is reported to Bugly as a NetworkException carrying its message, and
            // common is left null, which handleResult treats as a failure.
            CrashReport.postCatchedException(NetworkException.createNetworkException(DwdApplication.getInstance(),
                    e.getMessage()));
        }
        MethodBeat.o(32755);
        return common;
    }

    /**
     * 处理结果
     */
    protected void handleResult(CommonResult common){
        MethodBeat.i(32756);
        // The message is sent in every case below, so the handler learns of both success and
        // failure.
        Message message = Message.obtain();
        if (type != 5){
            if (activity != null) {
                activity.dismissProgressDialog();
            }
            if (common != null){
               // Success needs status 1 and non-null data; data is cast to String and stored under
               // both keys.
               if (common.status == 1 && common.data != null ) {
                   Bundle bundle = new Bundle();
                   bundle.putString("httpImgUrl", (String) common.data);
                   bundle.putString("httpImgBackUrl", (String) common.data);
                   message.setData(bundle);
                   if (activity != null) {
                       activity.toast("上传成功", Toast.LENGTH_SHORT);
                   }
               } else {
                   // msg takes precedence over errorMsg; if both are empty no toast appears, yet
                   // the failure is still reported below.
                   if (activity != null && !TextUtils.isEmpty(common.msg)) {
                       activity.toast(common.msg, Toast.LENGTH_LONG);
                   } else if(activity != null && !TextUtils.isEmpty(common.errorMsg)) {
                       activity.toast(common.errorMsg, Toast.LENGTH_LONG);
                   }
                   CrashReport.postCatchedException(NetworkException.createNetworkException(DwdApplication.getInstance(),
                           common.toString()));
                }
            }
        }
        message.arg1 = 101;
        // The flag repeats the success test above but runs whatever the type, so even type 5
        // callers get it; for example status 1 with null data gives false.
        if (common != null) {
            if (common.data != null && common.status == 1) {
                message.obj = true;
            } else {
                message.obj = false;
            }
        } else {
            message.obj = false;
        }
        // arg2 carries the upload type so the handler can tell callers apart.
        message.arg2 = type;
        handler.sendMessage(message);
        MethodBeat.o(32756);
    }


    @Override
    protected void onPreExecute() {
        // Runs on the main thread before doInBackground; a null or empty progressMessage falls
        // back to the default text.
        MethodBeat.i(32757);
        if (activity != null && type != 5){
            if (TextUtils.isEmpty(progressMessage)) {
                activity.showProgressDialog("上传中...");
            } else {
                activity.showProgressDialog(progressMessage);
            }
        }
        MethodBeat.o(32757);
    }



}
