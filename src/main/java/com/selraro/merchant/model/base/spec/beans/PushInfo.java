/*
 * Parcelable push payload with a type, target, title, description and a nested PushParam.
 * writeToParcel and the Parcel constructor must handle the same fields in the same order, because
 * a Parcel carries no field names and is read by position. CREATOR is built in a static block and
 * is how Android rebuilds instances from a Parcel: it routes each read through the protected
 * Parcel constructor.
 */
package com.selraro.merchant.model.base.spec.beans;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.matrix.trace.core.MethodBeat;

public class PushInfo implements Parcelable {
    public int ftype;
    public String fto;
    public String title;    // 标题
    public String desc; // 描述
    public PushParam param;


    /**
     * Protected, so code outside this package can create an empty instance only through a
     * subclass.
     */
    protected PushInfo() {
    }

    /**
     * Reads in the order writeToParcel writes: one int, three strings, then the nested parcelable.
     */
    protected PushInfo(Parcel in) {
        MethodBeat.i(5908);

        ftype = in.readInt();
        fto = in.readString();
        title = in.readString();
        desc = in.readString();
        // Uses PushParam's class loader so the nested class can be resolved, and a null param that
        // was written comes back as null.
        param = in.readParcelable(PushParam.class.getClassLoader());
        MethodBeat.o(5908);

    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        MethodBeat.i(5909);

        dest.writeInt(ftype);
        dest.writeString(fto);
        dest.writeString(title);
        dest.writeString(desc);
        dest.writeParcelable(param, flags);
        MethodBeat.o(5909);

    }

    @Override
    public int describeContents() {
        // Returns 0 because the contents hold no file descriptors.
        return 0;
    }

    /**
     * Parcelable reads find this by its public static final name CREATOR.
     */
    public static final Creator<PushInfo> CREATOR;

    static {
        MethodBeat.i(5910);
        CREATOR = new Creator<PushInfo>() {
            @Override
            public PushInfo createFromParcel(Parcel in) {
                MethodBeat.i(5915);

                PushInfo result = readPushInfo(in);
                MethodBeat.o(5915);

                return result;
            }

            private PushInfo readPushInfo(Parcel in) {
                MethodBeat.i(5913);

                PushInfo result = new PushInfo(in);
                MethodBeat.o(5913);

                return result;
            }

            @Override
            public PushInfo[] newArray(int size) {
                MethodBeat.i(5914);

                PushInfo[] result = newPushInfoArray(size);
                MethodBeat.o(5914);

                return result;
            }

            private PushInfo[] newPushInfoArray(int size) {
                return new PushInfo[size];
            }
        };
        MethodBeat.o(5910);
    }
}
