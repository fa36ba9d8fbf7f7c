package tracker;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import display.DensityUtil;

/**
 * The app's confirm dialog: a message with a positive and a negative button. Built once with
 * init(); each use starts with reset(), sets the texts and click actions, then show().
 */
public class PageTracker {
    public final Context context;
    public Dialog dialog;
    public TextView messageView;
    public Button positiveButton;
    public Button negativeButton;

    public PageTracker(Context context) {
        this.context = context;
    }

    /** Builds the dialog's views. */
    public PageTracker init() {
        dialog = new Dialog(context);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        int pad = DensityUtil.dp2px(16);
        root.setPadding(pad, pad, pad, pad);
        messageView = new TextView(context);
        messageView.setGravity(Gravity.CENTER);
        root.addView(messageView);
        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        negativeButton = new Button(context);
        positiveButton = new Button(context);
        buttons.addView(negativeButton, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        buttons.addView(positiveButton, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        root.addView(buttons);
        dialog.setContentView(root);
        return this;
    }

    /** Clears the texts and actions of the previous use and hides both buttons. */
    public PageTracker reset() {
        if (dialog == null) {
            init();
        }
        messageView.setText("");
        positiveButton.setVisibility(View.GONE);
        positiveButton.setOnClickListener(null);
        negativeButton.setVisibility(View.GONE);
        negativeButton.setOnClickListener(null);
        return this;
    }

    public PageTracker setMessage(String message) {
        messageView.setText(message);
        return this;
    }

    public PageTracker setPositiveButton(String text, View.OnClickListener listener) {
        positiveButton.setText(text);
        positiveButton.setVisibility(View.VISIBLE);
        positiveButton.setOnClickListener(listener);
        return this;
    }

    /** The negative button, with its text in the given colour resource. */
    public PageTracker setNegativeButton(String text, int colorRes, View.OnClickListener listener) {
        negativeButton.setText(text);
        negativeButton.setTextColor(ContextCompat.getColor(context, colorRes));
        negativeButton.setVisibility(View.VISIBLE);
        negativeButton.setOnClickListener(listener);
        return this;
    }

    /** The negative button, with its text in the button's own colour. */
    public PageTracker setNegativeButton(String text, View.OnClickListener listener) {
        negativeButton.setText(text);
        negativeButton.setTextColor(positiveButton.getTextColors());
        negativeButton.setVisibility(View.VISIBLE);
        negativeButton.setOnClickListener(listener);
        return this;
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
