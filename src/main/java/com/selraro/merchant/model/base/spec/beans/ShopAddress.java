/*
 * Parcelable delivery address: contact name and phone, address text, integer longitude and
 * latitude, price, a remark, an out-of-range flag and a match type. writeToParcel and CREATOR's
 * readShopAddress must list the fields in the same order, since the Parcel is read by position.
 * The reader fills a fresh instance through its fields rather than through a Parcel constructor.
 * Getters and setters cover most fields, but matchType is reached only as a public field.
 */
package com.selraro.merchant.model.base.spec.beans;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.matrix.trace.core.MethodBeat;

public class ShopAddress implements Parcelable {

    /**
     * 收货人
     */
    public String addrNm;

    /**
     * 地址
     */
    public String address;

    /**
     * 收货人电话
     */
    public String addrMobile;

    /**
     * 收货地址经度
     */
    public int addrLng;

    /**
     * 收货地址纬度
     */
    public int addrLat;

    /**
     * 收货地址价格
     */
    public int price = 0;

    /**
     * 备注
     */
    public String desc;

    /**
     * 是否超出配送范围(配送范围外地址，不进行单量统计)
     */
    public boolean isOutDistance = false;

    /**
     * 地址匹配类型 0表示is距离匹配匹配（高德匹配）,1表示isGrid地址匹配（网格匹配）适用于可配送区域围栏
     */
    public int matchType;

    /**
     * Returns 0 because no file descriptors are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        MethodBeat.i(5911);

        // The order is addrNm, address, addrMobile, addrLng, addrLat, price, desc, isOutDistance,
        // matchType, and readShopAddress must read in exactly this order.
        dest.writeString(addrNm);
        dest.writeString(address);
        dest.writeString(addrMobile);
        dest.writeInt(addrLng);
        dest.writeInt(addrLat);
        dest.writeInt(price);
        dest.writeString(desc);
        // The boolean is written as int 1 or 0, because this code uses writeInt rather than a
        // boolean write.
        dest.writeInt(isOutDistance ? 1 : 0);
        dest.writeInt(matchType);
        MethodBeat.o(5911);

    }

    public static final Creator<ShopAddress> CREATOR;

    static {
        MethodBeat.i(5912);
        CREATOR = new Creator<ShopAddress>() {
            @Override
            public ShopAddress createFromParcel(Parcel in) {
                MethodBeat.i(5922);

                ShopAddress result = readShopAddress(in);
                MethodBeat.o(5922);

                return result;
            }

            private ShopAddress readShopAddress(Parcel in) {
                MethodBeat.i(5920);

                // Builds through the no-argument constructor, and the parcel values then overwrite
                // the defaults for price and isOutDistance.
                ShopAddress shopAddress = new ShopAddress();
                shopAddress.addrNm = in.readString();
                shopAddress.address = in.readString();
                shopAddress.addrMobile = in.readString();
                shopAddress.addrLng = in.readInt();
                shopAddress.addrLat = in.readInt();
                shopAddress.price = in.readInt();
                shopAddress.desc = in.readString();
                // Only exactly 1 becomes true, which matches the 1/0 written in writeToParcel, so
                // any other value reads as false.
                shopAddress.isOutDistance = in.readInt() == 1;
                shopAddress.matchType = in.readInt();

                MethodBeat.o(5920);
                return shopAddress;
            }

            @Override
            public ShopAddress[] newArray(int size) {
                MethodBeat.i(5921);

                ShopAddress[] result = newShopAddressArray(size);
                MethodBeat.o(5921);

                return result;
            }

            // Returns an array of nulls of the requested size for the caller to fill.
            private ShopAddress[] newShopAddressArray(int size) {
                return new ShopAddress[size];
            }
        };
        MethodBeat.o(5912);
    }

    public String getAddrNm() {
        return addrNm;
    }

    public void setAddrNm(String addrNm) {
        this.addrNm = addrNm;
    }

    public String getAddrMobile() {
        return addrMobile;
    }

    public void setAddrMobile(String addrMobile) {
        this.addrMobile = addrMobile;
    }

    public int getAddrLng() {
        return addrLng;
    }

    public void setAddrLng(int addrLng) {
        this.addrLng = addrLng;
    }

    public int getAddrLat() {
        return addrLat;
    }

    public void setAddrLat(int addrLat) {
        this.addrLat = addrLat;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    /**
     * The getter shares the field's name, isOutDistance, while the setter drops the "is" and is
     * named setOutDistance.
     */
    public boolean isOutDistance() {
        return isOutDistance;
    }

    public void setOutDistance(boolean outDistance) {
        isOutDistance = outDistance;
    }
}
