/*
 * Gifts pass through sendGift and go either to a shown Row or to the waiting queue. Each shown Row
 * has its own hide runnable on a main-thread Handler. When that runnable fires, hide() frees a
 * slot and promotes the oldest waiting Row. attach() must come before the first gift, since show()
 * and hide() use the container and maxRows. release() cancels every pending hide and clears both
 * collections.
 */
package com.milavia.ninelive.live.gift;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dc6.a444.R;
import com.milavia.ninelive.live.bean.GiftModel;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

import giftanim.GiftAnimationListener;

/**
 * The gift banners of a live room: one row per gift in the attached container, at most maxRows
 * at a time, each shown for SHOW_MS. The same gift from the same sender while its row is shown
 * adds to that row's count (a combo) and restarts its time; gifts beyond maxRows wait their turn.
 */
public class GiftManager {
    static final long SHOW_MS = 3000;

    private final Context context;
    /**
     * Bound to the main looper, so the hides that remove views run on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<Row> rows = new ArrayList<>();
    /**
     * FIFO order: add() puts rows at the tail and poll() takes the head.
     */
    private final Deque<Row> waiting = new ArrayDeque<>();
    private LinearLayout container;
    private int maxRows;
    private GiftAnimationListener listener = new GiftAnimationListener();

    public GiftManager(Context context) {
        this.context = context;
    }

    /**
     * With maxRows 0, every gift waits and nothing is ever shown.
     */
    public GiftManager attach(LinearLayout container, int maxRows) {
        this.container = container;
        this.maxRows = maxRows;
        return this;
    }

    public void setAnimationListener(GiftAnimationListener listener) {
        this.listener = listener;
    }

    /** Shows the gift; onShown runs when its banner first appears (not for a combo). */
    public void sendGift(GiftModel gift, Runnable onShown) {
        // Only rows on screen are checked. A repeat of a gift that is still waiting gets a row of
        // its own.
        for (Row row : rows) {
            if (row.sameGift(gift)) {
                row.count += gift.getGiftCount();
                row.refresh();
                // The old hide is removed before a new one is posted, so the banner's time starts
                // again and it disappears only once.
                handler.removeCallbacks(row.hide);
                handler.postDelayed(row.hide, SHOW_MS);
                return;
            }
        }
        Row row = new Row(gift, onShown);
        if (rows.size() < maxRows) {
            show(row);
        } else {
            waiting.add(row);
        }
    }

    /**
     * Pending hides are dropped, so no callback touches the container afterwards. The onShown of
     * waiting rows never runs.
     */
    public void release() {
        handler.removeCallbacksAndMessages(null);
        waiting.clear();
        for (Row row : rows) {
            container.removeView(row.view);
        }
        rows.clear();
    }

    private void show(Row row) {
        row.view = new TextView(context);
        row.view.setTextColor(context.getResources().getColor(R.color.white));
        row.refresh();
        rows.add(row);
        container.addView(row.view);
        handler.postDelayed(row.hide, SHOW_MS);
        // The listener hears of the gift before the caller's onShown runs.
        listener.onGiftShown(row.gift);
        if (row.onShown != null) {
            row.onShown.run();
        }
    }

    private void hide(Row row) {
        rows.remove(row);
        container.removeView(row.view);
        listener.onGiftFinished(row.gift);
        // Each hide frees one slot, so at most one waiting row comes up.
        if (!waiting.isEmpty() && rows.size() < maxRows) {
            show(waiting.poll());
        }
    }

    private class Row {
        final GiftModel gift;
        final Runnable onShown;
        /**
         * One runnable per row, so removeCallbacks in sendGift finds the same instance that was
         * posted.
         */
        final Runnable hide = () -> hide(this);
        int count;
        TextView view;

        Row(GiftModel gift, Runnable onShown) {
            this.gift = gift;
            this.onShown = onShown;
            this.count = gift.getGiftCount();
        }

        boolean sameGift(GiftModel other) {
            // String.valueOf turns null into "null", so two null names or two null ids match each
            // other.
            return String.valueOf(gift.getSendUserName()).equals(String.valueOf(other.getSendUserName()))
                    && String.valueOf(gift.getGiftId()).equals(String.valueOf(other.getGiftId()));
        }

        void refresh() {
            view.setText(gift.getSendUserName() + " " + context.getString(R.string.send_other) + " "
                    + gift.getGiftName() + " x" + count);
        }
    }
}
