/*
 * Decides, based on the needAgreeRule and needDisProtocol flags, whether the shop must first
 * accept an agreement in a web page or can go straight to the home screen. When both flags are
 * set, the rule page comes first with a marker saying a second check is pending, and
 * onAgreementResult then opens the protocol page. When neither flag is set, HomePageActivity
 * starts and the calling Activity finishes.
 */
package com.selraro.merchant.manager;

import android.app.Activity;
import android.content.Intent;

import com.selraro.merchant.activity.app.WebviewActivity;
import com.selraro.merchant.activity.common.HomePageActivity;
import com.selraro.merchant.model.base.pub.shared.UrlShared;
import com.selraro.merchant.model.base.spec.beans.Shop;
import com.selraro.merchant.model.engine.busi.account.AccountEngine;
import com.selraro.merchant.model.result.LoginInfoResult;
import com.weldaro.phone.android.mobilesdk.common_util.ContextUtil;
import com.weldaro.phone.android.mobilesdk.common_util.db.ShareStoreHelper;
import com.tencent.matrix.trace.core.MethodBeat;

public class ReadAgreementManager {
    /**
     * Request code for the agreement pages; onAgreementResult ignores results that carry any other
     * code.
     */
    public static int requestCode = 6666;
    /**
     * Intent extra telling the agreement page that a second agreement is still pending.
     */
    public static String NEXT_CHECK_EXTRA = "IS_NEXT_CHECK";
    private static ReadAgreementManager instance;

    private ReadAgreementManager(){}

    public static ReadAgreementManager getInstance(){
        MethodBeat.i(5517);
        if(instance == null){
            synchronized (ReadAgreementManager.class){
                if(instance == null){
                    instance = new ReadAgreementManager();
                }
            }
        }
        ReadAgreementManager managerVar = instance;
        MethodBeat.o(5517);
        return managerVar;
    }

    /**
     * The flags come from the login result and are treated as false when it is null. The saved
     * shop then forces both to false unless its verified value is 5 or 10.
     */
    public void checkAgreement(Activity activity, LoginInfoResult result){
        MethodBeat.i(5518);
        if(activity == null){
            MethodBeat.o(5518);
            return;
        }
        boolean needAgreeRule = result != null ? result.needAgreeRule : false;
        boolean needDisProtocol = result != null ? result.needDisProtocol : false;
        Shop shop = AccountEngine.getSavedShop(ContextUtil.get());

        //只有认证状态为5或10的门店才需要签署协议
        if (shop.verified != 5 && shop.verified != 10) {
            needAgreeRule = false;
            needDisProtocol = false;
        }
        showAgreementOrHome(activity, needAgreeRule, needDisProtocol);
        MethodBeat.o(5518);
    }

    public void checkAgreementFromCache(Activity activity){
        MethodBeat.i(5519);
        if(activity == null){
            MethodBeat.o(5519);
            return;
        }
        // Reads the flags stored under need_agree_rule and need_dis_protocol, each defaulting to
        // false.
        boolean needAgreeRule = ShareStoreHelper.getBooleanOrDefault(activity, "need_agree_rule", false);
        boolean needDisProtocol = ShareStoreHelper.getBooleanOrDefault(activity, "need_dis_protocol", false);
        showAgreementOrHome(activity, needAgreeRule, needDisProtocol);
        MethodBeat.o(5519);
    }

    private void showAgreementOrHome(Activity activity, boolean needAgreeRule, boolean needDisProtocol) {
        MethodBeat.i(5520);
        // The rule agreement wins when both flags are set and supplies the URL and title.
        // NEXT_CHECK_EXTRA is true only when both flags are set, and back_cancelable is passed as
        // false.
        if (needAgreeRule || needDisProtocol) {
            Intent intent = new Intent(activity, WebviewActivity.class);
            String url = "";
            if (needAgreeRule) {
                url = UrlShared.getUrl(activity, "shopProtocolUrl");
            } else {
                url = UrlShared.getUrl(activity, "shopDisProtocol");
            }
            String title = needAgreeRule ? activity.getString(2131690177) : activity.getString(2131690169);
            intent.putExtra("URL", url);
            intent.putExtra("TITLE", title);
            intent.putExtra("back_cancelable", false);
            intent.putExtra(NEXT_CHECK_EXTRA, needAgreeRule && needDisProtocol);
            activity.startActivityForResult(intent, requestCode);
        } else {
            // Nothing needs to be signed, so the home screen opens and the caller finishes.
            activity.startActivity(new Intent(activity, HomePageActivity.class));
            activity.finish();
        }
        MethodBeat.o(5520);
    }

    public void onAgreementResult(Activity activity, int requestCode, int resultCode, Intent data){
        MethodBeat.i(5521);
        // Acts only on RESULT_OK with this manager's request code; any other result does nothing.
        if(Activity.RESULT_OK == resultCode && requestCode == ReadAgreementManager.requestCode){

            // Example: if the returned data carries NEXT_CHECK_EXTRA as true, only need_agree_rule
            // is removed and the protocol page opens next. If the extra is false or there is no
            // data, both stored flags are cleared and the home screen opens.
            boolean nextCheck = false;
            if (data != null) {
                nextCheck = data.getBooleanExtra(ReadAgreementManager.NEXT_CHECK_EXTRA, false);
            }
            if (nextCheck) {
                //清除本地保存的协议标记
                ShareStoreHelper.remove(activity, "need_agree_rule");
            } else {
                ShareStoreHelper.remove(activity, "need_agree_rule");
                ShareStoreHelper.remove(activity, "need_dis_protocol");
            }

            showAgreementOrHome(activity, false, nextCheck);
        }
        MethodBeat.o(5521);
    }
}
