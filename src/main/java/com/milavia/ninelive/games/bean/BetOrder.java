package com.milavia.ninelive.games.bean;

import java.util.List;

/**
 * One page of the player's lottery bet orders (api/betListNewLog), filled by Gson.
 */
public class BetOrder {

    private List<Records> records;

    public List<Records> getRecords() {
        return records;
    }
}
