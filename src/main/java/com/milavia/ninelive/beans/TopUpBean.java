/*
 * Carries one deposit method between Android components through a Parcel. writeToParcel writes the
 * five fields in a fixed order, and the Parcel constructor reads them back in that same order.
 * CREATOR is the entry point the platform calls to rebuild the object. Reordering either side
 * alone misreads every later field.
 */
package com.milavia.ninelive.beans;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * A deposit method with its pay businesses and bank configs. Parceled into the deposit page of
 * that method.
 */
public class TopUpBean implements Parcelable {

	private int depositPayTypeId;
	private String title;
	private String iconUrl;
	private List<PayBusinesses> payBusinesses;
	private List<BankPayConfigs> bankPayConfigs;

	public int getDepositPayTypeId() {
		return depositPayTypeId;
	}

	public String getTitle() {
		return title;
	}

	public String getIconUrl() {
		return iconUrl;
	}

	public List<PayBusinesses> getPayBusinesses() {
		return payBusinesses;
	}

	public List<BankPayConfigs> getBankPayConfigs() {
		return bankPayConfigs;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(this.depositPayTypeId);
		dest.writeString(this.title);
		dest.writeString(this.iconUrl);
		// writeTypedList needs PayBusinesses and BankPayConfigs to be Parcelable. A null list is
		// written as such, and createTypedArrayList then gives null back, so an absent list
		// survives the round trip.
		dest.writeTypedList(this.payBusinesses);
		dest.writeTypedList(this.bankPayConfigs);
	}

	/**
	 * Reads the fields in the order writeToParcel writes them.
	 */
	protected TopUpBean(Parcel in) {
		this.depositPayTypeId = in.readInt();
		this.title = in.readString();
		this.iconUrl = in.readString();
		this.payBusinesses = in.createTypedArrayList(PayBusinesses.CREATOR);
		this.bankPayConfigs = in.createTypedArrayList(BankPayConfigs.CREATOR);
	}

	/**
	 * Parcelable requires this static CREATOR field; it builds single objects through the Parcel
	 * constructor and sizes arrays of them.
	 */
	public static final Creator<TopUpBean> CREATOR = new Creator<TopUpBean>() {
		@Override
		public TopUpBean createFromParcel(Parcel source) {
			return new TopUpBean(source);
		}

		@Override
		public TopUpBean[] newArray(int size) {
			return new TopUpBean[size];
		}
	};
}
