/*
 * Carries out the recharge screen's data work for one Activity: server queries, a balance kept in
 * preferences, and the Alipay and WeChat payment steps. Each RPC method creates a BehaviorSubject
 * and starts an RpcExcutorV2 whose excute builds the Retrofit call from the values given to start.
 * onRpcFinish forwards the result to handleResult, which calls onNext. Where onRpcException is
 * overridden, a failure becomes onError. Because a BehaviorSubject keeps its latest value, a
 * caller that subscribes after the request has finished still receives the result.
 */
package com.selraro.merchant.activity.financial.recharge.model.source;

import android.app.Activity;
import android.content.SharedPreferences;

import com.alipay.sdk.app.PayTask;
import com.selraro.merchant.account.AccountCookies;
import com.selraro.merchant.activity.financial.recharge.model.data.RechargeItem;
import com.selraro.merchant.activity.financial.recharge.model.data.RechargingData;
import com.selraro.merchant.app.BaseApplication;
import com.selraro.merchant.manager.CommonPayManager;
import com.selraro.merchant.model.base.pub.shared.ShopShared;
import com.selraro.merchant.model.base.spec.pay.Result;
import com.selraro.merchant.model.result.BalanceResult;
import com.selraro.merchant.model.result.CommonPaySignResult;
import com.selraro.merchant.model.result.CommonResult;
import com.selraro.merchant.model.result.CouponCountResult;
import com.selraro.merchant.rpc.api.ApiClientV2;
import com.selraro.merchant.rpc.api.RaytheonRpcApi;
import com.selraro.merchant.rpc.api.RpcExcutorV2;
import com.weldaro.phone.android.mobilesdk.common_rpc.RpcException;
import com.weldaro.phone.android.mobilesdk.common_util.DecimalUtils;
import com.weldaro.phone.android.mobilesdk.common_util.Preconditions;
import com.weldaro.phone.android.mobilesdk.common_util.thread.ExecutorUtils;
import com.tencent.matrix.trace.core.MethodBeat;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.BehaviorSubject;

import retrofit2.Call;

public class RechargeRepository implements RechargeSource {
    /**
     * Stored once by the constructor after passing through Preconditions.checkNotNull. It is
     * handed to every executor, preference access and payment call.
     */
    @NonNull
    private Activity activity;

    public RechargeRepository(Activity activity) {
        MethodBeat.i(3250);
        this.activity = Preconditions.checkNotNull(activity, "Activity不能为null");
        MethodBeat.o(3250);
    }

    /**
     * Queries the balance for the current city and shop, with a progress dialog and no network
     * error view. On failure only toastMsg survives, wrapped in a plain Exception, so subscribers
     * cannot read the RPC error code here. The subject becomes a BUFFER Flowable, so values wait
     * if a subscriber requests fewer than arrive.
     */
    @Override
    public Flowable<BalanceResult> loadBalance() {
        MethodBeat.i(3251);
        final BehaviorSubject<BalanceResult> subject = BehaviorSubject.create();
        RpcExcutorV2<BalanceResult> executor = new RpcExcutorV2<BalanceResult>(activity) {

            @Override
            public Call<BalanceResult> excute(Object... params) {
                MethodBeat.i(3237);
                Call call = rpcApiV2.queryBalance(BaseApplication.getInstance().getCityId(), BaseApplication.getInstance().getShopId());
                MethodBeat.o(3237);
                return call;
            }

            public void handleResult(BalanceResult data, Object... params) {
                MethodBeat.i(3238);
                subject.onNext(data);
                MethodBeat.o(3238);
            }

            @Override
            public void onRpcFinish(BalanceResult data, Object[] objects) {
                MethodBeat.i(3240);
                handleResult(data, objects);
                MethodBeat.o(3240);
            }

            @Override
            public void onRpcException(int rpcErrorCode, String toastMsg, String extMsg, Object... params) {
                MethodBeat.i(3239);
                subject.onError(new Exception(toastMsg));
                MethodBeat.o(3239);
            }
        };
        executor.setShowNetworkErrorView(false);
        executor.setShowProgressDialog(true);
        // The subject exists before start runs, so a result delivered at any point after start
        // still has a target.
        executor.start();
        Flowable flowable = subject.toFlowable(BackpressureStrategy.BUFFER);
        MethodBeat.o(3251);
        return flowable;
    }

    /**
     * Reads the balance kept as text under the key "balance", defaulting to "0". Text that is not
     * a whole number, for example "12.5", makes parseInt throw NumberFormatException, and 0 is
     * returned instead.
     */
    @Override
    public int getBalance() {
        MethodBeat.i(3252);
        SharedPreferences preferences = ShopShared.getPreferences(activity);
        String content = preferences.getString("balance", "0");
        int balance;
        try {
            balance = Integer.parseInt(content);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            balance = 0;
        }
        MethodBeat.o(3252);
        return balance;
    }

    /**
     * Writes decimal text under the key that getBalance reads, so 150 is stored as "150" and
     * parses back to 150. commit writes synchronously and its success flag is ignored.
     */
    @Override
    public void setBalance(int balance) {
        MethodBeat.i(3253);
        SharedPreferences.Editor editor = ShopShared.getEditor(activity);
        editor.putString("balance", String.valueOf(balance));
        editor.commit();
        MethodBeat.o(3253);
    }

    /**
     * Returns null when no Activity is held. Otherwise it returns whatever
     * AccountCookies.getPhoneNumber() gives.
     */
    @Override
    public String getCookie() {
        MethodBeat.i(3254);
        if (activity == null) {
            MethodBeat.o(3254);
            return null;
        }
        String cookie = AccountCookies.getPhoneNumber();
        MethodBeat.o(3254);
        return cookie;
    }

    /**
     * Fetches coupon data for a recharge amount without a progress dialog or network error view.
     * start receives the amount as a boxed Double, and excute casts params[0] back to Double, so
     * the two must stay in step.
     */
    @Override
    public Flowable<CouponCountResult> loadCouponCount(double amount) {
        MethodBeat.i(3255);
        final BehaviorSubject<CouponCountResult> subject = BehaviorSubject.create();
        RpcExcutorV2<CouponCountResult> executor = new RpcExcutorV2<CouponCountResult>(activity) {

            @Override
            public Call<CouponCountResult> excute(Object... params) {
                MethodBeat.i(3263);
                // When isUserTypeZero() is true, a RaytheonRpcApi client is built on the spot and
                // the raw amount is sent. Otherwise the scaled form below goes to getCouponCount
                // with the fixed arguments 3, 0, 0, 0.
                if (AccountCookies.isUserTypeZero()) {
                    Call call = ApiClientV2.createErrandApi(RaytheonRpcApi.class)
                            .getRechargeCoupon(BaseApplication.getInstance().getShopId(), (Double) params[0]);
                    MethodBeat.o(3263);
                    return call;
                }
                // The (int) cast truncates toward zero, so any fraction left after
                // DecimalUtils.scaleByHundred is dropped, not rounded.
                int amount = (int) DecimalUtils.scaleByHundred((Double) params[0]);
                Call call = rpcApiV2.getCouponCount(BaseApplication.getInstance().getCityId(),
                        BaseApplication.getInstance().getShopId(), 3, 0, 0, 0, amount);
                MethodBeat.o(3263);
                return call;
            }

            public void handleResult(CouponCountResult data, Object... params) {
                MethodBeat.i(3264);
                subject.onNext(data);
                MethodBeat.o(3264);
            }

            @Override
            public void onRpcFinish(CouponCountResult data, Object[] objects) {
                MethodBeat.i(3266);
                handleResult(data, objects);
                MethodBeat.o(3266);
            }

            @Override
            public void onRpcException(int rpcErrorCode, String toastMsg, String extMsg, Object... params) {
                MethodBeat.i(3265);
                // The error code, toast text and extra message all reach subscribers inside an
                // RpcException.
                subject.onError(new RpcException(rpcErrorCode, toastMsg, extMsg));
                MethodBeat.o(3265);
            }
        };
        executor.setShowNetworkErrorView(false);
        executor.setShowProgressDialog(false);
        executor.start(amount);
        Flowable flowable = subject.toFlowable(BackpressureStrategy.BUFFER);
        MethodBeat.o(3255);
        return flowable;
    }

    /**
     * Requests a payment signature for a recharge, with a progress dialog shown. Its
     * CommonPaySignResult is the type payByWechat consumes.
     */
    @Override
    public Observable<CommonPaySignResult> requestCommonPaySign(double amount, int type, long eventId, double giftAmount, int couponId, String cardNum) {
        MethodBeat.i(3256);
        final BehaviorSubject<CommonPaySignResult> subject = BehaviorSubject.create();
        RpcExcutorV2<CommonPaySignResult> executor = new RpcExcutorV2<CommonPaySignResult>(activity) {

            @Override
            public Call<CommonPaySignResult> excute(Object... params) {
                MethodBeat.i(3241);
                // Each cast depends on start below passing the values in this exact order: Double,
                // Integer, Long, Double, Integer, String. Reordering either side throws
                // ClassCastException when the call is built.
                Call call = rpcApiV2.getCommonPaySign(BaseApplication.getInstance().getCityId(), BaseApplication.getInstance().getShopId(),
                        (Double) params[0], (Integer) params[1], (Long) params[2], (Double) params[3], (Integer) params[4], (String) params[5]);
                MethodBeat.o(3241);
                return call;
            }

            public void handleResult(CommonPaySignResult data, Object... params) {
                MethodBeat.i(3242);
                subject.onNext(data);
                MethodBeat.o(3242);
            }

            @Override
            public void onRpcFinish(CommonPaySignResult data, Object[] objects) {
                MethodBeat.i(3244);
                handleResult(data, objects);
                MethodBeat.o(3244);
            }

            @Override
            public void onRpcException(int rpcErrorCode, String toastMsg, String extMsg, Object... params) {
                MethodBeat.i(3243);
                subject.onError(new RpcException(rpcErrorCode, toastMsg, extMsg));
                MethodBeat.o(3243);
            }
        };
        executor.setShowNetworkErrorView(false);
        executor.setShowProgressDialog(true);
        executor.start(amount, type, eventId, giftAmount, couponId, cardNum);
        MethodBeat.o(3256);
        return subject;
    }

    /**
     * Nothing runs until the Observable is subscribed, and each subscription opens a new Alipay
     * payment for the same order string. PayTask.pay blocks until the Alipay flow ends, so
     * subscribeOn runs the chain on the common executor and observeOn delivers the Result on the
     * main thread.
     */
    @Override
    public Observable<Result> payByAlipay(String orderInfo) {
        MethodBeat.i(3257);
        Observable<Result> observable = Observable.just(orderInfo)
                .flatMap(new Function<String, ObservableSource<String>>() {
                    @Override
                    public ObservableSource<String> apply(String s) throws Exception {
                        MethodBeat.i(3249);
                        ObservableSource<String> source = openPay(s);
                        MethodBeat.o(3249);
                        return source;
                    }

                    public ObservableSource<String> openPay(String orderInfo) throws Exception {
                        MethodBeat.i(3248);
                        // A new PayTask is bound to the held Activity for each payment. The true
                        // argument asks the SDK to show its loading view.
                        PayTask alipay = new PayTask(activity);
                        Observable observable = Observable.just(alipay.pay(orderInfo, true));
                        MethodBeat.o(3248);
                        return observable;
                    }
                })
                .flatMap(new Function<String, ObservableSource<Result>>() {
                    @Override
                    public ObservableSource<Result> apply(String resultString) throws Exception {
                        MethodBeat.i(3268);
                        ObservableSource<Result> source = wrapResult(resultString);
                        MethodBeat.o(3268);
                        return source;
                    }

                    public ObservableSource<Result> wrapResult(String resultString) throws Exception {
                        MethodBeat.i(3267);
                        // The raw string that pay returns reaches subscribers only after Result
                        // has parsed it.
                        Result alipayResult = new Result(resultString);
                        Observable observable = Observable.just(alipayResult);
                        MethodBeat.o(3267);
                        return observable;
                    }
                })
                .subscribeOn(Schedulers.from(ExecutorUtils.getCommonExecutor()))
                .observeOn(AndroidSchedulers.mainThread());

        MethodBeat.o(3257);
        return observable;
    }

    @Override
    public boolean isWechatAvailable() {
        MethodBeat.i(3258);
        boolean wechatAvailable = CommonPayManager.getInstance().isWechatAvailable(activity);
        MethodBeat.o(3258);
        return wechatAvailable;
    }

    /**
     * Starts a WeChat payment with a signature from requestCommonPaySign and maps the callbacks to
     * codes: 0 for paySuccess, -1 for payError and -2 for payCancel. A payment failure arrives as
     * the -1 code, not as onError. A callback that fires before anyone subscribes is still
     * replayed to a later subscriber.
     */
    @Override
    public Observable<Integer> payByWechat(CommonPaySignResult commonPaySignResult) {
        MethodBeat.i(3259);
        final BehaviorSubject<Integer> subject = BehaviorSubject.create();
        CommonPayManager.getInstance().payWithCommonSign(activity, commonPaySignResult, new CommonPayManager.WechatPayResultCallback() {
            @Override
            public void paySuccess() {
                MethodBeat.i(3269);
                subject.onNext(0);
                MethodBeat.o(3269);
            }

            @Override
            public void payError() {
                MethodBeat.i(3270);
                subject.onNext(-1);
                MethodBeat.o(3270);
            }

            @Override
            public void payCancel() {
                MethodBeat.i(3271);
                subject.onNext(-2);
                MethodBeat.o(3271);
            }
        });

        MethodBeat.o(3259);
        return subject;
    }

    /**
     * Sends String.valueOf(params[0]) as the query value and emits the returned RechargeItem.
     * onRpcException is not overridden here, so a failed request is handled only inside
     * RpcExcutorV2, and this subject receives nothing.
     */
    @Override
    public Observable<RechargeItem> loadRechargeActivity(String params) {
        MethodBeat.i(3260);
        final BehaviorSubject<RechargeItem> subject = BehaviorSubject.create();
        RpcExcutorV2<RechargeItem> executor = new RpcExcutorV2<RechargeItem>(activity) {

            @Override
            public Call<RechargeItem> excute(Object... params) {
                MethodBeat.i(3245);
                Call call = rpcApiV2.queryRechargeAct(BaseApplication.getInstance().getCityId(), BaseApplication.getInstance().getShopId(), String.valueOf(params[0]));
                MethodBeat.o(3245);
                return call;
            }

            public void handleResult(RechargeItem data, Object... params) {
                MethodBeat.i(3246);
                subject.onNext(data);
                MethodBeat.o(3246);
            }

            @Override
            public void onRpcFinish(RechargeItem data, Object[] objects) {
                MethodBeat.i(3247);
                handleResult(data, objects);
                MethodBeat.o(3247);
            }
        };
        executor.setShowNetworkErrorView(false);
        executor.setShowProgressDialog(false);
        executor.start(params);
        MethodBeat.o(3260);
        return subject;
    }

    /**
     * Fetches the current recharging order for the city and shop. It shows both a progress dialog
     * and the network error view.
     */
    @Override
    public Observable<RechargingData> loadRechargingOrder() {
        MethodBeat.i(3261);
        final BehaviorSubject<RechargingData> subject = BehaviorSubject.create();
        RpcExcutorV2<RechargingData> executor = new RpcExcutorV2<RechargingData>(activity) {

            @Override
            public Call<RechargingData> excute(Object... params) {
                MethodBeat.i(3229);
                Call call = rpcApiV2.getRechargingOrder(BaseApplication.getInstance().getCityId(),
                        BaseApplication.getInstance().getShopId());
                MethodBeat.o(3229);
                return call;
            }

            public void handleResult(RechargingData data, Object... params) {
                MethodBeat.i(3230);
                subject.onNext(data);
                MethodBeat.o(3230);
            }

            @Override
            public void onRpcFinish(RechargingData data, Object[] objects) {
                MethodBeat.i(3232);
                handleResult(data, objects);
                MethodBeat.o(3232);
            }

            @Override
            public void onRpcException(int rpcErrorCode, String toastMsg, String extMsg, Object... params) {
                MethodBeat.i(3231);
                // The base executor's own error handling runs first, and then subscribers get an
                // RpcException. Dropping the super call would drop that base handling.
                super.onRpcException(rpcErrorCode, toastMsg, extMsg, params);
                subject.onError(new RpcException(rpcErrorCode, toastMsg, extMsg));
                MethodBeat.o(3231);
            }
        };
        executor.setShowNetworkErrorView(true);
        executor.setShowProgressDialog(true);
        executor.start();
        MethodBeat.o(3261);
        return subject;
    }

    /**
     * Sends the given string as the third request argument, with no dialog or error view. Failures
     * go through the base handler before onError.
     */
    @Override
    public Observable<CommonResult> cancelRechargingOrder(String params) {
        MethodBeat.i(3262);
        final BehaviorSubject<CommonResult> subject = BehaviorSubject.create();
        RpcExcutorV2<CommonResult> executor = new RpcExcutorV2<CommonResult>(activity) {

            @Override
            public Call<CommonResult> excute(Object... params) {
                MethodBeat.i(3233);
                Call call = rpcApiV2.cancelRechargingOrder(BaseApplication.getInstance().getCityId(),
                        BaseApplication.getInstance().getShopId(), (String) params[0]);
                MethodBeat.o(3233);
                return call;
            }

            public void handleResult(CommonResult data, Object... params) {
                MethodBeat.i(3234);
                subject.onNext(data);
                MethodBeat.o(3234);
            }

            @Override
            public void onRpcFinish(CommonResult data, Object[] objects) {
                MethodBeat.i(3236);
                handleResult(data, objects);
                MethodBeat.o(3236);
            }

            @Override
            public void onRpcException(int rpcErrorCode, String toastMsg, String extMsg, Object... params) {
                MethodBeat.i(3235);
                super.onRpcException(rpcErrorCode, toastMsg, extMsg, params);
                subject.onError(new RpcException(rpcErrorCode, toastMsg, extMsg));
                MethodBeat.o(3235);
            }
        };
        executor.setShowNetworkErrorView(false);
        executor.setShowProgressDialog(false);
        executor.start(params);
        MethodBeat.o(3262);
        return subject;
    }
}
