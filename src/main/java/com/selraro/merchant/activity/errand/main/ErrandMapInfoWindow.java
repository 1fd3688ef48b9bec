/*
 * Supplies AMap markers with a custom info window that shows one title string. The window view is
 * built from a layout each time getInfoWindow is called.
 */
package com.selraro.merchant.activity.errand.main;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.Marker;
import com.selraro.merchant.R;
import com.tencent.matrix.trace.core.MethodBeat;

public class ErrandMapInfoWindow implements AMap.InfoWindowAdapter {
    private String title;
    private Context context;
    private View windowView;
    private TextView titleView;

    public ErrandMapInfoWindow(Context context,String title){
        this.context = context;
        this.title =title;
    }

    @Override
    public View getInfoWindow(Marker marker) {
        MethodBeat.i(2341);
        // Each call inflates a fresh view without a parent and sets the current title on it.
        windowView = LayoutInflater.from(context).inflate(2131427627,null,false);
        titleView = (TextView) windowView.findViewById(R.id.tv_back);
        titleView.setText(title);
        View view = windowView;
        MethodBeat.o(2341);
        return view;
    }

    /**
     * Affects only windows built afterwards; a window already on screen keeps its old text until
     * getInfoWindow runs again.
     */
    public void setTitleText(String title){
        this.title = title;
    }

    /**
     * Returns null, leaving the whole window to getInfoWindow.
     */
    @Override
    public View getInfoContents(Marker marker) {
        return null;
    }
}
