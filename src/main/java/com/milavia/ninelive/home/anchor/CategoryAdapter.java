/*
 * Feeds a RecyclerView grid from a list of AnchorItem, where each item picks its own view type and
 * span width. View type 1001 inflates an empty placeholder, 1002 an anchor cell, and any other
 * type a loading footer. Anchor cells show the avatar, game label, VIP text, online count and
 * nickname, and set the follow view from isAttention. Taps on the follow view or avatar reach the
 * listener with the tapped position. getSpanSizeLookup must be attached to the GridLayoutManager
 * for span widths to apply.
 */
package com.milavia.ninelive.home.anchor;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dc6.a444.R;
import com.milavia.ninelive.widget.CircleImageView;
import com.milavia.ninelive.widget.FooterLoading;
import com.jaren.lib.view.LikeView;

import image.ImageLoader;

import java.util.List;

public class CategoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The caller's list is assigned by reference in the constructor, so count, view type, span
     * size and binding all read it as it is at call time.
     */
    public List<AnchorItem> items;
    public LayoutInflater inflater;
    /**
     * This is null until setOnAnchorItemClickListener is called. The LiveHolder click handlers
     * call it without a check, so it must be set before a cell can be tapped.
     */
    public AnchorItemClickListener onItemClickListener;
    public Context context;

    public CategoryAdapter(Context context, List<AnchorItem> items) {
        this.items = items;
        inflater = LayoutInflater.from(context);
        this.context = context;
    }

    public GridLayoutManager.SpanSizeLookup getSpanSizeLookup() {
        return spanSizeLookup;
    }

    /**
     * One shared lookup reads items on each call, so it stays in step when the list changes.
     */
    public final CategoryAdapter.SpanLookup spanSizeLookup = new CategoryAdapter.SpanLookup();

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).getViewType();
    }

    public class PlaceholderHolder extends RecyclerView.ViewHolder {

        public PlaceholderHolder(View itemView) {
            super(itemView);
        }
    }

    public class FooterHolder extends RecyclerView.ViewHolder {

        public FooterLoading footerView;

        public FooterHolder(View itemView) {
            super(itemView);
            footerView = (FooterLoading) itemView.findViewById(R.id.item_home_fl);
        }
    }

    public class LiveHolder extends RecyclerView.ViewHolder {

        public CircleImageView avatarView;   //头像
        public TextView tableView;  //桌号
        public LikeView likeView; //关注
        public TextView statusView;     //vip等级
        public TextView nameView;      //昵称
        public TextView numView;      //人气

        public LiveHolder(View itemView) {
            super(itemView);
            avatarView = (CircleImageView) itemView.findViewById(R.id.item_home_live_bg);
            tableView = (TextView) itemView.findViewById(R.id.item_home_live_tv_table);
            likeView = (LikeView) itemView.findViewById(R.id.item_home_live_lv_like);
            statusView = (TextView) itemView.findViewById(R.id.item_home_live_tv_status);
            nameView = (TextView) itemView.findViewById(R.id.item_home_live_tv_anchor);
            numView = (TextView) itemView.findViewById(R.id.item_home_live_tv_num);

            likeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getLayoutPosition gives the row as currently laid out, which matches the
                    // index into items.
                    onItemClickListener.onLikeClick(likeView, getLayoutPosition());
                }
            });

            avatarView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClickListener.onAvatarClick(avatarView, getLayoutPosition());
                }
            });
        }
    }

    public class SpanLookup extends GridLayoutManager.SpanSizeLookup {
        @Override
        public int getSpanSize(int position) {
            // The span width comes straight from the item. In a 2-span grid, items returning 1 sit
            // two per row, while an item returning 2 fills the row.
            return items.get(position).getSpanSize();
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Any type other than 1001 or 1002 falls to the default and becomes the loading footer.
        switch (viewType) {
            case 1001:
                View placeholderView = inflater.inflate(R.layout.item_home_place, parent, false);
                return new PlaceholderHolder(placeholderView);

            case 1002:
                View liveView = inflater.inflate(R.layout.item_home_live, parent, false);
                return new LiveHolder(liveView);

            default:
                View footerView = inflater.inflate(R.layout.item_home_footer_loading, parent, false);
                return new FooterHolder(footerView);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        AnchorItem item = items.get(position);

        // Binding dispatches on the holder class built in onCreateViewHolder rather than on the
        // view type again.
        if (viewHolder instanceof LiveHolder) {
            LiveHolder liveHolder = (LiveHolder) viewHolder;
            ImageLoader.with(this.context).load(item.getAvatar()).into(liveHolder.avatarView);
            liveHolder.tableView.setText(item.getGameName());

            //显示游戏标签
            if (TextUtils.isEmpty(item.getGameName())) {
                // An empty or null game name hides the table label. Visibility is set both ways so
                // recycled holders don't keep the previous row's state.
                liveHolder.tableView.setVisibility(View.GONE);
            } else {
                liveHolder.tableView.setVisibility(View.VISIBLE);
            }
            // The text is the vip_level string, then the level number, then the tv_vip_single
            // string, so level 3 places 3 between those two strings.
            liveHolder.statusView.setText(context.getString(R.string.vip_level) + item.getVipLevel() + context.getString(R.string.tv_vip_single));
            // Concatenating with an empty string turns the online total into text.
            liveHolder.numView.setText(item.getOnlineTotal() + "");
            liveHolder.nameView.setText(item.getNickname());
            liveHolder.likeView.setChecked(item.isAttention());

        } else if (viewHolder instanceof PlaceholderHolder) {
            // Placeholder rows have no data to bind.
            PlaceholderHolder placeholderHolder = (PlaceholderHolder) viewHolder;

        } else {
            ((FooterHolder) viewHolder).footerView.setLoading(true);
        }
    }

    public void setOnAnchorItemClickListener(AnchorItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public interface AnchorItemClickListener {
        void onLikeClick(LikeView view, int position);

        void onAvatarClick(View view, int position);
    }
}
