/*
 * Holds one OddBean per betting slot of a match, each with its own getter and setter. Fields pair
 * up by market: two-way markets have an h/a, o/u or o/e pair, while the 1x2 market and its 1st
 * variant each add d for a draw. Slots whose key is missing from the data stay null, so a match
 * may carry only some markets.
 */
package com.milavia.ninelive.beans;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The odds of a match by market slot (market, then outcome: h/a/d home/away/draw, o/u over/under,
 * o/e odd/even). The 1x2 keys start with a digit, so their fields carry the key by annotation.
 */
public class OddsMap implements Serializable {

	/**
	 * The ah pair and its 1st variant hold home and away sides; the handicap values sit inside
	 * each OddBean, not here.
	 */
	private OddBean ah_h;
	private OddBean ah_a;
	private OddBean ah1st_h;
	private OddBean ah1st_a;
	private OddBean ou_o;
	private OddBean ou_u;
	private OddBean ou1st_o;
	private OddBean ou1st_u;
	/**
	 * Gson takes the JSON key from SerializedName, so key 1x2_h fills _$1x2_h; renaming the field
	 * keeps the mapping, but changing the annotation string leaves the field null.
	 */
	@SerializedName("1x2_h")
	private OddBean _$1x2_h;
	@SerializedName("1x2_a")
	private OddBean _$1x2_a;
	@SerializedName("1x2_d")
	private OddBean _$1x2_d;
	/**
	 * The 1x21st keys follow the same pattern for the 1st variant, with h, a and d.
	 */
	@SerializedName("1x21st_h")
	private OddBean _$1x21st_h;
	@SerializedName("1x21st_a")
	private OddBean _$1x21st_a;
	@SerializedName("1x21st_d")
	private OddBean _$1x21st_d;
	/**
	 * The sh, gh and ph markets have only h and a, with no draw slot.
	 */
	private OddBean sh_h;
	private OddBean sh_a;
	private OddBean gh_h;
	private OddBean gh_a;
	/**
	 * Here o stands for odd, unlike the ou pairs where o means over, so the letter alone does not
	 * name the outcome.
	 */
	private OddBean oe_o;
	private OddBean oe_e;
	private OddBean ph_h;
	private OddBean ph_a;
	/**
	 * tgou and tpou are over/under pairs like ou, keyed o and u.
	 */
	private OddBean tgou_o;
	private OddBean tgou_u;
	private OddBean tpou_o;
	private OddBean tpou_u;

	public OddBean getAh_h() {
		return ah_h;
	}

	public OddBean getAh_a() {
		return ah_a;
	}

	public OddBean getAh1st_h() {
		return ah1st_h;
	}

	public OddBean getAh1st_a() {
		return ah1st_a;
	}

	public OddBean getOu_o() {
		return ou_o;
	}

	public OddBean getOu_u() {
		return ou_u;
	}

	public OddBean getOu1st_o() {
		return ou1st_o;
	}

	public OddBean getOu1st_u() {
		return ou1st_u;
	}

	/**
	 * Getters and setters of the 1x2 slots keep the _$ prefix of their field names, so callers use
	 * get_$1x2_h and the like.
	 */
	public OddBean get_$1x2_h() {
		return _$1x2_h;
	}

	public OddBean get_$1x2_a() {
		return _$1x2_a;
	}

	public OddBean get_$1x2_d() {
		return _$1x2_d;
	}

	public OddBean get_$1x21st_h() {
		return _$1x21st_h;
	}

	public OddBean get_$1x21st_a() {
		return _$1x21st_a;
	}

	public OddBean get_$1x21st_d() {
		return _$1x21st_d;
	}

	public OddBean getSh_h() {
		return sh_h;
	}

	public OddBean getSh_a() {
		return sh_a;
	}

	public OddBean getGh_h() {
		return gh_h;
	}

	public OddBean getGh_a() {
		return gh_a;
	}

	public OddBean getOe_o() {
		return oe_o;
	}

	public OddBean getOe_e() {
		return oe_e;
	}

	public OddBean getPh_h() {
		return ph_h;
	}

	public OddBean getPh_a() {
		return ph_a;
	}

	public OddBean getTgou_o() {
		return tgou_o;
	}

	public OddBean getTgou_u() {
		return tgou_u;
	}

	public OddBean getTpou_o() {
		return tpou_o;
	}

	public OddBean getTpou_u() {
		return tpou_u;
	}

	/**
	 * Each setter replaces a slot's OddBean whole; passing null empties the slot, the same as if
	 * its key had been missing from the data.
	 */
	public void setAh_h(OddBean ah_h) {
		this.ah_h = ah_h;
	}

	public void setAh_a(OddBean ah_a) {
		this.ah_a = ah_a;
	}

	public void setAh1st_h(OddBean ah1st_h) {
		this.ah1st_h = ah1st_h;
	}

	public void setAh1st_a(OddBean ah1st_a) {
		this.ah1st_a = ah1st_a;
	}

	public void setOu_o(OddBean ou_o) {
		this.ou_o = ou_o;
	}

	public void setOu_u(OddBean ou_u) {
		this.ou_u = ou_u;
	}

	public void setOu1st_o(OddBean ou1st_o) {
		this.ou1st_o = ou1st_o;
	}

	public void setOu1st_u(OddBean ou1st_u) {
		this.ou1st_u = ou1st_u;
	}

	public void set_$1x2_h(OddBean _$1x2_h) {
		this._$1x2_h = _$1x2_h;
	}

	public void set_$1x2_a(OddBean _$1x2_a) {
		this._$1x2_a = _$1x2_a;
	}

	public void set_$1x2_d(OddBean _$1x2_d) {
		this._$1x2_d = _$1x2_d;
	}

	public void set_$1x21st_h(OddBean _$1x21st_h) {
		this._$1x21st_h = _$1x21st_h;
	}

	public void set_$1x21st_a(OddBean _$1x21st_a) {
		this._$1x21st_a = _$1x21st_a;
	}

	public void set_$1x21st_d(OddBean _$1x21st_d) {
		this._$1x21st_d = _$1x21st_d;
	}

	public void setSh_h(OddBean sh_h) {
		this.sh_h = sh_h;
	}

	public void setSh_a(OddBean sh_a) {
		this.sh_a = sh_a;
	}

	public void setGh_h(OddBean gh_h) {
		this.gh_h = gh_h;
	}

	public void setGh_a(OddBean gh_a) {
		this.gh_a = gh_a;
	}

	public void setOe_o(OddBean oe_o) {
		this.oe_o = oe_o;
	}

	public void setOe_e(OddBean oe_e) {
		this.oe_e = oe_e;
	}

	public void setPh_h(OddBean ph_h) {
		this.ph_h = ph_h;
	}

	public void setPh_a(OddBean ph_a) {
		this.ph_a = ph_a;
	}

	public void setTgou_o(OddBean tgou_o) {
		this.tgou_o = tgou_o;
	}

	public void setTgou_u(OddBean tgou_u) {
		this.tgou_u = tgou_u;
	}

	public void setTpou_o(OddBean tpou_o) {
		this.tpou_o = tpou_o;
	}

	public void setTpou_u(OddBean tpou_u) {
		this.tpou_u = tpou_u;
	}
}
