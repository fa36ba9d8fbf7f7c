/*
 * Holds one bet response as a plain data object: a message text, a bet model whose payload type is
 * T, raw content and an int type code, each set and read through its own getter and setter.
 */
package com.milavia.ninelive.games.bean;

public class BetResBean<T> {
    private String betMessage;
    private BetBean<T> betModel;
    private String content;
    private int mtype;

    public String getBetMessage() {
        return betMessage;
    }

    public BetBean<T> getBetModel() {
        return betModel;
    }

    public String getContent() {
        return content;
    }

    public int getMtype() {
        return mtype;
    }

    public void setBetMessage(String betMessage) {
        this.betMessage = betMessage;
    }

    public void setBetModel(BetBean<T> betModel) {
        this.betModel = betModel;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setMtype(int mtype) {
        this.mtype = mtype;
    }
}
