/*
 * Holds one card's bank id, holder name, account number, logo link and the minimum and maximum
 * withdrawal as whole numbers, and moves them between screens as a Parcelable that the CREATOR
 * rebuilds from what writeToParcel wrote.
 */
package com.milavia.ninelive.beans;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A bound bank card with the withdrawal limits that apply to it. Parceled when the card list
 * returns the picked card.
 */
public class BankCard implements Parcelable {

	private String bankId;
	private String bankAccName;
	private String bankAccNo;
	private String logoUrl;
	/**
	 * The limits are ints, so a fractional limit cannot be held; they are the last two values in
	 * the parcel.
	 */
	private int minWithdraw;
	private int maxWithdraw;

	public String getBankId() {
		return bankId;
	}

	public String getBankAccName() {
		return bankAccName;
	}

	public String getBankAccNo() {
		return bankAccNo;
	}

	public String getLogoUrl() {
		return logoUrl;
	}

	public int getMinWithdraw() {
		return minWithdraw;
	}

	public int getMaxWithdraw() {
		return maxWithdraw;
	}

	@Override
	public int describeContents() {
		// No field is a file descriptor, so the content mask is 0.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// This order is the parcel layout: four strings, then min and max; a new field must go at
		// the same place in the Parcel constructor, or every later value is read into the wrong
		// field.
		dest.writeString(this.bankId);
		dest.writeString(this.bankAccName);
		dest.writeString(this.bankAccNo);
		dest.writeString(this.logoUrl);
		dest.writeInt(this.minWithdraw);
		dest.writeInt(this.maxWithdraw);
	}

	/**
	 * Reads the fields in the order writeToParcel writes them.
	 */
	protected BankCard(Parcel in) {
		this.bankId = in.readString();
		this.bankAccName = in.readString();
		this.bankAccNo = in.readString();
		this.logoUrl = in.readString();
		this.minWithdraw = in.readInt();
		this.maxWithdraw = in.readInt();
	}

	/**
	 * Android finds this static field by name to rebuild cards; newArray lets it build typed
	 * arrays.
	 */
	public static final Creator<BankCard> CREATOR = new Creator<BankCard>() {
		@Override
		public BankCard createFromParcel(Parcel source) {
			return new BankCard(source);
		}

		@Override
		public BankCard[] newArray(int size) {
			return new BankCard[size];
		}
	};
}
