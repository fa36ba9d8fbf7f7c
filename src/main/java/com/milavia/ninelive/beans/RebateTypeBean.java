package com.milavia.ninelive.beans;

/**
 * A rebate tab: the label shown, the type code sent when loading its ratios, and whether it
 * is the selected tab.
 */
public class RebateTypeBean {

	private String content;
	private String type;
	private boolean select;

	public RebateTypeBean(String content, String type) {
		this(content, type, false);
	}

	public RebateTypeBean(String content, String type, boolean select) {
		this.content = content;
		this.type = type;
		this.select = select;
	}

	public String getContent() {
		return content;
	}

	public String getType() {
		return type;
	}

	public boolean isSelect() {
		return select;
	}

	public void setSelect(boolean select) {
		this.select = select;
	}
}
