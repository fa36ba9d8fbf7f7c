/*
 * Builds all its views once in the constructor: one TextView per code point from FIRST_EMOJI to
 * LAST_EMOJI, placed eight to a row in a GridLayout inside a ScrollView. The 80 emoji make 10 rows
 * that scroll within a 200 dp height. A tap on a cell passes its string to onEmoji, which tells
 * the listener if one is set and then dismisses, so the pop-up closes on a pick even with no
 * listener.
 */
package widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import display.DensityUtil;

/**
 * The chat input's emoji picker: a grid of the Unicode emoticons (U+1F600 to U+1F64F) in a pop-up;
 * a tap hands the emoji to the OnEmojiClickListener and closes the pop-up.
 */
public class EmojiPopup extends PopupWindow {
    /**
     * Both bounds are inclusive: 0x1F64F - 0x1F600 + 1 = 80 cells.
     */
    static final int FIRST_EMOJI = 0x1F600;
    static final int LAST_EMOJI = 0x1F64F;

    /** Hears which emoji was picked. */
    public interface OnEmojiClickListener {
        void onEmojiClick(String emoji);
    }

    private OnEmojiClickListener listener;

    public EmojiPopup(Context context) {
        super(context);
        GridLayout grid = new GridLayout(context);
        grid.setColumnCount(8);
        int pad = DensityUtil.dp2px(6);
        for (int codePoint = FIRST_EMOJI; codePoint <= LAST_EMOJI; codePoint++) {
            // These code points lie above U+FFFF, so toChars gives a surrogate pair and each emoji
            // string has length 2.
            String emoji = new String(Character.toChars(codePoint));
            TextView item = new TextView(context);
            item.setText(emoji);
            item.setTextSize(22f);
            item.setGravity(Gravity.CENTER);
            item.setPadding(pad, pad, pad, pad);
            // emoji is a fresh local on each pass of the loop, so each lambda keeps its own cell's
            // string.
            item.setOnClickListener(v -> onEmoji(emoji));
            grid.addView(item);
        }
        ScrollView scrollView = new ScrollView(context);
        scrollView.addView(grid);
        setContentView(scrollView);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(DensityUtil.dp2px(200));
        setOutsideTouchable(true);
        setFocusable(true);
        // Together with setOutsideTouchable and setFocusable, a background lets a tap outside
        // close the pop-up.
        setBackgroundDrawable(new ColorDrawable(0xFFFFFFFF));
    }

    public void setOnEmojiClickListener(OnEmojiClickListener listener) {
        this.listener = listener;
    }

    private void onEmoji(String emoji) {
        if (listener != null) {
            listener.onEmojiClick(emoji);
        }
        // Runs whether or not a listener is set.
        dismiss();
    }
}
