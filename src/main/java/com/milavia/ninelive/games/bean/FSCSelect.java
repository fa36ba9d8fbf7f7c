package com.milavia.ninelive.games.bean;

/**
 * One option of a dice board (fish-prawn-crab, quick three, SeDie): its key, its odds text as
 * value, and whether the player picked it.
 */
public class FSCSelect {

    private String key;
    private String value;
    private boolean selected;

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
