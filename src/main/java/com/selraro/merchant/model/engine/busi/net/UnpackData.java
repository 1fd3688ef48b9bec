/*
 * Turns JSON text returned by the server into typed result objects. It picks the result class by
 * comparing the request method name with the TransMethods constants, then fills it from the
 * "status", "msg" and "data" fields. It also runs a background HandlerThread whose Handler takes a
 * URL, a method name and a file name from a Message bundle, downloads the URL and writes the body
 * to a file on external storage, in a folder derived from that method name. After a download the
 * Handler looks up a registered HandlerPicture entry for the same method, removes it and sends its
 * Handler a notification. The constructor must start the thread before creating that Handler, and
 * instances come only through getInstance or getInstance_2, which guard construction with a static
 * flag.
 */
package com.selraro.merchant.model.engine.busi.net;

import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.selraro.merchant.model.base.pub.utils.LogOut;
import com.selraro.merchant.model.base.spec.beans.Knight;
import com.selraro.merchant.model.base.spec.beans.KnightType;
import com.selraro.merchant.model.base.spec.beans.Order;
import com.selraro.merchant.model.base.spec.beans.OrderState;
import com.selraro.merchant.model.base.spec.beans.OrderStatus;
import com.selraro.merchant.model.base.spec.beans.Shop;
import com.selraro.merchant.model.base.spec.beans.ShopAddress;
import com.selraro.merchant.model.base.spec.beans.UpdateInfo;
import com.selraro.merchant.model.base.spec.net.IServiceData;
import com.selraro.merchant.model.base.spec.net.NetUnpackData;
import com.selraro.merchant.model.base.spec.net.receivepack.BaseResult;
import com.selraro.merchant.model.base.spec.net.receivepack.CaptchaResult;
import com.selraro.merchant.model.base.spec.net.receivepack.ImageUploadResult;
import com.selraro.merchant.model.base.spec.net.receivepack.InitResult;
import com.selraro.merchant.model.base.spec.net.receivepack.LoginResult;
import com.selraro.merchant.model.base.spec.net.receivepack.NearbyKnightResult;
import com.selraro.merchant.model.base.spec.net.receivepack.OrderCancelResult;
import com.selraro.merchant.model.base.spec.net.receivepack.OrderChargeResult;
import com.selraro.merchant.model.base.spec.net.receivepack.OrderDetailResult;
import com.selraro.merchant.model.base.spec.net.receivepack.OrderListResult;
import com.selraro.merchant.model.base.spec.net.receivepack.ServerResult;
import com.selraro.merchant.model.base.spec.net.receivepack.ShopAddressResult;
import com.selraro.merchant.model.base.spec.net.receivepack.ShopDetailResult;
import com.selraro.merchant.model.base.spec.net.receivepack.SubmitOrderResult;
import com.selraro.merchant.model.base.spec.net.receivepack.SubmitShopResult;
import com.selraro.merchant.model.base.spec.net.receivepack.UploadDeviceSerialResult;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;

/**
 * 解析包数据
 */
public class UnpackData extends NetUnpackData {

    /**
     * Starts true; the first getInstance_2 call clears it and builds the instance, and any later
     * call sees false and returns null, so the first caller's reference is the one to keep.
     */
    private static boolean mFlag = true;
    /**
     * Registrations of a method name and a Handler to notify when an image for that method has
     * been written; getHandlerList removes an entry when it matches, so each registration is
     * notified at most once.
     */
    private ArrayList<HandlerPicture> mHandlerList = null;
    public static ByteArrayInputStream mInputStream = null;

    //处理图片的handler
    public Handler mHandler = null;
    /**
     * Worker thread named "network" that owns the Looper of mHandler, so downloads and file writes
     * run there and not on the thread that posts the request message.
     */
    public HandlerThread mhandlerThread = null;

    public XmlPullParser parser = null;

    /**
     * Gives the same result as getInstance_2, a new instance on the first call and null on later
     * ones, returned under the NetUnpackData type.
     */
    public static NetUnpackData getInstance() {
        return getInstance_2();
    }

    /**
     * The steps run in this order because mHandler is bound to mhandlerThread's Looper, and
     * HandlerThread.getLooper returns null for a thread that has not been started, so
     * sendHandlerNotifyPicture has to come after start().
     */
    private UnpackData() {
        mHandlerList = new ArrayList<HandlerPicture>();

        //开启线程来处理图片请求
        mhandlerThread = new HandlerThread("network");
        mhandlerThread.start();
        sendHandlerNotifyPicture();
    }

    /**
     * Hands out a new UnpackData only while mFlag is true and clears the flag in the same step;
     * callers must handle the null returned once the flag is false.
     */
    public static UnpackData getInstance_2() {
        UnpackData unpackData = null;
        if (mFlag) {
            mFlag = false;
            unpackData = new UnpackData();
        }
        return unpackData;
    }

    /**
     * Builds one result object per call. servicedata must be a JSON object, and method selects the
     * branch. Each branch stores "status" through optInt, so a missing status reads as 0, and
     * every branch except initialization stores "msg". In the branches that build nested objects
     * or lists, "data" is read only when status equals 1, so a failed call yields a result with
     * status and message but no payload. The method returns null when servicedata is null, when
     * method matches no branch, or when parsing throws.
     */
    @Override
    public IServiceData Unpack(String method, String servicedata, Handler handler) throws Exception {
        try {
            if (servicedata != null) {
                BaseResult result = null;
                LogOut.e("data:" + servicedata);
                // Malformed text or a top-level JSON array makes this constructor throw, and the
                // outer catch turns that into a null return.
                JSONObject data = new JSONObject(servicedata);
                if (method.equals(TransMethods.FUN_CLIENT_INIT)) {
                    InitResult res = new InitResult(method);
                    result = res;
                    // Initialization responses carry only a status; no message or payload is read.
                    int status = data.optInt("status");
                    res.setStatus(status);
                } else if (method.equals(TransMethods.FUN_CLIENT_SERVER)) {
                    ServerResult res = new ServerResult(method);
                    result = res;
                    int status = data.optInt("status");
                    res.setStatus(status);
                    res.setMsg(data.optString("msg"));
                    // Statuses other than 1 skip all three setters. For status 1 with no "data"
                    // object, cityId is forced to 0 and server to null, while cityName is not set
                    // at all in that case.
                    if (status == 1) {
                        JSONObject dataSon = data.optJSONObject("data");
                        if (dataSon != null) {
                            res.setCityId(dataSon.optInt("cityId"));
                            res.setServer(dataSon.optString("server"));
                            res.setCityName(dataSon.optString("cityName"));
                        } else {
                            res.setCityId(0);
                            res.setServer(null);
                        }
                    }
                } else if (method.equals(TransMethods.FUN_CAPTCHA)) {
                    CaptchaResult res = new CaptchaResult(method);
                    result = res;
                    int status = data.optInt("status");
                    res.setStatus(status);
                    res.setMsg(data.optString("msg"));
                    // The captcha is the top-level "data" value read as a string, taken whatever
                    // the status is.
                    res.setCaptcha(data.optString("data"));
                } else if (method.equals(TransMethods.FUN_LOGIN)) {
                    LoginResult res = new LoginResult(method);
                    result = res;
                    int status = data.optInt("status");
                    res.setStatus(status);
                    res.setMsg(data.optString("msg"));
                    if (status == 1) {
                        JSONObject dataSon = data.optJSONObject("data");
                        if (dataSon != null) {
                            Shop shop = new Shop();
                            shop.setVerified(dataSon.optInt("verified"));
                            shop.setVerifyCn(dataSon.optString("verifyCn"));
                            shop.setShopId(dataSon.optInt("shopId"));
                            shop.setShopName(dataSon.optString("shopName"));
                            shop.setShopOwner(dataSon.optString("shopOwner"));

                            // The address entries all write to the same Shop fields, so when
                            // addressInfo has several entries the last one wins; with two entries
                            // the shop keeps the second entry's address, coordinates and mobile. A
                            // non-object element makes obj null, and the resulting exception ends
                            // the whole parse with a null return.
                            JSONArray address = dataSon.optJSONArray("addressInfo");
                            if (address != null) {
                                int addressCount = address.length();
                                for (int k = 0; k < addressCount; k++) {
                                    JSONObject obj = address.optJSONObject(k);
                                    shop.setAddress(obj.optString("address"));
                                    shop.setLat(obj.optInt("lat"));
                                    shop.setLng(obj.optInt("lng"));
                                    shop.setPhone(obj.optString("mobile"));
                                }
                            }

                            // Each rider type becomes its own KnightType, appended to the shop in
                            // array order; the cast on opt(j) throws for a non-object element,
                            // which again makes Unpack return null.
                            JSONArray array = dataSon.optJSONArray("riderTypeList");
                            if (array != null) {
                                int size = array.length();
                                for (int j = 0; j < size; j++) {
                                    JSONObject temp = (JSONObject) array.opt(j);
                                    KnightType knightType = new KnightType();
                                    knightType.setCode(temp.optString("code"));
                                    knightType.setName(temp.optString("name"));
                                    knightType.setIsEnable(temp.optInt("isEnable"));
                                    knightType.setMaxDistance(temp.optInt("maxDistance"));
                                    shop.addKnightType(knightType);
                                }
                            }
                            res.setShop(shop);

                            // Update details come from the same "data" object as the shop, so they
                            // exist only on a successful login that carried a payload.
                            UpdateInfo updateInfo = new UpdateInfo();
                            updateInfo.setIsForceUpdate(dataSon.optString("isForceUpdate"));
                            updateInfo.setNewVersion(dataSon.optString("newVersion"));
                            updateInfo.setUpdateUrl(dataSon.optString("updateUrl"));
                            res.setUpdateInfo(updateInfo);
                        }
                    }
                } else if (method.equals(TransMethods.FUN_NEARBY_KNIGHT)) {
                    NearbyKnightResult res = new NearbyKnightResult(method);
                    result = res;
                    int status = data.optInt("status");
                    res.setStatus(status);
                    res.setMsg(data.optString("msg"));
                    if (status == 1) {
                        JSONObject dataSon = data.optJSONObject("data");
                        if (dataSon != null) {
                            // The arrival time fields are set whenever the data object exists,
                            // even if riderList is absent; each rider then contributes only its
                            // position and busy flag, appended in array order.
                            res.setFastTimeArrival(dataSon.optInt("fastArrivalTime"));
                            res.setFastArrivalTimeDisplay(dataSon.optString("fastArrivalTimeDisplay"));
                            JSONArray array = dataSon.optJSONArray("riderList");
                            if (array != null) {
                                int size = array.length();
                                for (int i = 0; i < size; i++) {
                                    JSONObject temp = (JSONObject) array.opt(i);
                                    Knight knight = new Knight();
                                    knight.setLat(temp.optInt("lat"));
                                    knight.setLng(temp.optInt("lng"));
                                    knight.setIsBusy(temp.optInt("isBusy"));
                                    res.addKnight(knight);
                                }
                            }
                        }
                    }
                } else if (method.equals(TransMethods.FUN_UPLOAD_IMAGE)) {
                    ImageUploadResult res = new ImageUploadResult(method);
                    result = res;
                    int status = data.optInt("status");
                    res.setStatus(status);
                    res.setMsg(data.optString("msg"));
                    // As with the captcha, the upload flag is the raw top-level "data" string,
                    // read regardless of status.
                    res.setFlag(data.optString("data"));
                } else if (method.equals(TransMethods.FUN_SUBMIT_SHOP)) {
                    SubmitShopResult res = new SubmitShopResult(method);
                    result = res;
                    int status = data.optInt("status");
                    res.setStatus(status);
                    res.setMsg(data.optString("msg"));
                } else if (method.equals(TransMethods.FUN_SHOP_DETAIL)) {
                    ShopDetailResult res = new ShopDetailResult(method);
                    result = res;
                    int status = data.optInt("status");
                    res.setStatus(status);
                    res.setMsg(data.optString("msg"));

                    // Shop detail uses one flat "data" object; unlike login it reads a single
                    // address plus the identity and photo image URLs, and it sets no shop id and
                    // no rider types.
                    if (status == 1) {
                        JSONObject dataJSON = data.optJSONObject("data");
                        if (dataJSON != null) {
                            Shop shop = new Shop();
                            shop.setUserName(dataJSON.optString("userName"));
                            shop.setVerified(dataJSON.optInt("verified"));
                            shop.setVerifyCn(dataJSON.optString("verifyCn"));
                            shop.setShopName(dataJSON.optString("shopName"));
                            shop.setPhone(dataJSON.optString("phone"));
                            shop.setShopOwner(dataJSON.optString("shopOwner"));
                            shop.setAddress(dataJSON.optString("address"));
                            shop.setIdentifyId(dataJSON.optString("identifyId"));
                            shop.setIdentifyImgUrl(dataJSON.optString("identifyImgUrl"));
                            shop.setIdentifiBackImgUrl(dataJSON.optString("identifiBackImgUrl"));
                            shop.setPhotoImgUrl(dataJSON.optString("photoImgUrl"));
                            shop.setLat(dataJSON.optInt("lat"));
                            shop.setLng(dataJSON.optInt("lng"));

                            res.setShop(shop);
                        }
                    }
                } else if (method.equals(TransMethods.FUN_UPLOAD_DEVICE)) {
                    UploadDeviceSerialResult res = new UploadDeviceSerialResult(method);
                    result = res;
                    int status = data.optInt("status");
                    res.setStatus(status);
                    res.setMsg(data.optString("msg"));
                    // The device upload flag is read the same way as the image upload flag,
                    // directly from the top-level "data" string.
                    res.setFlag(data.optString("data"));
                } else if (method.equals(TransMethods.FUN_ORDER_CHARGE)) {
                    OrderChargeResult res = new OrderChargeResult(method);
                    result = res;
                    int status = data.optInt("status");
                    res.setStatus(status);
                    res.setMsg(data.optString("msg"));
                    if (status == 1) {
                        JSONObject dataJSON = data.optJSONObject("data");
                        if (dataJSON != null) {
                            // All three fees are read as ints; the "distributionFee" key feeds
                            // setDistributeFee.
                            res.setPickupFee(dataJSON.optInt("pickupFee"));
                            res.setDistanceFee(dataJSON.optInt("distanceFee"));
                            res.setDistributeFee(dataJSON.optInt("distributionFee"));
                            res.setDesc(dataJSON.optString("desc"));
                        }
                    }
                } else if (method.equals(TransMethods.FUN_SHOP_ADDRESS)) {
                    // Here "data" must be a JSON array; if the server sends an object instead,
                    // optJSONArray yields null and the result carries status and message with no
                    // addresses.
                    ShopAddressResult res = new ShopAddressResult(method);
                    result = res;
                    int status = data.optInt("status");
                    res.setStatus(status);
                    res.setMsg(data.optString("msg"));
                    if (status == 1) {
                        JSONArray dataJSON = data.optJSONArray("data");
                        if (dataJSON != null) {
                            if (dataJSON != null) {
                                int size = dataJSON.length();
                                for (int i = 0; i < size; i++) {
                                    JSONObject temp = (JSONObject) dataJSON.opt(i);
                                    ShopAddress shopaddress = new ShopAddress();

                                    shopaddress.setAddrNm(temp.optString("address"));
                                    shopaddress.setAddrMobile(temp.optString("mobile"));
                                    shopaddress.setAddrLng(temp.optInt("lng"));
                                    shopaddress.setAddrLat(temp.optInt("lat"));
                                    shopaddress.setPrice(temp.optInt("distributionFee"));
                                    shopaddress.setDesc(temp.optString("distributionFeeDesc"));
                                    res.addAddress(shopaddress);
                                }
                            }
                        }
                    }
                } else if (method.equals(TransMethods.FUN_PHONE_ADDRESS)) {
                    // Parsed with the same keys and setters as FUN_SHOP_ADDRESS, so both methods
                    // produce the same ShopAddressResult shape.
                    ShopAddressResult res = new ShopAddressResult(method);
                    result = res;
                    int status = data.optInt("status");
                    res.setStatus(status);
                    res.setMsg(data.optString("msg"));
                    if (status == 1) {
                        JSONArray dataJSON = data.optJSONArray("data");
                        if (dataJSON != null) {
                            if (dataJSON != null) {
                                int size = dataJSON.length();
                                for (int i = 0; i < size; i++) {
                                    JSONObject temp = (JSONObject) dataJSON.opt(i);
                                    ShopAddress shopaddress = new ShopAddress();

                                    shopaddress.setAddrNm(temp.optString("address"));
                                    shopaddress.setAddrMobile(temp.optString("mobile"));
                                    shopaddress.setAddrLng(temp.optInt("lng"));
                                    shopaddress.setAddrLat(temp.optInt("lat"));
                                    shopaddress.setPrice(temp.optInt("distributionFee"));
                                    shopaddress.setDesc(temp.optString("distributionFeeDesc"));
                                    res.addAddress(shopaddress);
                                }
                            }
                        }
                    }
                } else if (method.equals(TransMethods.FUN_SUBMIT_ORDER)) {
                    SubmitOrderResult res = new SubmitOrderResult(method);
                    result = res;
                    int status = data.optInt("status");
                    res.setStatus(status);
                    res.setMsg(data.optString("msg"));
                    if (status == 1) {
                        // On success the new order id is the top-level "data" value as a string;
                        // other statuses leave it unset.
                        res.setOrderId(data.optString("data"));
                    }
                } else if (method.equals(TransMethods.FUN_ORDER_LIST)) {
                    OrderListResult res = new OrderListResult(method);
                    result = res;
                    int status = data.optInt("status");
                    res.setStatus(status);
                    res.setMsg(data.optString("msg"));
                    if (status == 1) {
                        JSONObject dataJSON = data.optJSONObject("data");
                        if (dataJSON != null) {
                            // The sum is stored as sent and is not checked against the number of
                            // orders in orderList.
                            res.setSum(dataJSON.optInt("sum"));
                            JSONArray array = dataJSON.optJSONArray("orderList");
                            if (array != null) {
                                //标记是否为第一个非今日订单
                                int firstNoTodayFlag = 1;
                                int size = array.length();
                                for (int i = 0; i < size; i++) {
                                    JSONObject temp = (JSONObject) array.opt(i);
                                    OrderStatus order = new OrderStatus();

                                    order.setSerialNum(temp.optString("serialNum"));
                                    order.setOrderId(temp.optString("orderId"));
                                    // optDouble returns NaN when "price" or "fee" is missing or
                                    // not numeric; the display strings are stored separately and
                                    // are not derived from these numbers.
                                    order.setPrice(temp.optDouble("price"));
                                    order.setPriceDisplay(temp.optString("priceDisplay"));
                                    order.setFee(temp.optDouble("fee"));
                                    order.setFeeDisplay(temp.optString("feeDisplay"));
                                    order.setAddress(temp.optString("address"));
                                    order.setPhone(temp.optString("phone"));
                                    order.setCurrentStatus(temp.optInt("currentStatusSort"));
                                    order.setCurrentStatusCn(temp.optString("currentStatusCn"));
                                    order.setPlaceDate(temp.optString("placeDate"));
                                    order.setPlaceTime(temp.optString("placeTime"));
                                    order.setPickupDate(temp.optString("pickupDate"));
                                    order.setPickupTime(temp.optString("pickupTime"));
                                    order.setFinishDate(temp.optString("finishDate"));
                                    order.setFinishTime(temp.optString("finishTime"));
                                    order.setRiderName(temp.optString("riderName"));
                                    order.setRiderPhone(temp.optString("riderPhone"));
                                    order.setRiderType(temp.optInt("riderType"));
                                    order.setRiderTypeCn(temp.optString("riderTypeCn"));

                                    // The title flag marks where a run of non-today orders starts.
                                    // firstNoTodayFlag holds the previous order's isTodayOrder,
                                    // starting at 1 as if a today order came before the list.
                                    // Tracing isTodayOrder values 1,1,0,0, the third order gets
                                    // showTitle true and the fourth false. With 0,1,0 both
                                    // non-today orders get true, because the today order between
                                    // them sets the flag back to 1. Today orders never have
                                    // setShowTitle called.
                                    int isTodayOrder = temp.optInt("isTodayOrder");
                                    if (isTodayOrder == 1) {
                                        order.setTodayOrder(true);
                                    } else {
                                        if (firstNoTodayFlag == 1) {
                                            order.setShowTitle(true);
                                        } else {
                                            order.setShowTitle(false);
                                        }
                                        order.setTodayOrder(false);
                                    }
                                    // Because the raw value is carried forward, any isTodayOrder
                                    // other than 1 suppresses the title on a following non-today
                                    // order.
                                    firstNoTodayFlag = isTodayOrder;

                                    order.setPayStatus(temp.optInt("payStatus"));
                                    order.setPayStatusCn(temp.optString("payStatusCn"));

                                    res.addOrder(order);
                                }
                            }
                        }
                    }
                } else if (method.equals(TransMethods.FUN_ORDER_DETAIL)) {
                    OrderDetailResult res = new OrderDetailResult(method);
                    result = res;
                    int status = data.optInt("status");
                    res.setStatus(status);
                    res.setMsg(data.optString("msg"));
                    if (status == 1) {
                        JSONObject dataJSON = data.optJSONObject("data");
                        if (dataJSON != null) {
                            // Order detail reads the summary fields first and then statusList,
                            // adding one OrderState per element in array order.
                            Order order = new Order();
                            order.setSerialNum(dataJSON.optString("serialNum"));
                            order.setRiderName(dataJSON.optString("riderName"));
                            order.setRiderPhone(dataJSON.optString("riderPhone"));
                            order.setRiderTypeCn(dataJSON.optString("riderTypeCn"));
                            order.setPlaceDate(dataJSON.optString("placeDate"));
                            order.setPlaceTime(dataJSON.optString("placeTime"));
                            order.setPhone(dataJSON.optString("phone"));
                            order.setAddress(dataJSON.optString("address"));
                            order.setOrderId(dataJSON.optString("orderId"));
                            order.setPrice(dataJSON.optDouble("price"));
                            order.setPriceDisplay(dataJSON.optString("priceDisplay"));
                            order.setFee(dataJSON.optDouble("fee"));
                            order.setFeeDisplay(dataJSON.optString("feeDisplay"));
                            order.setCurrentStatus(dataJSON.optInt("currentStatusSort"));
                            order.setCurrentStatusCn(dataJSON.optString("currentStatusCn"));

                            JSONArray array = dataJSON.optJSONArray("statusList");
                            if (array != null) {
                                int size = array.length();
                                for (int i = 0; i < size; i++) {
                                    JSONObject temp = (JSONObject) array.opt(i);
                                    OrderState orderState = new OrderState();
                                    orderState.setCode(temp.optInt("code"));
                                    orderState.setMean(temp.optString("mean"));
                                    orderState.setSort(temp.optInt("sort"));
                                    orderState.setDate(temp.optString("date"));
                                    orderState.setTime(temp.optString("time"));
                                    order.addOrderStatus(orderState);
                                }
                            }
                            res.setOrder(order);
                        }
                    }
                } else if (method.equals(TransMethods.FUN_ORDER_CANCEL)) {
                    OrderCancelResult res = new OrderCancelResult(method);
                    result = res;
                    int status = data.optInt("status");
                    res.setStatus(status);
                    res.setMsg(data.optString("msg"));
                    // Like the other branches this uses optString, so an absent "data" gives an
                    // empty flag and status and msg are still returned.
                    res.setFlag(data.optString("data"));
                }
                // result is still null here when method matched no branch.
                return result;
            } else {
                return null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 获取handler列表
     **/
    private Handler getHandlerList(String method) {
        // Scans the registrations for the given method, removing each entry it matches and
        // returning the Handler of the last one matched; it returns null when none match.
        Handler tempHandler = null;
        for (int i = 0; i < mHandlerList.size(); i++) {
            if (mHandlerList.get(i).mMethod.equals(method)) {
                tempHandler = mHandlerList.get(i).mHandler;
                mHandlerList.remove(i);
            }
        }
        return tempHandler;
    }

    //向网络请求图片
    private void sendHandlerNotifyPicture() {
        // Runs on the "network" thread. The message bundle must carry "URL", "METHOD" and
        // "FILE_NAME"; the download and file write finish before the registered Handler is looked
        // up, so a receiver is told only after writeFileData has returned.
        mHandler = new Handler(mhandlerThread.getLooper()) {

            @Override
            public void handleMessage(Message msg) {
                LogOut.i("unpack picture  thread get handler looper");

                Bundle bundle = msg.getData();
                String url = bundle.getString("URL");
                String method = bundle.getString("METHOD");
                String fileName = bundle.getString("FILE_NAME");
                try {
                    //先请求图片数据
                    NetConnectPicture(url, method, fileName);
                    // 然后再想handler发送消息；
                    Handler temp = getHandlerList(method);
                    // The lookup is reached only when the download did not throw; on failure the
                    // exception is printed, the registration stays in mHandlerList and no one is
                    // notified.
                    if (temp != null) {
                        // The receiving Handler gets an empty message whose what value is 3.
                        temp.sendEmptyMessage(3);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
    }

    /**
     * 向SD卡写入文件数据
     */
    private void writeFileData(String name, String method, InputStream is) throws Exception {
        // Writes only when external storage is mounted; otherwise it logs and returns normally, so
        // the caller carries on and still notifies. The method string is appended directly after
        // "/dwd/android_system" with no separator, so a method such as "/logo" gives the folder
        // ".../dwd/android_system/logo", while "logo" would give ".../dwd/android_systemlogo". Any
        // failure is rethrown as a plain Exception carrying only the original message.
        try {
            if (Environment.getExternalStorageState().equals(
                    Environment.MEDIA_MOUNTED)) {
                String LocationFile = Environment
                        .getExternalStorageDirectory() + "/dwd/android_system" + method;
                File f = new File(LocationFile);
                if (!f.exists()) {
                    // mkdirs creates the whole chain of missing folders, not just the last one.
                    f.mkdirs();
                }
                File file = new File(f.getAbsoluteFile() + "/" + name);
                FileOutputStream fout = new FileOutputStream(file);
                // Copies in 200 KB chunks until read returns -1 at the end of the stream.
                byte[] bytes = new byte[1024 * 200];
                int count = 0;
                while ((count = is.read(bytes)) > 0) {
                    fout.write(bytes, 0, count);
                }
                // Both streams are closed on this path, after the copy has finished.
                fout.close();
                is.close();
            } else {
                LogOut.i("no sdcard not save file data !");
            }
        } catch (Exception e) {
            throw new Exception(e.getMessage());
        }
    }

    /**
     * 连接网络
     */
    synchronized private void NetConnectPicture(final String urlstr, final String method, final String filename) throws Exception {
        try {
            URL url = new URL(urlstr);
            LogOut.i("" + url);

            HttpURLConnection urlConn = (HttpURLConnection) url.openConnection();
            writeFileData(filename, method, urlConn.getInputStream());
            urlConn.disconnect();
        } catch (MalformedURLException e) {
            throw new Exception(e.getMessage());
        } catch (Exception e) {
            throw new Exception(e.getMessage());
        }
    }

    /**
     * 验证sdcard上是否有文件数据
     */
    private boolean JudgementFileData(String metod, String name) throws Exception {
        String LocationFile;
        boolean resule = false;
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            LocationFile = Environment.getExternalStorageDirectory()
                    + "/dwd/android_system";
            File f = new File(LocationFile + metod);
            if (f.exists()) {
                File[] myFile = f.listFiles();
                for (int i = 0; i < myFile.length; i++) {
                    if (name.equals(myFile[i].getName())) {
                        resule = true;
                        return resule;
                    }
                }
            }
        }
        return resule;
    }

    /**
     * Entry in mHandlerList pairing a method name with the Handler to notify; as an inner class,
     * each instance holds a reference to the enclosing UnpackData.
     */
    class HandlerPicture {
        public String mMethod = null;
        public Handler mHandler = null;
    }
}
