/*
 * Describes an upcoming broadcast (start time, seconds remaining and anchor id) and implements
 * Parcelable so it can pass between Android components.
 */
package com.milavia.ninelive.live.bean;

import android.os.Parcel;
import android.os.Parcelable;

//预告
public class PreviewBean implements Parcelable {
    private long time;                  //开播时间
    private int seconds;                //剩余时间(秒)
    private int anchorId;               //主播id

    /**
     * createFromParcel delegates to the Parcel constructor, and newArray returns an array of null
     * slots.
     */
    public static final Parcelable.Creator<PreviewBean> CREATOR = new Parcelable.Creator<PreviewBean>() {
        @Override
        public PreviewBean createFromParcel(Parcel source) {
            return new PreviewBean(source);
        }

        @Override
        public PreviewBean[] newArray(int size) {
            return new PreviewBean[size];
        }
    };

    /**
     * Leaves all fields at zero; the values come from the setters.
     */
    public PreviewBean() {
    }

    public int getAnchorId() {
        return anchorId;
    }

    public int getSeconds() {
        return seconds;
    }

    public long getTime() {
        return time;
    }

    public void setAnchorId(int anchorId) {
        this.anchorId = anchorId;
    }

    public void setSeconds(int seconds) {
        this.seconds = seconds;
    }

    public void setTime(long time) {
        this.time = time;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes a long, then two ints, and the Parcel constructor reads them back in the same
        // order. time must use writeLong and readLong to keep all 64 bits.
        dest.writeLong(this.time);
        dest.writeInt(this.seconds);
        dest.writeInt(this.anchorId);
    }

    public PreviewBean(Parcel in) {
        this.time = in.readLong();
        this.seconds = in.readInt();
        this.anchorId = in.readInt();
    }
}
