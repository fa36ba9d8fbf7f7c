/*
 * Shows a list of GameSmall entries as cards with a rounded logo, a name and a maintenance label,
 * and sends taps on each card's game button to an optional listener. The adapter keeps the
 * caller's list by reference, so later changes to it show only after the caller notifies the
 * adapter. Each ViewHolder reads the adapter's context and listener. Binding loads the logo
 * through ImageLoader with a rounded copy of the default avatar as thumbnail, and a click hands
 * the holder's current adapter position to the listener.
 */
package com.milavia.ninelive.home.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.RequestBuilder;
import com.dc6.a444.R;
import com.milavia.ninelive.beans.GameSmall;
import com.luck.picture.lib.listener.OnItemClickListener;

import app.bet.convert.DeviceIdProvider;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

import java.util.List;

import com.bumptech.glide.request.RequestOptions;

import image.ImageLoader;

public class HotGameAdapter extends RecyclerView.Adapter<HotGameAdapter.ViewHolder> {

    /**
     * May be null, in which case getItemCount reports 0 rows and nothing is bound.
     */
    public List<GameSmall> games;

    public Context context;
    public OnItemClickListener onItemClickListener;

    public HotGameAdapter(Context context, List<GameSmall> games) {
        this.context = context;
        this.games = games;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.item_hot_game_right_view, parent, false);
        return new ViewHolder(contentView);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.bind(games.get(position));
    }

    @Override
    public int getItemCount() {
        return games == null ? 0 : games.size();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public final ImageView gameIcon;
        public final TextView gameName;

        public final TextView tvInMaintenance;

        public ViewHolder(View itemView) {
            super(itemView);
            // The listener is read when the tap happens, so one set after rows exist still
            // receives clicks; getBindingAdapterPosition gives NO_POSITION (-1) if the holder is
            // not bound at that moment.
            itemView.findViewById(R.id.btn_game_view).setOnClickListener(v -> {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(v, getBindingAdapterPosition());
                }
            });
            gameIcon = itemView.findViewById(R.id.iv_game_logo);
            gameName = itemView.findViewById(R.id.tv_game_name);
            tvInMaintenance = itemView.findViewById(R.id.tv_in_maintenance);
        }

        public void bind(GameSmall item) {
            // The placeholder shows the default avatar while the logo loads, and the thumbnail
            // runs that avatar through the same center crop and rounded corners so both have the
            // same shape.
            ImageLoader.with(gameIcon).load(item.getLogo())
                    .placeholder(R.mipmap.avatar_default)
                    .thumbnail(loadPlaceholder(context, R.mipmap.avatar_default))
                    .transform(new CenterCrop(), new RoundedCorners(DeviceIdProvider.dp2px(context, 13.0F)))
                    .into(gameIcon);
            gameName.setText(item.getName());
            // Only a status of exactly 0 shows the maintenance label; any other value, such as 1
            // or -1, hides it.
            tvInMaintenance.setVisibility(item.getStatus() != 0 ? View.GONE : View.VISIBLE);
        }

        /**
         * Builds the rounded default-avatar request that bind passes as the thumbnail, using the
         * same corner radius as the logo.
         */
        public final RequestBuilder<Drawable> loadPlaceholder(Context context, @DrawableRes int placeholder) {
            return ImageLoader.with(context)
                    .load(placeholder)
                    .apply(new RequestOptions().centerCrop()
                            .transform(new CenterCrop(), new RoundedCorners(DeviceIdProvider.dp2px(context, 13.0F))));
        }
    }
}
