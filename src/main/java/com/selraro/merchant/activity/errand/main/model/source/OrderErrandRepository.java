/*
 * Fetches the errand screen's data from the server and keeps the last chosen open city through
 * ShareStoreHelper, using one process-wide instance bound to an activity. When a request method
 * sends a request, it makes a fresh BehaviorSubject, starts an RpcExcutorV2 whose excute builds
 * the API call, and forwards success to onNext and failure to onError as an RpcException. The
 * subject is returned right after the executor is started, so callers subscribe to it for the
 * outcome. The three login-gated methods fail their subject at once when no user is logged in,
 * without sending anything. The preference methods read and write four string keys that
 * saveLastOpenCity fills together.
 */
package com.selraro.merchant.activity.errand.main.model.source;

import android.app.Activity;

import com.amap.api.maps.model.LatLng;
import com.selraro.merchant.activity.errand.main.model.data.HistoryAddress;
import com.selraro.merchant.activity.errand.main.model.data.NearRiderResp;
import com.selraro.merchant.activity.errand.main.model.data.OpenCityResp;
import com.selraro.merchant.activity.errand.main.model.data.ProcessOrderListResp;
import com.selraro.merchant.app.BaseApplication;
import com.selraro.merchant.model.base.pub.utils.StringUtil;
import com.selraro.merchant.rpc.api.ApiClientV2;
import com.selraro.merchant.rpc.api.RaytheonRpcApi;
import com.selraro.merchant.rpc.api.RpcExcutorV2;
import com.weldaro.phone.android.mobilesdk.common_rpc.RpcException;
import com.weldaro.phone.android.mobilesdk.common_util.Preconditions;
import com.weldaro.phone.android.mobilesdk.common_util.db.ShareStoreHelper;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.annotations.NonNull;
import io.reactivex.annotations.Nullable;
import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.Subject;

import java.lang.ref.WeakReference;

import retrofit2.Call;

public class OrderErrandRepository implements OrderErrandSource {
    @Nullable
    private static OrderErrandRepository instance;

    @NonNull
    private WeakReference<Activity> activityRef;

    /**
     * The first call creates the instance, and a call made after the held activity is collected
     * creates a new one with its activity. Other calls ignore their activity, so every request and
     * preference access uses the held activity. That activity is held weakly, so get() may return
     * null after it is collected.
     */
    public static OrderErrandRepository getInstance(Activity activity) {
        if (instance == null || instance.activityRef.get() == null) {
            instance = new OrderErrandRepository(activity);
        }
        return instance;
    }

    private OrderErrandRepository(Activity activity) {
        this.activityRef = Preconditions.checkNotNull(new WeakReference<>(activity), "Activity不能为null");
    }

    @Override
    public Observable<OpenCityResp> getOpenCities() {
        // A BehaviorSubject replays its latest item or its error to late subscribers, so a
        // response that arrives before anyone subscribes is not lost. Nothing calls onComplete, so
        // subscribers get one item or one error but no completion.
        final Subject<OpenCityResp> subject = BehaviorSubject.create();
        // The executor receives whatever the weak reference holds right now, which is null once
        // the activity has been collected.
        RpcExcutorV2<OpenCityResp> executor = new RpcExcutorV2<OpenCityResp>(activityRef.get()) {
            @Override
            public Call<OpenCityResp> excute(Object... args) {
                // The API object is created inside excute, once per sent request, not cached on
                // the repository.
                RaytheonRpcApi api = ApiClientV2.createErrandApi(RaytheonRpcApi.class);
                return api.getOpenCity();
            }

            @Override
            public void onRpcFinish(OpenCityResp result, Object... args) {
                subject.onNext(result);
            }

            @Override
            public void onRpcException(int code, String msg, String rawMsg, Object... args) {
                // Code, message and raw message pass through unchanged, so subscribers can tell
                // failures apart by code.
                subject.onError(new RpcException(code, msg, rawMsg));
            }
        };
        // Only the open-city request shows the network error view and the progress dialog; every
        // other request here turns both off.
        executor.setShowNetworkErrorView(true);
        executor.setShowProgressDialog(true);
        // No arguments are passed, so excute above ignores its empty args.
        executor.start();
        return subject;
    }

    @Override
    public Flowable<NearRiderResp> getNearRiders(LatLng center) {
        final Subject<NearRiderResp> subject = BehaviorSubject.create();
        RpcExcutorV2<NearRiderResp> executor = new RpcExcutorV2<NearRiderResp>(activityRef.get()) {
            @Override
            public Call<NearRiderResp> excute(Object... args) {
                RaytheonRpcApi api = ApiClientV2.createErrandApi(RaytheonRpcApi.class);
                // Shop and errand city ids are read from the application when the call is built,
                // not when getNearRiders is called; 3000.0 is always sent as the last argument.
                return api.getNearRiders(
                        BaseApplication.getInstance().getShopId(),
                        BaseApplication.getInstance().getErrandCityId(),
                        (Double) args[0], (Double) args[1], 3000.0
                );
            }

            @Override
            public void onRpcFinish(NearRiderResp result, Object... args) {
                subject.onNext(result);
            }

            @Override
            public void onRpcException(int code, String msg, String rawMsg, Object... args) {
                subject.onError(new RpcException(code, msg, rawMsg));
            }
        };
        executor.setShowNetworkErrorView(false);
        executor.setShowProgressDialog(false);
        // The order must match the casts in excute: latitude becomes args[0] and longitude
        // args[1], both boxed to Double; the nearest-address request follows the same order.
        executor.start(center.latitude, center.longitude);
        // BUFFER holds items a subscriber has not yet requested instead of dropping them or
        // signalling an error.
        return subject.toFlowable(BackpressureStrategy.BUFFER);
    }

    @Override
    public Observable<HistoryAddress> getNearestHistoryAddress(LatLng center) {
        final Subject<HistoryAddress> subject = BehaviorSubject.create();
        // With no center the subject is returned untouched: no request is sent and subscribers
        // receive no item, error or completion.
        if (center == null)
            return subject;
        // When logged out the subject fails at once with an RpcException, and no request is sent.
        if (!BaseApplication.getInstance().isLogin()) {
            subject.onError(new RpcException(""));
            return subject;
        }
        RpcExcutorV2<HistoryAddress> executor = new RpcExcutorV2<HistoryAddress>(activityRef.get()) {
            @Override
            public Call<HistoryAddress> excute(Object... args) {
                RaytheonRpcApi api = ApiClientV2.createErrandApi(RaytheonRpcApi.class);
                // Only the shop id and the center's coordinates are sent; unlike the rider
                // request, no city id.
                return api.getNearestHisAddress(
                        BaseApplication.getInstance().getShopId(),
                        (Double) args[0], (Double) args[1]
                );
            }

            @Override
            public void onRpcFinish(HistoryAddress result, Object... args) {
                subject.onNext(result);
            }

            @Override
            public void onRpcException(int code, String msg, String rawMsg, Object... args) {
                subject.onError(new RpcException(code, msg, rawMsg));
            }
        };
        executor.setShowNetworkErrorView(false);
        executor.setShowProgressDialog(false);
        executor.start(center.latitude, center.longitude);
        return subject;
    }

    @Override
    public Observable<ProcessOrderListResp> getProcessOrderList() {
        final Subject<ProcessOrderListResp> subject = BehaviorSubject.create();
        // Same logged-out early failure as the nearest-address request.
        if (!BaseApplication.getInstance().isLogin()) {
            subject.onError(new RpcException(""));
            return subject;
        }
        RpcExcutorV2<ProcessOrderListResp> executor = new RpcExcutorV2<ProcessOrderListResp>(activityRef.get()) {
            @Override
            public Call<ProcessOrderListResp> excute(Object... args) {
                RaytheonRpcApi api = ApiClientV2.createErrandApi(RaytheonRpcApi.class);
                // The list is fetched with the shop id and the errand city id as read at call
                // time.
                return api.getProcessOrderCount(
                        BaseApplication.getInstance().getShopId(),
                        BaseApplication.getInstance().getErrandCityId()
                );
            }

            @Override
            public void onRpcFinish(ProcessOrderListResp result, Object... args) {
                subject.onNext(result);
            }

            @Override
            public void onRpcException(int code, String msg, String rawMsg, Object... args) {
                subject.onError(new RpcException(code, msg, rawMsg));
            }
        };
        executor.setShowNetworkErrorView(false);
        executor.setShowProgressDialog(false);
        executor.start();
        return subject;
    }

    @Override
    public void saveLastOpenCity(LatLng latLng, String cityName, String cityId) {
        // Each value is stored as a string by concatenation, for example latitude 31.23 becomes
        // "31.23", and read back with Double.parseDouble. The four keys are written one by one in
        // separate calls; latLng must not be null or the first line throws.
        ShareStoreHelper.putString(activityRef.get(), "last_open_city_lat", latLng.latitude + "");
        ShareStoreHelper.putString(activityRef.get(), "last_open_city_lng", latLng.longitude + "");
        ShareStoreHelper.putString(activityRef.get(), "last_open_city_name", cityName);
        ShareStoreHelper.putString(activityRef.get(), "last_open_city_id", cityId);
    }

    @Override
    public LatLng getLastOpenCityLatLng() {
        String lat = ShareStoreHelper.getString(activityRef.get(), "last_open_city_lat");
        String lng = ShareStoreHelper.getString(activityRef.get(), "last_open_city_lng");
        // If either coordinate key is missing or empty the method returns null rather than a
        // half-filled LatLng; for example a stored latitude with no longitude gives null.
        if (StringUtil.isEmpty(lat) || StringUtil.isEmpty(lng)) {
            return null;
        }
        // Parsing assumes the strings were written by saveLastOpenCity; other text would make
        // parseDouble throw NumberFormatException.
        return new LatLng(Double.parseDouble(lat), Double.parseDouble(lng));
    }

    @Override
    public String getLastOpenCityName() {
        return ShareStoreHelper.getString(activityRef.get(), "last_open_city_name");
    }

    @Override
    public String getLastOpenCityId() {
        // The id comes back as the string given to saveLastOpenCity, while OpenCityItem holds city
        // ids as int, so callers convert between them.
        return ShareStoreHelper.getString(activityRef.get(), "last_open_city_id");
    }

    @Override
    public Observable<HistoryAddress> getHistoryAddresses() {
        final Subject<HistoryAddress> subject = BehaviorSubject.create();
        // Same logged-out early failure as the other address and order requests.
        if (!BaseApplication.getInstance().isLogin()) {
            subject.onError(new RpcException(""));
            return subject;
        }
        RpcExcutorV2<HistoryAddress> executor = new RpcExcutorV2<HistoryAddress>(activityRef.get()) {
            @Override
            public Call<HistoryAddress> excute(Object... args) {
                RaytheonRpcApi api = ApiClientV2.createErrandApi(RaytheonRpcApi.class);
                // Only the shop id is sent; the returned HistoryAddress can hold several addresses
                // through its list field.
                return api.getHistoryAddress(
                        BaseApplication.getInstance().getShopId()
                );
            }

            @Override
            public void onRpcFinish(HistoryAddress result, Object... args) {
                subject.onNext(result);
            }

            @Override
            public void onRpcException(int code, String msg, String rawMsg, Object... args) {
                subject.onError(new RpcException(code, msg, rawMsg));
            }
        };
        executor.setShowNetworkErrorView(false);
        executor.setShowProgressDialog(false);
        executor.start();
        return subject;
    }
}
