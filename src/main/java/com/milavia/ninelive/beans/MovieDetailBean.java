/*
 * Describes one movie entry and flattens it to a Parcel in a fixed order: an int, four strings, an
 * int and a double. The Parcel constructor reads them back in the same order. MovieBean nests
 * lists of these through CREATOR.
 */
package com.milavia.ninelive.beans;

import android.os.Parcel;
import android.os.Parcelable;

public class MovieDetailBean implements Parcelable {
	private int id;
	private String name;
	private String coverurl;
	private String viplevel;
	private String score;
	private int videoduration;
	/**
	 * A double, so it must be written with writeDouble and read with readDouble, the matching
	 * 8-byte form.
	 */
	private double count;

	/**
	 * Reads in exactly the order writeToParcel writes. The class declares no no-argument
	 * constructor, so code that creates an instance with new must supply a Parcel.
	 */
	public MovieDetailBean(Parcel in) {
		id = in.readInt();
		name = in.readString();
		coverurl = in.readString();
		viplevel = in.readString();
		score = in.readString();
		videoduration = in.readInt();
		count = in.readDouble();
	}


	/**
	 * MovieBean's createTypedArrayList uses this to rebuild each list element.
	 */
	public static final Creator<MovieDetailBean> CREATOR = new Creator<MovieDetailBean>() {
		@Override
		public MovieDetailBean createFromParcel(Parcel in) {
			return new MovieDetailBean(in);
		}

		@Override
		public MovieDetailBean[] newArray(int size) {
			return new MovieDetailBean[size];
		}
	};

	public double getCount() {
		return count;
	}

	public String getCoverurl() {
		return coverurl;
	}

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getScore() {
		return score;
	}

	public int getVideoduration() {
		return videoduration;
	}

	public String getViplevel() {
		return viplevel;
	}

	public void setCount(double count) {
		this.count = count;
	}

	public void setCoverurl(String coverurl) {
		this.coverurl = coverurl;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setScore(String score) {
		this.score = score;
	}

	public void setVideoduration(int videoduration) {
		this.videoduration = videoduration;
	}

	public void setViplevel(String viplevel) {
		this.viplevel = viplevel;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(this.id);
		dest.writeString(this.name);
		dest.writeString(this.coverurl);
		dest.writeString(this.viplevel);
		dest.writeString(this.score);
		dest.writeInt(this.videoduration);
		dest.writeDouble(this.count);
	}
}
