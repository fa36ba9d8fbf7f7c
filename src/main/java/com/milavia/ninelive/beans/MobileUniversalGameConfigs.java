/*
 * Holds the settings of one game entry and carries them between Android components as a Parcel.
 * Values go in through the no-argument constructor and the setters, and come out through the
 * getters. writeToParcel flattens the fields, and the Parcel constructor, called by CREATOR,
 * rebuilds them. A Parcel stores no field names, so both methods must keep the same field order
 * and the same types.
 */
package com.milavia.ninelive.beans;

import android.os.Parcel;
import android.os.Parcelable;

public class MobileUniversalGameConfigs implements Parcelable {
	
	private String id;
	private String name;
	private String logo;// logo地址
	private String tag;// 标签
	private String description;// 描述
	private String plate;// 板块
	private String gameType;// 游戏类型
	private String gameId;
	private int status;
	private String category;
	private String gameLogin;
	/**
	 * Flattened as a single byte, 1 for true and 0 for false.
	 */
	private boolean isDemo;

	public MobileUniversalGameConfigs() {
	}

	public String getCategory() {
		return category;
	}

	public String getDescription() {
		return description;
	}

	public String getGameId() {
		return gameId;
	}

	public String getGameLogin() {
		return gameLogin;
	}

	public String getGameType() {
		return gameType;
	}

	public String getId() {
		return id;
	}

	public boolean getIsDemo() {
		return isDemo;
	}

	public String getLogo() {
		return logo;
	}

	public String getName() {
		return name;
	}

	public String getPlate() {
		return plate;
	}

	public int getStatus() {
		return status;
	}

	public String getTag() {
		return tag;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setGameId(String gameId) {
		this.gameId = gameId;
	}

	public void setGameLogin(String gameLogin) {
		this.gameLogin = gameLogin;
	}

	public void setGameType(String gameType) {
		this.gameType = gameType;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setIsDemo(boolean isDemo) {
		this.isDemo = isDemo;
	}

	public void setLogo(String logo) {
		this.logo = logo;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setPlate(String plate) {
		this.plate = plate;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	@Override
	public int describeContents() {
		// Returns 0 because no field holds a file descriptor.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The boolean goes first. The Parcel constructor also reads it first, so moving this write
		// without moving that read would shift every later value by one position.
		dest.writeByte(this.isDemo ? (byte) 1 : (byte) 0);
		dest.writeString(this.id);
		dest.writeString(this.name);
		dest.writeString(this.logo);
		dest.writeString(this.tag);
		dest.writeString(this.description);
		dest.writeString(this.plate);
		dest.writeString(this.gameType);
		dest.writeString(this.gameId);
		// status is the only int in the sequence and sits between gameId and category. The reading
		// side must take an int at exactly this point.
		dest.writeInt(this.status);
		dest.writeString(this.category);
		dest.writeString(this.gameLogin);
	}

	public MobileUniversalGameConfigs(Parcel in) {
		// Any nonzero byte counts as true, so a byte written as 1 reads back true and a 0 reads
		// back false.
		this.isDemo = in.readByte() != 0;
		this.id = in.readString();
		this.name = in.readString();
		this.logo = in.readString();
		this.tag = in.readString();
		this.description = in.readString();
		this.plate = in.readString();
		this.gameType = in.readString();
		this.gameId = in.readString();
		this.status = in.readInt();
		this.category = in.readString();
		this.gameLogin = in.readString();
	}

	/**
	 * Rebuilds instances from a Parcel through the constructor above. newArray only allocates an
	 * array of the given size, with every slot null.
	 */
	public static final Creator<MobileUniversalGameConfigs> CREATOR = new Creator<MobileUniversalGameConfigs>() {
		@Override
		public MobileUniversalGameConfigs createFromParcel(Parcel source) {
			return new MobileUniversalGameConfigs(source);
		}

		@Override
		public MobileUniversalGameConfigs[] newArray(int size) {
			return new MobileUniversalGameConfigs[size];
		}
	};
}
