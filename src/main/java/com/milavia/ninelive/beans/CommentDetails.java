/*
 * Holds one reply under a comment, naming both the replier and the nick being replied to, and
 * implements Parcelable. The Parcel constructor reads the nine fields in the order writeToParcel
 * writes them. CREATOR lets Parcel build single instances or typed arrays, as used for
 * CommentBean's reply list type.
 */
package com.milavia.ninelive.beans;

import android.os.Parcel;
import android.os.Parcelable;

public class CommentDetails implements Parcelable {
    private String id;
    private String nick;
    private String replyNick;
    private String headUrl;
    private int author;
    private String content;
    private int like;
    private int state;
    private String time;

    /**
     * The order here mixes strings and ints, for example headUrl, then author, then content.
     * Swapping any two reads makes a read take the wrong kind of value and garbles every field
     * after it.
     */
    public CommentDetails(Parcel in) {
        id = in.readString();
        nick = in.readString();
        replyNick = in.readString();
        headUrl = in.readString();
        author = in.readInt();
        content = in.readString();
        like = in.readInt();
        state = in.readInt();
        time = in.readString();
    }

    /**
     * Called by Parcel when unmarshalling. newArray returns an array of the requested size filled
     * with nulls.
     */
    public static final Creator<CommentDetails> CREATOR = new Creator<CommentDetails>() {
        @Override
        public CommentDetails createFromParcel(Parcel in) {
            return new CommentDetails(in);
        }

        @Override
        public CommentDetails[] newArray(int size) {
            return new CommentDetails[size];
        }
    };

    public int getAuthor() {
        return this.author;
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

    public String getReplyNick() {
        return this.replyNick;
    }

    public int getState() {
        return this.state;
    }

    public String getTime() {
        return this.time;
    }

    public void setAuthor(int author) {
        this.author = author;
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

    public void setReplyNick(String replyNick) {
        this.replyNick = replyNick;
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

    /**
     * Must mirror the constructor: a field added here needs a matching read at the same position
     * there. Strings may be null and come back as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(nick);
        dest.writeString(replyNick);
        dest.writeString(headUrl);
        dest.writeInt(author);
        dest.writeString(content);
        dest.writeInt(like);
        dest.writeInt(state);
        dest.writeString(time);
    }
}
