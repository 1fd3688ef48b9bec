/*
 * Builds the pairs for a device-serial upload. Each setter stores its value and appends one pair
 * to the list started in the constructor, so the pairs follow call order.
 */
package com.selraro.merchant.model.base.spec.net.sendpack;

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;

public class UploadDeviceSerialClient extends BaseClient {

    private String supId = null;           //供货商ID

    private String cityId = null;        //城市ID

    private String deviceSerial = null;  //设备序列号

    public UploadDeviceSerialClient(String method) {

        setMethod(method);

        params = new ArrayList<>();

    }

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;

        params.add(new BasicNameValuePair("cityId", cityId));
    }

    public String getSupId() {
        return supId;
    }

    public void setSupId(String supId) {
        this.supId = supId;

        // The supplier ID goes out under the name shopId, not supId;
        // TransceiverEngine.uploadDeviceSerail passes its shopId argument here.
        params.add(new BasicNameValuePair("shopId", supId));
    }

    public String getDeviceSerial() {
        return deviceSerial;
    }

    public void setDeviceSerial(String deviceSerial) {
        this.deviceSerial = deviceSerial;

        params.add(new BasicNameValuePair("deviceSerial",
                deviceSerial));
    }

}
