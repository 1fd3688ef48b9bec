package com.selraro.merchant.activity.account;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.selraro.merchant.AppRun;
import com.selraro.merchant.R;
import com.selraro.merchant.activity.app.WebRedirectNotificationActivity;
import com.selraro.merchant.activity.base.CheckUpdateService;
import com.selraro.merchant.dialog.UpdateDialog;
import com.selraro.merchant.model.base.spec.beans.BdItem;
import com.selraro.merchant.model.base.spec.beans.Shop;
import com.selraro.merchant.model.base.spec.net.receivepack.CheckUpdateResult;
import com.selraro.merchant.model.engine.busi.account.AccountEngine;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.backend.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The screens and the update service nothing in the app starts yet: opened by their intents, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class StraysTest {

    @Before
    public void loggedInWithARejectedShop() {
        AppRun.savedLogin("13800000000");
        Shop shop = new Shop();
        shop.setShopName("Corner Shop");
        shop.setShopOwner("Zhang San");
        shop.setVerified(2);
        shop.credentialsType = 0;
        shop.failedReason = "10|40";
        shop.failedReasonCn = "Name differs|Photo blurred";
        AccountEngine.saveShop(shop);
    }

    @Test
    public void authFailCoversEachRejectedFieldAndRestartsTheForm() throws Exception {
        Activity screen = AppRun.open(new Intent(RuntimeEnvironment.getApplication(), AuthFailActivity.class));

        assertEquals("原因：Name differs，Photo blurred", text(screen, R.id.auth_status_reason_text));
        assertEquals("Name differs", lastChildText(screen, R.id.name_layout));
        assertEquals("Photo blurred", lastChildText(screen, R.id.layout_img_1));
        assertEquals(1, ((ViewGroup) screen.findViewById(R.id.address_layout)).getChildCount());

        screen.findViewById(R.id.submit).performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(AuthFirstActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("is_china_people", false));
    }

    @Test
    public void selectDistrictReturnsTheTradingAreaChosenOnTheWheel() throws Exception {
        SelectDistrictActivity screen = (SelectDistrictActivity) AppRun.open(new Intent(RuntimeEnvironment.getApplication(),
                SelectDistrictActivity.class).putExtra("TradingAreaId", "BD002").putExtra("ShopLat", 30.1).putExtra("ShopLng", 120.2));
        AppRun.run(2000);

        screen.findViewById(R.id.ok).performClick();

        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        BdItem item = (BdItem) shadowOf(screen).getResultIntent().getSerializableExtra("TradingAreaItem");
        assertEquals("BD002", item.id);
        assertEquals("钱经理", item.name);
    }

    @Test
    public void accountNotifyShowsTheMessageAndBackGoesWhereTheAccountStands() throws Exception {
        Activity screen = AppRun.open(new Intent(RuntimeEnvironment.getApplication(), AccountNotifyActivity.class)
                .putExtra("BANNED_MSG", "Shop frozen"));
        assertEquals("Shop frozen", text(screen, R.id.msg));
        assertEquals("Corner Shop", text(screen, R.id.title));

        screen.onBackPressed();

        assertEquals(IdentifyGuideActivity.class.getName(), AppRun.runUntilStarted(500).getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void webRedirectNotificationLoadsAWebAddressAndShowsTheErrorForAnyOther() throws Exception {
        String url = StandInServer.current().url() + "notice.html";
        Activity screen = AppRun.open(new Intent(RuntimeEnvironment.getApplication(), WebRedirectNotificationActivity.class)
                .putExtra("title", "Notice").putExtra("url", url));
        assertEquals(url, shadowOf((WebView) screen.findViewById(R.id.webview)).getLastLoadedUrl());
        assertEquals(View.GONE, screen.findViewById(R.id.error).getVisibility());

        Activity other = AppRun.open(new Intent(RuntimeEnvironment.getApplication(), WebRedirectNotificationActivity.class)
                .putExtra("title", "Notice").putExtra("url", "tel:10086"));
        assertEquals(View.VISIBLE, other.findViewById(R.id.error).getVisibility());
        assertEquals("Notice", text(other, R.id.title));
    }

    @Test
    public void checkUpdateServiceOffersANewerVersion() {
        StandInServer.current().state().latestVersion = "99.0.0";
        RuntimeEnvironment.getApplication().getSharedPreferences("server", Context.MODE_PRIVATE).edit()
                .putBoolean("hasOpen", true).commit();

        Robolectric.buildService(CheckUpdateService.class).create().startCommand(0, 1);

        Intent next = AppRun.runUntilStarted(3000);
        assertEquals(UpdateDialog.class.getName(), next.getComponent().getClassName());
        CheckUpdateResult offered = next.getParcelableExtra("check_update_result");
        assertEquals("99.0.0", offered.latestVersion);
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static String lastChildText(Activity screen, int id) {
        ViewGroup group = (ViewGroup) screen.findViewById(id);
        return ((TextView) group.getChildAt(group.getChildCount() - 1)).getText().toString();
    }
}
