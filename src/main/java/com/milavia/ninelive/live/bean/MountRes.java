/*
 * Wraps a response holding a status code, a message, an id, a return status and a list of
 * MountBean entries, made Parcelable so the whole list can pass between Android components. The
 * list is flattened with writeTypedList and rebuilt with createTypedArrayList using
 * MountBean.CREATOR, so each item goes through MountBean's own parcel code.
 */
package com.milavia.ninelive.live.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class MountRes implements Parcelable {
    public static final Creator<MountRes> CREATOR = new Creator<MountRes>() {
        @Override
        public MountRes createFromParcel(Parcel source) {
            return new MountRes(source);
        }

        @Override
        public MountRes[] newArray(int size) {
            return new MountRes[size];
        }
    };
    private int code;
    private String ms;
    private String newID;
    private int returnStatus;
    private List<MountBean> et;

    public MountRes(Parcel in) {
        this.code = in.readInt();
        this.ms = in.readString();
        this.newID = in.readString();
        this.returnStatus = in.readInt();
        // Must stay last to match writeToParcel. A list written as null comes back as null, not as
        // an empty list.
        this.et = in.createTypedArrayList(MountBean.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public int getCode() {
        return code;
    }

    /**
     * Returns the stored list itself, so changes the caller makes are seen by this object.
     */
    public List<MountBean> getEt() {
        return et;
    }

    public String getMs() {
        return ms;
    }

    public String getNewID() {
        return newID;
    }

    public int getReturnStatus() {
        return returnStatus;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setEt(List<MountBean> et) {
        this.et = et;
    }

    public void setMs(String ms) {
        this.ms = ms;
    }

    public void setNewID(String newID) {
        this.newID = newID;
    }

    public void setReturnStatus(int returnStatus) {
        this.returnStatus = returnStatus;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.code);
        dest.writeString(this.ms);
        dest.writeString(this.newID);
        dest.writeInt(this.returnStatus);
        dest.writeTypedList(this.et);
    }


}
