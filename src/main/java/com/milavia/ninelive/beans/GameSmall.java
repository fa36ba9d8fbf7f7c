package com.milavia.ninelive.beans;

/**
 * A game tile: logo, name, launch link and status (0 = open). category, titleType and index
 * are set locally to build section headers.
 */
public class GameSmall {

	private String name;
	private String logo;
	private String gameLogin;
	private int status;
	private String category;
	private int titleType;
	private int index;

	public String getName() {
		return name;
	}

	public String getLogo() {
		return logo;
	}

	public String getGameLogin() {
		return gameLogin;
	}

	public int getStatus() {
		return status;
	}

	public String getCategory() {
		return category;
	}

	public int getTitleType() {
		return titleType;
	}

	public int getIndex() {
		return index;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public void setTitleType(int titleType) {
		this.titleType = titleType;
	}

	public void setIndex(int index) {
		this.index = index;
	}
}
