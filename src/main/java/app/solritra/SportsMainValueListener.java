/*
 * Stateless INSTANCE that casts the ResultCallback payload to Double and passes it to the static
 * SportsMainFragment.invokeIgnoreBalance; null passes the cast.
 */
package app.solritra;

import com.milavia.ninelive.games.ui.SportsMainFragment;

import callback.ResultCallback;

public final class SportsMainValueListener implements ResultCallback {
    public static final SportsMainValueListener INSTANCE = new SportsMainValueListener();

    @Override
    public final void onResult(boolean success, Object data) {
        SportsMainFragment.invokeIgnoreBalance(success, (Double) data);
    }
}
