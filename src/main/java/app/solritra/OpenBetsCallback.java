/*
 * Adapts ResultCallback to OpenBetsFragment's static onBetsLoaded, passing the captured fragment
 * with the success flag and data unchanged.
 */
package app.solritra;

import callback.ResultCallback;

import com.milavia.ninelive.games.ui.OpenBetsFragment;

public final class OpenBetsCallback implements ResultCallback {
    public final OpenBetsFragment fragment;

    public OpenBetsCallback(OpenBetsFragment openBetsFragment) {
        this.fragment = openBetsFragment;
    }

    @Override
    public final void onResult(boolean success, Object data) {
        OpenBetsFragment.onBetsLoaded(this.fragment, success, data);
    }
}
