/*
 * Displays live anchor cards for AnchorHomeBean entries in the item_home_live layout, using a list
 * it owns that replaceItems refills. Binding sizes each card from the screen width and loads the
 * cover. It also shows the viewer count, name, egg marker and host mark, a top-three rank badge
 * picked by language, and a room-type tag read from the room's JSON value. On every bind the
 * follow heart is matched to the followed-anchor ids from UserPrefs. Tapping the heart toggles
 * follow state when MyApplication.isReady() holds; otherwise it shows a login notice whose
 * callback can open LoginAndRegisterActivity. Taps on a whole card go to the optional
 * OnItemClickListener.
 */
package com.milavia.ninelive.home.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.integration.webp.decoder.WebpDrawable;
import com.dc6.a444.R;
import com.milavia.ninelive.MyApplication;
import com.milavia.ninelive.beans.AnchorHomeBean;
import com.milavia.ninelive.login.LoginAndRegisterActivity;
import com.jaren.lib.view.LikeView;
import com.luck.picture.lib.listener.OnItemClickListener;

import app.bet.convert.DeviceIdProvider;
import app.bet.convert.UserPrefs;
import app.dialog.AnimatedDialog;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.FitCenter;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

import display.DensityUtil;

import com.bumptech.glide.integration.webp.decoder.WebpDrawableTransformation;

import java.util.ArrayList;
import java.util.List;

import com.bumptech.glide.request.RequestOptions;

import org.json.JSONException;
import org.json.JSONObject;

import image.ImageLoader;

public class SearchAdapter extends RecyclerView.Adapter<SearchAdapter.ViewHolder> {

    /**
     * Created empty in the constructor and changed only by replaceItems, which copies the given
     * entries into it.
     */
    public final List<AnchorHomeBean> items;

    /**
     * Must be an Activity for the login path to work, since showLoginIfNeeded casts it to one.
     */
    public final Context context;
    public OnItemClickListener onItemClickListener;

    public SearchAdapter(Context context) {
        this.context = context;
        this.items = new ArrayList<>();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.item_home_live, parent, false);
        return new ViewHolder(contentView);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.bind(items.get(position));
    }

    public void replaceItems(List<AnchorHomeBean> items) {
        // The old size is taken before clearing so the removal notice covers exactly the rows that
        // were shown. For example, 6 old items and 4 new ones give notifyItemRangeRemoved(0, 6)
        // and then notifyItemRangeInserted(0, 4); an empty new list reports only the removal.
        int itemCount = this.items.size();
        this.items.clear();
        notifyItemRangeRemoved(0, itemCount);
        this.items.addAll(items);
        notifyItemRangeInserted(0, items.size());
    }

    @Override
    public int getItemCount() {
        return items.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView liveBgView;
        public LinearLayout tableLayout;

        public ImageView tableView;
        public RelativeLayout contentLayout;

        public ImageView hotNoView;

        public ImageView eggView;

        public ImageView hostMarkView;

        public TextView numTextView;
        public TextView anchorTextView;

        public TextView tableTextView;

        public TextView statusTextView;

        public LikeView likeView;

        public ViewHolder(View itemView) {
            super(itemView);
            contentLayout = itemView.findViewById(R.id.rl_content);
            liveBgView = itemView.findViewById(R.id.item_home_live_bg);
            tableView = itemView.findViewById(R.id.iv_table);
            hotNoView = itemView.findViewById(R.id.draweeview_hot_no);
            eggView = itemView.findViewById(R.id.item_home_live_img_egg);
            hostMarkView = itemView.findViewById(R.id.item_home_live_hostmark);
            tableLayout = itemView.findViewById(R.id.ll_live_table);
            tableTextView = itemView.findViewById(R.id.item_home_live_tv_table);
            statusTextView = itemView.findViewById(R.id.item_home_live_tv_status);
            numTextView = itemView.findViewById(R.id.item_home_live_tv_num);
            anchorTextView = itemView.findViewById(R.id.item_home_live_tv_anchor);
            likeView = itemView.findViewById(R.id.item_home_live_lv_like);
            // Card taps go to handleItemClick, while the heart gets its own listener in bind.
            itemView.setOnClickListener(this::handleItemClick);
        }

        /**
         * Builds the rounded default-cover request that bind uses as the thumbnail, with the same
         * corner radius as the cover.
         */
        public final RequestBuilder<Drawable> loadPlaceholder(Context context, @DrawableRes int placeholder) {
            return ImageLoader.with(context)
                    .load(placeholder)
                    .apply(new RequestOptions().centerCrop()
                            .transform(new CenterCrop(), new RoundedCorners(DeviceIdProvider.dp2px(context, 10.0F))));
        }

        @SuppressLint("SetTextI18n")
        public void bind(AnchorHomeBean anchor) {
            // Gives a square-ish card of half the screen width after removing 24 dp. For example,
            // a 1080 px screen with dp2px(24) returning 72 gives (1080 - 72) / 2 = 504 px; integer
            // division drops any odd pixel.
            int contentLayoutHeight = (DensityUtil.getScreenWidth() - DensityUtil.dp2px(24.0F)) / 2;
            contentLayout.getLayoutParams().height = contentLayoutHeight;
            // The placeholder and the thumbnail both show ic_default_live, cropped and rounded
            // like the final cover.
            ImageLoader.with(context)
                    .load(anchor.getAvatarUrl())
                    .placeholder(R.mipmap.ic_default_live)
                    .thumbnail(loadPlaceholder(context, R.mipmap.ic_default_live))
                    .transform(new CenterCrop(), new RoundedCorners(DeviceIdProvider.dp2px(context, 10.0F)))
                    .into(liveBgView);
            //人数
            numTextView.setText("" + anchor.getOnline());
            //主播名
            anchorTextView.setText(anchor.getNickName());
            //砸蛋
            eggView.setVisibility(anchor.getIsPropSwitch() == 0 ? View.GONE : View.VISIBLE);
            //点赞
            List<Integer> ids = UserPrefs.getFollowedAnchorIds(context);
            // The follow flag is rebuilt from the stored ids on each bind, replacing whatever the
            // bean held; a null id list counts as not followed.
            anchor.setIsatte(ids != null && ids.contains(anchor.getId()));
            likeView.setChecked(anchor.isIsatte());
            // Set again on every bind so that a reused holder acts on the anchor it now shows, not
            // the one it was first bound to.
            likeView.setOnClickListener(v -> onLikeClick(anchor, v));

            //主播精选
            hostMarkView.setVisibility(anchor.isHostMark() ? View.VISIBLE : View.GONE);
            // One FitCenter is shared by the badge requests. WebpDrawableTransformation wraps it
            // so animated WebP badges get the same fit, and optionalTransform skips resource types
            // it cannot transform.
            FitCenter drawableTransitionOptions = new FitCenter();
            //排行
            if (anchor.getRank() == 1) {
                hotNoView.setVisibility(View.VISIBLE);
                // The badge image set is chosen by whether MyApplication.getLanguageCode() contains "zh".
                // Otherwise the _vi images are used.
                if (MyApplication.getLanguageCode().contains("zh")) {
                    ImageLoader.with(context)
                            .load(R.mipmap.ic_no_one)
                            .optionalTransform(drawableTransitionOptions)
                            .optionalTransform(WebpDrawable.class, new WebpDrawableTransformation(drawableTransitionOptions))
                            .into(hotNoView);
                } else {
                    ImageLoader.with(context)
                            .load(R.mipmap.ic_no_one_vi)
                            .optionalTransform(drawableTransitionOptions)
                            .optionalTransform(WebpDrawable.class, new WebpDrawableTransformation(drawableTransitionOptions))
                            .into(hotNoView);
                }

            } else if (anchor.getRank() == 2) {
                // Ranks 2 and 3 follow the same pattern as rank 1, each with its own pair of
                // images.
                hotNoView.setVisibility(View.VISIBLE);
                if (MyApplication.getLanguageCode().contains("zh")) {
                    ImageLoader.with(context)
                            .load(R.mipmap.ic_no_two)
                            .optionalTransform(drawableTransitionOptions)
                            .optionalTransform(WebpDrawable.class, new WebpDrawableTransformation(drawableTransitionOptions))
                            .into(hotNoView);
                } else {
                    ImageLoader.with(context)
                            .load(R.mipmap.ic_no_two_vi)
                            .optionalTransform(drawableTransitionOptions)
                            .optionalTransform(WebpDrawable.class, new WebpDrawableTransformation(drawableTransitionOptions))
                            .into(hotNoView);
                }
            } else if (anchor.getRank() == 3) {
                hotNoView.setVisibility(View.VISIBLE);
                if (MyApplication.getLanguageCode().contains("zh")) {
                    ImageLoader.with(context)
                            .load(R.mipmap.ic_no_three)
                            .optionalTransform(drawableTransitionOptions)
                            .optionalTransform(WebpDrawable.class, new WebpDrawableTransformation(drawableTransitionOptions))
                            .into(hotNoView);
                } else {
                    ImageLoader.with(context)
                            .load(R.mipmap.ic_no_three_vi)
                            .optionalTransform(drawableTransitionOptions)
                            .optionalTransform(WebpDrawable.class, new WebpDrawableTransformation(drawableTransitionOptions))
                            .into(hotNoView);
                }
            } else {
                // Any other rank, including 0 or a negative value, hides the badge so that a
                // reused card does not keep an old one.
                hotNoView.setVisibility(View.GONE);
            }
            // Room details are stored as a JSON string. If parsing fails, the stack trace is
            // printed, and the table and status views stay hidden. A roomtype outside 1 to 5 also
            // leaves those views hidden.
            tableLayout.setVisibility(View.GONE);
            statusTextView.setVisibility(View.GONE);
            try {
                String json = anchor.getRoom().getValue();
                JSONObject jsonObject = new JSONObject(json);
                int roomtype = anchor.getRoom().getRoomtype();
                switch (roomtype) {
                    case 1:
                        tableLayout.setVisibility(View.GONE);
                        // Room type 1 shows only the VIP status, with the level from "viplevel" (0
                        // when the key is missing) formatted into tv_vip_test; for example,
                        // viplevel 3 fills the string with 3.
                        int examine = jsonObject.optInt("viplevel", 0);
                        statusTextView.setVisibility(View.VISIBLE);
                        statusTextView.setText(String.format(context.getString(R.string.tv_vip_test), examine));
                        break;
                    case 2:
                        tableLayout.setVisibility(View.VISIBLE);
                        setTableStyle(tableLayout, tableView, R.mipmap.ic_blue_left, R.mipmap.ic_psw);
                        tableTextView.setText(context.getString(R.string.password_room));
                        statusTextView.setVisibility(View.GONE);
                        break;
                    case 3:
                        tableLayout.setVisibility(View.VISIBLE);
                        setTableStyle(tableLayout, tableView, R.mipmap.ic_yello_left, R.mipmap.ic_renminbi);
                        // optString yields an empty value when "ticket" is absent, so the tip is
                        // still shown, only without an amount.
                        tableTextView.setText(String.format(context.getString(R.string.ticket_pay_tip), jsonObject.optString("ticket")));
                        statusTextView.setVisibility(View.GONE);
                        break;
                    case 4:
                        tableLayout.setVisibility(View.VISIBLE);
                        setTableStyle(tableLayout, tableView, R.mipmap.ic_red_left, R.mipmap.ic_time);
                        // Reads the per-minute price from the "minuteMoeny" key exactly as it is
                        // spelled.
                        tableTextView.setText(String.format(context.getString(R.string.time_room_pay_tip), jsonObject.optString("minuteMoeny")));
                        statusTextView.setVisibility(View.GONE);
                        break;
                    case 5:
                        tableLayout.setVisibility(View.VISIBLE);
                        setTableStyle(tableLayout, tableView, R.mipmap.ic_green_left, R.mipmap.ic_game_write);
                        tableTextView.setText(context.getString(R.string.game_room));
                        statusTextView.setVisibility(View.VISIBLE);
                        // Room type 5 is the only case that shows both the tag and the VIP status
                        // line.
                        statusTextView.setText(String.format(context.getString(R.string.tv_vip_test), jsonObject.optInt("viplevel", 0)));
                        break;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

        @SuppressLint("UseCompatLoadingForDrawables")
        public final void setTableStyle(LinearLayout tableLayout, ImageView tableView, int drawableLeft, int drawableCenter) {
            tableLayout.setBackground(context.getDrawable(drawableLeft));
            tableView.setImageResource(drawableCenter);
        }

        /**
         * The callback of the login notice dialog. It opens the login screen only when
         * loadingVisible is true and errCode is 1; errCode is unboxed for the comparison, so it
         * must not be null. No launch happens if the activity is finishing.
         */
        private void showLoginIfNeeded(boolean loadingVisible, Integer errCode) {
            if (loadingVisible && 1 == errCode) {
                if (!((Activity) context).isFinishing()) {
                    //直接跳转到登录页面
                    Intent intent = new Intent(context, LoginAndRegisterActivity.class);
                    context.startActivity(intent);
                }
            }
        }

        /**
         * Signed-out users get the login notice and the follow state stays unchanged.
         */
        private void onLikeClick(AnchorHomeBean anchor, View v) {
            if (!MyApplication.isReady()) {
                showLoginNotice();
                return;
            }
            // The new state is the inverse of the bean's flag, passed on before the bean itself is
            // flipped; the heart is then updated straight from the bean, without a rebind.
            DeviceIdProvider.setFollowState(context, anchor.getId(), !anchor.isIsatte());
            anchor.setIsatte(!anchor.isIsatte());
            likeView.setChecked(anchor.isIsatte());
        }

        /**
         * Shows the tv_login_notice message, and the dialog calls showLoginIfNeeded with its
         * boolean and error code.
         */
        public final void showLoginNotice() {
            AnimatedDialog.getInstance(context)
                    .showMessageDialog(context.getString(R.string.tv_login_notice),
                            this::showLoginIfNeeded)
                    .show();
        }

        /**
         * Forwards the tapped view and the adapter position, which is NO_POSITION (-1) if the
         * holder is not bound when tapped.
         */
        private void handleItemClick(View v) {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(v, getBindingAdapterPosition());
            }
        }
    }

    /**
     * The listener is read when a tap happens, so setting or replacing it also affects cards
     * already on screen.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
