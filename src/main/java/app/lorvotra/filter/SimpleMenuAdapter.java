/*
 * Supplies the rows for a single-choice menu list. Each row shows an item's text, and the row at
 * selectedIndex also shows a check icon and the highlight colour.
 */
package app.lorvotra.filter;

import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.RequiresApi;

import com.dc6.a444.R;

import java.util.List;

public class SimpleMenuAdapter<T> extends BaseAdapter {
    public Context context;
    /**
     * Items are cast to String when drawn, so any other element type throws a ClassCastException
     * in getView.
     */
    public List<T> items;
    public int selectedIndex = 0;

    public SimpleMenuAdapter(Context context, List<T> data) {
        items = data;
        this.context = context;
    }

    public void setSelectedIndex(int index) {
        selectedIndex = index;
    }

    @Override
    public int getCount() {
        // A null list gives zero rows instead of failing.
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    /**
     * Context.getColor(int) needs API level 23, which is why the annotation is there.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder = null;
        // A row is inflated only when no recycled view is offered, and its child views are kept in
        // a ViewHolder tag so they are not looked up again.
        if (view == null) {
            holder = new ViewHolder();
            view = View.inflate(context, R.layout.item_select_simple_menu, null);
            holder.titleView = (TextView) view.findViewById(R.id.tv_title);
            holder.checkView = (ImageView) view.findViewById(R.id.iv_right);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // Both branches set visibility and colour, because a recycled row may still show the check
        // state of the row it was used for before.
        if (i == selectedIndex) {
            holder.checkView.setVisibility(View.VISIBLE);
            holder.titleView.setTextColor(context.getColor(R.color.gradient_start_purple));
        } else {
            holder.checkView.setVisibility(View.GONE);
            holder.titleView.setTextColor(context.getColor(R.color.black));
        }
        holder.titleView.setText((String) items.get(i));
        return view;
    }

    public static class ViewHolder {
        public TextView titleView;
        public ImageView checkView;
    }
}
