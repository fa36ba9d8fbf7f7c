package com.milavia.ninelive.beans;

import java.util.List;

/**
 * The user's promotion: share text and link, the counts earned, and the reward tiers.
 */
public class PromotionBean {

	private String textpass;
	private String promotionLink;
	private int totalPromoters;
	private int movieCount;
	private int liveDuration;
	private List<Settings> settings;

	public String getTextpass() {
		return textpass;
	}

	public String getPromotionLink() {
		return promotionLink;
	}

	public int getTotalPromoters() {
		return totalPromoters;
	}

	public int getMovieCount() {
		return movieCount;
	}

	public int getLiveDuration() {
		return liveDuration;
	}

	public List<Settings> getSettings() {
		return settings;
	}

	/**
	 * A reward tier: people to invite, the reward, and receiveStatus (1 = can claim, 2 = claimed).
	 */
	public static class Settings {

		private String id;
		private int invitePeople;
		private int movieCount;
		private int liveDuration;
		private int receiveStatus;

		public String getId() {
			return id;
		}

		public int getInvitePeople() {
			return invitePeople;
		}

		public int getMovieCount() {
			return movieCount;
		}

		public int getLiveDuration() {
			return liveDuration;
		}

		public int getReceiveStatus() {
			return receiveStatus;
		}

		public void setReceiveStatus(int receiveStatus) {
			this.receiveStatus = receiveStatus;
		}
	}
}
