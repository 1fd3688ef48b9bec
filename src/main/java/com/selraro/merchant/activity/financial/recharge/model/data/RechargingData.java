/*
 * Extends a recharge option with the data of one recharge order, such as its trade number,
 * creation time, amount and coupon, and makes the whole object Parcelable. The parent's fields are
 * written and read first, followed by the five order fields in the same order. The static CREATOR
 * rebuilds instances through the Parcel constructor.
 */
package com.selraro.merchant.activity.financial.recharge.model.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.matrix.trace.core.MethodBeat;

public class RechargingData extends RechargeItem {
    public String tradeNo;
    public long createTimeStamp;
    public double amount;
    public int couponId;
    public double couponValue;

    /**
     * Builds an instance with only createTimeStamp set, to the current time in milliseconds.
     * Strings stay null and numbers stay zero.
     */
    public static RechargingData test() {
        MethodBeat.i(3275);
        RechargingData data = new RechargingData();
        data.createTimeStamp = System.currentTimeMillis();
        MethodBeat.o(3275);
        return data;
    }

    public RechargingData() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        MethodBeat.i(3276);
        // Parent fields go first so that super(in) in the Parcel constructor consumes them before
        // tradeNo is read.
        super.writeToParcel(dest, flags);
        dest.writeString(this.tradeNo);
        dest.writeLong(this.createTimeStamp);
        dest.writeDouble(this.amount);
        dest.writeInt(this.couponId);
        dest.writeDouble(this.couponValue);
        MethodBeat.o(3276);
    }

    protected RechargingData(Parcel in) {
        super(in);
        MethodBeat.i(3277);
        this.tradeNo = in.readString();
        this.createTimeStamp = in.readLong();
        this.amount = in.readDouble();
        this.couponId = in.readInt();
        this.couponValue = in.readDouble();
        MethodBeat.o(3277);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks up this public static field by name when unparcelling. createFromParcel goes
     * through createData to the Parcel constructor, and newArray goes through createArray to a
     * plain array of nulls.
     */
    public static final Parcelable.Creator<RechargingData> CREATOR;

    static {
        MethodBeat.i(3278);
        CREATOR = new Parcelable.Creator<RechargingData>() {
            @Override
            public RechargingData createFromParcel(Parcel source) {
                MethodBeat.i(3274);
                RechargingData data = createData(source);
                MethodBeat.o(3274);
                return data;
            }

            @Override
            public RechargingData[] newArray(int size) {
                MethodBeat.i(3273);
                RechargingData[] datas = createArray(size);
                MethodBeat.o(3273);
                return datas;
            }

            public RechargingData createData(Parcel source) {
                MethodBeat.i(3272);
                RechargingData data = new RechargingData(source);
                MethodBeat.o(3272);
                return data;
            }

            public RechargingData[] createArray(int size) {
                return new RechargingData[size];
            }
        };
        MethodBeat.o(3278);
    }
}
