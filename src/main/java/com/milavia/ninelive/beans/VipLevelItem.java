/*
 * One row of a VIP level list, holding an icon, a title, money text, an optional LevelBonus and
 * two level indexes. Comparing those indexes marks whether the row is the player's own level.
 */
package com.milavia.ninelive.beans;

public class VipLevelItem {
    private int icon;
    private String title;
    private String money;
    private int mineLevelIndex;   //玩家的vip等级索引
    private int levelIndex;    //当前vip等级索引
    private LevelBonus bonus;
    private boolean select;

    /**
     * bonus is not set here and stays null until setBonus is called, so getBonus callers must
     * handle null.
     */
    public VipLevelItem(int icon, String title, String money, int mineLevelIndex, int levelIndex) {

        this.icon = icon;
        this.title = title;
        this.money = money;
        this.mineLevelIndex = mineLevelIndex;
        this.levelIndex = levelIndex;
    }

    public LevelBonus getBonus() {
        return bonus;
    }

    public int getIcon() {
        return icon;
    }

    public int getLevelIndex() {
        return levelIndex;
    }

    public int getMineLevelIndex() {
        return mineLevelIndex;
    }

    public String getMoney() {
        return money;
    }

    public String getTitle() {
        return title;
    }

    public boolean isSelect() {
        // Derived rather than stored: true only when the player's index equals this row's index.
        // For example, mineLevelIndex 2 with levelIndex 2 gives true, while 2 with 3 gives false.
        // The select field written by setSelect does not affect this result.
        return mineLevelIndex == levelIndex;
    }

    public void setBonus(LevelBonus bonus) {
        this.bonus = bonus;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public void setLevelIndex(int levelIndex) {
        this.levelIndex = levelIndex;
    }

    public void setMineLevelIndex(int mineLevelIndex) {
        this.mineLevelIndex = mineLevelIndex;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
