/*
 * Drives the superior-merchant flow for whichever screen is currently attached to the single
 * shared engine. attach stores the activity and rebuilds two RPC executors bound to it.
 * loadPackageList fetches packages for the current city and shop, then opens one package's web
 * page or starts a list screen. showApplyDialog confirms with the user and sends the apply
 * request; its success handler shows a toast, tells the listener set by that dialog and stores a
 * review status. attach must run before the other methods, since the activity and executors exist
 * only after it.
 */
package com.selraro.merchant.model.engine.busi.account;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.selraro.merchant.activity.account.SuperiorMerchantListActivity;
import com.selraro.merchant.activity.app.WebviewActivity;
import com.selraro.merchant.app.BaseApplication;
import com.selraro.merchant.model.base.pub.shared.UrlShared;
import com.selraro.merchant.model.base.spec.net.receivepack.SuccessResult;
import com.selraro.merchant.model.result.SuperiorMerchantPackageList;
import com.selraro.merchant.rpc.RpcExcutor;
import com.weldaro.phone.android.mobilesdk.common_util.db.ShareStoreHelper;
import com.weldaro.phone.android.mobilesdk.framework_api.app.ui.BaseActivity;
import com.tencent.matrix.trace.core.MethodBeat;

public class SuperiorMerchantEngine {

    private static SuperiorMerchantEngine instance;

    private SuperiorMerchantEngine() {}

    /**
     * Creates the instance lazily with double-checked locking. Every exit in this class pairs
     * MethodBeat.i with MethodBeat.o under the same id, so early returns repeat the o call.
     */
    public static SuperiorMerchantEngine getInstance(){
        MethodBeat.i(5839);
        if (instance == null) {
            synchronized (SuperiorMerchantEngine.class) {
                if (instance == null) {
                    instance = new SuperiorMerchantEngine();
                }
            }
        }
        SuperiorMerchantEngine superiorMerchantEngine = instance;
        MethodBeat.o(5839);
        return superiorMerchantEngine;
    }

    /**
     * Target of all toasts, dialogs and intents. It is null until attach runs, and the singleton
     * then keeps it until the next attach.
     */
    private Activity activity;

    /**
     * Clearing the listener stops a callback left by an earlier screen from firing on this
     * screen's next apply. initRpcs replaces both executors so results reach this activity.
     * Returns this for chaining, e.g. attach(a).loadPackageList().
     */
    public SuperiorMerchantEngine attach(@NonNull Activity activity){
        MethodBeat.i(5840);
        this.activity = activity;
        applyListener = null;
        initRpcs();
        SuperiorMerchantEngine superiorMerchantEngine = this;
        MethodBeat.o(5840);
        return superiorMerchantEngine;
    }

    /**
     * Set only by showApplyDialog and called after a successful apply; when null, nobody is told.
     */
    private OnApplyLisntener applyListener;
    public interface OnApplyLisntener{
        void onApplied();
    }

    private RpcExcutor<SuperiorMerchantPackageList> packageListRpc;
    private RpcExcutor<SuccessResult> applyRpc;

    /**
     * Both executors read the city and shop ids from BaseApplication when a request is sent, not
     * when it is built.
     */
    private void initRpcs() {
        MethodBeat.i(5841);
        packageListRpc = new RpcExcutor<SuperiorMerchantPackageList>(activity, 0) {
            @Override
            public void excute(Object... params) {
                MethodBeat.i(5874);
                rpcApi.getSuperiorMerchantPackgeList(
                        BaseApplication.getInstance().getCityId(),
                        BaseApplication.getInstance().getShopId(),
                        this
                );
                MethodBeat.o(5874);
            }

            @Override
            public void onRpcFinish(SuperiorMerchantPackageList superiorPackageList, Object[] tag) {
                MethodBeat.i(5877);
                handlePackageList(superiorPackageList, tag);
                MethodBeat.o(5877);
            }

            @Override
            public void onRpcException(int code, String message, Object[] tag) {
                MethodBeat.i(5876);
                super.onRpcException(code, message, tag);
                Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
                MethodBeat.o(5876);
            }

            // Base onRpcFinish runs first. With exactly one package, its id goes straight to
            // openPackageWeb. With two or more, the whole result is passed to
            // SuperiorMerchantListActivity. A null result or an empty list shows a long toast
            // instead.
            public void handlePackageList(SuperiorMerchantPackageList superiorPackageList, Object[] tag) {
                MethodBeat.i(5875);
                super.onRpcFinish(superiorPackageList, tag);

                if(superiorPackageList!=null &&
                        superiorPackageList.list!=null &&
                        superiorPackageList.list.size()>0){
                    if(superiorPackageList.list.size()==1){
                        openPackageWeb(superiorPackageList.list.get(0).id);
                    }else{
                        Intent i = new Intent(activity, SuperiorMerchantListActivity.class);
                        i.putExtra("superior_merchant_package",superiorPackageList);
                        activity.startActivity(i);
                    }
                }else {
                    Toast.makeText(activity, "暂时没有合适您的套餐", Toast.LENGTH_LONG).show();
                }
                MethodBeat.o(5875);
            }
        };

        applyRpc = new RpcExcutor<SuccessResult>(activity, 0) {
            @Override
            public void excute(Object... params) {
                MethodBeat.i(5867);
                // The package id comes in as params[0] and must be a String holding an integer;
                // for example, "12" is sent as 12. With no params nothing is sent, and parseInt
                // throws on a non-numeric String.
                if(params!=null && params.length>0){
                    rpcApi.applySuperiorMerchant(
                            BaseApplication.getInstance().getCityId(),
                            BaseApplication.getInstance().getShopId(),
                            Integer.parseInt((String)params[0]),
                            this
                    );
                }
                MethodBeat.o(5867);
            }

            @Override
            public void onRpcFinish(SuccessResult successResult, Object[] tag) {
                MethodBeat.i(5870);
                handleApplyResult(successResult, tag);
                MethodBeat.o(5870);
            }

            @Override
            public void onRpcException(int code, String message, Object[] tag) {
                MethodBeat.i(5869);
                super.onRpcException(code, message, tag);
                Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
                MethodBeat.o(5869);
            }

            // Runs in this order: base onRpcFinish, then a toast with the server text if the
            // result is non-null, then the listener, then a review status of 1. That status is
            // stored even when the result is null.
            public void handleApplyResult(SuccessResult successResult, Object[] tag) {
                MethodBeat.i(5868);
                super.onRpcFinish(successResult, tag);
                if(successResult!=null){
                    Toast.makeText(activity, successResult.successText, Toast.LENGTH_SHORT).show();
                }
                if(applyListener!=null){
                    applyListener.onApplied();
                }

                ShareStoreHelper.putInt(activity, "superior_review_status", 1);
                MethodBeat.o(5868);
            }
        };
        MethodBeat.o(5841);
    }

    /**
     * Does nothing when no activity is attached, the activity is finishing, or the id is empty.
     * The id is inserted with String.format, so the template under superiorPackageList needs a
     * format slot for it.
     */
    public void openPackageWeb(String packageId){
        MethodBeat.i(5842);
        if(activity!=null && !activity.isFinishing() && !TextUtils.isEmpty(packageId)){
            String url = String.format(UrlShared.getUrl(activity, "superiorPackageList"), packageId);
            Intent i = new Intent(activity, WebviewActivity.class);
            // REORDER_TO_FRONT brings an existing WebviewActivity forward instead of stacking a
            // second one.
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_SINGLE_TOP|Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            i.putExtra("TITLE", "优质商家");
            i.putExtra("URL", url);
            i.putExtra("webview_type_key", 11000);
            i.putExtra("superior_id", packageId);
            activity.startActivity(i);
        }
        MethodBeat.o(5842);
    }

    /**
     * Before the first attach the executor is null, so this does nothing.
     */
    public void loadPackageList(){
        MethodBeat.i(5843);
        if(packageListRpc!=null){
            packageListRpc.start();
        }
        MethodBeat.o(5843);
    }

    /**
     * Returns before storing the listener when no activity is attached. The attached activity must
     * be a BaseActivity, because the cast below is unchecked.
     */
    public void showApplyDialog(final String packageId,
                                String desc,
                                OnApplyLisntener listener){
        MethodBeat.i(5845);
        if(activity==null){
            MethodBeat.o(5845);
            return;
        }

        this.applyListener = listener;
        ((BaseActivity)activity).customAlert(
                "开通优质商家", desc,
                activity.getResources().getString(2131689964),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MethodBeat.i(5873);
                        // The confirm handler only starts the request; success is reported through
                        // the listener stored above.
                        applyRpc.start(packageId);
                        MethodBeat.o(5873);
                    }
                },
                activity.getResources().getString(2131689549),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MethodBeat.i(5847);
                        ((BaseActivity)activity).dismissAlertDialog();
                        MethodBeat.o(5847);
                    }
                },
                true
        );
        MethodBeat.o(5845);
    }
}
