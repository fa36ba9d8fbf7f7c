/*
 * Plain data holder for one betting record, with amounts kept as doubles and the time, numbers and
 * names as strings. It implements no serialization interface, and each accessor just reads or
 * writes its field with no checks.
 */
package com.milavia.ninelive.beans;

public class BettingRecordBean {

    /**
     * betAmount, netLoss and validBetAmount are doubles, so sums of them carry binary
     * floating-point rounding. For example, 0.1 + 0.2 gives 0.30000000000000004.
     */
    private double betAmount;
    private String betNo;
    private String betTime;
    private String gameName;
    /**
     * isShowDetails is the one boolean field. Its getter is isShowDetails() and its setter is
     * setShowDetails(), so accessor-based tools see a property named showDetails, while reflection
     * on fields sees isShowDetails.
     */
    private boolean isShowDetails;
    private double netLoss;
    private String plate;
    private String roundNo;
    private int type;
    private String userName;
    private double validBetAmount;

    public double getBetAmount() {
        return this.betAmount;
    }

    public String getBetNo() {
        return this.betNo;
    }

    public String getBetTime() {
        return this.betTime;
    }

    public String getGameName() {
        return this.gameName;
    }

    public double getNetLoss() {
        return this.netLoss;
    }

    public String getPlate() {
        return this.plate;
    }

    public String getRoundNo() {
        return this.roundNo;
    }

    public int getType() {
        return this.type;
    }

    public String getUserName() {
        return this.userName;
    }

    public double getValidBetAmount() {
        return this.validBetAmount;
    }

    public boolean isShowDetails() {
        return this.isShowDetails;
    }

    public void setBetAmount(double betAmount) {
        this.betAmount = betAmount;
    }

    public void setBetNo(String betNo) {
        this.betNo = betNo;
    }

    public void setBetTime(String betTime) {
        this.betTime = betTime;
    }

    public void setGameName(String gameName) {
        this.gameName = gameName;
    }

    public void setNetLoss(double netLoss) {
        this.netLoss = netLoss;
    }

    public void setPlate(String plate) {
        this.plate = plate;
    }

    public void setRoundNo(String roundNo) {
        this.roundNo = roundNo;
    }

    public void setShowDetails(boolean isShowDetails) {
        this.isShowDetails = isShowDetails;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setValidBetAmount(double validBetAmount) {
        this.validBetAmount = validBetAmount;
    }
}
