package com.milavia.ninelive.games.bean;

import java.util.Map;

/**
 * One cell of a lottery value grid with its selection flag. The value grid keeps its option
 * in mapStr, the four-value grid in map.
 */
public class MapSelect {

    private boolean select;
    private Map<String, String> mapStr;
    private Map<String, Integer> map;

    public boolean isSelect() {
        return select;
    }

    public Map<String, String> getMapStr() {
        return mapStr;
    }

    public Map<String, Integer> getMap() {
        return map;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public void setMapStr(Map<String, String> mapStr) {
        this.mapStr = mapStr;
    }

    public void setMap(Map<String, Integer> map) {
        this.map = map;
    }
}
