package com.milavia.ninelive.games.bean;

/**
 * One selected (bet key, bet value) pair, as BetDataInfo lists the player's selections.
 */
public class ResultKeyValue {

    private String key;
    private String value;

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
