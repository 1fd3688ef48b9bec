/*
 * Contract for starting and stopping location updates and reading the last fix.
 */
package com.selraro.merchant.location;

public interface IMyLocation {

    void startLocation();

    void stopLocation();

    String getAddress();

    double getLatitude();

    double getLongitude();

    String getCity();

    String getAdCode();
}
