/*
 * The constructor builds the whole popup: it inflates the layout, fills the grid through an
 * ArrayAdapter whose getView marks the label at index selected, and dims the activity window as
 * soon as the popup is constructed. A tap passes the label's index in labels to the callback with
 * true and dismisses. The dismiss listener then restores window alpha 1.0 and the down arrow,
 * whether the popup closed by a tap or by a touch outside.
 */
package app.popup2;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.dc6.a444.R;

import callback.ResultCallback;

import java.util.List;

/**
 * A drop-down grid of labels under a filter label (date range, game, type ...): the current one is
 * marked, a tap reports its position and closes. While open the window behind is dimmed; on close
 * the label's arrow points down again.
 */
public class ItemGridPopup<T> extends PopupWindow {
    private final Activity activity;

    public ItemGridPopup(Activity activity, List<String> labels, TextView anchor, int selected,
                         ResultCallback<Integer> callback) {
        super(activity);
        this.activity = activity;
        View view = LayoutInflater.from(activity).inflate(R.layout.popup_item_grid, null);
        GridView grid = view.findViewById(R.id.grid_items);
        grid.setAdapter(new ArrayAdapter<String>(activity, R.layout.item_grid_label, labels) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView label = (TextView) super.getView(position, convertView, parent);
                // Views are recycled through convertView, so the selected state and colour are set
                // for every position, not just the marked one; a selected of -1 or past the end
                // marks none.
                label.setSelected(position == selected);
                label.setTextColor(position == selected
                        ? ContextCompat.getColor(activity, R.color.colorPrimary) : 0xFF333333);
                return label;
            }
        });
        grid.setOnItemClickListener((parent, item, position, id) -> {
            callback.onResult(true, position);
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

    /**
     * Changing alpha on the activity's layout params fades the whole screen behind the popup;
     * setAttributes must be called for the change to apply.
     */
    private void setWindowAlpha(float alpha) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = alpha;
        activity.getWindow().setAttributes(lp);
    }
}
