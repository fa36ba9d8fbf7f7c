/*
 * Shows rebate type options as text items and keeps one of them selected through
 * setSelectedPosition; the selected item is drawn in its selected state with white text, and the
 * others use black.
 */
package com.milavia.ninelive.home.adapter;

import android.content.Context;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.dc6.a444.R;
import com.milavia.ninelive.beans.RebateTypeBean;
import com.milavia.ninelive.mine.adapter.BaseRecycleAdapter;
import com.milavia.ninelive.viewHolder.BaseRecycleViewHolder;

import java.util.List;

public class RebateTypeAdapter extends BaseRecycleAdapter<RebateTypeBean> {
    public RebateTypeAdapter(Context context, List<RebateTypeBean> datas) {
        super(context, datas);
    }

    @Override
    public void convert(BaseRecycleViewHolder holder, RebateTypeBean item, int position) {
        // The view from holder.getView() is cast to TextView, so the item_rebate_type layout must
        // supply a TextView there.
        TextView textView = (TextView)holder.getView();
        textView.setText(item.getContent());
        textView.setSelected(item.isSelect());
        textView.setTextColor(ContextCompat.getColor(mContext,item.isSelect()?R.color.white:R.color.black));

    }

    @Override
    public int getItemLayoutId(int viewType, RebateTypeBean data) {
        return R.layout.item_rebate_type;
    }

    /**
     * Clears every flag before setting the chosen one, and then redraws all rows, because the
     * previously selected position is not tracked.
     */
    public void setSelectedPosition(int position){
        List<RebateTypeBean> data = getData();
        for (RebateTypeBean bean : data){
            bean.setSelect(false);
        }

        RebateTypeBean typeBean = getItem(position);
        typeBean.setSelect(true);

        notifyDataSetChanged();
    }
}
