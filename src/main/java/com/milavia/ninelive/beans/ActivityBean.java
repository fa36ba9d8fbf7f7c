package com.milavia.ninelive.beans;

import java.io.Serializable;
import java.util.List;

/**
 * The campaign list answer: code 0 on success, and the campaigns.
 */
public class ActivityBean {

	private int code;
	private List<ActivityData> data;

	public int getCode() {
		return code;
	}

	public List<ActivityData> getData() {
		return data;
	}

	/**
	 * A campaign: banner images and the claim states. Serializable, passed to and back from
	 * the campaign screen.
	 */
	public static class ActivityData implements Serializable {

		private int id;
		private String type;
		private String bannerUrl;
		private String bannerUrlMobile;
		private boolean isClaimed;
		private boolean isClaimable;
		private boolean isEligible;
		private boolean isAutoClaim;

		public int getId() {
			return id;
		}

		public String getType() {
			return type;
		}

		public String getBannerUrl() {
			return bannerUrl;
		}

		public String getBannerUrlMobile() {
			return bannerUrlMobile;
		}

		public boolean isClaimed() {
			return isClaimed;
		}

		public boolean isClaimable() {
			return isClaimable;
		}

		public boolean isEligible() {
			return isEligible;
		}

		public boolean isAutoClaim() {
			return isAutoClaim;
		}

		public void setClaimed(boolean isClaimed) {
			this.isClaimed = isClaimed;
		}
	}
}
