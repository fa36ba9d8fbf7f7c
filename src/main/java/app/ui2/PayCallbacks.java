package app.ui2;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;

import com.dc6.a444.R;

/**
 * An edit dialog: a title and one text field filled with the current value. Confirm hands the
 * typed text, with the id of the view the dialog was opened from, to the confirm listener.
 */
public class PayCallbacks {
    private final Activity activity;
    private final EditText input;
    private String title;
    private OnAmountSubmitListener confirmListener;
    private int anchorId = View.NO_ID;

    public interface OnAmountSubmitListener {
        void onSubmit(String text, int id);
    }

    public PayCallbacks(Activity activity, String title, String content) {
        this.activity = activity;
        this.input = new EditText(activity);
        setContent(title, content);
    }

    public void setContent(String title, String content) {
        this.title = title;
        input.setText(content);
        input.setSelection(input.getText().length());
    }

    public void setOnConfirmListener(OnAmountSubmitListener listener) {
        this.confirmListener = listener;
    }

    /** Opens the dialog for the given view (the row tapped). */
    public void show(View view) {
        anchorId = view.getId();
        if (input.getParent() != null) {
            ((android.view.ViewGroup) input.getParent()).removeView(input);
        }
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setView(input)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.ok, (dialog, which) -> {
                    if (confirmListener != null) {
                        confirmListener.onSubmit(input.getText().toString().trim(), anchorId);
                    }
                })
                .show();
    }
}
