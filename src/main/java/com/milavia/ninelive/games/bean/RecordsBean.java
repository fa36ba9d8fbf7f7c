/*
 * Holds one row of history results, the element type of HistoryRecord's records list: period,
 * room, game type, result text and two long time values. A row can be decoded alone through
 * objectFromData or as part of a page, and it is Serializable so it can be passed on in serialized
 * form.
 */
package com.milavia.ninelive.games.bean;

import com.google.gson.Gson;

import java.io.Serializable;

public class RecordsBean implements Serializable {
    /**
     * Gson calls this no-argument constructor when decoding, so field initial values apply to any
     * keys missing from the JSON.
     */
    public RecordsBean() {

    }

    private String gamePeriod;
    private String data;
    private long createTime;
    private String roomId;
    private String result;
    private String gameType;
    private String roomName;
    private String id;
    private long openTime;
    private String winList;

    /**
     * Parses a single JSON object with a new Gson; data, result and winList stay raw strings and
     * are not parsed any further here.
     */
    public static RecordsBean objectFromData(String str) {

        return new Gson().fromJson(str, RecordsBean.class);
    }

    public long getCreateTime() {
        return createTime;
    }

    public String getData() {
        return data;
    }

    public String getGamePeriod() {
        return gamePeriod;
    }

    public String getGameType() {
        return gameType;
    }

    public String getId() {
        return id;
    }

    public long getOpenTime() {
        return openTime;
    }

    public String getResult() {
        return result;
    }

    public String getRoomId() {
        return roomId;
    }

    public String getRoomName() {
        return roomName;
    }

    public String getWinList() {
        return winList;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setGamePeriod(String gamePeriod) {
        this.gamePeriod = gamePeriod;
    }

    public void setGameType(String gameType) {
        this.gameType = gameType;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setOpenTime(long openTime) {
        this.openTime = openTime;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public void setWinList(String winList) {
        this.winList = winList;
    }
}
