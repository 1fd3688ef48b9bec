package com.selraro.merchant.activity.order;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.selraro.merchant.AppRun;
import com.selraro.merchant.R;
import com.selraro.merchant.account.AccountCookies;
import com.selraro.merchant.activity.common.HomePageActivity;
import com.selraro.merchant.widget.cropPicture.CropPictureActivity;
import com.selraro.merchant.widget.cropPicture.CropPictureView;
import com.selraro.merchant.widget.cropPicture.Edge;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import standin.StandIn;
import standin.backend.StandInServer;
import standin.backend.StandInState.Order;
import standin.backend.StandInState.WorkOrder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Complaints and appeals: evidence photos for a work order (picked from the album, or picked and
 * cropped), the service centre's report progress list, and an express shop's waybill complaint search.
 */
@RunWith(RobolectricTestRunner.class)
public class ComplaintsTest {

    private StandInServer server;

    @Before
    public void setUp() {
        server = StandIn.start();
        AppRun.savedLogin("13800000000");
        AccountCookies.setShopPlatformType(0);  // an earlier test's express shop stays in the static
    }

    /** A picture in the album, as a file the gallery hands back. */
    private static File albumPhoto(int width, int height) throws Exception {
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "album" + width + ".jpg");
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        return photo;
    }

    /** Opens the screen the given one started for a result. */
    private static Activity openStartedForResult(Activity from) throws Exception {
        ShadowActivity.IntentForResult started = shadowOf(from).getNextStartedActivityForResult();
        return AppRun.open(started.intent);
    }

    @Test
    public void albumPhotoGoesUpIntoTheComplaint() throws Exception {
        WorkOrder w = OrderJobsTest.workOrder(server, "1001", 0);
        Activity status = AppRun.open(new Intent(RuntimeEnvironment.getApplication(), OrderComplaintStatusActivity.class)
                .putExtra("work_order_id", w.wid));
        AppRun.run(2000);
        ListView list = status.findViewById(R.id.describe_list_view);
        View add = null;
        for (int i = 0; i < list.getChildCount() && add == null; i++) {
            View button = list.getChildAt(i).findViewById(R.id.addFirstButton);
            add = button.isShown() ? button : null;
        }
        add.performClick();
        Activity pick = openStartedForResult(status);
        assertTrue(pick instanceof SelectPicActivity);
        pick.findViewById(R.id.pick_from_album_button).performClick();
        ShadowActivity.IntentForResult gallery = shadowOf(pick).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.intent.getAction());
        File photo = albumPhoto(800, 600);
        shadowOf(pick).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        assertTrue(pick.isFinishing());
        assertEquals(photo.getPath(), shadowOf(pick).getResultIntent().getStringExtra("PHOTO_PATH"));
        shadowOf(status).receiveResult(pick.getIntent(), shadowOf(pick).getResultCode(), shadowOf(pick).getResultIntent());
        AppRun.run(5000);
        // the compressed picture went up to the store, and its address into the work order
        assertTrue(w.photoList, w.photoList.startsWith(server.url() + "standin/spider/"));
        assertTrue(server.state().uploads.containsKey(w.photoList.substring(server.url().length()).replaceAll("/+", "/")));
        // the detail comes again from the server, with the picture in place of the first add button
        boolean pictureShown = false;
        for (int i = 0; i < list.getChildCount(); i++) {
            pictureShown |= list.getChildAt(i).findViewById(R.id.iv_picture1).isShown();
        }
        assertTrue(pictureShown);
    }

    @Test
    @Config(qualifiers = "+land")
    public void pictureDeletedAfterScrollingTheDetailLeavesTheOthers() throws Exception {
        WorkOrder w = OrderJobsTest.workOrder(server, "1001", 0);
        w.reason = "骑手送餐超时\n顾客多次催单\n餐品送到时已凉\n包装破损\n骑手态度差";
        w.photoList = server.url() + "standin/a.jpg|" + server.url() + "standin/b.jpg";
        Activity status = AppRun.open(new Intent(RuntimeEnvironment.getApplication(), OrderComplaintStatusActivity.class)
                .putExtra("work_order_id", w.wid));
        AppRun.run(2000);
        // on a phone held sideways the pictures are below the first rows: down to them and back up
        ListView list = status.findViewById(R.id.describe_list_view);
        for (int step = -20; step < 20; step++) {
            list.scrollListBy(step < 0 ? 40 : -40);
        }
        Thread.sleep(1000);  // a delete less than a second after a row is bound is taken for a double tap
        View delete = null;
        for (int i = 0; i < list.getChildCount(); i++) {
            View button = list.getChildAt(i).findViewById(R.id.ivDeletePic1);
            delete = button.isShown() ? button : delete;
        }
        delete.performClick();
        AppRun.run(3000);
        assertEquals(server.url() + "standin/b.jpg", w.photoList);
    }

    /** An express shop's service centre, opened from the home drawer after a start with a saved login. */
    private Activity expressServiceCentre() throws Exception {
        server.state().shops.get(server.state().accounts.get("13800000000").shopId).shopPlatformType = 2;
        AppRun.grantStartPermissions();
        Activity home = AppRun.follow(AppRun.open(AppRun.launcherIntent()), 30000);
        assertTrue(String.valueOf(home), home instanceof HomePageActivity);
        home.findViewById(R.id.service_center_text).performClick();
        Activity centre = AppRun.follow(home, 3000);
        AppRun.run(1500);
        return centre;
    }

    /** Scrolls the service centre's grid to the item with the given text and taps it. */
    private static Activity centreItem(Activity centre, String text) throws Exception {
        RecyclerView grid = centre.findViewById(R.id.self_service_rv);
        for (int i = 0; i < grid.getAdapter().getItemCount(); i++) {
            grid.scrollToPosition(i);
            AppRun.run(100);
            View item = grid.findViewHolderForAdapterPosition(i).itemView;
            if (OrderJobsTest.find(item, text) != null) {
                item.performClick();
                break;
            }
        }
        return AppRun.follow(centre, 3000);
    }

    @Test
    public void expressShopFollowsItsReportsToTheWorkOrder() throws Exception {
        Order delivered = OrderJobsTest.order(server, "文三路 1 号", 5, 1);
        WorkOrder report = OrderJobsTest.workOrder(server, delivered.orderId, 3);
        OrderJobsTest.workOrder(server, delivered.orderId, 0);  // a complaint, not a report: not in the list
        Activity reports = centreItem(expressServiceCentre(), "举报进度");
        assertTrue(String.valueOf(reports), reports instanceof ComplainListActivity);
        ListView list = reports.findViewById(R.id.lv);
        assertEquals(1, list.getAdapter().getCount() - list.getFooterViewsCount());
        assertTrue(OrderJobsTest.shown(reports).toString(), OrderJobsTest.shown(reports).contains(report.reason));
        list.getChildAt(0).performClick();
        Activity status = AppRun.follow(reports, 3000);
        assertTrue(String.valueOf(status), status instanceof OrderComplaintStatusActivity);
        AppRun.run(1500);
        assertTrue(OrderJobsTest.shown(status).toString(), OrderJobsTest.shown(status).contains(delivered.orderId));
    }

    @Test
    public void expressShopSearchesAWaybillOrPicksARecentOrderToComplainOn() throws Exception {
        Order delivered = OrderJobsTest.order(server, "文三路 1 号", 5, 1);
        delivered.waybillNos = new String[] {"SF1234567890"};
        Activity search = centreItem(expressServiceCentre(), RuntimeEnvironment.getApplication().getString(R.string.complaint_orders));
        assertTrue(String.valueOf(search), search instanceof ExpressComplaintActivity);
        ((EditText) search.findViewById(R.id.search_edit_text)).setText("SF123456");
        search.findViewById(R.id.table_speech).performClick();
        AppRun.run(2000);
        List<String> found = OrderJobsTest.shown(search);
        assertTrue(found.toString(), found.contains(server.state().riders.get(0).name));
        OrderJobsTest.tap(search, server.state().riders.get(0).name);
        Intent reason = AppRun.runUntilStarted(2000);
        assertTrue(reason.getStringExtra("URL"), reason.getStringExtra("URL").contains("expressNo=SF1234567890&orderId=" + delivered.orderId));
        // a number the server doesn't know: the complaint goes on with the number as typed
        ((EditText) search.findViewById(R.id.search_edit_text)).setText("YT999999");
        search.findViewById(R.id.table_speech).performClick();
        AppRun.run(2000);
        assertTrue(search.findViewById(R.id.continue_to_complain).isShown());
        search.findViewById(R.id.continue_to_complain).performClick();
        reason = AppRun.runUntilStarted(2000);
        assertTrue(reason.getStringExtra("URL"), reason.getStringExtra("URL").contains("expressNo=YT999999&orderId=&"));

        search.findViewById(R.id.select_recent_express).performClick();
        Activity recent = AppRun.follow(search, 3000);
        assertTrue(String.valueOf(recent), recent instanceof ExpressComplaintSelectOrderActivity);
        OrderJobsTest.tap(recent, delivered.address);
        Intent waybills = AppRun.runUntilStarted(2000);
        assertEquals(ExpressListInDetailActivity.class.getName(), waybills.getComponent().getClassName());
        assertEquals(delivered.groupId, waybills.getStringExtra("order_group_id"));
        assertEquals(1, waybills.getIntExtra("is_for_complaint", 0));
    }

    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    @Test
    public void pickedPictureIsCroppedToTheDraggedWindow() throws Exception {
        // as a Weex page's selectAndEditPicture asks for it
        Activity pick = AppRun.open(new Intent(RuntimeEnvironment.getApplication(), SelectPicActivity.class)
                .putExtra("select_pic_mode", 2).putExtra("SELECT_IS_CROP", true));
        ShadowActivity.IntentForResult gallery = shadowOf(pick).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.intent.getAction());
        shadowOf(pick).receiveResult(gallery.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(albumPhoto(600, 800))));
        Activity crop = openStartedForResult(pick);
        assertTrue(crop instanceof CropPictureActivity);
        AppRun.run(2000);
        CropPictureView view = crop.findViewById(R.id.ivCropPicture);
        float width = view.getWidth();
        // the top-left handle dragged 40 px in and 20 px down, then the window dragged past the left side
        float left = Edge.LEFT.getCoordinate(), top = Edge.TOP.getCoordinate();
        touch(view, MotionEvent.ACTION_DOWN, left, top);
        touch(view, MotionEvent.ACTION_MOVE, left + 40, top + 20);
        touch(view, MotionEvent.ACTION_UP, left + 40, top + 20);
        float centerY = (Edge.TOP.getCoordinate() + Edge.BOTTOM.getCoordinate()) / 2;
        touch(view, MotionEvent.ACTION_DOWN, width / 2, centerY);
        touch(view, MotionEvent.ACTION_MOVE, -500, centerY);
        touch(view, MotionEvent.ACTION_UP, -500, centerY);
        assertEquals(0f, Edge.LEFT.getCoordinate(), 0.01f);
        assertEquals(width - 2 * left - 40, Edge.getWidth(), 0.01f);
        assertEquals(width - 2 * left - 20, Edge.getHeight(), 0.01f);

        Bitmap shown = ((BitmapDrawable) view.getDrawable()).getBitmap();
        crop.findViewById(R.id.tvUseCropPhoto).performClick();
        Intent cropped = shadowOf(crop).getResultIntent();
        Bitmap saved = BitmapFactory.decodeFile(cropped.getData().getPath());
        assertEquals((int) (Edge.getWidth() * shown.getWidth() / width), saved.getWidth());
        assertEquals((int) (Edge.getHeight() * shown.getHeight() / view.getHeight()), saved.getHeight());
        shadowOf(pick).receiveResult(crop.getIntent(), shadowOf(crop).getResultCode(), cropped);
        assertEquals(cropped.getData().getPath(), shadowOf(pick).getResultIntent().getStringExtra("PHOTO_PATH"));
        assertEquals(2, shadowOf(pick).getResultIntent().getIntExtra("picture_select_mode", 0));
    }
}
