package com.milavia.ninelive.games.bean;

import java.util.List;

/**
 * A lottery bet type with its chips, as BetService hands a bet to its BetCallback.
 */
public class BetLotteryBean {

    private Integer betType;
    private List<Chips> chips;

    public void setBetType(Integer betType) {
        this.betType = betType;
    }

    public void setChips(List<Chips> chips) {
        this.chips = chips;
    }
}
