/*
 * Carries one package through a Parcel in the order id, name, selection mark; reading must follow
 * that order.
 */
package com.selraro.merchant.model.result;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One superior-merchant package the shop can join; isSelected is the list's own choice mark.
 */
public class SuperiorMerchantPackageItem implements Parcelable {
    public String id;
    public String name;
    /**
     * Travels with the item, so a list handed to another screen keeps which package is marked.
     */
    public boolean isSelected;

    /**
     * Empty bean for JSON parsing; isSelected starts false.
     */
    public SuperiorMerchantPackageItem() {
    }

    protected SuperiorMerchantPackageItem(Parcel in) {
        this.id = in.readString();
        this.name = in.readString();
        this.isSelected = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.name);
        // Written as one byte, 1 or 0, and read back as true for any non-zero byte.
        dest.writeByte(this.isSelected ? (byte) 1 : (byte) 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<SuperiorMerchantPackageItem> CREATOR = new Creator<SuperiorMerchantPackageItem>() {
        @Override
        public SuperiorMerchantPackageItem createFromParcel(Parcel source) {
            return new SuperiorMerchantPackageItem(source);
        }

        @Override
        public SuperiorMerchantPackageItem[] newArray(int size) {
            return new SuperiorMerchantPackageItem[size];
        }
    };
}
