package com.milavia.ninelive.games.bean;

import java.util.List;

/**
 * State of one game room's current round (api/gameRoomInfo, api/getGamePreInfo, api/gameList),
 * filled by Gson. state: 0 closed, 1 betting (clock seconds left), 2 drawing, 3 revoked,
 * 5 settling, 8 shuffling.
 */
public class GameInfo {

    private String gameId;
    private String roomId;
    private String roomName;
    private String roomNameEn;
    private String roomNameVn;
    private String shoeId;
    private int state;
    private long clock;
    private DataGameInfo data;

    public String getGameId() {
        return gameId;
    }

    public String getRoomId() {
        return roomId;
    }

    public String getRoomName() {
        return roomName;
    }

    public String getRoomNameEn() {
        return roomNameEn;
    }

    public String getRoomNameVn() {
        return roomNameVn;
    }

    public String getShoeId() {
        return shoeId;
    }

    public int getState() {
        return state;
    }

    public long getClock() {
        return clock;
    }

    public DataGameInfo getData() {
        return data;
    }

    /**
     * The round's draw: the drawn numbers, the winning options per bet type and, for baccarat,
     * the cards. The draw history keeps the same object as a JSON string (winList).
     */
    public static class DataGameInfo {

        private List<Integer> result;
        private List<WinTypeList> winTypeList;
        private BJLParams params;

        public List<Integer> getResult() {
            return result;
        }

        public List<WinTypeList> getWinTypeList() {
            return winTypeList;
        }

        public BJLParams getParams() {
            return params;
        }
    }
}
