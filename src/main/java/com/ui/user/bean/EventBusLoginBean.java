/*
 * Carries the login outcome as public fields and implements Parcelable so it can travel as an
 * intent extra. writeToParcel writes three booleans as bytes and then three ints, and the Parcel
 * constructor reads them back in that same order. A new field must go at the same place in both,
 * or every later field reads the wrong bytes.
 */
package com.ui.user.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * What a login hands on (LiveEventBus "logInSuccess" and the "loginBean" extra): whether it
 * succeeded, registered a new user or found the day signed, and the gold it brought.
 */
public class EventBusLoginBean implements Parcelable {
    public boolean isLoginSuccess;
    public boolean isRegister;
    public boolean isSigned;
    public int registerGold;
    public int registerGoldVideo;
    public int mGold;

    public EventBusLoginBean() {
    }

    protected EventBusLoginBean(Parcel in) {
        // Any non-zero byte reads as true; writeToParcel only ever writes 0 or 1.
        isLoginSuccess = in.readByte() != 0;
        isRegister = in.readByte() != 0;
        isSigned = in.readByte() != 0;
        registerGold = in.readInt();
        registerGoldVideo = in.readInt();
        mGold = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (isLoginSuccess ? 1 : 0));
        dest.writeByte((byte) (isRegister ? 1 : 0));
        dest.writeByte((byte) (isSigned ? 1 : 0));
        dest.writeInt(registerGold);
        dest.writeInt(registerGoldVideo);
        dest.writeInt(mGold);
    }

    @Override
    public int describeContents() {
        // 0 because none of the fields is a file descriptor.
        return 0;
    }

    /**
     * When reading the extra back, the platform looks for this static field by the name CREATOR,
     * so it must keep that name and stay public.
     */
    public static final Creator<EventBusLoginBean> CREATOR = new Creator<EventBusLoginBean>() {
        @Override
        public EventBusLoginBean createFromParcel(Parcel in) {
            return new EventBusLoginBean(in);
        }

        @Override
        public EventBusLoginBean[] newArray(int size) {
            return new EventBusLoginBean[size];
        }
    };
}
