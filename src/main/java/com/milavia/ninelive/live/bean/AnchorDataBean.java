/*
 * Holds the fields of one anchor profile, including its room and a list of stream entries, and can
 * be passed between Android components as a Parcelable. writeToParcel writes the fields one at a
 * time, the Parcel constructor reads them back in exactly the same order, and CREATOR hands that
 * constructor to the framework when it rebuilds an instance. The nested RoomBean is also
 * Parcelable and travels inside the outer parcel, while FlvBean is a plain holder with a priority
 * and a URL. Everything else is get and set access to private fields, with no checks on the values
 * stored.
 */
package com.milavia.ninelive.live.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class AnchorDataBean implements Parcelable {
    private int aid;
    private String nickName;
    private String photo;
    private String avatar;
    private int sex;
    private String lmStatus;
    private int status;
    private int isRecommend;
    private String anchorlabel;
    private int isTip;//是否支持小费
    private int onlineTotal;
    /**
     * Written with writeParcelable, so a null room is allowed and reads back as null.
     */
    private RoomBean room;
    private boolean isatte;//关注状态
    private int attCount;//关注数量
    private int viplevel;
    private String birthday;
    private String height;
    private String weight;
    private String sanWei;
    private int bust;
    private int waist;
    private int hip;
    private String bra;
    private int giftNum;
    private int rank;
    private String country;
    /**
     * Holds FlvBean objects from the nested class below, each with a priority and a URL.
     */
    private List<FlvBean> flv;
    private String pGame;
    private String platform;
    private String pType;
    private int isShot;
    private String gameName;
    private int isouterlink;
    private String mdkey;
    private int online;
    private int follow;
    private String anchorName;
    private int contactswtich;
    private int showprice;
    private int order_status;
    private int isProp;
    private int selected;

    /**
     * Leaves every field at its Java default of 0, false or null until a setter fills it.
     */
    public AnchorDataBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.aid);
        dest.writeString(this.nickName);
        dest.writeString(this.photo);
        dest.writeString(this.avatar);
        dest.writeInt(this.sex);
        dest.writeString(this.lmStatus);
        dest.writeInt(this.status);
        dest.writeInt(this.isRecommend);
        dest.writeString(this.anchorlabel);
        dest.writeInt(this.isTip);
        dest.writeInt(this.onlineTotal);
        // The flags are passed through so the nested room is written in the same context as this
        // object.
        dest.writeParcelable(this.room, flags);
        // A boolean goes out as a single byte: 1 for true, 0 for false.
        dest.writeByte((byte) (this.isatte ? 1 : 0));
        dest.writeInt(this.attCount);
        dest.writeInt(this.viplevel);
        dest.writeString(this.birthday);
        dest.writeString(this.height);
        dest.writeString(this.weight);
        dest.writeString(this.sanWei);
        dest.writeInt(this.bust);
        dest.writeInt(this.waist);
        dest.writeInt(this.hip);
        dest.writeString(this.bra);
        dest.writeInt(this.giftNum);
        dest.writeInt(this.rank);
        dest.writeString(this.country);
        dest.writeString(this.pGame);
        dest.writeString(this.platform);
        dest.writeString(this.pType);
        dest.writeInt(this.isShot);
        dest.writeString(this.gameName);
        dest.writeInt(this.isouterlink);
        dest.writeString(this.mdkey);
        dest.writeInt(this.online);
        dest.writeInt(this.follow);
        dest.writeString(this.anchorName);
        dest.writeInt(this.contactswtich);
        dest.writeInt(this.showprice);
        dest.writeInt(this.order_status);
        dest.writeInt(this.isProp);
        dest.writeInt(this.selected);
    }

    /**
     * Rebuilds an instance from a parcel produced by writeToParcel, and relies only on the
     * matching order, since nothing in the data marks where one field ends and the next begins.
     */
    public AnchorDataBean(Parcel in) {
        this.aid = in.readInt();
        this.nickName = in.readString();
        this.photo = in.readString();
        this.avatar = in.readString();
        this.sex = in.readInt();
        this.lmStatus = in.readString();
        this.status = in.readInt();
        this.isRecommend = in.readInt();
        this.anchorlabel = in.readString();
        this.isTip = in.readInt();
        this.onlineTotal = in.readInt();
        // RoomBean's class loader is passed so the framework can find the nested class when it
        // recreates the room.
        this.room = in.readParcelable(RoomBean.class.getClassLoader());
        // Any non-zero byte reads as true, which matches the 1 or 0 written above.
        this.isatte = in.readByte() != 0;
        this.attCount = in.readInt();
        this.viplevel = in.readInt();
        this.birthday = in.readString();
        this.height = in.readString();
        this.weight = in.readString();
        this.sanWei = in.readString();
        this.bust = in.readInt();
        this.waist = in.readInt();
        this.hip = in.readInt();
        this.bra = in.readString();
        this.giftNum = in.readInt();
        this.rank = in.readInt();
        this.country = in.readString();
        this.pGame = in.readString();
        this.platform = in.readString();
        this.pType = in.readString();
        this.isShot = in.readInt();
        this.gameName = in.readString();
        this.isouterlink = in.readInt();
        this.mdkey = in.readString();
        this.online = in.readInt();
        this.follow = in.readInt();
        this.anchorName = in.readString();
        this.contactswtich = in.readInt();
        this.showprice = in.readInt();
        this.order_status = in.readInt();
        this.isProp = in.readInt();
        this.selected = in.readInt();
    }

    /**
     * The framework looks up a public static field with exactly this name to recreate instances
     * from a parcel, so renaming it breaks unparceling.
     */
    public static final Parcelable.Creator<AnchorDataBean> CREATOR = new Parcelable.Creator<AnchorDataBean>() {
        @Override
        public AnchorDataBean createFromParcel(Parcel source) {
            return new AnchorDataBean(source);
        }

        @Override
        public AnchorDataBean[] newArray(int size) {
            return new AnchorDataBean[size];
        }
    };

    public int getAid() {
        return aid;
    }

    public void setAid(int aid) {
        this.aid = aid;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getLmStatus() {
        return lmStatus;
    }

    public void setLmStatus(String lmStatus) {
        this.lmStatus = lmStatus;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getIsRecommend() {
        return isRecommend;
    }

    public void setIsRecommend(int isRecommend) {
        this.isRecommend = isRecommend;
    }

    public String getAnchorlabel() {
        return anchorlabel;
    }

    public void setAnchorlabel(String anchorlabel) {
        this.anchorlabel = anchorlabel;
    }

    public int getIsTip() {
        return isTip;
    }

    public void setIsTip(int isTip) {
        this.isTip = isTip;
    }

    public int getOnlineTotal() {
        return onlineTotal;
    }

    public void setOnlineTotal(int onlineTotal) {
        this.onlineTotal = onlineTotal;
    }

    public RoomBean getRoom() {
        return room;
    }

    public void setRoom(RoomBean room) {
        this.room = room;
    }

    /**
     * The boolean getter is "is" followed by the field name, which gives isIsatte.
     */
    public boolean isIsatte() {
        return isatte;
    }

    public void setIsatte(boolean isatte) {
        this.isatte = isatte;
    }

    public int getAttCount() {
        return attCount;
    }

    /**
     * Stores the count as given; nothing keeps it non-negative or in step with isatte.
     */
    public void setAttCount(int attCount) {
        this.attCount = attCount;
    }

    public int getViplevel() {
        return viplevel;
    }

    public void setViplevel(int viplevel) {
        this.viplevel = viplevel;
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

    /**
     * Returns the stored list itself, so changes the caller makes to it also change this object.
     */
    public List<FlvBean> getFlv() {
        return flv;
    }

    /**
     * Keeps the caller's list reference as given, so later changes to that list are seen here.
     */
    public void setFlv(List<FlvBean> flv) {
        this.flv = flv;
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

    public String getAnchorName() {
        return anchorName;
    }

    public void setAnchorName(String anchorName) {
        this.anchorName = anchorName;
    }

    public int getContactswtich() {
        return contactswtich;
    }

    public void setContactswtich(int contactswtich) {
        this.contactswtich = contactswtich;
    }

    public int getShowprice() {
        return showprice;
    }

    public void setShowprice(int showprice) {
        this.showprice = showprice;
    }

    public int getOrder_status() {
        return order_status;
    }

    public void setOrder_status(int order_status) {
        this.order_status = order_status;
    }

    public int getIsProp() {
        return isProp;
    }

    public void setIsProp(int isProp) {
        this.isProp = isProp;
    }

    public int getSelected() {
        return selected;
    }

    /**
     * Any int is stored and round-trips through the parcel unchanged.
     */
    public void setSelected(int selected) {
        this.selected = selected;
    }

    /**
     * Room data nested in the anchor, parceled as roomId, gameId, roomtype, value; its Parcel
     * constructor reads those four values in the same order.
     */
    public static class RoomBean implements Parcelable {
        private int roomId;
        private int gameId;
        private int roomtype;
        private String value;

        /**
         * Leaves the three ids at 0 and value null.
         */
        public RoomBean() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.roomId);
            dest.writeInt(this.gameId);
            dest.writeInt(this.roomtype);
            dest.writeString(this.value);
        }

        /**
         * Reads three ints then one string, matching the order of writeToParcel above.
         */
        public RoomBean(Parcel in) {
            this.roomId = in.readInt();
            this.gameId = in.readInt();
            this.roomtype = in.readInt();
            this.value = in.readString();
        }

        /**
         * Used by readParcelable in the outer class to rebuild the room.
         */
        public static final Creator<RoomBean> CREATOR = new Creator<RoomBean>() {
            @Override
            public RoomBean createFromParcel(Parcel source) {
                return new RoomBean(source);
            }

            @Override
            public RoomBean[] newArray(int size) {
                return new RoomBean[size];
            }
        };

        public int getGameId() {
            return gameId;
        }

        public void setGameId(int gameId) {
            this.gameId = gameId;
        }

        public int getRoomId() {
            return roomId;
        }

        public void setRoomId(int roomId) {
            this.roomId = roomId;
        }

        public int getRoomtype() {
            return roomtype;
        }

        public void setRoomtype(int roomtype) {
            this.roomtype = roomtype;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }

    /**
     * Not Parcelable, unlike the other two classes in this file; each entry pairs a priority
     * number with a URL string.
     */
    public static class FlvBean {
        private int Priority;
        private String Url;

        public int getPriority() {
            return Priority;
        }

        public void setPriority(int priority) {
            // No "this." is needed because Java names are case-sensitive, so the field Priority
            // and the parameter priority are different names.
            Priority = priority;
        }

        public String getUrl() {
            return Url;
        }

        public void setUrl(String url) {
            Url = url;
        }
    }
}
