/*
 * Read-only leg of a sports bet order: with no setters, every field keeps its default until filled
 * from outside, and the getters only read it back.
 */
package com.milavia.ninelive.beans;

/**
 * One leg of a sports bet order.
 */
public class SubOrderList {

	private String tournamentName;
	private String homeTeamName;
	private String awayTeamName;
	private String marketName;
	private String outcomeName;
	private double odds;
	private int oddsType;
	private boolean isLive;

	public String getTournamentName() {
		return tournamentName;
	}

	public String getHomeTeamName() {
		return homeTeamName;
	}

	public String getAwayTeamName() {
		return awayTeamName;
	}

	public String getMarketName() {
		return marketName;
	}

	public String getOutcomeName() {
		return outcomeName;
	}

	public double getOdds() {
		return odds;
	}

	public int getOddsType() {
		return oddsType;
	}

	/**
	 * The getter name repeats "Is" because the field itself is named isLive.
	 */
	public boolean isIsLive() {
		return isLive;
	}
}
