package com.milavia.ninelive.beans;

/**
 * The sports book login: token code and entry URL.
 */
public class SportToken {

	private String code;
	private String url;

	public String getCode() {
		return code;
	}

	public String getUrl() {
		return url;
	}
}
