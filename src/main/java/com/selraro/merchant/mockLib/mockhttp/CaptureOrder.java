/*
 * A bean with a getter and setter for each field, made Parcelable by hand. The Parcel constructor
 * must read fields in exactly the order writeToParcel writes them: strings, the platform int, more
 * strings, two doubles, a float, and a byte for the boolean. The position is stored once, as
 * doubles in originLat and originLng. getLat, getLng, setLat and setLng read and write those same
 * two fields as ints.
 */
package com.selraro.merchant.mockLib.mockhttp;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One order taken over from a take-out platform to be placed here: the platform's order and serial numbers,
 * the customer's address, phone and position (micro-degrees), the price, and whether it was paid online.
 * The fast-order page hands lists of them in as JSON; screens pass one on in a Bundle.
 */
public class CaptureOrder implements Parcelable {

    private String orderId;

    private String serialId;

    private int platformType;

    private String address;

    private String addressNumber;

    private String phone;

    private String turnNum;

    private double originLat;

    private double originLng;

    private float price;

    private boolean onlinePay;

    public CaptureOrder() {
    }

    /**
     * Reads in the same order as writeToParcel. A new field must go in at the same place in both
     * methods, or every later value lands in the wrong field.
     */
    protected CaptureOrder(Parcel in) {
        orderId = in.readString();
        serialId = in.readString();
        platformType = in.readInt();
        address = in.readString();
        addressNumber = in.readString();
        phone = in.readString();
        turnNum = in.readString();
        originLat = in.readDouble();
        originLng = in.readDouble();
        price = in.readFloat();
        // Any non-zero byte reads as true; writeToParcel writes 1 for true and 0 for false.
        onlinePay = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(orderId);
        dest.writeString(serialId);
        dest.writeInt(platformType);
        dest.writeString(address);
        dest.writeString(addressNumber);
        dest.writeString(phone);
        dest.writeString(turnNum);
        dest.writeDouble(originLat);
        dest.writeDouble(originLng);
        dest.writeFloat(price);
        dest.writeByte((byte) (onlinePay ? 1 : 0));
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so the contents flags are 0.
        return 0;
    }

    /**
     * Parcelable requires a static field named CREATOR, which Android uses to rebuild instances
     * from a Parcel.
     */
    public static final Creator<CaptureOrder> CREATOR = new Creator<CaptureOrder>() {
        @Override
        public CaptureOrder createFromParcel(Parcel in) {
            return new CaptureOrder(in);
        }

        @Override
        public CaptureOrder[] newArray(int size) {
            return new CaptureOrder[size];
        }
    };

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getSerialId() {
        return serialId;
    }

    public void setSerialId(String serialId) {
        this.serialId = serialId;
    }

    public int getPlatformType() {
        return platformType;
    }

    public void setPlatformType(int platformType) {
        this.platformType = platformType;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getAddressNumber() {
        return addressNumber;
    }

    public void setAddressNumber(String addressNumber) {
        this.addressNumber = addressNumber;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getTurnNum() {
        return turnNum;
    }

    public void setTurnNum(String turnNum) {
        this.turnNum = turnNum;
    }

    public double getOriginLat() {
        return originLat;
    }

    public void setOriginLat(double originLat) {
        this.originLat = originLat;
    }

    public double getOriginLng() {
        return originLng;
    }

    public void setOriginLng(double originLng) {
        this.originLng = originLng;
    }

    /** The customer's latitude in micro-degrees, as the order services take it. */
    public int getLat() {
        // The cast drops any fraction toward zero, so an originLat of 31234567.9 gives 31234567. A
        // double beyond the int range comes back as the int limit.
        return (int) originLat;
    }

    public void setLat(int lat) {
        // Widens the int into the same double field, so getOriginLat then returns the same number,
        // for example 31234567.0.
        this.originLat = lat;
    }

    /** The customer's longitude in micro-degrees, as the order services take it. */
    public int getLng() {
        // Truncates originLng the same way getLat truncates originLat.
        return (int) originLng;
    }

    public void setLng(int lng) {
        this.originLng = lng;
    }

    public float getPrice() {
        return price;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    public boolean isOnlinePay() {
        return onlinePay;
    }

    public void setOnlinePay(boolean onlinePay) {
        this.onlinePay = onlinePay;
    }
}
