/*
 * Banner entry that can be passed between Android components as a Parcelable. writeToParcel
 * flattens the six fields, and CREATOR rebuilds an object from them through the protected Parcel
 * constructor. A Parcel is read by position, so the read order in that constructor must mirror the
 * write order exactly.
 */
package com.selraro.merchant.model.result;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.matrix.trace.core.MethodBeat;

public class ReachToolItem implements Parcelable {
    public int bannerId;
    public String imageUrl;
    public String url;
    public int paramType;
    public int appearType;
    public String message;

    public ReachToolItem() {
    }

    /**
     * Reads the fields in the same sequence writeToParcel writes them: int, string, string, int,
     * int, string. Reordering or adding a field on only one side shifts every later value.
     */
    protected ReachToolItem(Parcel in) {
        MethodBeat.i(5764);
        bannerId = in.readInt();
        imageUrl = in.readString();
        url = in.readString();
        paramType = in.readInt();
        appearType = in.readInt();
        message = in.readString();
        MethodBeat.o(5764);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        MethodBeat.i(5765);
        dest.writeInt(bannerId);
        dest.writeString(imageUrl);
        dest.writeString(url);
        dest.writeInt(paramType);
        dest.writeInt(appearType);
        dest.writeString(message);
        MethodBeat.o(5765);
    }

    @Override
    public int describeContents() {
        // Zero means the parcel carries no file descriptors.
        return 0;
    }

    public static final Creator<ReachToolItem> CREATOR;

    static {
        MethodBeat.i(5766);
        CREATOR = new Creator<ReachToolItem>() {
            @Override
            public ReachToolItem createFromParcel(Parcel in) {
                MethodBeat.i(5734);
                ReachToolItem item = new ReachToolItem(in);
                MethodBeat.o(5734);
                return item;
            }

            @Override
            public ReachToolItem[] newArray(int size) {
                MethodBeat.i(5735);
                ReachToolItem[] items = new ReachToolItem[size];
                MethodBeat.o(5735);
                return items;
            }
        };
        MethodBeat.o(5766);
    }
}
