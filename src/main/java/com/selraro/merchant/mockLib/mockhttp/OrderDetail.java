/*
 * Order record passed between components as a Parcelable. writeToParcel and the Parcel constructor
 * must keep the same field order, because the parcel is read back purely by position.
 */
package com.selraro.merchant.mockLib.mockhttp;

import android.os.Parcel;
import android.os.Parcelable;

public class OrderDetail implements Parcelable {
    /**
     * CREATOR is the entry point Android uses to rebuild instances, and it hands the parcel to the
     * protected constructor.
     */
    public static final Parcelable.Creator<OrderDetail> CREATOR = new OrderDetailCreator();

    public String orderId;
    public int thirdPlatformId;
    public String serialId;
    public String customerAddress;
    public String customerPhone;
    public String customerName;
    public String placeTime;
    public String price;
    public String payStatusDesc;
    public boolean isDeliverying;
    /**
     * isSelected drives the orange border in the order list rows.
     */
    public boolean isSelected;

    public OrderDetail() {
    }

    protected OrderDetail(Parcel parcel) {
        orderId = parcel.readString();
        thirdPlatformId = parcel.readInt();
        serialId = parcel.readString();
        customerAddress = parcel.readString();
        customerPhone = parcel.readString();
        customerName = parcel.readString();
        placeTime = parcel.readString();
        price = parcel.readString();
        payStatusDesc = parcel.readString();
        // Each boolean travels as one byte: true is written as 1, and any nonzero byte reads back
        // as true.
        isDeliverying = (parcel.readByte() != 0);
        isSelected = (parcel.readByte() != 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    // 写数据进行保存
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(orderId);
        parcel.writeInt(thirdPlatformId);
        parcel.writeString(serialId);
        parcel.writeString(customerAddress);
        parcel.writeString(customerPhone);
        parcel.writeString(customerName);
        parcel.writeString(placeTime);
        parcel.writeString(price);
        parcel.writeString(payStatusDesc);
        parcel.writeByte((byte) (isDeliverying ? 1 : 0));
        parcel.writeByte((byte) (isSelected ? 1 : 0));
    }
}
