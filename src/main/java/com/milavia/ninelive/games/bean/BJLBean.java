/*
 * Gson-mapped quick-bet configuration. quickAmount holds the preset chip amounts that
 * BetDataInfo.getBJLAmountList turns into chips. quickOne to quickFour and the lists inside
 * QuickOneDTO are typed List<?>, so Gson fills them with its default types (maps, doubles,
 * strings, lists) and callers must cast the elements.
 */
package com.milavia.ninelive.games.bean;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.List;

public class BJLBean implements Serializable {

    private QuickOneDTO quickOne;
    /**
     * Declared as Integer, so a JSON number with a fraction such as 2.5 makes Gson fail the whole
     * parse.
     */
    private List<Integer> quickAmount;
    private List<?> quickFour;
    private List<?> quickThree;
    private List<?> quickTwo;

    /**
     * Builds a new Gson on each call; malformed JSON throws JsonSyntaxException, and fields absent
     * from the JSON stay null.
     */
    public static BJLBean objectFromData(String str) {

        return new Gson().fromJson(str, BJLBean.class);
    }

    public List<Integer> getQuickAmount() {
        return quickAmount;
    }

    public List<?> getQuickFour() {
        return quickFour;
    }

    public QuickOneDTO getQuickOne() {
        return quickOne;
    }

    public List<?> getQuickThree() {
        return quickThree;
    }

    public List<?> getQuickTwo() {
        return quickTwo;
    }

    public void setQuickAmount(List<Integer> quickAmount) {
        this.quickAmount = quickAmount;
    }

    public void setQuickFour(List<?> quickFour) {
        this.quickFour = quickFour;
    }

    public void setQuickOne(QuickOneDTO quickOne) {
        this.quickOne = quickOne;
    }

    public void setQuickThree(List<?> quickThree) {
        this.quickThree = quickThree;
    }

    public void setQuickTwo(List<?> quickTwo) {
        this.quickTwo = quickTwo;
    }

    /**
     * Nested object under quickOne; its own objectFromData parses it on its own with the same
     * rules.
     */
    public static class QuickOneDTO implements Serializable {

        private List<?> bssdAreaList;
        private List<?> digitalArea;
        private List<?> type;

        public static QuickOneDTO objectFromData(String str) {

            return new Gson().fromJson(str, QuickOneDTO.class);
        }

        public List<?> getBssdAreaList() {
            return bssdAreaList;
        }

        public List<?> getDigitalArea() {
            return digitalArea;
        }

        public List<?> getType() {
            return type;
        }

        public void setBssdAreaList(List<?> bssdAreaList) {
            this.bssdAreaList = bssdAreaList;
        }

        public void setDigitalArea(List<?> digitalArea) {
            this.digitalArea = digitalArea;
        }

        public void setType(List<?> type) {
            this.type = type;
        }
    }
}
