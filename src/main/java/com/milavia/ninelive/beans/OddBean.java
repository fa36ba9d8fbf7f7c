/*
 * Holds one outcome with its market name, specifier, odds as a double, odds type and both
 * handicaps; every value is read-only except status, which is changed on the same object to show
 * or clear a pick.
 */
package com.milavia.ninelive.beans;

import java.io.Serializable;

/**
 * One odd of a match market. status 1 marks it selected on the bet slip.
 */
public class OddBean implements Serializable {

	private String outcomeId;
	private String outcomeName;
	private String marketName;
	private String specifier;
	private double odds;
	private int oddsType;
	/**
	 * Handicaps are kept as text, so a value such as -0.5 is stored as received and not parsed.
	 */
	private String homeTeamHandicap;
	private String awayTeamHandicap;
	private int status;

	public String getOutcomeId() {
		return outcomeId;
	}

	public String getOutcomeName() {
		return outcomeName;
	}

	public String getMarketName() {
		return marketName;
	}

	public String getSpecifier() {
		return specifier;
	}

	public double getOdds() {
		return odds;
	}

	public int getOddsType() {
		return oddsType;
	}

	public String getHomeTeamHandicap() {
		return homeTeamHandicap;
	}

	public String getAwayTeamHandicap() {
		return awayTeamHandicap;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}
}
