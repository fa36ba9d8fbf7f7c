/*
 * A plain mutable data holder with six string fields, two int fields, a double and a nested list
 * of CodeLabel lists. Every field is public and also has a getter and setter pair, so callers may
 * read or write it either way and see the same value.
 */
package app.model;

import java.util.List;

import film.search.data.CodeLabel;

public class LiveInfo {
    public String code;
    public String     extra;
    public String     memo;
    public String     title;
    public String     name;
    public String     note;
    public int        count;
    public int        index;
    public double     rate;
    /**
     * Read and written only through getGrid and setGrid, whose names differ from this field's
     * name.
     */
    public List<List<CodeLabel>> grid_label;

    /**
     * Leaves the strings and the grid null and the numbers zero until a setter runs or a field is
     * assigned.
     */
    public LiveInfo() {
    }

    public List<List<CodeLabel>> getGrid() {
        return grid_label;
    }

    public double getRate() {
        return rate;
    }

    public String getCode() {
        return code;
    }

    public String getExtra() {
        return extra;
    }

    public String getMemo() {
        return memo;
    }

    public String getTitle() {
        return title;
    }

    public String getName() {
        return name;
    }

    public String getNote() {
        return note;
    }

    public int getCount() {
        return count;
    }

    public int getIndex() {
        return index;
    }

    /**
     * Stores the caller's list reference without copying, so later changes to that list show
     * through getGrid.
     */
    public void setGrid(List<List<CodeLabel>> grid_label) {
        this.grid_label = grid_label;
    }

    public void setRate(double rate) {
        this.rate = rate;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}
