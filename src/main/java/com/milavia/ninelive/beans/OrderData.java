/*
 * Holds one bet order, with its nested sub-orders, parsed from JSON by Gson. It is Serializable
 * rather than Parcelable, so it travels through Java serialization. For that to succeed, every
 * element in subOrderList must be serializable too. objectFromData builds a fresh Gson on each
 * call and maps JSON keys onto fields with the same names.
 */
package com.milavia.ninelive.beans;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.List;

public class OrderData implements Serializable {

	private String userName;
	private String ipAddress;
	private String orderNo;
	private String betTime;
	/**
	 * An int, so a JSON value with a fraction, such as 10.5, makes Gson throw instead of
	 * truncating.
	 */
	private int betAmount;
	private int betType;
	private String sportCategoryName;
	private String status;
	/**
	 * Read as a double, so a JSON number such as 3.75 keeps its fraction.
	 */
	private double estimatedRebateAmount;
	private String currency;
	private String rebateTime;
	/**
	 * Typed String, unlike estimatedRebateAmount. Gson accepts both a JSON string and a JSON
	 * number here and keeps the number's text, so 3.75 becomes "3.75".
	 */
	private String rebateAmount;
	private String payoutTime;
	/**
	 * Gson matches the JSON key "isOpen", the field name, even though the accessors are isOpen and
	 * setOpen.
	 */
	private boolean isOpen;
	private String merchantUserId;
	private String merchantUserGroupId;
	private List<SubOrderList> subOrderList;

	public static OrderData objectFromData(String str) {

		// Returns null for null or empty input and throws on malformed JSON. Keys with no matching
		// field are ignored, and fields with no matching key keep 0, false or null.
		return new Gson().fromJson(str, OrderData.class);
	}

	public int getBetAmount() {
		return betAmount;
	}

	public String getBetTime() {
		return betTime;
	}

	public int getBetType() {
		return betType;
	}

	public String getCurrency() {
		return currency;
	}

	public double getEstimatedRebateAmount() {
		return estimatedRebateAmount;
	}

	public String getIpAddress() {
		return ipAddress;
	}

	public String getMerchantUserGroupId() {
		return merchantUserGroupId;
	}

	public String getMerchantUserId() {
		return merchantUserId;
	}

	public String getOrderNo() {
		return orderNo;
	}

	public String getPayoutTime() {
		return payoutTime;
	}

	public String getRebateAmount() {
		return rebateAmount;
	}

	public String getRebateTime() {
		return rebateTime;
	}

	public String getSportCategoryName() {
		return sportCategoryName;
	}

	public String getStatus() {
		return status;
	}

	public List<SubOrderList> getSubOrderList() {
		return subOrderList;
	}

	public String getUserName() {
		return userName;
	}

	public boolean isOpen() {
		return isOpen;
	}

	public void setBetAmount(int betAmount) {
		this.betAmount = betAmount;
	}

	public void setBetTime(String betTime) {
		this.betTime = betTime;
	}

	public void setBetType(int betType) {
		this.betType = betType;
	}

	public void setCurrency(String currency) {
		this.currency = currency;
	}

	public void setEstimatedRebateAmount(double estimatedRebateAmount) {
		this.estimatedRebateAmount = estimatedRebateAmount;
	}

	public void setIpAddress(String ipAddress) {
		this.ipAddress = ipAddress;
	}

	public void setMerchantUserGroupId(String merchantUserGroupId) {
		this.merchantUserGroupId = merchantUserGroupId;
	}

	public void setMerchantUserId(String merchantUserId) {
		this.merchantUserId = merchantUserId;
	}

	public void setOpen(boolean open) {
		isOpen = open;
	}

	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}

	public void setPayoutTime(String payoutTime) {
		this.payoutTime = payoutTime;
	}

	public void setRebateAmount(String rebateAmount) {
		this.rebateAmount = rebateAmount;
	}

	public void setRebateTime(String rebateTime) {
		this.rebateTime = rebateTime;
	}

	public void setSportCategoryName(String sportCategoryName) {
		this.sportCategoryName = sportCategoryName;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setSubOrderList(List<SubOrderList> subOrderList) {
		this.subOrderList = subOrderList;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}
}
