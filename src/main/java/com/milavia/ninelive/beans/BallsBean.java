package com.milavia.ninelive.beans;

/**
 * A sport category of the sports book: id, name, match count and its market group.
 */
public class BallsBean {

	private String id;
	private String name;
	private int total;
	private String marketGroupId;

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public int getTotal() {
		return total;
	}

	public String getMarketGroupId() {
		return marketGroupId;
	}
}
