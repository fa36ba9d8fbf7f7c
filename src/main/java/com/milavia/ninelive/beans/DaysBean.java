package com.milavia.ninelive.beans;

/**
 * A day tab of the sports book: its offset from today and the label to show.
 */
public class DaysBean {

	private int dateOffset;
	private String dateI18Info;

	public int getDateOffset() {
		return dateOffset;
	}

	public String getDateI18Info() {
		return dateI18Info;
	}
}
