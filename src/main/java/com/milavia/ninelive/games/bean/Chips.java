package com.milavia.ninelive.games.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One line of a bet confirmation: bet type, option (chipsType) and the stake as text (for
 * baccarat the chips joined by commas, e.g. "10,50"). Parcelable because the confirmation popup
 * receives the list in its arguments.
 */
public class Chips implements Parcelable {

    private int betType;
    private int chipsType;
    private String betPoint;

    public Chips() {
    }

    public int getBetType() {
        return betType;
    }

    public int getChipsType() {
        return chipsType;
    }

    public String getBetPoint() {
        return betPoint;
    }

    public void setBetType(int betType) {
        this.betType = betType;
    }

    public void setChipsType(int chipsType) {
        this.chipsType = chipsType;
    }

    public void setBetPoint(String betPoint) {
        this.betPoint = betPoint;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Written in the order the Parcel constructor reads.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.betType);
        dest.writeInt(this.chipsType);
        dest.writeString(this.betPoint);
    }

    protected Chips(Parcel in) {
        this.betType = in.readInt();
        this.chipsType = in.readInt();
        this.betPoint = in.readString();
    }

    public static final Creator<Chips> CREATOR = new Creator<Chips>() {
        @Override
        public Chips createFromParcel(Parcel source) {
            return new Chips(source);
        }

        @Override
        public Chips[] newArray(int size) {
            return new Chips[size];
        }
    };
}
