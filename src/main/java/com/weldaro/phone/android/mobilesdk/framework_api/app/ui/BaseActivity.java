/*
 * Base activity that owns an ActivityHelper and exposes its alert, toast, progress and
 * input-filter calls as short methods for subclasses. The helper is built in onCreate, so every
 * forwarding method assumes onCreate has already run; only finish checks for null. Lifecycle
 * callbacks tie dialog cleanup to the activity: onPause clears the toast, finish dismisses every
 * dialog, and onDestroy dismisses the progress dialog. The class also tracks whether the activity
 * is in the foreground and reads an event id from the application once, at creation.
 */
package com.weldaro.phone.android.mobilesdk.framework_api.app.ui;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.weldaro.phone.android.mobilesdk.framework_api.app.DwdApplication;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

/**
 * 统一处理的Activity
 *
 */
public abstract class BaseActivity extends RxAppCompatActivity implements ActivityResponsable {

    static final String TAG = "BaseActivity";
    //标识是否为当前Activity
    private boolean isFront = false;
    private ActivityHelper mActivityHelper;
    /**
     * Holds 0 until initWeexEventId runs in onCreate, and stays 0 if reading it from the
     * application throws.
     */
    private int weexEventId;

    /**
     * True from onResume until onPause; it starts false, so it is false before the first resume.
     */
    public boolean isFront() {
        return isFront;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Every forwarding method below dereferences this field, so none of them may be called
        // before this line runs.
        mActivityHelper = new ActivityHelper(this);
        initWeexEventId();
    }

    @Override
    protected void onResume() {
        super.onResume();
        isFront = true;

    }

    @Override
    public void finish() {
        // The null check covers finish being called before onCreate has created the helper.
        if (mActivityHelper != null){
            mActivityHelper.dismissDialogs();
        }
        super.finish();
    }

    /**
     * 显示提示Dialog
     * 参数为空，设为null
     *
     */
    public void alert(String title, String message, String positiveText, DialogInterface.OnClickListener positiveOnClickListener,
                      String negativeText, DialogInterface.OnClickListener negativeOnClickListener) {
        mActivityHelper.showAlert(title,message,positiveText,positiveOnClickListener,negativeText,negativeOnClickListener);
    }


    /**
     * 显示提示Dialog closeBtnShow 是否显示关闭按钮
     * 参数为空，设为null
     */
    public void alert(String title, String message, String positiveText, DialogInterface.OnClickListener positiveOnClickListener,
                      String negativeText, DialogInterface.OnClickListener negativeOnClickListener, Boolean closeBtnShow) {
        mActivityHelper.showAlert(title,message,positiveText,positiveOnClickListener,negativeText,negativeOnClickListener,closeBtnShow);
    }

    /**
     * 不带标题，自定义Dialog
     *
     * @param message                 消息Message文本展示
     * @param positiveText            确定按钮展示文本
     * @param positiveOnClickListener 点击确定事件监听
     * @param negativeText            取消按钮展示文本
     * @param negativeOnClickListener 点击取消按钮监听
     * @param pickSingleBtnDialog            是否只有单个按钮标识
     */
    public void customAlert(String message, String positiveText, View.OnClickListener positiveOnClickListener, String negativeText, View.OnClickListener negativeOnClickListener, Boolean pickSingleBtnDialog) {
        // This overload passes a null title and fixes closeBtnShow at false; besides texts and
        // listeners, only the single-button flag is up to the caller.
        mActivityHelper.showCustomAlert(null, message, positiveText,positiveOnClickListener,negativeText,negativeOnClickListener,false,pickSingleBtnDialog);
    }

    /**
     * 自定义Dialog
     *
     * @param title                   message中的标题
     * @param message                 message中的内容
     * @param positiveText            确定按钮展示文本
     * @param positiveOnClickListener 点击确定事件监听
     * @param negativeText            取消按钮展示文本
     * @param negativeOnClickListener 点击取消按钮监听
     * @param pickSingleBtnDialog            是否只有单个按钮标识
     */
    public void customAlert(String title, String message, String positiveText, View.OnClickListener positiveOnClickListener, String negativeText,
                            View.OnClickListener negativeOnClickListener, Boolean pickSingleBtnDialog) {
        // closeBtnShow is fixed at false here too.
        mActivityHelper.showCustomAlert(title,message,positiveText,positiveOnClickListener,negativeText,negativeOnClickListener,false,pickSingleBtnDialog);
    }

    /**
     * @param message 消息内容
     */
    @Override
    public void toast(String message,int duration) {
        mActivityHelper.showToast(message,duration);
    }

    /**
     * Duration is fixed at Toast.LENGTH_LONG.
     */
    public void toastCenter(final String message) {
        mActivityHelper.showToastCenter(message,Toast.LENGTH_LONG);
    }

    public void toastWithCenter(final String message,final int duration){
        mActivityHelper.showToastWithCenter(message,duration);
    }

    /**
     * @param message 消息内容
     */
    public void toast(String message) {
        // Uses Toast.LENGTH_LONG and goes through the overridable toast(String,int), so a subclass
        // override of that method also applies here.
        this.toast(message, Toast.LENGTH_LONG);
    }

    public void toastWithImage(final CharSequence toastText,int duration) {
        // true selects the success variant of the image toast; toastWithFailedImage passes false.
        mActivityHelper.showToastWithImage(toastText,duration,true);
    }

    public void toastWithFailedImage(final String toastText,int duration) {
        mActivityHelper.showToastWithImage(toastText,duration,false);
    }

    /**
     * 显示进度条提示
     *
     * @param message 消息内容
     */
    @Override
    public void showProgressDialog(String message) {
        mActivityHelper.showProgressDialog(message);
    }

    public void showProgressDialog(String message, boolean cancelable, DialogInterface.OnCancelListener canceListener) {
        mActivityHelper.showProgressDialog(message,cancelable,canceListener);
    }

    /**
     * 关闭进度条提示
     */
    @Override
    public void dismissProgressDialog() {
        mActivityHelper.dismissProgressDialog();
    }

    public void dismissAlertDialog(){
        mActivityHelper.dismissAlertDialog();
    }

    /**
     * onDestroy中去销毁ProgressDialog
     */
    @Override
    protected void onDestroy() {
        // Only the progress dialog is dismissed here; alerts are dismissed in finish.
        dismissProgressDialog();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        // The toast is cleared before super.onPause, and isFront turns false only afterwards, so
        // it still reads true while the superclass pauses.
        mActivityHelper.pauseDialogs();
        super.onPause();
        isFront = false;
    }

    public void spaceFilter(Object... objects) {
        // Passes the varargs array as is; applySpaceFilter handles null arrays and skips objects
        // that are not EditText.
        mActivityHelper.applySpaceFilter(objects);
    }

    public boolean isAlertShowing(){
        return mActivityHelper.isAlertShowing();
    }

    private void initWeexEventId() {
        try {
            // Read once per activity instance. Any exception, including one from getInstance, is
            // printed and leaves the id at 0.
            weexEventId = DwdApplication.getInstance().getWeexEventAddId();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public int getWeexEventId() {
        return weexEventId;
    }

    public boolean isActive(){
        // Returns false once finish has been called or the system is finishing the activity, even
        // though onDestroy may not have run yet.
        return !isFinishing();
    }


}
