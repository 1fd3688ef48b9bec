/*
 * Holds cityId, server and cityName as public fields that also have getters and setters, so both
 * ways of access reach the same values. They default to 0, null and null. The no-argument
 * constructor leaves the inherited method field alone, while the other constructor sets it.
 */
package com.selraro.merchant.model.base.spec.net.receivepack;

public class ServerResult extends BaseResult {

    public int cityId = 0;
    public String server = null;
    public String cityName = null;

    public ServerResult() {
    }

    public ServerResult(String method) {
        this.method = method;
    }

    public int getCityId() {
        return cityId;
    }

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }

    public String getServer() {
        return server;
    }

    public void setServer(String server) {
        this.server = server;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }
}
