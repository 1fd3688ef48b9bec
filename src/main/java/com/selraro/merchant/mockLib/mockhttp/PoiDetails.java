/*
 * POI entry holding a platform id, POI id, name and selection flag, passed as a Parcelable. The
 * constructor reads fields in exactly the order writeToParcel writes them.
 */
package com.selraro.merchant.mockLib.mockhttp;

import android.os.Parcel;
import android.os.Parcelable;

public class PoiDetails implements Parcelable {
    public static final Parcelable.Creator<PoiDetails> CREATOR = new PoiDetailsCreator();

    public int platformId;
    public int poiId;
    public String poiName;
    public boolean isSelected;

    public PoiDetails() {
    }

    protected PoiDetails(Parcel parcel) {
        platformId = parcel.readInt();
        poiId = parcel.readInt();
        poiName = parcel.readString();
        // The selection flag is stored as one byte, 1 for true and 0 for false.
        isSelected = (parcel.readByte() != 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    // 写数据进行保存
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(platformId);
        parcel.writeInt(poiId);
        parcel.writeString(poiName);
        parcel.writeByte((byte) (isSelected ? 1 : 0));
    }
}
