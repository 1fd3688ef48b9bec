/*
 * Wraps the package list so the whole list fits in one intent extra. Each item is written and
 * rebuilt through SuperiorMerchantPackageItem's own parcel code.
 */
package com.selraro.merchant.model.result;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * The packages of shop/requestSuperior.json; handed to the list screen as a Parcelable extra.
 */
public class SuperiorMerchantPackageList implements Parcelable {
    public ArrayList<SuperiorMerchantPackageItem> list;

    public SuperiorMerchantPackageList() {
    }

    protected SuperiorMerchantPackageList(Parcel in) {
        // createTypedArrayList uses the item CREATOR. A null list written by writeTypedList comes
        // back null, and an empty list comes back empty.
        this.list = in.createTypedArrayList(SuperiorMerchantPackageItem.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(this.list);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<SuperiorMerchantPackageList> CREATOR = new Creator<SuperiorMerchantPackageList>() {
        @Override
        public SuperiorMerchantPackageList createFromParcel(Parcel source) {
            return new SuperiorMerchantPackageList(source);
        }

        @Override
        public SuperiorMerchantPackageList[] newArray(int size) {
            return new SuperiorMerchantPackageList[size];
        }
    };
}
