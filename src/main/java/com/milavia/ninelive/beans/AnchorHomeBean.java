/*
 * Holds one anchor's profile, stream and room data and carries it between screens as a Parcel:
 * writeToParcel flattens the fields into one fixed sequence, the protected Parcel constructor
 * reads that sequence back, and CREATOR hands that constructor to the framework. Eleven fields
 * have no setter (id, nickName, avatarUrl, country, online, rank, imrid, isShow, isPropSwitch,
 * isProp, hostMark), so they only change through Gson parsing or unparceling.
 */
package com.milavia.ninelive.beans;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * An anchor of the home page lists, parsed with Gson from the anchor list keys. Parceled into
 * LiveActivity's anchor list; the Parcel constructor reads the fields in writeToParcel's order.
 */
public class AnchorHomeBean implements Parcelable {

	private int id;
	private String nickName;
	private String avatarUrl;
	private String headUrl;
	private String bgUrl;
	private String country;
	private int online;
	private int rank;
	/**
	 * Parceled as one byte, 1 for true and 0 for false.
	 */
	private boolean isatte;
	private int atteCount;
	private int follow;
	private int giftNum;
	private String birthday;
	private String weight;
	private String height;
	private String sanWei;
	/**
	 * May be null; writeStringList records a null list and createStringArrayList returns null for
	 * it, so readers must check.
	 */
	private List<String> flv;
	private String mdkey;
	private String imrid;
	private int status;
	private int orderStatus;
	private int isShow;
	private int isPropSwitch;
	private int isProp;
	private boolean hostMark;
	private int selected;
	/**
	 * A nested Parcelable; a null room is written as null and read back as null.
	 */
	private RoomBean room;

	/**
	 * Gson builds instances through this no-argument constructor before it fills the fields.
	 */
	public AnchorHomeBean() {
	}

	public int getAtteCount() {
		return atteCount;
	}

	public String getAvatarUrl() {
		return avatarUrl;
	}

	public String getBgUrl() {
		return bgUrl;
	}

	public String getBirthday() {
		return birthday;
	}

	public String getCountry() {
		return country;
	}

	public List<String> getFlv() {
		return flv;
	}

	public int getFollow() {
		return follow;
	}

	public int getGiftNum() {
		return giftNum;
	}

	public String getHeadUrl() {
		return headUrl;
	}

	public String getHeight() {
		return height;
	}

	public int getId() {
		return id;
	}

	public String getImrid() {
		return imrid;
	}

	public int getIsProp() {
		return isProp;
	}

	public int getIsPropSwitch() {
		return isPropSwitch;
	}

	public int getIsShow() {
		return isShow;
	}

	public String getMdkey() {
		return mdkey;
	}

	public String getNickName() {
		return nickName;
	}

	public int getOnline() {
		return online;
	}

	public int getOrderStatus() {
		return orderStatus;
	}

	public int getRank() {
		return rank;
	}

	public RoomBean getRoom() {
		return room;
	}

	public String getSanWei() {
		return sanWei;
	}

	public int getSelected() {
		return selected;
	}

	public int getStatus() {
		return status;
	}

	public String getWeight() {
		return weight;
	}

	public boolean isHostMark() {
		return hostMark;
	}

	public boolean isIsatte() {
		return isatte;
	}

	public void setAtteCount(int atteCount) {
		this.atteCount = atteCount;
	}

	public void setBgUrl(String bgUrl) {
		this.bgUrl = bgUrl;
	}

	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	public void setFlv(List<String> flv) {
		this.flv = flv;
	}

	public void setFollow(int follow) {
		this.follow = follow;
	}

	public void setGiftNum(int giftNum) {
		this.giftNum = giftNum;
	}

	public void setHeadUrl(String headUrl) {
		this.headUrl = headUrl;
	}

	public void setHeight(String height) {
		this.height = height;
	}

	public void setIsatte(boolean isatte) {
		this.isatte = isatte;
	}

	public void setMdkey(String mdkey) {
		this.mdkey = mdkey;
	}

	public void setOrderStatus(int orderStatus) {
		this.orderStatus = orderStatus;
	}

	public void setRoom(RoomBean room) {
		this.room = room;
	}

	public void setSanWei(String sanWei) {
		this.sanWei = sanWei;
	}

	public void setSelected(int selected) {
		this.selected = selected;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public void setWeight(String weight) {
		this.weight = weight;
	}

	@Override
	public int describeContents() {
		// No file descriptors are written, so there are no special contents to report.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(this.id);
		dest.writeString(this.nickName);
		dest.writeString(this.avatarUrl);
		dest.writeString(this.headUrl);
		dest.writeString(this.bgUrl);
		dest.writeString(this.country);
		dest.writeInt(this.online);
		dest.writeInt(this.rank);
		// Read back as true for any non-zero byte.
		dest.writeByte(this.isatte ? (byte) 1 : (byte) 0);
		dest.writeInt(this.atteCount);
		dest.writeInt(this.follow);
		dest.writeInt(this.giftNum);
		dest.writeString(this.birthday);
		dest.writeString(this.weight);
		dest.writeString(this.height);
		dest.writeString(this.sanWei);
		dest.writeStringList(this.flv);
		dest.writeString(this.mdkey);
		dest.writeString(this.imrid);
		dest.writeInt(this.status);
		dest.writeInt(this.orderStatus);
		dest.writeInt(this.isShow);
		dest.writeInt(this.isPropSwitch);
		dest.writeInt(this.isProp);
		dest.writeByte(this.hostMark ? (byte) 1 : (byte) 0);
		dest.writeInt(this.selected);
		// The caller's flags are passed on so room is written under the same conditions as this
		// object.
		dest.writeParcelable(this.room, flags);
	}

	/**
	 * Reads the fields in the order writeToParcel writes them.
	 */
	protected AnchorHomeBean(Parcel in) {
		this.id = in.readInt();
		this.nickName = in.readString();
		this.avatarUrl = in.readString();
		this.headUrl = in.readString();
		this.bgUrl = in.readString();
		this.country = in.readString();
		this.online = in.readInt();
		this.rank = in.readInt();
		this.isatte = in.readByte() != 0;
		this.atteCount = in.readInt();
		this.follow = in.readInt();
		this.giftNum = in.readInt();
		this.birthday = in.readString();
		this.weight = in.readString();
		this.height = in.readString();
		this.sanWei = in.readString();
		this.flv = in.createStringArrayList();
		this.mdkey = in.readString();
		this.imrid = in.readString();
		this.status = in.readInt();
		this.orderStatus = in.readInt();
		this.isShow = in.readInt();
		this.isPropSwitch = in.readInt();
		this.isProp = in.readInt();
		this.hostMark = in.readByte() != 0;
		this.selected = in.readInt();
		// RoomBean's class loader lets the framework find RoomBean's CREATOR when the Parcel is
		// read.
		this.room = in.readParcelable(RoomBean.class.getClassLoader());
	}

	/**
	 * Android looks this field up by its exact name CREATOR; without it, reading an AnchorHomeBean
	 * from a Parcel fails.
	 */
	public static final Creator<AnchorHomeBean> CREATOR = new Creator<AnchorHomeBean>() {
		@Override
		public AnchorHomeBean createFromParcel(Parcel source) {
			return new AnchorHomeBean(source);
		}

		@Override
		public AnchorHomeBean[] newArray(int size) {
			// Returns an array of nulls of the given size, which the framework fills when it reads
			// an array of these.
			return new AnchorHomeBean[size];
		}
	};
}
