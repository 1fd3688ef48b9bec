/*
 * Declares the MVP pair for the errand map screen. View covers what the screen shows (city,
 * riders, route, markers, history address), and Presenter covers the map positions and address
 * searches that the screen calls.
 */
package com.selraro.merchant.activity.errand.main;

import com.amap.api.maps.model.LatLng;
import com.selraro.merchant.activity.errand.main.model.data.HistoryAddress;
import com.weldaro.phone.android.mobilesdk.framework_api.app.mvp.BasePresenter;
import com.weldaro.phone.android.mobilesdk.framework_api.app.mvp.BaseView;

import java.util.List;

public interface OrderErrandContract {
    interface View extends BaseView<Presenter> {
        void showCity(String city);

        /**
         * Takes the same three values as ErrandMapAddressView.updateNearRiders: rider count, order
         * count and an order id.
         */
        void showNearRiders(int nearby, int orders, String orderId);

        void moveMapTo(LatLng latLng);

        void showRoute(LatLng latLng, List<LatLng> polyline);

        void showMarkerAt(LatLng latLng);

        void showHistoryAddress(HistoryAddress address);

        void setSubmitEnabled(boolean enabled);

        /**
         * Lets a presenter ask whether the screen can still be updated.
         */
        boolean isActivityAlive();

        void clearAddressFields();

        void resetMapView();
    }

    /**
     * Holds the fetch, send and map-centre positions behind setters and getters and starts address
     * searches.
     */
    interface Presenter extends BasePresenter {
        void refreshNearRiders();

        void onMapCenterChanged(LatLng latLng);

        void searchAddressAt(LatLng latLng, final String type, final String address);

        void searchAddress(final String address);

        void setFetchLatLng(LatLng latLng);

        void setSendLatLng(LatLng latLng);

        LatLng getFetchLatLng();

        LatLng getSendLatLng();

        LatLng getCenterLatLng();
    }
}
