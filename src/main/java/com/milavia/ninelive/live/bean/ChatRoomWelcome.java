/*
 * Builds the outgoing JSON welcome message for a user entering a room. Sender details and level
 * come from the constructor, while userName and mountCode come only from setters. encode nests all
 * of them in a data object beside msgId and the fixed actionId 1.
 */
package com.milavia.ninelive.live.bean;

import org.json.JSONException;
import org.json.JSONObject;

//进入房间欢迎消息
public class ChatRoomWelcome {
    private int msgId;
    private int headId;
    private String uid;
    private String nick;
    private int vip;
    private static final int actionId = 1;
    /**
     * Has no constructor parameter and is null until setMountCode is called.
     */
    private String mountCode;
    private String userName;
    private int level;

    public ChatRoomWelcome(int msgId, int headId, String uid, String nick, int vip, int level) {
        this.msgId = msgId;
        this.headId = headId;
        this.uid = uid;
        this.nick = nick;
        this.vip = vip;
        this.level = level;
    }

    public ChatRoomWelcome() {
    }

    /**
     * data gets the keys headId, uid, nick, vip, level, userName and mountCode, and a null
     * mountCode or userName leaves that key out. On JSONException the trace is printed and null is
     * returned instead of a partial object.
     */
    public JSONObject encode(){
        JSONObject obj = new JSONObject();
        try {
            obj.put("msgId",msgId);
            obj.put("actionId",actionId);
            JSONObject data = new JSONObject();
            data.put("headId",headId);
            data.put("uid",uid);
            data.put("nick",nick);
            data.put("vip",vip);
            data.put("level",level);
            data.put("userName",userName);
            data.put("mountCode",mountCode);
            obj.put("data",data);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        return obj;
    }

    public int getHeadId() {
        return headId;
    }

    public int getLevel() {
        return level;
    }

    public String getMountCode() {
        return mountCode;
    }

    public int getMsgId() {
        return msgId;
    }

    public String getNick() {
        return nick;
    }

    public String getUid() {
        return uid;
    }

    public String getUserName() {
        return userName;
    }

    /**
     * Returns the stored value as is, including 0.
     */
    public int getVip() {
        return vip;
    }

    public void setHeadId(int headId) {
        this.headId = headId;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setMountCode(String mountCode) {
        this.mountCode = mountCode;
    }

    public void setMsgId(int msgId) {
        this.msgId = msgId;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setVip(int vip) {
        this.vip = vip;
    }
}
