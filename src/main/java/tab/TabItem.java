package tab;

/**
 * One tab of the main screen's bottom bar: its title and the icons it shows when normal and when
 * selected.
 */
public class TabItem {
    private final String title;
    private final int normalIcon;
    private final int selectIcon;

    public TabItem(String title, int normalIcon, int selectIcon) {
        this.title = title;
        this.normalIcon = normalIcon;
        this.selectIcon = selectIcon;
    }

    public String getTitle() {
        return title;
    }

    public int getNormalIcon() {
        return normalIcon;
    }

    public int getSelectIcon() {
        return selectIcon;
    }
}
