/*
 * Holds one post with its author details, text, image links and counters; only follow, isLike and
 * likes have setters, the three values that can change on a post after it is received.
 */
package com.milavia.ninelive.beans;

import java.util.List;

/**
 * A square post: author, text, images, counters and the viewer's like and follow states
 * (1 = on).
 */
public class Dynamic {

	private String id;
	/**
	 * The author id is an int, the same type as FocusEvent's aid, while the post's own id is a
	 * String.
	 */
	private int aid;
	private String nickname;
	private String headUrl;
	private int sex;
	private String address;
	private String detail;
	private String issuedate;
	private List<String> img;
	private int viewingcount;
	private int likes;
	private int totalReviews;
	private int live;
	private int follow;
	private int isLike;

	public String getId() {
		return id;
	}

	public int getAid() {
		return aid;
	}

	public String getNickname() {
		return nickname;
	}

	public String getHeadUrl() {
		return headUrl;
	}

	public int getSex() {
		return sex;
	}

	public String getAddress() {
		return address;
	}

	public String getDetail() {
		return detail;
	}

	public String getIssuedate() {
		return issuedate;
	}

	public List<String> getImg() {
		return img;
	}

	public int getViewingcount() {
		return viewingcount;
	}

	public int getLikes() {
		return likes;
	}

	public int getTotalReviews() {
		return totalReviews;
	}

	public int getLive() {
		return live;
	}

	public int getFollow() {
		return follow;
	}

	public int getIsLike() {
		return isLike;
	}

	public void setFollow(int follow) {
		this.follow = follow;
	}

	public void setIsLike(int isLike) {
		this.isLike = isLike;
	}

	/**
	 * likes is set as a whole count, not stepped, so the new total is worked out first: a post at
	 * 12 likes that gets one more is setLikes(13).
	 */
	public void setLikes(int likes) {
		this.likes = likes;
	}
}
