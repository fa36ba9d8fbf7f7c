/*
 * Fills rows of the item_mine_player layout from MinePlayerBean.DataEntity entries, showing rank,
 * account name, invitation code, direct sales and team size as black text on a white row. The
 * hideTeamSize flag, set through setHideTeamSize, decides on each bind whether the team size
 * column is shown.
 */
package com.milavia.ninelive.home.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.dc6.a444.R;
import com.milavia.ninelive.beans.MinePlayerBean;
import com.milavia.ninelive.mine.adapter.BaseRecycleAdapter;
import com.milavia.ninelive.viewHolder.BaseRecycleViewHolder;

import java.util.List;

public class MinePlayerAdapter extends BaseRecycleAdapter<MinePlayerBean.DataEntity> {
    /**
     * Read only when a row is bound; the setter does not notify the adapter, so rows already on
     * screen keep their old visibility until they are rebound or the caller notifies.
     */
    public boolean hideTeamSize;

    public MinePlayerAdapter(Context context, List<MinePlayerBean.DataEntity> datas) {
        super(context, datas);
    }

    @Override
    public void convert(BaseRecycleViewHolder holder, MinePlayerBean.DataEntity item, int position) {
        // The colors are set on every bind, so a reused row view always ends up white with black
        // text, whatever was set on it earlier.
        int white = ContextCompat.getColor(mContext, R.color.white);
        int black = ContextCompat.getColor(mContext, R.color.black);
        holder.itemView.setBackgroundColor(white);
        TextView tvRank = holder.getView(R.id.tvRank);
        TextView tvAccount = holder.getView(R.id.tvAccount);
        TextView tvId = holder.getView(R.id.tvId);
        TextView tvDirectSales = holder.getView(R.id.tvDirectSales);
        TextView tvTeamSize = holder.getView(R.id.tvTeamSize);
        tvTeamSize.setVisibility(!hideTeamSize ? View.VISIBLE :View.GONE);

        tvRank.setTextColor(black);
        tvAccount.setTextColor(black);
        tvId.setTextColor(black);
        tvTeamSize.setTextColor(black);
        tvDirectSales.setTextColor(black);

        // The numeric fields go through String.valueOf so they reach setText as text.
        tvRank.setText(String.valueOf(item.getIndex()));
        tvAccount.setText(item.getVipUserName());
        tvId.setText(String.valueOf(item.getInvitationCode()));
        tvTeamSize.setText(String.valueOf(item.getTeamSize()));
        tvDirectSales.setText(String.valueOf(item.getDirectSales()));
    }

    @Override
    public int getItemLayoutId(int viewType, MinePlayerBean.DataEntity data) {
        return R.layout.item_mine_player;
    }

    public void setHideTeamSize(boolean hideTeamSize) {
        this.hideTeamSize = hideTeamSize;
    }
}
