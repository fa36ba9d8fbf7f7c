/*
 * Mutable holder for an item's name, title, label and count; the fields are public, so callers can
 * change them without going through the setters.
 */
package model;

public class ItemInfo {
    public String name;
    public int count;
    public String title;
    public String label;

    public int getCount() {
        return count;
    }

    public void touch(int types) {
    }

    public String getLabel() {
        return label;
    }

    public String getName() {
        return name;
    }

    public String getTitle() {
        return title;
    }

    public void setCount(int name) {
        this.count = name;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
