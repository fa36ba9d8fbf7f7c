package com.milavia.ninelive.beans;

import java.io.Serializable;
import java.util.Map;

/**
 * The answer to a sports bet: result code and message, order number, amounts and the selections
 * by outcome id.
 */
public class BetSelections implements Serializable {

	private int code;
	private String message;
	private String orderNo;
	private double betAmount;
	private double estimatedRebateAmount;
	private Map<String, BetMatch> selections;

	public int getCode() {
		return code;
	}

	public String getMessage() {
		return message;
	}

	public String getOrderNo() {
		return orderNo;
	}

	public double getBetAmount() {
		return betAmount;
	}

	public double getEstimatedRebateAmount() {
		return estimatedRebateAmount;
	}

	public Map<String, BetMatch> getSelections() {
		return selections;
	}
}
