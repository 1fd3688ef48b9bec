/*
 * Turns each network request into a client object and sends it. Every request method creates a
 * client with a TransMethods constant, copies its arguments onto it through setters, attaches the
 * caller's Handler and passes the client to the given IManagerCommunicate's sendToDataServer. The
 * engine keeps no request state of its own. Only login reads stored data, taking cityId from
 * shared preferences, and several methods pull the app version, source and system code from
 * MyApplication and StaticData.
 */
package com.selraro.merchant.model.engine.busi.net;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Handler;

import com.selraro.merchant.controller.base.MyApplication;
import com.selraro.merchant.model.base.pub.shared.ServerShared;
import com.selraro.merchant.model.base.spec.net.IManagerCommunicate;
import com.selraro.merchant.model.base.spec.net.sendpack.CaptchaClient;
import com.selraro.merchant.model.base.spec.net.sendpack.ImageUploadClient;
import com.selraro.merchant.model.base.spec.net.sendpack.InitClient;
import com.selraro.merchant.model.base.spec.net.sendpack.LoginClient;
import com.selraro.merchant.model.base.spec.net.sendpack.NearbyKnightClient;
import com.selraro.merchant.model.base.spec.net.sendpack.OrderCancelClient;
import com.selraro.merchant.model.base.spec.net.sendpack.OrderChargeClient;
import com.selraro.merchant.model.base.spec.net.sendpack.OrderDetailClient;
import com.selraro.merchant.model.base.spec.net.sendpack.OrderListClient;
import com.selraro.merchant.model.base.spec.net.sendpack.ServerClient;
import com.selraro.merchant.model.base.spec.net.sendpack.ShopAddressClient;
import com.selraro.merchant.model.base.spec.net.sendpack.ShopDetailClient;
import com.selraro.merchant.model.base.spec.net.sendpack.SubmitOrderClient;
import com.selraro.merchant.model.base.spec.net.sendpack.SubmitShopClient;
import com.selraro.merchant.model.base.spec.net.sendpack.UploadDeviceSerialClient;
import com.selraro.merchant.model.engine.busi.app.StaticData;

/**
 * 收发引擎
 */
public class TransceiverEngine {

    public static TransceiverEngine mEngine = null;

    /**
     * Creates the engine on the first call that finds mEngine null and returns that same object on
     * each later call.
     */
    public static TransceiverEngine getInstance() {
        if (mEngine == null) {
            mEngine = new TransceiverEngine();
        }

        return mEngine;
    }

    /**
     * Private, so instances come only from getInstance.
     */
    private TransceiverEngine() {

    }

    /**
     * Takes the app version from the caller, whereas getServer and login read
     * MyApplication.appVersion.
     */
    public void init(IManagerCommunicate mCommunicate, Handler mHandler, String appVersion) {
        InitClient mClient = new InitClient(TransMethods.FUN_CLIENT_INIT);
        mClient.setAppVersion(appVersion);
        // In every method here setHandler runs before sendToDataServer, so the client already
        // carries the caller's Handler when it is handed off.
        mClient.setHandler(mHandler);

        mCommunicate.sendToDataServer(mClient);
    }

    /**
     * Adds client identity on top of the position: the app version from MyApplication and the
     * fixed source and system code from StaticData.
     */
    public void getServer(IManagerCommunicate mCommunicate, Handler mHandler, String lat, String lng) {
        ServerClient mClient = new ServerClient(TransMethods.FUN_CLIENT_SERVER);
        mClient.setLat(lat);
        mClient.setLng(lng);
        mClient.setAppVersion(MyApplication.appVersion);
        mClient.setSource(StaticData.source);
        mClient.setSystemCode(StaticData.systemCode);
        mClient.setHandler(mHandler);

        mCommunicate.sendToDataServer(mClient);
    }


    public void getCaptcha(IManagerCommunicate mCommunicate, Handler mHandler,
                           String phoneNumber) {
        CaptchaClient mClient = new CaptchaClient(TransMethods.FUN_CAPTCHA);
        mClient.setPhoneNumber(phoneNumber);
        mClient.setHandler(mHandler);

        mCommunicate.sendToDataServer(mClient);
    }

    public void login(IManagerCommunicate mCommunicate, Handler mHandler,
                      String phoneNumber) {
        Context context = MyApplication.getContext();
        SharedPreferences perferences = ServerShared
                .getSharedPreferences(context);

        // Falls back to 0 when no cityId is stored. The int becomes a string by concatenation, so
        // a stored 21 is sent as "21" and a missing value as "0".
        int cityId = perferences.getInt("cityId", 0);
        LoginClient mClient = new LoginClient(TransMethods.FUN_LOGIN);
        mClient.setPhoneNumber(phoneNumber);
        mClient.setCityId(cityId + "");
        mClient.setAppVersion(MyApplication.appVersion);
        mClient.setSource(StaticData.source);
        mClient.setHandler(mHandler);

        mCommunicate.sendToDataServer(mClient);
    }


    /**
     * Forwards position, riderType and cityId unchanged; unlike login, cityId comes from the
     * caller here rather than from preferences.
     */
    public void getNearbyKnight(IManagerCommunicate mCommunicate,
                                Handler mHandler, String lat, String lng, String riderType, String cityId) {
        NearbyKnightClient mClient = new NearbyKnightClient(
                TransMethods.FUN_NEARBY_KNIGHT);
        mClient.setLat(lat);
        mClient.setLng(lng);
        mClient.setCityId(cityId);
        mClient.setRiderType(riderType);
        mClient.setHandler(mHandler);

        mCommunicate.sendToDataServer(mClient);
    }

    public void imageUpload(IManagerCommunicate mCommunicate, Handler mHandler,
                            String userId, String imageType, String cityId, Bitmap bmp) {
        ImageUploadClient mClient = new ImageUploadClient(
                TransMethods.FUN_UPLOAD_IMAGE);
        mClient.setUserId(userId);
        mClient.setImageType(imageType);
        mClient.setCityId(cityId);
        mClient.setSystemCode(StaticData.systemCode);
        // Besides the text fields, the bitmap itself is handed to the client through addBimap
        // before sending.
        mClient.addBimap(bmp);
        mClient.setHandler(mHandler);

        mCommunicate.sendToDataServer(mClient);
    }


    public void submitShopInfo(IManagerCommunicate mCommunicate,
                               Handler mHandler, String shopId, String shopName, String phone,
                               String address, String shopOwner, String identifyId, String lng,
                               String lat, String cityId) {
        SubmitShopClient mClient = new SubmitShopClient(
                TransMethods.FUN_SUBMIT_SHOP);
        mClient.setShopId(shopId);
        mClient.setShopName(shopName);
        mClient.setPhone(phone);
        mClient.setAddress(address);
        mClient.setShopOwner(shopOwner);
        mClient.setIdentifyId(identifyId);
        // Sets lat before lng, so in SubmitShopClient's list the lat pair comes first, and cityId
        // is set last.
        mClient.setLat(lat);
        mClient.setLng(lng);
        mClient.setCityId(cityId);
        mClient.setHandler(mHandler);

        mCommunicate.sendToDataServer(mClient);
    }

    public void getShopDetail(IManagerCommunicate mCommunicate,
                              Handler mHandler, String shopId, String cityId) {
        ShopDetailClient mClient = new ShopDetailClient(
                TransMethods.FUN_SHOP_DETAIL);
        mClient.setShopId(shopId);
        mClient.setCityId(cityId);
        mClient.setHandler(mHandler);

        mCommunicate.sendToDataServer(mClient);
    }

    /**
     * The shopId argument goes to setSupId, which sends it under the key shopId.
     */
    public void uploadDeviceSerail(IManagerCommunicate mCommunicate,
                                   Handler mHandler, String shopId, String cityId, String deviceSerial) {
        UploadDeviceSerialClient mClient = new UploadDeviceSerialClient(
                TransMethods.FUN_UPLOAD_DEVICE);
        mClient.setSupId(shopId);
        mClient.setCityId(cityId);
        mClient.setDeviceSerial(deviceSerial);
        mClient.setHandler(mHandler);

        mCommunicate.sendToDataServer(mClient);
    }

    /**
     * Passes both ends of a trip as separate longitude and latitude strings, plus riderType and
     * cityId.
     */
    public void getOrderCharge(IManagerCommunicate mCommunicate,
                               Handler mHandler, String fromLng, String fromLat,
                               String toLng, String toLat, String riderType, String cityId) {
        OrderChargeClient mClient = new OrderChargeClient(
                TransMethods.FUN_ORDER_CHARGE);
        mClient.setFromLng(fromLng);
        mClient.setFromLat(fromLat);
        mClient.setToLng(toLng);
        mClient.setToLat(toLat);
        mClient.setCityId(cityId);
        mClient.setRiderType(riderType);
        mClient.setHandler(mHandler);
        mCommunicate.sendToDataServer(mClient);
    }

    public void getShopAddress(IManagerCommunicate mCommunicate,
                               Handler mHandler, String shopId, String cityId) {
        ShopAddressClient mClient = new ShopAddressClient(
                TransMethods.FUN_SHOP_ADDRESS);
        mClient.setShopId(shopId);
        mClient.setCityId(cityId);
        mClient.setHandler(mHandler);
        mCommunicate.sendToDataServer(mClient);
    }

    /**
     * Uses the same ShopAddressClient as getShopAddress. The two differ only in the TransMethods
     * constant and, for this phone lookup, the added mobile.
     */
    public void getPhoneAddress(IManagerCommunicate mCommunicate,
                                Handler mHandler, String shopId, String cityId, String mobile) {
        ShopAddressClient mClient = new ShopAddressClient(
                TransMethods.FUN_PHONE_ADDRESS);
        mClient.setShopId(shopId);
        mClient.setCityId(cityId);
        mClient.setMobile(mobile);
        mClient.setHandler(mHandler);
        mCommunicate.sendToDataServer(mClient);
    }

    public void submitOrder(IManagerCommunicate mCommunicate,
                            Handler mHandler, String shopId, String shopAddress,
                            String shopLng, String shopLat, String customerAddress,
                            String customerLng, String customerLat, String customerMobile,
                            String price, String fee, String payStatus, String cityId, String riderType) {
        // Each of SubmitOrderClient's thirteen setters is called once, so each key appears once.
        // The order matches that class's field declarations except that cityId is set before
        // riderType.
        SubmitOrderClient mClient = new SubmitOrderClient(TransMethods.FUN_SUBMIT_ORDER);
        mClient.setShopId(shopId);
        mClient.setShopAddress(shopAddress);
        mClient.setShopLng(shopLng);
        mClient.setShopLat(shopLat);
        mClient.setCustomerAddress(customerAddress);
        mClient.setCustomerLng(customerLng);
        mClient.setCustomerLat(customerLat);
        mClient.setCustomerMobile(customerMobile);
        mClient.setPrice(price);
        mClient.setFee(fee);
        mClient.setPayStatus(payStatus);
        mClient.setCityId(cityId);
        mClient.setRiderType(riderType);
        mClient.setHandler(mHandler);
        mCommunicate.sendToDataServer(mClient);
    }

    public void getOrderList(IManagerCommunicate mCommunicate,
                             Handler mHandler, String shopId, String cityId, String page) {
        OrderListClient mClient = new OrderListClient(TransMethods.FUN_ORDER_LIST);
        mClient.setShopId(shopId);
        mClient.setCityId(cityId);
        mClient.setPage(page);
        mClient.setHandler(mHandler);
        mCommunicate.sendToDataServer(mClient);
    }

    public void getOrderDetail(IManagerCommunicate mCommunicate,
                               Handler mHandler, String orderId, String cityId) {
        OrderDetailClient mClient = new OrderDetailClient(TransMethods.FUN_ORDER_DETAIL);
        mClient.setOrderId(orderId);
        mClient.setCityId(cityId);
        mClient.setHandler(mHandler);
        mCommunicate.sendToDataServer(mClient);
    }

    /**
     * Takes the same inputs as getOrderDetail; only the client class and the TransMethods constant
     * differ.
     */
    public void cancelOrder(IManagerCommunicate mCommunicate,
                            Handler mHandler, String orderId, String cityId) {
        OrderCancelClient mClient = new OrderCancelClient(TransMethods.FUN_ORDER_CANCEL);
        mClient.setOrderId(orderId);
        mClient.setCityId(cityId);
        mClient.setHandler(mHandler);
        mCommunicate.sendToDataServer(mClient);
    }

}
