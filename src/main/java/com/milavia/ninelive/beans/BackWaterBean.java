package com.milavia.ninelive.beans;

/**
 * A backwater (rebate) row: the platform type text and the amount that can be claimed.
 */
public class BackWaterBean {

	private String reportTypeStr;
	private double bonusMoney;

	public String getReportTypeStr() {
		return reportTypeStr;
	}

	public double getBonusMoney() {
		return bonusMoney;
	}
}
