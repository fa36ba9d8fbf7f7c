/*
 * Holds one sport category's data as parsed from JSON by Gson, including a nested
 * MatchMobileResult and a list of match id strings. objectFromData builds instances from a JSON
 * string, and the remaining methods only read or replace fields. Because the class is
 * Serializable, serializing an instance succeeds only if the referenced MatchMobileResult object
 * is itself serializable.
 */
package com.milavia.ninelive.beans;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.List;

public class SportBean implements Serializable {

    private String id;
    private String name;
    private String featured;
    private String sortTime;
    private int minBetMix;
    private int total;
    private boolean openCheck;
    private MatchMobileResult matchMobileResult;
    private List<String> matchIds;

    /**
     * Gson fills the private fields by matching JSON keys to field names through reflection, so
     * renaming a field changes which key it reads. Keys absent from str leave ints at 0, booleans
     * false and references null. A null or empty str yields null rather than an instance.
     */
    public static SportBean objectFromData(String str) {

        return new Gson().fromJson(str, SportBean.class);
    }

    public String getFeatured() {
        return featured;
    }

    public String getId() {
        return id;
    }

    /**
     * Null when the parsed JSON had no matchIds key, so callers should check it before iterating.
     */
    public List<String> getMatchIds() {
        return matchIds;
    }

    public MatchMobileResult getMatchMobileResult() {
        return matchMobileResult;
    }

    public int getMinBetMix() {
        return minBetMix;
    }

    public String getName() {
        return name;
    }

    public String getSortTime() {
        return sortTime;
    }

    public int getTotal() {
        return total;
    }

    public boolean isOpenCheck() {
        return openCheck;
    }

    public void setFeatured(String featured) {
        this.featured = featured;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setMatchIds(List<String> matchIds) {
        this.matchIds = matchIds;
    }

    public void setMatchMobileResult(MatchMobileResult matchMobileResult) {
        this.matchMobileResult = matchMobileResult;
    }

    public void setMinBetMix(int minBetMix) {
        this.minBetMix = minBetMix;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOpenCheck(boolean openCheck) {
        this.openCheck = openCheck;
    }

    public void setSortTime(String sortTime) {
        this.sortTime = sortTime;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
