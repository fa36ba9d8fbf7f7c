package com.milavia.ninelive.games.bean;

/**
 * One tab of the lottery bet types: its type code and whether it is highlighted.
 */
public class ResultBean {

    private int code;
    private boolean select;

    public int getCode() {
        return code;
    }

    public boolean isSelect() {
        return select;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
