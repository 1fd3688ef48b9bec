/*
 * Base activity that implements ActivityResponsable by passing every dialog, alert and toast
 * request to an ActivityHelper created in onCreate. It also reports pause and resume to
 * MobclickAgent and dismisses the progress dialog on pause and destroy. It closes helper dialogs
 * on finish and routes the back key to onBackAction. The helper exists only after onCreate, so the
 * dialog and toast methods must not be called earlier.
 */
package com.selraro.merchant.activity.base;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.selraro.merchant.app.BaseApplication;
import com.weldaro.phone.android.mobilesdk.framework_api.app.ui.ActivityHelper;
import com.weldaro.phone.android.mobilesdk.framework_api.app.ui.ActivityResponsable;
import com.weldaro.phone.android.mobilesdk.framework_api.app.ui.BaseActivity;
import com.tencent.matrix.trace.core.MethodBeat;
import com.umeng.analytics.MobclickAgent;

public class FragmentActivityDwd extends BaseActivity implements ActivityResponsable {

    static final String TAG;

    static {
        MethodBeat.i(4892);
        // Holds the simple name of FragmentActivity, not of this class or a subclass.
        TAG = FragmentActivity.class.getSimpleName();
        MethodBeat.o(4892);
    }

    public FragmentActivityDwd self = this;
    public BaseApplication app = null;
    private ActivityHelper helper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        MethodBeat.i(4866);
        super.onCreate(savedInstanceState);
        helper = new ActivityHelper(this);
        app = BaseApplication.getInstance();
        // self is already this from construction, so this branch matters only if something set it
        // to null.
        if (self == null) {
            self = this;
        }
        MethodBeat.o(4866);
    }

    protected void initViews() {
    }

    protected void initData() {
    }

    @Override
    public void finish() {
        MethodBeat.i(4867);
        // finish may run before onCreate created the helper, hence the null check; its dialogs
        // close before the activity does.
        if (null != helper) {
            helper.dismissDialogs();
        }
        super.finish();
        MethodBeat.o(4867);
    }

    @Override
    protected void onDestroy() {
        MethodBeat.i(4868);
        // Dismissed before super.onDestroy so no progress dialog stays up once the activity goes
        // away.
        dismissProgressDialog();
        super.onDestroy();
        MethodBeat.o(4868);
    }

    @Override
    protected void onPause() {
        MethodBeat.i(4870);
        // A progress dialog is dropped whenever the screen leaves the foreground and is not shown
        // again on resume.
        dismissProgressDialog();
        super.onPause();
        MobclickAgent.onPause(this);
        MethodBeat.o(4870);
    }

    @Override
    protected void onRestart() {
        MethodBeat.i(4871);
        super.onRestart();
        MethodBeat.o(4871);
    }

    @Override
    protected void onResume() {
        MethodBeat.i(4872);
        super.onResume();
        MobclickAgent.onResume(this);
        MethodBeat.o(4872);
    }

    @Override
    protected void onStart() {
        MethodBeat.i(4873);
        super.onStart();
        MethodBeat.o(4873);
    }

    @Override
    protected void onStop() {
        MethodBeat.i(4874);
        super.onStop();
        MethodBeat.o(4874);
    }

    @Override
    public void onBackPressed() {
        MethodBeat.i(4875);
        // Back does nothing unless a subclass overrides onBackAction; super.onBackPressed is never
        // called.
        onBackAction();
        MethodBeat.o(4875);
    }

    protected void onBackAction() {
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        MethodBeat.at(this, hasFocus);
    }

    /**************************************实现提示框（ActivityRespondable接口）**********************************/
    @Override
    public void showProgressDialog(String message) {
        MethodBeat.i(4882);
        helper.showProgressDialog(message);
        MethodBeat.o(4882);
    }

    @Override
    public void showProgressDialog(String message, boolean cancelabe, DialogInterface.OnCancelListener onCanceled) {
        MethodBeat.i(4883);
        // cancelabe and onCanceled pass straight to the helper.
        helper.showProgressDialog(message, cancelabe, onCanceled);
        MethodBeat.o(4883);
    }

    @Override
    public void alert(String title, String content, String btn1Name, DialogInterface.OnClickListener listener1, String btn2Name, DialogInterface.OnClickListener listener2) {
        MethodBeat.i(4884);
        helper.showAlert(title, content,
                btn1Name, listener1,
                btn2Name, listener2);
        MethodBeat.o(4884);
    }

    @Override
    public void alert(String title, String content, String btn1Name, DialogInterface.OnClickListener listener1, String btn2Name, DialogInterface.OnClickListener listener2, Boolean cancelable) {
        MethodBeat.i(4885);
        helper.showAlert(title, content,
                btn1Name, listener1,
                btn2Name, listener2,
                cancelable);
        MethodBeat.o(4885);
    }

    @Override
    public void customAlert(String title, String content, String btn1Text, View.OnClickListener listener1, String btn2Text, View.OnClickListener listener2, Boolean cancelable) {
        MethodBeat.i(4886);
        helper.showCustomAlert(title, content,
                btn1Text, listener1,
                btn2Text, listener2,
                false, cancelable);
        MethodBeat.o(4886);
    }

    @Override
    public void customAlert(String content, String btn1Text, View.OnClickListener listener1, String btn2Text, View.OnClickListener listener2, Boolean cancelable) {
        MethodBeat.i(4887);
        // Same as the longer overload, with a null title.
        helper.showCustomAlert(null, content,
                btn1Text, listener1,
                btn2Text, listener2,
                false, cancelable);
        MethodBeat.o(4887);
    }

    @Override
    public void toast(String msg, int duration) {
        MethodBeat.i(4888);
        helper.showToast(msg, duration);
        MethodBeat.o(4888);
    }

    @Override
    public void dismissProgressDialog() {
        MethodBeat.i(4889);
        helper.dismissProgressDialog();
        MethodBeat.o(4889);
    }

    @Override
    public void dismissAlertDialog() {
        MethodBeat.i(4890);
        helper.dismissAlertDialog();
        MethodBeat.o(4890);
    }

    @Override
    public boolean isAlertShowing() {
        MethodBeat.i(4891);
        boolean flag = helper.isAlertShowing();
        MethodBeat.o(4891);
        return flag;
    }
}
