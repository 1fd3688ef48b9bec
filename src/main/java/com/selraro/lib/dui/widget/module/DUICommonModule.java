/*
 * Gives Weex script native progress dialogs, alert dialogs and image toasts, each shown through a
 * DialogHelper built on the instance's Activity context. showProgress, dismissProgress and the two
 * toast methods share one lazily created dialogHelper field, so a dismiss reaches a dialog shown
 * earlier through the same module. alert builds its own helper on every call. No method shows
 * anything when the context is not an Activity.
 */
package com.selraro.lib.dui.widget.module;

import android.app.Activity;
import android.content.DialogInterface;

import com.alibaba.fastjson.JSONObject;
import com.weldaro.phone.android.mobilesdk.common_ui.dialog.DialogHelper;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;
import com.tencent.matrix.trace.core.MethodBeat;

import java.util.Map;

/**
 * 通用模块
 */

public class DUICommonModule extends WXModule {

  /**
   * Created on first use and reused afterwards. It is built on whichever Activity was the context
   * at that first call.
   */
  DialogHelper dialogHelper;

  @JSMethod(uiThread = true)
  public void showProgress(Map<String, Object> datas) {
    MethodBeat.i(50902);
    if ( mWXSDKInstance.getContext() instanceof Activity ) {
      if ( dialogHelper == null ) {
        dialogHelper = new DialogHelper((Activity) mWXSDKInstance.getContext());
      }
      // fastjson's getString returns null for a missing "msg" key, and that null is passed to
      // showProgress.
      JSONObject params = new JSONObject(datas);
      String msg = params.getString("msg");
      dialogHelper.showProgress(msg);
    }
    MethodBeat.o(50902);
  }

  @JSMethod(uiThread = true)
  public void dismissProgress(Map<String, Object> datas) {
    MethodBeat.i(50903);
    if ( mWXSDKInstance.getContext() instanceof Activity ) {
      if ( dialogHelper == null ) {
        dialogHelper = new DialogHelper((Activity) mWXSDKInstance.getContext());
      }
      // When no helper exists yet, this creates a new one just to call dismissProgressDialog on
      // it.
      dialogHelper.dismissProgressDialog();
    }
    MethodBeat.o(50903);
  }

  @JSMethod(uiThread = true)
  public void alert(Map<String, Object> datas, final JSCallback callback) {
    MethodBeat.i(50904);
    JSONObject options = new JSONObject(datas);
    String title = options.getString("title");
    String msg = options.getString("msg");
    String positive = options.getString("positive");
    String negative = options.getString("negative");
    // getBooleanValue gives false for a missing key, so by default touching outside the dialog
    // does not cancel it.
    boolean onTouchOutsideCancel = options.getBooleanValue("onTouchOutsideCancel");

    if ( mWXSDKInstance.getContext() instanceof Activity ) {
      // This local helper shadows the field, so alerts share no helper with progress dialogs or
      // toasts.
      DialogHelper dialogHelper = new DialogHelper((Activity) mWXSDKInstance.getContext());
      dialogHelper.showAlertDialogWithOptions(title,
              msg,
              positive,
              new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                  MethodBeat.i(50900);
                  if ( callback != null ) {
                    JSONObject json = new JSONObject();
                    json.put("data","confirm");
                    // A plain invoke sends exactly one result per alert, "confirm" or "cancel".
                    callback.invoke(json);
                  }
                  MethodBeat.o(50900);
                }
              },
              negative,
              new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                  MethodBeat.i(50901);
                  if ( callback != null ) {
                    JSONObject json = new JSONObject();
                    json.put("data","cancel");
                    callback.invoke(json);
                  }

                  MethodBeat.o(50901);
                }
              },
              onTouchOutsideCancel);
    }
    MethodBeat.o(50904);

  }


  @JSMethod(uiThread = true)
  public void toastWithImage(Map<String, Object> datas) {
    MethodBeat.i(50905);
    // Unlike showProgress, a null map returns early here.
    if ( datas == null ) {
      MethodBeat.o(50905);
      return;
    }
    if ( mWXSDKInstance.getContext() instanceof Activity ) {
      if ( dialogHelper == null ) {
        dialogHelper = new DialogHelper((Activity) mWXSDKInstance.getContext());
      }
      JSONObject params = new JSONObject(datas);
      String msg = params.getString("msg");
      // Identical to toastWithImageError except that the last argument is true here and false
      // there.
      dialogHelper.toastWithImage(msg, 0, true);
    }
    MethodBeat.o(50905);
  }

  @JSMethod(uiThread = true)
  public void toastWithImageError(Map<String, Object> datas) {
    MethodBeat.i(50906);
    if ( datas == null ) {
      MethodBeat.o(50906);
      return;
    }
    if ( mWXSDKInstance.getContext() instanceof Activity ) {
      if ( dialogHelper == null ) {
        dialogHelper = new DialogHelper((Activity) mWXSDKInstance.getContext());
      }
      JSONObject params = new JSONObject(datas);
      String msg = params.getString("msg");
      dialogHelper.toastWithImage(msg, 0, false);
    }
    MethodBeat.o(50906);

  }

}
