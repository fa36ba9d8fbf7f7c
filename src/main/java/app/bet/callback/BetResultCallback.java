/*
 * Adapts a ResultCallback to BetService: each result, with its success flag and its message or
 * data, goes to BetService.showBetResult along with the held service.
 */
package app.bet.callback;

import com.milavia.ninelive.games.server.BetService;

import callback.ResultCallback;

/**
 * 投注结果回调
 */
public final class BetResultCallback implements ResultCallback {
    public final BetService betService;

    public BetResultCallback(BetService betService) {
        this.betService = betService;
    }

    @Override
    public final void onResult(boolean isSucceed, Object msgOrData) {
        BetService.showBetResult(betService, isSucceed, msgOrData);
    }
}
