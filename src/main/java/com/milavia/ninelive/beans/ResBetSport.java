/*
 * Holds a sports bet, with its id, type, amount, an odds-acceptance flag, selections and a
 * fingerprint id. objectFromData fills it from JSON with a new Gson each call. It is Serializable,
 * so the selections list elements must be serializable for the whole object to serialize.
 */
package com.milavia.ninelive.beans;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.List;

public class ResBetSport implements Serializable {

	private String betId;
	private int betType;
	/**
	 * A String, unlike OrderData's int betAmount, so Gson keeps the JSON text, including any
	 * fraction.
	 */
	private String betAmount;
	private boolean acceptBetterOdds;
	private List<Selections> selections;

	public static ResBetSport objectFromData(String str) {

		return new Gson().fromJson(str, ResBetSport.class);
	}

	public String getBetAmount() {
		return betAmount;
	}

	public String getBetId() {
		return betId;
	}

	public int getBetType() {
		return betType;
	}

	/**
	 * Returns a field that is declared further down. Java allows field declarations anywhere in
	 * the class body.
	 */
	public String getBrowserFingerprintId() {
		return browserFingerprintId;
	}



	public List<Selections> getSelections() {
		return selections;
	}

	public boolean isAcceptBetterOdds() {
		return acceptBetterOdds;
	}

	public void setAcceptBetterOdds(boolean acceptBetterOdds) {
		this.acceptBetterOdds = acceptBetterOdds;
	}

	public void setBetAmount(String betAmount) {
		this.betAmount = betAmount;
	}

	public void setBetId(String betId) {
		this.betId = betId;
	}

	public void setBetType(int betType) {
		this.betType = betType;
	}

	public void setBrowserFingerprintId(String browserFingerprintId) {
		this.browserFingerprintId = browserFingerprintId;
	}


	/**
	 * Where this field sits among the methods does not change how it is accessed. Gson still
	 * matches it to the key "browserFingerprintId".
	 */
	private String browserFingerprintId;



	public void setSelections(List<Selections> selections) {
		this.selections = selections;
	}
}
