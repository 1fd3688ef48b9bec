/*
 * Pairs a rider id with a platform id; there is no no-arg constructor, so both values must be
 * given.
 */
package com.selraro.merchant.model.result;

public class SupplementedOrderInfo {
    public int riderId;
    public int platformId;

    public SupplementedOrderInfo(int riderId, int platformId) {
        this.riderId = riderId;
        this.platformId = platformId;
    }
}
