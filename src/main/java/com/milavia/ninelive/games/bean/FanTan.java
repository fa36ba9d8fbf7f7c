package com.milavia.ninelive.games.bean;

import java.io.Serializable;

/**
 * One option of a FanTan or Mark Six board, filled by Gson: its bet code (betType), label and
 * odds, plus the player's selection. Serializable as part of FanTanBean.
 */
public class FanTan implements Serializable {

    private String betType;
    private String betTypeName;
    private String odds;
    private boolean selected;

    public String getBetType() {
        return betType;
    }

    public String getBetTypeName() {
        return betTypeName;
    }

    public String getOdds() {
        return odds;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
