/*
 * Stateless banner click listener, shared through one instance, that forwards each click's data
 * and position to GameTwoFragment.logItemPosition without any fragment reference.
 */
package app.game.listeners;

import com.milavia.baselibrary.banner.listener.OnBannerListener;
import com.milavia.ninelive.game.GameTwoFragment;

public final class GameTwoStaticBannerListener implements OnBannerListener {
    public static final GameTwoStaticBannerListener instance = new GameTwoStaticBannerListener();
    @Override
    public final void OnBannerClick(Object data, int position) {
        GameTwoFragment.logItemPosition(data, position);
    }
}
