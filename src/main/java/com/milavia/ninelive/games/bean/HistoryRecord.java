/*
 * Models one page of history results decoded from JSON: paging counters (total, size, current,
 * pages), query flags and the list of RecordsBean rows. objectFromData is the entry point, and the
 * getters and setters only expose the fields that Gson fills.
 */
package com.milavia.ninelive.games.bean;

import com.google.gson.Gson;

import java.util.List;

public class HistoryRecord {

    private int total;
    private int size;
    private int current;
    private boolean optimizeCountSql;
    private boolean searchCount;
    private String countId;
    private String maxLimit;
    private int pages;
    /**
     * Gson decodes each element as a RecordsBean from the list's element type; the list stays null
     * when the JSON has no records key.
     */
    private List<RecordsBean> records;
    private List<String> orders;

    /**
     * Builds a new Gson on each call and maps JSON keys to fields of the same name; absent keys
     * leave defaults (0, false or null), and malformed JSON throws JsonSyntaxException.
     */
    public static HistoryRecord objectFromData(String str) {

        return new Gson().fromJson(str, HistoryRecord.class);
    }

    public String getCountId() {
        return countId;
    }

    public int getCurrent() {
        return current;
    }

    public String getMaxLimit() {
        return maxLimit;
    }

    public List<String> getOrders() {
        return orders;
    }

    public int getPages() {
        return pages;
    }

    public List<RecordsBean> getRecords() {
        return records;
    }

    public int getSize() {
        return size;
    }

    public int getTotal() {
        return total;
    }

    public boolean isHitCount() {
        return hitCount;
    }

    public boolean isOptimizeCountSql() {
        return optimizeCountSql;
    }

    public boolean isSearchCount() {
        return searchCount;
    }

    public void setCountId(String countId) {
        this.countId = countId;
    }

    public void setCurrent(int current) {
        this.current = current;
    }

    public void setHitCount(boolean hitCount) {
        this.hitCount = hitCount;
    }

    public void setMaxLimit(String maxLimit) {
        this.maxLimit = maxLimit;
    }

    public void setOptimizeCountSql(boolean optimizeCountSql) {
        this.optimizeCountSql = optimizeCountSql;
    }

    public void setOrders(List<String> orders) {
        this.orders = orders;
    }

    public void setPages(int pages) {
        this.pages = pages;
    }

    public void setRecords(List<RecordsBean> records) {
        this.records = records;
    }

    public void setSearchCount(boolean searchCount) {
        this.searchCount = searchCount;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    /**
     * Declared after the methods, but Gson still fills it, because it reads every instance field
     * wherever it is declared.
     */
    private boolean hitCount;


}
