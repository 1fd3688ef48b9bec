/*
 * Update details nested inside CheckUpdateResult, where type 2 is read as a forced update and type
 * 1 as a normal one. The object round-trips through an Android Parcel: writeToParcel writes its
 * five fields, and the Parcel constructor, reached through CREATOR, reads them back.
 */
package com.selraro.merchant.model.base.spec.net.receivepack;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.matrix.trace.core.MethodBeat;

public class ForceUpdateVersion implements Parcelable {

    public int updateType;  //更新类型 2 强制升级 1 正常升级
    public String url;      //apk下载地址
    public String version;  //版本号
    public String tips;     //升级日志
    public String apkMd5;   //app md5校验码

    public ForceUpdateVersion() {
    }

    /**
     * The order must match writeToParcel: updateType, url, version, tips, then apkMd5.
     */
    protected ForceUpdateVersion(Parcel in) {
        MethodBeat.i(5891);
        updateType = in.readInt();
        url = in.readString();
        version = in.readString();
        tips = in.readString();
        apkMd5 = in.readString();
        MethodBeat.o(5891);
    }

    /**
     * Used by name during unparcelling, including when CheckUpdateResult calls readParcelable for
     * its nested version.
     */
    public static final Creator<ForceUpdateVersion> CREATOR;

    static {
        MethodBeat.i(5893);
        CREATOR = new Creator<ForceUpdateVersion>() {
            @Override
            public ForceUpdateVersion createFromParcel(Parcel in) {
                MethodBeat.i(5885);
                ForceUpdateVersion version = new ForceUpdateVersion(in);
                MethodBeat.o(5885);
                return version;
            }

            @Override
            public ForceUpdateVersion[] newArray(int size) {
                return new ForceUpdateVersion[size];
            }
        };
        MethodBeat.o(5893);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The flags argument is not used; every field is written the same way.
     */
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        MethodBeat.i(5892);
        parcel.writeInt(updateType);
        parcel.writeString(url);
        parcel.writeString(version);
        parcel.writeString(tips);
        parcel.writeString(apkMd5);
        MethodBeat.o(5892);
    }
}
