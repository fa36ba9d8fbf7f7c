package com.milavia.ninelive.live.models;

/**
 * One entry of a live-room ranking (contribution, star or rich list): the user's id, nickname,
 * avatar, level and total amount.
 */
public class ProfitModel {

    private int userId;
    private String userNick;
    private String headUrl;
    private int level;
    private int totalAmount;

    public int getUserId() {
        return userId;
    }

    public String getUserNick() {
        return userNick;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public int getTotalAmount() {
        return totalAmount;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setUserNick(String userNick) {
        this.userNick = userNick;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setTotalAmount(int totalAmount) {
        this.totalAmount = totalAmount;
    }
}
