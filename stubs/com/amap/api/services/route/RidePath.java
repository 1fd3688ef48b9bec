// Stand-in for AMap search SDK's com.amap.api.services.route.RidePath.
package com.amap.api.services.route;

import java.util.List;

public class RidePath extends Path {
    private final List<RideStep> steps;

    RidePath(float distance, List<RideStep> steps) {
        super(distance);
        this.steps = steps;
    }

    public List<RideStep> getSteps() {
        return steps;
    }
}
