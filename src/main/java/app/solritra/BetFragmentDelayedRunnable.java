/*
 * Runnable that calls BetFragment.runDelayedTask with the fragment and int index captured at
 * construction, so both values are fixed when it is created, not when it runs.
 */
package app.solritra;

import com.milavia.ninelive.games.ui.BetFragment;

/**
 * Lambda adapter for BetFragment.runDelayedTask(int)
 */
public final class BetFragmentDelayedRunnable implements Runnable {
    public final BetFragment betFragment;
    public final int index;

    public BetFragmentDelayedRunnable(BetFragment betFragment, int index) {
        this.betFragment = betFragment;
        this.index = index;
    }

    @Override
    public final void run() {
        BetFragment.runDelayedTask(betFragment, index);
    }
}
