/*
 * Wraps one DialogHelper bound to a single Activity, so an activity can show alerts, custom
 * confirm dialogs, toasts and progress dialogs through one object. Almost every public method
 * passes its arguments unchanged to the matching DialogHelper call. The helper itself adds only
 * grouped dismissal, a pause step that clears the toast, and a loop that puts space filters on
 * EditText fields. The DialogHelper is created in the constructor and reused for the helper's
 * whole lifetime, so showing and dismissing go through the same instance.
 */
package com.weldaro.phone.android.mobilesdk.framework_api.app.ui;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

import com.weldaro.phone.android.mobilesdk.common_ui.dialog.DialogHelper;
import com.weldaro.phone.android.mobilesdk.common_util.StringUtils;
import com.weldaro.phone.android.mobilesdk.framework_api.app.DwdApplication;

public class ActivityHelper {

    static final String TAG = ActivityHelper.class.getSimpleName();

    protected DwdApplication application;
    private Activity activity;


    private DialogHelper dialogHelper;


    /**
     * The cast requires the activity's Application to be a DwdApplication; any other type throws
     * ClassCastException here. The field is still null during construction, so the branch always
     * runs.
     */
    public ActivityHelper(Activity activity) {
        this.activity = activity;
        if (application == null) {
            this.application = (DwdApplication) activity.getApplication();
        }
        dialogHelper = new DialogHelper(this.activity);
    }


    /**
     * 关闭掉所有的dialog
     */
    public void dismissDialogs() {

        // The progress dialog is dismissed first, then any alert; both dismissals are requested on
        // every call.
        dialogHelper.dismissProgressDialog();
        dialogHelper.dismissAlertDialog();
    }


    public void showAlert(String title, String message, String positiveText, DialogInterface.OnClickListener positiveOnClickListener,
                          String negativeText, DialogInterface.OnClickListener negativeOnClickListener){
        dialogHelper.showAlertDialog(title,message,positiveText,positiveOnClickListener,negativeText,negativeOnClickListener);
    }

    /**
     * Same as the six-argument form, but routed to the options variant so the caller also chooses
     * whether a close button appears.
     */
    public void showAlert(String title, String message, String positiveText, DialogInterface.OnClickListener positiveOnClickListener,
                          String negativeText, DialogInterface.OnClickListener negativeOnClickListener, Boolean closeBtnShow) {
        dialogHelper.showAlertDialogWithOptions(title, message, positiveText, positiveOnClickListener, negativeText, negativeOnClickListener, closeBtnShow);
    }

    public void showCustomAlert(String title, String message, String positiveText, View.OnClickListener positiveOnClickListener,
                                String negativeText, View.OnClickListener negativeOnClickListener, Boolean closeBtnShow, Boolean pickSingleBtnDialog){
        dialogHelper.showConfirmDialog(title,message,positiveText,positiveOnClickListener,negativeText,negativeOnClickListener,closeBtnShow,pickSingleBtnDialog);
    }

    public void showToast(final String message,final int duration){
        dialogHelper.showBottomToast(message, duration);
    }

    public void showToastCenter(final String message, final int duration){
        dialogHelper.showCenterToast(message, duration);
    }

    public void showToastWithCenter(final String message,final int duration){
        dialogHelper.showCenterToastCompact(message, duration);
    }

    public void showToastWithImage(CharSequence toastText, final int duration, boolean success){
        dialogHelper.toastWithImage(toastText, duration, success);
    }

    public void showProgressDialog(String message){
        dialogHelper.showProgress(message);
    }

    public void showProgressDialog(String message,boolean isCancelable,DialogInterface.OnCancelListener cancelListener){
        // The final true is fixed for every caller of this overload and cannot be changed from
        // here.
        dialogHelper.showProgressDialog(message,isCancelable,cancelListener,true);
    }

    public void dismissProgressDialog(){
        dialogHelper.dismissProgressDialog();
    }

    public void dismissAlertDialog(){
        dialogHelper.dismissAlertDialog();
    }

    /**
     * Only the toast is dismissed here; alert and progress dialogs stay up across a pause.
     */
    public void pauseDialogs() {
        dialogHelper.dismissToast();
    }


    public void applySpaceFilter(Object... objects) {
        // A null array ends the call early; null elements inside a non-null array fail the
        // instanceof test and are skipped.
        if (objects == null){
            return;
        }
        try {
            for (Object object : objects) {
                // Objects that are not EditText are ignored. setFilters replaces the field's whole
                // filter array, so any filters set on it earlier are dropped.
                if (object instanceof EditText) {
                    EditText editText = (EditText) object;
                    editText.setFilters(StringUtils.getSpaceFilters());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public boolean isAlertShowing(){
        return dialogHelper.isAlertDialogShowing();
    }

}
