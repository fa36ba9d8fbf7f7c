/*
 * Generic response envelope holding a status code, error text, extras, a success flag, a timestamp
 * and a typed payload, made Parcelable so it can travel between Android components. writeToParcel
 * and the Parcel constructor must handle the same fields in the same order. The data payload is
 * not written to the parcel, so a copy rebuilt from a Parcel has data null.
 */
package com.milavia.baselibrary.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class BaseCode<T> implements Parcelable {
    private int statusCode;


    /**
     * 返回结果
     */
    private T data;
    /**
     * 返回结果的描述
     */
    private String errors;
    /**
     * 额外内容
     */
    private String extras;
    /**
     * 是否成功
     */
    private boolean succeeded;



    private long timestamp;

    public BaseCode(int statusCode, String errors) {
        this.statusCode = statusCode;
        this.errors = errors;
    }

    public T getData() {
        return data;
    }

    public String getErrors() {
        return errors;
    }

    public String getExtras() {
        return extras;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public boolean isSucceeded() {
        return succeeded;
    }

    public void setData(T data) {
        this.data = data;
    }

    public void setErrors(String errors) {
        this.errors = errors;
    }

    public void setExtras(String extras) {
        this.extras = extras;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public void setSucceeded(boolean succeeded) {
        this.succeeded = succeeded;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(statusCode);
        dest.writeString(errors);
        dest.writeString(extras);
        // The boolean is sent as one byte, 1 for true and 0 for false; the reader treats any
        // non-zero byte as true.
        dest.writeByte((byte) (succeeded ? 1 : 0));
        dest.writeLong(timestamp);
    }

    /**
     * Raw-typed creator: objects it rebuilds carry no payload type and have a null data field.
     */
    public static final Creator<BaseCode> CREATOR = new Creator<BaseCode>() {
        @Override
        public BaseCode createFromParcel(Parcel in) {
            return new BaseCode(in);
        }

        @Override
        public BaseCode[] newArray(int size) {
            return new BaseCode[size];
        }
    };

    public BaseCode(Parcel in) {
        // The reads must mirror writeToParcel exactly: int, string, string, byte, long. Reordering
        // either side shifts every later field.
        this.statusCode = in.readInt();
        this.errors = in.readString();
        this.extras = in.readString();
        this.succeeded = in.readByte() != 0;
        this.timestamp = in.readLong();


    }

}
