/*
 * Shows recommended MovieDetailBean videos as cards with cover, free/VIP badge, view count,
 * minutes and title. The list starts empty, and setMovies replaces it by reference and redraws
 * every row. Tapping a card passes that movie's id to the listener if one is set.
 */
package com.milavia.ninelive.film.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dc6.a444.R;
import com.milavia.ninelive.beans.MovieDetailBean;
import com.milavia.ninelive.widget.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import image.ImageLoader;

public class RecommendVideoAdapter extends RecyclerView.Adapter<RecommendVideoAdapter.ViewHolder> {
    private Context context;

    /**
     * This starts as an empty list, so the adapter shows no rows until setMovies is called.
     */
    private List<MovieDetailBean> movies;

    public RecommendVideoAdapter(Context context) {
        this.context = context;
        movies = new ArrayList<>();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recommend_video, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.bind(movies.get(position));
    }

    public void setMovies(List<MovieDetailBean> videoList) {
        // The given list is kept, not copied, so later changes to it show only after another
        // notify call.
        this.movies = videoList;
        notifyDataSetChanged();
    }
    @Override
    public int getItemCount() {
        // A null list passed to setMovies counts as zero rows.
        return movies == null ? 0 : movies.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        CircleImageView poster;
        TextView vipBadge;
        TextView viewCount;
        TextView duration;
        TextView title;

        public ViewHolder(View itemView) {
            super(itemView);
            poster = itemView.findViewById(R.id.item_video_img_bg);
            vipBadge = itemView.findViewById(R.id.item_video_tv_point);
            viewCount = itemView.findViewById(R.id.item_video_tv_views);
            duration = itemView.findViewById(R.id.item_video_time);
            title = itemView.findViewById(R.id.item_video_tv_title);
        }

        @SuppressLint("SetTextI18n")
        public void bind(MovieDetailBean movie) {
            // A new click listener is made on each bind and captures that bind's movie, so a
            // recycled card reports the id of the movie it now shows.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener field is read when the click happens, so a listener set after
                    // binding still gets clicks.
                    if (listener != null) {
                        listener.onItemClick(movie.getId());
                    }
                }
            });
            ImageLoader.with(context).load(movie.getCoverurl()).placeholder(R.mipmap.banner_test1).into(poster);
            // An empty level or exactly "0" counts as free. Spaces are not trimmed here, so " 0"
            // shows VIP.
            if (TextUtils.isEmpty(movie.getViplevel()) || movie.getViplevel().equals("0")) {
                vipBadge.setText(R.string.free);
                vipBadge.setBackgroundResource(R.drawable.shape_blue_bg_radius_5);
            } else {
                vipBadge.setText("VIP");
                vipBadge.setBackgroundResource(R.drawable.shape_bg_theme_radius_5);
            }
            // The count is shown followed by the ten-thousand-plays string, so a count of 5 reads
            // as 5 and then that suffix.
            viewCount.setText(movie.getCount()+context.getString(R.string.ten_thousand_play));
            duration.setText(movie.getVideoduration()+context.getString(R.string.tv_minute));
            title.setText(movie.getName());
        }
    }

    private OnVideoClickListener listener;

    public void setListener(OnVideoClickListener listener) {
        this.listener = listener;
    }

    public interface OnVideoClickListener {
        void onItemClick(int videoId);
    }

}
