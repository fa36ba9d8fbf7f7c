/*
 * Feeds a RecyclerView with activity banner rows built from ActivityBean.ActivityData items.
 * setData swaps the whole list, and each row is inflated at a height tied to the screen width.
 * bind loads the mobile banner URL, using a rounded default image as both placeholder and
 * thumbnail. A row tap goes to the ItemClickListener set through setListener, together with the
 * row's adapter position.
 */
package com.milavia.ninelive.square;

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
import com.milavia.ninelive.beans.ActivityBean;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

import app.bet.convert.DeviceIdProvider;
import app.ui.listener.ActivityHolderClickListener;

import java.util.ArrayList;
import java.util.List;

import com.bumptech.glide.request.RequestOptions;

import image.ImageLoader;

public class ActivityAdapter extends RecyclerView.Adapter<ActivityAdapter.ViewHolder> {

    /**
     * Owned by the adapter and replaced only through setData. Positions passed to the listener
     * index into this list.
     */
    public final List<ActivityBean.ActivityData> items;
    public final Context context;
    public ItemClickListener listener;


    public ActivityAdapter(Context context) {
        this.context = context;
        items = new ArrayList<>();
    }

    @Override
    public void onBindViewHolder(@NonNull ActivityAdapter.ViewHolder holder, int position) {
        holder.bind(items.get(position));
    }

    @NonNull
    @Override
    public ActivityAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_activity_layout, parent, false);
        ViewGroup.LayoutParams lp = itemView.getLayoutParams();
        // Row height is a fixed share of the screen width, 386/1000, using integer division. For
        // example, a 1080 px wide screen gives 1080*386/1000 = 416 px per row.
        lp.height = DeviceIdProvider.getScreenWidth(context,false)*386/1000;
        itemView.setLayoutParams(lp);
        return new ActivityAdapter.ViewHolder(itemView);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * A null list is ignored and the current rows stay. Otherwise all old rows are reported
     * removed and the new ones are inserted from 0. For example, 3 old and 5 new items give a
     * removal of 0..2 and then an insertion of 0..4.
     */
    public void setData(List<ActivityBean.ActivityData> data) {
        if (data == null) return;
        int size = this.items.size();
        this.items.clear();
        notifyItemRangeRemoved(0, size);
        this.items.addAll(data);
        notifyItemRangeInserted(0, data.size());
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public final ImageView image;
        public final TextView status;

        public ViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.iv_activity);
            status = itemView.findViewById(R.id.tv_status);
            itemView.setOnClickListener(new ActivityHolderClickListener(this));
        }

        /**
         * Static bridge that lets code outside the holder reach the private click handler of a
         * given holder.
         */
        public static void handleClick(ViewHolder holder, View v) {
            holder.handleItemClick(v);
        }

        /**
         * Does nothing until setListener has been called. The position is read at click time, so
         * it reflects any moves since the last bind.
         */
        private void handleItemClick(View v) {
            if (null != listener) {
                listener.onItemClick(v, getBindingAdapterPosition());
            }
        }

        /**
         * Builds a request for a local drawable that is center-cropped and rounded by radius dp
         * converted to pixels. bind uses it as the thumbnail, so the default banner shows with the
         * same rounding while the remote image loads.
         */
        public final RequestBuilder<Drawable> buildBanner(Context context, @DrawableRes int imageId,
                                                          float radius) {
            return ImageLoader.with(context)
                    .load(imageId)
                    .apply(new RequestOptions().centerCrop()
                            .transform(new CenterCrop(), new RoundedCorners(DeviceIdProvider.dp2px(context, radius))));
        }

        /**
         * Loads the mobile banner URL with 5 dp rounded corners and falls back to the default
         * banner as placeholder and on error. The status label is set on every bind and shows only
         * for claimed activities, so a recycled row never keeps a stale label.
         */
        public void bind(ActivityBean.ActivityData activityData) {
            ImageLoader.with(image)
                    .load(activityData.getBannerUrlMobile())
                    .thumbnail(
                            buildBanner(context, R.mipmap.banner_default, 5.0F)
                            ).transform(new CenterCrop(), new RoundedCorners(DeviceIdProvider.dp2px(context, 5.0F)))
                    .placeholder(R.mipmap.banner_default).error(R.mipmap.banner_default).into(image);
            status.setVisibility(activityData.isClaimed() ? View.VISIBLE : View.GONE);
        }
    }

    public void setListener(ItemClickListener listener) {
        this.listener = listener;
    }

    public interface ItemClickListener {
        void onItemClick(View v, int position);
    }

}
