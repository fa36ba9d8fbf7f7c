/*
 * Binds the home feed, a mixed list of AnchorItem rows whose view type picks both the layout in
 * getItemLayoutId and the branch in convert: a banner carousel, anchor live cards, two ad image
 * variants, a notice line, a horizontal hot-games strip and a horizontal star-anchor strip. A null
 * item or an unknown type gets the footer loading layout and no binding. Anchor cards combine a
 * remote cover image, follow state read from UserPrefs, a language-dependent rank badge and a
 * room-type label parsed from a JSON config. Actions that need a logged-in user go through
 * showLoginDialog, star-anchor picks are forwarded to the host's loginListener, and
 * ItemSpanSizeLookup lets a GridLayoutManager take each row's width from the item.
 */
package com.milavia.ninelive.home.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.dialog.AnimatedDialog;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.integration.webp.decoder.WebpDrawable;
import com.dc6.a444.R;
import com.milavia.baselibrary.banner.Banner;
import com.milavia.baselibrary.banner.indicator.CircleIndicator;
import com.milavia.ninelive.MainActivity;
import com.milavia.ninelive.MyApplication;
import com.milavia.ninelive.base.BaseActivity;
import com.milavia.ninelive.beans.AnchorHomeBean;
import com.milavia.ninelive.beans.GameSmall;
import com.milavia.ninelive.home.CarouselImageAdapter;
import com.milavia.ninelive.live.ui.RichStartDialogFragment;
import com.milavia.ninelive.login.LoginAndRegisterActivity;
import com.milavia.ninelive.mine.adapter.BaseRecycleAdapter;
import com.milavia.ninelive.viewHolder.BaseRecycleViewHolder;
import com.milavia.ninelive.widget.CircleImageView;
import com.jaren.lib.view.LikeView;

import app.bet.convert.Navigator;
import app.bet.convert.ToastUtil;
import app.bet.convert.UserPrefs;
import app.bet.convert.DeviceIdProvider;

import banner.BannerClickHandler;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.FitCenter;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

import callback.ResultCallback;
import item.AnchorItem;

import display.DensityUtil;
import display.ScreenUtils;

import com.bumptech.glide.request.RequestOptions;

import model.ItemInfo;

import image.ImageLoader;

import com.bumptech.glide.integration.webp.decoder.WebpDrawableTransformation;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * mData may hold null entries; convert skips them and getItemLayoutId gives them the footer
 * loading layout.
 */
public class HomeLiveAdapter extends BaseRecycleAdapter<AnchorItem> {
    /**
     * Last notice TextView bound by the type 7 branch, kept so requestNoticeFocus can refocus it
     * later; null until such a row is bound.
     */
    public TextView noticeView;

    public HomeLiveAdapter(Context context, List<AnchorItem> mData) {
        super(context, mData);
    }

    @Override
    public int getItemCount() {
        // A list whose only entry is null counts as empty: it is cleared in place and 0 is
        // returned, so [null] becomes [] with no rows, while [a, null] still reports 2.
        if (mData.size() == 1 && mData.get(0) == null) {
            mData.clear();
            return 0;
        }
        return super.getItemCount();
    }

    @Override
    public void convert(BaseRecycleViewHolder holder, AnchorItem anchorItem, int position) {
        if (anchorItem != null) {
            switch (anchorItem.getViewType()) {
                //轮播图
                case 2:
                    List<ItemInfo> urls = anchorItem.getBannerList();
                    // A new carousel adapter is built from the item's banner list on every bind.
                    CarouselImageAdapter adapter = new CarouselImageAdapter(urls, mContext);
                    Banner banner = holder.getView(R.id.item_home_banner);
                    // mContext is cast to LifecycleOwner for the banner's lifecycle observer, so
                    // it must be one or the cast throws ClassCastException.
                    banner.setAdapter(adapter).addBannerLifecycleObserver((LifecycleOwner) mContext).setIndicator(new CircleIndicator(mContext));
                    banner.setOnBannerListener(new BannerClickHandler(mContext));

                    break;
                case 5:
                    RelativeLayout rl_content = holder.getView(R.id.rl_content);
                    ViewGroup.LayoutParams layoutParams = rl_content.getLayoutParams();
                    // Card height is half of the screen width minus 24dp, using integer division;
                    // e.g. a 1080px screen at density 3 gives (1080 - 72) / 2 = 504px.
                    layoutParams.height = (DensityUtil.getScreenWidth() - DensityUtil.dp2px(24)) / 2;
                    ImageView itemBg = (ImageView) holder.getView(R.id.item_home_live_bg);
                    Context context = mContext;
                    RequestBuilder<Drawable> requestBuilder = ImageLoader.with(context).load(anchorItem.getAvatarUrl()).placeholder(R.mipmap.ic_default_live);
                    int imageRadius = 10;
                    // The thumbnail is the same default image with the same crop and 10dp corner
                    // radius, converted to pixels, so the loading stage already has the final
                    // shape.
                    requestBuilder = requestBuilder.thumbnail(loadDefaultImage(context, R.mipmap.ic_default_live, imageRadius)).transform(new CenterCrop(), new RoundedCorners(DeviceIdProvider.dp2px(context, imageRadius)));
                    requestBuilder.into(itemBg);
                    //item直播中
                    //如果直播间不是直播中就不显示观看人数
                    if (anchorItem.getLiveStatus() == null || anchorItem.getLiveStatus().equals("live")) {
                        // Appending "" turns the count into a string so setText takes a
                        // CharSequence instead of treating the number as a string resource id.
                        holder.getTextView(R.id.item_home_live_tv_num).setText(anchorItem.getOnline() + "");
                    } else {
                        holder.getTextView(R.id.item_home_live_tv_num).setText(R.string.tv_out_line);
                    }
                    String anchorName = anchorItem.getNickName();
                    holder.getTextView(R.id.item_home_live_tv_anchor).setText(anchorName);

                    int isEgg = anchorItem.getIsEgg();
                    // isEgg 0 hides the egg icon; any other value shows it.
                    holder.getView(R.id.item_home_live_img_egg).setVisibility(isEgg == 0 ? View.GONE : View.VISIBLE);

                    LikeView likeView = holder.getView(R.id.item_home_live_lv_like);
                    // Follow state is recomputed from the stored followed-anchor ids on every bind
                    // and overwrites the item's flag, so a recycled row never keeps an old like
                    // state; a null id list means not followed.
                    List<Integer> list = UserPrefs.getFollowedAnchorIds(mContext);
                    if (list != null && list.contains(anchorItem.getAnchorId())) {
                        anchorItem.setChecked(true);
                    } else {
                        anchorItem.setChecked(false);
                    }
                    likeView.setChecked(anchorItem.isChecked());
                    // Taps on the like view go to the base adapter's child click listener; the
                    // follow change itself is not handled in this method.
                    holder.setOnClickListener(R.id.item_home_live_lv_like, new BaseRecycleAdapter.ChildClickListener());

                    if (anchorItem.isHostMark()) {
                        holder.setVisibility(R.id.item_home_live_hostmark, View.VISIBLE);
                    } else {
                        holder.setVisibility(R.id.item_home_live_hostmark, View.GONE);
                    }

                    FitCenter fitCenter = new FitCenter();

                    // Ranks 1 to 3 show a badge whose artwork depends on whether the app language
                    // contains "zh"; any other rank hides the badge, which matters because holders
                    // are recycled.
                    if (anchorItem.getRank() == 1) {
                        ImageView draweeHotNo = holder.getView(R.id.draweeview_hot_no);
                        draweeHotNo.setVisibility(View.VISIBLE);
                        if (MyApplication.getLanguage().contains("zh")) {
                            RequestBuilder<Drawable> build = ImageLoader.with(mContext).load(R.mipmap.ic_no_one).optionalTransform(fitCenter);

                            // The second optionalTransform applies the same fit-center to animated
                            // WebP drawables, which the plain transformation registered just
                            // before does not cover.
                            build.optionalTransform(WebpDrawable.class, new WebpDrawableTransformation(fitCenter)).into(draweeHotNo);
                        } else {
                            RequestBuilder<Drawable> build = ImageLoader.with(mContext).load(R.mipmap.ic_no_one_vi).optionalTransform(fitCenter);

                            build.optionalTransform(WebpDrawable.class, new WebpDrawableTransformation(fitCenter)).into(draweeHotNo);
                        }
                    } else if (anchorItem.getRank() == 2) {
                        ImageView draweeHotNo = holder.getView(R.id.draweeview_hot_no);
                        draweeHotNo.setVisibility(View.VISIBLE);
                        if (MyApplication.getLanguage().contains("zh")) {
                            RequestBuilder<Drawable> build = ImageLoader.with(mContext).load(R.mipmap.ic_no_two).optionalTransform(fitCenter);

                            build.optionalTransform(WebpDrawable.class, new WebpDrawableTransformation(fitCenter)).into(draweeHotNo);
                        } else {
                            RequestBuilder<Drawable> build = ImageLoader.with(mContext).load(R.mipmap.ic_no_two_vi).optionalTransform(fitCenter);

                            build.optionalTransform(WebpDrawable.class, new WebpDrawableTransformation(fitCenter)).into(draweeHotNo);
                        }
                    } else if (anchorItem.getRank() == 3) {
                        ImageView draweeHotNo = holder.getView(R.id.draweeview_hot_no);
                        draweeHotNo.setVisibility(View.VISIBLE);
                        if (MyApplication.getLanguage().contains("zh")) {
                            RequestBuilder<Drawable> build = ImageLoader.with(mContext).load(R.mipmap.ic_no_three).optionalTransform(fitCenter);

                            build.optionalTransform(WebpDrawable.class, new WebpDrawableTransformation(fitCenter)).into(draweeHotNo);
                        } else {
                            RequestBuilder<Drawable> build = ImageLoader.with(mContext).load(R.mipmap.ic_no_three_vi).optionalTransform(fitCenter);

                            build.optionalTransform(WebpDrawable.class, new WebpDrawableTransformation(fitCenter)).into(draweeHotNo);
                        }
                    } else {
                        holder.setVisibility(R.id.draweeview_hot_no, View.GONE);
                    }

                    LinearLayout ll_table = holder.itemView.findViewById(R.id.ll_live_table);
                    ImageView iv_table = (ImageView) holder.itemView.findViewById(R.id.iv_table);
                    TextView tv_table = holder.getTextView(R.id.item_home_live_tv_table);
                    // Both room labels are hidden before parsing because holders are reused; each
                    // case below turns on only the views it needs.
                    ll_table.setVisibility(View.GONE);
                    holder.setVisibility(R.id.item_home_live_tv_status, View.GONE);
                    try {
                        // The room-type value must be a JSON object. If it cannot be parsed, the
                        // room-type views stay hidden. A room type outside 1 to 5 also leaves them
                        // hidden.
                        JSONObject mRoomTypeConfig = new JSONObject(anchorItem.getRoom().getValue());

                        int mRoomtype = anchorItem.getRoom().getRoomtype();
                        switch (mRoomtype) {
                            case 5:
                                //游戏房间
                                ll_table.setVisibility(View.VISIBLE);
                                setTableStyle(ll_table, iv_table, R.mipmap.ic_green_left, R.mipmap.ic_game_write);
                                tv_table.setText(mContext.getString(R.string.game_room));

                                holder.setVisibility(R.id.item_home_live_tv_status, View.VISIBLE);
                                // Game rooms show the "viplevel" value from the config, or 0 when
                                // the key is missing.
                                holder.getTextView(R.id.item_home_live_tv_status).setText(String.format(mContext.getString(R.string.tv_vip_test), mRoomTypeConfig.optInt("viplevel", 0)));
                                break;
                            case 4:
                                //付费房间
                                ll_table.setVisibility(View.VISIBLE);
                                setTableStyle(ll_table, iv_table, R.mipmap.ic_red_left, R.mipmap.ic_time);
                                // The config's minuteMoeny value is formatted as text into the
                                // timed-room tip.
                                tv_table.setText(String.format(mContext.getString(R.string.time_room_pay_tip), mRoomTypeConfig.optString("minuteMoeny")));

                                holder.setVisibility(R.id.item_home_live_tv_status, View.GONE);
                                break;
                            case 3:
                                //付费房间
                                ll_table.setVisibility(View.VISIBLE);
                                setTableStyle(ll_table, iv_table, R.mipmap.ic_yello_left, R.mipmap.ic_renminbi);
                                // The config's ticket value is formatted as text into the ticket
                                // tip.
                                tv_table.setText(String.format(mContext.getString(R.string.ticket_pay_tip), mRoomTypeConfig.optString("ticket")));

                                holder.setVisibility(R.id.item_home_live_tv_status, View.GONE);
                                break;
                            case 2:
                                //密码房间
                                ll_table.setVisibility(View.VISIBLE);
                                setTableStyle(ll_table, iv_table, R.mipmap.ic_blue_left, R.mipmap.ic_psw);
                                tv_table.setText(mContext.getString(R.string.password_room));

                                holder.setVisibility(R.id.item_home_live_tv_status, View.GONE);
                                break;
                            case 1:
                                //公有房间
                                ll_table.setVisibility(View.GONE);

                                // Public rooms hide the room label but show the VIP level, 0 when
                                // "viplevel" is absent.
                                int mVipLevel = mRoomTypeConfig.optInt("viplevel", 0);
                                holder.setVisibility(R.id.item_home_live_tv_status, View.VISIBLE);
                                holder.getTextView(R.id.item_home_live_tv_status).setText(String.format(mContext.getString(R.string.tv_vip_test), mVipLevel));
                                break;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case 8:
                    CircleImageView imageView = holder.getView(R.id.imageview);
                    RequestBuilder<Drawable> adRequest = ImageLoader.with(mContext)
                            .load(anchorItem.getAdBean().getImageUrl())
                            .placeholder(R.mipmap.banner_test1);

                    // Type 8 ads load the ad image URL with the placeholder and Glide's automatic
                    // disk caching, keeping the layout's own height.
                    adRequest.diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).into(imageView);
                    break;
                case 19:
                    ImageView scaledAdView = (CircleImageView) holder.getView(R.id.imageview);
                    // Type 19 shares the type 8 layout but sets the height from the screen width
                    // via ScreenUtils.divide with 2.48, truncated by the int cast; if divide
                    // returns the plain quotient, 1080 gives 435.48 and so 435px.
                    int adHeight = (int) ScreenUtils.divide(DensityUtil.getScreenWidth(), 2.48);
                    scaledAdView.getLayoutParams().height = adHeight;
                    RequestBuilder<Drawable> scaledAdRequest = ImageLoader.with(mContext)
                            .load(anchorItem.getAdBean().getImageUrl())
                            .placeholder(R.mipmap.banner_test1);

                    scaledAdRequest.diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).into(scaledAdView);
                    break;
                case 7:
                    // Focus is requested on every bind and can be requested again later through
                    // requestNoticeFocus.
                    noticeView = holder.getTextView(R.id.tv_notice);
                    noticeView.requestFocus();
                    noticeView.setText(anchorItem.getContent());
                    break;
                case 10:
                    //热门游戏
                    RecyclerView recycleView = holder.getView(R.id.recycleview);
                    TextView tvMore = holder.getView(R.id.tv_more);
                    // "More" needs a logged-in user and then opens the game page, but only when
                    // the host is MainActivity.
                    tvMore.setOnClickListener(this::onMainEntryClick);
                    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
                    linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
                    recycleView.setLayoutManager(linearLayoutManager);
                    HotGameAdapter gameAdapter = new HotGameAdapter(mContext, anchorItem.getGameList());
                    recycleView.setAdapter(gameAdapter);
                    // A new horizontal adapter is built per bind; the click handler captures this
                    // row's item so the index resolves against its own game list.
                    gameAdapter.setOnItemClickListener((itemView, index) -> onGameItemClick(anchorItem, itemView, index));
                    break;
                case 9:
                    //明星开播
                    RecyclerView starRecycleView = holder.getView(R.id.recycleview);
                    TextView tvStarMore = holder.getView(R.id.tv_more);
                    tvStarMore.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Opening the star list needs a logged-in user; the dialog fragment is
                            // shown on the host activity, which must be a BaseActivity for the
                            // cast.
                            if (!MyApplication.isLoggedIn()) {
                                showLoginDialog();
                                return;
                            }
                            RichStartDialogFragment fragment = RichStartDialogFragment.newInstance(0);
                            if (!fragment.isAdded()) {
                                fragment.show(((BaseActivity) mContext).getSupportFragmentManager(), "richStartDialogFragment");
                            }
                        }
                    });
                    LinearLayoutManager starLayoutManager = new LinearLayoutManager(mContext);
                    starLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
                    starRecycleView.setLayoutManager(starLayoutManager);
                    StartAnchorAdapter starAdapter = new StartAnchorAdapter(mContext, anchorItem.getStarAnchorList());
                    starRecycleView.setAdapter(starAdapter);
                    starAdapter.setOnItemClickListener(new OnItemClickListener2() {
                        @Override
                        public void onItemClick(View itemView, int position) {
                            if (!MyApplication.isLoggedIn()) {
                                showLoginDialog();
                            } else {
                                // Entries of the star list are cast to AnchorHomeBean; only an
                                // entry with a positive id is forwarded to the host as (true,
                                // bean), and nothing happens when no listener is set.
                                if (loginListener != null && ((AnchorHomeBean) anchorItem.getStarAnchorList().get(position)).getId() > 0) {
                                    loginListener.onResult(true, anchorItem.getStarAnchorList().get(position));
                                }
                            }
                        }
                    });

                    break;
            }
        }
    }

    @Override
    public int getItemLayoutId(int position, AnchorItem anchorItem) {
        if (anchorItem != null) {
            switch (anchorItem.getViewType()) {
                //轮播图
                case 2:
                    return R.layout.item_carousel;
                //主播信息
                case 5:
                    return R.layout.item_home_live;
                case 8:
                    return R.layout.item_ad_image;
                case 19:
                    return R.layout.item_ad_image;
                case 7:
                    return R.layout.item_notice_text;
                case 10:
                    return R.layout.item_hot_game;
                case 9:
                    return R.layout.item_start_anchor;
            }
        }

        return R.layout.item_home_footer_loading;
    }

    /**
     *
     * @param context     上下文
     * @param defaultImgId 默认图
     */
    public static RequestBuilder<Drawable> loadDefaultImage(Context context, @DrawableRes int defaultImgId, float imageRadius) {
        RequestBuilder<Drawable> requestBuilder
                = ImageLoader.with(context).load(defaultImgId)
                .apply(new RequestOptions().centerCrop().transform(new CenterCrop(), new RoundedCorners(DeviceIdProvider.dp2px(context, imageRadius))));

        return requestBuilder;
    }

    /**
     * Each call gets a dialog from AnimatedDialog.getInstance; mContext is cast to Activity, and
     * only a positive result at position 1, the login choice, opens the login screen while the
     * activity is not finishing.
     */
    public final void showLoginDialog() {
        AnimatedDialog loginDialog = AnimatedDialog.getInstance(mContext);
        loginDialog.showMessageDialog(mContext.getString(R.string.tv_login_notice), new ResultCallback() {
            @Override
            public void onResult(boolean isSuccess, Object position) {
                if (isSuccess) {
                    if (1 == ((Integer) position)) {//登录
                        if (!((Activity) mContext).isFinishing()) {
                            Intent intent = new Intent(mContext, LoginAndRegisterActivity.class);
                            mContext.startActivity(intent);
                        }
                    }
                }
            }
        }).show();
    }

    /**
     * Set by the host; star-anchor picks are passed to it, and while it is null they are dropped.
     */
    public ResultCallback loginListener;

    public void setLoginListener(ResultCallback loginListener) {
        this.loginListener = loginListener;
    }

    public class ItemSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
        public ItemSpanSizeLookup() {
        }

        @Override
        public int getSpanSize(int position) {
            // Returns the item's own span size; an empty list, an out-of-range position or a null
            // item gives 0.
            if (mData.size() > 0 && position < mData.size() && position >= 0 && mData.get(position) != null)
                return mData.get(position).getSpanSize();
            else return 0;
        }
    }

    /**
     * Returns a new lookup on each call, reading mData live; set it on the GridLayoutManager used
     * with this adapter.
     */
    public GridLayoutManager.SpanSizeLookup getSpanSizeLookup() {
        return new ItemSpanSizeLookup();
    }


    private void onGameItemClick(AnchorItem anchorItem, View view, int position) {
        // The maintenance check comes before the login check, so a game with status 0 shows the
        // maintenance toast even to a logged-out user.
        if (((GameSmall) anchorItem.getGameList().get(position)).getStatus() == 0) {
            ToastUtil.showCenteredGlobal(mContext.getString(R.string.game_maintaining));
            return;
        }
        if (!MyApplication.isLoggedIn()) {
            showLoginDialog();
            return;
        }
        // Opens the game's web page using its gameLogin value and name.
        mContext.startActivity(Navigator.createGameWebIntent(mContext, ((GameSmall) anchorItem.getGameList().get(position)).getGameLogin(), ((GameSmall) anchorItem.getGameList().get(position)).getName(), false, true, false));
    }

    private void onMainEntryClick(View view) {
        if (!MyApplication.isLoggedIn()) {
            showLoginDialog();
            return;
        } else {
            // After a successful login check, nothing happens unless the host is MainActivity.
            if (mContext instanceof MainActivity) {
                ((MainActivity) mContext).openGamePage();
            }
        }
    }

    /**
     * 申请通知焦点
     */
    public void requestNoticeFocus() {
        if (noticeView != null) {
            noticeView.requestFocus();
        }
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    public final void setTableStyle(LinearLayout linearLayout, ImageView imageView, int type, int start) {
        linearLayout.setBackground(mContext.getDrawable(type));
        imageView.setImageResource(start);
    }
}
