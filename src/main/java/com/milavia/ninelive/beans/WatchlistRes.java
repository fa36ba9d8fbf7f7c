package com.milavia.ninelive.beans;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Watchlist response carrying a success flag, an error message and a list of integers.
 */
public class WatchlistRes implements Parcelable {
    private boolean success;
    private String error;
    private List<Integer> result;

    /**
     * Reads success, then error, then result, the order writeToParcel writes them; success is
     * decoded from one byte, nonzero meaning true.
     */
    public WatchlistRes(Parcel in) {
        success = in.readByte() != 0;
        error = in.readString();
        result = in.readArrayList(Integer.class.getClassLoader());
    }

    public static final Creator<WatchlistRes> CREATOR = new Creator<WatchlistRes>() {
        @Override
        public WatchlistRes createFromParcel(Parcel in) {
            return new WatchlistRes(in);
        }

        @Override
        public WatchlistRes[] newArray(int size) {
            return new WatchlistRes[size];
        }
    };

    public String getError() {
        return error;
    }

    public List<Integer> getResult() {
        return result;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setError(String error) {
        this.error = error;
    }

    public void setResult(List<Integer> result) {
        this.result = result;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the parcel format: the flag byte first, then the error string, then the
        // result list. Change it together with the Parcel constructor.
        dest.writeByte((byte) (success ? 1 : 0));
        dest.writeString(error);
        dest.writeList(result);
    }
}
