package com.milavia.ninelive.beans;

/**
 * A game platform of the quota conversion screen: its id, title, balance and whether
 * transfer is under maintenance.
 */
public class PlateMaintains {

	private String maintainPlateTypeStr;
	private String showTitle;
	private double amount;
	private int transferMaintain;

	public String getMaintainPlateTypeStr() {
		return maintainPlateTypeStr;
	}

	public String getShowTitle() {
		return showTitle;
	}

	public double getAmount() {
		return amount;
	}

	public void setAmount(double amount) {
		this.amount = amount;
	}

	public void setTransferMaintain(int transferMaintain) {
		this.transferMaintain = transferMaintain;
	}
}
