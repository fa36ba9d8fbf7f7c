package com.milavia.ninelive.live;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dc6.a444.R;
import com.milavia.ninelive.live.models.ProfitModel;

import java.util.ArrayList;
import java.util.List;

import image.ImageLoader;

/**
 * The rows of a live-room ranking below its podium: the ranks from NO.4 on, each with avatar,
 * nickname and amount. Type 0 (star list) uses the anchor avatar placeholder, other types the user
 * one. A tap on a row goes to the Listener.
 */
public class ProfitAdapter extends RecyclerView.Adapter<ProfitAdapter.RankHolder> {
    /** The podium holds ranks 1 to 3, so the first row is rank 4. */
    static final int FIRST_LISTED_RANK = 4;

    /** Hears taps on the rows. */
    public interface Listener extends View.OnClickListener {
    }

    private final Context context;
    private final List<ProfitModel> items = new ArrayList<>();
    private int type;
    private Listener listener;

    public ProfitAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<ProfitModel> data) {
        items.clear();
        items.addAll(data);
        notifyDataSetChanged();
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public RankHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RankHolder(LayoutInflater.from(context).inflate(R.layout.item_profit_index_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RankHolder holder, int position) {
        ProfitModel model = items.get(position);
        int placeholder = type == 0 ? R.mipmap.avatar_default : R.mipmap.avatar;
        ImageLoader.with(context).loadUrl(model.getHeadUrl()).placeholder(placeholder).error(placeholder).into(holder.avatar);
        holder.rank.setText("NO." + (position + FIRST_LISTED_RANK));
        holder.name.setText(model.getUserNick());
        holder.amount.setText(String.valueOf(model.getTotalAmount()));
        holder.itemView.setOnClickListener(listener);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class RankHolder extends RecyclerView.ViewHolder {
        final ImageView avatar;
        final TextView rank, name, amount;

        RankHolder(View itemView) {
            super(itemView);
            avatar = itemView.findViewById(R.id.item_profit_img_rank);
            rank = itemView.findViewById(R.id.item_profit_tv_no);
            name = itemView.findViewById(R.id.item_profit_tv_name);
            amount = itemView.findViewById(R.id.item_profit_tv_coin);
        }
    }
}
