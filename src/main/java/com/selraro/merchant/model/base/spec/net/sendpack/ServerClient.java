/*
 * Builds the request that asks for a server address. It carries location, app version, source and
 * system code, and each setter stores its field and appends a pair of that name to params, which
 * the constructor starts empty.
 */
package com.selraro.merchant.model.base.spec.net.sendpack;

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;

public class ServerClient extends BaseClient {

    private String lng = null;
    private String lat = null;
    private String appVersion = null;
    private String source = null;
    private String systemCode = null;

    public ServerClient(String method) {
        this.setMethod(method);
        params = new ArrayList<>();
    }


    public String getLng() {
        return lng;
    }

    /**
     * Unlike InitClient, no source or systemCode pair is preset here; each reaches params only
     * after its setter runs.
     */
    public void setLng(String lng) {
        this.lng = lng;
        params.add(new BasicNameValuePair("lng", lng));

    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
        params.add(new BasicNameValuePair("lat", lat));
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
        params.add(new BasicNameValuePair("appVersion", appVersion));
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
        params.add(new BasicNameValuePair("source", source));
    }

    public String getSystemCode() {
        return systemCode;
    }

    /**
     * A repeated call adds a second systemCode pair rather than replacing the first.
     */
    public void setSystemCode(String systemCode) {
        this.systemCode = systemCode;
        params.add(new BasicNameValuePair("systemCode", systemCode));
    }

}
