/*
 * Wraps a version string and a generic result list. Only version is parceled, so an instance
 * rebuilt from a Parcel has a null result. CREATOR uses the raw type because a static field cannot
 * refer to T.
 */
package com.milavia.ninelive.beans;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class ResultBean<T> implements Parcelable{

	private String version;
	private List<T> result;

	public static final Creator<ResultBean> CREATOR = new Creator<ResultBean>() {
		@Override
		public ResultBean createFromParcel(Parcel in) {
			return new ResultBean(in);
		}

		@Override
		public ResultBean[] newArray(int size) {
			return new ResultBean[size];
		}
	};

	public List<T> getResult() {
		return result;
	}

	public String getVersion() {
		return version;
	}

	public void setResult(List<T> result) {
		this.result = result;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Writes version alone, and the Parcel constructor reads it alone, so the two stay in
		// step.
		dest.writeString(this.version);
	}

	public ResultBean(Parcel in) {
		this.version = in.readString();
	}
}
