package com.milavia.ninelive.beans;

/**
 * EventBus event: the follow state of an author changed, so every square tab updates it.
 */
public class FocusEvent {

	private int aid;
	private boolean focus;

	public FocusEvent(int aid, boolean focus) {
		this.aid = aid;
		this.focus = focus;
	}

	public int getAid() {
		return aid;
	}

	public boolean isFocus() {
		return focus;
	}
}
