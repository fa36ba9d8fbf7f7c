/*
 * Banner click listener bound to one GameTwoFragment; each click's data and position go, with that
 * fragment, to the static GameTwoFragment.handleItemClick.
 */
package app.game.listeners;

import com.milavia.baselibrary.banner.listener.OnBannerListener;
import com.milavia.ninelive.game.GameTwoFragment;

public final class GameTwoBannerListener implements OnBannerListener {
    public final GameTwoFragment gameFragment;
    public GameTwoBannerListener(GameTwoFragment fragment) {
        this.gameFragment = fragment;
    }
    @Override
    public final void OnBannerClick(Object data, int position) {
        GameTwoFragment.handleItemClick(gameFragment, data, position);
    }
}
