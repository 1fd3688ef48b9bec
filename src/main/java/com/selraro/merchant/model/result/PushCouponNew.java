/*
 * Carries one pushed coupon between Android components as a Parcelable. writeToParcel and the
 * Parcel constructor move all ten fields in one fixed sequence, and CREATOR rebuilds objects
 * through that constructor, so any new field must be added at the same position in both.
 */
package com.selraro.merchant.model.result;

import android.os.Parcel;
import android.os.Parcelable;

import com.weldaro.phone.android.mobilesdk.common_rpc.IKeepBean;
import com.tencent.matrix.trace.core.MethodBeat;

public class PushCouponNew implements Parcelable, IKeepBean {
    /**
     * 事件类型
     */
    public int eventType;
    /**
     * 优惠券累计类型
     */
    public int couponType;
    /**
     * 优惠券名称
     */
    public String couponName;
    /**
     * 优惠券金额
     */
    public double couponValue;
    /**
     * 优惠券金额展示
     */
    public String couponValueText;
    /**
     * 优惠券金额（折扣金额）
     */
    public double discountValue;
    /**
     * 优惠券开始时间(yyyy.MM.dd)
     */
    public String effectTime;
    /**
     * 优惠券截止时间( yyyy.MM.dd)
     */
    public String expiredTime;
    /**
     * 优惠券数量
     */
    public int couponCount;
    /**
     * 二维码地址（补充）
     */
    public String imageUrl;

    /**
     * Returns 0 because no file descriptors are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The sequence is int, int, String, double, String, double, String, String, int, String; a
        // Parcel stores no field names, so reads depend only on this order.
        MethodBeat.i(5710);
        dest.writeInt(this.eventType);
        dest.writeInt(this.couponType);
        dest.writeString(this.couponName);
        dest.writeDouble(this.couponValue);
        dest.writeString(this.couponValueText);
        dest.writeDouble(this.discountValue);
        dest.writeString(this.effectTime);
        dest.writeString(this.expiredTime);
        dest.writeInt(this.couponCount);
        dest.writeString(this.imageUrl);
        MethodBeat.o(5710);
    }

    public PushCouponNew() {
    }

    /**
     * Mirrors writeToParcel step by step; swapping the two double reads would silently exchange
     * couponValue and discountValue without any error.
     */
    protected PushCouponNew(Parcel in) {
        MethodBeat.i(5711);
        this.eventType = in.readInt();
        this.couponType = in.readInt();
        this.couponName = in.readString();
        this.couponValue = in.readDouble();
        this.couponValueText = in.readString();
        this.discountValue = in.readDouble();
        this.effectTime = in.readString();
        this.expiredTime = in.readString();
        this.couponCount = in.readInt();
        this.imageUrl = in.readString();
        MethodBeat.o(5711);
    }

    /**
     * Android needs this public static CREATOR to rebuild instances; newArray only allocates an
     * array of nulls.
     */
    public static final Creator<PushCouponNew> CREATOR = new Creator<PushCouponNew>() {
        @Override
        public PushCouponNew createFromParcel(Parcel source) {
            MethodBeat.i(5782);
            PushCouponNew pushCouponNew = new PushCouponNew(source);
            MethodBeat.o(5782);
            return pushCouponNew;
        }

        @Override
        public PushCouponNew[] newArray(int size) {
            return new PushCouponNew[size];
        }
    };
}
