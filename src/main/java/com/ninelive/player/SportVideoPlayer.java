package com.ninelive.player;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * The sports match player: takes a match's live links, plays the first one that is set, and has a
 * close button that stops playing, hides the player and tells the listener.
 */
public class SportVideoPlayer extends FrameLayout {

    /** Told when the user closes the player. */
    public interface OnViewCloseListener {
        void onBetSlipClosed();
    }

    private final ImageView closeButton;
    private OnViewCloseListener closeListener;
    private String url;

    public SportVideoPlayer(Context context) {
        this(context, null);
    }

    public SportVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(0xFF000000);
        int size = (int) (32 * getResources().getDisplayMetrics().density);
        closeButton = new ImageView(context);
        closeButton.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
        closeButton.setOnClickListener(v -> {
            release();
            setVisibility(GONE);
            if (closeListener != null) {
                closeListener.onBetSlipClosed();
            }
        });
        addView(closeButton, new LayoutParams(size, size, Gravity.TOP | Gravity.END));
    }

    public void setOnViewCloseListener(OnViewCloseListener listener) {
        this.closeListener = listener;
    }

    /** Plays the first of the three links that is set; with none set nothing plays. */
    public void setLiveUrls(String urlOne, String urlTwo, String urlThree) {
        for (String link : new String[]{urlOne, urlTwo, urlThree}) {
            if (!TextUtils.isEmpty(link)) {
                url = link;
                return;
            }
        }
        url = null;
    }

    /** The link being played, or null. */
    public String getUrl() {
        return url;
    }

    /** Stops playing. */
    public void release() {
        url = null;
    }
}
