package app.popup2;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.dc6.a444.R;

/**
 * A drop-down search box under a record list's search label: the order id (prefilled with the
 * current one) and, when asked for, a name field. Search reports both texts and closes; an empty
 * order id is reported too, so the caller can clear its filter. On close the label's arrow points
 * down again.
 */
public class BettingSearchPopup<T> extends PopupWindow {
    private final Activity activity;

    public interface OnSearchListener<T> {
        void onSearch(boolean success, String name, T orderId);
    }

    @SuppressWarnings("unchecked")
    public BettingSearchPopup(Activity activity, TextView anchor, boolean showName, String name, String orderId,
                              OnSearchListener<T> listener) {
        super(activity);
        this.activity = activity;
        View view = LayoutInflater.from(activity).inflate(R.layout.popup_betting_search, null);
        EditText nameEdit = view.findViewById(R.id.et_search_name);
        EditText orderEdit = view.findViewById(R.id.et_search_order);
        nameEdit.setVisibility(showName ? View.VISIBLE : View.GONE);
        nameEdit.setText(name);
        orderEdit.setText(orderId);
        view.findViewById(R.id.tv_search_confirm).setOnClickListener(v -> {
            listener.onSearch(true, nameEdit.getText().toString().trim(),
                    (T) orderEdit.getText().toString().trim());
            dismiss();
        });
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0));
        setWindowAlpha(0.8f);
        setOnDismissListener(() -> {
            setWindowAlpha(1.0f);
            Drawable down = ContextCompat.getDrawable(activity, R.mipmap.triangle_down);
            anchor.setCompoundDrawablesWithIntrinsicBounds(null, null, down, null);
        });
    }

    private void setWindowAlpha(float alpha) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = alpha;
        activity.getWindow().setAttributes(lp);
    }
}
