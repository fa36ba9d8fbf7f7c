/*
 * Grid adapter that shows each amount string in a TopUpLiveTextView and marks the tile at
 * selectedPosition, starting with the first tile. Both top-up fragments pass their own amounts
 * list to it and read the selection back through getSelectedPosition. items keeps a reference to
 * that list.
 */
package com.milavia.ninelive.live.topup;

import android.content.Context;

import com.dc6.a444.R;
import com.milavia.ninelive.mine.adapter.BaseRecycleAdapter;
import com.milavia.ninelive.viewHolder.BaseRecycleViewHolder;
import com.milavia.ninelive.widget.TopUpLiveTextView;

import java.util.ArrayList;
import java.util.List;

public class TopUpLiveAdapter extends BaseRecycleAdapter<String> {

    public List<String> items;
    public int selectedPosition = 0;

    public TopUpLiveAdapter(Context context, List<String> items) {
        super(context, items);
        this.items = items;
        // Falls back to a new empty list when given null.
        if (items == null) {
            this.items = new ArrayList<String>();
        }
    }

    @Override
    public int getItemLayoutId(int viewType, String item) {
        return R.layout.item_topup_live_customtext;
    }


    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        // Rebinds every row, so the old tile is unmarked and the new one marked.
        notifyDataSetChanged();
    }

    @Override
    public void convert(BaseRecycleViewHolder holder, String item, int position) {

        TopUpLiveTextView tv = (TopUpLiveTextView) holder.getView(R.id.custom_textview);
        tv.setText(item);
        if (position == selectedPosition) {
            tv.setSelect(true);
        } else {
            tv.setSelect(false);
        }

    }
}
