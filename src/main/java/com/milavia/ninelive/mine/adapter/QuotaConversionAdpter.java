/*
 * Lists platform balances with a title and an amount per row, and switches every row between two
 * button sets. In normal mode each row shows in and out buttons; in edit mode those are hidden and
 * an update icon is shown instead. setEditMode flips the shared flag and rebinds all rows so
 * visible rows change together.
 */
package com.milavia.ninelive.mine.adapter;

import android.content.Context;
import android.view.View;

import com.dc6.a444.R;
import com.milavia.ninelive.beans.PlateMaintains;
import com.milavia.ninelive.viewHolder.BaseRecycleViewHolder;

import java.util.List;

public class QuotaConversionAdpter extends BaseRecycleAdapter<PlateMaintains> {

    /**
     * Read by convert on every bind; change it through setEditMode, since assigning it directly
     * does not refresh rows already on screen.
     */
    public boolean editMode = false;

    public QuotaConversionAdpter(Context context, List<PlateMaintains> maintains) {
        super(context, maintains);
    }

    @Override
    public void convert(BaseRecycleViewHolder holder, PlateMaintains plateMaintains, int position) {
        holder.setText(R.id.tv_title, plateMaintains.getShowTitle());
        holder.setText(R.id.tv_plate_balance, String.valueOf(plateMaintains.getAmount()));
        // Both branches set all three visibilities because a recycled holder may still carry the
        // other mode's state.
        if (editMode) {
            holder.setVisibility(R.id.tv_in, View.GONE);
            holder.setVisibility(R.id.tv_out, View.GONE);
            holder.setVisibility(R.id.iv_update, View.VISIBLE);
            holder.setOnClickListener(R.id.iv_update, new ChildClickListener());

        } else {
            holder.setVisibility(R.id.tv_in, View.VISIBLE);
            holder.setVisibility(R.id.tv_out, View.VISIBLE);
            holder.setVisibility(R.id.iv_update, View.GONE);
            holder.setOnClickListener(R.id.tv_in, new ChildClickListener());
            holder.setOnClickListener(R.id.tv_out, new ChildClickListener());

        }


    }

    public void setEditMode(boolean isEditMode) {
        this.editMode = isEditMode;
        notifyDataSetChanged();
    }

    @Override
    public int getItemLayoutId(int type, PlateMaintains plateMaintains) {
        return R.layout.item_quota_conversion;
    }
}
