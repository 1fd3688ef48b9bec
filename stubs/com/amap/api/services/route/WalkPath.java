// Stand-in for AMap search SDK's com.amap.api.services.route.WalkPath.
package com.amap.api.services.route;

import java.util.List;

public class WalkPath extends Path {
    private final List<WalkStep> steps;

    WalkPath(float distance, List<WalkStep> steps) {
        super(distance);
        this.steps = steps;
    }

    public List<WalkStep> getSteps() {
        return steps;
    }
}
