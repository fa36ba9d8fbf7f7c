package com.milavia.ninelive.beans;

/**
 * A square tab: its code, sent when loading its posts, and its name.
 */
public class DynamicTag {

	private int code;
	private String name;

	public int getCode() {
		return code;
	}

	public String getName() {
		return name;
	}
}
