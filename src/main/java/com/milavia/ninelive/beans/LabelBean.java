package com.milavia.ninelive.beans;

/**
 * A home or film tab label: its id and the name shown on the tab.
 */
public class LabelBean {

	private int id;
	private String name;

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}
}
