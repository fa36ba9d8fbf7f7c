package app.betting;

import android.content.Context;

import com.milavia.ninelive.games.bean.BetLotteryBean;
import com.milavia.ninelive.games.bean.BetLotteryList;
import com.milavia.ninelive.games.bean.Chips;

import java.util.ArrayList;
import java.util.List;

import callback.ResultCallback;
import game.bet.GameBetApi;

/**
 * Sends a lottery bet that BetService hands over to the game service, the way the live room sends
 * its bets (GameBetApi.placeLotteryBet); the service's answer goes to the callback.
 */
public class GameBetCallback implements BetCallback {
    private final Context context;

    public GameBetCallback(Context context) {
        this.context = context;
    }

    @Override
    public void submitBet(String gameId, String gameType, List<BetLotteryBean> betList, String roomId, String chatRoomId, ResultCallback callback, String remark) {
        List<BetLotteryList> items = new ArrayList<>();
        for (BetLotteryBean bean : betList) {
            List<BetLotteryList.Chips> chips = new ArrayList<>();
            for (Chips chip : bean.getChips()) {
                BetLotteryList.Chips item = new BetLotteryList.Chips();
                item.setChipsType(chip.getChipsType());
                item.setBetPoint(Integer.parseInt(chip.getBetPoint()));
                chips.add(item);
            }
            BetLotteryList item = new BetLotteryList();
            item.setBetType(bean.getBetType());
            item.setChips(chips);
            items.add(item);
        }
        new GameBetApi(null).placeLotteryBet(context, 0, chatRoomId, gameId, gameType, roomId, remark, items, callback, (success, code) -> { });
    }
}
