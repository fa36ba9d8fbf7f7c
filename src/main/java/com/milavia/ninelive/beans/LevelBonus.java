package com.milavia.ninelive.beans;

/**
 * The weekly and monthly bonus of a VIP level.
 */
public class LevelBonus {

	private double bonusWeek;
	private double bonusMonth;

	public double getBonusWeek() {
		return bonusWeek;
	}

	public double getBonusMonth() {
		return bonusMonth;
	}
}
