/*
 * Describes one payment channel, including its limits, quick-pick amounts and display type, and
 * carries it between Android components as a Parcel. Fields are filled through the no-argument
 * constructor and setters or rebuilt through CREATOR. writeToParcel and the Parcel constructor
 * must list the thirteen fields in the same order with the same types. Several neighbouring fields
 * are ints, so a misordered pair would not fail; it would exchange their values.
 */
package com.milavia.ninelive.beans;

import android.os.Parcel;
import android.os.Parcelable;

public class PayBusinesses implements Parcelable{

	private int id;
	private String url;
	private int payOffTypeId;
	/**
	 * maxMoney and minMoney are whole-number ints, so amounts with fractions cannot be held here.
	 */
	private int maxMoney;
	private int minMoney;
	private String message;
	private int payStatus;
	/**
	 * Accessed through isAmountpoint and setAmountpoint, and flattened to a single byte.
	 */
	private boolean isAmountpoint;
	private int quickAmountType;
	private int webPayType;
	/**
	 * Held as one string. This class does not split or parse it.
	 */
	private String quickAmounts;
	private int payTypeId;
	private int viewType;

	public PayBusinesses() {
	}

	public int getId() {
		return id;
	}

	public int getMaxMoney() {
		return maxMoney;
	}

	public String getMessage() {
		return message;
	}

	public int getMinMoney() {
		return minMoney;
	}

	public int getPayOffTypeId() {
		return payOffTypeId;
	}

	public int getPayStatus() {
		return payStatus;
	}

	public int getPayTypeId() {
		return payTypeId;
	}

	public int getQuickAmountType() {
		return quickAmountType;
	}

	public String getQuickAmounts() {
		return quickAmounts;
	}

	public String getUrl() {
		return url;
	}

	public int getViewType() {
		return viewType;
	}

	public int getWebPayType() {
		return webPayType;
	}

	public boolean isAmountpoint() {
		return isAmountpoint;
	}

	public void setAmountpoint(boolean amountpoint) {
		isAmountpoint = amountpoint;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setMaxMoney(int maxMoney) {
		this.maxMoney = maxMoney;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public void setMinMoney(int minMoney) {
		this.minMoney = minMoney;
	}

	public void setPayOffTypeId(int payOffTypeId) {
		this.payOffTypeId = payOffTypeId;
	}

	public void setPayStatus(int payStatus) {
		this.payStatus = payStatus;
	}

	public void setPayTypeId(int payTypeId) {
		this.payTypeId = payTypeId;
	}

	public void setQuickAmountType(int quickAmountType) {
		this.quickAmountType = quickAmountType;
	}

	public void setQuickAmounts(String quickAmounts) {
		this.quickAmounts = quickAmounts;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setViewType(int viewType) {
		this.viewType = viewType;
	}

	public void setWebPayType(int webPayType) {
		this.webPayType = webPayType;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The write order is: int, string, three ints, string, int, byte, two ints, string, two
		// ints. The constructor below follows it exactly.
		dest.writeInt(this.id);
		dest.writeString(this.url);
		dest.writeInt(this.payOffTypeId);
		dest.writeInt(this.maxMoney);
		dest.writeInt(this.minMoney);
		dest.writeString(this.message);
		dest.writeInt(this.payStatus);
		// The boolean goes in as 1 or 0, between payStatus and quickAmountType.
		dest.writeByte(this.isAmountpoint ? (byte) 1 : (byte) 0);
		dest.writeInt(this.quickAmountType);
		dest.writeInt(this.webPayType);
		dest.writeString(this.quickAmounts);
		dest.writeInt(this.payTypeId);
		dest.writeInt(this.viewType);
	}

	public PayBusinesses(Parcel in) {
		this.id = in.readInt();
		this.url = in.readString();
		this.payOffTypeId = in.readInt();
		this.maxMoney = in.readInt();
		this.minMoney = in.readInt();
		this.message = in.readString();
		this.payStatus = in.readInt();
		// Any nonzero byte counts as true, matching the 1-or-0 write.
		this.isAmountpoint = in.readByte() != 0;
		this.quickAmountType = in.readInt();
		this.webPayType = in.readInt();
		this.quickAmounts = in.readString();
		this.payTypeId = in.readInt();
		this.viewType = in.readInt();
	}

	/**
	 * Rebuilds a channel through the Parcel constructor. newArray gives a null-filled array.
	 */
	public static final Creator<PayBusinesses> CREATOR = new Creator<PayBusinesses>() {
		@Override
		public PayBusinesses createFromParcel(Parcel source) {
			return new PayBusinesses(source);
		}

		@Override
		public PayBusinesses[] newArray(int size) {
			return new PayBusinesses[size];
		}
	};
}
