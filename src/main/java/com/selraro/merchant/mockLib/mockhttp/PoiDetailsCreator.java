/*
 * Rebuilds PoiDetails objects from a parcel through their protected constructor, and allocates
 * arrays of the requested size with every slot null.
 */
package com.selraro.merchant.mockLib.mockhttp;

import android.os.Parcel;
import android.os.Parcelable;

final class PoiDetailsCreator implements Parcelable.Creator<PoiDetails> {
    @Override
    public final PoiDetails createFromParcel(Parcel parcel) {
        return new PoiDetails(parcel);
    }

    @Override
    public final PoiDetails[] newArray(int size) {
        return new PoiDetails[size];
    }
}
