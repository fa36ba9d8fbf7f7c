/*
 * Carries one live-coin deposit method through an Android Parcel. writeToParcel writes the id, the
 * title and the pay business in that order, and the Parcel constructor, reached through CREATOR,
 * reads them back in the same order.
 */
package com.milavia.ninelive.beans;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A live-coin deposit method with its pay business. Parceled into its deposit page.
 */
public class TopUpHuaBiBean implements Parcelable {

	private int depositPayTypeId;
	private String title;
	private PayBusinesses payBusinesses;

	public int getDepositPayTypeId() {
		return depositPayTypeId;
	}

	public String getTitle() {
		return title;
	}

	public PayBusinesses getPayBusinesses() {
		return payBusinesses;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(this.depositPayTypeId);
		dest.writeString(this.title);
		// Writing the whole Parcelable also records its class name, so readParcelable can pick the
		// right creator. The read side must pass a class loader that can load PayBusinesses.
		dest.writeParcelable(this.payBusinesses, flags);
	}

	/**
	 * Reads the fields in the order writeToParcel writes them.
	 */
	protected TopUpHuaBiBean(Parcel in) {
		this.depositPayTypeId = in.readInt();
		this.title = in.readString();
		this.payBusinesses = in.readParcelable(PayBusinesses.class.getClassLoader());
	}

	public static final Creator<TopUpHuaBiBean> CREATOR = new Creator<TopUpHuaBiBean>() {
		@Override
		public TopUpHuaBiBean createFromParcel(Parcel source) {
			return new TopUpHuaBiBean(source);
		}

		@Override
		public TopUpHuaBiBean[] newArray(int size) {
			return new TopUpHuaBiBean[size];
		}
	};
}
