/*
 * Routes a tapped merchant order to the right screen. getInstance keeps one shared instance and
 * stores the calling Activity in a static soft reference, so every later call acts on whichever
 * Activity last asked for the instance. handleOrderStatus can open the detail page directly or
 * open a complaint web page. It can also fetch the order detail over RPC first, and then the
 * fetched order's complaintId decides between the complaint progress screen and the complaint page
 * URL built by openComplaintPage.
 */
package com.selraro.merchant.manager;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.selraro.merchant.activity.app.AboutActivity;
import com.selraro.merchant.activity.app.WebviewActivity;
import com.selraro.merchant.activity.order.OrderComplaintStatusActivity;
import com.selraro.merchant.activity.order.OrderDetailActivity;
import com.selraro.merchant.app.BaseApplication;
import com.selraro.merchant.model.base.pub.shared.ServerShared;
import com.selraro.merchant.model.base.pub.shared.ShopShared;
import com.selraro.merchant.model.base.pub.shared.UrlShared;
import com.selraro.merchant.model.base.spec.beans.Order;
import com.selraro.merchant.model.base.spec.beans.OrderStatus;
import com.selraro.merchant.rpc.RpcExcutor;
import com.weldaro.phone.android.mobilesdk.common_util.LifecycleUtils;
import com.weldaro.phone.android.mobilesdk.common_util.db.ShareStoreHelper;
import com.weldaro.phone.android.mobilesdk.framework_api.app.ui.BaseActivity;
import com.tencent.matrix.trace.core.MethodBeat;

import java.lang.ref.SoftReference;

/**
 * 订单列表管理器
 **/
public class OrderListManager {
    /**
     * Soft reference to the last Activity given to getInstance. Every screen in this class is
     * started from it, and it is replaced when a different Activity asks for the instance.
     */
    private static SoftReference<Activity> activityRef;
    private static OrderListManager instance;

    private OrderListManager(){

    }

    public static OrderListManager getInstance(Activity activity){
        MethodBeat.i(5523);
        // Replaced when no reference exists yet, when its Activity has been cleared, or when a
        // different Activity calls; the same Activity keeps the existing reference.
        if(activityRef == null || activityRef.get() == null || activityRef.get() != activity){
            activityRef = new SoftReference<>(activity);
        }
        // Double-checked lock so the single instance is created only once, while the Activity
        // reference above is still updated on every call.
        if(instance == null){
            synchronized (OrderListManager.class){
                if(instance == null){
                    instance = new OrderListManager();
                }
            }
        }
        OrderListManager managerVar = instance;
        MethodBeat.o(5523);
        return managerVar;
    }

    /**
     * type 0 opens order detail for a result with request code 2010. Type 1 always fetches order
     * detail to show complaint progress. Any other type is handled as an abnormal order: it
     * fetches detail only when hasComplaint is set, and otherwise opens the complaint web page
     * directly.
     */
    public void handleOrderStatus(int type, OrderStatus orderStatus){
        MethodBeat.i(5524);
        if(activityRef == null || orderStatus == null){
            MethodBeat.o(5524);
            return;
        }
        if(0 == type){//进入订单详情页面
            Intent intent = new Intent();
            intent.setClass(activityRef.get(), OrderDetailActivity.class);
            intent.putExtra("OrderStatus", orderStatus);
            activityRef.get().startActivityForResult(intent, 2010);
        }else if(1 == type){//投诉进度
            // Null when the held Activity has been cleared, in which case no request is started.
            RpcExcutor<Order> rpcExecutor = createOrderDetailExecutor();
            if(rpcExecutor == null){
                MethodBeat.o(5524);
                return;
            }
            rpcExecutor.start(orderStatus.orderId);
        }else{
            //处理异常订单
            if (orderStatus.hasComplaint) {
                RpcExcutor<Order> rpcExecutor = createOrderDetailExecutor();
                if(rpcExecutor == null){
                    MethodBeat.o(5524);
                    return;
                }
                rpcExecutor.start(orderStatus.orderId);
            } else {
                // 跳转至WebviewActivity 记录是异常订单进入的投诉
                ShareStoreHelper.putBoolean(activityRef.get(), "is_back_from_excep_order", true);
                Intent intent = new Intent(activityRef.get(), WebviewActivity.class);
                // The order id is appended straight onto the configured complainOrderIssue URL,
                // and no separator is added here.
                intent.putExtra("URL", UrlShared.getUrl(activityRef.get(), "complainOrderIssue")
                        + orderStatus.orderId);
                activityRef.get().startActivity(intent);
            }
        }
        MethodBeat.o(5524);
    }

    /**
     * Builds an RPC executor bound to the held Activity. start(orderId) passes the id through as
     * params[0] to excute, which requests the detail for the app's current city and shop ids.
     * Returns null when no Activity is held.
     */
    private RpcExcutor<Order> createOrderDetailExecutor() {
        MethodBeat.i(5522);
        if(activityRef == null || activityRef.get() == null){
            MethodBeat.o(5522);
            return null;
        }
        RpcExcutor<Order> rpcExecutor = new RpcExcutor<Order>(activityRef.get(), 0) {
            @Override
            public void excute(Object... params) {
                MethodBeat.i(5529);
                rpcApi.getOrderDetail(
                        BaseApplication.getInstance().getCityId(),
                        BaseApplication.getInstance().getShopId(),
                        (String) params[0], "", this);
                MethodBeat.o(5529);
            }

            @Override
            public void onRpcFinish(Order order, Object[] params) {
                MethodBeat.i(5532);
                onOrderLoaded(order, params);
                MethodBeat.o(5532);
            }

            public void onOrderLoaded(Order order, Object[] params) {
                MethodBeat.i(5530);
                // The reply can arrive after the Activity is gone, so LifecycleUtils.isAlive
                // guards every screen start in the reply handlers.
                if (!LifecycleUtils.isAlive(activityRef.get())) {
                    MethodBeat.o(5530);
                    return;
                }
                if(order == null){
                    MethodBeat.o(5530);
                    return;
                }
                // With a complaintId, the progress screen opens keyed by work_order_id. An empty
                // or null complaintId falls through to building the complaint page URL from the
                // loaded order's id and platformId.
                if (!TextUtils.isEmpty(order.complaintId)) {
                    Intent intent = new Intent();
                    intent.setClass(activityRef.get(), OrderComplaintStatusActivity.class);
                    intent.putExtra("work_order_id", order.complaintId);
                    activityRef.get().startActivity(intent);
                } else {
                    openComplaintPage(activityRef.get(), order.orderId, order.platformId);
                }
                MethodBeat.o(5530);
            }

            @Override
            public void onRpcException(int errorNo, String message, Object[] params) {
                MethodBeat.i(5531);
                if (!LifecycleUtils.isAlive(activityRef.get())) {
                    MethodBeat.o(5531);
                    return;
                }
                // Error messages are shown as a toast only when the Activity is a BaseActivity; in
                // every other case they are dropped.
                if(activityRef.get() != null && activityRef.get() instanceof BaseActivity){
                    ((BaseActivity)activityRef.get()).toast(message);
                }
                MethodBeat.o(5531);
            }
        };
        MethodBeat.o(5522);
        return rpcExecutor;
    }


    /**
     * Reads the city and shop ids from the stored server and shop preferences, using 0 when
     * missing, instead of taking them from BaseApplication. Example: shopId 12, orderNo A1, cityId
     * 3 and platformId 7 give the query
     * ?userType=1&userId=12&orderId=A1&cityId=3&orderType=1&platformShopId=7 after the
     * orderComplaint URL.
     */
    private void openComplaintPage(
            Activity context, String orderNo, int platformId) {
        MethodBeat.i(5525);
        SharedPreferences info =
                ServerShared.getPreferences(BaseApplication.getContext());
        SharedPreferences shopInfo =
                ShopShared.getPreferences(BaseApplication.getContext());
        int cityId = info.getInt("cityId", 0);
        int shopId = shopInfo.getInt("shopId", 0);
        StringBuffer sb = new StringBuffer();
        String urlPre = UrlShared.getUrl(context, "orderComplaint");
        sb.append(urlPre).append("?userType=").append("1")
                .append("&userId=").append(shopId).append("&orderId=")
                .append(orderNo).append("&cityId=").append(cityId)
                .append("&orderType=1").append("&platformShopId=").append(platformId);

        Intent intent = new Intent();
        // The title comes from a string resource, and the built URL is loaded in AboutActivity,
        // not WebviewActivity.
        intent.putExtra("TITLE", context.getString(2131690147));
        intent.putExtra("URL", sb.toString());
        intent.setClass(context, AboutActivity.class);
        context.startActivity(intent);
        MethodBeat.o(5525);
    }
}
