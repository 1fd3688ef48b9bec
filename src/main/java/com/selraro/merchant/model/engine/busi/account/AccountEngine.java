/*
 * Keeps the signed-in merchant's state on the device. saveLoginInfo spreads a login result over
 * application-wide fields, ShareStoreHelper keys, the force-read notice store, the shop
 * preferences and the server preferences, and getSavedShop and getBannerItem read the shop
 * preferences back. Three dialogs share one layout; released order ids are tracked in an ORMLite
 * table with expiry counted in whole days; isShopVerified combines the saved shop with account
 * flags. Every method except phoneHide opens with MethodBeat.i and closes with MethodBeat.o using
 * the same number, and each early return emits its own o call so the pairs stay matched.
 */
package com.selraro.merchant.model.engine.busi.account;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.selraro.merchant.R;
import com.selraro.merchant.account.AccountCookies;
import com.selraro.merchant.app.BaseApplication;
import com.selraro.merchant.config.UrlConfig;
import com.selraro.merchant.model.base.pub.shared.AppShared;
import com.selraro.merchant.model.base.pub.shared.ServerShared;
import com.selraro.merchant.model.base.pub.shared.ShopShared;
import com.selraro.merchant.model.base.spec.beans.BannerItem;
import com.selraro.merchant.model.base.spec.beans.NotifyForceRead;
import com.selraro.merchant.model.base.spec.beans.Shop;
import com.selraro.merchant.model.base.spec.db.CustomerDbHelper;
import com.selraro.merchant.model.base.spec.db.dao.ReleaseOrderDbInfoDao;
import com.selraro.merchant.model.engine.busi.app.AppEngine;
import com.selraro.merchant.model.engine.busi.notify.NotifyEngine;
import com.selraro.merchant.model.result.LoginInfoResult;
import com.selraro.merchant.model.result.ReleaseOrderDbInfo;
import com.selraro.merchant.route.RoutePath;
import com.weldaro.drouter.routecenter.DRouter;
import com.weldaro.phone.android.mobilesdk.common_rpc.http.ApiClient;
import com.weldaro.phone.android.mobilesdk.common_util.ContextUtil;
import com.weldaro.phone.android.mobilesdk.common_util.JsonUtils;
import com.weldaro.phone.android.mobilesdk.common_util.db.ShareStoreHelper;
import com.google.gson.Gson;
import com.j256.ormlite.dao.Dao;
import com.tencent.matrix.trace.core.MethodBeat;

import java.sql.SQLException;
import java.util.ArrayList;

/**
 * Apart from getInstance, every member is static, so the singleton carries no state that the other
 * methods read.
 */
public class AccountEngine {

    /**
     * Set on the first getInstance call and never cleared afterwards.
     */
    private static AccountEngine instance;

    public static AccountEngine getInstance() {
        MethodBeat.i(5848);
        // Creates the instance only on the first call, and every later call returns that same
        // object.
        if (instance == null) {
            instance = new AccountEngine();
        }
        AccountEngine accountEngine = instance;
        MethodBeat.o(5848);
        return accountEngine;
    }

    /**
     * The OK button dismisses the dialog and then opens the identityVerify route, while Cancel
     * only dismisses it.
     */
    public static void showIdentityVerifyDialog(final Activity activity) {
        MethodBeat.i(5849);
        // The style id and layout id are raw resource numbers shared by all three dialogs. The
        // layout must contain tv_content, btn_cancel and btn_ok; if it does not, findViewById
        // returns null and the setText calls that follow throw.
        final Dialog dialog = new Dialog(activity, 2131755211);
        // With a null parent, the layout's root size attributes are not applied; the view gets its
        // size from the dialog window when setContentView is called.
        View view = LayoutInflater.from(activity).inflate(2131427464, null);
        TextView viewText = (TextView) view.findViewById(R.id.tv_content);
        Button btnCancel = (Button) view.findViewById(R.id.btn_cancel);
        Button btnOk = (Button) view.findViewById(R.id.btn_ok);
        btnOk.setText("资料认证");
        viewText.setText("你还未进行资料认证，是否立即认证？");

        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MethodBeat.i(5871);
                // The dialog is dismissed before the route launches so it is not left showing over
                // this activity when the user comes back.
                dialog.dismiss();
                startIdentityVerify(activity);
                MethodBeat.o(5871);
            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MethodBeat.i(5878);
                dialog.dismiss();
                MethodBeat.o(5878);
            }
        });
        dialog.setContentView(view);
        dialog.show();
        MethodBeat.o(5849);
    }

    /**
     * Turns the shared layout into a one-button notice: OK is removed and its listener does
     * nothing, so the relabelled Cancel button, or the dialog's default back handling, is the only
     * way to close it.
     */
    public static void showMessageDialog(final Activity activity, String msg) {
        MethodBeat.i(5850);
        final Dialog dialog = new Dialog(activity, 2131755211);
        View view = LayoutInflater.from(activity).inflate(2131427464, null);
        TextView viewText = (TextView) view.findViewById(R.id.tv_content);
        Button btnCancel = (Button) view.findViewById(R.id.btn_cancel);
        Button btnOk = (Button) view.findViewById(R.id.btn_ok);
        btnOk.setText("");
        // GONE takes the button out of the layout entirely, unlike INVISIBLE, so it leaves no
        // empty slot next to Cancel.
        btnOk.setVisibility(View.GONE);
        btnCancel.setText("我知道了");
        viewText.setText(msg);

        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MethodBeat.i(5872);
                dialog.dismiss();
                MethodBeat.o(5872);
            }
        });
        dialog.setContentView(view);
        dialog.show();
        MethodBeat.o(5850);
    }

    /**
     * The context has to be able to host a window, such as an Activity; Dialog.show with an
     * application context fails with a bad-token error.
     */
    public static void showLogoutDialog(final Context context) {
        MethodBeat.i(5851);
        final Dialog dialog = new Dialog(context, 2131755211);
        View view = LayoutInflater.from(context).inflate(2131427464, null);
        TextView viewText = (TextView) view.findViewById(R.id.tv_content);
        Button btnCancel = (Button) view.findViewById(R.id.btn_cancel);
        Button btnOk = (Button) view.findViewById(R.id.btn_ok);
        btnOk.setText(context.getString(R.string.login_contact_service_txt));
        btnCancel.setText("");
        // Cancel is hidden and has no listener, so the only button dismisses the dialog and then
        // calls AppEngine.dialBoundMobile with the same context.
        btnCancel.setVisibility(View.GONE);
        viewText.setText(context.getString(R.string.login_logout_dialog_text));

        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MethodBeat.i(5846);
                dialog.dismiss();
                AppEngine.dialBoundMobile(context);
                MethodBeat.o(5846);
            }
        });

        dialog.setContentView(view);
        dialog.show();
        MethodBeat.o(5851);
    }

    /**
     * Builds the view URI for identityVerify through RoutePath and launches it with DRouter, using
     * the activity as the starting point.
     */
    private static void startIdentityVerify(Activity activity) {
        MethodBeat.i(5852);
        DRouter.with(activity).load(RoutePath.buildViewUri("identityVerify")).launch();
        MethodBeat.o(5852);
    }

    /**
     * Wipes every key in the shop preferences and resets the application's shop id and name to ""
     * and its coordinates to 0, 0. After this, getSavedShop returns null because it checks that
     * same application shop id. The user type is then set to 1.
     */
    public static void clearShopInfo(Context context) {
        MethodBeat.i(5853);
        SharedPreferences.Editor accountCookies = ShopShared.getEditor(context);
        accountCookies.clear();
        // commit writes to disk synchronously before returning; its boolean result is ignored.
        accountCookies.commit();
        BaseApplication.getInstance().setShopId("");
        BaseApplication.getInstance().setShopName("");
        BaseApplication.getInstance().setShopLatLng(0, 0);
        AccountCookies.setUserType(1);
        MethodBeat.o(5853);
    }

    public static void saveLoginInfo(Context context, LoginInfoResult loginInfoResult) {
        MethodBeat.i(5854);
        AccountCookies.setAccountStatus(loginInfoResult.isBanned, loginInfoResult.bannedMsg);

        BaseApplication.getInstance().setCityId(loginInfoResult.cityId);
        BaseApplication.getInstance().setCityName(loginInfoResult.cityName);

        // The key contains the city id that was just set, so for cityId 10 the area code is stored
        // under "CITY_ID10".
        ShareStoreHelper.putString(context, "CITY_ID" + BaseApplication.getInstance().getCityId(), loginInfoResult.areaCode);
        ShareStoreHelper.putInt(context, "EXTRA_FEE_TIP_TIME", loginInfoResult.tipPromptTime);
        ShareStoreHelper.putInt(context, "distance_for_tips", loginInfoResult.distanceForTips);
        ShareStoreHelper.putFloat(context, "price_for_tips", loginInfoResult.priceForTips);
        ShareStoreHelper.putInt(context, "superior_review_status", loginInfoResult.superiorReviewStatus);
        ShareStoreHelper.putString(context, "LOADING_IMAGE_URL", loginInfoResult.adPicUrl);
        ShareStoreHelper.putString(context, "add_price_fro_tips", loginInfoResult.addTipAmount);
        ShareStoreHelper.putInt(context, "goods_weight_max", loginInfoResult.maxWeight);
        // A server value of 0 is replaced by 40, so 0 is stored as 40 and 25 is stored as 25;
        // negative values are kept as they are.
        ShareStoreHelper.putInt(context, "max_waybill_count", loginInfoResult.maxWaybillCount == 0 ? 40 : loginInfoResult.maxWaybillCount);
        ShareStoreHelper.putInt(context, "show_activity_entrance", loginInfoResult.showActivityEntrance);
        // Gson turns a null pushCoupon into the four-character text "null" rather than skipping
        // the key.
        ShareStoreHelper.putString(context, "key_push_coupon", new Gson().toJson(loginInfoResult.pushCoupon));
        ShareStoreHelper.putString(context, "key_bill_pay_guide_info", JsonUtils.toJson(loginInfoResult.billPayGuideInfo));
        // The integer flags become booleans only when they are exactly 1, so 1 maps to true and 0
        // or 2 both map to false.
        ShareStoreHelper.putBoolean(context, "key_is_force_shop_rule_update", loginInfoResult.forceShopRuleUpdate == 1);
        ShareStoreHelper.putBoolean(context, "key_is_banned_order", loginInfoResult.isBanned == 1);
        ShareStoreHelper.putString(context, "key_banned_order_msg", loginInfoResult.bannedOrderMsg);
        ShareStoreHelper.putBoolean(context, "need_agree_rule", loginInfoResult.needAgreeRule);
        ShareStoreHelper.putBoolean(context, "need_dis_protocol", loginInfoResult.needDisProtocol);
        // 登录时保存通知的强制已读信息
        NotifyForceRead notifyForceRead = new NotifyForceRead();
        // Copies the five force-read notice fields from the login result into a NotifyForceRead,
        // and NotifyEngine persists it.
        notifyForceRead.notifyId = loginInfoResult.notifyId;
        notifyForceRead.notifyTitle = loginInfoResult.notifyTitle;
        notifyForceRead.notifyUrl = loginInfoResult.notifyUrl;
        notifyForceRead.notifyMode = loginInfoResult.forceReadDisplayMode;
        notifyForceRead.notifyImageUrl = loginInfoResult.forceReadImgUrl;
        NotifyEngine.getInstance().saveForceReadNotify(context, notifyForceRead);

        // The Shop is built from the same login result, and its coordinates are pushed to the
        // application before saveShopAndBanner replaces the stored shop data.
        Shop shop = new Shop(loginInfoResult);
        BaseApplication.getInstance().setShopLatLng(shop.getLat(), shop.getLng());
        saveShopAndBanner(shop, loginInfoResult.bannerInfo);

        saveServerInfo(loginInfoResult.cityId, loginInfoResult.cityName, loginInfoResult.server);
        MethodBeat.o(5854);
    }

    /**
     * Replaces the whole shop store instead of merging into it. Editor.clear is applied first at
     * commit, whatever the call order, so keys that only saveShop writes (verifyTime, shoplevel,
     * isDirectExpressUser) are removed. This method, unlike saveShop, writes token, areaCode and
     * the banner.
     */
    public static void saveShopAndBanner(Shop shop, BannerItem banner) {
        MethodBeat.i(5855);
        SharedPreferences.Editor preferences = ShopShared.getEditor(BaseApplication.getContext());
        preferences.clear();
        // When both shop and banner are null, the commit leaves the shop preferences empty.
        if (null != shop) {
            preferences.putString("token", shop.token);
            preferences.putString("userName", shop.getUserName());
            preferences.putInt("verified", shop.getVerified());
            preferences.putInt("shopId", shop.getShopId());
            preferences.putString("verifyCn", shop.getVerifyCn());
            preferences.putString("shopName", shop.getShopName());
            preferences.putString("phone", shop.getPhone());
            preferences.putString("address", shop.getAddress());
            preferences.putString("shopOwner", shop.getShopOwner());
            preferences.putString("identifyId", shop.getIdentifyId());
            preferences.putString("identifyImgUrl", shop.getIdentifyImgUrl());
            preferences.putString("identifyBackImgUrl", shop.getIdentifyBackImgUrl());
            preferences.putString("identifyHoldImgUrl", shop.getIdentifyHoldImgUrl());
            preferences.putString("identifyWithShopImgUrl", shop.identifyWithShopImgUrl);
            preferences.putInt("lat", shop.getLat());
            preferences.putInt("lng", shop.getLng());
            preferences.putInt("shopType", shop.shopType);
            preferences.putString("shopTypeCn", shop.shopTypeCn);
            preferences.putString("failedReason", shop.failedReason);
            preferences.putString("failedReasonCn", shop.failedReasonCn);
            preferences.putString("areaCode", shop.areaCode);
            preferences.putString("bdCode", shop.bdCode);
            preferences.putString("bdName", shop.bdName);
            preferences.putString("bdMobile", shop.bdMobile);
            preferences.putString("amMobile", shop.amMobile);
            preferences.putBoolean("signRemindSevenDay", shop.signRemindSevenDay);
            preferences.putInt("credentialsType", shop.credentialsType);
            preferences.putInt("shopPlatformType", shop.shopPlatformType);
            preferences.putString("shopPlatformTypeCn", shop.shopPlatformTypeCn);
            preferences.putString("branchType", shop.branchType);
            preferences.putString("branchTypeCn", shop.branchTypeCn);
            preferences.putString("exSiteCode", shop.exSiteCode);
            preferences.putString("shopNameOnly", shop.shopNameOnly);
            preferences.putBoolean("oneClickOpen", shop.oneClickOpen);
            preferences.putInt("riderStationReviewStatus", shop.riderStationReviewStatus);
        }
        // When there is no banner, the banner keys stay cleared, so getBannerItem later returns
        // null.
        if (null != banner) {
            preferences.putString("bannerImageUrl", banner.bannerImageUrl);
            preferences.putString("bannerJumpUrl", banner.bannerJumpUrl);
        }

        preferences.commit();
        MethodBeat.o(5855);
    }

    /**
     * Merges into the existing store without clearing it, so token, areaCode and the banner keys
     * from the last saveShopAndBanner survive. The shop platform type is also pushed to
     * AccountCookies before the preferences are written. A null shop commits no changes.
     */
    public static void saveShop(Shop shop) {
        MethodBeat.i(5856);
        SharedPreferences.Editor preferences = ShopShared.getEditor(BaseApplication.getContext());
        if (null != shop) {
            AccountCookies.setShopPlatformType(shop.shopPlatformType);
            preferences.putInt("shopId", shop.getShopId());
            preferences.putString("userName", shop.getUserName());
            preferences.putInt("verified", shop.getVerified());
            preferences.putString("verifyCn", shop.getVerifyCn());
            preferences.putString("shopName", shop.getShopName());
            preferences.putString("phone", shop.getPhone());
            preferences.putString("address", shop.getAddress());
            preferences.putString("shopOwner", shop.getShopOwner());
            preferences.putString("identifyId", shop.getIdentifyId());
            preferences.putString("identifyImgUrl", shop.getIdentifyImgUrl());
            preferences.putString("identifyBackImgUrl", shop.getIdentifyBackImgUrl());
            preferences.putString("identifyHoldImgUrl", shop.getIdentifyHoldImgUrl());
            preferences.putString("identifyWithShopImgUrl", shop.identifyWithShopImgUrl);
            preferences.putInt("lat", shop.getLat());
            preferences.putInt("lng", shop.getLng());
            preferences.putInt("shopType", shop.shopType);
            preferences.putString("shopTypeCn", shop.shopTypeCn);
            preferences.putString("failedReason", shop.failedReason);
            preferences.putString("failedReasonCn", shop.failedReasonCn);
            preferences.putString("verifyTime", shop.verifyTime);
            preferences.putString("bdCode", shop.bdCode);
            preferences.putString("bdName", shop.bdName);
            preferences.putString("bdMobile", shop.bdMobile);
            preferences.putString("amMobile", shop.amMobile);
            preferences.putBoolean("signRemindSevenDay", shop.signRemindSevenDay);
            preferences.putInt("credentialsType", shop.credentialsType);
            preferences.putInt("shoplevel", shop.shopLevel);
            preferences.putInt("shopPlatformType", shop.shopPlatformType);
            preferences.putString("shopPlatformTypeCn", shop.shopPlatformTypeCn);
            preferences.putString("branchType", shop.branchType);
            preferences.putString("branchTypeCn", shop.branchTypeCn);
            preferences.putString("exSiteCode", shop.exSiteCode);
            preferences.putString("shopNameOnly", shop.shopNameOnly);
            preferences.putBoolean("oneClickOpen", shop.oneClickOpen);
            preferences.putInt("riderStationReviewStatus", shop.riderStationReviewStatus);
            preferences.putInt("isDirectExpressUser", shop.isDirectExpressUser);
        }
        preferences.commit();
        MethodBeat.o(5856);
    }

    /**
     * Returns null whenever the application's shop id is empty, even if the preferences still hold
     * data. Otherwise missing keys fall back to 0 for numbers, false for flags, and null or "" for
     * strings, depending on the key.
     */
    public static Shop getSavedShop(Context context) {
        MethodBeat.i(5857);
        final SharedPreferences cache = ShopShared.getPreferences(BaseApplication.getContext());
        if (TextUtils.isEmpty(BaseApplication.getInstance().getShopId())) {
            MethodBeat.o(5857);
            return null;
        }
        final Shop shop = new Shop();
        shop.token = (cache.getString("token", null));
        shop.setUserName(cache.getString("userName", null));
        shop.setVerified(cache.getInt("verified", 0));
        shop.setShopId(cache.getInt("shopId", 0));
        shop.setShopName(cache.getString("shopName", null));
        shop.setVerifyCn(cache.getString("verifyCn", null));
        shop.setPhone(cache.getString("phone", null));
        shop.setAddress(cache.getString("address", null));
        shop.setShopOwner(cache.getString("shopOwner", null));
        shop.setIdentifyId(cache.getString("identifyId", null));
        shop.setIdentifyImgUrl(cache.getString("identifyImgUrl", null));
        shop.setIdentifyBackImgUrl(cache.getString("identifyBackImgUrl", null));
        shop.setIdentifyHoldImgUrl(cache.getString("identifyHoldImgUrl", null));
        shop.identifyWithShopImgUrl = cache.getString("identifyWithShopImgUrl", null);
        shop.setLat(cache.getInt("lat", 0));
        shop.setLng(cache.getInt("lng", 0));
        shop.setBalance(cache.getString("balance", "0"));
        shop.shopType = (cache.getInt("shopType", 0));
        shop.shopTypeCn = (cache.getString("shopTypeCn", null));
        shop.failedReason = (cache.getString("failedReason", null));
        shop.failedReasonCn = (cache.getString("failedReasonCn", null));
        shop.verifyTime = (cache.getString("verifyTime", null));
        shop.areaCode = (cache.getString("areaCode", ""));
        shop.bdCode = (cache.getString("bdCode", ""));
        shop.bdName = (cache.getString("bdName", null));
        shop.bdMobile = (cache.getString("bdMobile", ""));
        shop.amMobile = (cache.getString("amMobile", null));
        shop.signRemindSevenDay = (cache.getBoolean("signRemindSevenDay", false));
        shop.credentialsType = (cache.getInt("credentialsType", 0));
        shop.shopLevel = (cache.getInt("shoplevel", 0));
        shop.shopPlatformType = (cache.getInt("shopPlatformType", 0));
        shop.shopPlatformTypeCn = (cache.getString("shopPlatformTypeCn", null));
        shop.branchType = (cache.getString("branchType", ""));
        shop.branchTypeCn = (cache.getString("branchTypeCn", ""));
        shop.exSiteCode = (cache.getString("exSiteCode", ""));
        shop.shopNameOnly = (cache.getString("shopNameOnly", ""));
        shop.oneClickOpen = (cache.getBoolean("oneClickOpen", false));
        shop.riderStationReviewStatus = (cache.getInt("riderStationReviewStatus", 0));
        MethodBeat.o(5857);
        return shop;
    }

    /**
     * Returns null when the stored image URL is missing or empty. A banner with an image but no
     * jump URL comes back with bannerJumpUrl set to "".
     */
    public static BannerItem getBannerItem() {
        MethodBeat.i(5858);
        BannerItem bannerItem = new BannerItem();
        final SharedPreferences cache = ShopShared.getPreferences(BaseApplication.getContext());
        final String bannerImageUrl = cache.getString("bannerImageUrl", "");
        final String bannerJumpUrl = cache.getString("bannerJumpUrl", "");
        if (TextUtils.isEmpty(bannerImageUrl)) {
            MethodBeat.o(5858);
            return null;
        }
        bannerItem.bannerImageUrl = bannerImageUrl;
        bannerItem.bannerJumpUrl = bannerJumpUrl;
        MethodBeat.o(5858);
        return bannerItem;
    }

    public static void saveServerInfo(int cityId, String cityName, String server) {
        MethodBeat.i(5859);
        if (!TextUtils.isEmpty(server) && server.contains("merchant-service.example") && server.startsWith("http://")) {
            server = server.replace("http", "https");
        }
        // UrlConfig and the application receive the URL even when it is null or empty, but the
        // stored serverUrl is only overwritten when it is non-empty, so an empty value keeps the
        // previously stored URL.
        UrlConfig.spiderBaseUrl = server;
        BaseApplication.getInstance().setUrl(BaseApplication.getContext(), server);
        SharedPreferences.Editor editor = ServerShared.getEditor(BaseApplication.getContext());
        editor.putInt("cityId", cityId);
        editor.putString("cityName", cityName);

        if (!TextUtils.isEmpty(server)) {
            editor.putString("serverUrl", server);
        }
        // Runs after the new URL has been placed in UrlConfig and the application, so anything the
        // API client rebuilds afterwards sees the new value.
        ApiClient.clearRestAdapter();
        editor.commit();
        MethodBeat.o(5859);
    }

    /**
     * Stores the flag under UNBUNDING_RESULT in the app preferences, committed synchronously.
     */
    public static void saveUnbundingResult(Context context, boolean result) {
        MethodBeat.i(5860);
        SharedPreferences.Editor editor = AppShared.getEditor(context);
        editor.putBoolean("UNBUNDING_RESULT", result);
        editor.commit();
        MethodBeat.o(5860);
    }

    public static void saveReleaseOrder(Context context, String orderid) {
        MethodBeat.i(5861);
        // A null or empty order id is ignored, so no row is written.
        if (TextUtils.isEmpty(orderid)) {
            MethodBeat.o(5861);
            return;
        }
        ReleaseOrderDbInfo info = new ReleaseOrderDbInfo();
        info.orderid = orderid;
        // date is stored as a day number
        info.date = System.currentTimeMillis() / 86400000L;
        // The method looks up the id before inserting, so saving the same id twice keeps the first
        // row and its original day. A SQLException is printed and swallowed, and the caller gets
        // no signal.
        try {
            Dao<ReleaseOrderDbInfo, Integer> dao = CustomerDbHelper.getInstance(context).getReleaseOrderDao();
            ReleaseOrderDbInfoDao orderDao = new ReleaseOrderDbInfoDao();
            ReleaseOrderDbInfo result = orderDao.findByOrderId(dao, info.orderid);
            if (result == null) {
                orderDao.insert(dao, info);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        MethodBeat.o(5861);
    }

    /**
     * Returns true only when a row with this id is found. An empty id, a missing row or a
     * SQLException all give false.
     */
    public static boolean hasReleaseOrder(Context context, String orderid) {
        MethodBeat.i(5862);
        if (TextUtils.isEmpty(orderid)) {
            MethodBeat.o(5862);
            return false;
        }
        try {
            Dao<ReleaseOrderDbInfo, Integer> dao = CustomerDbHelper.getInstance(context).getReleaseOrderDao();
            ReleaseOrderDbInfo info = new ReleaseOrderDbInfoDao().findByOrderId(dao, orderid);
            if (info == null) {
                MethodBeat.o(5862);
                return false;
            }
        } catch (SQLException e) {
            e.printStackTrace();
            MethodBeat.o(5862);
            return false;
        }
        MethodBeat.o(5862);
        return true;
    }

    /**
     * Deletes the given row from the release-order table rather than changing it. It returns false
     * for a null info or a SQLException, and true otherwise.
     */
    public static boolean updateReleaseOrder(Context context, ReleaseOrderDbInfo info) {
        MethodBeat.i(5863);
        if (info == null) {
            MethodBeat.o(5863);
            return false;
        }
        try {
            Dao<ReleaseOrderDbInfo, Integer> dao = CustomerDbHelper.getInstance(context).getReleaseOrderDao();
            ReleaseOrderDbInfoDao orderDao = new ReleaseOrderDbInfoDao();
            orderDao.delete(dao, info);
        } catch (SQLException e) {
            e.printStackTrace();
            MethodBeat.o(5863);
            return false;
        }
        MethodBeat.o(5863);
        return true;
    }

    /**
     * Checks only the rows that queryLatest returns for the argument 30, and removes each one more
     * than one day old. For a row saved on day 100, it is kept on day 101 (difference 1) and
     * deleted on day 102 (difference 2).
     */
    public static void cleanExpiredReleaseOrders(Context context) {
        MethodBeat.i(5864);
        try {
            Dao<ReleaseOrderDbInfo, Integer> dao = CustomerDbHelper.getInstance(context).getReleaseOrderDao();
            ReleaseOrderDbInfoDao orderDao = new ReleaseOrderDbInfoDao();
            long currentDate = System.currentTimeMillis() / 86400000L;
            ArrayList<ReleaseOrderDbInfo> noUpload = (ArrayList<ReleaseOrderDbInfo>) orderDao.queryLatest(dao, 30);
            if (noUpload != null && noUpload.size() > 0) {
                for (int i = 0; i < noUpload.size(); i++) {
                    if ((currentDate - noUpload.get(i).date) > 1) {
                        // Each deletion goes through updateReleaseOrder, which opens the DAO again
                        // and catches its own SQLException, so one failed delete does not stop the
                        // loop.
                        updateReleaseOrder(context, noUpload.get(i));
                    }
                }
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        MethodBeat.o(5864);
    }

    public static boolean isShopVerified() {
        MethodBeat.i(5865);
        boolean verified = false;
        final Shop shop = getSavedShop(ContextUtil.get());
        // The shop only counts as verified when its verified value is 8 or 9. With no saved shop,
        // which happens when the application shop id is empty, the shop is treated as not
        // verified.
        if (shop != null && (8 == shop.verified || 9 == shop.verified)) {
            verified = true;
        }

        ShareStoreHelper.getString(ContextUtil.get(), "last_open_city_id");

        // The login flag is always required, and either a verified shop or an enabled account is
        // enough. For example, verified 8 with the account disabled and logged in gives true,
        // while verified 8 but not logged in gives false.
        if ((verified || AccountCookies.isAccountEnabled()) && AccountCookies.isLoginFlag()) {
            MethodBeat.o(5865);
            return true;
        } else {
            MethodBeat.o(5865);
            return false;
        }
    }

    /**
     * The phone number with its middle four digits hidden ("138****1234"); a number of seven
     * digits or fewer comes back as it is.
     */
    public static String phoneHide(String phone) {
        if (phone == null || phone.length() <= 7) {
            return phone;
        }
        // Keeps the first three characters and everything from index 7 on, so "12345678" becomes
        // "123****8". Characters are not checked to be digits.
        return phone.substring(0, 3) + "****" + phone.substring(7);
    }
}
