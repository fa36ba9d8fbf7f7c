package com.hyphenate.chat;

import java.util.List;

/**
 * Stand-in for Easemob's EMCursorResult (com.hyphenate.chat): one page of results and the cursor
 * for the next.
 */
public class EMCursorResult<T> {
    private final List<T> data;
    private final String cursor;

    EMCursorResult(List<T> data, String cursor) {
        this.data = data;
        this.cursor = cursor;
    }

    public List<T> getData() {
        return data;
    }
}
