/*
 * Groups a labelled list of movie entries and carries it across Android components as a Parcel.
 * Each entry is nested through MovieDetailBean's own parceling.
 */
package com.milavia.ninelive.beans;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class MovieBean implements Parcelable {

	private int id;
	private String labelName;
	private List<MovieDetailBean> movieList;

	public MovieBean(Parcel in) {
		id = in.readInt();
		labelName = in.readString();
		// Rebuilds the list with MovieDetailBean.CREATOR, matching writeTypedList. A null list
		// written there reads back as null here.
		movieList = in.createTypedArrayList(MovieDetailBean.CREATOR);
	}

	public static final Creator<MovieBean> CREATOR = new Creator<MovieBean>() {
		@Override
		public MovieBean createFromParcel(Parcel in) {
			return new MovieBean(in);
		}

		@Override
		public MovieBean[] newArray(int size) {
			return new MovieBean[size];
		}
	};

	public int getId() {
		return id;
	}

	public String getLabelName() {
		return labelName;
	}

	public List<MovieDetailBean> getMovieList() {
		return movieList;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setLabelName(String labelName) {
		this.labelName = labelName;
	}

	public void setMovieList(List<MovieDetailBean> movieList) {
		this.movieList = movieList;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(this.id);
		dest.writeString(this.labelName);
		// Writes the element count, then a presence marker for each element, then each non-null
		// element's own writeToParcel. Null elements therefore read back as null.
		dest.writeTypedList(this.movieList);
	}
}
