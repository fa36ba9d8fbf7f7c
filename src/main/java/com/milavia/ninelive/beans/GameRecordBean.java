package com.milavia.ninelive.beans;

/**
 * One round of the game betting history; amounts are in cents.
 */
public class GameRecordBean {

	private String roundId;
	private String roomName;
	private int betAmount;
	private int profit;
	private long endTime;

	public String getRoundId() {
		return roundId;
	}

	public String getRoomName() {
		return roomName;
	}

	public int getBetAmount() {
		return betAmount;
	}

	public int getProfit() {
		return profit;
	}

	public long getEndTime() {
		return endTime;
	}
}
