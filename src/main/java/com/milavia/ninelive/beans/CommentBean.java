/*
 * Holds one comment with its author details, counters and a list of reply entries, and is
 * Parcelable. The Parcel constructor and writeToParcel handle ten scalar fields in the same order,
 * but neither touches commentDetails. A CommentBean rebuilt from a parcel therefore has a null
 * reply list even if the source had one. CommentListRes parcels CommentBean values through
 * CREATOR, so the same applies to each comment it carries.
 */
package com.milavia.ninelive.beans;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class CommentBean implements Parcelable {

    private String id;
    private boolean isOpen;
    private String headUrl;
    private int author;
    private int state;
    private int cldNum;
    private String time;
    private String nick;
    private int like;
    private String content;
    /**
     * Set only through setCommentDetails. It is neither written to nor read from the parcel, and
     * it starts as null.
     */
    private List<CommentDetails> commentDetails;

    /**
     * Reads fields in the same order as writeToParcel. Ids and text are strings while author,
     * state, cldNum and like are ints, and each read must keep the type written at that position.
     */
    public CommentBean(Parcel in) {
        id = in.readString();
        // isOpen is stored as a byte, 1 for true and 0 for false. Any nonzero byte reads back as
        // true.
        isOpen = in.readByte() != 0;
        headUrl = in.readString();
        author = in.readInt();
        state = in.readInt();
        cldNum = in.readInt();
        time = in.readString();
        nick = in.readString();
        like = in.readInt();
        content = in.readString();
    }

    public static final Creator<CommentBean> CREATOR = new Creator<CommentBean>() {
        @Override
        public CommentBean createFromParcel(Parcel in) {
            return new CommentBean(in);
        }

        @Override
        public CommentBean[] newArray(int size) {
            return new CommentBean[size];
        }
    };

    public int getAuthor() {
        return this.author;
    }

    public int getCldNum() {
        return this.cldNum;
    }

    public List<CommentDetails> getCommentDetails() {
        return this.commentDetails;
    }

    public String getContent() {
        return this.content;
    }

    public String getHeadUrl() {
        return this.headUrl;
    }

    public String getId() {
        return this.id;
    }

    public int getLike() {
        return this.like;
    }

    public String getNick() {
        return this.nick;
    }

    public int getState() {
        return this.state;
    }

    public String getTime() {
        return this.time;
    }

    public boolean isOpen() {
        return this.isOpen;
    }

    public void setAuthor(int author) {
        this.author = author;
    }

    public void setCldNum(int cldNum) {
        this.cldNum = cldNum;
    }

    public void setCommentDetails(List<CommentDetails> commentDetails) {
        this.commentDetails = commentDetails;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLike(int like) {
        this.like = like;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public void setOpen(boolean isOpen) {
        this.isOpen = isOpen;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setTime(String time) {
        this.time = time;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeByte((byte) (isOpen ? 1 : 0));
        dest.writeString(headUrl);
        dest.writeInt(author);
        dest.writeInt(state);
        dest.writeInt(cldNum);
        dest.writeString(time);
        dest.writeString(nick);
        dest.writeInt(like);
        dest.writeString(content);
    }
}
