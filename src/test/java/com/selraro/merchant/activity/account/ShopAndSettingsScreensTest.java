/*
 * Walks the screens of the start and account jobs one tap at a time under Robolectric, against
 * StandInServer's state. Small helpers do the work: open and next start screens, back hands a
 * finished screen's result to its parent, and find, tap, tapRow and tapItem locate views by their
 * visible text rather than by id. Each step that hits the server is followed by AppRun.run, so the
 * answer arrives before the next tap or check. Some tests add their own data to the server state
 * first (a banner, a notice, a work order, a new shop), and one swaps in a camera shadow that
 * returns JPEG bytes.
 */
package com.selraro.merchant.activity.account;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.TextView;

import com.selraro.merchant.AppRun;
import com.selraro.merchant.R;
import com.selraro.merchant.account.AccountCookies;
import com.selraro.merchant.activity.app.AccountAndSafeActivity;
import com.selraro.merchant.activity.app.AdImageActivity;
import com.selraro.merchant.activity.app.WebRedirectActivity;
import com.selraro.merchant.activity.common.HomePageActivity;
import com.selraro.merchant.activity.common.ShowLargePictureActivity;
import com.selraro.merchant.activity.financial.CouponActivity;
import com.selraro.merchant.activity.order.OrderComplaintStatusActivity;
import com.selraro.merchant.activity.setting.ServiceCenterActivity;
import com.selraro.merchant.model.base.spec.beans.ShopAddress;
import com.selraro.merchant.route.RoutePath;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;

import standin.backend.StandInServer;
import standin.backend.StandInState;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The screens of the start and account jobs that the job tests pass by: the picture code, the login
 * phone change and account closing, the shop's info, the shop type, BD and camera pickers, the
 * address search, the shop name, the home popup and a notice to read, the large picture viewer.
 */
@RunWith(RobolectricTestRunner.class)
public class ShopAndSettingsScreensTest {

    /**
     * The seeded, verified shop's login.
     */
    private static final String SHOP = "13800000000";
    /**
     * A phone with no account until newShopsForm creates its shop.
     */
    private static final String NEW_SHOP = "13911112222";

    /** ButterKnife lets one tap through until the looper runs again: a tap left pending by an earlier test blocks none here. */
    @Before
    public void clicksEnabled() {
        // The flag is static, so it is set before every test; a test that left it false would
        // otherwise block the first tap of the next one.
        org.robolectric.util.ReflectionHelpers.setStaticField(butterknife.internal.DebouncingOnClickListener.class, "enabled", true);
    }

    private static StandInState state() {
        return StandInServer.current().state();
    }

    private static Activity open(Class<? extends Activity> type) throws Exception {
        return AppRun.open(new Intent(RuntimeEnvironment.getApplication(), type));
    }

    /** Opens the next screen the app started (for a result or not). */
    private static Activity next() throws Exception {
        // Waits up to 5000 ms for any started activity and opens it.
        return AppRun.open(AppRun.runUntilStarted(5000));
    }

    /** Hands the finished screen's result back to the one that started it. */
    private static void back(Activity to, Activity from) {
        // The started screen's own intent serves as the request intent, with from's result code
        // and data. The 500 ms run lets to's onActivityResult work finish.
        shadowOf(to).receiveResult(from.getIntent(), shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
        AppRun.run(500);
    }

    /** The text view under the view whose text holds the text (or is it, when exact). */
    private static TextView find(View view, String text, boolean exact) {
        // In exact mode contentEquals compares the characters of the view's CharSequence;
        // otherwise the text only has to contain the wanted text.
        if (view instanceof TextView && (exact ? text.contentEquals(((TextView) view).getText())
                : ((TextView) view).getText().toString().contains(text))) {
            return (TextView) view;
        }
        // The instanceof test in the loop condition makes plain views skip the loop. The search is
        // depth-first in child order, so the first match wins and null means no match anywhere
        // below.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = find(((ViewGroup) view).getChildAt(i), text, exact);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** A tap on the text, as the clickable view around it takes it. */
    private static void tap(View root, String text) {
        // Exact text only; the climb below then finds the nearest clickable ancestor, because a
        // label inside a button layout takes no clicks itself.
        View view = find(root, text, true);
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        view.performClick();
        AppRun.run(500);
    }

    /** A tap on the row of a list or grid that shows the text. */
    private static void tapRow(AbsListView list, String text) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // getView with a null convertView builds a fresh row for each position, so rows that
            // are off screen are searched as well, not only laid-out children.
            if (find(list.getAdapter().getView(i, null, list), text, false) != null) {
                // No row view is passed; the position and the id are both i.
                list.performItemClick(null, i, i);
                AppRun.run(500);
                return;
            }
        }
        // The error names the missing text, so a failed lookup says which row was wanted.
        throw new AssertionError(text + " not in the list");
    }

    /** A tap on the item of a recycler view that shows the text, as its row takes it. */
    private static void tapItem(RecyclerView list, String text) {
        RecyclerView.Adapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // Each position gets a new holder of its view type, bound as the adapter binds it, so
            // the click listener set in binding is the one that runs; there is no looper run
            // afterwards, which is left to the caller's next().
            RecyclerView.ViewHolder row = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(row, i);
            if (find(row.itemView, text, true) != null) {
                row.itemView.performClick();
                return;
            }
        }
        throw new AssertionError(text + " not in the list");
    }

    private static Activity newShopsForm() throws Exception {
        // The shop is created on the server before the login is saved, so the form opens as that
        // new shop.
        state().newShop(NEW_SHOP, 1);
        AppRun.savedLogin(NEW_SHOP);
        return open(AuthFirstActivity.class);
    }

    @Test
    public void loginAsksForThePictureCodeAndSendsTheSmsOnceItIsRight() throws Exception {
        AppRun.previousStart();
        // In this test, that count is what leads the server to ask for a picture code before it
        // sends the SMS.
        state().smsSends.put(NEW_SHOP, 3);  // the phone's codes were sent three times already
        Activity login = AppRun.open(LoginActivity.createIntentWithStrategy(RuntimeEnvironment.getApplication(), 0));
        ((EditText) login.findViewById(R.id.phone_number_edittext)).setText(NEW_SHOP);
        login.findViewById(R.id.code_btn).performClick();
        // 3000 ms lets the code request return and the picture-code dialog appear.
        AppRun.run(3000);
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText code = dialog.findViewById(R.id.code_input);
        code.setText("abcd");
        dialog.findViewById(R.id.confirm_btn).performClick();
        AppRun.run(1000);
        assertEquals("", code.getText().toString());  // a wrong code brings a new picture
        // An empty input keeps confirm disabled.
        assertFalse(dialog.findViewById(R.id.confirm_btn).isEnabled());

        // The right code is the one the server stored in imageCodes for this phone.
        code.setText(state().imageCodes.get(NEW_SHOP));
        dialog.findViewById(R.id.confirm_btn).performClick();
        AppRun.run(1000);

        // A correct code closes the dialog and the server records an SMS code for the phone.
        assertFalse(dialog.isShowing());
        assertNotNull(state().smsCodes.get(NEW_SHOP));
    }

    @Test
    public void loginPhoneIsChangedThroughTheNewPhonesSmsCode() throws Exception {
        AppRun.savedLogin(SHOP);
        Activity safe = open(AccountAndSafeActivity.class);
        safe.findViewById(R.id.change_phone).performClick();
        Activity modify = next();
        ((EditText) modify.findViewById(R.id.et_shop_phone)).setText(SHOP);
        ((EditText) modify.findViewById(R.id.et_id_card)).setText("11010519491231002X");
        ((EditText) modify.findViewById(R.id.et_new_phone)).setText("13922223333");
        // The new phone is the one that gets the code, so smsCodes is read for that number.
        modify.findViewById(R.id.btn_get_verify_code).performClick();
        AppRun.run(1000);
        ((EditText) modify.findViewById(R.id.et_verify_code)).setText(state().smsCodes.get("13922223333"));
        modify.findViewById(R.id.btn_submit).performClick();
        AppRun.run(2000);

        assertTrue(modify.isFinishing());
        assertEquals("13922223333", AccountCookies.getPhoneNumber());
        // The first key of shops is taken as the seeded shop, so the new phone's account must now
        // point at that same shop.
        assertEquals(state().shops.keySet().iterator().next().intValue(), state().accounts.get("13922223333").shopId);
    }

    /**
     * Opens account-and-safety, starts closing, confirms in the dialog by its button text, and
     * runs 1500 ms so the server's check is shown on the closing screen, which is returned.
     */
    private static Activity closeAccount() throws Exception {
        Activity safe = open(AccountAndSafeActivity.class);
        safe.findViewById(R.id.logout_account_tv).performClick();
        Activity close = next();
        close.findViewById(R.id.logoutAccSubmit).performClick();
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确认注销");
        AppRun.run(1500);
        return close;
    }

    @Test
    public void closingTheAccountListsWhatBlocksItThenClosesAnEmptyOne() throws Exception {
        AppRun.savedLogin(SHOP);  // a shop with money left
        Activity close = closeAccount();
        // For the seeded shop, the money check lists the remaining balance as 200.00.
        assertNotNull(find(close.findViewById(R.id.moneyCheckLayout), "200.00", false));

        // Only the login switch is needed here; the returned form is ignored, and the second
        // closing runs as the new, empty shop.
        newShopsForm();
        close = closeAccount();
        // With nothing blocking it, a farewell dialog follows; its button sends the app back to
        // LoginActivity, and the server drops the account.
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "江湖再见!");
        assertEquals(LoginActivity.class.getName(), shadowOf(close).getNextStartedActivity().getComponent().getClassName());
        assertFalse(state().accounts.containsKey(NEW_SHOP));
    }

    @Test
    public void shopCentreOfAVerifiedShopShowsItsInfo() throws Exception {
        AppRun.savedLogin(SHOP);
        Activity home = open(HomePageActivity.class);
        AppRun.run(3000);
        // The 3000 ms home load may start other screens; clearing them makes next() open the one
        // started by the shop-centre tap.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        home.findViewById(R.id.shop_center_layout).performClick();
        Activity info = next();
        AppRun.run(2000);

        assertEquals(AccountInfoActivity.class, info.getClass());
        // The name comes from the seeded shop on the server.
        assertEquals("小面馆", ((TextView) info.findViewById(R.id.shop_name)).getText().toString());
    }

    @Test
    public void shopTypeAndBdArePickedThroughTheirScreens() throws Exception {
        Activity form = newShopsForm();
        form.findViewById(R.id.tv_select_shop_type).performClick();
        Activity types = next();
        AppRun.run(1500);
        // Picking a top-level type starts a second screen for its sub-types.
        tapRow(types.findViewById(R.id.id_7f0907fb), "餐饮");
        Activity foods = next();
        AppRun.run(1500);
        tapRow(foods.findViewById(R.id.id_7f0907fb), "快餐");
        // Results go back innermost first: the sub-type screen answers the type screen, which then
        // answers the form, giving the joined text type-sub-type.
        back(types, foods);
        back(form, types);
        assertEquals("餐饮-快餐", ((TextView) form.findViewById(R.id.tv_select_shop_type)).getText().toString());

        form.findViewById(R.id.tv_address).performClick();
        AppRun.run(300);
        // The address picker is not driven; its result is handed to the form directly, with
        // coordinates, titles and an empty house number.
        shadowOf(form).receiveResult(shadowOf(form).getNextStartedActivity(), Activity.RESULT_OK, new Intent()
                .putExtra("ShopLat", 30.2741).putExtra("ShopLng", 120.1551).putExtra("mainTitle", "文三路 200 号")
                .putExtra("subTitle", "西湖区").putExtra("houseNumber", ""));
        AppRun.run(1500);
        form.findViewById(R.id.shop_in_bd).performClick();
        AppRun.run(1500);
        // The BD choice opens a dialog with a grid, and tapRow picks the row by its text.
        tapRow(ShadowDialog.getLatestDialog().findViewById(R.id.gridview), "钱经理");
        assertEquals("钱经理", ((TextView) form.findViewById(R.id.shop_in_bd)).getText().toString());

        form.findViewById(R.id.tv_select_shop_type).performClick();
        types = next();
        AppRun.run(1500);
        tapRow(types.findViewById(R.id.id_7f0907fb), "快递");
        Activity couriers = next();
        AppRun.run(1500);
        ((EditText) couriers.findViewById(R.id.id_7f0906b0)).setText("圆通");
        tapRow(couriers.findViewById(R.id.id_7f0902d2), "圆通快递");
        back(types, couriers);
        back(form, types);
        assertEquals("快递-圆通快递", ((TextView) form.findViewById(R.id.tv_select_shop_type)).getText().toString());
    }

    /** The camera device: its picture is a JPEG, as a real camera's is (Robolectric's hands over no bytes). */
    @Implements(Camera.class)
    public static class ShadowJpegCamera extends ShadowCamera {
        /**
         * The Camera this shadow wraps; it goes back to the JPEG callback as real cameras pass
         * themselves.
         */
        @RealObject
        private Camera camera;

        @Implementation
        protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback jpeg) {
            ByteArrayOutputStream picture = new ByteArrayOutputStream();
            // A blank 640x480 bitmap compressed to JPEG at quality 90. Only the jpeg callback is
            // called, and it is called synchronously inside takePicture; shutter and raw are never
            // called.
            Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, picture);
            jpeg.onPictureTaken(picture.toByteArray(), camera);
        }
    }

    @Test
    @Config(shadows = ShadowJpegCamera.class)
    public void idCardPhotoIsTakenWithTheCamera() throws Exception {
        AppRun.grantStartPermissions();
        // Registering a back-facing camera with id 0 gives the capture screen a camera to open.
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, back);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);  // the photo goes to storage, as on a device
        Activity form = newShopsForm();
        form.findViewById(R.id.iv_front_ic).performClick();
        AppRun.run(300);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog.findViewById(R.id.id_card_upload_btn) != null) {  // the OCR tip, before the first photo
            dialog.findViewById(R.id.id_card_upload_btn).performClick();
            AppRun.run(300);
        }
        ShadowDialog.getLatestDialog().findViewById(R.id.take_photo).performClick();
        Activity capture = next();
        // The preview TextureView is cv_camera's first child. Robolectric never makes its surface
        // available, so the listener is called by hand with a 640x480 size to start the preview.
        TextureView preview = (TextureView) ((ViewGroup) capture.findViewById(R.id.cv_camera)).getChildAt(0);
        preview.getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(0), 640, 480);
        capture.findViewById(R.id.btn_capture).performClick();
        // Polls for at most 30 × 100 ms = 3 s until the use-photo button shows, meaning the
        // picture was handled.
        for (int i = 0; i < 30 && !capture.findViewById(R.id.tv_use_photo).isShown(); i++) {
            AppRun.run(100);
        }
        capture.findViewById(R.id.tv_use_photo).performClick();

        assertEquals(1, capture.getIntent().getIntExtra("extra_ic_mode", 0));
        // The result's data Uri points at a file that must exist on storage.
        assertTrue(new File(shadowOf(capture).getResultIntent().getData().getPath()).exists());
    }

    @Test
    public void addressSearchReturnsThePickedPlaceToTheMap() throws Exception {
        AppRun.savedLogin(SHOP);
        Activity from = open(IdentifyGuideActivity.class);
        RoutePath.open(from, "common/selectMapAddress");
        Activity map = next();
        assertEquals(SelectAddressActivity.class, map.getClass());
        AppRun.run(2000);
        map.findViewById(R.id.search_icon).performClick();
        Activity search = next();
        AppRun.run(1000);
        ((EditText) search.findViewById(R.id.searchView)).setText("文三路");
        // Typing starts the search; 1500 ms lets its results fill the list, and the first row is
        // picked.
        AppRun.run(1500);
        ((AbsListView) search.findViewById(R.id.search_result_view)).performItemClick(null, 0, 0);

        ShopAddress picked = shadowOf(search).getResultIntent().getParcelableExtra("SHOP_ADDRESS");
        // The assertion message is the picked name, so a failure shows what came back.
        assertTrue(picked.addrNm, picked.addrNm.contains("文三路"));
        back(map, search);
        // After the result is handed back, the map shows the picked name exactly.
        assertNotNull(find(map.getWindow().getDecorView(), picked.addrNm, true));
    }

    @Test
    public void shopNameIsChangedFromTheServiceCentre() throws Exception {
        AppRun.savedLogin(SHOP);
        Activity centre = open(ServiceCenterActivity.class);
        AppRun.run(2000);
        // The row is found by the text of the string resource, not by its position.
        tapItem(centre.findViewById(R.id.self_service_rv), centre.getString(R.string.service_modify_name));
        Activity modify = next();
        ((EditText) modify.findViewById(R.id.et_shop_name)).setText("王记面馆");
        modify.findViewById(R.id.tv_submit).performClick();
        AppRun.run(2000);

        assertTrue(modify.isFinishing());
        assertEquals("王记面馆", state().shops.get(state().accounts.get(SHOP).shopId).shopName);
    }

    @Test
    public void levelExplanationOpensFromTheShopCentre() throws Exception {
        AppRun.savedLogin(SHOP);
        RoutePath.open(open(IdentifyGuideActivity.class), "shopCenter/shopLevelView");
        Activity centre = next();
        ((com.weldaro.phone.android.mobilesdk.common_ui.widget.TitleBar) centre.findViewById(R.id.action_bar)).getGenericButton().performClick();
        Activity about = next();

        assertEquals(com.selraro.merchant.activity.app.AboutActivity.class, about.getClass());
        String page = shadowOf((WebView) about.findViewById(R.id.webview)).getLastLoadedUrl();
        assertTrue(page, page.startsWith(StandInServer.current().url()));  // the level page on the shop's server
    }

    @Test
    public void homePopupAdOpensItsCoupons() throws Exception {
        AppRun.savedLogin(SHOP);
        // The banner is added before home opens, so home's load sees it; the numbers put in
        // locationPage and paramType are the ones this test relies on.
        StandInState.Banner ad = new StandInState.Banner();
        ad.bannerId = state().nextId();
        ad.locationPage = 2;
        ad.imageUrl = StandInServer.current().url() + "img/ad.png";
        ad.paramType = 2;
        state().banners.add(ad);
        open(HomePageActivity.class);
        Intent next = AppRun.runUntilStarted(3000);
        // Home may start other screens first, so started intents are skipped until the ad screen;
        // the loop also stops if nothing more starts.
        while (next != null && !AdImageActivity.class.getName().equals(next.getComponent().getClassName())) {
            next = AppRun.runUntilStarted(1000);
        }
        Activity popup = AppRun.open(next);
        popup.findViewById(R.id.adImage).performClick();

        assertEquals(CouponActivity.class.getName(), shadowOf(popup).getNextStartedActivity().getComponent().getClassName());
        assertTrue(popup.isFinishing());
    }

    @Test
    public void aNoticeToReadOpensOnStartAndIsMarkedRead() throws Exception {
        AppRun.savedLogin(SHOP);
        StandInState.Notice notice = state().notices.get(0);
        // Setting forceRead on the first seeded notice makes the app open it on start in this
        // test.
        notice.forceRead = true;
        AppRun.grantStartPermissions();
        // Launches as from the launcher and follows each started screen for up to 30 s; the last
        // one must be the web redirect showing the notice.
        Activity last = AppRun.follow(AppRun.open(AppRun.launcherIntent()), 30000);

        assertEquals(WebRedirectActivity.class, last.getClass());
        WebView web = last.findViewById(R.id.webview);
        assertEquals(StandInServer.current().url() + "h5/notice/" + notice.id, shadowOf(web).getLastLoadedUrl());
        assertTrue(notice.read);
    }

    @Test
    public void complaintPicturesOpenLargeAndCloseOnATap() throws Exception {
        AppRun.savedLogin(SHOP);
        StandInState.WorkOrder w = new StandInState.WorkOrder();
        w.wid = String.valueOf(state().nextId());
        w.shopId = state().accounts.get(SHOP).shopId;
        w.orderId = "1001";
        w.reason = "骑手送餐超时";
        String server = StandInServer.current().url();
        // Picture URLs are joined by "|" in photoList; this order makes the second URL the second
        // picture.
        w.photoList = server + "standin/a.png|" + server + "standin/b.png";
        state().workOrders.add(w);
        Activity status = AppRun.open(new Intent(RuntimeEnvironment.getApplication(), OrderComplaintStatusActivity.class)
                .putExtra("work_order_id", w.wid));
        AppRun.run(2000);
        View second = null;
        AbsListView rows = status.findViewById(R.id.describe_list_view);
        // Only laid-out rows are children; the loop stops at the first row whose second picture is
        // shown.
        for (int i = 0; i < rows.getChildCount() && second == null; i++) {
            View picture = rows.getChildAt(i).findViewById(R.id.iv_picture2);
            second = picture.isShown() ? picture : null;
        }
        second.performClick();
        Activity large = next();

        assertEquals(ShowLargePictureActivity.class, large.getClass());
        // The viewer's index reads "2 / 2" for the second of the two pictures.
        assertEquals("2 / 2", ((TextView) large.findViewById(R.id.index_text)).getText().toString());
        // A tap on the large picture closes the viewer.
        large.findViewById(R.id.large_picture).performClick();
        assertTrue(large.isFinishing());
    }
}
