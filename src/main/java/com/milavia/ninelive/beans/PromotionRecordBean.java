/*
 * Read-only holder of one promotion reward record: there are no setters or constructor, so fields
 * stay 0 or null until something fills them from outside.
 */
package com.milavia.ninelive.beans;

/**
 * A row of the promotion reward record.
 */
public class PromotionRecordBean {

	private int balanceType;
	private String description;
	private double numberValue;
	private double newBalance;
	private String updateTime;

	public int getBalanceType() {
		return balanceType;
	}

	public String getDescription() {
		return description;
	}

	public double getNumberValue() {
		return numberValue;
	}

	public double getNewBalance() {
		return newBalance;
	}

	public String getUpdateTime() {
		return updateTime;
	}
}
