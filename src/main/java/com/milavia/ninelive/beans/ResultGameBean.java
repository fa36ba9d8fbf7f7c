/*
 * Wraps the game lab category list in one result field, which is returned as stored and is null
 * until set.
 */
package com.milavia.ninelive.beans;

import java.util.List;

/**
 * The game lab categories.
 */
public class ResultGameBean {

	private List<GameBean> result;

	public List<GameBean> getResult() {
		return result;
	}

	public void setResult(List<GameBean> result) {
		this.result = result;
	}
}
