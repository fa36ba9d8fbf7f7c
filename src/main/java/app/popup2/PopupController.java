package app.popup2;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * Shows a content view as a full-width popup at the bottom of the screen, dims the activity's
 * window behind it and reports its dismissal.
 */
public class PopupController {
    private final PopupWindow popupWindow;

    public interface OnDismissCallback {
        void onDismiss();
    }

    public PopupController(View contentView) {
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // A background and outside-touchable let a tap outside close it; focusable lets back close it.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
    }

    /** Shows the popup at the bottom of the window that holds the given view. */
    public void showAtBottom(View parent) {
        popupWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }

    /** Sets the alpha of the activity's window: below 1 dims it, 1 restores it. */
    public void dimBackground(Activity activity, float alpha) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = alpha;
        activity.getWindow().setAttributes(lp);
    }

    public void dismiss() {
        popupWindow.dismiss();
    }

    public void setDismissCallback(OnDismissCallback callback) {
        popupWindow.setOnDismissListener(callback == null ? null : callback::onDismiss);
    }
}
