/*
 * Carries the fields of one mail message and parcels a subset of them: id, title, description,
 * createTime, letterType and isRead. status and extra are typed Object and are neither written nor
 * read. A new instance built from a Parcel therefore has both left null. The writer and the reader
 * follow the same order and must be changed together.
 */
package com.milavia.ninelive.beans;

import android.os.Parcel;
import android.os.Parcelable;

public class MsgMailBean implements Parcelable{

	private int id;
	private String title;
	private String description;
	private String createTime;
	private int letterType;
	/**
	 * Typed Object, so any value can be set. It is not part of the Parcel form.
	 */
	private Object status;
	/**
	 * An int rather than a boolean, and it travels through the Parcel as a full int.
	 */
	private int isRead;
	private Object extra;

	public MsgMailBean(Parcel in) {
		id = in.readInt();
		title = in.readString();
		description = in.readString();
		createTime = in.readString();
		letterType = in.readInt();
		// isRead follows letterType here, as it does in writeToParcel. Both are ints, so swapping
		// the two reads would not fail; it would silently exchange their values, for example
		// letterType 2 and isRead 1 would come back as 1 and 2.
		isRead = in.readInt();
	}

	public static final Creator<MsgMailBean> CREATOR = new Creator<MsgMailBean>() {
		@Override
		public MsgMailBean createFromParcel(Parcel in) {
			return new MsgMailBean(in);
		}

		@Override
		public MsgMailBean[] newArray(int size) {
			return new MsgMailBean[size];
		}
	};

	public String getCreateTime() {
		return createTime;
	}

	public String getDescription() {
		return description;
	}

	public Object getExtra() {
		return extra;
	}

	public int getId() {
		return id;
	}

	public int getIsRead() {
		return isRead;
	}

	public int getLetterType() {
		return letterType;
	}

	public Object getStatus() {
		return status;
	}

	public String getTitle() {
		return title;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setExtra(Object extra) {
		this.extra = extra;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setIsRead(int isRead) {
		this.isRead = isRead;
	}

	public void setLetterType(int letterType) {
		this.letterType = letterType;
	}

	public void setStatus(Object status) {
		this.status = status;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(this.id);
		dest.writeString(this.title);
		dest.writeString(this.description);
		dest.writeString(this.createTime);
		dest.writeInt(this.letterType);
		dest.writeInt(this.isRead);
	}
}
