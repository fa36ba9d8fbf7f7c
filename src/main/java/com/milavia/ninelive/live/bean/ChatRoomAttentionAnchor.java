/*
 * Builds the outgoing JSON message for following an anchor. The constructor or setters fill in
 * sender details, and encode nests them in a data object next to msgId and a fixed actionId of 3.
 */
package com.milavia.ninelive.live.bean;

import org.json.JSONException;
import org.json.JSONObject;

//关注主播
public class ChatRoomAttentionAnchor {
    private int msgId;
    private int headId;
    private String uid;
    private String nick;
    private int vip;
    /**
     * Static and written as actionId on every encode, so every message from this class carries
     * action 3.
     */
    private static final int actionId =3;
    private String userName;

    public ChatRoomAttentionAnchor(int msgId, int headId, String uid, String nick, int vip) {
        this.msgId = msgId;
        this.headId = headId;
        this.uid = uid;
        this.nick = nick;
        this.vip = vip;
    }

    public ChatRoomAttentionAnchor() {
    }

    /**
     * userName has no constructor parameter and must be set with setUserName before encoding,
     * because org.json's put drops a key whose value is null. On JSONException the stack trace is
     * printed and null is returned, so callers must check the result.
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
        return vip;
    }

    public void setHeadId(int headId) {
        this.headId = headId;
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
