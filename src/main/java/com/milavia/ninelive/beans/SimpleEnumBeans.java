package com.milavia.ninelive.beans;

/**
 * A game choice of the betting record filter: id and name.
 */
public class SimpleEnumBeans {

	private int gameId;
	private String gameName;

	public int getGameId() {
		return gameId;
	}

	public String getGameName() {
		return gameName;
	}

	public void setGameId(int gameId) {
		this.gameId = gameId;
	}

	public void setGameName(String gameName) {
		this.gameName = gameName;
	}
}
