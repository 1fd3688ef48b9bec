/*
 * Plain result holder for a city code and name, a server string and a success text.
 */
package com.selraro.merchant.model.base.spec.net.receivepack;

public class CaptureResult {
    public int city;
    public String cityName;
    public String server;
    public String successText;
}
