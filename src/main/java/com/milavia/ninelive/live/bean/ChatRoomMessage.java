/*
 * Builds the outgoing JSON for a text message in a room. Sender fields come from the constructor,
 * and the text and user name come from setMsg and setUserName. encode nests them in a data object
 * beside msgId and the fixed actionId 6.
 */
package com.milavia.ninelive.live.bean;

import org.json.JSONException;
import org.json.JSONObject;

//房间文字消息
public class ChatRoomMessage {
    private int msgId;
    private int headId;
    private String uid;
    private String nick;
    private int vip;
    private String msg;
    private String userName;
    /**
     * Static, so every encoded message carries the same action value.
     */
    private static final int actionId = 6;
    private int level;

    public ChatRoomMessage(int msgId, int headId, String uid, String nick, int vip, int level) {
        this.msgId = msgId;
        this.headId = headId;
        this.uid = uid;
        this.nick = nick;
        this.vip = vip;
        this.level = level;
    }

    public ChatRoomMessage() {
    }

    /**
     * Builds a new JSONObject on each call from the current field values. msg and userName stay
     * null unless their setters ran first, and a null value leaves its key out of data. If a
     * JSONException is thrown, it prints the trace and returns null.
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
            data.put("msg",msg);
            data.put("userName",userName);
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

    public String getMsg() {
        return msg;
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

    public int getVip() {
        // Reports a stored 0 as 1, so setVip(0) followed by getVip() gives 1. encode writes the
        // raw field, so the JSON carries 0 where the getter says 1.
        return vip == 0 ? 1 : vip;
    }

    public void setHeadId(int headId) {
        this.headId = headId;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setMsg(String msg) {
        this.msg = msg;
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
