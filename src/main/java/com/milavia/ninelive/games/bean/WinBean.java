package com.milavia.ninelive.games.bean;

/**
 * One win notice of the bet log (BetData.winList), filled by Gson: its id and the chat text.
 */
public class WinBean {

    private String id;
    private String content;

    public String getId() {
        return id;
    }

    public String getContent() {
        return content;
    }
}
