/*
 * Pairs an onClick string with a DataBean and makes the pair Parcelable, writing the fields in one
 * order and reading them back in the same order through CREATOR.
 */
package com.selraro.merchant.model.result;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.matrix.trace.core.MethodBeat;

public class ButtonBean implements Parcelable {
    public DataBean data;
    public String onClick;

    public ButtonBean() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        MethodBeat.i(5729);
        dest.writeString(this.onClick);
        // The read constructor must keep this order, onClick first and data second, or the fields
        // would be read from the wrong positions.
        dest.writeParcelable(this.data, flags);
        MethodBeat.o(5729);
    }

    protected ButtonBean(Parcel in) {
        MethodBeat.i(5728);
        this.onClick = in.readString();
        // readParcelable needs DataBean's class loader to rebuild the nested object; a null data
        // written above comes back as null.
        this.data = in.readParcelable(DataBean.class.getClassLoader());
        MethodBeat.o(5728);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ButtonBean> CREATOR;

    static {
        MethodBeat.i(5730);
        // createFromParcel and newArray only delegate to the helper methods that call the Parcel
        // constructor or allocate the array.
        CREATOR = new Creator<ButtonBean>() {
            public ButtonBean createButtonBean(Parcel source) {
                MethodBeat.i(5751);
                ButtonBean buttonBean = new ButtonBean(source);
                MethodBeat.o(5751);
                return buttonBean;
            }

            @Override
            public ButtonBean createFromParcel(Parcel source) {
                MethodBeat.i(5753);
                ButtonBean buttonBean = createButtonBean(source);
                MethodBeat.o(5753);
                return buttonBean;
            }

            public ButtonBean[] newButtonBeanArray(int size) {
                return new ButtonBean[size];
            }

            @Override
            public ButtonBean[] newArray(int size) {
                MethodBeat.i(5752);
                ButtonBean[] buttonBeans = newButtonBeanArray(size);
                MethodBeat.o(5752);
                return buttonBeans;
            }
        };
        MethodBeat.o(5730);
    }
}
