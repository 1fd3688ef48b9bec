/*
 * Holds one coupon with type and status codes, amounts, dates and selection state, and makes it
 * Parcelable. writeToParcel and the Parcel constructor handle sixteen fields in one shared order,
 * and booleans travel as a byte of 1 or 0. count is not written, so it reads back as 0.
 */
package com.selraro.merchant.model.result;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.matrix.trace.core.MethodBeat;

public class CouponItem implements Parcelable {
    /**
     * The type codes are 1, 2, 3 and 5, with no constant for 4.
     */
    public final static int COUPON_TYPE_TIP = 1;           // 小费抵用券
    public final static int COUPON_TYPE_SHIPPING = 2;      // 配送费抵用券
    public final static int COUPON_TYPE_RECHARGE = 3;      // 充值优惠券
    public final static int COUPON_TYPE_BILL = 5;           // 账单抵用券

    /**
     * Status codes run from 0 to 3.
     */
    public final static int COUPON_STATUS_USABLE = 0;          // 可用
    public final static int COUPON_STATUS_USED = 1;            // 已使用
    public final static int COUPON_STATUS_EXPIRED = 2;         // 过期
    public final static int COUPON_STATUS_OTHER_EXCEPTION = 3; // 其他异常

    public int id;

    public double value;

    public String name;

    public String startDate;

    public String validDate;

    public int count;

    public String thresholdCn;

    //满多少可用 ，对应后台的threshold
    public double threshold;

    /**
     * 抵用券是否失效
     */
    public int status;
    public String validTime;
    /**
     * 抵用券匹配不上的原因
     */
    public String mismatchReason;
    /**
     * 是否被选中
     */
    public boolean choosed;
    /** 是否是折扣券*/
    public boolean discountCoupon;
    /**折扣比例*/
    public double discount;
    public int couponType;
    public String overdueDate;
    public int useStatus;

    public CouponItem() {

    }

    /**
     * Sets only id; every other field keeps its Java default.
     */
    public CouponItem(int id) {
        this.id = id;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        MethodBeat.i(5775);
        // Fields are written in the order the Parcel constructor reads them; inserting a field in
        // one place and not the other shifts every later read.
        dest.writeInt(this.id);
        dest.writeDouble(this.value);
        dest.writeString(this.name);
        dest.writeString(this.startDate);
        dest.writeString(this.validDate);
        dest.writeString(this.thresholdCn);
        dest.writeDouble(this.threshold);
        dest.writeInt(this.status);
        dest.writeString(this.validTime);
        dest.writeString(this.mismatchReason);
        // A boolean is stored as one byte, 1 for true and 0 for false, and read back as true for
        // any non-zero byte.
        dest.writeByte(this.choosed ? (byte) 1 : (byte) 0);
        // discount is written before discountCoupon here, the reverse of their declaration order,
        // and the reader follows this order.
        dest.writeDouble(this.discount);
        dest.writeByte(this.discountCoupon ? (byte) 1 : (byte) 0);
        dest.writeInt(this.couponType);
        dest.writeString(this.overdueDate);
        dest.writeInt(this.useStatus);
        MethodBeat.o(5775);
    }

    protected CouponItem(Parcel in) {
        MethodBeat.i(5776);
        this.id = in.readInt();
        this.value = in.readDouble();
        this.name = in.readString();
        this.startDate = in.readString();
        this.validDate = in.readString();
        this.thresholdCn = in.readString();
        this.threshold = in.readDouble();
        this.status = in.readInt();
        this.validTime = in.readString();
        this.mismatchReason = in.readString();
        this.choosed = in.readByte() != 0;
        this.discount = in.readDouble();
        this.discountCoupon = in.readByte() != 0;
        this.couponType = in.readInt();
        this.overdueDate = in.readString();
        this.useStatus = in.readInt();
        MethodBeat.o(5776);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<CouponItem> CREATOR;

    static {
        MethodBeat.i(5777);
        // createFromParcel and newArray delegate to createCouponItem and newCouponItemArray, which
        // call the Parcel constructor or allocate the array.
        CREATOR = new Parcelable.Creator<CouponItem>() {
            @Override
            public CouponItem createFromParcel(Parcel source) {
                MethodBeat.i(5715);
                CouponItem couponItem = createCouponItem(source);
                MethodBeat.o(5715);
                return couponItem;
            }

            @Override
            public CouponItem[] newArray(int size) {
                MethodBeat.i(5714);
                CouponItem[] couponItemArr = newCouponItemArray(size);
                MethodBeat.o(5714);
                return couponItemArr;
            }

            public CouponItem createCouponItem(Parcel source) {
                MethodBeat.i(5713);
                CouponItem couponItem = new CouponItem(source);
                MethodBeat.o(5713);
                return couponItem;
            }

            public CouponItem[] newCouponItemArray(int size) {
                return new CouponItem[size];
            }
        };
        MethodBeat.o(5777);
    }

}
