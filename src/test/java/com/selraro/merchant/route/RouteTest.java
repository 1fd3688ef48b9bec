/*
 * Checks that RoutePath.open sends a web address through the router's global interceptor to
 * WebviewActivity. It starts from a plain Activity, and the next started activity is read from the
 * shadow application. The address reaches the web screen unchanged as its URL extra.
 */
package com.selraro.merchant.route;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.selraro.merchant.activity.app.WebviewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * A route opens its screen through the interceptors the router registered at the start (the errand login
 * interceptor is taken by ErrandScreensTest, a screen's own route by MoneyAndOrderDialogsTest).
 */
@RunWith(RobolectricTestRunner.class)
public class RouteTest {

    @Test
    public void aWebAddressGoesThroughTheGlobalInterceptorToTheWebScreen() {
        Application app = RuntimeEnvironment.getApplication();
        // A bare Activity, fully set up, serves only as the context the route starts from.
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();

        RoutePath.open(page, "http://127.0.0.1/h5/page");
        // The start is taken from the application's shadow, which records every start made through
        // the app.
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(WebviewActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("http://127.0.0.1/h5/page", opened.getStringExtra("URL"));
    }
}
