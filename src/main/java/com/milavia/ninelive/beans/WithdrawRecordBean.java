/*
 * Read-only withdrawal record that implements Serializable. Its fields are primitives and Strings,
 * so Java serialization can write the whole object as it stands.
 */
package com.milavia.ninelive.beans;

import java.io.Serializable;

/**
 * A withdrawal record. Serializable, passed to the record details screen.
 */
public class WithdrawRecordBean implements Serializable {

	/**
	 * Held as a long, unlike the String depositId of TopUpRecordReportBean.
	 */
	private long withId;
	private double amount;
	private String date;
	private String withdrawMethod;
	private int status;
	private String remark;

	public long getWithId() {
		return withId;
	}

	public double getAmount() {
		return amount;
	}

	public String getDate() {
		return date;
	}

	public String getWithdrawMethod() {
		return withdrawMethod;
	}

	public int getStatus() {
		return status;
	}

	public String getRemark() {
		return remark;
	}
}
