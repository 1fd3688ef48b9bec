/*
 * Carries ids and options between Android components as a Parcelable. writeToParcel and the Parcel
 * constructor move tradeId, workOrderId, orderId and code in that order, and CREATOR rebuilds
 * instances through that constructor.
 */
package com.selraro.merchant.model.result;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.matrix.trace.core.MethodBeat;

public class InnerParams implements Parcelable {
    public String tradeId;
    public String workOrderId;
    public String orderId;
    public String type;
    public String orderIds;
    public String imgUrl;
    public boolean isDirectReturn;
    public int code;
    public int couponId;
    public int billAmount;

    public InnerParams() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them; type, orderIds, imgUrl,
     * isDirectReturn, couponId and billAmount are not read, so a copy rebuilt from a Parcel holds
     * null, false or 0 for them.
     */
    protected InnerParams(Parcel in) {
        MethodBeat.i(5743);
        tradeId = in.readString();
        workOrderId = in.readString();
        orderId = in.readString();
        code = in.readInt();
        MethodBeat.o(5743);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        MethodBeat.i(5744);
        dest.writeString(tradeId);
        dest.writeString(workOrderId);
        dest.writeString(orderId);
        dest.writeInt(code);
        MethodBeat.o(5744);
    }

    public static final Creator<InnerParams> CREATOR = new Creator<InnerParams>() {
        @Override
        public InnerParams createFromParcel(Parcel in) {
            MethodBeat.i(5722);
            InnerParams params = new InnerParams(in);
            MethodBeat.o(5722);
            return params;
        }

        @Override
        public InnerParams[] newArray(int size) {
            return new InnerParams[size];
        }
    };
}
