package com.milavia.ninelive.beans;

/**
 * The user's live VIP level, experience, and the experience of the current and next levels.
 */
public class LiveVipLevelBean {

	private int level;
	private int exp;
	private int nextLevelExp;
	private int nextTargetExp;

	public int getLevel() {
		return level;
	}

	public int getExp() {
		return exp;
	}

	public int getNextLevelExp() {
		return nextLevelExp;
	}

	public int getNextTargetExp() {
		return nextTargetExp;
	}
}
