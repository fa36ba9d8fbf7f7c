package com.milavia.ninelive.beans;

/**
 * An advert or banner entry: image, link and the type numbers that say where and how it shows.
 */
public class AdBean {

	private int id;
	private String imageUrl;
	private String hyperlink;
	private int actionType;
	private int layoutImageType;
	private boolean isUsing;
	private String remark;
	private String richContent;

	public int getId() {
		return id;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public String getHyperlink() {
		return hyperlink;
	}

	public int getActionType() {
		return actionType;
	}

	public int getLayoutImageType() {
		return layoutImageType;
	}

	public boolean getIsUsing() {
		return isUsing;
	}

	public String getRemark() {
		return remark;
	}

	public String getRichContent() {
		return richContent;
	}

	public void setHyperlink(String hyperlink) {
		this.hyperlink = hyperlink;
	}
}
