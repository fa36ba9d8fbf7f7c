/*
 * Holds one row of the category grid: an anchor card, a divider or the closing more-row.
 * CategoryFragment fills it from parsed JSON through the setters and tells the row kinds apart by
 * viewType. spanSize gives each row's width in grid spans.
 */
package com.milavia.ninelive.home.anchor;

public class AnchorItem {
  /**
   * Width out of the 300-span grid that CategoryFragment builds: 140 for a card, 10 for a divider
   * and 300 for the more-row.
   */
  public int spanSize;
  /**
   * Row kind as CategoryFragment sets it: 1002 for a card, 1001 for a divider, 1003 for the
   * more-row.
   */
  public int viewType;
  /**
   * Anchor id. It matches rows after a follow change and is passed on when a card opens the live
   * room. Dividers and the more-row keep the default 0.
   */
  public int aid;
  public String nickname;
  public String avatar;
  public int onlineTotal;
  /**
   * Follow state, read from the server's isatte flag. After each follow or unfollow call it is
   * rewritten on every row with a matching aid.
   */
  public boolean attention;
  public String gameName;
  public int vipLevel;

  public int getVipLevel() {
    return vipLevel;
  }

  public void setVipLevel(int vipLevel) {
    this.vipLevel = vipLevel;
  }

  public boolean isAttention() {
    return attention;
  }

  public void setAttention(boolean attention) {
    this.attention = attention;
  }

  public int getSpanSize() {
    return spanSize;
  }

  public void setSpanSize(int spanSize) {
    this.spanSize = spanSize;
  }

  public int getViewType() {
    return viewType;
  }

  public void setViewType(int viewType) {
    this.viewType = viewType;
  }

  public int getAid() {
    return aid;
  }

  public void setAid(int aid) {
    this.aid = aid;
  }

  public String getNickname() {
    return nickname;
  }

  public void setNickname(String nickname) {
    this.nickname = nickname;
  }

  public String getAvatar() {
    return avatar;
  }

  public void setAvatar(String avatar) {
    this.avatar = avatar;
  }

  public int getOnlineTotal() {
    return onlineTotal;
  }

  public void setOnlineTotal(int onlineTotal) {
    this.onlineTotal = onlineTotal;
  }

  public String getGameName() {
    return gameName;
  }

  public void setGameName(String gameName) {
    this.gameName = gameName;
  }

  public void setPhoto(String photo) {
  }

  public void setSex(int sex) {
  }

  public void setLmStatus(String lmStatus) {

  }

  public void setRecommend(int recommend) {

  }

  public void setAnchorLabel(String anchorLabel) {
  }

  public void setAttCount(int attCount) {

  }

  public void setPGame(String pGame) {

  }

  public void setPlatform(String platform) {

  }

  public void setPType(String pType) {
  }

  public void setHot(int hot) {

  }

  public void setCountry(String country) {

  }

  public void setOuterLink(int outerLink) {

  }

  public void setOnline(boolean online) {

  }

  public static class RoomInfo {

    public void setRoomId(String roomid) {

    }

    public void setGameId(String gameId) {

    }
  }
}
