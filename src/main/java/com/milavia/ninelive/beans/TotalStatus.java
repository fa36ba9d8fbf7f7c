/*
 * Holds four account totals as doubles, for deposits, bets, spending and withdrawals, and exposes
 * them through plain getters and setters. The class is Serializable so the whole object can be
 * passed or stored as one value. No total is derived or validated here, and each holds whatever
 * was last set, 0.0 by default.
 */
package com.milavia.ninelive.beans;

import java.io.Serializable;

public class TotalStatus implements Serializable {
    private double totalDepositAmount;
    private double totalBet;
    private double totalSpending;
    private double totalWithdrawAmount;

    public double getTotalBet() {
        return totalBet;
    }

    public double getTotalDepositAmount() {
        return totalDepositAmount;
    }

    public double getTotalSpending() {
        return totalSpending;
    }

    public double getTotalWithdrawAmount() {
        return totalWithdrawAmount;
    }

    public void setTotalBet(double totalBet) {
        this.totalBet = totalBet;
    }

    public void setTotalDepositAmount(double totalDepositAmount) {
        this.totalDepositAmount = totalDepositAmount;
    }

    public void setTotalSpending(double totalSpending) {
        this.totalSpending = totalSpending;
    }

    public void setTotalWithdrawAmount(double totalWithdrawAmount) {
        this.totalWithdrawAmount = totalWithdrawAmount;
    }
}
