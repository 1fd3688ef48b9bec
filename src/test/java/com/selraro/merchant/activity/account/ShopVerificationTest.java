/*
 * Fills in the shop verification form as a new shop would and follows what happens after
 * submitting, against StandInServer. Screens the form starts (shop type, address, album) are not
 * driven: answer reads the last started intent and hands the form a ready RESULT_OK intent. submit
 * fills every field, picks both ID photos, taps submit and returns the server's Shop object, which
 * the tests check after running the looper. The width of the front photo decides whether the
 * automatic review accepts it: 640 passes and 40 does not, which leads to the manual-review and
 * retake dialogs.
 */
package com.selraro.merchant.activity.account;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.selraro.merchant.AppRun;
import com.selraro.merchant.R;
import com.selraro.merchant.activity.common.HomePageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import standin.backend.StandInServer;
import standin.backend.StandInState;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The verification form filled in as a new shop does (shop type and address from the screens it
 * starts, ID photos from the album) and submitted: the photos go up, then the shop's details; the
 * automatic review's refusal of a photo; the failure reason of a refused shop; the enterprise guide.
 */
@RunWith(RobolectricTestRunner.class)
public class ShopVerificationTest {

    /**
     * The phone of the new shop; it is created in each test that needs it.
     */
    private static final String PHONE = "13911112222";

    /** Hands the form the result of the screen it started. */
    private static void answer(Activity form, Intent data) {
        AppRun.run(200);
        // The intent is read from the application's queue of started activities, so the entry
        // taken is the oldest still waiting.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        shadowOf(form).receiveResult(started, Activity.RESULT_OK, data);
        AppRun.run(200);
    }

    /** A photo of the given width picked from the album for one side of the card. */
    private static void pickPhoto(Activity form, int side, int width) throws Exception {
        // side is a view id, used both to tap the card side and to name the photo file.
        form.findViewById(side).performClick();
        AppRun.run(200);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog.findViewById(R.id.id_card_upload_btn) != null) {  // the OCR tip, before the first photo
            dialog.findViewById(R.id.id_card_upload_btn).performClick();
            AppRun.run(200);
            // The tip dialog gives way to the source chooser, so the latest dialog is fetched
            // again.
            dialog = ShadowDialog.getLatestDialog();
        }
        dialog.findViewById(R.id.from_album).performClick();
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), side + ".png");
        // Height is width × 5/8: 640 gives 640x400, 40 gives 40x25. The PNG goes to the cache dir
        // and its file Uri is the album result.
        ImageIO.write(new BufferedImage(width, width * 5 / 8, BufferedImage.TYPE_INT_RGB), "png", photo);
        answer(form, new Intent().setData(Uri.fromFile(photo)));
    }

    /** Fills in the form for a new shop and submits it; returns the shop the server holds. */
    private static StandInState.Shop submit(Activity form, int frontWidth) throws Exception {
        form.findViewById(R.id.tv_select_shop_type).performClick();
        // Shop type and sub-type come back as ids with names, as the type screen would send them.
        answer(form, new Intent().putExtra("shop_type_id", 0).putExtra("shop_type_name", "餐饮")
                .putExtra("express_type_id", 101).putExtra("express_type_name", "中餐"));
        form.findViewById(R.id.tv_address).performClick();
        answer(form, new Intent().putExtra("ShopLat", 30.2741).putExtra("ShopLng", 120.1551)
                .putExtra("mainTitle", "文三路 200 号").putExtra("subTitle", "西湖区").putExtra("houseNumber", "3 室"));
        ((EditText) form.findViewById(R.id.et_owner_name)).setText("李四");
        ((EditText) form.findViewById(R.id.et_id_number)).setText("11010519491231002X");
        ((EditText) form.findViewById(R.id.et_tel_phone)).setText(PHONE);
        ((EditText) form.findViewById(R.id.et_shop_name)).setText("李记面馆");
        // Only the front photo's width varies by test; the back is always 640 wide.
        pickPhoto(form, R.id.iv_front_ic, frontWidth);
        pickPhoto(form, R.id.iv_back_ic, 640);
        form.findViewById(R.id.b_submit).performClick();
        // The shop is read right after the tap, before the upload finishes; the tests check it
        // later and rely on the server changing this same object.
        return StandInServer.current().state().shops.get(StandInServer.current().state().accounts.get(PHONE).shopId);
    }

    private static Activity newShopsForm() throws Exception {
        StandInServer.current().state().newShop(PHONE, 1);
        AppRun.savedLogin(PHONE);
        return AppRun.open(new Intent(RuntimeEnvironment.getApplication(), AuthFirstActivity.class));
    }

    @Test
    public void submitUploadsBothPhotosAndPassesTheAutomaticReview() throws Exception {
        StandInState.Shop shop = submit(newShopsForm(), 640);

        // Up to 30 s covers both photo uploads followed by the details request.
        Intent next = AppRun.runUntilStarted(30000);

        assertEquals(HomePageActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(10, shop.verified);
        assertEquals("李记面馆", shop.shopName);
        // The address is subTitle + mainTitle + houseNumber joined without spaces.
        assertEquals("西湖区文三路 200 号3 室", shop.address);
        assertEquals("11010519491231002X", shop.identifyId);
        // Latitude 30.2741 is sent as degrees × 1,000,000: 30.2741 × 1,000,000 = 30274100.
        assertEquals(30274100, shop.lat);
        String server = StandInServer.current().url();
        // Upload URLs start with the server URL; stripping it leaves the key under which uploads
        // holds the file.
        assertNotNull(StandInServer.current().state().uploads.get(shop.identifyImgUrl.substring(server.length())));
        assertNotNull(StandInServer.current().state().uploads.get(shop.identifyBackImgUrl.substring(server.length())));
    }

    @Test
    public void anUnreadableFrontPhotoCanGoToManualReview() throws Exception {
        Activity form = newShopsForm();
        // A 40x25 front photo is what the automatic review refuses in these tests; 5000 ms lets
        // the refusal dialog show.
        StandInState.Shop shop = submit(form, 40);
        AppRun.run(5000);
        View manualReview = AppRun.findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "提交人工审核");
        ((View) manualReview.getParent()).performClick();  // the text sits on its button

        Intent next = AppRun.runUntilStarted(5000);

        assertEquals(AuthCompleteActivity.class.getName(), next.getComponent().getClassName());
        // Manual review leaves verified at 1, not the 10 that the automatic pass gives.
        assertEquals(1, shop.verified);
        Activity complete = AppRun.open(next);
        AppRun.run(2000);
        assertTrue(AppRun.findText(complete.getWindow().getDecorView(), "李记面馆") != null);
    }

    @Test
    public void aPassportSentToManualReviewStaysAPassport() throws Exception {
        Activity form = newShopsForm();
        // The passport option is chosen before filling in, and the test expects it to survive the
        // manual-review path as credentialsType 1.
        AppRun.findText(form.getWindow().getDecorView(), "护照验证").performClick();
        StandInState.Shop shop = submit(form, 40);
        AppRun.run(5000);
        View manualReview = AppRun.findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "提交人工审核");
        ((View) manualReview.getParent()).performClick();
        AppRun.runUntilStarted(5000);

        assertEquals(1, shop.verified);
        assertEquals(1, shop.credentialsType);
    }

    @Test
    public void anUnreadableFrontPhotoIsDroppedAndTakenAgain() throws Exception {
        // Permissions are granted so the retake can start the capture screen.
        AppRun.grantStartPermissions();
        Activity form = newShopsForm();
        submit(form, 40);
        AppRun.run(5000);
        View retake = AppRun.findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "重新拍摄");
        ((View) retake.getParent()).performClick();

        Intent next = AppRun.runUntilStarted(2000);

        assertEquals(CaptureIcCardActivity.class.getName(), next.getComponent().getClassName());
        // The capture screen is started for the front side.
        assertEquals(1, next.getIntExtra("extra_ic_mode", 0));  // the front
        // Dropping the photo puts the front placeholder drawable back on the form.
        assertEquals(R.drawable.icon_auth_front, shadowOf(((android.widget.ImageView) form.findViewById(R.id.iv_front_ic))
                .getDrawable()).getCreatedFromResId());
    }

    @Test
    public void aRefusedShopSeesWhyAndGoesBackToTheForm() throws Exception {
        StandInState.Shop shop = StandInServer.current().state().newShop(PHONE, 1);
        // The server is told the shop was refused with this reason before the app logs in.
        StandInServer.current().state().review(shop.shopId, false, "身份证照片模糊");
        AppRun.savedLogin(PHONE);
        Activity reason = AppRun.open(new Intent(RuntimeEnvironment.getApplication(), IdentifyFailedReasonActivity.class));
        AppRun.run(2000);

        // The screen prefixes the server's reason with "原因:".
        assertEquals("原因:身份证照片模糊", ((TextView) reason.findViewById(R.id.tv_fail_reason)).getText().toString());
        reason.findViewById(R.id.tv_next).performClick();
        assertEquals(AuthFirstActivity.class.getName(), AppRun.runUntilStarted(1000).getComponent().getClassName());
    }

    @Test
    public void enterpriseGuideOpensByRouteAndAsksForTheProtocolFirst() throws Exception {
        AppRun.savedLogin("13800000000");
        Activity from = AppRun.open(new Intent(RuntimeEnvironment.getApplication(), IdentifyGuideActivity.class));
        // The router URL is encoded so it arrives as one query value.
        com.selraro.merchant.route.RoutePath.open(from, "enterpriseGuide?routerUrl=" + Uri.encode("dwd://view/identityVerify"));
        Activity guide = AppRun.open(AppRun.runUntilStarted(1000));
        guide.findViewById(R.id.btn_start_register).performClick();

        Intent next = AppRun.runUntilStarted(1000);

        // Starting registration opens the protocol page in WebviewActivity first.
        assertEquals(com.selraro.merchant.activity.app.WebviewActivity.class.getName(), next.getComponent().getClassName());
    }
}

