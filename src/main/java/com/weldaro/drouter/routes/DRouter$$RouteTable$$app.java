/*
 * DRouter.init("app") passes its maps to these two methods. Route keys carry no leading slash
 * because findRoute strips it before lookup. Every interceptor object is created once per init
 * call and then serves every launch that names it.
 */
package com.weldaro.drouter.routes;

import com.weldaro.drouter.routecenter.DRouteInterceptor;
import com.weldaro.drouter.routecenter.RouteTable;

import java.util.Map;

/**
 * The routes and interceptors of module "app": every @DRoute activity and @Interceptor class,
 * as the DRouter annotation processor lists them.
 */
public class DRouter$$RouteTable$$app implements RouteTable {

    @Override
    public void loadRoutes(Map<String, RouteMeta> routes) {
        routes.put("common/imagePreviewer", new RouteMeta(com.selraro.merchant.activity.common.LookPhotoActivity.class));
        // Routes that name no interceptors here pass only the global and caller-added ones.
        routes.put("common/selectMapAddress", new RouteMeta(com.selraro.merchant.activity.account.SelectAddressActivity.class));
        routes.put("coupon/selectCouponView", new RouteMeta(com.selraro.merchant.activity.financial.SelectCouponActivity.class));
        routes.put("coupon/showCouponView", new RouteMeta(com.selraro.merchant.activity.financial.CouponActivity.class));
        routes.put("enterpriseGuide", new RouteMeta(com.selraro.merchant.activity.account.OpenEnterpriseGuideActivity.class));
        // The route errandLogin and the interceptor errandLogin share a name but sit in separate
        // maps, so neither replaces the other.
        routes.put("errandLogin", new RouteMeta(com.selraro.merchant.activity.errand.ErrandLoginActivity.class));
        routes.put("finance/tradeDetailView", new RouteMeta(com.selraro.merchant.activity.financial.TradeDetailsActivity.class));
        routes.put("finance/tradeListView", new RouteMeta(com.selraro.merchant.activity.financial.RecordActivity.class));
        routes.put("finance/unionPayWebView", new RouteMeta(com.selraro.merchant.activity.financial.recharge.BankPayActivity.class));
        routes.put("identityVerify", new RouteMeta(com.selraro.merchant.activity.account.AuthFirstActivity.class));
        routes.put("main/shopMainView", new RouteMeta(com.selraro.merchant.activity.common.HomePageActivity.class));
        routes.put("order/myOrderView", new RouteMeta(com.selraro.merchant.activity.order.wrapOrder.OrderWrapActivity.class));
        routes.put("orderInput/orderInputAddrSearch", new RouteMeta(com.selraro.merchant.activity.order.AddressSearchActivity.class));
        // Both recharge paths open the same activity, and either launch runs errandLogin after the
        // global and caller-added interceptors; if it returns true, the activity is not opened.
        routes.put("raytheonFinance/recharge", new RouteMeta(com.selraro.merchant.activity.financial.RechargeActivity.class, "errandLogin"));
        routes.put("finance/rechargeView", new RouteMeta(com.selraro.merchant.activity.financial.RechargeActivity.class, "errandLogin"));
        routes.put("rechargeUnpaid", new RouteMeta(com.selraro.merchant.activity.financial.recharge.RechargeUnpaidActivity.class));
        routes.put("shopCenter/shopLevelView", new RouteMeta(com.selraro.merchant.activity.account.PrivilegeActivity.class));
    }

    @Override
    public void loadInterceptors(Map<String, DRouteInterceptor> interceptors) {
        // Names registered here can be attached to any launch through addInterceptors; of these,
        // only errandLogin is attached to a route in this table.
        interceptors.put("dwdRoute", new com.selraro.merchant.route.interceptor.DwdRouteInterceptor());
        interceptors.put("errandLogin", new com.selraro.merchant.route.interceptor.ErrandLoginInterceptor());
        interceptors.put("forceProtocol", new com.selraro.merchant.route.interceptor.ProtocolInterceptor());
        interceptors.put("openEnterpriseGuide", new com.selraro.merchant.route.interceptor.OpenEnterpriseGuideInterceptor());
    }
}
