package com.milavia.ninelive.beans;

import com.google.gson.Gson;

import java.util.List;

/**
 * The hot games answer.
 */
public class HotGame {

	private List<GameSmall> data;

	/**
	 * Parses the answer with Gson; keys match the field names.
	 */
	public static HotGame objectFromData(String str) {
		return new Gson().fromJson(str, HotGame.class);
	}

	public List<GameSmall> getData() {
		return data;
	}
}
