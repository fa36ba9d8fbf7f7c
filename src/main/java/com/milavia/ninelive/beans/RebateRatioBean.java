/*
 * Pairs a VIP level with a list of rebate settings. Each setting carries a brokerage rate, a level
 * and its name, a promotion type, and a start and end bet threshold. Both classes have only fields
 * and accessors. They implement neither Parcelable nor Serializable, so they cannot be placed in
 * an Intent or Bundle directly.
 */
package com.milavia.ninelive.beans;

import java.util.List;

public class RebateRatioBean {

	private int vipLevel;
	private List<SettingsEntity> settings;

	public List<SettingsEntity> getSettings() {
		return settings;
	}

	public int getVipLevel() {
		return vipLevel;
	}

	public void setSettings(List<SettingsEntity> settings) {
		this.settings = settings;
	}

	public void setVipLevel(int vipLevel) {
		this.vipLevel = vipLevel;
	}

	/**
	 * Static, so an entry can be created without an enclosing RebateRatioBean.
	 */
	public static class SettingsEntity {

		/**
		 * A double, so fractional rates are kept as given.
		 */
		private double brokerage;
		private int level;
		private String levelName;
		private String promoteType;
		/**
		 * Start and end thresholds are stored independently as ints.
		 */
		private int validBetSillEnd;
		private int validBetSillStart;

		public double getBrokerage() {
			return brokerage;
		}

		public int getLevel() {
			return level;
		}

		public String getLevelName() {
			return levelName;
		}

		public String getPromoteType() {
			return promoteType;
		}

		public int getValidBetSillEnd() {
			return validBetSillEnd;
		}

		public int getValidBetSillStart() {
			return validBetSillStart;
		}

		public void setBrokerage(double brokerage) {
			this.brokerage = brokerage;
		}

		public void setLevel(int level) {
			this.level = level;
		}

		public void setLevelName(String levelName) {
			this.levelName = levelName;
		}

		public void setPromoteType(String promoteType) {
			this.promoteType = promoteType;
		}

		public void setValidBetSillEnd(int validBetSillEnd) {
			this.validBetSillEnd = validBetSillEnd;
		}

		public void setValidBetSillStart(int validBetSillStart) {
			this.validBetSillStart = validBetSillStart;
		}
	}
}
