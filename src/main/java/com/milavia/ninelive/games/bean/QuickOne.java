package com.milavia.ninelive.games.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;
import java.util.Map;

/**
 * First bet type of the racing (1062) and lottery (1063) boards, filled by Gson: the position
 * codes of the tabs, and the number options and big/small/odd/even options as {code: odds}
 * maps. Parcelable as part of BetQuick62Bean and BetQuick63Bean.
 */
public class QuickOne implements Parcelable {

    private List<Integer> type;
    private List<Map<String, String>> digitalArea;
    private List<Map<String, String>> bssdAreaList;

    public List<Integer> getType() {
        return type;
    }

    public List<Map<String, String>> getDigitalArea() {
        return digitalArea;
    }

    public List<Map<String, String>> getBssdAreaList() {
        return bssdAreaList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Lists and maps go through Parcel's value writing, which keeps Integer and String elements;
     * written in the order the Parcel constructor reads.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeList(this.type);
        dest.writeList(this.digitalArea);
        dest.writeList(this.bssdAreaList);
    }

    @SuppressWarnings("unchecked")
    protected QuickOne(Parcel in) {
        ClassLoader loader = QuickOne.class.getClassLoader();
        this.type = in.readArrayList(loader);
        this.digitalArea = in.readArrayList(loader);
        this.bssdAreaList = in.readArrayList(loader);
    }

    public static final Creator<QuickOne> CREATOR = new Creator<QuickOne>() {
        @Override
        public QuickOne createFromParcel(Parcel source) {
            return new QuickOne(source);
        }

        @Override
        public QuickOne[] newArray(int size) {
            return new QuickOne[size];
        }
    };
}
