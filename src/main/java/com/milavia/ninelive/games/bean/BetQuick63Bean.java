package com.milavia.ninelive.games.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;
import java.util.Map;

/**
 * Bet board of the lottery game 1063 (api/gameQuickBet), filled by Gson. quickTwo, quickThree
 * and quickFour hold one {position code: [{option: odds}]} map per tab. Parcelable because the
 * bet type pages receive it in their arguments.
 */
public class BetQuick63Bean implements Parcelable {

    private List<Integer> quickAmount;
    private QuickOne quickOne;
    private List<Map<String, List<Map<String, String>>>> quickTwo;
    private List<Map<String, List<Map<String, String>>>> quickThree;
    private List<Map<String, List<Map<String, String>>>> quickFour;

    public List<Integer> getQuickAmount() {
        return quickAmount;
    }

    public QuickOne getQuickOne() {
        return quickOne;
    }

    public List<Map<String, List<Map<String, String>>>> getQuickTwo() {
        return quickTwo;
    }

    public List<Map<String, List<Map<String, String>>>> getQuickThree() {
        return quickThree;
    }

    public List<Map<String, List<Map<String, String>>>> getQuickFour() {
        return quickFour;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Written in the order the Parcel constructor reads; nested lists and maps go through
     * Parcel's value writing, which keeps Integer and String elements.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeList(this.quickAmount);
        dest.writeParcelable(this.quickOne, flags);
        dest.writeList(this.quickTwo);
        dest.writeList(this.quickThree);
        dest.writeList(this.quickFour);
    }

    @SuppressWarnings("unchecked")
    protected BetQuick63Bean(Parcel in) {
        ClassLoader loader = BetQuick63Bean.class.getClassLoader();
        this.quickAmount = in.readArrayList(loader);
        this.quickOne = in.readParcelable(QuickOne.class.getClassLoader());
        this.quickTwo = in.readArrayList(loader);
        this.quickThree = in.readArrayList(loader);
        this.quickFour = in.readArrayList(loader);
    }

    public static final Creator<BetQuick63Bean> CREATOR = new Creator<BetQuick63Bean>() {
        @Override
        public BetQuick63Bean createFromParcel(Parcel source) {
            return new BetQuick63Bean(source);
        }

        @Override
        public BetQuick63Bean[] newArray(int size) {
            return new BetQuick63Bean[size];
        }
    };
}
