/*
 * Holds one entry of the mount list and lets it pass between Android components as a Parcelable.
 * writeToParcel and the Parcel constructor handle the same ten fields in one fixed order. CREATOR
 * is the hook the platform calls to rebuild single instances and arrays from a Parcel. Apart from
 * that, the fields are set and read through plain accessors.
 */
package com.milavia.ninelive.live.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 *  坐骑列表项
 */
public class MountBean implements Parcelable {
    /**
     * createFromParcel simply delegates to the Parcel constructor, and newArray returns an array
     * whose slots are all null.
     */
    public static final Creator<MountBean> CREATOR = new Creator<MountBean>() {
        @Override
        public MountBean createFromParcel(Parcel source) {
            return new MountBean(source);
        }

        @Override
        public MountBean[] newArray(int size) {
            return new MountBean[size];
        }
    };
    private String code;
    private String name;
    private int sort;
    private int price;
    private int status;
    private String expired;
    private int year;
    private int quarter;
    private int oldyear;
    private int oldquarter;

    /**
     * Fields are read in exactly the order writeToParcel writes them (code, expired, oldquarter,
     * year, price, name, sort, oldyear, quarter, status), not in declaration order. Changing the
     * order or adding a field in one method but not the other shifts every later read onto the
     * wrong value.
     */
    public MountBean(Parcel in) {
        this.code = in.readString();
        this.expired = in.readString();
        this.oldquarter = in.readInt();
        this.year = in.readInt();
        this.price = in.readInt();
        this.name = in.readString();
        this.sort = in.readInt();
        this.oldyear = in.readInt();
        this.quarter = in.readInt();
        this.status = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getCode() {
        return code;
    }

    public String getExpired() {
        return expired;
    }

    public String getName() {
        return name;
    }

    public int getOldquarter() {
        return oldquarter;
    }

    public int getOldyear() {
        return oldyear;
    }

    public int getPrice() {
        return price;
    }

    public int getQuarter() {
        return quarter;
    }

    public int getSort() {
        return sort;
    }

    public int getStatus() {
        return status;
    }

    public int getYear() {
        return year;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setExpired(String expired) {
        this.expired = expired;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOldquarter(int oldquarter) {
        this.oldquarter = oldquarter;
    }

    public void setOldyear(int oldyear) {
        this.oldyear = oldyear;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public void setQuarter(int quarter) {
        this.quarter = quarter;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setYear(int year) {
        this.year = year;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.code);
        dest.writeString(this.expired);
        dest.writeInt(this.oldquarter);
        dest.writeInt(this.year);
        dest.writeInt(this.price);
        dest.writeString(this.name);
        dest.writeInt(this.sort);
        dest.writeInt(this.oldyear);
        dest.writeInt(this.quarter);
        dest.writeInt(this.status);
    }
}
