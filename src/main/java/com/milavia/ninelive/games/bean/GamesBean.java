/*
 * Carries the state of one game room (ids, stream and web addresses, clock, state code, online
 * count and time window) and moves between Android components as a Parcelable. getStateData turns
 * the state code into a localized status line from the application's string resources, and uses
 * gameType to pick a variant. writeToParcel and the Parcel constructor are a pair: they write and
 * read the seventeen fields in the same order and with the same types, and CREATOR hands that
 * constructor to the Android framework.
 */
package com.milavia.ninelive.games.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.dc6.a444.R;
import com.milavia.ninelive.MyApplication;

public class GamesBean implements Parcelable {

    private String gameId;
    private String gameType;
    private String liveUrl;
    /**
     * Free text appended to the bet-start tip when state is "1"; string concatenation appends a
     * null clock as the text "null".
     */
    private String clock;
    /**
     * Status code kept as a string; getStateData knows "0" to "5", "8" and "-1".
     */
    private String state;
    private long time;
    private String roomName;
    private String roomId;
    private int onlineNum;
    private String houseGameState;
    private String chatRoomId;
    private String webViewUrl;
    private String interfaceUrl;
    private boolean enabled;
    private int startTime;
    private int endTime;
    private String chatHall;

    /**
     * No-argument constructor, so the bean can also be created empty and filled through setters as
     * well as rebuilt from a Parcel.
     */
    public GamesBean() {
    }

    public String getChatHall() {
        return chatHall;
    }

    public String getChatRoomId() {
        return chatRoomId;
    }

    public String getClock() {
        return clock;
    }

    public int getEndTime() {
        return endTime;
    }

    public String getGameId() {
        return gameId;
    }

    public String getGameType() {
        return gameType;
    }

    public String getHouseGameState() {
        return houseGameState;
    }

    public String getInterfaceUrl() {
        return interfaceUrl;
    }

    public String getLiveUrl() {
        return liveUrl;
    }

    public int getOnlineNum() {
        return onlineNum;
    }

    public String getRoomId() {
        return roomId;
    }

    public String getRoomName() {
        return roomName;
    }

    public int getStartTime() {
        return startTime;
    }

    public String getState() {
        return state;
    }

    /**
     * Maps the state code to display text. Example: state "1" with clock "12" gives the
     * bet_start_tip string followed by "12"; state "2" gives open_card only when gameType is "61"
     * and tv_open_award_ing otherwise; codes such as "6", "7" or anything unknown give an empty
     * string.
     */
    public String getStateData() {
        // state must be non-null, since switching on a null String throws NullPointerException;
        // every case except default also needs the MyApplication instance to load its resource.
        switch (getState()) {
            case "0":
                return MyApplication.getApplicationInstance().getString(R.string.close_bet);
            case "1":
                return MyApplication.getApplicationInstance().getString(R.string.bet_start_tip) + getClock();
            case "2":
                // In state "2" gameType must be non-null, because equals is called on it.
                if (gameType.equals("61")) {
                    return MyApplication.getApplicationInstance().getString(R.string.open_card);
                } else {
                    return MyApplication.getApplicationInstance().getString(R.string.tv_open_award_ing);
                }
            case "3":
                return MyApplication.getApplicationInstance().getString(R.string.bet_revoke);
            case "4":
                return MyApplication.getApplicationInstance().getString(R.string.insurance);
            case "5":
                //结算中 finishing
                return MyApplication.getApplicationInstance().getString(R.string.settle_accounts);
            case "8":
                return MyApplication.getApplicationInstance().getString(R.string.shuffle_cards);
            case "-1":
                return MyApplication.getApplicationInstance().getString(R.string.tv_no_data);
            default:
                return "";
        }
    }

    public long getTime() {
        return time;
    }

    public String getWebViewUrl() {
        return webViewUrl;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setChatHall(String chatHall) {
        this.chatHall = chatHall;
    }

    public void setChatRoomId(String chatRoomId) {
        this.chatRoomId = chatRoomId;
    }

    public void setClock(String clock) {
        this.clock = clock;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setEndTime(int endTime) {
        this.endTime = endTime;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    public void setGameType(String gameType) {
        this.gameType = gameType;
    }

    public void setHouseGameState(String houseGameState) {
        this.houseGameState = houseGameState;
    }

    public void setInterfaceUrl(String interfaceUrl) {
        this.interfaceUrl = interfaceUrl;
    }

    public void setLiveUrl(String liveUrl) {
        this.liveUrl = liveUrl;
    }

    public void setOnlineNum(int onlineNum) {
        this.onlineNum = onlineNum;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public void setStartTime(int startTime) {
        this.startTime = startTime;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setWebViewUrl(String webViewUrl) {
        this.webViewUrl = webViewUrl;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no special objects such as file descriptors are written to the Parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.gameId);
        dest.writeString(this.gameType);
        dest.writeString(this.liveUrl);
        dest.writeString(this.clock);
        dest.writeString(this.state);
        dest.writeLong(this.time);
        dest.writeString(this.roomName);
        dest.writeString(this.roomId);
        dest.writeInt(this.onlineNum);
        dest.writeString(this.houseGameState);
        dest.writeString(this.chatRoomId);
        dest.writeString(this.webViewUrl);
        dest.writeString(this.interfaceUrl);
        // The boolean is written as a byte, and the constructor reads any non-zero byte back as
        // true.
        dest.writeByte(this.enabled ? (byte) 1 : (byte) 0);
        dest.writeInt(this.startTime);
        dest.writeInt(this.endTime);
        dest.writeString(this.chatHall);
    }

    /**
     * Reads the fields in exactly the order writeToParcel wrote them.
     */
    public GamesBean(Parcel in) {
        this.gameId = in.readString();
        this.gameType = in.readString();
        this.liveUrl = in.readString();
        this.clock = in.readString();
        this.state = in.readString();
        this.time = in.readLong();
        this.roomName = in.readString();
        this.roomId = in.readString();
        this.onlineNum = in.readInt();
        this.houseGameState = in.readString();
        this.chatRoomId = in.readString();
        this.webViewUrl = in.readString();
        this.interfaceUrl = in.readString();
        this.enabled = in.readByte() != 0;
        this.startTime = in.readInt();
        this.endTime = in.readInt();
        this.chatHall = in.readString();
    }

    /**
     * Lets Android rebuild GamesBean instances from a Parcel, one at a time or as arrays.
     */
    public static final Creator<GamesBean> CREATOR = new Creator<GamesBean>() {
        @Override
        public GamesBean createFromParcel(Parcel source) {
            return new GamesBean(source);
        }

        @Override
        public GamesBean[] newArray(int size) {
            return new GamesBean[size];
        }
    };
}
