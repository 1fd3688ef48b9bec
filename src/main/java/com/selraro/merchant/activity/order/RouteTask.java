/*
 * Keeps one process-wide instance that wraps the map SDK's RouteSearch to compute riding routes
 * between two LocationEntity points and passes each result to registered listeners. setLocations
 * stores both points and starts an asynchronous ride query. The SDK answers through
 * onRideRouteSearched, which forwards the result and error code to every listener while holding
 * the instance lock. The bus, drive and walk callbacks do nothing. addListener and removeListener
 * take the same lock as the dispatch.
 */
package com.selraro.merchant.activity.order;

import android.content.Context;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;
import com.selraro.merchant.model.base.spec.beans.LocationEntity;
import com.tencent.matrix.trace.core.MethodBeat;

import java.util.ArrayList;
import java.util.List;

public class RouteTask implements RouteSearch.OnRouteSearchListener {

    /**
     * Created on the first getInstance call; the RouteSearch is built from that first caller's
     * context only, and contexts passed later are ignored.
     */
    private static RouteTask instance;

    private RouteSearch routeSearch;
    private LocationEntity startLocation;
    private LocationEntity endLocation;
    private List<OnRouteCalculateListener> routeCalculateListeners;

    public interface OnRouteCalculateListener{
        void onRouteCalculate(RideRouteResult result, int errorCode);
    }

    private RouteTask(Context context) {
        MethodBeat.i(1282);
        routeCalculateListeners = new ArrayList<>();
        routeSearch = new RouteSearch(context);
        routeSearch.setRouteSearchListener(this);
        MethodBeat.o(1282);
    }

    public static RouteTask getInstance(Context context){
        MethodBeat.i(1281);
        if(instance == null){
            instance = new RouteTask(context);
        }
        RouteTask routeTask = instance;
        MethodBeat.o(1281);
        return routeTask;
    }

    public LocationEntity getStartLocation() {
        return startLocation;
    }

    public LocationEntity getEndLocation() {
        return endLocation;
    }

    /**
     * Returns without querying when either point is null, so no listener is called. Each point is
     * passed to LatLonPoint as lat, then lng.
     */
    public void startRouteSearch(){
        MethodBeat.i(1283);
        if(startLocation == null || endLocation == null){
            MethodBeat.o(1283);
            return;
        }
        RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(
                new LatLonPoint(startLocation.lat, startLocation.lng),
                new LatLonPoint(endLocation.lat, endLocation.lng));
        //第一个参数表示路径规划的起点和终点，第二个参数表示计算路径的模式
        RouteSearch.RideRouteQuery query = new RouteSearch.RideRouteQuery(fromAndTo,
                0);
        // The call returns at once; the result arrives later through onRideRouteSearched.
        routeSearch.calculateRideRouteAsyn(query);
        MethodBeat.o(1283);
    }

    public void setLocations(LocationEntity startLocation, LocationEntity endLocation){
        MethodBeat.i(1284);
        this.startLocation = startLocation;
        this.endLocation = endLocation;

        startRouteSearch();
        MethodBeat.o(1284);
    }

    /**
     * Duplicates are skipped by the contains check, which compares with equals.
     */
    public void addListener(OnRouteCalculateListener listener){
        MethodBeat.i(1285);
        synchronized(this) {
            if(!routeCalculateListeners.contains(listener)){
                routeCalculateListeners.add(listener);
            }
        }
        MethodBeat.o(1285);
    }

    public void removeListener(OnRouteCalculateListener listener){
        MethodBeat.i(1286);
        synchronized(this) {
            if(routeCalculateListeners.contains(listener)){
                routeCalculateListeners.remove(listener);
            }
        }
        MethodBeat.o(1286);
    }

    @Override
    public void onBusRouteSearched(BusRouteResult busRouteResult, int errorCode) {

    }

    @Override
    public void onDriveRouteSearched(DriveRouteResult driveRouteResult, int errorCode) {

    }

    @Override
    public void onWalkRouteSearched(WalkRouteResult walkRouteResult, int errorCode) {

    }

    /**
     * Every listener gets the result and the error code, whatever the code's value. A listener
     * must not add or remove listeners from inside onRouteCalculate, because the list is being
     * iterated and changing it would throw ConcurrentModificationException.
     */
    @Override
    public void onRideRouteSearched(RideRouteResult result, int errorCode) {
        MethodBeat.i(1287);
        synchronized(this) {
            for (OnRouteCalculateListener listener : routeCalculateListeners){
                listener.onRouteCalculate(result, errorCode);
            }
        }
        MethodBeat.o(1287);
    }


}
