package app.ui.listeners;

import com.milavia.ninelive.home.makeMoney.RebateRatioActivity;

/**
 * Posted after the ratio rows change: marks the user's level row with the floating label.
 */
public final class RebateRatioRunnable implements Runnable {
    public final RebateRatioActivity activity;

    public RebateRatioRunnable(RebateRatioActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        RebateRatioActivity.callShowFloatingLabel(activity);
    }
}
