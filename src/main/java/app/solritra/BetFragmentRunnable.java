/*
 * Runnable with no extra state that calls BetFragment.runPostedTask on the fragment captured at
 * construction each time it runs.
 */
package app.solritra;

import com.milavia.ninelive.games.ui.BetFragment;

/**
 * Lambda adapter for BetFragment.runPostedTask()
 */
public final class BetFragmentRunnable implements Runnable {
    public final BetFragment betFragment;

    public BetFragmentRunnable(BetFragment betFragment) {
        this.betFragment = betFragment;
    }

    @Override
    public final void run() {
        BetFragment.runPostedTask(betFragment);
    }
}
