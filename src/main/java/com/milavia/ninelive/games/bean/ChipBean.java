package com.milavia.ninelive.games.bean;

/**
 * One chip of the chip picker: its amount as shown (a number, or the "customize" label) and
 * whether it is the chosen one.
 */
public class ChipBean {

    private String amount;
    private boolean selected;

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
