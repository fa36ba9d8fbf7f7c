package com.milavia.ninelive.beans;

/**
 * One row of the account report: order, type, time and the two amounts. showDetails is local
 * state that the adapter toggles to unfold the row.
 */
public class AccountRecordBean {

	private String orderId;
	private String orderType;
	private String processingTime;
	private String actionMoney;
	private String bonusMoney;
	private boolean showDetails;

	public String getOrderId() {
		return orderId;
	}

	public String getOrderType() {
		return orderType;
	}

	public String getProcessingTime() {
		return processingTime;
	}

	public String getActionMoney() {
		return actionMoney;
	}

	public String getBonusMoney() {
		return bonusMoney;
	}

	public boolean isShowDetails() {
		return showDetails;
	}

	public void setShowDetails(boolean showDetails) {
		this.showDetails = showDetails;
	}
}
