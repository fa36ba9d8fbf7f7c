/*
 * Carries one sports selection, with its category, match teams and handicaps, chosen outcome, odds
 * and two int positions, between Android components as a Parcelable. Instances are filled through
 * setters, or rebuilt through CREATOR, which reads from a Parcel in the same order writeToParcel
 * writes. Both sides must keep that sequence of fifteen values in step.
 */
package com.milavia.ninelive.beans;

import android.os.Parcel;
import android.os.Parcelable;

public class SlipSport implements Parcelable {
    private String sportCategoryId;
    private String sportCategoryName;
    /**
     * Travels through the parcel as a single byte, 1 for true and 0 for false.
     */
    private boolean isLive;
    private String marketName;
    private String score;
    private String homeTeamName;
    private String awayTeamName;
    private String homeTeamHandicap;
    private String awayTeamHandicap;
    private String outcomeName;
    /**
     * Written with writeDouble, so the value keeps full double precision across the parcel.
     * oddsType is a separate int, and this class applies no conversion between them.
     */
    private double odds;
    private String outcomeId;
    private int oddsType;
    private int positionOne;
    private int positionTwo;

    public SlipSport() {
    }

    /**
     * Reads all fifteen values in writeToParcel's order: two strings, the live byte, seven
     * strings, the odds double, the outcomeId string, then three ints. A skipped or reordered read
     * misaligns everything after it.
     */
    public SlipSport(Parcel in) {
        sportCategoryId = in.readString();
        sportCategoryName = in.readString();
        // Any nonzero byte decodes as true, so the 1 or 0 written by writeToParcel round-trips
        // exactly.
        isLive = in.readByte() != 0;
        marketName = in.readString();
        score = in.readString();
        homeTeamName = in.readString();
        awayTeamName = in.readString();
        homeTeamHandicap = in.readString();
        awayTeamHandicap = in.readString();
        outcomeName = in.readString();
        odds = in.readDouble();
        outcomeId = in.readString();
        oddsType = in.readInt();
        positionOne = in.readInt();
        positionTwo = in.readInt();
    }

    /**
     * createFromParcel delegates to the Parcel constructor. newArray only allocates an array of
     * the given size, with every slot null.
     */
    public static final Creator<SlipSport> CREATOR = new Creator<SlipSport>() {
        @Override
        public SlipSport createFromParcel(Parcel in) {
            return new SlipSport(in);
        }

        @Override
        public SlipSport[] newArray(int size) {
            return new SlipSport[size];
        }
    };

    public String getAwayTeamHandicap() {
        return awayTeamHandicap;
    }

    public String getAwayTeamName() {
        return awayTeamName;
    }

    public String getHomeTeamHandicap() {
        return homeTeamHandicap;
    }

    public String getHomeTeamName() {
        return homeTeamName;
    }

    public String getMarketName() {
        return marketName;
    }

    public double getOdds() {
        return odds;
    }

    public int getOddsType() {
        return oddsType;
    }

    public String getOutcomeId() {
        return outcomeId;
    }

    public String getOutcomeName() {
        return outcomeName;
    }

    public int getPositionOne() {
        return positionOne;
    }

    public int getPositionTwo() {
        return positionTwo;
    }

    public String getScore() {
        return score;
    }

    public String getSportCategoryId() {
        return sportCategoryId;
    }

    public String getSportCategoryName() {
        return sportCategoryName;
    }

    public boolean isLive() {
        return isLive;
    }

    public void setAwayTeamHandicap(String awayTeamHandicap) {
        this.awayTeamHandicap = awayTeamHandicap;
    }

    public void setAwayTeamName(String awayTeamName) {
        this.awayTeamName = awayTeamName;
    }

    public void setHomeTeamHandicap(String homeTeamHandicap) {
        this.homeTeamHandicap = homeTeamHandicap;
    }

    public void setHomeTeamName(String homeTeamName) {
        this.homeTeamName = homeTeamName;
    }

    /**
     * Assigns the isLive field. The getter for it is isLive() rather than getLive().
     */
    public void setLive(boolean live) {
        isLive = live;
    }

    public void setMarketName(String marketName) {
        this.marketName = marketName;
    }

    public void setOdds(double odds) {
        this.odds = odds;
    }

    public void setOddsType(int oddsType) {
        this.oddsType = oddsType;
    }

    public void setOutcomeId(String outcomeId) {
        this.outcomeId = outcomeId;
    }

    public void setOutcomeName(String outcomeName) {
        this.outcomeName = outcomeName;
    }

    public void setPositionOne(int positionOne) {
        this.positionOne = positionOne;
    }

    public void setPositionTwo(int positionTwo) {
        this.positionTwo = positionTwo;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public void setSportCategoryId(String sportCategoryId) {
        this.sportCategoryId = sportCategoryId;
    }

    public void setSportCategoryName(String sportCategoryName) {
        this.sportCategoryName = sportCategoryName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(sportCategoryId);
        dest.writeString(sportCategoryName);
        // The boolean is encoded as one byte, with true becoming 1 and false becoming 0. The
        // Parcel constructor reads it back as the third value.
        dest.writeByte((byte) (isLive ? 1 : 0));
        dest.writeString(marketName);
        dest.writeString(score);
        dest.writeString(homeTeamName);
        dest.writeString(awayTeamName);
        dest.writeString(homeTeamHandicap);
        dest.writeString(awayTeamHandicap);
        dest.writeString(outcomeName);
        // The odds double is the eleventh value, and the three ints that follow must also be read
        // last, in this order.
        dest.writeDouble(odds);
        dest.writeString(outcomeId);
        dest.writeInt(oddsType);
        dest.writeInt(positionOne);
        dest.writeInt(positionTwo);
    }
}
