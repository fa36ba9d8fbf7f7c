package com.milavia.ninelive.beans;

/**
 * A task centre tab: id and title.
 */
public class TaskTypeBean {

	private int id;
	private String title;

	public int getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}
}
