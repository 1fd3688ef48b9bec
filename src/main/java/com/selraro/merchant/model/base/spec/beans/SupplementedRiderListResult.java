/*
 * List of supplemented riders, each given as a nested id and name pair.
 */
package com.selraro.merchant.model.base.spec.beans;

import java.util.List;

public class SupplementedRiderListResult {
    public List<SupplementRider> riderList;

    public static class SupplementRider {
        public int riderId;
        public String riderName;
    }
}
