package com.milavia.ninelive.games.bean;

import java.util.List;

/**
 * The winning options of one bet type in a draw, filled by Gson; e.g. for the sum bet type the
 * sum first, then its big/small and odd/even codes.
 */
public class WinTypeList {

    private int betType;
    private List<Integer> winNumList;

    public int getBetType() {
        return betType;
    }

    public List<Integer> getWinNumList() {
        return winNumList;
    }
}
