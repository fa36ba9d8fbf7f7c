/*
 * Holds a team and commission summary: team and immediate counts with their today additions, the
 * Cosion figures, the claimed amount, and invitation codes and URLs. It is Parcelable, and its
 * Parcel constructor and writeToParcel move sixteen fields in one fixed order, mixing ints,
 * doubles and strings. The accessors only read or write fields. Any totals, or any agreement
 * between the team and immediate figures, are whatever the source supplied.
 */
package com.milavia.ninelive.beans;

import android.os.Parcel;
import android.os.Parcelable;

public class CommissionBean implements Parcelable {

    /**
     * Fields come in two parallel groups, team and immediate. Each group has a size, a size added
     * today, a Cosion value and a performance value, and the parcel order keeps each group
     * together.
     */
    private int teamSize;
    private int teamSizeAddToday;
    /**
     * teamCosion, immediateCosion, cosionToday and claimedAmount are doubles, so the parcel uses
     * writeDouble/readDouble for them. teamPerformance, immediatePerformance, yesterdayCosion and
     * historyBouns are ints and use writeInt/readInt.
     */
    private double teamCosion;
    private int teamPerformance;
    private int immediateSize;
    private int immediateSizeAddToday;
    private double immediateCosion;
    private int immediatePerformance;
    private double cosionToday;
    private double claimedAmount;
    /**
     * yesterdayCosion is an int, unlike cosionToday, so this field holds no fractional part.
     */
    private int yesterdayCosion;
    private int historyBouns;
    /**
     * The four invitation strings are the last four values in the parcel and may be null.
     * writeString and readString carry null through unchanged.
     */
    private String invitationCode;
    private String parentInvitationCode;
    private String invitationUrl;
    private String invitationUrlH5;


    /**
     * Reads the sixteen fields in writeToParcel's order. The type at each position matters as much
     * as the order: reading an int where a double was written, such as at teamCosion, shifts every
     * later field, including the invitation strings.
     */
    public CommissionBean(Parcel in) {
        teamSize = in.readInt();
        teamSizeAddToday = in.readInt();
        teamCosion = in.readDouble();
        teamPerformance = in.readInt();
        immediateSize = in.readInt();
        immediateSizeAddToday = in.readInt();
        immediateCosion = in.readDouble();
        immediatePerformance = in.readInt();
        cosionToday = in.readDouble();
        claimedAmount = in.readDouble();
        yesterdayCosion = in.readInt();
        historyBouns = in.readInt();
        invitationCode = in.readString();
        parentInvitationCode = in.readString();
        invitationUrl = in.readString();
        invitationUrlH5 = in.readString();
    }

    /**
     * Used by Parcel to rebuild instances and to allocate typed arrays, which newArray returns
     * filled with nulls.
     */
    public static final Creator<CommissionBean> CREATOR = new Creator<CommissionBean>() {
        @Override
        public CommissionBean createFromParcel(Parcel in) {
            return new CommissionBean(in);
        }

        @Override
        public CommissionBean[] newArray(int size) {
            return new CommissionBean[size];
        }
    };

    public double getClaimedAmount() {
        return this.claimedAmount;
    }

    public double getCosionToday() {
        return this.cosionToday;
    }

    public int getHistoryBouns() {
        return this.historyBouns;
    }

    public double getImmediateCosion() {
        return this.immediateCosion;
    }

    public int getImmediatePerformance() {
        return this.immediatePerformance;
    }

    public int getImmediateSize() {
        return this.immediateSize;
    }

    public int getImmediateSizeAddToday() {
        return this.immediateSizeAddToday;
    }

    public String getInvitationCode() {
        return this.invitationCode;
    }

    public String getInvitationUrl() {
        return this.invitationUrl;
    }

    public String getInvitationUrlH5() {
        return this.invitationUrlH5;
    }

    public String getParentInvitationCode() {
        return this.parentInvitationCode;
    }

    public double getTeamCosion() {
        return this.teamCosion;
    }

    public int getTeamPerformance() {
        return this.teamPerformance;
    }

    public int getTeamSize() {
        return this.teamSize;
    }

    public int getTeamSizeAddToday() {
        return this.teamSizeAddToday;
    }

    public int getYesterdayCosion() {
        return this.yesterdayCosion;
    }

    public void setClaimedAmount(double claimedAmount) {
        this.claimedAmount = claimedAmount;
    }

    public void setCosionToday(double cosionToday) {
        this.cosionToday = cosionToday;
    }

    public void setHistoryBouns(int historyBouns) {
        this.historyBouns = historyBouns;
    }

    public void setImmediateCosion(double immediateCosion) {
        this.immediateCosion = immediateCosion;
    }

    public void setImmediatePerformance(int immediatePerformance) {
        this.immediatePerformance = immediatePerformance;
    }

    public void setImmediateSize(int immediateSize) {
        this.immediateSize = immediateSize;
    }

    public void setImmediateSizeAddToday(int immediateSizeAddToday) {
        this.immediateSizeAddToday = immediateSizeAddToday;
    }

    public void setInvitationCode(String invitationCode) {
        this.invitationCode = invitationCode;
    }

    public void setInvitationUrl(String invitationUrl) {
        this.invitationUrl = invitationUrl;
    }

    public void setInvitationUrlH5(String invitationUrlH5) {
        this.invitationUrlH5 = invitationUrlH5;
    }

    public void setParentInvitationCode(String parentInvitationCode) {
        this.parentInvitationCode = parentInvitationCode;
    }

    public void setTeamCosion(double teamCosion) {
        this.teamCosion = teamCosion;
    }

    public void setTeamPerformance(int teamPerformance) {
        this.teamPerformance = teamPerformance;
    }

    public void setTeamSize(int teamSize) {
        this.teamSize = teamSize;
    }

    public void setTeamSizeAddToday(int teamSizeAddToday) {
        this.teamSizeAddToday = teamSizeAddToday;
    }

    public void setYesterdayCosion(int yesterdayCosion) {
        this.yesterdayCosion = yesterdayCosion;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the two groups first, then the today, claimed, yesterday and history values, then the
     * invitation strings. Keep this order matched to the constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(teamSize);
        dest.writeInt(teamSizeAddToday);
        dest.writeDouble(teamCosion);
        dest.writeInt(teamPerformance);
        dest.writeInt(immediateSize);
        dest.writeInt(immediateSizeAddToday);
        dest.writeDouble(immediateCosion);
        dest.writeInt(immediatePerformance);
        dest.writeDouble(cosionToday);
        dest.writeDouble(claimedAmount);
        dest.writeInt(yesterdayCosion);
        dest.writeInt(historyBouns);
        dest.writeString(invitationCode);
        dest.writeString(parentInvitationCode);
        dest.writeString(invitationUrl);
        dest.writeString(invitationUrlH5);
    }
}
