/*
 * Holds anchor profile fields with get and set access only, with no parceling. Many field names
 * match AnchorDataBean, but some types differ: lmStatus is an int here and a String there, flv
 * holds strings rather than FlvBean objects, and room uses a different RoomBean class. Because of
 * this, values cannot be copied across field by field without conversion. It also has headUrl and
 * bgUrl, which AnchorDataBean lacks, and lacks that class's status, photo, avatar, order_status,
 * isProp and selected.
 */
package com.milavia.ninelive.live.bean;

import com.milavia.ninelive.beans.RoomBean;

import java.util.List;

/**
 * No constructor is declared, so the implicit no-argument one leaves every field at 0, false or
 * null.
 */
public class AnchorDataBean_Test {
    private String headUrl;
    private String bgUrl;
    private String nickName;
    private int sex;
    /**
     * An int here but a String in AnchorDataBean, so copying between the two needs a conversion,
     * and a non-numeric string has no int form.
     */
    private int lmStatus;
    private int aid;
    private int isRecommend;
    private int isTip;
    private int viplevel;
    private String anchorlabel;
    private int attCount;
    private int onlineTotal;
    private String birthday;
    private String height;
    private String weight;
    private String sanWei;
    private int bust;
    private int waist;
    private int hip;
    private String bra;
    /**
     * This is com.milavia.ninelive.beans.RoomBean, not the nested AnchorDataBean.RoomBean. The two are
     * different types and cannot be assigned to each other.
     */
    private RoomBean room;
    /**
     * Plain strings, unlike AnchorDataBean's flv, which holds FlvBean objects with a priority and
     * a URL.
     */
    private List<String> flv;
    private boolean isatte;
    private int giftNum;
    private int rank;
    private String country;
    private String pGame;
    private String platform;
    private String pType;
    private String anchorName;
    private int isShot;
    private String gameName;
    private int isouterlink;
    private String mdkey;
    private int online;
    private int follow;
    private int showprice;
    private int contactswtich;


    public String getHeadUrl() {
        return headUrl;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public String getBgUrl() {
        return bgUrl;
    }

    public void setBgUrl(String bgUrl) {
        this.bgUrl = bgUrl;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    /**
     * Returns 0 until set, because the field is a primitive int.
     */
    public int getLmStatus() {
        return lmStatus;
    }

    public void setLmStatus(int lmStatus) {
        this.lmStatus = lmStatus;
    }

    public int getAid() {
        return aid;
    }

    public void setAid(int aid) {
        this.aid = aid;
    }

    public int getIsRecommend() {
        return isRecommend;
    }

    public void setIsRecommend(int isRecommend) {
        this.isRecommend = isRecommend;
    }

    public int getIsTip() {
        return isTip;
    }

    public void setIsTip(int isTip) {
        this.isTip = isTip;
    }

    public int getViplevel() {
        return viplevel;
    }

    public void setViplevel(int viplevel) {
        this.viplevel = viplevel;
    }

    public String getAnchorlabel() {
        return anchorlabel;
    }

    public void setAnchorlabel(String anchorlabel) {
        this.anchorlabel = anchorlabel;
    }

    public int getAttCount() {
        return attCount;
    }

    public void setAttCount(int attCount) {
        this.attCount = attCount;
    }

    public int getOnlineTotal() {
        return onlineTotal;
    }

    public void setOnlineTotal(int onlineTotal) {
        this.onlineTotal = onlineTotal;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public String getSanWei() {
        return sanWei;
    }

    public void setSanWei(String sanWei) {
        this.sanWei = sanWei;
    }

    public int getBust() {
        return bust;
    }

    public void setBust(int bust) {
        this.bust = bust;
    }

    public int getWaist() {
        return waist;
    }

    public void setWaist(int waist) {
        this.waist = waist;
    }

    public int getHip() {
        return hip;
    }

    public void setHip(int hip) {
        this.hip = hip;
    }

    public String getBra() {
        return bra;
    }

    public void setBra(String bra) {
        this.bra = bra;
    }

    /**
     * Returns null until setRoom is called.
     */
    public RoomBean getRoom() {
        return room;
    }

    public void setRoom(RoomBean room) {
        this.room = room;
    }

    /**
     * Returns the stored list itself rather than a copy, so callers share it with this object.
     */
    public List<String> getFlv() {
        return flv;
    }

    /**
     * Keeps the caller's list reference, so changes made through either reference are seen by
     * both.
     */
    public void setFlv(List<String> flv) {
        this.flv = flv;
    }

    /**
     * The boolean getter follows the "is" plus field name pattern, which gives isIsatte.
     */
    public boolean isIsatte() {
        return isatte;
    }

    public void setIsatte(boolean isatte) {
        this.isatte = isatte;
    }

    public int getGiftNum() {
        return giftNum;
    }

    public void setGiftNum(int giftNum) {
        this.giftNum = giftNum;
    }

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getpGame() {
        return pGame;
    }

    public void setpGame(String pGame) {
        this.pGame = pGame;
    }

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public String getpType() {
        return pType;
    }

    public void setpType(String pType) {
        this.pType = pType;
    }

    public String getAnchorName() {
        return anchorName;
    }

    public void setAnchorName(String anchorName) {
        this.anchorName = anchorName;
    }

    public int getIsShot() {
        return isShot;
    }

    public void setIsShot(int isShot) {
        this.isShot = isShot;
    }

    public String getGameName() {
        return gameName;
    }

    public void setGameName(String gameName) {
        this.gameName = gameName;
    }

    public int getIsouterlink() {
        return isouterlink;
    }

    public void setIsouterlink(int isouterlink) {
        this.isouterlink = isouterlink;
    }

    public String getMdkey() {
        return mdkey;
    }

    public void setMdkey(String mdkey) {
        this.mdkey = mdkey;
    }

    public int getOnline() {
        return online;
    }

    public void setOnline(int online) {
        this.online = online;
    }

    public int getFollow() {
        return follow;
    }

    public void setFollow(int follow) {
        this.follow = follow;
    }

    public int getShowprice() {
        return showprice;
    }

    /**
     * Stores any int as given, with no range check.
     */
    public void setShowprice(int showprice) {
        this.showprice = showprice;
    }

    public int getContactswtich() {
        return contactswtich;
    }

    /**
     * Like every other setter here, it assigns without validation.
     */
    public void setContactswtich(int contactswtich) {
        this.contactswtich = contactswtich;
    }
}
