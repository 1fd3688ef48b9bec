package standin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import org.junit.Before;
import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import standin.backend.StandInServer;

/** The back end's rules the jobs rest on, asked over HTTP as the app's Retrofit interfaces ask. */
public class StandInServerTest {

    private StandInServer server;

    @Before
    public void setUp() {
        server = StandInServer.start();
        server.reset();
    }

    @Test
    public void loginNeedsTheSmsCodeAndGivesAToken() throws Exception {
        assertEquals(1, call("GET", "v43/common/send-captcha.json", "mobile", "13911112222", "isVoice", "false").getIntValue("status"));
        JSONObject wrong = call("GET", "v43/common/login.json", "phoneNumber", "13911112222", "captcha", "000000x", "password", "");
        assertEquals(0, wrong.getIntValue("status"));
        assertEquals("9010", wrong.getString("errorCode"));

        String code = server.state().smsCodes.get("13911112222");
        JSONObject login = call("GET", "v43/common/login.json", "phoneNumber", "13911112222", "captcha", code, "password", "").getJSONObject("data");
        assertFalse(login.getString("token").isEmpty());
        JSONObject info = call("POST", "v43/shop/shop-info.json", "token", login.getString("token")).getJSONObject("data");
        assertEquals(login.getIntValue("shopId"), info.getIntValue("shopId"));
        assertEquals(0, info.getIntValue("verified"));
        // a new shop can't place orders until it is verified
        assertEquals("3010", call("GET", "v43/order/place.json", "shopId", login.getString("shopId"), "customerAddress", "a",
                "customerMobile", "13700000000").getString("errorCode"));
        // the code is used up
        assertEquals("9010", call("GET", "v43/common/login.json", "phoneNumber", "13911112222", "captcha", code).getString("errorCode"));
    }

    @Test
    public void placedOrderIsListedAndPaidForAndTipsAndCancelMoveTheBalance() throws Exception {
        String shopId = String.valueOf(server.state().accounts.get("13800000000").shopId);
        int balance = balance(shopId);
        int fee = call("GET", "v43/order/distribution-charge.json", "shopId", shopId, "toLat", "30280000", "toLng", "120140000", "weight", "1")
                .getJSONObject("data").getIntValue("distributionFee");
        assertEquals(1, call("GET", "v43/order/place.json", "shopId", shopId, "customerAddress", "文三路 8 号",
                "customerMobile", "13700000000", "customerLat", "30280000", "customerLng", "120140000", "weight", "1", "tip", "0").getIntValue("status"));
        assertEquals(balance - fee, balance(shopId));

        JSONObject today = call("GET", "v43/order/today-list.json", "shopId", shopId, "status", "0", "page", "1").getJSONObject("data");
        assertEquals(1, today.getIntValue("totalNum"));
        String orderId = today.getJSONArray("orderList").getJSONObject(0).getString("orderId");
        assertEquals(1, call("GET", "v43/order/query-order.json", "shopId", shopId, "orderStatus", "1").getJSONObject("data").getIntValue("publishingNum"));

        call("GET", "v43/order/add-tip.json", "shopId", shopId, "orderId", orderId, "tip", "300", "couponId", "0");
        assertEquals(balance - fee - 300, balance(shopId));
        assertEquals("3012", call("GET", "v43/order/add-tip.json", "shopId", shopId, "orderId", orderId, "tip", "9999999").getString("errorCode"));

        server.state().advance(orderId);  // a rider accepts
        assertEquals("3021", call("GET", "v43/order/new-cancel.json", "shopId", shopId, "orderId", orderId, "sureCancel", "false").getString("errorCode"));
        assertEquals(1, call("GET", "v43/order/new-cancel.json", "shopId", shopId, "orderId", orderId, "sureCancel", "true").getIntValue("status"));
        assertEquals(balance, balance(shopId));
        assertEquals(6, call("GET", "v43/order/detail.json", "shopId", shopId, "orderId", orderId).getJSONObject("data").getIntValue("currentStatusSort"));
    }

    @Test
    public void citySendsTheAppBackToThisServer() throws Exception {
        JSONObject city = call("POST", "apis/common/shop/get-city.json", "lat", "31.23", "lng", "121.47").getJSONObject("data");
        assertEquals("上海", city.getString("cityName"));
        assertEquals(server.url(), city.getString("server"));
        assertTrue(call("GET", "api/external/routes/list", "type", "shop").getJSONObject("data").getString("shopFeeUrl").startsWith(server.url()));
    }

    @Test
    public void citiesComeGroupedByInitialAndAccountClosesOnlyWhenNothingIsOpen() throws Exception {
        JSONObject groups = call("GET", "v43/common/city-list.json").getJSONObject("data");
        assertEquals("H", groups.getJSONArray("list").getJSONObject(0).getString("initial"));
        assertEquals("hangzhou", groups.getJSONArray("list").getJSONObject(0).getJSONArray("cityList").getJSONObject(0).getString("pinyin"));

        String shopId = String.valueOf(server.state().accounts.get("13800000000").shopId);
        JSONObject refused = call("GET", "v43/shop/unsubscribe.json", "shopId", shopId).getJSONObject("data");
        assertEquals(3, refused.getIntValue("checkStatus"));
        assertEquals(2, refused.getJSONArray("unsubscribeItemDisplayList").getJSONObject(0).getIntValue("type"));
        server.state().shops.get(Integer.parseInt(shopId)).balance = 0;
        assertEquals(0, call("GET", "v43/shop/unsubscribe.json", "shopId", shopId).getJSONObject("data").getIntValue("checkStatus"));
        assertFalse(server.state().accounts.containsKey("13800000000"));
    }

    private int balance(String shopId) throws Exception {
        return call("GET", "v43/shop/balance.json", "shopId", shopId).getJSONObject("data").getIntValue("balance");
    }

    /** GET with the fields as query, or POST them form-encoded, as Retrofit sends @Query and @Field. */
    private JSONObject call(String method, String path, String... fields) throws Exception {
        StringBuilder form = new StringBuilder();
        for (int i = 0; i < fields.length; i += 2) {
            form.append(i == 0 ? "" : "&").append(fields[i]).append('=').append(URLEncoder.encode(fields[i + 1], "UTF-8"));
        }
        boolean get = "GET".equals(method);
        HttpURLConnection connection = (HttpURLConnection) new URL(server.url() + path + (get ? "?" + form : "")).openConnection();
        connection.setRequestMethod(method);
        if (!get) {
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(form.toString().getBytes(StandardCharsets.UTF_8));
            }
        }
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        try (InputStream in = connection.getInputStream()) {
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                body.write(buffer, 0, n);
            }
        }
        return JSON.parseObject(new String(body.toByteArray(), StandardCharsets.UTF_8));
    }
}
