/*
 * Carries one game's id, name, image and real links, type values, favourite and bonus pool flags,
 * payline count, popularity and time stamp. Every one of the fourteen fields has a setter, so an
 * instance starts empty and is filled field by field before its getters are read.
 */
package com.milavia.ninelive.beans;

/**
 * A slot game of the game list, built by GameJsonParser from the game JSON; collect is the
 * user's favourite mark.
 */
public class LorvoTraBean {

	private int id;
	private String name;
	private String image;
	private String real;
	/**
	 * type is an int while typeId and typeStr are strings; each is set on its own, so nothing here
	 * keeps the three in agreement.
	 */
	private int type;
	private String typeId;
	private String typeStr;
	/**
	 * The boolean getters are named getCollect and getIsBonuspool, not with an is prefix, so
	 * callers use those exact names.
	 */
	private boolean collect;
	private boolean isBonuspool;
	private boolean isUnpopular;
	private int payline;
	/**
	 * popularity and timeStamp are longs, so values past the int range of 2147483647 still fit.
	 */
	private long popularity;
	private long timeStamp;
	private String update;

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getImage() {
		return image;
	}

	public String getReal() {
		return real;
	}

	public String getTypeId() {
		return typeId;
	}

	public String getTypeStr() {
		return typeStr;
	}

	public boolean getCollect() {
		return collect;
	}

	public boolean getIsBonuspool() {
		return isBonuspool;
	}

	public int getPayline() {
		return payline;
	}

	public long getPopularity() {
		return popularity;
	}

	public long getTimeStamp() {
		return timeStamp;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public void setReal(String real) {
		this.real = real;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setTypeId(String typeId) {
		this.typeId = typeId;
	}

	public void setTypeStr(String typeStr) {
		this.typeStr = typeStr;
	}

	public void setCollect(boolean collect) {
		this.collect = collect;
	}

	public void setIsBonuspool(boolean isBonuspool) {
		this.isBonuspool = isBonuspool;
	}

	public void setIsUnpopular(boolean isUnpopular) {
		this.isUnpopular = isUnpopular;
	}

	public void setPayline(int payline) {
		this.payline = payline;
	}

	public void setPopularity(long popularity) {
		this.popularity = popularity;
	}

	public void setTimeStamp(long timeStamp) {
		this.timeStamp = timeStamp;
	}

	public void setUpdate(String update) {
		this.update = update;
	}
}
