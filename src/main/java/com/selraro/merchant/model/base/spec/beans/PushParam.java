/*
 * Parcelable bundle of push parameters: eight strings and two ints. writeToParcel and the
 * protected Parcel constructor must keep the same ten-field order, since a Parcel is read by
 * position, so a new field must be added at the same spot in both. CREATOR is assigned in a static
 * block and rebuilds instances for Parcelable reads, including when PushInfo reads its nested
 * param.
 */
package com.selraro.merchant.model.base.spec.beans;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.matrix.trace.core.MethodBeat;

public class PushParam implements Parcelable {
    public String oid;
    public String cid;
    public String rid;
    public String sid;
    public String wid;  // 上班的id
    public String gid;
    public int code;
    public String pid;
    public int ctype;
    public String type; // 1推荐保险 其他去推荐记录


    /**
     * Public empty constructor for building params directly; the Parcel constructor is protected
     * and is used by CREATOR.
     */
    public PushParam() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        MethodBeat.i(5939);

        // Write order is six strings, then code, pid, ctype and type, and the Parcel constructor
        // mirrors it exactly.
        dest.writeString(oid);
        dest.writeString(cid);
        dest.writeString(rid);
        dest.writeString(sid);
        dest.writeString(wid);
        dest.writeString(gid);
        dest.writeInt(code);
        dest.writeString(pid);
        dest.writeInt(ctype);
        dest.writeString(type);
        MethodBeat.o(5939);

    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * A change in order here would shift every later value; for example, code would be read from
     * the bytes where pid's string was written.
     */
    protected PushParam(Parcel in) {
        MethodBeat.i(5940);

        oid = in.readString();
        cid = in.readString();
        rid = in.readString();
        sid = in.readString();
        wid = in.readString();
        gid = in.readString();
        code = in.readInt();
        pid = in.readString();
        ctype = in.readInt();
        type = in.readString();
        MethodBeat.o(5940);

    }

    /**
     * Must stay public static final and named CREATOR so that Parcelable reads can locate it.
     */
    public static final Creator<PushParam> CREATOR;

    static {
        MethodBeat.i(5941);
        CREATOR = new Creator<PushParam>() {
            @Override
            public PushParam createFromParcel(Parcel in) {
                MethodBeat.i(5945);

                PushParam result = readPushParam(in);
                MethodBeat.o(5945);

                return result;
            }

            private PushParam readPushParam(Parcel in) {
                MethodBeat.i(5943);

                PushParam result = new PushParam(in);
                MethodBeat.o(5943);

                return result;
            }

            @Override
            public PushParam[] newArray(int size) {
                MethodBeat.i(5944);

                PushParam[] result = newPushParamArray(size);
                MethodBeat.o(5944);

                return result;
            }

            // Returns an array of nulls of the requested size.
            private PushParam[] newPushParamArray(int size) {
                return new PushParam[size];
            }
        };
        MethodBeat.o(5941);
    }
}
