package com.milavia.ninelive.games.bean;

/**
 * Baccarat cards of a round, filled by Gson. Each side is "c-c-c|points", a card "0" meaning no
 * third card.
 */
public class BJLParams {

    private String player;
    private String banker;

    public String getPlayer() {
        return player;
    }

    public String getBanker() {
        return banker;
    }
}
