package com.milavia.ninelive.games.bean;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * Bet board of the dice games (api/getLotteryThree, api/getLotterySeDie), filled by Gson. Each
 * area is a list of {option key: odds} maps. Serializable because the board page receives it in
 * its arguments.
 */
public class FSCBean implements Serializable {

    private List<Integer> quickAmount;
    private List<Map<String, String>> oneArea;
    private List<Map<String, String>> twoArea;
    private List<Map<String, String>> threeArea;

    public List<Integer> getQuickAmount() {
        return quickAmount;
    }

    public List<Map<String, String>> getOneArea() {
        return oneArea;
    }

    public List<Map<String, String>> getTwoArea() {
        return twoArea;
    }

    public List<Map<String, String>> getThreeArea() {
        return threeArea;
    }
}
