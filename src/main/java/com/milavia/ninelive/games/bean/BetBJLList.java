package com.milavia.ninelive.games.bean;

import java.util.List;

/**
 * One baccarat bet slot inside a BetBean: the server's bet type of the slot and one entry per
 * chip laid on it, so two 10 chips and one 50 chip give [10, 10, 50].
 */
public class BetBJLList {

    private Integer betType;
    private List<Integer> chips;

    public Integer getBetType() {
        return betType;
    }

    public List<Integer> getChips() {
        return chips;
    }

    public void setBetType(Integer betType) {
        this.betType = betType;
    }

    public void setChips(List<Integer> chips) {
        this.chips = chips;
    }
}
