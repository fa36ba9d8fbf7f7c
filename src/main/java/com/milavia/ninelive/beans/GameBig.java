package com.milavia.ninelive.beans;

import com.google.gson.Gson;

import java.util.List;

/**
 * The game categories answer: each category with its games.
 */
public class GameBig {

	private List<DataGame> data;

	/**
	 * Parses the answer with Gson; keys match the field names.
	 */
	public static GameBig objectFromData(String str) {
		return new Gson().fromJson(str, GameBig.class);
	}

	public List<DataGame> getData() {
		return data;
	}

	/**
	 * A game category: its name and games.
	 */
	public static class DataGame {

		private String categoryName;
		private List<GameSmall> gameList;

		public String getCategoryName() {
			return categoryName;
		}

		public List<GameSmall> getGameList() {
			return gameList;
		}
	}
}
