package com.milavia.ninelive.beans;

import java.util.List;

/**
 * A page of sports bet orders.
 */
public class OrderBean {

	private List<OrderData> data;

	public List<OrderData> getData() {
		return data;
	}
}
