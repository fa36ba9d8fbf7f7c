/*
 * Holds one notice with a type code, a title, plain and rich text, and an update time, and passes
 * it between Android components as a Parcel. Values are set through the no-argument constructor
 * and setters or rebuilt by CREATOR. writeToParcel and the Parcel constructor both use the order:
 * two ints, then four strings.
 */
package com.milavia.ninelive.beans;

import android.os.Parcel;
import android.os.Parcelable;

public class MsgNoticeBean implements Parcelable {

	private int id;
	private int noticeType;
	private String title;//    标题
	private String content;//    内容
	private String richContent;//    富文本内容
	private String updateTime;//		更新时间

	public MsgNoticeBean() {
	}

	public String getContent() {
		return content;
	}

	public int getId() {
		return id;
	}

	public int getNoticeType() {
		return noticeType;
	}

	public String getRichContent() {
		return richContent;
	}

	public String getTitle() {
		return title;
	}

	public String getUpdateTime() {
		return updateTime;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setNoticeType(int noticeType) {
		this.noticeType = noticeType;
	}

	public void setRichContent(String richContent) {
		this.richContent = richContent;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(this.id);
		dest.writeInt(this.noticeType);
		dest.writeString(this.title);
		dest.writeString(this.content);
		// richContent is written after content. Both are strings, so reordering only one side
		// would not fail; it would silently swap the two texts.
		dest.writeString(this.richContent);
		dest.writeString(this.updateTime);
	}

	public MsgNoticeBean(Parcel in) {
		// Mirrors writeToParcel: id and noticeType as ints, then title, content, richContent and
		// updateTime as strings.
		this.id = in.readInt();
		this.noticeType = in.readInt();
		this.title = in.readString();
		this.content = in.readString();
		this.richContent = in.readString();
		this.updateTime = in.readString();
	}

	/**
	 * Recreates a notice from a Parcel. newArray returns an array of nulls of the requested size.
	 */
	public static final Creator<MsgNoticeBean> CREATOR = new Creator<MsgNoticeBean>() {
		@Override
		public MsgNoticeBean createFromParcel(Parcel source) {
			return new MsgNoticeBean(source);
		}

		@Override
		public MsgNoticeBean[] newArray(int size) {
			return new MsgNoticeBean[size];
		}
	};
}
