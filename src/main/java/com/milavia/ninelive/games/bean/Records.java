/*
 * Holds one bet record (bet and win amounts, bet point, game name, period and an int status)
 * decoded from JSON with Gson, and is Serializable so a record can be passed on in serialized
 * form.
 */
package com.milavia.ninelive.games.bean;

import com.google.gson.Gson;

import java.io.Serializable;

public class Records implements Serializable {

    /**
     * Amounts are kept as the strings that arrive; no arithmetic is done on them here.
     */
    private String betAmount;
    private String betPoint;
    private String winAmount;
    private String gameName;
    private String gamePeriod;
    private int status;

    /**
     * Creates a new Gson on each call; fields missing from the JSON stay null or 0.
     */
    public static Records objectFromData(String str) {

        return new Gson().fromJson(str, Records.class);
    }

    public String getBetAmount() {
        return betAmount;
    }

    public String getBetPoint() {
        return betPoint;
    }

    public String getGameName() {
        return gameName;
    }

    public String getGamePeriod() {
        return gamePeriod;
    }

    public int getStatus() {
        return status;
    }

    public String getWinAmount() {
        return winAmount;
    }

    public void setBetAmount(String betAmount) {
        this.betAmount = betAmount;
    }

    public void setBetPoint(String betPoint) {
        this.betPoint = betPoint;
    }

    public void setGameName(String gameName) {
        this.gameName = gameName;
    }

    public void setGamePeriod(String gamePeriod) {
        this.gamePeriod = gamePeriod;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setWinAmount(String winAmount) {
        this.winAmount = winAmount;
    }
}
