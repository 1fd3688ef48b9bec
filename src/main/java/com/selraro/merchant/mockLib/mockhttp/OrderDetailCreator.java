/*
 * Rebuilds OrderDetail objects from a parcel through their protected constructor, and allocates
 * arrays of the requested size with every slot null.
 */
package com.selraro.merchant.mockLib.mockhttp;

import android.os.Parcel;
import android.os.Parcelable;

final class OrderDetailCreator implements Parcelable.Creator<OrderDetail> {
    @Override
    public final OrderDetail createFromParcel(Parcel parcel) {
        return new OrderDetail(parcel);
    }

    @Override
    public final OrderDetail[] newArray(int size) {
        return new OrderDetail[size];
    }
}
