package livehelper;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * A room-wide notice banner (big gift, big win): show() puts the text in the banner and slides it
 * in from the right edge; it hides again after SHOW_MS. cancel() stops and hides it.
 */
public class NoticeAnimator {
    static final long SHOW_MS = 5000;

    private RelativeLayout layout;
    private TextView textView;
    private ObjectAnimator slideIn;
    private final Runnable hide = this::cancel;

    public NoticeAnimator init(Context context, RelativeLayout layout, TextView textView) {
        this.layout = layout;
        this.textView = textView;
        float width = context.getResources().getDisplayMetrics().widthPixels;
        slideIn = ObjectAnimator.ofFloat(layout, "translationX", width, 0f);
        slideIn.setDuration(600);
        return this;
    }

    public void show(String text) {
        layout.removeCallbacks(hide);
        textView.setText(text);
        layout.setVisibility(View.VISIBLE);
        slideIn.start();
        layout.postDelayed(hide, SHOW_MS);
    }

    public void cancel() {
        layout.removeCallbacks(hide);
        slideIn.cancel();
        layout.setTranslationX(0f);
        layout.setVisibility(View.GONE);
    }
}
