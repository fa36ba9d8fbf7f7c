/*
 * Shows a feed of Dynamic posts in a RecyclerView. Each item shows the author, text, counters, and
 * either one scaled image or an image grid. setDynamics replaces the whole backing list.
 * onBindViewHolder runs a full bind, or, when any payload is present, only refreshes the like and
 * follow state through bindStats. A full bind checks the followed-anchor ids and liked-post ids
 * from UserPrefs and writes the results back into the Dynamic, so later partial refreshes read
 * those stored flags. Clicks on focus, like, comment and the anchor row all go to one shared
 * OnItemClickListener, along with the clicked view and the adapter position.
 */
package com.milavia.ninelive.square;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.listener.PictureGridAdapter;
import app.ui.listener.PlazaDynamicClickListener;
import app.ui.listener.PlazaHolderFirstClickListener;
import app.ui.listener.PlazaHolderFourthClickListener;
import app.ui.listener.PlazaHolderSecondClickListener;
import app.ui.listener.PlazaHolderThirdClickListener;

import app.bet.convert.DeviceIdProvider;
import app.bet.convert.FormatUtil;
import app.bet.convert.ImageEngineProvider;
import image.ImageLoader;
import app.bet.convert.UserPrefs;

import com.dc6.a444.R;
import com.milavia.baselibrary.widgets.NoScrollGridView;
import com.milavia.ninelive.beans.Dynamic;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnItemClickListener;
import com.luck.picture.lib.style.PictureParameterStyle;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;

import com.bumptech.glide.request.transition.Transition;

import java.util.ArrayList;
import java.util.List;

public class PlazaAdapter extends RecyclerView.Adapter<PlazaAdapter.ViewHolder> {

    /**
     * Backing list owned by the adapter and changed only through setDynamics; its order defines
     * the adapter positions.
     */
    public final List<Dynamic> dynamics;
    public final Context context;
    /**
     * One listener shared by every holder; while it is null, clicks are silently ignored.
     */
    public OnItemClickListener itemClickListener;

    public PlazaAdapter(Context context) {
        this.context = context;
        this.dynamics = new ArrayList<>();
    }

    /**
     * Replaces all items. A null list is ignored and keeps the current items, and an empty list
     * just clears them. Removal is reported before insertion so the counts stay consistent at each
     * step: with 5 old and 3 new items, positions 0 to 4 are removed, then 0 to 2 are inserted.
     */
    public void setDynamics(List<Dynamic> dataList) {
        if (dataList == null) return;

        int oldSize = dynamics.size();
        dynamics.clear();
        notifyItemRangeRemoved(0, oldSize);

        dynamics.addAll(dataList);
        notifyItemRangeInserted(0, dataList.size());
    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_plaza_detail_layout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.bind(dynamics.get(position));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position, @NonNull List<Object> payloads) {
        // Payload contents are never inspected: any non-empty payload takes the light path, which
        // skips text, avatar and image reloading.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            holder.bindStats(dynamics.get(position));
        }
    }

    @Override
    public int getItemCount() {
        return dynamics.size();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    /**
     * Looks up all item views once per holder and attaches four click listeners that wrap this
     * holder.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public final AppCompatImageView avatar, genderIcon, image, likeIcon;
        public final TextView nickName, city, time, content, focusButton, likeNum, browseNum, commentNum;
        public final AppCompatImageView plazaLine;
        public final NoScrollGridView gridView;
        public final RelativeLayout anchorLine;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            anchorLine = itemView.findViewById(R.id.rl_anchor_line);
            plazaLine = itemView.findViewById(R.id.ic_plaza_line);
            avatar = itemView.findViewById(R.id.ic_avatar);
            genderIcon = itemView.findViewById(R.id.ic_anchor_gender);
            image = itemView.findViewById(R.id.ic_image);
            likeIcon = itemView.findViewById(R.id.ic_like);
            nickName = itemView.findViewById(R.id.tv_nick_name);
            city = itemView.findViewById(R.id.tv_city);
            time = itemView.findViewById(R.id.tv_time);
            focusButton = itemView.findViewById(R.id.btn_focus);
            content = itemView.findViewById(R.id.tv_content);
            browseNum = itemView.findViewById(R.id.tv_browse_num);
            likeNum = itemView.findViewById(R.id.tv_like_num);
            commentNum = itemView.findViewById(R.id.tv_comment_num);
            itemView.findViewById(R.id.btn_focus).setOnClickListener(new PlazaHolderFourthClickListener(this));
            // The like and comment buttons are looked up only to attach listeners and are not kept
            // as fields.
            itemView.findViewById(R.id.btn_like).setOnClickListener(new PlazaHolderThirdClickListener(this));
            itemView.findViewById(R.id.btn_comment).setOnClickListener(new PlazaHolderSecondClickListener(this));
            anchorLine.setOnClickListener(new PlazaHolderFirstClickListener(this));

            gridView = itemView.findViewById(R.id.grid_view);
        }

        /**
         * All four handlers forward the same way, so the listener has to tell them apart by the
         * clicked view. getBindingAdapterPosition returns NO_POSITION (-1) once the holder is no
         * longer bound.
         */
        private void onFocusClick(View view) {
            if (itemClickListener != null) {
                itemClickListener.onItemClick(view, getBindingAdapterPosition());
            }
        }

        private void onLikeClick(View view) {
            if (itemClickListener != null) {
                itemClickListener.onItemClick(view, getBindingAdapterPosition());
            }
        }

        private void onCommentClick(View view) {
            if (itemClickListener != null) {
                itemClickListener.onItemClick(view, getBindingAdapterPosition());
            }
        }

        private void onAnchorLineClick(View view) {
            if (itemClickListener != null) {
                itemClickListener.onItemClick(view, getBindingAdapterPosition());
            }
        }

        /**
         * Only the first image path is wrapped, and the preview opens at index 0; the view
         * argument is not used. The adapter's context must be an Activity, or the cast throws
         * ClassCastException.
         */
        private void previewImages(Dynamic dynamic, View view) {
            List<LocalMedia> localMedia = new ArrayList<>();
            LocalMedia media = new LocalMedia();
            media.setPath(dynamic.getImg().get(0));
            localMedia.add(media);

            PictureParameterStyle pictureParameterStyle = DeviceIdProvider.getPictureStyle();
            pictureParameterStyle.pictureExternalPreviewGonePreviewDelete = false;
            PictureSelector.create((Activity) context)
                    .setPictureStyle(pictureParameterStyle)
                    .isNotPreviewDownload(false)
                    .imageEngine(ImageEngineProvider.getInstance())
                    .openExternalPreview(0, localMedia);

        }

        /**
         * Builds and attaches a new grid adapter on every bind, so a recycled holder never shows
         * the previous post's grid contents.
         */
        public void bindImageGrid(Dynamic dynamic) {
            PictureGridAdapter gridAdapter = new PictureGridAdapter(context);
            gridView.setAdapter(gridAdapter);

            gridAdapter.setPaths(dynamic.getImg());
        }

        /**
         * Uses the follow and like flags already stored in the Dynamic and does not consult
         * UserPrefs; the view and comment counts are left untouched.
         */
        public void bindStats(Dynamic dynamic) {
            likeNum.setText(DeviceIdProvider.formatCount(dynamic.getLikes()));
            // A follow value of 1 shows the followed label in grey; any other value shows the
            // follow label in the main colour.
            focusButton.setText(dynamic.getFollow() == 1 ? R.string.tv_has_focus : R.string.tv_focus);
            focusButton.setTextColor(dynamic.getFollow() == 1 ? context.getResources().getColor(R.color.base_8d8d8d) : context.getResources().getColor(R.color.mainColor));
            likeIcon.setImageResource(dynamic.getIsLike() == 1 ? R.mipmap.ic_like : R.mipmap.ic_un_like);
        }


        @SuppressLint("SetTextI18n")
        public void bind(Dynamic dynamic) {
            ImageLoader.loadImage(dynamic.getHeadUrl(), 21, avatar);
            // A sex value of 0 selects the male icon; any other value selects the female icon.
            ImageLoader.loadResource(dynamic.getSex() == 0 ? R.mipmap.ic_male : R.mipmap.ic_female, genderIcon);
            nickName.setText(dynamic.getNickname());
            city.setText(dynamic.getAddress());
            time.setText(FormatUtil.formatRelativeTime(context, dynamic.getIssuedate()));
            content.setText(dynamic.getDetail());
            // The view label is placed directly in front of the formatted count.
            browseNum.setText(context.getString(R.string.views_s) + DeviceIdProvider.formatCount(dynamic.getViewingcount()));
            likeNum.setText(DeviceIdProvider.formatCount(dynamic.getLikes()));
            commentNum.setText(DeviceIdProvider.formatCount(dynamic.getTotalReviews()));
            // Only live == 1 gets the highlighted background and the line; any other value clears
            // the background with resource 0 and hides the line.
            anchorLine.setBackgroundResource(dynamic.getLive() == 1 ? R.drawable.shape_plaza_anchor_line_bg : 0);
            plazaLine.setVisibility(dynamic.getLive() == 1 ? View.VISIBLE : View.GONE);

            // A null id list counts as following nobody. The flag is written into the Dynamic so
            // that a later bindStats shows the same state.
            List<Integer> anchorIds = UserPrefs.getFollowedAnchorIds(context);

            dynamic.setFollow(anchorIds == null || !anchorIds.contains(dynamic.getAid()) ? 0 : 1);
            focusButton.setText(dynamic.getFollow() == 1 ? R.string.tv_has_focus : R.string.tv_focus);
            focusButton.setTextColor(dynamic.getFollow() == 1 ? context.getResources().getColor(R.color.base_8d8d8d) : context.getResources().getColor(R.color.mainColor));

            // Liked state is derived the same way, matched by post id, and stored back into the
            // Dynamic.
            List<String> dynamicIds = UserPrefs.getLikedDynamicIds(context);
            dynamic.setIsLike(dynamicIds == null || !dynamicIds.contains(dynamic.getId()) ? 0 : 1);
            likeIcon.setImageResource(dynamic.getIsLike() == 1 ? R.mipmap.ic_like : R.mipmap.ic_un_like);

            // Exactly one image uses the scaled single view. Zero or several images go to the
            // grid, so a post with no images shows an empty grid.
            if (dynamic.getImg().size() == 1) {
                image.setVisibility(View.VISIBLE);
                gridView.setVisibility(View.GONE);
                bindSingleImage(dynamic);
            } else {
                image.setVisibility(View.GONE);
                gridView.setVisibility(View.VISIBLE);
                bindImageGrid(dynamic);
            }

        }

        /**
         * Loads the first image as a bitmap into a custom target, so its pixel size is known
         * before the view is sized. The click listener is attached right away, before the load
         * finishes.
         */
        public void bindSingleImage(Dynamic dynamic) {
            Glide.with(image.getContext())
                    .asBitmap()
                    .load(dynamic.getImg().get(0))
                    .into(new CustomTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                            setImage(resource, transition);
                        }

                        // Scales the single image to fit the item width, keeping its aspect ratio
                        public void setImage(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {

                            int imgW = bitmap.getWidth();
                            int imgH = bitmap.getHeight();
                            int screenWidth = DeviceIdProvider.getScreenWidth(context, false);

                            ViewGroup.LayoutParams params = image.getLayoutParams();
                            // Wide images (width > height) may use the full screen width minus the
                            // 24dp inset; square and tall images get half of that. With a 1080 px
                            // screen and a 72 px inset, wide gives 1008 and tall gives 504: an
                            // 800x1200 image becomes 504 wide and 1200 / (800/504) = 756 high.
                            int rail = 0;
                            if (imgW > imgH) {
                                rail = screenWidth - DeviceIdProvider.dp2px(context, 24.0F);
                            } else {
                                rail = (screenWidth - DeviceIdProvider.dp2px(getOuterAdapter().context, 24.0F)) / 2;
                            }

                            // Images no wider than the limit keep their own pixel size. Wider ones
                            // shrink to the limit, and their height is divided by the same ratio.
                            if (imgW > rail) {
                                params.width = rail;
                                double ratio = imgW * 1.0 / rail;
                                params.height = (int) (imgH / ratio);
                            } else {
                                params.width = imgW;
                                params.height = imgH;
                            }


                            image.setLayoutParams(params);
                            image.setImageBitmap(bitmap);
                        }

                        // Nothing is reset on clear, so the view keeps the bitmap it was given
                        // last.
                        @Override
                        public void onLoadCleared(@Nullable Drawable placeholder) {

                        }
                    });
            image.setOnClickListener(new PlazaDynamicClickListener(this, dynamic));
        }


        /**
         * Lets the anonymous image target reach the enclosing adapter's context.
         */
        private PlazaAdapter getOuterAdapter() {
            return PlazaAdapter.this;
        }

        /**
         * These static entry points forward to the private handlers, so classes outside the holder
         * can trigger them with a holder reference.
         */
        public static void dispatchFocusClick(ViewHolder holder, View view) {
            holder.onFocusClick(view);
        }

        public static void dispatchLikeClick(ViewHolder holder, View view) {
            holder.onLikeClick(view);
        }

        public static void dispatchCommentClick(ViewHolder holder, View view) {
            holder.onCommentClick(view);
        }

        public static void dispatchAnchorLineClick(ViewHolder holder, View view) {
            holder.onAnchorLineClick(view);
        }

        public static void dispatchPreviewClick(ViewHolder holder, Dynamic dynamic, View view) {
            holder.previewImages(dynamic, view);
        }

        /**
         * Gives outside code access to the single-image view of a holder.
         */
        public static AppCompatImageView getImage(ViewHolder holder) {
            return holder.image;
        }
    }
}
