// Stand-in for AMap 3D map SDK's com.amap.api.maps.UiSettings: whether the stand-in map pans with a drag (it knows
// no other gestures); the logo and zoom buttons are not drawn.
package com.amap.api.maps;

public final class UiSettings {
    boolean scrollGestures = true;

    UiSettings() {
    }

    public void setScrollGesturesEnabled(boolean enabled) {
        scrollGestures = enabled;
    }

    /**
     * Empty in this stub, unlike the SDK, where it turns pinch-zoom gestures on or off.
     */
    public void setZoomGesturesEnabled(boolean enabled) {
    }

    public void setRotateGesturesEnabled(boolean enabled) {
    }

    public void setTiltGesturesEnabled(boolean enabled) {
    }

    public void setAllGesturesEnabled(boolean enabled) {
        setScrollGesturesEnabled(enabled);
        setZoomGesturesEnabled(enabled);
        setRotateGesturesEnabled(enabled);
        setTiltGesturesEnabled(enabled);
    }

    public void setZoomControlsEnabled(boolean enabled) {
    }

    public void setLogoPosition(int position) {
    }

    public final void setLogoLeftMargin(int margin) {
    }

    public final void setLogoBottomMargin(int margin) {
    }
}
