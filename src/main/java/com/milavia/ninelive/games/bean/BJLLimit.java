package com.milavia.ninelive.games.bean;

/**
 * Baccarat stake limits of a room, in cents (callers divide by 100), filled by Gson.
 */
public class BJLLimit {

    private long minGold;
    private long maxGold;
    private long totalGold;

    public long getMinGold() {
        return minGold;
    }

    public long getMaxGold() {
        return maxGold;
    }

    public long getTotalGold() {
        return totalGold;
    }
}
