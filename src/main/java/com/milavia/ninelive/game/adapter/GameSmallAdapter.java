/*
 * Renders one flat list of GameSmall entries as a sectioned list of category headers and game
 * tiles. getItemViewType maps an entry whose titleType is 1 to view type 1, a header showing the
 * category text, and every other entry to 0, a tile with logo, name and maintenance label. That
 * same view type picks the layout in onCreateViewHolder, the sub-holder that SmallViewHolder
 * builds, and the branch bind takes. Only tiles get a click handler, which reports the adapter
 * position to OnGameItemClickListener.
 */
package com.milavia.ninelive.game.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dc6.a444.R;
import com.milavia.ninelive.beans.GameSmall;

import image.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class GameSmallAdapter extends RecyclerView.Adapter<GameSmallAdapter.SmallViewHolder> {
    public List<GameSmall> items = new ArrayList<>();
    public OnGameItemClickListener clickListener;

    @NonNull
    @Override
    public SmallViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        // View type 1 inflates the header layout; any other value inflates the tile layout,
        // matching getItemViewType.
        if (viewType == 1) {
            view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.game_right_title, parent, false);
        } else {
            view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.game_right_view, parent, false);
        }
        return new SmallViewHolder(view, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull SmallViewHolder viewHolder, int i) {
        GameSmall game = items.get(i);
        // Headers get no click handler, and setItemClick could not serve them anyway, because only
        // tile holders own a gameHolder.
        if (getItemViewType(i) == 0) {
            viewHolder.setItemClick(i);
        }
        viewHolder.bind(game, i, getItemViewType(i));
    }

    @Override
    public int getItemViewType(int position) {
        GameSmall game = items.get(position);
        // Any titleType other than 1, including 0 or 2, is shown as a game tile.
        return game.getTitleType() == 1 ? 1 : 0;
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    public void setItems(List<GameSmall> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public void setClickListener(OnGameItemClickListener listener) {
        this.clickListener = listener;
    }

    public interface OnGameItemClickListener {
        void onGameItemClick(int position);
    }

    public class SmallViewHolder extends RecyclerView.ViewHolder {
        /**
         * Only one of titleHolder and gameHolder is non-null, chosen by the view type the holder
         * was created with. Calling the other branch's methods would hit a null field.
         */
        public TitleHolder titleHolder;
        public GameItemHolder gameHolder;

        public SmallViewHolder(View view, int viewType) {
            super(view);
            if (viewType == 1) {
                titleHolder = new TitleHolder(view);
            } else {
                gameHolder = new GameItemHolder(view);
            }
        }

        public void bind(GameSmall game, int position, int viewType) {
            if (viewType == 1) {
                titleHolder.bindTitle(game);
                // The header at position 0 gets no top padding, and every later header gets 60 to
                // separate it from the tiles above. setPadding takes pixels, so for example at
                // density 3 this is 20dp.
                titleHolder.setTitlePadding(position == 0 ? 0 : 60);
            } else {
                gameHolder.bind(game);
            }
        }

        public void setItemClick(int position) {
            // Only the btn_game_view container is clickable, not the whole row view.
            gameHolder.container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickListener != null) {
                        clickListener.onGameItemClick(position);
                    }
                }
            });
        }
    }

    public static class GameItemHolder {
        public LinearLayout container;
        public ImageView logoView;
        public TextView nameView;
        public TextView maintenanceView;

        public GameItemHolder(View view) {
            container = view.findViewById(R.id.btn_game_view);
            logoView = view.findViewById(R.id.iv_game_logo);
            nameView = view.findViewById(R.id.tv_game_name);
            maintenanceView = view.findViewById(R.id.tv_in_maintenance);
        }

        public void bind(GameSmall game) {
            // The same mipmap is given both as the placeholder and as the error image, so a
            // missing or failed logo shows the same picture.
            ImageLoader.with(logoView.getContext())
                    .load(game.getLogo())
                    .placeholder(R.mipmap.bg_film_item)
                    .error(R.mipmap.bg_film_item)
                    .into(logoView);
            nameView.setText(game.getName());
            // Status 0 shows the maintenance label; any other status hides it.
            maintenanceView.setVisibility(game.getStatus() == 0 ? View.VISIBLE : View.GONE);
        }
    }

    public static class TitleHolder {
        public TextView titleView;

        public TitleHolder(View view) {
            titleView = view.findViewById(R.id.tv_title);
        }

        public void setTitlePadding(int padding) {
            titleView.setPadding(0, padding, 0, 0);
        }

        public void bindTitle(GameSmall game) {
            titleView.setText(game.getCategory());
        }
    }
}
