/*
 * Stand-in for the app's back end (the shop server, its H5 routes and the errand server): the state
 * the stand-in server keeps in memory. Accounts and their SMS codes, shops and their verification,
 * cities, orders and their states, riders, balance and trades, coupons, notices, complaints and
 * uploaded pictures. StandInServer computes every answer from this state and the request.
 */
package standin.backend;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class StandInState {

    public static class City {
        public int cityId;
        public String cityName;
        public boolean cityOpen;
        public double lat;
        public double lng;
        public int weatherType;
        public int pressured;

        City(int cityId, String cityName, double lat, double lng) {
            this.cityId = cityId;
            this.cityName = cityName;
            this.cityOpen = true;
            this.lat = lat;
            this.lng = lng;
        }
    }

    /** A login of the shop app: its phone, the shop it opens, its session and its password. */
    public static class Account {
        public String phone;
        public int shopId;
        public String token;
        public String password;     // as the app sends it (encrypted on the device), null if unset
        public String certificate;  // proves a checked SMS code to set-password
        public int loginStatus = 1; // 1 shop user, 0 personal (errand) user
        public boolean needAgreeRule = true;
        public String deviceIdentifier;  // the device and push client id the app uploaded last
        public String cid;
        public String clientSource;
    }

    public static class Shop {
        public int shopId;
        public int cityId;
        public String shopName = "";
        public String phone = "";
        public String shopOwner = "";
        public String identifyId = "";
        public String address = "";
        public int lat;   // micro-degrees
        public int lng;
        public int verified;  // 0 never submitted, 1 in review, 5 refused, 10 verified
        public String failedReason = "";
        public String failedReasonCn = "";
        public int shopType = 1;
        public String shopTypeCn = "餐饮";
        public String branchType = "";
        public int shopPlatformType;      // as the app numbers them: 0 shop (SetActivity, DDialog), 2 express
        public String bdCode = "";
        public String identifyImgUrl = "";
        public String identifyBackImgUrl = "";
        public int credentialsType;
        public int shopLevel = 1;
        public int balance;   // cents
        public int score;
        public boolean customerMsgOpen;
        public boolean banned;
        public boolean levelUpgraded;     // the shop rose a level; the heartbeat tells the app until it answers
        public boolean couponBag;         // a coupon package was sent; told the same way
        public String bannedMsg = "";     // why the shop is banned, shown to its owner
        public String tobReviewStatus = "";  // the review stage of the shop an errand account opens, "" none
        public int superiorId;            // the superior-merchant package applied for, 0 none
        public int superiorReviewStatus;  // 1 while that application is in review
        public boolean oneClickOpen;      // fast order (capture from the delivery platforms) opened for the shop
        public int unpaidBillMonth;       // the earliest monthly bill (yyyyMM) the shop has not paid, 0 none
        public boolean billGuidePushed;   // the app has shown the shop its bill payment guide
        public boolean bubbleGuide = true;   // the call-people guide bubble, shown until the shop taps it
        public boolean riderLocMsgBuyed;  // the shop bought the rider-location message service
        public String exSiteCode = "";    // an express site's code
    }

    public static class Rider {
        public int riderId;
        public String name;
        public String phone;
        public int lat;
        public int lng;
    }

    public static final String[] STATE_MEANS = {"已下单", "骑手已接单", "骑手已到店", "配送中", "已送达", "已取消", "异常"};

    public static class Order {
        public String orderId;
        public String groupId;
        public int shopId;
        public String serialId = "";
        public String address = "";
        public String customerMobile = "";
        public int customerLat;
        public int customerLng;
        public int price;      // goods price, cents
        public int fee;        // delivery fee paid, cents
        public int tip;        // tips paid, cents
        public int weight;
        public int distance;   // metres
        public String remark = "";
        public int platformId;
        public String turnNum = "";
        public boolean useTipCoupon;
        public int statusSort = 1;  // 1..7 as STATE_MEANS
        public String[] times = new String[7];
        public long created;
        public int riderId;
        public String cancelReason = "";
        public int cancelUserType;
        public boolean hasSendMsg;
        public String[] waybillNos = new String[0];  // an express pickup order's waybills
    }

    public static class Trade {
        public String tradeId;
        public int shopId;
        public int tradeType;   // 1 recharge, 2 expense, 3 refund
        public String desc;
        public int amount;      // cents, positive as booked on the type
        public long time;
        public String orderId = "";
    }

    public static class Coupon {
        public int id;
        public int shopId;
        public int couponType;  // CouponItem: 1 tip, 2 delivery fee, 3 recharge
        public String name;
        public double value;    // yuan
        public double threshold;
        public int status;      // as CouponItem.status: 0 usable, 1 used, 2 expired
        public String startDate;
        public String validDate;
        public boolean pushed;  // already shown to the shop in a coupon popup
    }

    public static class Notice {
        public long id;
        public int shopId;
        public String title;
        public String content;
        public long time;
        public boolean read;
        public boolean forceRead;  // opened on the app's next start until read
    }

    public static class WorkOrder {
        public String wid;
        public int shopId;
        public String orderId;
        public int workorderType;  // as the app numbers them: 0 complaint, 1 appeal (OrderComplaintStatusActivity)
        public int status;         // 0 in progress, 1 done
        public String reason;
        public long time;
        public String photoList = "";
    }

    public static class Punishment {
        public int shopId;
        public String orderId;
        public String reason;
        public String result;      // what the shop was punished with
        public long time;
        public int status;         // 0 in force (the shop may appeal), 1 lifted
    }

    public static class Task {
        public String id;
        public int shopId;
        public int status = 1;   // 1 signing up, 2 going, 3 ended/cancelled
        public String deliveryArea;
        public int requirementAmount;
        public long time;
        public long start;        // the period the riders are wanted for
        public long end;
        public int signupRiderNum;
        public String remark = "";
        public int delivery;      // the riders' orders in the task: delivering, finished, missed, sent back
        public int finish;
        public int miss;
        public int sendBack;
    }

    /** A banner of the reach tool: where it shows (a locationPage of the app), its picture, its link. */
    public static class Banner {
        public int bannerId;
        public int cityId;        // 0 every city
        public int locationPage;  // 1 home banner, 2 home popup, 3 and 7 the home bars
        public String imageUrl = "";
        public String url = "";
        public int paramType;
        public int appearType;
        public String message = "";
    }

    /** A recharge the shop started; the payment service reports it paid or not (the stand-ins: not). */
    public static class Recharge {
        public String tradeNo;
        public int shopId;
        public int amount;   // cents
        public long created;
        public boolean paid;
    }

    /** A recharge activity of a city: a recharge of at least least cents gets gift cents on top. */
    public static class RechargeActivity {
        public long eventId;
        public int cityId;
        public int least;
        public int gift;
    }

    /** An order of the shop on another take-out platform (eleme), as that platform's back end holds it. */
    public static class PlatformOrder {
        public String orderId;
        public double customerLat;   // degrees
        public double customerLng;
    }

    public final Random random = new Random();
    public final List<City> cities = new ArrayList<>();
    public final Map<String, Account> accounts = new LinkedHashMap<>();
    public final Map<Integer, Shop> shops = new LinkedHashMap<>();
    public final Map<String, String> smsCodes = new LinkedHashMap<>();
    public final Map<String, Integer> smsSends = new LinkedHashMap<>();
    public final Map<String, String> imageCodes = new LinkedHashMap<>();
    public final List<Rider> riders = new ArrayList<>();
    public final Map<String, Order> orders = new LinkedHashMap<>();
    public final List<Trade> trades = new ArrayList<>();
    public final List<Coupon> coupons = new ArrayList<>();
    public final List<Notice> notices = new ArrayList<>();
    public final List<WorkOrder> workOrders = new ArrayList<>();
    public final List<Punishment> punishments = new ArrayList<>();
    public final List<Task> tasks = new ArrayList<>();
    public final List<Recharge> recharges = new ArrayList<>();
    public final List<RechargeActivity> rechargeActivities = new ArrayList<>();
    public final List<Banner> banners = new ArrayList<>();
    public final Map<String, byte[]> uploads = new LinkedHashMap<>();
    /** The shop's orders on the eleme platform, by order id, that the fast-order list asks about. */
    public final Map<String, PlatformOrder> platformOrders = new LinkedHashMap<>();
    /** The log files the log agent uploaded, as sent. */
    public final List<byte[]> logs = new ArrayList<>();
    /** The newest app version the update check offers; null offers none. */
    public String latestVersion;
    /** The Weex pages the server's config lists, by the paths the app names; their bundles are served under weex/. */
    public final List<String> weexPages = new ArrayList<>(java.util.Arrays.asList("/shopActivityCenter/shopActivityCenterView.js",
            "/shopActivityCenter/shopActivityDetailView.js", "/order/shopPlaceOrderView.js", "/capacity/capacityMainView.js",
            "/shopRaytheon/orderConfirmView.js", "/shopRaytheon/orderInputFromAddress.js", "/shopRaytheon/orderInputToAddress.js"));
    /** The Weex config's version; a higher one makes the app fetch the config again. */
    public String weexConfigVersion = "1.0.0";
    /** Whether the offered version must be installed (update type 2) rather than offered (1). */
    public boolean forcedUpdate;
    private int nextId = 1000;

    /** A fresh server: two cities, one verified shop account with money, coupons and a notice, riders, a recharge activity. */
    public StandInState() {
        cities.add(new City(1, "杭州市", 30.274085, 120.15507));
        cities.add(new City(2, "上海市", 31.230416, 121.473701));
        Shop shop = newShop("13800000000", 1);
        shop.shopName = "小面馆";
        shop.shopOwner = "王明";
        shop.address = "西湖区文三路 100 号";
        shop.lat = 30276000;
        shop.lng = 120130000;
        shop.verified = 10;
        accounts.get("13800000000").needAgreeRule = false;
        book(shop, 1, "充值", 20000, "");
        addCoupon(shop.shopId, 2, "配送费抵用券", 3, 5);
        addCoupon(shop.shopId, 1, "小费抵用券", 1, 0);
        Notice notice = new Notice();
        notice.id = nextId();
        notice.shopId = shop.shopId;
        notice.title = "欢迎使用";
        notice.content = "店铺已通过认证，可以发单了。";
        notice.time = System.currentTimeMillis();
        notices.add(notice);
        String[][] names = {{"李骑手", "13900000001"}, {"张骑手", "13900000002"}};
        for (String[] n : names) {
            Rider rider = new Rider();
            rider.riderId = nextId();
            rider.name = n[0];
            rider.phone = n[1];
            rider.lat = shop.lat + 2000 * riders.size() + 1000;
            rider.lng = shop.lng + 1500;
            riders.add(rider);
        }
        RechargeActivity activity = new RechargeActivity();  // 20 yuan on top of a recharge of 200 or more
        activity.eventId = nextId();
        activity.cityId = 1;
        activity.least = 20000;
        activity.gift = 2000;
        rechargeActivities.add(activity);
    }

    public int nextId() {
        return nextId++;
    }

    /** The package of an app version as the download serves it: 20 kB that name the version. */
    public byte[] appPackage(String version) {
        byte[] name = ("package " + version + "\n").getBytes(java.nio.charset.StandardCharsets.UTF_8);
        byte[] apk = new byte[20 * 1024];
        for (int i = 0; i < apk.length; i++) {
            apk[i] = name[i % name.length];
        }
        return apk;
    }

    /** The account of a phone, made on its first login as real sign-up does, with an unverified shop. */
    public Shop newShop(String phone, int cityId) {
        Account account = new Account();
        account.phone = phone;
        account.shopId = nextId();
        accounts.put(phone, account);
        Shop shop = new Shop();
        shop.shopId = account.shopId;
        shop.cityId = cityId;
        shop.phone = phone;
        shops.put(shop.shopId, shop);
        return shop;
    }

    public Coupon addCoupon(int shopId, int type, String name, double value, double threshold) {
        Coupon coupon = new Coupon();
        coupon.id = nextId();
        coupon.shopId = shopId;
        coupon.couponType = type;
        coupon.name = name;
        coupon.value = value;
        coupon.threshold = threshold;
        coupon.startDate = day(System.currentTimeMillis());
        coupon.validDate = day(System.currentTimeMillis() + 30L * 86400000L);
        coupons.add(coupon);
        return coupon;
    }

    /** Books a trade and moves the balance: recharges and refunds add, expenses take. */
    public Trade book(Shop shop, int tradeType, String desc, int amount, String orderId) {
        Trade trade = new Trade();
        trade.tradeId = String.valueOf(nextId());
        trade.shopId = shop.shopId;
        trade.tradeType = tradeType;
        trade.desc = desc;
        trade.amount = amount;
        trade.time = System.currentTimeMillis();
        trade.orderId = orderId;
        trades.add(trade);
        shop.balance += tradeType == 2 ? -amount : amount;
        return trade;
    }

    public String newCode(Map<String, String> codes, String key) {
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(key, code);
        return code;
    }

    public City nearestCity(double lat, double lng) {
        City best = cities.get(0);
        for (City city : cities) {
            if (distance(lat, lng, city.lat, city.lng) < distance(lat, lng, best.lat, best.lng)) {
                best = city;
            }
        }
        return best;
    }

    public City city(int cityId) {
        for (City city : cities) {
            if (city.cityId == cityId) {
                return city;
            }
        }
        return cities.get(0);
    }

    /** A rider's move on an order, as the rider app would report it: accept, arrive, pick up, deliver. */
    public synchronized Order advance(String orderId) {
        Order order = orders.get(orderId);
        if (order != null && order.statusSort < 5) {
            if (order.riderId == 0) {
                order.riderId = riders.get(orders.size() % riders.size()).riderId;
            }
            order.statusSort++;
            order.times[order.statusSort - 1] = time(System.currentTimeMillis());
        }
        return order;
    }

    /** The shop's review decision on a submitted verification. */
    public synchronized void review(int shopId, boolean pass, String reason) {
        Shop shop = shops.get(shopId);
        shop.verified = pass ? 10 : 5;
        shop.failedReasonCn = pass ? "" : reason;
        shop.failedReason = pass ? "" : "1";
    }

    public Rider rider(int riderId) {
        for (Rider rider : riders) {
            if (rider.riderId == riderId) {
                return rider;
            }
        }
        return null;
    }

    /** Great-circle distance in metres. */
    public static double distance(double lat1, double lng1, double lat2, double lng2) {
        double p1 = Math.toRadians(lat1), p2 = Math.toRadians(lat2);
        double dp = p2 - p1, dl = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dp / 2) * Math.sin(dp / 2) + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    public static String time(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(millis));
    }

    public static String seconds(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(millis));
    }

    public static String day(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(millis));
    }
}
