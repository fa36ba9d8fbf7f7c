package com.milavia.ninelive.beans;

import java.io.Serializable;
import java.util.List;

/**
 * The matches of a sport.
 */
public class MatchMobileResult implements Serializable {

	private List<MatchBean> data;

	public List<MatchBean> getData() {
		return data;
	}
}
