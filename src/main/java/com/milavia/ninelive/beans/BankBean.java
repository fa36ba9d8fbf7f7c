package com.milavia.ninelive.beans;

/**
 * A bank the user can pick when binding a card: its id and name.
 */
public class BankBean {

	private String id;
	private String name;

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}
}
