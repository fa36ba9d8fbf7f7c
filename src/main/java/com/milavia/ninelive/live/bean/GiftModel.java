/*
 * A plain data holder for one gift. GiftSendFragment builds a list of these from the saved JSON
 * with Gson, which fills fields by their names. GiftManager then shows them and groups repeats by
 * sender name and gift id.
 */
package com.milavia.ninelive.live.bean;

/**
 * A live-room gift: the catalogue entry (from the gift list the CustomerService saves as JSON
 * with these field names) and, once sent or received, who sent how many and when.
 */
public class GiftModel {

    /**
     * The gift id is half of GiftManager's combo key. It is compared through String.valueOf, so
     * two null ids count as equal.
     */
    private String giftId;
    private String giftName;
    private int giftPrice;
    private int isProp;
    private int propCount;
    private String isSpecial;
    /**
     * The number sent at once. GiftManager starts a new banner's count from it and adds it to a
     * shown banner's count on a combo, so 1 and then 2 shows x3.
     */
    private int giftCount;
    private String sendUserId;
    private String sendUserName;
    private long sendGiftTime;
    private boolean currentStart;
    private int jumpCombo;

    public String getGiftId() {
        return giftId;
    }

    public String getGiftName() {
        return giftName;
    }

    public int getGiftPrice() {
        return giftPrice;
    }

    public int getIsProp() {
        return isProp;
    }

    public int getPropCount() {
        return propCount;
    }

    public String getIsSpecial() {
        return isSpecial;
    }

    public int getGiftCount() {
        return giftCount;
    }

    /**
     * The other half of the combo key. Banners merge by sender name, not by sendUserId.
     */
    public String getSendUserName() {
        return sendUserName;
    }

    public void setGiftId(String giftId) {
        this.giftId = giftId;
    }

    public void setGiftName(String giftName) {
        this.giftName = giftName;
    }

    public void setGiftPrice(int giftPrice) {
        this.giftPrice = giftPrice;
    }

    public void setIsProp(int isProp) {
        this.isProp = isProp;
    }

    public void setPropCount(int propCount) {
        this.propCount = propCount;
    }

    public void setIsSpecial(String isSpecial) {
        this.isSpecial = isSpecial;
    }

    public void setGiftCount(int giftCount) {
        this.giftCount = giftCount;
    }

    public void setSendUserId(String sendUserId) {
        this.sendUserId = sendUserId;
    }

    public void setSendUserName(String sendUserName) {
        this.sendUserName = sendUserName;
    }

    public void setSendGiftTime(long sendGiftTime) {
        this.sendGiftTime = sendGiftTime;
    }

    public void setCurrentStart(boolean currentStart) {
        this.currentStart = currentStart;
    }

    public void setJumpCombo(int jumpCombo) {
        this.jumpCombo = jumpCombo;
    }
}
