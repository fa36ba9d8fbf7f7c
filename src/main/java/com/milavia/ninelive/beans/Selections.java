/*
 * One outgoing sports bet selection, built only through setters. No getters exist, so the values
 * are read only by whatever serialises the object.
 */
package com.milavia.ninelive.beans;

/**
 * One selection of a sports bet request, sent as JSON.
 */
public class Selections {

	private String outcomeId;
	private String sportCategoryId;
	private double odds;
	private int oddsType;
	private boolean isLive;

	public void setOutcomeId(String outcomeId) {
		this.outcomeId = outcomeId;
	}

	public void setSportCategoryId(String sportCategoryId) {
		this.sportCategoryId = sportCategoryId;
	}

	public void setOdds(double odds) {
		this.odds = odds;
	}

	public void setOddsType(int oddsType) {
		this.oddsType = oddsType;
	}

	/**
	 * Named setIsLive to match the isLive field; the flag stays false unless this is called.
	 */
	public void setIsLive(boolean isLive) {
		this.isLive = isLive;
	}
}
