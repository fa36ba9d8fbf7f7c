/*
 * Read-only deposit record that implements Serializable. Every field is a primitive or a String,
 * so Java serialization can write the whole object as it stands.
 */
package com.milavia.ninelive.beans;

import java.io.Serializable;

/**
 * A deposit record. Serializable, passed to the record details screen.
 */
public class TopUpRecordReportBean implements Serializable {

	private String depositId;
	private double amount;
	private String date;
	private String depositMethod;
	private int status;
	private String remark;

	public String getDepositId() {
		return depositId;
	}

	public double getAmount() {
		return amount;
	}

	public String getDate() {
		return date;
	}

	public String getDepositMethod() {
		return depositMethod;
	}

	public int getStatus() {
		return status;
	}

	public String getRemark() {
		return remark;
	}
}
