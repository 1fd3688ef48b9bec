/*
 * Carries the answer to a version check and passes between Android components as a Parcelable. The
 * two checks read both the top-level updateType and the optional nested ForceUpdateVersion, so
 * either one can signal an update. The Parcel is written and read field by field in one fixed
 * order, and the nested object goes through its own writeToParcel and CREATOR.
 */
package com.selraro.merchant.model.base.spec.net.receivepack;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.matrix.trace.core.MethodBeat;

/**
 * 版本检查结果
 */
public class CheckUpdateResult implements Parcelable {

    public static final int UPDATE_TYPE_NORMAL = 1;     //普通升级
    public static final int UPDATE_TYPE_FORCED = 2;     //强制升级

    public String latestVersion;    //最新版本
    public String url;      //apk下载地址
    public String md5;      //App安装包md5

    public int updateType;      //更新方式, 升级类型(1 正常升级 2 强制升级)
    public String tips;         //更新提示

    public String apkMd5;       //app md5校验码
    public ForceUpdateVersion forceUpdateVersion;   //强制升级版本信息

    /**
     * True when either level's type is 1 or 2. For example, updateType 0 with a nested type of 1
     * gives true, while 0 with no nested object gives false.
     */
    public boolean isNeedUpdate() {
        return updateType == UPDATE_TYPE_NORMAL || updateType == UPDATE_TYPE_FORCED
                || (forceUpdateVersion != null && (forceUpdateVersion.updateType == UPDATE_TYPE_NORMAL
                || forceUpdateVersion.updateType == UPDATE_TYPE_FORCED));
    }

    /**
     * Only type 2 counts here, checked on both levels, so a true result here also makes
     * isNeedUpdate true.
     */
    public boolean isForceUpdate() {
        return updateType == UPDATE_TYPE_FORCED
                || (forceUpdateVersion != null && forceUpdateVersion.updateType == UPDATE_TYPE_FORCED);
    }

    public CheckUpdateResult() {

    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; changing one side without the
     * other shifts every later field.
     */
    protected CheckUpdateResult(Parcel in) {
        MethodBeat.i(5882);
        latestVersion = in.readString();
        url = in.readString();
        md5 = in.readString();
        updateType = in.readInt();
        tips = in.readString();
        apkMd5 = in.readString();
        forceUpdateVersion = in.readParcelable(ForceUpdateVersion.class.getClassLoader());
        MethodBeat.o(5882);
    }

    /**
     * Android looks up this public static field by name to rebuild the object from a Parcel.
     */
    public static final Creator<CheckUpdateResult> CREATOR;

    static {
        MethodBeat.i(5884);
        CREATOR = new Creator<CheckUpdateResult>() {
            @Override
            public CheckUpdateResult createFromParcel(Parcel in) {
                MethodBeat.i(5888);
                CheckUpdateResult result = new CheckUpdateResult(in);
                MethodBeat.o(5888);
                return result;
            }

            @Override
            public CheckUpdateResult[] newArray(int size) {
                return new CheckUpdateResult[size];
            }
        };
        MethodBeat.o(5884);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        MethodBeat.i(5883);
        parcel.writeString(latestVersion);
        parcel.writeString(url);
        parcel.writeString(md5);
        parcel.writeInt(updateType);
        parcel.writeString(tips);
        parcel.writeString(apkMd5);
        parcel.writeParcelable(forceUpdateVersion, 0);
        MethodBeat.o(5883);
    }
}
