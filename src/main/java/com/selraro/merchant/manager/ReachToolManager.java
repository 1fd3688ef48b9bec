/*
 * Fetches promotion data for a given reach type and turns it into UI: a popup image screen, a
 * yellow notice bar or a rotating image banner. Each instance owns one RPC executor and keeps one
 * current listener and reach type, and every load method overwrites both before calling start, so
 * only the latest listener receives a reply. A failed request notifies onEmpty and is retried with
 * the same reach type until three failures in a row, and a finished request resets that count.
 * Clicks are routed by URL prefix or paramType to web pages, router links or in-app screens.
 */
package com.selraro.merchant.manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.selraro.merchant.activity.account.PrivilegeActivity;
import com.selraro.merchant.activity.app.AdImageActivity;
import com.selraro.merchant.activity.app.WebviewActivity;
import com.selraro.merchant.activity.financial.CouponActivity;
import com.selraro.merchant.activity.financial.RechargeActivity;
import com.selraro.merchant.app.BaseApplication;
import com.selraro.merchant.dialog.CouponAndLevelDialog;
import com.selraro.merchant.model.result.ReachToolItem;
import com.selraro.merchant.model.result.ReachToolResult;
import com.selraro.merchant.rpc.api.RpcExcutorV2;
import com.selraro.merchant.widget.YellowBar;
import com.weldaro.drouter.routecenter.DRouter;
import com.weldaro.phone.android.mobilesdk.common_util.CollectionUtil;
import com.weldaro.phone.android.mobilesdk.common_util.DateUtil;
import com.weldaro.phone.android.mobilesdk.common_util.LifecycleUtils;
import com.weldaro.phone.android.mobilesdk.common_util.db.ShareStoreHelper;
import com.weldaro.phone.android.mobilesdk.framework_api.app.ActivityStack;
import com.tencent.matrix.trace.core.MethodBeat;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

/**
 * 触达工具支持的管理器
 * 封装触达工具请求接口以及通用的触达工具处理
 */
public class ReachToolManager {


    /**
     * Source-only annotation with no members, so it has no effect at runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface AdType{}

    /**
     * Created once in the constructor and reused by every load and retry of this instance.
     */
    private RpcExcutorV2<ReachToolResult> rpcExecutor;
    /**
     * Current receiver of replies. Each load method replaces it, so a reply to an earlier request
     * is delivered to the newest listener.
     */
    private OnReachToolListener listener;
    /**
     * Kept so that a retry repeats the last requested type.
     */
    private int reachType;
    /**
     * Count of failures in a row, reset to 0 whenever a request finishes.
     */
    private int retryCount = 0;

    public ReachToolManager(@NonNull Activity activity){
        MethodBeat.i(5538);
        initRpcExecutor(activity);
        MethodBeat.o(5538);
    }

    private void initRpcExecutor(@NonNull Activity activity){
        MethodBeat.i(5539);
        // start(type) passes the type through as params[0], which excute casts to Integer and
        // sends along with the app's current city and shop ids.
        rpcExecutor = new RpcExcutorV2<ReachToolResult>(activity, 0) {
            @Override
            public void onRpcFinish(ReachToolResult result, Object[] params) {
                MethodBeat.i(5616);
                onReachToolLoaded(result, params);
                MethodBeat.o(5616);
            }

            @Override
            public Call<ReachToolResult> excute(Object... params) {
                MethodBeat.i(5613);
                Call<ReachToolResult> call = rpcApiV2.getReachAdsInfo(
                        BaseApplication.getInstance().getCityId(),
                        BaseApplication.getInstance().getShopId(),
                        (Integer) params[0]);
                MethodBeat.o(5613);
                return call;
            }

            public void onReachToolLoaded(ReachToolResult result, Object... params) {
                MethodBeat.i(5614);
                // The base handling runs first, then the retry count is cleared before the
                // listener is told. A null result goes to onEmpty instead of onResult.
                super.onRpcFinish(result, params);
                ReachToolManager.this.retryCount = 0;
                if (ReachToolManager.this.listener != null) {
                    if (result != null) {
                        ReachToolManager.this.listener.onResult(result);
                    } else {
                        ReachToolManager.this.listener.onEmpty();
                    }
                }
                MethodBeat.o(5614);
            }

            @Override
            public void onRpcException(int errorCode, String errorMsg, String errorDetail, Object... params) {
                MethodBeat.i(5615);
                // Retry example: the first failure sets the count to 1 and restarts, the second
                // sets it to 2 and restarts, and the third sets it to 3 and stops, so at most
                // three requests run in a row. onEmpty is sent on every failure, including
                // failures that are retried.
                super.onRpcException(errorCode, errorMsg, errorDetail, params);
                if (ReachToolManager.this.listener != null) {
                    ReachToolManager.this.listener.onEmpty();
                }
                //失败后最多重试到第三次
                ReachToolManager.this.retryCount++;
                if (ReachToolManager.this.retryCount < 3) {
                    ReachToolManager.this.rpcExecutor.start(ReachToolManager.this.reachType);
                }
                MethodBeat.o(5615);
            }
        };
        // No progress dialog is shown for any request made by this executor.
        rpcExecutor.setShowProgressDialog(false);
        MethodBeat.o(5539);
    }

    /**
     * Same as loading with a null listener, so the popup logic in the wrapper still runs.
     */
    public void loadReachTool(int reachType) {
        MethodBeat.i(5540);
        loadReachToolWithListener(reachType, null);
        MethodBeat.o(5540);
    }

    public void loadReachToolWithListener(int reachType,final OnReachToolListener listener) {
        MethodBeat.i(5541);
        this.reachType = reachType;

        // Wraps the caller's listener so that the popup decision runs before the caller is
        // notified; the caller's listener may be null.
        this.listener = new OnReachToolListener() {
            @Override
            public void onResult(ReachToolResult result) {
                MethodBeat.i(5654);

                // The popup starts from the Activity currently on top of ActivityStack, not from
                // the Activity given to the constructor.
                Context context = ActivityStack.getInstance().getCurrentActivity();
                if(context != null && result != null &&
                        CollectionUtil.isNotEmpty(result.bannerList)){
                    ReachToolItem rt = result.bannerList.get(0);
                    // Only the first banner is considered. No popup is shown when that banner is
                    // null, when its appearType is 3 and a flag for today's date plus its bannerId
                    // is already stored, or when CouponAndLevelDialog is open. Other appearType
                    // values are never limited here.
                    if (rt == null || (rt.appearType == 3 ?
                            ShareStoreHelper.getBooleanOrDefault(context, DateUtil.getCurrentDate()+"_"+rt.bannerId, false) : false)
                            || BaseApplication.getInstance().isActivityOpen(CouponAndLevelDialog.class.getName())) {
                        //条件不满足或CouponAndLevelDialog已打开时不弹出触达弹窗
                    } else {
                        Intent intent = new Intent(context, AdImageActivity.class);
                        intent.putExtra("reach_tool_item", rt);
                        context.startActivity(intent);
                        // appearType 3 is shown at most once a day per banner. The key is the
                        // current date, an underscore and the bannerId, and it is set true after
                        // the popup starts.
                        if (rt.appearType == 3) {
                            ShareStoreHelper.putBoolean(context, DateUtil.getCurrentDate() + "_" + rt.bannerId, true);
                        }
                        SpiderLogAgent.logPopupExposure(context, result);
                    }
                }

                // The caller is notified whether or not a popup was shown.
                if(listener != null){
                    listener.onResult(result);
                }

                MethodBeat.o(5654);
            }

            @Override
            public void onEmpty() {
                MethodBeat.i(5655);
                if (listener != null){
                    listener.onEmpty();
                }
                MethodBeat.o(5655);
            }
        };

        rpcExecutor.start(reachType);
        MethodBeat.o(5541);
    }

    /**
     * Returns without requesting anything when yellowBar is null.
     */
    public void bindYellowBar(final int reachType, final YellowBar yellowBar){
        MethodBeat.i(5542);
        if (yellowBar == null) {
            MethodBeat.o(5542);
            return;
        }

        this.reachType = reachType;

        this.listener = new OnReachToolListener() {
            @Override
            public void onResult(ReachToolResult result) {
                MethodBeat.i(5617);

                // An empty list hides the bar. Otherwise only the first item sets the bar's
                // message, appear strategy and click handling.
                if (CollectionUtil.isEmpty(result.bannerList)) {
                    yellowBar.setVisibility(View.GONE);
                    MethodBeat.o(5617);
                    return;
                }

                final ReachToolItem item = result.bannerList.get(0);
                yellowBar.setAppearStrategy(item.appearType,
                        item.message, item.bannerId);
                yellowBar.setYellowBarListener(new YellowBar.YellowBarListener() {
                    @Override
                    public void onBarClick() {
                        MethodBeat.i(5528);
                        handleBannerClick(yellowBar.getContext(), reachType, item);
                        MethodBeat.o(5528);
                    }
                });

                // Exposure is logged only when setAppearStrategy has left the bar visible.
                if(yellowBar.getVisibility() == View.VISIBLE){
                    SpiderLogAgent.logExposure(yellowBar.getContext(), result);
                }

                MethodBeat.o(5617);
            }

            // A failure leaves the bar in whatever state it already has.
            @Override
            public void onEmpty() {

            }
        };

        rpcExecutor.start(reachType);
        MethodBeat.o(5542);
    }

    /**
     * Requests reach type 10 and hands the caller's listener the raw reply, so no popup or bar
     * handling runs.
     */
    public void loadDefaultReachTool(OnReachToolListener listener) {
        MethodBeat.i(5543);
        this.listener = listener;

        reachType = 10;
        rpcExecutor.start(reachType);

        MethodBeat.o(5543);
    }


    /**
     * Same as loadDefaultReachTool but for any type; the listener gets raw replies without the
     * popup wrapper.
     */
    public void reloadReachTool(int reachType, OnReachToolListener listener) {
        MethodBeat.i(5544);
        this.listener = listener;

        this.reachType = reachType;
        rpcExecutor.start(reachType);

        MethodBeat.o(5544);
    }

    /**
     * Logging depends on reachType: 1, 3, 4 and 7 log a click, 2 and 8 log an alternate click, and
     * any other type logs nothing. Then a non-empty url decides the navigation, and paramType
     * chooses an in-app screen only when url is empty.
     */
    public void handleBannerClick(@NonNull Context context, int reachType, ReachToolItem item) {
        MethodBeat.i(5545);
        if (item == null || context == null) {
            MethodBeat.o(5545);
            return;
        }

        if (reachType == 1 || reachType == 3 ||
                reachType == 4 || reachType == 7) {
            SpiderLogAgent.logClick(context, item.bannerId);
        } else if (reachType == 2 || reachType == 8) {
            SpiderLogAgent.logAlternateClick(context, item.bannerId);
        }

        if (!TextUtils.isEmpty(item.url)) {
             // A url starting with http opens in WebviewActivity and one starting with dwd goes
             // through DRouter; any other non-empty url does nothing.
             if (item.url.startsWith("http") || item.url.startsWith("https")) {
                 //打开webview
                 Intent intent = new Intent(context, WebviewActivity.class);
                 intent.putExtra("URL", item.url);
                 context.startActivity(intent);
            } else if (item.url.startsWith("dwd")) {
                 DRouter.with(context).load(Uri.parse(item.url)).launch();
             }

        } else {
            //端内跳转协议还各种跳转
            if (item.paramType == 1) {
                 context.startActivity(new Intent(context, RechargeActivity.class));
            }
            if (item.paramType == 2) {
                 Intent intent = new Intent();
                 intent.setClass(context, CouponActivity.class);
                 intent.putExtra("COUPON_FROM_TYPE", 1);
                 context.startActivity(intent);
            }
            if (item.paramType == 3) {
                 Intent intent = new Intent();
                 intent.setClass(context, PrivilegeActivity.class);
                 context.startActivity(intent);
            }
        }
        MethodBeat.o(5545);
    }

    /**
     * Optional hooks for showBannerWithListener. Both methods do nothing by default, so callers
     * override only the ones they need.
     */
    public static class OnReachToolViewListener {
        //回调
        protected void onResultReceived(ReachToolResult result){

        }

        protected void onItemClick(ReachToolItem item){

        }
    }

    /**
     * onResult receives non-null replies, while onEmpty covers null replies and every failed
     * request.
     */
    public interface OnReachToolListener {
        //回调
        void onResult(ReachToolResult result);

        void onEmpty();
    }

    public static void showBanner(int reachType, Banner banner){
        MethodBeat.i(5546);
        showBannerWithListener(reachType, banner, null);
        MethodBeat.o(5546);
    }

    /**
     * Sets a Glide-based image loader, then creates a new ReachToolManager from the banner's
     * context, which must be an Activity for the cast to succeed. Clicks always log first, then
     * call the listener, then navigate: a dwd URL goes through DRouter and any other non-empty URL
     * opens in WebviewActivity.
     */
    public static void showBannerWithListener(final int reachType, final Banner banner, final OnReachToolViewListener listener) {
        MethodBeat.i(5547);
        banner.setImageLoader(new ImageLoader() {
            @Override
            public void displayImage(Context context, Object path, ImageView imageView) {
                MethodBeat.i(5631);
                loadImage(context, path, imageView);
                MethodBeat.o(5631);
            }

            public void loadImage(Context context, Object path, ImageView imageView) {
                MethodBeat.i(5630);
                // Nothing is loaded for an inactive context or a null path.
                if(!LifecycleUtils.isContextActive(context)){
                    MethodBeat.o(5630);
                    return;
                }
                if(path != null) {
                    Glide.with(context).load(path)
                            .into(imageView);
                }
                MethodBeat.o(5630);
            }
        });

        ReachToolManager reachToolManager = new ReachToolManager((Activity) banner.getContext());
        //加载banner内容
        reachToolManager.reloadReachTool(reachType,new ReachToolManager.OnReachToolListener(){

            @Override
            public void onResult(final ReachToolResult result) {
                MethodBeat.i(5581);

                // The banner may have left the screen before the reply arrives; a null banner or
                // an inactive context stops all updates.
                if(banner == null || 
                    !LifecycleUtils.isContextActive(banner.getContext())){
                    MethodBeat.o(5581);
                    return;
                }
                if (result == null || CollectionUtil.isEmpty(result.bannerList)) {
                    banner.setVisibility(View.GONE);
                }else{
                    banner.setVisibility(View.VISIBLE);
                    List<String> images = new ArrayList<>();
                    // Kept in step with images, so a click position indexes the same item whose
                    // picture was shown at that position.
                    final List<ReachToolItem> shownItems = new ArrayList<>();
                    for(ReachToolItem item : result.bannerList){
                        if(item != null && !TextUtils.isEmpty(item.imageUrl)){
                            images.add(item.imageUrl);
                            shownItems.add(item);
                        }
                    }
                    banner.setImages(images);
                    banner.setOnBannerListener(new OnBannerListener() {
                        @Override
                        public void OnBannerClick(int position) {
                            MethodBeat.i(5656);

                            final ReachToolItem item = shownItems.get(position);

                            //点击日志
                            SpiderLogAgent.logClick(banner.getContext(), item.bannerId);

                            if(listener != null) {
                                listener.onItemClick(item);
                            }

                            //没有配置url不跳转
                            if (TextUtils.isEmpty(item.url)) {
                                MethodBeat.o(5656);
                                return;
                            }
                            // Unlike handleBannerClick, any URL that does not start with dwd opens
                            // in the web view, not only http ones.
                            if (item.url.startsWith("dwd")) {
                                DRouter.with(banner.getContext()).load(Uri.parse(item.url)).launch();
                            } else {
                                //跳转链接
                                Intent intent = new Intent(banner.getContext(), WebviewActivity.class);
                                intent.putExtra("URL", item.url);
                                banner.getContext().startActivity(intent);
                            }
                            MethodBeat.o(5656);
                        }
                    });
                    //开始轮播
                    banner.start();
                    //曝光日志
                    SpiderLogAgent.logExposure(banner.getContext(), result);

                    if(listener != null) {
                        listener.onResultReceived(result);
                    }
                }

                MethodBeat.o(5581);
            }

            // A failure leaves the banner unchanged.
            @Override
            public void onEmpty() {

            }
        });

        MethodBeat.o(5547);
    }
}
