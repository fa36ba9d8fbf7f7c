/*
 * Forwards every animation frame to GameHistoryAdapter.ViewHolder.dispatchAnimationUpdate with the
 * captured holder. The animator calls it once per frame, so the handler runs many times during a
 * single animation.
 */
package ui.listener;

import android.animation.ValueAnimator;

import com.milavia.ninelive.games.adapter.GameHistoryAdapter;

public final class GameHistoryAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    public final GameHistoryAdapter.ViewHolder viewHolder;

    public GameHistoryAnimatorListener(GameHistoryAdapter.ViewHolder viewHolder) {
        this.viewHolder = viewHolder;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        GameHistoryAdapter.ViewHolder.dispatchAnimationUpdate(this.viewHolder, valueAnimator);
    }
}
