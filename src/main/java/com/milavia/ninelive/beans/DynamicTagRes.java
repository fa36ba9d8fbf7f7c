package com.milavia.ninelive.beans;

import java.util.List;

/**
 * The server answer holding the square tabs.
 */
public class DynamicTagRes {

	private boolean succeeded;
	private List<DynamicTag> data;

	public boolean isSucceeded() {
		return succeeded;
	}

	public List<DynamicTag> getData() {
		return data;
	}
}
