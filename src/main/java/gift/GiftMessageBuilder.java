/*
 * Collects a gift message's fields through setters, in any order, and serialises them in encode().
 * Int fields never set go out as 0. A String field left null drops its key, because org.json's put
 * removes a mapping when the value is null.
 */
package gift;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds the room message that announces a gift (action 7). Its data carries the keys the room's
 * receiving side reads: nick, uid, name, code, num, price (the total), vip, isRobot, plus the
 * anchor, room and prop fields.
 */
public class GiftMessageBuilder {
    /**
     * Written as actionId in every message this class builds.
     */
    private static final int ACTION_GIFT = 7;

    private int msgId;
    private String sendUserName;
    private String giftName;
    private String giftId;
    private int giftCount;
    /**
     * Sent under "price" exactly as given; encode never multiplies it by giftCount, so the caller
     * supplies the total. For example, 5 gifts at 20 each means setTotalPrice(100).
     */
    private int totalPrice;
    private int anchorId;
    private int roomId;
    private int uid;
    private int vip;
    private int isProp;
    private int propCount;

    public void setMsgId(int msgId) {
        this.msgId = msgId;
    }

    public void setSendUserName(String sendUserName) {
        this.sendUserName = sendUserName;
    }

    public void setGiftName(String giftName) {
        this.giftName = giftName;
    }

    public void setGiftId(String giftId) {
        this.giftId = giftId;
    }

    public void setGiftCount(int giftCount) {
        this.giftCount = giftCount;
    }

    public void setTotalPrice(int totalPrice) {
        this.totalPrice = totalPrice;
    }

    public void setAnchorId(int anchorId) {
        this.anchorId = anchorId;
    }

    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public void setVip(int vip) {
        this.vip = vip;
    }

    public void setIsProp(int isProp) {
        this.isProp = isProp;
    }

    public void setPropCount(int propCount) {
        this.propCount = propCount;
    }

    /**
     * The message as {msgId, actionId: 7, data: {...}}.
     */
    public JSONObject encode() {
        JSONObject obj = new JSONObject();
        try {
            JSONObject data = new JSONObject();
            data.put("nick", sendUserName);
            data.put("uid", uid);
            data.put("name", giftName);
            data.put("code", giftId);
            data.put("num", giftCount);
            data.put("price", totalPrice);
            data.put("vip", vip);
            // Always 0 here; no setter can change it.
            data.put("isRobot", 0);
            data.put("aid", anchorId);
            data.put("roomId", roomId);
            data.put("isProp", isProp);
            data.put("propCount", propCount);
            obj.put("msgId", msgId);
            obj.put("actionId", ACTION_GIFT);
            obj.put("data", data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return obj;
    }
}
