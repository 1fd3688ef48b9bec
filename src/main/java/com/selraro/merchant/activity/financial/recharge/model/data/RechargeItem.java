/*
 * Holds one recharge option as a Parcelable bean, and is the type that the recharge-activity query
 * in RechargeRepository emits. writeToParcel and the Parcel constructor move the five fields in
 * one fixed order: price, rechargeTip, specialOffers, eventId, giftAmount. RechargingData appends
 * its own fields after these.
 */
package com.selraro.merchant.activity.financial.recharge.model.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.weldaro.phone.android.mobilesdk.common_rpc.IKeepBean;
import com.tencent.matrix.trace.core.MethodBeat;

public class RechargeItem implements Parcelable, IKeepBean {
    /** 充值面值 */
    public double price;
    /** 充值提示语 */
    public String rechargeTip;
    /** 特惠信息 */
    public String specialOffers;
    /** 活动id */
    public long eventId;
    /** 赠金金额 */
    public double giftAmount;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        MethodBeat.i(3279);
        dest.writeDouble(this.price);
        dest.writeString(this.rechargeTip);
        dest.writeString(this.specialOffers);
        dest.writeLong(this.eventId);
        dest.writeDouble(this.giftAmount);
        MethodBeat.o(3279);
    }

    public RechargeItem() {
    }

    /**
     * Reads must follow the write order in writeToParcel exactly. A Parcel carries no field names,
     * so swapping two reads would misread every later value.
     */
    protected RechargeItem(Parcel in) {
        MethodBeat.i(3280);
        this.price = in.readDouble();
        this.rechargeTip = in.readString();
        this.specialOffers = in.readString();
        this.eventId = in.readLong();
        this.giftAmount = in.readDouble();
        MethodBeat.o(3280);
    }
}
