/*
 * Holds install state, a type and two time values kept as long because the sample values exceed
 * the int range.
 */
package com.selraro.merchant.model.result;

public class CompetitorInfo {
    /**
     * isInstalled : 0
     * type : 0
     * installTime : 1539572370021
     * lastUpdateTime : 1539572370021
     */
    public int isInstalled;
    public int type;
    public long installTime;
    public long lastUpdateTime;
}
