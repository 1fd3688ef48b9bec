/*
 * Holds one page address and writes it as the text argument for a button's JS call; it crosses
 * screens as a Parcelable.
 */
package com.selraro.merchant.model.result;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The argument a web page gives a button's JS function: the page address, written back as the
 * object literal the function receives.
 */
public class DataBean implements Parcelable {
    public String url;

    public DataBean() {
    }

    protected DataBean(Parcel in) {
        this.url = in.readString();
    }

    @Override
    public String toString() {
        // Plain concatenation: url "a.html" gives {'url':'a.html'}, and a null url gives the text
        // null inside the quotes.
        return "{'url':'" + url + "'}";
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.url);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<DataBean> CREATOR = new Creator<DataBean>() {
        @Override
        public DataBean createFromParcel(Parcel source) {
            return new DataBean(source);
        }

        @Override
        public DataBean[] newArray(int size) {
            return new DataBean[size];
        }
    };
}
