package com.milavia.ninelive.games.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Bet board of FanTan (api/getLotteryFanTan, six areas) and Mark Six (api/getMarkSix, the first
 * four areas), filled by Gson. Serializable because the board pages receive it in their
 * arguments.
 */
public class FanTanBean implements Serializable {

    private List<Integer> quickAmount;
    private List<FanTan> oneArea;
    private List<FanTan> twoArea;
    private List<FanTan> threeArea;
    private List<FanTan> fourArea;
    private List<FanTan> fiveArea;
    private List<FanTan> sixArea;

    public List<Integer> getQuickAmount() {
        return quickAmount;
    }

    public List<FanTan> getOneArea() {
        return oneArea;
    }

    public List<FanTan> getTwoArea() {
        return twoArea;
    }

    public List<FanTan> getThreeArea() {
        return threeArea;
    }

    public List<FanTan> getFourArea() {
        return fourArea;
    }

    public List<FanTan> getFiveArea() {
        return fiveArea;
    }

    public List<FanTan> getSixArea() {
        return sixArea;
    }
}
