/*
 * Models a call with a name, success and fail callback names, a status holder and a large
 * ParamsBean. Only ParamsBean is Parcelable: writeToParcel writes twenty of its fields in a fixed
 * order, and the Parcel constructor reads them back in that same order. Its Object field data is
 * never written, so it is null after a round trip. Nested beans travel through writeParcelable,
 * writeTypedList and writeStringList.
 */
package com.selraro.merchant.model.result;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.matrix.trace.core.MethodBeat;

import java.util.List;

public class CallHandlerInfo {

    public String name;
    public String onSuccess;
    public String onFail;
    public DataBean data;
    public ParamsBean params;

    /**
     * Holds only an int status and is not Parcelable, unlike ParamsBean.
     */
    public static class DataBean {
        public int status;

    }

    public static class ParamsBean implements Parcelable {
        public List<String> platforms;
        public int code;
        public String reason;
        public String status;

        public String animate;// 动画模式
        public InnerParams params;
        public String type;
        public String url;
        public String topage;
        public String title;
        public String key;
        public String message;
        public ButtonBean button;
        public List<ButtonsBean> buttons;// 按钮
        public String number;

        public String text;
        public String photoMode;
        /**
         * Typed as Object and left out of writeToParcel, so it only survives while the object is
         * passed by reference.
         */
        public Object data;
        public String icon;
        public LinkBean link;
        public String imageUrl;

        public ParamsBean() {
        }


        /**
         * Any field added here must be read at the same position in the Parcel constructor below,
         * since a Parcel has no field names.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            MethodBeat.i(5761);
            dest.writeString(this.title);
            dest.writeString(this.key);
            dest.writeString(this.message);
            // A null button or params is written as a null marker and read back as null.
            dest.writeParcelable(this.button, flags);
            // writeTypedList pairs with createTypedArrayList(ButtonsBean.CREATOR) on read, which
            // rebuilds the list element by element.
            dest.writeTypedList(this.buttons);
            dest.writeString(this.number);
            dest.writeString(this.url);
            dest.writeString(this.text);
            dest.writeString(this.status);
            // code is the only int among the strings, so it must be read with readInt at the
            // matching position.
            dest.writeInt(this.code);
            dest.writeString(this.reason);
            dest.writeString(this.topage);
            dest.writeString(this.type);
            dest.writeString(this.animate);
            dest.writeParcelable(this.params, flags);
            dest.writeString(this.icon);
            dest.writeParcelable(this.link, flags);
            dest.writeString(this.photoMode);
            // writeStringList pairs with createStringArrayList on read.
            dest.writeStringList(this.platforms);
            dest.writeString(this.imageUrl);
            MethodBeat.o(5761);
        }

        protected ParamsBean(Parcel in) {
            MethodBeat.i(5762);
            this.title = in.readString();
            this.key = in.readString();
            this.message = in.readString();
            // Each nested Parcelable is read with its own class's loader so the framework can find
            // its CREATOR.
            this.button = in.readParcelable(ButtonBean.class.getClassLoader());
            this.buttons = in.createTypedArrayList(ButtonsBean.CREATOR);
            this.number = in.readString();
            this.url = in.readString();
            this.text = in.readString();
            this.status = in.readString();
            this.code = in.readInt();
            this.reason = in.readString();
            this.topage = in.readString();
            this.type = in.readString();
            this.animate = in.readString();
            this.params = in.readParcelable(InnerParams.class.getClassLoader());
            this.icon = in.readString();
            this.link = in.readParcelable(LinkBean.class.getClassLoader());
            this.photoMode = in.readString();
            this.platforms = in.createStringArrayList();
            this.imageUrl = in.readString();
            MethodBeat.o(5762);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<ParamsBean> CREATOR;

        static {
            MethodBeat.i(5763);
            // The public overrides only delegate to createParamsBean and newParamsBeanArray.
            CREATOR = new Creator<ParamsBean>() {
                public ParamsBean createParamsBean(Parcel source) {
                    MethodBeat.i(5758);
                    ParamsBean paramsBean = new ParamsBean(source);
                    MethodBeat.o(5758);
                    return paramsBean;
                }

                @Override
                public ParamsBean createFromParcel(Parcel source) {
                    MethodBeat.i(5760);
                    ParamsBean paramsBean = createParamsBean(source);
                    MethodBeat.o(5760);
                    return paramsBean;
                }

                public ParamsBean[] newParamsBeanArray(int size) {
                    return new ParamsBean[size];
                }

                @Override
                public ParamsBean[] newArray(int size) {
                    MethodBeat.i(5759);
                    ParamsBean[] paramsBeans = newParamsBeanArray(size);
                    MethodBeat.o(5759);
                    return paramsBeans;
                }
            };
            MethodBeat.o(5763);
        }
    }
}
