/*
 * Drives the errand-order map screen: it loads the served cities, picks a starting point, and then
 * chains requests for in-process orders, history addresses and nearby riders, pushing each result
 * to the view. refreshNearRiders starts the flow. A city match, or a saved city found by
 * applyInitialLocation, calls setFetchLatLng, which stores the in-process order count and first
 * order id and then calls loadHistoryAddress. That can call onMapCenterChanged, whose rider
 * display reads the stored values. Every success callback first checks view.isActivityAlive and
 * does nothing once the screen is gone. City state is shared through BaseApplication and saved
 * through the source's last-open-city methods.
 */
package com.selraro.merchant.activity.errand.main;

import android.annotation.SuppressLint;

import com.amap.api.maps.model.LatLng;
import com.selraro.merchant.activity.errand.main.model.data.HistoryAddress;
import com.selraro.merchant.activity.errand.main.model.data.NearRiderResp;
import com.selraro.merchant.activity.errand.main.model.data.OpenCityResp;
import com.selraro.merchant.activity.errand.main.model.data.ProcessOrderListResp;
import com.selraro.merchant.activity.errand.main.model.source.OrderErrandSource;
import com.selraro.merchant.app.BaseApplication;
import com.weldaro.phone.android.mobilesdk.common_util.CollectionUtil;
import com.weldaro.phone.android.mobilesdk.common_util.Preconditions;
import com.tencent.matrix.trace.core.MethodBeat;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class OrderErrandPresenter implements OrderErrandContract.Presenter {
    @NonNull
    private OrderErrandSource source;
    @NonNull
    private OrderErrandContract.View view;

    /**
     * Starting point in degrees. The constructor sets it from the app coordinates when both are
     * positive; otherwise the first matching open city sets it, and later loads do not replace it.
     */
    private LatLng defaultLatLng;
    /**
     * 服务端请求回来的服务城市
     */
    private List<OpenCityResp.OpenCityItem> openCities = new ArrayList<>();
    /**
     * 当前使用的LatLng
     */
    private LatLng currentLatLng;

    /**
     * Written by setSendLatLng, by searchAddressAt and by a city match; returned by
     * getFetchLatLng.
     */
    private LatLng pickupLatLng;

    /**
     * Reset to 0 and null when the order list is empty or its request fails; passed as they are
     * into every showNearRiders call.
     */
    private int processOrderCount;
    private String lastOrderId;

    /**
     * Private, so create is the only way to build an instance.
     */
    private OrderErrandPresenter(OrderErrandSource source,
                         OrderErrandContract.View view) {
        MethodBeat.i(2407);
        this.source = source;
        this.view = view;

        // create does not keep the new instance, so this registration is how the view receives it.
        this.view.setPresenter(this);

        // coordinates are stored as degrees * 1e6
        if (BaseApplication.lat > 0 && BaseApplication.lng > 0) {
            defaultLatLng = new LatLng(BaseApplication.lat / 1000000d, BaseApplication.lng / 1000000d);
        }
        MethodBeat.o(2407);
    }

    @Override
    public void start() {
    }

    @Override
    public LatLng getFetchLatLng(){
        return pickupLatLng;
    }


    /**
     * Writes pickupLatLng, the field that getFetchLatLng returns; getSendLatLng returns
     * currentLatLng instead.
     */
    @Override
    public void setSendLatLng(LatLng latLng) {
        this.pickupLatLng = latLng;
    }


    @Override
    public LatLng getSendLatLng() {
        return currentLatLng;
    }

    public static void create(@NonNull OrderErrandSource source, @NonNull OrderErrandContract.View view) {
        MethodBeat.i(2406);
        // Each argument passes through Preconditions.checkNotNull before it reaches the private
        // constructor.
        new OrderErrandPresenter(Preconditions.checkNotNull(source), Preconditions.checkNotNull(view));
        MethodBeat.o(2406);
    }

    @SuppressLint("CheckResult")
    @Override
    public void refreshNearRiders() {
        MethodBeat.i(2408);
        // The subscription result is not kept, so the request cannot be cancelled; the callbacks
        // check isActivityAlive instead.
        source.getOpenCities()
                .subscribe(
                        new Consumer<OpenCityResp>() {
                            @Override
                            public void accept(OpenCityResp resp) throws Exception {
                                MethodBeat.i(2405);
                                onOpenCitiesLoaded(resp);
                                MethodBeat.o(2405);
                            }

                            public void onOpenCitiesLoaded(OpenCityResp resp) throws Exception {
                                MethodBeat.i(2404);
                                if (!view.isActivityAlive()) {
                                    MethodBeat.o(2404);
                                    return;
                                }
                                boolean contains = false;
                                // The stored open-city list is replaced only when the response has
                                // entries, so an empty response keeps the previous list and falls
                                // through to applyInitialLocation.
                                if (CollectionUtil.isNotEmpty(resp.list)) {
                                    openCities.clear();
                                    openCities.addAll(resp.list);

                                    for (OpenCityResp.OpenCityItem item : resp.list) {
                                        // Matches BaseApplication.city by exact name, and the
                                        // first match wins. The city id comes from
                                        // BaseApplication, not from the matched item.
                                        if (BaseApplication.city.equals(item.cityName) ) {
                                            String cityId = BaseApplication.getInstance().getCityId();
                                            view.showCity(item.cityName);
                                            BaseApplication.getInstance().setErrandCityId(Integer.parseInt(cityId));
                                            // An existing default, such as one from the app
                                            // coordinates, takes priority over the city's own
                                            // point.
                                            if (defaultLatLng == null) {
                                                defaultLatLng = new LatLng(item.lat, item.lng);
                                            }
                                            currentLatLng = defaultLatLng;
                                            pickupLatLng = defaultLatLng;
                                            source.saveLastOpenCity(defaultLatLng, item.cityName, cityId);
                                            // Starts the orders, history and riders chain at the
                                            // chosen point.
                                            setFetchLatLng(defaultLatLng);
                                            contains= true;
                                            break;
                                        }
                                    }
                                }
                                // No match, an empty list, and a failed request (below) all use
                                // the same fallback.
                                if (!contains) {
                                    applyInitialLocation();
                                }
                                MethodBeat.o(2404);
                            }
                        },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                MethodBeat.i(2347);
                                onOpenCitiesFailed(throwable);
                                MethodBeat.o(2347);
                            }

                            public void onOpenCitiesFailed(Throwable e) throws Exception {
                                MethodBeat.i(2346);
                                applyInitialLocation();
                                MethodBeat.o(2346);
                            }
                        }
                );
        MethodBeat.o(2408);
    }

    /**
     * Uses the last saved open city when there is one. Otherwise it shows the raw app coordinates
     * and clears the address fields without starting the orders and riders chain.
     */
    private void applyInitialLocation() {
        MethodBeat.i(2409);
        LatLng latlng = source.getLastOpenCityLatLng();
        if (latlng != null) {
            view.moveMapTo(latlng);
            view.showCity(source.getLastOpenCityName());
            int cityId = 0;
            try {
                // An unparsable saved id leaves cityId at 0, and that 0 is still written to
                // BaseApplication.
                cityId = Integer.parseInt(source.getLastOpenCityId());
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            BaseApplication.getInstance().setErrandCityId(cityId);
            currentLatLng = latlng;
            setFetchLatLng(latlng);
        } else {
            // Unlike the constructor, this does not check that the coordinates are positive, so
            // zero app coordinates give the point 0,0.
            currentLatLng = new LatLng(BaseApplication.lat / 1000000d, BaseApplication.lng / 1000000d);
            view.showCity(BaseApplication.city);
            view.clearAddressFields();
            if (!BaseApplication.getInstance().isLogin()) {
                view.resetMapView();
            }
        }
        MethodBeat.o(2409);
    }

    @Override
    public void searchAddressAt(LatLng pickLatLng, String city, String cityId) {
        MethodBeat.i(2410);
        pickupLatLng = pickLatLng;
        for (OpenCityResp.OpenCityItem item : openCities) {
            if (item.cityName == null) {
                continue;
            }
            if (item.cityName.equals(city)) {
                currentLatLng = pickLatLng;
                source.saveLastOpenCity(pickLatLng, city, cityId);
            }
        }
        MethodBeat.o(2410);
    }



    @Override
    public LatLng getCenterLatLng() {
        MethodBeat.i(2411);
        LatLng latLng = source.getLastOpenCityLatLng();
        MethodBeat.o(2411);
        return latLng;
    }

    @SuppressLint("CheckResult")
    @Override
    public void onMapCenterChanged(final LatLng latLng) {
        MethodBeat.i(2412);
        source.getNearRiders(latLng)
                .subscribe(
                        new Consumer<NearRiderResp>() {
                            @Override
                            public void accept(NearRiderResp nearRiderResp) throws Exception {
                                MethodBeat.i(2419);
                                onNearRidersLoaded(nearRiderResp);
                                MethodBeat.o(2419);
                            }

                            public void onNearRidersLoaded(NearRiderResp resp) {
                                MethodBeat.i(2418);
                                if (!view.isActivityAlive()) {
                                    MethodBeat.o(2418);
                                    return;
                                }
                                if (CollectionUtil.isNotEmpty(resp.list)) {
                                    List<LatLng> locations = new ArrayList<>();
                                    for (NearRiderResp.ActiveRider activeRider : resp.list) {
                                        // Rider coordinates arrive as degrees times 1e6; for
                                        // example, 31230400 becomes 31.2304. History address
                                        // coordinates below are used as they are.
                                        locations.add(new LatLng(activeRider.lat / 1000000d, activeRider.lng / 1000000d));
                                    }
                                    // processOrderCount and lastOrderId were set by setFetchLatLng
                                    // from the in-process order list, not from this response.
                                    view.showNearRiders(resp.list.size(), processOrderCount, lastOrderId);
                                    view.showRoute(latLng, locations);
                                } else {
                                    // An empty rider list and a failed request both show zero
                                    // riders and an empty route while keeping the stored order
                                    // values.
                                    view.showNearRiders(0, processOrderCount, lastOrderId);
                                    view.showRoute(latLng, new ArrayList<LatLng>());
                                }
                                MethodBeat.o(2418);
                            }
                        },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                MethodBeat.i(2338);
                                onNearRidersFailed(throwable);
                                MethodBeat.o(2338);
                            }

                             public void onNearRidersFailed(Throwable e) throws Exception {
                                MethodBeat.i(2337);
                                view.showNearRiders(0, processOrderCount, lastOrderId);
                                view.showRoute(latLng, new ArrayList<LatLng>());
                                MethodBeat.o(2337);
                            }
                        }
                );
        MethodBeat.o(2412);
    }

    @SuppressLint("CheckResult")
    public void loadHistoryAddress(final LatLng latLng) {
        MethodBeat.i(2413);
        checkHistoryAddress();
        source.getNearestHistoryAddress(latLng)
                .subscribe(
                        new Consumer<HistoryAddress>() {
                            @Override
                            public void accept(HistoryAddress address) throws Exception {
                                MethodBeat.i(2401);
                                onHistoryAddressLoaded(address);
                                MethodBeat.o(2401);
                            }

                            public void onHistoryAddressLoaded(HistoryAddress address) throws Exception {
                                MethodBeat.i(2400);
                                if (!view.isActivityAlive()) {
                                    MethodBeat.o(2400);
                                    return;
                                }
                                view.showHistoryAddress(address);
                                // A history address with positive coordinates moves the rider
                                // query to that point. Otherwise only a marker is shown at the
                                // requested point and no rider query is made.
                                if (address.lat > 0 && address.lng > 0) {
                                    onMapCenterChanged(new LatLng(address.lat, address.lng));
                                } else {
                                    view.showMarkerAt(latLng);
                                }
                                MethodBeat.o(2400);
                            }
                        },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                MethodBeat.i(2343);
                                onHistoryAddressFailed(throwable);
                                MethodBeat.o(2343);
                            }

                             public void onHistoryAddressFailed(Throwable throwable) throws Exception {
                                MethodBeat.i(2342);
                                if (!view.isActivityAlive()) {
                                    MethodBeat.o(2342);
                                    return;
                                }
                                view.showMarkerAt(latLng);
                                MethodBeat.o(2342);
                            }
                        }
                );
        MethodBeat.o(2413);
    }

    @Override
    @SuppressLint("CheckResult")
    public void setFetchLatLng(final LatLng latLng) {
        MethodBeat.i(2414);
        source.getProcessOrderList()
                .subscribe(
                        new Consumer<ProcessOrderListResp>() {
                            @Override
                            public void accept(ProcessOrderListResp resp) throws Exception {
                                MethodBeat.i(2399);
                                onProcessOrdersLoaded(resp);
                                MethodBeat.o(2399);
                            }

                            public void onProcessOrdersLoaded(ProcessOrderListResp resp) throws Exception {
                                MethodBeat.i(2398);
                                if (!view.isActivityAlive()) {
                                    MethodBeat.o(2398);
                                    return;
                                }
                                if (resp != null && !CollectionUtil.isEmpty(resp.list)) {
                                    // processOrderCount holds the number of in-process orders, and
                                    // lastOrderId the first order's id. The rider callbacks read
                                    // both later.
                                    processOrderCount = resp.list.size();
                                    lastOrderId = resp.list.get(0).id;
                                } else {
                                    processOrderCount = 0;
                                    lastOrderId = null;
                                }
                                loadHistoryAddress(latLng);
                                MethodBeat.o(2398);
                            }
                        },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                MethodBeat.i(2526);
                                onProcessOrdersFailed(throwable);
                                MethodBeat.o(2526);
                            }

                             // A failed order request still continues the chain, with the order
                             // count and id reset.
                             public void onProcessOrdersFailed(Throwable e) throws Exception {
                                MethodBeat.i(2525);
                                processOrderCount = 0;
                                lastOrderId = null;
                                loadHistoryAddress(latLng);
                                MethodBeat.o(2525);
                            }
                        }
                );
        MethodBeat.o(2414);
    }

    @Override
    public void searchAddress(@NonNull String cityName) {
        MethodBeat.i(2415);
        // check区域是否开通服务
        boolean contains = false;
        int cityId = 0;
        for (OpenCityResp.OpenCityItem item : openCities) {
            if (cityName.equals(item.cityName)) {
                contains = true;
                cityId = item.cityId;
                break;
            }
        }

        if (contains) {
            view.showCity(cityName);
            BaseApplication.getInstance().setErrandCityId(cityId);
        } else {
            view.showCity(cityName);
            view.clearAddressFields();
        }
        MethodBeat.o(2415);
    }

    @SuppressLint("CheckResult")
    public void checkHistoryAddress() {
        MethodBeat.i(2416);
        source.getHistoryAddresses()
                .subscribe(
                        new Consumer<HistoryAddress>() {
                            @Override
                            public void accept(HistoryAddress address) throws Exception {
                                MethodBeat.i(2429);
                                onHistoryCheckLoaded(address);
                                MethodBeat.o(2429);
                            }

                             public void onHistoryCheckLoaded(HistoryAddress address) throws Exception {
                                MethodBeat.i(2428);
                                if (!view.isActivityAlive()) {
                                    MethodBeat.o(2428);
                                    return;
                                }
                                boolean isEnabled =
                                        address != null && CollectionUtil.isNotEmpty(address.list);
                                view.setSubmitEnabled(isEnabled);
                                MethodBeat.o(2428);
                            }
                        },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                MethodBeat.i(2340);
                                onHistoryCheckFailed(throwable);
                                MethodBeat.o(2340);
                            }

                             public void onHistoryCheckFailed(Throwable throwable) throws Exception {
                                MethodBeat.i(2339);
                                view.setSubmitEnabled(false);
                                MethodBeat.o(2339);
                            }
                        }
                );
        MethodBeat.o(2416);
    }

}
