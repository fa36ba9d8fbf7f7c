/*
 * Makes a draggable overlay that attaches itself to the activity's content view in its
 * constructor, at the right edge and vertically centred. A 48 dp handle sits above a menu of two
 * text items that starts hidden. onTouchEvent moves the whole view by translation once a finger
 * passes the touch slop, and treats a touch released without a drag as a tap that shows or hides
 * the menu. Each menu item hides the menu first, then reports through resultCallback or
 * exitListener when one is set.
 */
package dragview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dc6.a444.R;

import callback.ResultCallback;
import display.DensityUtil;

/**
 * The floating button over a full-screen web page. It is added on top of the activity's content
 * and can be dragged anywhere; a tap opens or closes its small menu: "refresh" hands
 * {@link #RESULT_RELOAD} to the result callback, "back" asks the exit listener to leave the page.
 */
@SuppressLint("ViewConstructor")
public class DragView extends LinearLayout {
    /** Code handed to the result callback when the page should be loaded again. */
    public static final int RESULT_RELOAD = 3;

    public interface OnExitListener {
        void onExitRequested();
    }

    /**
     * May be null; the back item checks it before calling.
     */
    public final OnExitListener exitListener;
    /**
     * Set after construction through setResultCallback. While it is null, refresh only hides the
     * menu.
     */
    public ResultCallback<Integer> resultCallback;
    public final LinearLayout menu;
    public final ImageView handle;

    /**
     * The system's scaled slop in pixels that a finger must travel before a touch counts as a
     * drag.
     */
    private final int touchSlop;
    /**
     * downX and downY are the raw screen coordinates of the last ACTION_DOWN. startX and startY
     * are the view's translation at that moment, so every move is measured from the same origin.
     */
    private float downX, downY, startX, startY;
    private boolean dragging;

    public DragView(Activity activity, OnExitListener exitListener) {
        super(activity);
        this.exitListener = exitListener;
        touchSlop = ViewConfiguration.get(activity).getScaledTouchSlop();
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);

        handle = new ImageView(activity);
        handle.setImageResource(R.mipmap.home);
        int size = DensityUtil.dp2px(activity, 48);
        addView(handle, new LayoutParams(size, size));

        menu = new LinearLayout(activity);
        menu.setOrientation(VERTICAL);
        menu.setBackgroundColor(Color.parseColor("#B3000000"));
        // Hidden at first, so only the handle takes space until the first tap.
        menu.setVisibility(GONE);
        menu.addView(menuItem(activity, R.string.refresh, v -> {
            menu.setVisibility(GONE);
            if (resultCallback != null) {
                resultCallback.onResult(true, RESULT_RELOAD);
            }
        }));
        menu.addView(menuItem(activity, R.string.tv_back, v -> {
            menu.setVisibility(GONE);
            if (this.exitListener != null) {
                this.exitListener.onExitRequested();
            }
        }));
        addView(menu, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        ViewGroup content = activity.findViewById(android.R.id.content);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.CENTER_VERTICAL);
        // Added as the last child of the content frame, so it draws above the page. Each new
        // instance adds another view.
        content.addView(this, params);
    }

    public void setResultCallback(ResultCallback<Integer> callback) {
        this.resultCallback = callback;
    }

    private TextView menuItem(Activity activity, int text, OnClickListener listener) {
        TextView item = new TextView(activity);
        int pad = DensityUtil.dp2px(activity, 8);
        item.setPadding(pad, pad, pad, pad);
        item.setTextColor(Color.WHITE);
        item.setText(text);
        item.setOnClickListener(listener);
        return item;
    }

    /** Touches the menu items do not take drag the view; one that does not move past the slop is a tap. */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Raw coordinates are used because the view itself moves during the drag, which
                // would shift view-relative coordinates under the finger.
                downX = event.getRawX();
                downY = event.getRawY();
                // Translation is an offset from the place set by the layout gravity, so dragging
                // never changes the layout parameters.
                startX = getTranslationX();
                startY = getTranslationY();
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getRawX() - downX;
                float dy = event.getRawY() - downY;
                // The slop test uses straight-line distance. With a slop of 24 px, dx 15 and dy 20
                // give 25, so dragging starts. The view then jumps by the full 15 and 20 from its
                // start, not from the point where the slop was passed.
                if (!dragging && Math.hypot(dx, dy) > touchSlop) {
                    dragging = true;
                }
                if (dragging) {
                    setTranslationX(startX + dx);
                    setTranslationY(startY + dy);
                }
                return true;
            case MotionEvent.ACTION_UP:
                // A release with no drag is a tap, so the menu flips between VISIBLE and GONE.
                if (!dragging) {
                    menu.setVisibility(menu.getVisibility() == VISIBLE ? GONE : VISIBLE);
                }
                dragging = false;
                return true;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture ends any drag without toggling the menu.
                dragging = false;
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
