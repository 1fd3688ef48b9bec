package com.selraro.merchant.route;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.selraro.merchant.account.AccountCookies;
import com.selraro.merchant.activity.app.WebviewActivity;
import com.selraro.merchant.activity.errand.ErrandLoginActivity;
import com.selraro.merchant.activity.financial.RechargeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** J27: a route opens its screen through the interceptors the router registered at the start. */
@RunWith(RobolectricTestRunner.class)
public class RouteTest {

    @Test
    public void aRouteOpensItsScreenThroughItsInterceptors() {
        Application app = RuntimeEnvironment.getApplication();
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();

        AccountCookies.logout();
        // logged out, the recharge route's errandLogin interceptor sends it to the login with the way back
        RoutePath.open(page, "finance/rechargeView");
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(ErrandLoginActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("dwd://view/finance/rechargeView", opened.getStringExtra("routerUrl"));

        AccountCookies.login();
        RoutePath.open(page, "finance/rechargeView");
        assertEquals(RechargeActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        AccountCookies.logout();

        // a web address goes through the global web interceptor to the web screen
        RoutePath.open(page, "http://127.0.0.1/h5/page");
        opened = shadowOf(app).getNextStartedActivity();
        assertEquals(WebviewActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("http://127.0.0.1/h5/page", opened.getStringExtra("URL"));
    }
}
