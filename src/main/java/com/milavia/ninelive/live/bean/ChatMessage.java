/*
 * Holds one chat-room message as a mutable bean: sender, room and game, text and sequence number,
 * optional lottery or baccarat bet parameters, and sender display data such as avatar, VIP level
 * and mount. Each field is read and written through a plain getter and setter with no validation,
 * and nothing is shared beyond the instance. The only derived value is the VIP level, which
 * reports a stored 0 as 1. Several fields start from non-zero defaults rather than the type's
 * zero.
 */
package com.milavia.ninelive.live.bean;

import com.milavia.ninelive.games.bean.BetBJLList;
import com.milavia.ninelive.games.bean.BetBean;
import com.milavia.ninelive.games.bean.BetLotteryList;

public class ChatMessage {
    private String id;
    private String roomId;              //房间Id
    private String userName;            //用户名
    /**
     * Stays null unless setOtherName is called, so readers of getOtherName must handle null.
     */
    private String otherName = null;    //对方名
    private String gameType;            //游戏类型
    private long updateTime;            //消息实际时间
    private int type;                   //发送对象类型
    /**
     * Starts at 0, the same value an int gets anyway, so a message whose type is never set reads
     * as type 0.
     */
    private int messageType = 0;        //消息类型
    private String message;             //消息内容
    private int num;                    //消息序号
    /**
     * Both bet fields are independent references that may each be null if never set; the getters
     * hand back the stored object itself, so changes made through it show up here.
     */
    private BetBean<BetLotteryList> dataLottery; //彩票投注参数
    private BetBean<BetBJLList> dataBjl;         //百家乐投注参数
    /**
     * Defaults to -1 rather than 0, so getRoomState returns -1 until a state is set.
     */
    private int roomState = -1;                  //房间状态
    private String anchorNick;                   //主播昵称
    /**
     * Also defaults to -1, so getLotteryType returns -1 until setLotteryType is called.
     */
    private int lotteryType = -1;                //彩票类型
    private String headImageUrl;                 //头像地址
    /**
     * Starts at 1, but setVipLevel can still store 0, which is only remapped when read.
     */
    private int vipLevel = 1;                    //VIP等级
    private int userValue = 0;
    private int aid;
    private String mountCode;                   //坐骑编号
    private String codeName;                    //坐骑名称

    public ChatMessage() {
    }

    public int getAid() {
        return aid;
    }

    public String getAnchorNick() {
        return anchorNick;
    }

    public String getCodeName() {
        return codeName;
    }

    public BetBean<BetBJLList> getDataBjl() {
        return dataBjl;
    }

    public BetBean<BetLotteryList> getDataLottery() {
        return dataLottery;
    }

    public String getGameType() {
        return gameType;
    }

    public String getHeadImageUrl() {
        return headImageUrl;
    }

    public String getId() {
        return id;
    }

    public int getLotteryType() {
        return lotteryType;
    }

    public String getMessage() {
        return message;
    }

    public int getMessageType() {
        return messageType;
    }

    public String getMountCode() {
        return mountCode;
    }

    public int getNum() {
        return num;
    }

    public String getOtherName() {
        return otherName;
    }

    public String getRoomId() {
        return roomId;
    }

    public int getRoomState() {
        return roomState;
    }

    public int getType() {
        return type;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public String getUserName() {
        return userName;
    }

    public int getUserValue() {
        return userValue;
    }

    public int getVipLevel() {
        // A stored 0 is reported as 1: setVipLevel(0) followed by getVipLevel() gives 1. Any other
        // value, negatives included, passes through unchanged.
        return vipLevel == 0 ? 1 : vipLevel;
    }

    public void setAid(int aid) {
        this.aid = aid;
    }

    public void setAnchorNick(String anchorNick) {
        this.anchorNick = anchorNick;
    }

    public void setCodeName(String codeName) {
        this.codeName = codeName;
    }

    public void setDataBjl(BetBean<BetBJLList> dataBjl) {
        this.dataBjl = dataBjl;
    }

    public void setDataLottery(BetBean<BetLotteryList> dataLottery) {
        this.dataLottery = dataLottery;
    }

    public void setGameType(String gameType) {
        this.gameType = gameType;
    }

    public void setHeadImageUrl(String headImageUrl) {
        this.headImageUrl = headImageUrl;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLotteryType(int lotteryType) {
        this.lotteryType = lotteryType;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setMessageType(int messageType) {
        this.messageType = messageType;
    }

    public void setMountCode(String mountCode) {
        this.mountCode = mountCode;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public void setOtherName(String otherName) {
        this.otherName = otherName;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public void setRoomState(int roomState) {
        this.roomState = roomState;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setUserValue(int userValue) {
        this.userValue = userValue;
    }

    public void setVipLevel(int vipLevel) {
        this.vipLevel = vipLevel;
    }
}
