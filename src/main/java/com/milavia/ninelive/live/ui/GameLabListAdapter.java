/*
 * Binds a list of game configs to a grid of logo images, loading each logo through ImageLoader and
 * reporting taps to an optional GameItemClickListener with the tapped config and its position. The
 * list is held by reference, so its owner can change it and call notifyDataSetChanged to refresh
 * the grid.
 */
package com.milavia.ninelive.live.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dc6.a444.R;
import com.milavia.ninelive.beans.MobileUniversalGameConfigs;

import java.util.List;

import image.ImageLoader;

public class GameLabListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The same list object the caller passes in; the adapter neither copies nor changes it.
     */
    private List<MobileUniversalGameConfigs> configs;
    private Context context;
    private GameItemClickListener itemClickListener;

    public GameLabListAdapter(List<MobileUniversalGameConfigs> configs, Context context) {
        this.configs = configs;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        // The list must be non-null; the list fragment passes its own field, which is created with
        // the fragment.
        return configs.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        GameItemHolder holder = (GameItemHolder) viewHolder;
        final MobileUniversalGameConfigs mobileUniversalGameConfigs = configs.get(position);
        ImageLoader.with(context).load(mobileUniversalGameConfigs.getLogo()).into(holder.logoView);
        // The click handler captures the config and position from this bind; binding the holder
        // again replaces it.
        holder.logoView.setOnClickListener(view -> {
            notifyItemClick(mobileUniversalGameConfigs, position, view);
        });
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // There is only one view type, so viewType is ignored.
        View view = LayoutInflater.from(context).inflate(R.layout.item_game_lab_layout, viewGroup, false);
        return new GameItemHolder(view);
    }

    public void setOnGameItemClickListener(GameItemClickListener gameItemClickListener) {
        this.itemClickListener = gameItemClickListener;
    }

    public interface GameItemClickListener {
        void onGameItemClick(MobileUniversalGameConfigs mobileUniversalGameConfigs, int position);
    }

    private void notifyItemClick(MobileUniversalGameConfigs mobileUniversalGameConfigs, int position, View view) {
        // Taps made before a listener is set are dropped.
        if (this.itemClickListener != null)this.itemClickListener.onGameItemClick(mobileUniversalGameConfigs,position);
    }

     public class GameItemHolder extends RecyclerView.ViewHolder {
        public ImageView logoView;

        public GameItemHolder(@NonNull View itemView) {
            super(itemView);
            logoView = itemView.findViewById(R.id.item_game_lab);
        }
    }
}
