/*
 * Holds one match's ids, team names, schedule text, market count, live and video flags, three
 * stream links, and the nested score and odds. Serializing a match also writes its Score and
 * OddsMap and every OddBean inside, so each of those classes must stay Serializable, or writing
 * the match throws NotSerializableException.
 */
package com.milavia.ninelive.beans;

import java.io.Serializable;

/**
 * A match of the sports book with its score and odds. Serializable, passed to the match's bet
 * pages.
 */
public class MatchBean implements Serializable {

	private String matchId;
	private String sportCategoryId;
	private String sportCategoryName;
	private String homeTeamName;
	private String awayTeamName;
	private String matchScheduled;
	/**
	 * totalMarketAmount is taken as received; nothing here counts markets from oddsMap.
	 */
	private int totalMarketAmount;
	/**
	 * The getter for isLive is isIsLive, an is prefix added to the field name as it stands.
	 */
	private boolean isLive;
	private boolean video;
	private String urlOne;
	private String urlTwo;
	private String urlThree;
	private Score score;
	private OddsMap oddsMap;

	public String getMatchId() {
		return matchId;
	}

	public String getSportCategoryId() {
		return sportCategoryId;
	}

	public String getSportCategoryName() {
		return sportCategoryName;
	}

	public String getHomeTeamName() {
		return homeTeamName;
	}

	public String getAwayTeamName() {
		return awayTeamName;
	}

	public String getMatchScheduled() {
		return matchScheduled;
	}

	public int getTotalMarketAmount() {
		return totalMarketAmount;
	}

	public boolean isIsLive() {
		return isLive;
	}

	public boolean isVideo() {
		return video;
	}

	public String getUrlOne() {
		return urlOne;
	}

	public String getUrlTwo() {
		return urlTwo;
	}

	public String getUrlThree() {
		return urlThree;
	}

	public Score getScore() {
		return score;
	}

	public OddsMap getOddsMap() {
		return oddsMap;
	}

	/**
	 * The three stream links and video are the only match values with setters, so they are the
	 * only ones that can be changed after the bean is built.
	 */
	public void setUrlOne(String urlOne) {
		this.urlOne = urlOne;
	}

	public void setUrlTwo(String urlTwo) {
		this.urlTwo = urlTwo;
	}

	public void setUrlThree(String urlThree) {
		this.urlThree = urlThree;
	}

	public void setVideo(boolean video) {
		this.video = video;
	}

	/**
	 * The live score and the session being played.
	 */
	public static class Score implements Serializable {

		private int homeTeamScore;
		private int awayTeamScore;
		/**
		 * currentSession and fullMatchTiming stay text as received and are not parsed into
		 * numbers.
		 */
		private String currentSession;
		private String fullMatchTiming;

		public int getHomeTeamScore() {
			return homeTeamScore;
		}

		public int getAwayTeamScore() {
			return awayTeamScore;
		}

		public String getCurrentSession() {
			return currentSession;
		}

		public String getFullMatchTiming() {
			return fullMatchTiming;
		}
	}
}
