/*
 * Carries a page's button description across screens by Parcel. The Parcel constructor must read
 * the four strings in the same order writeToParcel writes them.
 */
package com.selraro.merchant.model.result;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A button or link a web page asks the app to show: its text or image name and the page's JS
 * function that a tap calls.
 */
public class ButtonsBean implements Parcelable {
    /**
     * Plain strings as the page sends them. None is checked, and a null survives the parcel round
     * trip as null.
     */
    public String text;
    public String color;
    public String onClick;
    public String image;

    public ButtonsBean() {
    }

    protected ButtonsBean(Parcel in) {
        this.text = in.readString();
        this.color = in.readString();
        this.onClick = in.readString();
        this.image = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.text);
        dest.writeString(this.color);
        dest.writeString(this.onClick);
        dest.writeString(this.image);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android uses this to rebuild instances and arrays when the bean comes out of an intent or
     * bundle.
     */
    public static final Creator<ButtonsBean> CREATOR = new Creator<ButtonsBean>() {
        @Override
        public ButtonsBean createFromParcel(Parcel source) {
            return new ButtonsBean(source);
        }

        @Override
        public ButtonsBean[] newArray(int size) {
            return new ButtonsBean[size];
        }
    };
}
