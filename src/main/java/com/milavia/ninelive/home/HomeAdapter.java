/*
 * Drives a multi-section home feed in a RecyclerView: each AnchorItem picks a row layout through
 * its view type, onCreateViewHolder inflates the matching holder, and onBindViewHolder fills that
 * holder after testing its class. The rows are a banner carousel, section headers, a grid of up to
 * eight games, a user panel that switches on login state, live entries, a placeholder and a
 * loading footer. Clicks from the rows all go to one OnItemClickListener2, which the inner holder
 * classes reach through the enclosing adapter. Images are loaded with Glide against the stored
 * context.
 */
package com.milavia.ninelive.home;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.dc6.a444.R;
import com.milavia.baselibrary.banner.Banner;
import com.milavia.baselibrary.banner.indicator.CircleIndicator;
import com.milavia.ninelive.MyApplication;
import com.milavia.ninelive.widget.CircleImageView;
import com.milavia.ninelive.widget.FooterLoading;
import com.jaren.lib.view.LikeView;

import item.AnchorItem;
import target.TextViewTarget;

import model.ItemInfo;
import model.PairSwap;

import java.util.ArrayList;
import java.util.List;

import com.bumptech.glide.Glide;

/**
 * The view type of each row comes from AnchorItem.getViewType(). The public fields items, inflater,
 * context and activity must be assigned before the adapter is attached, because the overrides use
 * them without null checks.
 */
public class HomeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * getItemCount and getItemViewType read this list directly, so after it is replaced or changed
     * the adapter needs a notify call before the list on screen updates.
     */
    public List<AnchorItem> items;
    public LayoutInflater inflater;
    /**
     * Only the banner path checks this for null. Header, game, user and live clicks call it
     * directly, so it must be set before the first such click.
     */
    public OnItemClickListener2 itemClickListener;
    public Context context;
    /**
     * The banner bind casts this to LifecycleOwner, so it must be a lifecycle-aware activity such
     * as a ComponentActivity subclass.
     */
    public Activity activity;

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).getViewType();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        AnchorItem item = items.get(position);
        // The branches test the holder's class, not the view type. A PlaceholderHolder matches
        // none of them, so it stays as inflated.
        if (holder instanceof CarouselHolder){
            CarouselHolder carouselHolder = (CarouselHolder)holder;
            List<ItemInfo> banners = item.getBannerList();
            // A new banner adapter is built on every bind, so a rebind replaces the banner's pages
            // with the item's current list.
            CarouselImageAdapter imageAdapter = new CarouselImageAdapter(banners,context);
            carouselHolder.banner.setAdapter(imageAdapter).addBannerLifecycleObserver((LifecycleOwner)activity)
                    .setIndicator(new CircleIndicator(context));
            // The position passed on is the page index inside the carousel, not the row's adapter
            // position.
            carouselHolder.banner.setOnBannerListener((data, bannerPosition) -> notifyListener(data, bannerPosition));

        } else if (holder instanceof HeaderHolder){
            HeaderHolder header = (HeaderHolder)holder;
            header.titleText.setText(item.getTitle());
            Glide.with(context)
                .load(item.getIconRes())
                .into(header.image);
           // The click reports the item's title, captured at bind time, so the listener can tell
           // the sections apart.
           header.moreLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemClickListener.onTitleClick(header.moreLayout,item.getTitle());
                }
            });
        } else if (holder instanceof GameHolder){
            GameHolder gameHolder = (GameHolder)holder;
            // The holder has exactly eight game views, so a list of more than eight games would
            // index past gameViews. Each game's icon is loaded next to its text through
            // TextViewTarget.
            for (int i = 0; i < item.getGames().size(); i++) {
                PairSwap pairSwap = item.getGames().get(i);
                TextView textView = gameHolder.gameViews.get(i);
                // A recycled holder may have slots hidden by an earlier, shorter list, so each
                // slot in use is made visible again.
                textView.setVisibility(View.VISIBLE);
                textView.setText(pairSwap.getSecond());
               Glide.with(context)
                        .load(pairSwap.getFirst())
                        .into(new TextViewTarget(textView,context));
            }
            // Hides the leftover slots: with five games, indices 5 to 7 become GONE while 0 to 4
            // stay shown.
            for (int i = item.getGames().size(); i < gameHolder.gameViews.size(); i++) {
                gameHolder.gameViews.get(i).setVisibility(View.GONE);
            }

        } else if (holder instanceof UserHolder){
            UserHolder userHolder = (UserHolder)holder;
            TextView textView = userHolder.balanceText;
            // Login state decides which parts of the panel show. Both branches set all four
            // toggled views, so a recycled holder never keeps the other state's visibility.
            if (MyApplication.isReady()){
                userHolder.loginLayout.setVisibility(View.VISIBLE);
                userHolder.balanceText.setVisibility(View.VISIBLE);
                userHolder.logoutText.setVisibility(View.GONE);
                userHolder.hintText.setVisibility(View.GONE);
                userHolder.usernameText.setText(item.getUsername());
                userHolder.vipText.setText(item.getVip());
                userHolder.balanceText.setText(item.getBalance());
                // The avatar is always the bundled user_icon_1 drawable, whichever user is shown.
                Glide.with(context)
                        .load(ContextCompat.getDrawable(context, R.mipmap.user_icon_1))
                                .into(userHolder.avatar);
            }else {
                userHolder.loginLayout.setVisibility(View.GONE);
                userHolder.logoutText.setVisibility(View.VISIBLE);
                userHolder.hintText.setVisibility(View.VISIBLE);
                userHolder.balanceText.setVisibility(View.GONE);
            }
        } else if (holder instanceof LiveHolder){
            LiveHolder liveHolder = (LiveHolder)holder;
            Glide.with(context)
                    .load(item.getAvatarUrl())
                    .into(liveHolder.cover);
            // The status reads as the vip_level string, then the level, then the tv_vip_single
            // string, joined without separators.
            liveHolder.statusText.setText(
                    context.getString(R.string.vip_level)+
                            item.getVipLevel()+
                            context.getString(R.string.tv_vip_single)
            );
            // getLiveStatus() must not be null. Any value other than exactly "live", including "LIVE",
            // shows the offline text.
            if (!item.getLiveStatus().equals("live")){
                liveHolder.numText.setText(R.string.tv_out_line);
            }else {
                // Concatenating with an empty string turns the count into text, so setText cannot
                // treat it as a string resource id.
                liveHolder.numText.setText(""+item.getOnline());
            }
            liveHolder.anchorText.setText(item.getNickName());
            // This is set on every bind so that a recycled row does not keep another item's like
            // state.
            liveHolder.likeView.setChecked(item.isChecked());
        } else if (holder instanceof FooterHolder){
            FooterHolder footerHolder = (FooterHolder)holder;
            // Loading is switched on each time the footer is bound, so a footer scrolled into view
            // shows the loading state.
            footerHolder.footer.setLoading(true);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        // Types not listed fall through to the footer: 0, 6 or any other unlisted value yields a
        // FooterHolder. Each layout is inflated with attachToRoot false because RecyclerView
        // attaches rows itself.
        switch (viewType){
            case 1:
                view = inflater.inflate(R.layout.item_home_header, parent, false);
                return new HeaderHolder(view);
            case 2:
                view = inflater.inflate(R.layout.item_home_carousel, parent, false);
                return new CarouselHolder(view);
            case 3:
                view = inflater.inflate(R.layout.item_home_user, parent, false);
                return new UserHolder(view);
            case 4:
                view = inflater.inflate(R.layout.item_home_game, parent, false);
                return new GameHolder(view);
            case 5:
                view = inflater.inflate(R.layout.item_home_live, parent, false);
                return new LiveHolder(view);
            case -1:
                view = inflater.inflate(R.layout.item_home_place, parent, false);
                return new PlaceholderHolder(view);
            default:
                view = inflater.inflate(R.layout.item_home_footer_loading, parent, false);
                return new FooterHolder(view);
        }
    }

    /**
     * onItemClick takes an Object because banner data arrives through it untyped. The other
     * callbacks receive the clicked view, plus a layout position for live rows or a title for
     * headers.
     */
    public interface OnItemClickListener2 {
        void onItemClick(Object view, int position);
        void onItemChildClick(View view, int position);
        void onViewClick(View view);
        void onLikeClick(LikeView likeView, int position);
        void onTitleClick(View view, String title);
    }
    public void setOnHomeRecyclerViewItemClickListener(OnItemClickListener2 listener) {
        this.itemClickListener = listener;
    }
    /**
     * Wrapper with a null check, used for banner clicks, so banner clicks are dropped while no
     * listener is set.
     */
    private void notifyListener(Object itemInfo, int pos) {
        if (itemClickListener != null) {
            itemClickListener.onItemClick(itemInfo, pos);
        }
    }

    /**
     * The holders are inner classes so that their click handlers can reach itemClickListener and
     * bindClickListener of the adapter that created them.
     */
    public class CarouselHolder extends RecyclerView.ViewHolder {
        public Banner banner;
        public CarouselHolder(@NonNull View itemView) {
            super(itemView);
            banner = itemView.findViewById(R.id.item_home_banner);
        }
    }

    public class HeaderHolder extends RecyclerView.ViewHolder {
        public ImageView image;
        public TextView titleText;
        public LinearLayout moreLayout;
        public HeaderHolder(@NonNull View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.item_home_header_img_main);
            titleText = itemView.findViewById(R.id.item_home_header_tv_title);
            moreLayout = itemView.findViewById(R.id.item_home_header_ll_more);

        }
    }

    public class GameHolder extends RecyclerView.ViewHolder {
        public TextView game1, game2, game3, game4, game5, game6, game7, game8;
        /**
         * The order must match the game index used in onBindViewHolder, where entry i shows the
         * i-th game.
         */
        public List<TextView> gameViews = new ArrayList<>();

        public GameHolder(@NonNull View itemView) {
            super(itemView);
            game1 = itemView.findViewById(R.id.item_home_game_tv_game1);
            game2 = itemView.findViewById(R.id.item_home_game_tv_game2);
            game3 = itemView.findViewById(R.id.item_home_game_tv_game3);
            game4 = itemView.findViewById(R.id.item_home_game_tv_game4);
            game5 = itemView.findViewById(R.id.item_home_game_tv_game5);
            game6 = itemView.findViewById(R.id.item_home_game_tv_game6);
            game7 = itemView.findViewById(R.id.item_home_game_tv_game7);
            game8 = itemView.findViewById(R.id.item_home_game_tv_game8);

            gameViews.add(game1);
            gameViews.add(game2);
            gameViews.add(game3);
            gameViews.add(game4);
            gameViews.add(game5);
            gameViews.add(game6);
            gameViews.add(game7);
            gameViews.add(game8);

            // Each game slot reports through onViewClick with the clicked TextView and no
            // position, so the listener must work out the game from the view.
            bindClickListener(game1);
            bindClickListener(game2);
            bindClickListener(game3);
            bindClickListener(game4);
            bindClickListener(game5);
            bindClickListener(game6);
            bindClickListener(game7);
            bindClickListener(game8);
        }
    }

    public class UserHolder extends RecyclerView.ViewHolder {
        public CircleImageView avatar;
        public LinearLayout loginLayout;
        public TextView hintText;
        public TextView usernameText;
        public TextView vipText;
        public TextView signText;
        public TextView logoutText;
        public TextView balanceText;
        public LinearLayout rechargeLayout,earnLayout,taskLayout,discountLayout,serviceLayout;
        public UserHolder(@NonNull View itemView) {
            super(itemView);
            avatar = itemView.findViewById(R.id.item_home_user_img_header);
            loginLayout = itemView.findViewById(R.id.item_home_user_ll_user_login);
            hintText = itemView.findViewById(R.id.item_home_user_tv_hint);
            usernameText = itemView.findViewById(R.id.item_home_user_tv_username);
            vipText = itemView.findViewById(R.id.item_home_user_tv_vip);
            signText = itemView.findViewById(R.id.item_home_user_tv_sign);
            logoutText = itemView.findViewById(R.id.item_home_user_tv_lo);
            balanceText = itemView.findViewById(R.id.item_home_user_tvb_balance);
            rechargeLayout = itemView.findViewById(R.id.item_home_user_ll_recharge);
            earnLayout = itemView.findViewById(R.id.item_home_user_ll_earn);
            taskLayout = itemView.findViewById(R.id.item_home_user_ll_task);
            discountLayout = itemView.findViewById(R.id.item_home_user_ll_discount);
            serviceLayout = itemView.findViewById(R.id.item_home_user_ll_service);

            // The sign text, the logout text and the five shortcut layouts all report through
            // onViewClick, told apart only by the view passed.
            bindClickListener(signText);
            bindClickListener(logoutText);
            bindClickListener(rechargeLayout);
            bindClickListener(earnLayout);
            bindClickListener(taskLayout);
            bindClickListener(discountLayout);
            bindClickListener(serviceLayout);
        }
    }

    public class LiveHolder extends RecyclerView.ViewHolder {
        public CircleImageView cover;
        public TextView statusText;
        public TextView anchorText;
        public LikeView likeView;
        public TextView numText;

        public LiveHolder(@NonNull View itemView) {
            super(itemView);
            cover = itemView.findViewById(R.id.item_home_live_bg);
            TextView  tvTable= itemView.findViewById(R.id.item_home_live_tv_table);
            likeView = itemView.findViewById(R.id.item_home_live_lv_like);
            statusText = itemView.findViewById(R.id.item_home_live_tv_status);
            anchorText = itemView.findViewById(R.id.item_home_live_tv_anchor);
            ImageView imgEgg = itemView.findViewById(R.id.item_home_live_img_egg);
            numText = itemView.findViewById(R.id.item_home_live_tv_num);
            likeView.setOnClickListener(this::notifyLikeClick);
            cover.setOnClickListener(this::notifyCoverClick);

        }
        private void notifyLikeClick(View view) {
            // getLayoutPosition is read at click time, so the position is where the row sits now
            // rather than where it was when bound.
            itemClickListener.onLikeClick(likeView,getLayoutPosition());
        }
        private void notifyCoverClick(View view) {
            itemClickListener.onItemChildClick(cover,getLayoutPosition());
        }
    }

    public class FooterHolder extends RecyclerView.ViewHolder {
        public FooterLoading footer;
        public FooterHolder(@NonNull View itemView) {
            super(itemView);
            footer = itemView.findViewById(R.id.item_home_fl);
        }
    }

    public class PlaceholderHolder extends RecyclerView.ViewHolder {
        public PlaceholderHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    /**
     * The listener field is read on each click, not when this method runs, so a listener set after
     * binding still receives the clicks.
     */
    public final void bindClickListener(View view) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemClickListener.onViewClick(v);
            }
        });
    }

}
