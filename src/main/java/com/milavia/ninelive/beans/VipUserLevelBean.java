package com.milavia.ninelive.beans;

/**
 * A VIP level: name, icon, the bet threshold and the bonuses. localLevelIcon is the local
 * drawable set for the level.
 */
public class VipUserLevelBean {

	private int vipUserLevel;
	private String levelName;
	private String vipLevelImg;
	private int localLevelIcon;
	private double validBetSillStart;
	private double upgradeBonus;
	private double weekBonus;
	private double monthBonus;
	private double allSignBonus;

	public int getVipUserLevel() {
		return vipUserLevel;
	}

	public String getLevelName() {
		return levelName;
	}

	public String getVipLevelImg() {
		return vipLevelImg;
	}

	public int getLocalLevelIcon() {
		return localLevelIcon;
	}

	public double getValidBetSillStart() {
		return validBetSillStart;
	}

	public double getUpgradeBonus() {
		return upgradeBonus;
	}

	public double getWeekBonus() {
		return weekBonus;
	}

	public double getMonthBonus() {
		return monthBonus;
	}

	public double getAllSignBonus() {
		return allSignBonus;
	}

	public void setLocalLevelIcon(int localLevelIcon) {
		this.localLevelIcon = localLevelIcon;
	}
}
