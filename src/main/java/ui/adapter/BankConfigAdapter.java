/*
 * Generic BaseAdapter over a list of any item type. getView picks the label by the item's runtime
 * class, falling back to String.valueOf for other types, and colours the row at selectedPosition.
 * setSelectedPosition stores a new index and calls notifyDataSetChanged, so the list rebinds its
 * rows and the mark moves. A null list counts as empty.
 */
package ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.dc6.a444.R;
import com.milavia.ninelive.beans.BankPayConfigs;
import com.milavia.ninelive.beans.PayBusinesses;

import java.util.List;

/**
 * The left-hand list of a deposit page: one row per payee bank config (by bank name) or pay
 * channel (by message), with the selected row marked.
 */
public class BankConfigAdapter<T> extends BaseAdapter {
    private final Context context;
    private final List<T> items;
    /**
     * Not checked against the list size; an index outside it, such as -1, leaves no row marked.
     */
    private int selectedPosition;

    public BankConfigAdapter(Context context, int selectedPosition, List<T> items) {
        this.context = context;
        this.selectedPosition = selectedPosition;
        this.items = items;
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the row id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The row view, recycled or inflated, is cast to TextView, so item_bank_config must have a
        // TextView as its root or this throws ClassCastException.
        TextView label = (TextView) (convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.item_bank_config, parent, false));
        T item = items.get(position);
        if (item instanceof BankPayConfigs) {
            label.setText(((BankPayConfigs) item).getBankName());
        } else if (item instanceof PayBusinesses) {
            label.setText(((PayBusinesses) item).getMessage());
        } else {
            // String.valueOf prints "null" for a null item instead of throwing.
            label.setText(String.valueOf(item));
        }
        boolean selected = position == selectedPosition;
        label.setSelected(selected);
        // Both colours are set on every bind, so a recycled row that was selected loses the
        // primary colour; unselected rows get a fixed opaque grey.
        label.setTextColor(selected ? ContextCompat.getColor(context, R.color.colorPrimary) : 0xFF666666);
        return label;
    }
}
