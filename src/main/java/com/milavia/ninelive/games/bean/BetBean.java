package com.milavia.ninelive.games.bean;

import java.util.List;

/**
 * One bet as sent to the game service (Gson writes it with these field names as the JSON keys)
 * and as it comes back in the bet log. T is the entry type of betList: BetBJLList for baccarat,
 * BetLotteryList for the lottery games.
 */
public class BetBean<T> {

    /**
     * Set by the server; null in a bet being sent, so Gson leaves it out of the request.
     */
    private String id;
    private int anchorId;
    private String chatRoomId;
    private String gameId;
    private String gameType;
    private String roomId;
    private String nickname;
    private String sessionId;
    private String token;
    private String userId;
    private String username;
    private String webId;
    private String companyCode;
    private String gameBetInfo;
    private List<T> betList;

    public String getId() {
        return id;
    }

    public String getGameType() {
        return gameType;
    }

    public String getRoomId() {
        return roomId;
    }

    public String getUserId() {
        return userId;
    }

    public String getGameBetInfo() {
        return gameBetInfo;
    }

    public List<T> getBetList() {
        return betList;
    }

    public void setAnchorId(int anchorId) {
        this.anchorId = anchorId;
    }

    public void setBetList(List<T> betList) {
        this.betList = betList;
    }

    public void setChatRoomId(String chatRoomId) {
        this.chatRoomId = chatRoomId;
    }

    public void setCompanyCode(String companyCode) {
        this.companyCode = companyCode;
    }

    public void setGameBetInfo(String gameBetInfo) {
        this.gameBetInfo = gameBetInfo;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    public void setGameType(String gameType) {
        this.gameType = gameType;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setWebId(String webId) {
        this.webId = webId;
    }
}
