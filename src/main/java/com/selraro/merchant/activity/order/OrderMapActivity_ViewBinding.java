/*
 * Fills OrderMapActivity's eight view fields by looking each one up by id in the given root view;
 * this is why those fields cannot be private. findRequiredViewAsType fails if a view is missing or
 * has the wrong type, and the quoted field name is used in that failure message. unbind only drops
 * the activity reference and leaves the fields set.
 */
package com.selraro.merchant.activity.order;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.amap.api.maps.TextureMapView;
import com.selraro.merchant.R;
import com.selraro.merchant.view.CircleGroup;
import com.tencent.matrix.trace.core.MethodBeat;

public class OrderMapActivity_ViewBinding implements Unbinder {
    private OrderMapActivity target;

    @UiThread
    public OrderMapActivity_ViewBinding(OrderMapActivity target, View source) {
        MethodBeat.i(1183);
        this.target = target;
        target.backView = Utils.findRequiredViewAsType(source, R.id.back, "field 'backView'", TextView.class);
        target.mMapView = Utils.findRequiredViewAsType(source, R.id.map, "field 'mMapView'", TextureMapView.class);
        target.refreshView = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refreshView'", TextView.class);
        target.zoomOutView = Utils.findRequiredViewAsType(source, R.id.zoomOut, "field 'zoomOutView'", TextView.class);
        target.zoomInView = Utils.findRequiredViewAsType(source, R.id.zoomIn, "field 'zoomInView'", TextView.class);
        target.locationView = Utils.findRequiredViewAsType(source, R.id.location, "field 'locationView'", TextView.class);
        target.closeView = Utils.findRequiredViewAsType(source, R.id.close, "field 'closeView'", TextView.class);
        target.CircleGroupView = Utils.findRequiredViewAsType(source, R.id.cricrle_group, "field 'CircleGroupView'", CircleGroup.class);
        MethodBeat.o(1183);
    }

    @Override
    public void unbind() {
        this.target = null;
    }
}
