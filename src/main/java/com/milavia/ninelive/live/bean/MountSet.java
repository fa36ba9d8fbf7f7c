/*
 * Holds the result of setting a mount: status code, message, id, timestamp, return status, and an
 * Et record with the mount's code, expiry, id and order id. As a Parcelable it writes and reads
 * code, ms, newID, timestamp and returnStatus in that order. Et is a plain nested holder reached
 * through getEt and setEt.
 */
package com.milavia.ninelive.live.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 设置坐骑结果
 */
public class MountSet implements Parcelable {
    public static final Creator<MountSet> CREATOR = new Creator<MountSet>() {
        @Override
        public MountSet createFromParcel(Parcel source) {
            return new MountSet(source);
        }

        @Override
        public MountSet[] newArray(int size) {
            return new MountSet[size];
        }
    };
    private int code;
    private String ms;
    private String newID;
    private int timestamp;
    /**
     * Starts null and is filled only through setEt.
     */
    private Et et;
    private int returnStatus;

    /**
     * Reads must follow the write order in writeToParcel exactly, or each later field picks up the
     * wrong bytes.
     */
    public MountSet(Parcel in) {
        this.code = in.readInt();
        this.ms = in.readString();
        this.newID = in.readString();
        this.timestamp = in.readInt();
        this.returnStatus = in.readInt();
    }

    public int getCode() {
        return code;
    }

    public Et getEt() {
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

    public int getTimestamp() {
        return timestamp;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setEt(Et et) {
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

    public void setTimestamp(int timestamp) {
        this.timestamp = timestamp;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.code);
        dest.writeString(this.ms);
        dest.writeString(this.newID);
        dest.writeInt(this.timestamp);
        dest.writeInt(this.returnStatus);
    }

    /**
     * A static nested class, so it can be created without an enclosing MountSet; it is only a
     * getter and setter holder.
     */
    public static class Et {
        private String code;
        private String expired;
        private int id;
        private String orderId;

        public String getCode() {
            return code;
        }

        public String getExpired() {
            return expired;
        }

        public int getId() {
            return id;
        }

        public String getOrderId() {
            return orderId;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public void setExpired(String expired) {
            this.expired = expired;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }
    }
}
