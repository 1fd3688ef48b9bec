/*
 * Builds share channels, each an id with an icon resource and a display label, and lets them
 * travel in a Parcel. fromIds turns a list of ShareConstant ids into channels in the same order,
 * and the constructor picks the icon and label for each id. writeToParcel and the Parcel
 * constructor write and read the same three fields in the same order.
 */
package com.weldaro.share;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.DrawableRes;

import com.weldaro.phone.android.mobilesdk.common_util.CollectionUtil;
import com.tencent.matrix.trace.core.MethodBeat;

import java.util.ArrayList;
import java.util.List;

public class ShareChannel implements Parcelable {
    public String id;
    @DrawableRes
    public int iconRes;
    public String label;

    /**
     * An id that matches no case leaves iconRes at 0 and label null, and a null id throws
     * NullPointerException from the String switch. For example, "timeline" gives iconTimeline and
     * the label 朋友圈.
     */
    ShareChannel(String id){
        MethodBeat.i(43386);
        this.id = id;
        switch(id){
            case ShareConstant.QQ:
                iconRes = R.drawable.iconQq;
                label = "QQ";
                break;
            case ShareConstant.WECHAT:
                iconRes =R.drawable.iconWechat;
                label="微信";
                break;
            case ShareConstant.WEIBO:
                iconRes = R.drawable.iconWeibo;
                label = "微博";
                break;
            case ShareConstant.QZONE:
                iconRes = R.drawable.iconQzone;
                label = "QQ空间";
                break;
            case ShareConstant.DINGTALK:
                iconRes = R.drawable.iconDingtalk;
                label = "钉钉";
                break;
            case ShareConstant.EMAIL:
                iconRes = R.drawable.iconEmail;
                label = "邮箱";
                break;
            case ShareConstant.TIMELINE:
                iconRes = R.drawable.iconTimeline;
                label = "朋友圈";
                break;
            case ShareConstant.BROWSER:
                iconRes = R.drawable.iconBrowser;
                label = "下载";
                break;
        }
        MethodBeat.o(43386);
    }

    /**
     * Returns a new list, which is empty when CollectionUtil.isEmpty accepts ids; duplicate ids
     * give duplicate channels.
     */
    static ArrayList<ShareChannel> fromIds(List<String> ids){
        MethodBeat.i(43387);
        ArrayList<ShareChannel> channels = new ArrayList<>();
        if(CollectionUtil.isEmpty(ids)){
            MethodBeat.o(43387);
            return channels;
        }
        for(String id: ids){
            ShareChannel channel = new ShareChannel(id);
            channels.add(channel);
        }
        MethodBeat.o(43387);
        return channels;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are set.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        MethodBeat.i(43388);
        // The order id, iconRes, label must match the reads in ShareChannel(Parcel), or the fields
        // come back mixed up.
        dest.writeString(this.id);
        dest.writeInt(this.iconRes);
        dest.writeString(this.label);
        MethodBeat.o(43388);
    }

    protected ShareChannel(Parcel in) {
        MethodBeat.i(43389);
        this.id = in.readString();
        this.iconRes = in.readInt();
        this.label = in.readString();
        MethodBeat.o(43389);
    }

    /**
     * Parcelable requires this static CREATOR to rebuild channels from a Parcel.
     */
    public static final Parcelable.Creator<ShareChannel> CREATOR;

    static {
        MethodBeat.i(43390);
        CREATOR = new Parcelable.Creator<ShareChannel>() {
            @Override
            public ShareChannel createFromParcel(Parcel source) {
                MethodBeat.i(43383);
                ShareChannel channel = new ShareChannel(source);
                MethodBeat.o(43383);
                return channel;
            }

            @Override
            public ShareChannel[] newArray(int size) {
                // Returns an array of nulls of the given size.
                return new ShareChannel[size];
            }
        };
        MethodBeat.o(43390);
    }
}
