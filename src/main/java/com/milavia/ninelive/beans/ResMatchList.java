/*
 * Request holder for the sports book match list, filled only through setters. Each field that is
 * never set keeps its default of 0, false or null when the whole object is sent.
 */
package com.milavia.ninelive.beans;

import java.util.List;

/**
 * The match list request of the sports book, sent as JSON.
 */
public class ResMatchList {

	private String periodId;
	private int sortType;
	private int dateOffset;
	private boolean highlight;
	private String marketGroupId;
	private String sportCategoryId;
	private int oddsType;
	/**
	 * The setter stores the caller's list by reference rather than copying it, so any later change
	 * to that list shows up in the request.
	 */
	private List<String> tournamentIds;
	private List<String> matchIds;

	public void setPeriodId(String periodId) {
		this.periodId = periodId;
	}

	public void setSortType(int sortType) {
		this.sortType = sortType;
	}

	public void setDateOffset(int dateOffset) {
		this.dateOffset = dateOffset;
	}

	public void setHighlight(boolean highlight) {
		this.highlight = highlight;
	}

	public void setMarketGroupId(String marketGroupId) {
		this.marketGroupId = marketGroupId;
	}

	public void setSportCategoryId(String sportCategoryId) {
		this.sportCategoryId = sportCategoryId;
	}

	public void setOddsType(int oddsType) {
		this.oddsType = oddsType;
	}

	public void setTournamentIds(List<String> tournamentIds) {
		this.tournamentIds = tournamentIds;
	}

	public void setMatchIds(List<String> matchIds) {
		this.matchIds = matchIds;
	}
}
