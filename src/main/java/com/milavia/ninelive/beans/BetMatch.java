/*
 * Holds one bet selection as JSON data: a result code and message alongside the score, odds, odds
 * type and the match, tournament, sport category and outcome identifiers. objectFromData turns a
 * JSON string into an instance with Gson. The class is Serializable, so whole instances can go
 * through Java serialization.
 */
package com.milavia.ninelive.beans;

import com.google.gson.Gson;

import java.io.Serializable;

public class BetMatch implements Serializable {

    private int code;
    private String message;
    private String betScore;
    private int oddsType;
    /**
     * odds is a double, so a decimal JSON number maps onto it directly.
     */
    private double odds;
    private String outcomeId;
    private String originalOutcomeId;
    private String sportCategoryId;
    private String tournamentId;
    private String matchId;
    private int producer;

    /**
     * Gson matches JSON keys to these field names by reflection, so renaming a field stops that
     * key from being parsed. Keys absent from the JSON leave fields at their defaults: 0 for
     * numbers and null for strings. Malformed JSON makes Gson throw rather than return a partial
     * object.
     */
    public static BetMatch objectFromData(String json) {
        return new Gson().fromJson(json, BetMatch.class);
    }

    public String getBetScore() {
        return this.betScore;
    }

    public int getCode() {
        return this.code;
    }

    public String getMatchId() {
        return this.matchId;
    }

    public String getMessage() {
        return this.message;
    }

    public double getOdds() {
        return this.odds;
    }

    public int getOddsType() {
        return this.oddsType;
    }

    public String getOriginalOutcomeId() {
        return this.originalOutcomeId;
    }

    public String getOutcomeId() {
        return this.outcomeId;
    }

    public int getProducer() {
        return this.producer;
    }

    public String getSportCategoryId() {
        return this.sportCategoryId;
    }

    public String getTournamentId() {
        return this.tournamentId;
    }

    public void setBetScore(String betScore) {
        this.betScore = betScore;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMatchId(String matchId) {
        this.matchId = matchId;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setOdds(double odds) {
        this.odds = odds;
    }

    public void setOddsType(int oddsType) {
        this.oddsType = oddsType;
    }

    public void setOriginalOutcomeId(String originalOutcomeId) {
        this.originalOutcomeId = originalOutcomeId;
    }

    public void setOutcomeId(String outcomeId) {
        this.outcomeId = outcomeId;
    }

    public void setProducer(int producer) {
        this.producer = producer;
    }

    public void setSportCategoryId(String sportCategoryId) {
        this.sportCategoryId = sportCategoryId;
    }

    public void setTournamentId(String tournamentId) {
        this.tournamentId = tournamentId;
    }
}
