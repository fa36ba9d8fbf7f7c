/*
 * Groups one category's name, layout style number and list of game configs, and carries the whole
 * group between screens as a Parcelable. The nested list goes through
 * MobileUniversalGameConfigs.CREATOR, so each game config is parceled and rebuilt along with the
 * category.
 */
package com.milavia.ninelive.beans;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * A game category of the live room game lab: its name, layout style and games. Parceled into
 * the category's list page.
 */
public class GameBean implements Parcelable {

	private String name;
	private int layoutStyle;
	private List<MobileUniversalGameConfigs> mobileUniversalGameConfigs;

	/**
	 * A public no-arg constructor sits beside the protected Parcel one, so the bean can also be
	 * built empty and filled by the setters.
	 */
	public GameBean() {
	}

	public String getName() {
		return name;
	}

	public int getLayoutStyle() {
		return layoutStyle;
	}

	public List<MobileUniversalGameConfigs> getMobileUniversalGameConfigs() {
		return mobileUniversalGameConfigs;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setLayoutStyle(int layoutStyle) {
		this.layoutStyle = layoutStyle;
	}

	public void setMobileUniversalGameConfigs(List<MobileUniversalGameConfigs> mobileUniversalGameConfigs) {
		this.mobileUniversalGameConfigs = mobileUniversalGameConfigs;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.name);
		dest.writeInt(this.layoutStyle);
		// writeTypedList writes the list size and then each item; a null list is written as -1 and
		// comes back as null from createTypedArrayList.
		dest.writeTypedList(this.mobileUniversalGameConfigs);
	}

	/**
	 * Reads the fields in the order writeToParcel writes them.
	 */
	protected GameBean(Parcel in) {
		this.name = in.readString();
		this.layoutStyle = in.readInt();
		// Each game is rebuilt by its own CREATOR into a new ArrayList, so the received list holds
		// new objects, not the sender's.
		this.mobileUniversalGameConfigs = in.createTypedArrayList(MobileUniversalGameConfigs.CREATOR);
	}

	public static final Creator<GameBean> CREATOR = new Creator<GameBean>() {
		@Override
		public GameBean createFromParcel(Parcel source) {
			return new GameBean(source);
		}

		@Override
		public GameBean[] newArray(int size) {
			return new GameBean[size];
		}
	};
}
