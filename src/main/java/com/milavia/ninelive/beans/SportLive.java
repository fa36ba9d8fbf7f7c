package com.milavia.ninelive.beans;

/**
 * A live video of a sports match: the match ids and names it matches and its three stream URLs.
 */
public class SportLive {

	private String otherid;
	private String home;
	private String away;
	private String pushurl1;
	private String pushurl2;
	private String pushurl3;

	public String getOtherid() {
		return otherid;
	}

	public String getHome() {
		return home;
	}

	public String getAway() {
		return away;
	}

	public String getPushurl1() {
		return pushurl1;
	}

	public String getPushurl2() {
		return pushurl2;
	}

	public String getPushurl3() {
		return pushurl3;
	}
}
