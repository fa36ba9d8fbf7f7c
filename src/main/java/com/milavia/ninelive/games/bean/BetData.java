/*
 * Holds one response's bet results, each typed by the caller's T, next to a list of wins; both
 * lists stay null unless they are set or filled by deserialization.
 */
package com.milavia.ninelive.games.bean;

import java.util.List;

public class BetData<T> {
    private List<BetResBean<T>> betList;
    private List<WinBean> winList;

    public List<BetResBean<T>> getBetList() {
        return betList;
    }

    public List<WinBean> getWinList() {
        return winList;
    }

    public void setBetList(List<BetResBean<T>> betList) {
        this.betList = betList;
    }

    public void setWinList(List<WinBean> winList) {
        this.winList = winList;
    }
}
