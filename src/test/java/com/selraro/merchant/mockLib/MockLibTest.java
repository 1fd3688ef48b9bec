package com.selraro.merchant.mockLib;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.selraro.merchant.AppRun;
import com.selraro.merchant.R;
import com.selraro.merchant.activity.order.OrderEnterAcitivity;
import com.selraro.merchant.mockLib.activity.FastOrderListActivity_;
import com.selraro.merchant.mockLib.mockhttp.CaptureOrder;
import com.selraro.merchant.mockLib.mockhttp.OrderDetail;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import standin.StandIn;
import standin.backend.StandInServer;
import standin.backend.StandInState;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * The fast-order list: the captured eleme orders show and filter by number, and a tap on an order
 * without a position asks the eleme back end (the stand-in) where its customer is and opens the
 * order entry prefilled with it.
 */
@RunWith(RobolectricTestRunner.class)
public class MockLibTest {

    @Test
    public void capturedOrderOpensOrderEntryWithCustomerPosition() throws Exception {
        StandInServer server = StandIn.start();
        StandInState.PlatformOrder platformOrder = new StandInState.PlatformOrder();
        platformOrder.orderId = "E2002";
        platformOrder.customerLat = 30.281234;
        platformOrder.customerLng = 120.141234;
        server.state().platformOrders.put(platformOrder.orderId, platformOrder);
        AppRun.savedLogin("13800000000");

        // what the eleme order-list handler hands the list
        ArrayList<OrderDetail> details = new ArrayList<>();
        ArrayList<CaptureOrder> captured = new ArrayList<>();
        add(details, captured, "E2001", "11", "文三路 1 号", "13700000001", 30.2, 120.1);
        add(details, captured, "E2002", "12", "文二路 2 号", "13700000002", 0, 0);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FastOrderListActivity_.class)
                .putExtra("platform_type", 1).putExtra("order_detail_list", details)
                .putExtra("capture_orders", captured).putExtra("current_page_index", 1)
                .putExtra("has_more", false).putExtra("day_interval", 0).putExtra("is_refresh", false);
        Activity list = AppRun.open(intent);
        List<String> shown = texts(list.getWindow().getDecorView(), new ArrayList<String>());
        assertTrue(shown.toString(), shown.contains("#11") && shown.contains("#12"));

        ((EditText) list.findViewById(R.id.search_edit_text)).setText("12");
        AppRun.run(100);
        shown = texts(list.getWindow().getDecorView(), new ArrayList<String>());
        assertTrue(shown.contains("#12"));
        assertFalse(shown.contains("#11"));

        View row = find(list.getWindow().getDecorView(), "#12");
        assertNotNull(row);
        while (!(row.getParent() instanceof AdapterView)) {
            row = (View) row.getParent();
        }
        AdapterView<?> listView = (AdapterView<?>) row.getParent();
        listView.performItemClick(row, listView.getPositionForView(row), 0);

        Intent next = AppRun.runUntilStarted(10000);
        assertNotNull(next);
        assertEquals(OrderEnterAcitivity.class.getName(), next.getComponent().getClassName());
        next.getBundleExtra("extra_data").setClassLoader(CaptureOrder.class.getClassLoader());
        CaptureOrder order = next.getBundleExtra("extra_data").getParcelable("CaptureOrder");
        assertEquals("E2002", order.getOrderId());
        assertEquals(30281234, order.getLat());
        assertEquals(120141234, order.getLng());

        Activity entry = AppRun.open(next);
        shown = texts(entry.getWindow().getDecorView(), new ArrayList<String>());
        assertTrue(shown.toString(), shown.contains("文二路 2 号") && shown.contains("13700000002"));
    }

    private static void add(List<OrderDetail> details, List<CaptureOrder> captured, String id, String serial,
                            String address, String phone, double lat, double lng) {
        OrderDetail detail = new OrderDetail();
        detail.orderId = id;
        detail.thirdPlatformId = 1;
        detail.serialId = serial;
        detail.customerAddress = address;
        detail.customerPhone = phone;
        detail.customerName = "客人";
        detail.price = "30.0";
        details.add(detail);
        CaptureOrder order = new CaptureOrder();
        order.setOrderId(id);
        order.setSerialId(serial);
        order.setAddress(address);
        order.setPhone(phone);
        order.setOriginLat(lat * 1000000);
        order.setOriginLng(lng * 1000000);
        order.setPrice(30f);
        captured.add(order);
    }

    private static List<String> texts(View view, List<String> into) {
        if (view.isShown() && view instanceof TextView && ((TextView) view).getText().length() > 0) {
            into.add(((TextView) view).getText().toString());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts(((ViewGroup) view).getChildAt(i), into);
        }
        return into;
    }

    private static View find(View view, String text) {
        if (view.isShown() && view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
