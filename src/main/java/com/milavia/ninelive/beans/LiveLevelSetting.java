package com.milavia.ninelive.beans;

/**
 * A live VIP level and the experience it needs.
 */
public class LiveLevelSetting {

	private int level;
	private int exp;

	public int getLevel() {
		return level;
	}

	public int getExp() {
		return exp;
	}
}
