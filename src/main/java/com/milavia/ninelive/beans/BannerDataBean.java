package com.milavia.ninelive.beans;

/**
 * A local banner page: the drawable it shows.
 */
public class BannerDataBean {

	private int imageRes;

	public int getImageRes() {
		return imageRes;
	}
}
