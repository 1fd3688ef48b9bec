/*
 * Carries one tag through intents. The Parcel constructor must read the six fields in exactly the
 * order writeToParcel writes them, or every later field shifts.
 */
package com.selraro.merchant.model.result;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One choosable tag: an order remark, a shop type (with its tips) or a BD. Screens hand lists of them on in intents
 * ("REMERK_TAG_LIST"), so it is Parcelable.
 */
public class RemarkItem implements Parcelable {

    public int id;

    public String name;

    public String bdCode;

    public String tips;

    public boolean hasDetailBranch;

    /**
     * The selection state travels with the item, so a screen that receives the list sees which
     * tags were already chosen.
     */
    public boolean checked;

    public RemarkItem() {
    }

    protected RemarkItem(Parcel in) {
        id = in.readInt();
        name = in.readString();
        bdCode = in.readString();
        tips = in.readString();
        // Each boolean goes through the parcel as one byte, 1 for true and 0 for false, and any
        // non-zero byte reads back as true.
        hasDetailBranch = in.readByte() != 0;
        checked = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(name);
        dest.writeString(bdCode);
        dest.writeString(tips);
        dest.writeByte((byte) (hasDetailBranch ? 1 : 0));
        dest.writeByte((byte) (checked ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<RemarkItem> CREATOR = new Creator<RemarkItem>() {
        @Override
        public RemarkItem createFromParcel(Parcel in) {
            return new RemarkItem(in);
        }

        @Override
        public RemarkItem[] newArray(int size) {
            return new RemarkItem[size];
        }
    };
}
