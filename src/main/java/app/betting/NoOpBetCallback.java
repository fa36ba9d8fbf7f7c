/*
 * BetCallback whose submitBet does nothing at all, so no bet is sent and the supplied
 * ResultCallback is never called.
 */
package app.betting;

import com.milavia.ninelive.games.bean.BetLotteryBean;

import java.util.List;

import callback.ResultCallback;

public class NoOpBetCallback implements BetCallback {
    @Override
    public void submitBet(String matchId, String playOddId, List<BetLotteryBean> betList, String amount, String odd, ResultCallback callback, String remark) {

    }
}
