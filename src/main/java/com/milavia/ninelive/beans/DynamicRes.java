package com.milavia.ninelive.beans;

import java.util.List;

/**
 * The server answer holding a page of square posts.
 */
public class DynamicRes {

	private boolean succeeded;
	private List<Dynamic> data;

	public boolean isSucceeded() {
		return succeeded;
	}

	public List<Dynamic> getData() {
		return data;
	}
}
