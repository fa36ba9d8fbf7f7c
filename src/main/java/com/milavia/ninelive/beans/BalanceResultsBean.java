package com.milavia.ninelive.beans;

/**
 * The balance of one game platform, keyed by the platform id.
 */
public class BalanceResultsBean {

	private String plateId;
	private double amount;

	public String getPlateId() {
		return plateId;
	}

	public double getAmount() {
		return amount;
	}
}
