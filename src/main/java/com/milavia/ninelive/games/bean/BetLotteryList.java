package com.milavia.ninelive.games.bean;

import java.util.List;

/**
 * One lottery bet type inside a BetBean, with the amount staked on each of its options.
 */
public class BetLotteryList {

    private int betType;
    private List<Chips> chips;

    public int getBetType() {
        return betType;
    }

    public List<Chips> getChips() {
        return chips;
    }

    public void setBetType(int betType) {
        this.betType = betType;
    }

    public void setChips(List<Chips> chips) {
        this.chips = chips;
    }

    /**
     * One option of the bet type (chipsType) and the amount staked on it (betPoint).
     */
    public static class Chips {

        private int chipsType;
        private int betPoint;

        public int getChipsType() {
            return chipsType;
        }

        public int getBetPoint() {
            return betPoint;
        }

        public void setChipsType(int chipsType) {
            this.chipsType = chipsType;
        }

        public void setBetPoint(int betPoint) {
            this.betPoint = betPoint;
        }
    }
}
