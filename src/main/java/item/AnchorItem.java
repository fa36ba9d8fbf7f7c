/*
 * Plain mutable holder with no logic of its own: every field is stored and returned as given, with
 * no check, copy or default, so an unset int reads 0, a boolean false and an object or list null.
 * A row is filled through its setters and then read through its getters. Lists come back as the
 * same objects that were set, so a change made through a getter's result shows in the item.
 */
package item;

import com.milavia.ninelive.beans.AdBean;
import com.milavia.ninelive.beans.AnchorHomeBean;
import com.milavia.ninelive.beans.GameSmall;
import com.milavia.ninelive.beans.RoomBean;

import java.util.List;

import model.ItemInfo;
import model.PairSwap;

/**
 * One row of the home feed grid: its view type (2 carousel, 5 anchor card, 7 notice, 8/19 ad,
 * 9 star-anchor strip, 10 hot games), how many grid columns it spans, and the data that row shows.
 */
public class AnchorItem {
    /**
     * Any int is stored; nothing here ties it to the codes named in the class comment, so an
     * unknown code passes through unchanged.
     */
    private int viewType;
    /**
     * Number of grid columns the row covers; 0 until set and never compared with the grid's column
     * count.
     */
    private int spanSize;
    private int anchorId;
    private String country;
    private String nickName;
    private String avatarUrl;
    /**
     * Starts false; only setChecked changes it.
     */
    private boolean checked;
    private int online;
    private RoomBean room;
    private int rank;
    private int propSwitch;
    private boolean hostMark;
    private String liveStatus;
    private int isEgg;
    private AdBean adBean;
    private String content;
    /**
     * Each list is kept by reference, not copied, and is null until its setter runs.
     */
    private List<ItemInfo> bannerList;
    private List<AnchorHomeBean> starAnchorList;
    private List<GameSmall> gameList;
    private String title;
    private int iconRes;
    private List<PairSwap> games;
    private String username;
    private String vip;
    /**
     * Held as text, so no number formatting or rounding happens in this class.
     */
    private String balance;
    private int vipLevel;

    public int getViewType() {
        return viewType;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    public int getSpanSize() {
        return spanSize;
    }

    /**
     * Takes any value, including 0 or more columns than the grid has.
     */
    public void setSpanSize(int spanSize) {
        this.spanSize = spanSize;
    }

    public int getAnchorId() {
        return anchorId;
    }

    public void setAnchorId(int anchorId) {
        this.anchorId = anchorId;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public int getOnline() {
        return online;
    }

    public void setOnline(int online) {
        this.online = online;
    }

    public RoomBean getRoom() {
        return room;
    }

    public void setRoom(RoomBean room) {
        this.room = room;
    }

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public void setPropSwitch(int propSwitch) {
        this.propSwitch = propSwitch;
    }

    public boolean isHostMark() {
        return hostMark;
    }

    public void setHostMark(boolean hostMark) {
        this.hostMark = hostMark;
    }

    /** Null unless set: the feed then treats the anchor as live. */
    public String getLiveStatus() {
        return liveStatus;
    }

    public int getIsEgg() {
        return isEgg;
    }

    public AdBean getAdBean() {
        return adBean;
    }

    public void setAdBean(AdBean adBean) {
        this.adBean = adBean;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public List<ItemInfo> getBannerList() {
        // Returns the stored list itself, or null if it was never set, so a caller must check
        // before iterating.
        return bannerList;
    }

    public void setBannerList(List<ItemInfo> bannerList) {
        this.bannerList = bannerList;
    }

    public List<AnchorHomeBean> getStarAnchorList() {
        return starAnchorList;
    }

    public void setStarAnchorList(List<AnchorHomeBean> starAnchorList) {
        this.starAnchorList = starAnchorList;
    }

    public List<GameSmall> getGameList() {
        return gameList;
    }

    public void setGameList(List<GameSmall> gameList) {
        this.gameList = gameList;
    }

    /** The rows below are those of the older home list (home.HomeAdapter): header, user panel, games. */
    public String getTitle() {
        return title;
    }

    public int getIconRes() {
        return iconRes;
    }

    /** Game icon (first) and name (second), as PairSwap hands them out. */
    public List<PairSwap> getGames() {
        return games;
    }

    public String getUsername() {
        return username;
    }

    public String getVip() {
        return vip;
    }

    public String getBalance() {
        return balance;
    }

    /**
     * A separate int from getVip's text; this class derives neither from the other.
     */
    public int getVipLevel() {
        return vipLevel;
    }
}
