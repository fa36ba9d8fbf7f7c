package com.milavia.ninelive.games.bean;

import java.util.List;

/**
 * Data of api/gameSetting for a baccarat room, filled by Gson; only the first limit is used.
 */
public class BJLLimitBean {

    private List<BJLLimit> limit;

    public List<BJLLimit> getLimit() {
        return limit;
    }
}
