/*
 * Shows one full-screen live-room page per anchor in a RecyclerView, with the anchor list held by
 * the adapter and refilled by updateAnchors. Each ViewHolder owns a two-page ViewPager, an offline
 * overlay with a two-column grid of other anchors taken from that same list, and a follow button
 * that changes its look at once and then posts a subscribe or unsubscribe request. Each holder
 * also runs two queues guarded by its own monitor. Effect names play one at a time in actSvgView,
 * and chat join messages each show a sliding banner plus an optional mount SVGA. Draining
 * continues from the SVGA finish callbacks and the animator end listeners.
 */
package com.milavia.ninelive.live.adapter;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dc6.a444.R;
import com.milavia.ninelive.MyApplication;
import com.milavia.ninelive.beans.AnchorHomeBean;
import com.milavia.ninelive.beans.RoomBean;
import com.milavia.ninelive.home.adapter.HomeLiveAdapter;
import com.milavia.ninelive.live.bean.ChatMessage;
import com.milavia.ninelive.live.view.EmptyFragment;
import com.milavia.ninelive.live.view.LiveAnchorFragment;
import com.milavia.ninelive.utils.ConstantsUtil;
import com.milavia.ninelive.widget.CircleImageView;
import com.milavia.ninelive.widget.LiveViewPager;
import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

import app.bet.convert.DeviceIdProvider;
import app.bet.convert.ToastUtil;
import app.bet.convert.UserPrefs;

import image.ImageLoader;

import item.AnchorItem;

import network.Callback;
import network.HttpManager;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Binds each position to the anchor at the same index in anchors, so every list change must be
 * followed by the matching notify call.
 */
public class LivePlayerAdapter extends RecyclerView.Adapter<LivePlayerAdapter.ViewHolder> {
    /**
     * Owned by the adapter and filled only by updateAnchors, which copies the caller's elements
     * in; holders also read it to build their recommendation grid.
     */
    private final List<AnchorHomeBean> anchors;
    /**
     * Counter behind allocateViewId; each holder takes the next value for its pager.
     */
    private int nextViewId = 100001;
    /**
     * Handed to every holder's LiveAnchorFragment and also told when a swipe gesture ends on the
     * anchor page.
     */
    private final com.milavia.ninelive.live.view.LiveAnchorFragment.LiveListener liveListener;
    /**
     * May be null; both click handlers check before calling it.
     */
    private final ItemActionListener itemListener;
    private Context context;
    private Activity activity;
    private FragmentManager fragmentManager;

    public LivePlayerAdapter(FragmentManager fragmentManager, Context context, Activity activity,
                             com.milavia.ninelive.live.view.LiveAnchorFragment.LiveListener liveListener,
                             ItemActionListener itemListener) {
        this.fragmentManager = fragmentManager;
        this.context = context;
        this.activity = activity;
        this.anchors = new ArrayList<>();
        this.liveListener = liveListener;
        this.itemListener = itemListener;
    }

    @NonNull
    @Override
    public LivePlayerAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_live_player, parent, false);
        return new LivePlayerAdapter.ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull LivePlayerAdapter.ViewHolder holder, int position) {
        holder.bind(anchors.get(position));
    }

    @Override
    public void onBindViewHolder(@NonNull LivePlayerAdapter.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            String payload = String.valueOf(payloads.get(0));
            if (payload.equals("Attention")) {
                holder.bindAnchorFragment(anchors.get(position));
            } else if (payload.equals("Anchor")) {
                holder.rebind(anchors.get(position));
            }
        }
    }

    @Override
    public int getItemCount() {
        return anchors.size();
    }

    @Override
    public void onViewAttachedToWindow(@NonNull ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        holder.pager.addOnPageChangeListener(holder.pageChangeListener);
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        holder.getOfflineLayout().setVisibility(View.GONE);
        holder.pager.removeOnPageChangeListener(holder.pageChangeListener);
    }

    /**
     * A null list is ignored. Otherwise every old row is removed and the new ones are inserted, so
     * all visible holders get bound again from scratch.
     */
    public void updateAnchors(List<AnchorHomeBean> anchors) {
        if (anchors == null) return;
        int oldSize = this.anchors.size();
        this.anchors.clear();
        notifyItemRangeRemoved(0, oldSize);

        this.anchors.addAll(anchors);
        notifyItemRangeInserted(0, anchors.size());
    }

    /**
     * Holds one live page. It implements SVGACallback so that the end of an effect animation can
     * drain the effect queue.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements SVGACallback {
        final SVGAImageView actSvgView; // SVGA 显示控件
        final SVGAImageView mountSvgView; // 坐骑 SVGA 显示控件
        final ConstraintLayout offlineLayout;
        public ImageView coverView;
        ImageView coverBgView;// 封面图
        TextView attentionButton, attentionCountView, titleView;
        public FrameLayout containerView;
        CircleImageView avatarView;
        public LiveViewPager pager;
        /**
         * Fixed two entries: key 0 is an empty page and key 1 is this holder's anchor fragment,
         * read by AnchorPagerAdapter.
         */
        SparseArray<Fragment> fragments;
        /**
         * Cursor into anchors where the next recommendation batch starts; it persists across
         * refreshes so "next" shows different anchors.
         */
        int nextAnchorIndex = 0;
        public LiveAnchorFragment anchorFragment;
        boolean svgaLoading = false; // SVGA 播放状态

        private ObjectAnimator slideAnimator, joinOutAnimator, joinInAnimator; // 进入房间动画
        private boolean joinPlaying; // 进入房间播放状态
        private boolean mountPlaying; // 坐骑 SVGA 播放状态
        private final List<String> pendingSvgaNames = new ArrayList<>(); // 待处理 SVGA 队列
        private final List<ChatMessage> pendingChats = new ArrayList<>(); // 待处理聊天消息队列
        private ImageView vipIconView; // VIP 等级
        private ImageView mountCoverView; // 坐骑图片
        private TextView nickNameView; // 用户昵称
        private LinearLayoutCompat joinRoomLayout; // 进入房间布局
        private LinearLayoutCompat vipJoinLayout;   // vip进入房间布局
        /**
         * Backing list shared with liveAdapter; it is cleared and refilled in place, then
         * liveAdapter is notified.
         */
        List<AnchorItem> liveItems;
        HomeLiveAdapter liveAdapter;

        ViewHolder(View itemView) {
            // Fields are set up in order: the grid and its listeners, then the join-banner views
            // and animators, then the cover, SVGA and pager views.
            super(itemView);
            fragments = new SparseArray<>();
            offlineLayout = itemView.findViewById(R.id.offline_anchor_view);
            initItemViews();
            initJoinAnimations(itemView);
            coverView = itemView.findViewById(R.id.video_cover);
            coverBgView = itemView.findViewById(R.id.video_cover_bg);

            containerView = itemView.findViewById(R.id.container);
            actSvgView = itemView.findViewById(R.id.act_anchor_live_svg);
            mountSvgView = itemView.findViewById(R.id.mount_live_svg);


            pager = itemView.findViewById(R.id.live_view_pager);
            // Each pager gets its own id because FragmentStatePagerAdapter adds fragments into the
            // container by its id, and pagers in different holders would clash on a shared one.
            pager.setId(allocateViewId());

            // The pager opens on page 1, the anchor fragment; swiping to page 0 shows the empty
            // fragment.
            fragments.append(0, EmptyFragment.newInstance());
            anchorFragment = LiveAnchorFragment.newInstance();
            anchorFragment.setLiveListener(liveListener);
            fragments.append(1, anchorFragment);
            pager.setAdapter(new AnchorPagerAdapter(fragmentManager, FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT));
            pager.setCurrentItem(1);
        }

        /**
         * Full bind: images, the offline overlay, title, follower count and follow button, then a
         * new recommendation batch, and last the anchor passed to the fragment under the "anchor"
         * key.
         */
        @SuppressLint("SetTextI18n")
        void bind(AnchorHomeBean item) {
            attentionButton.setOnClickListener(v -> onFollowClick(item, v));
            ImageLoader.with(context).load(item.getBgUrl()).placeholder(R.mipmap.live_bg_test).into(coverView);
            ImageLoader.with(context).load(item.getBgUrl()).placeholder(R.mipmap.live_bg_test).into(coverBgView);
            ImageLoader.with(context).load(item.getAvatarUrl()).placeholder(R.mipmap.avatar_default).error(R.mipmap.avatar_default).into(avatarView);
            // The offline overlay shows only for status 2 or 3; rebind applies the same rule.
            offlineLayout.setVisibility((item.getStatus() == 2 || item.getStatus() == 3) ? View.VISIBLE : View.GONE);
            titleView.setText(item.getNickName());
            attentionCountView.setText(item.getFollow() + context.getString(R.string.people_follow));
            // The follow flag is recomputed from the stored followed ids and overwrites whatever
            // the item carried; a null list counts as not followed.
            List<Integer> list = UserPrefs.getFollowedAnchorIds(context);
            item.setIsatte(list != null && list.contains(item.getId()));
            if (item.isIsatte()) {
                attentionButton.setTextColor(context.getResources().getColor(R.color.tv_gray_black));
                attentionButton.setText(context.getString(R.string.tv_has_focus));
                attentionButton.setBackgroundResource(R.drawable.bg_text_yello_line);
            } else {
                attentionButton.setTextColor(context.getResources().getColor(R.color.white));
                attentionButton.setText(context.getString(R.string.tv_focus));
                attentionButton.setBackgroundResource(R.drawable.bg_text_yello);
            }
            // Each full bind advances the shared cursor, so binding the same page twice can show
            // different recommendations.
            refreshLiveItems();
            Bundle bundle = new Bundle();
            bundle.putParcelable("anchor", item);
            anchorFragment.setArguments(bundle);
        }

        /**
         * Called from the constructor before the other views are looked up. The grid uses the
         * outer context, with two columns, and its adapter wraps liveItems directly.
         */
        private void initItemViews() {
            liveItems = new ArrayList<>();
            RecyclerView recycleview = itemView.findViewById(R.id.recycleview);
            avatarView = itemView.findViewById(R.id.iv_avatar);
            titleView = itemView.findViewById(R.id.tv_title);
            attentionCountView = itemView.findViewById(R.id.tv_attention_count);
            attentionButton = itemView.findViewById(R.id.iv_attention);
            // The "next" button only pulls the following batch of recommendations into the grid.
            itemView.findViewById(R.id.tv_next).setOnClickListener(v -> refreshOnClick(v));
            if (liveItems == null) liveItems = new ArrayList<>();
            recycleview.setLayoutManager(new GridLayoutManager(context, 2));
            recycleview.setAdapter(liveAdapter = new HomeLiveAdapter(context, liveItems));
            itemView.findViewById(R.id.offline_img_cancel).setOnClickListener(v -> onMoreClick(v));
            liveAdapter.setOnItemClickListener((view, position) -> onItemClick(view, position));
        }

        /**
         * Used for the "Attention" payload: it replaces the fragment's anchor arguments and has it
         * redraw only its follow state.
         */
        void bindAnchorFragment(AnchorHomeBean item) {
            Bundle bundle = new Bundle();
            bundle.putParcelable("anchor", item);
            anchorFragment.setArguments(bundle);
            anchorFragment.refreshAttention();

        }

        /**
         * Used for the "Anchor" payload. It updates the overlay and the fragment's anchor view,
         * then attaches the SVGA callbacks that drive both queues; reset detaches them again.
         */
        void rebind(AnchorHomeBean item) {
            Bundle bundle = new Bundle();
            bundle.putParcelable("anchor", item);
            offlineLayout.setVisibility((item.getStatus() == 2 || item.getStatus() == 3) ? View.VISIBLE : View.GONE);
            anchorFragment.setArguments(bundle);
            anchorFragment.initAnchorView();
            // The effect view reports to this holder, whose onFinished drains the effect queue;
            // the mount view reports to lifecycleListener, which drains the chat queue.
            actSvgView.setCallback(this);
            mountSvgView.setCallback(lifecycleListener);
        }

        private void refreshOnClick(View view) {
            refreshLiveItems();
        }

        private void onMoreClick(View view) {
            if (itemListener != null) {
                itemListener.onMoreClick();
            }
        }

        /**
         * Reports the anchor id of the tapped grid cell, then hides the overlay whether or not a
         * listener is set.
         */
        private void onItemClick(View view, int position) {
            if (itemListener != null) {
                itemListener.onItemClick(liveItems.get(position).getAnchorId());
            }
            offlineLayout.setVisibility(View.GONE);
        }

        private void onFollowClick(AnchorHomeBean item, View v) {
            toggleFollow(item);
        }

        // 处理 SVGA 播放回调
        @Override
        public void onFinished() { // SVGA 播放结束回调
            // Clearing the flag before draining lets playSvga accept the next name; without a
            // finish callback the flag stays set and later names wait in the queue.
            svgaLoading = false;
            processSvgaQueue();
        }

        @Override
        public void onStep(int frame, double percentage) {
        }

        @Override
        public void onPause() {
        }

        boolean isSvgaQueueEmpty() { // 判断队列是否为空
            // Locks on the holder; since Java monitors are reentrant, the queue methods that
            // already hold the lock can call this.
            synchronized (this) {
                return pendingSvgaNames.size() == 0;
            }
        }

        boolean isChatQueueEmpty() {
            synchronized (this) {
                return pendingChats.size() == 0;
            }
        }

        /**
         * Starts playback right away only when nothing is loading. Otherwise onFinished
         * drains the queue one name at a time.
         */
        public void enqueueSvga(String name) {
            synchronized (this) {
                pendingSvgaNames.add(name);
                if (!svgaLoading) processSvgaQueue();
            }
        }

        /**
         * A message starts right away only when neither the banner nor a mount is running.
         * Otherwise it waits until whichever of the two finishes last calls processChatQueue.
         */
        public void enqueueChat(ChatMessage chatMessage) {
            synchronized (this) {
                pendingChats.add(chatMessage);
                if (!mountPlaying && !joinPlaying) {
                    processChatQueue();
                }
            }
        }

        // 处理队列，加载 SVGA
        private void processSvgaQueue() {
            // Removes the head name before playing it, so an effect that fails to load is dropped
            // rather than retried.
            synchronized (this) {
                if (!isSvgaQueueEmpty()) {
                    String name = pollSvgaName();
                    playSvga(name);
                }
            }
        }

        // 播放 SVGA 动画
        private void playSvga(String name) {
            // Only one effect at a time. The flag is cleared by a load error, by a malformed URL,
            // or by onFinished once the animation ends, but not when loading succeeds.
            synchronized (this) {
                if (svgaLoading) return;
                svgaLoading = true;
                SVGAParser parser = SVGAParser.Companion.shareParser();
                try {
                    // The address is built as MyApplication.getSessionId() plus "/" plus the name,
                    // with no extension appended.
                    URL url = new URL(MyApplication.getSessionId() + "/" + name);
                    parser.decodeFromURL(url, new SVGAParser.ParseCompletion() {
                        @Override
                        public void onComplete(SVGAVideoEntity item) { // SVGA 加载成功
                            actSvgView.setVisibility(View.VISIBLE);
                            SVGADrawable drawable = new SVGADrawable(item);
                            actSvgView.setImageDrawable(drawable);
                            actSvgView.startAnimation();
                        }

                        @Override
                        public void onError() {
                            svgaLoading = false;
                        }
                    });
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                    svgaLoading = false;
                }
            }
        }

        /**
         * Caller must hold the lock and have checked the queue is non-empty; get(0) throws on an
         * empty list.
         */
        private ChatMessage pollChat() {
            synchronized (this) {
                ChatMessage chatMessage = pendingChats.get(0);
                pendingChats.remove(0);
                return chatMessage;
            }
        }

        /**
         * Returns an empty string on an empty queue instead of throwing; processSvgaQueue checks
         * emptiness first anyway.
         */
        private String pollSvgaName() {
            synchronized (this) {
                if (pendingSvgaNames.size() == 0) return "";
                String name = pendingSvgaNames.get(0);
                pendingSvgaNames.remove(0);
                return name;
            }
        }

        /**
         * Clears both queues and all three flags, stops both SVGA views and drops their callbacks,
         * then cancels the banner animators and puts the banner back at its start position.
         */
        public void reset() {
            pendingSvgaNames.clear();
            pendingChats.clear();
            svgaLoading = false;
            mountPlaying = false;
            joinPlaying = false;
            if (actSvgView != null) {
                actSvgView.stopAnimation(true);
                actSvgView.setCallback(null);
            }
            if (mountSvgView != null) {
                mountSvgView.stopAnimation(true);
                mountSvgView.setCallback(null);
            }
            // Cancelling an animator that has started runs its end listener, which starts the next
            // animator in the chain. Cancelling them in chain order therefore stops each one that
            // gets started, and the last end listener finds the chat queue empty.
            if (joinInAnimator != null) joinInAnimator.cancel();
            if (slideAnimator != null) slideAnimator.cancel();
            if (joinOutAnimator != null) joinOutAnimator.cancel();
            if (joinRoomLayout != null) joinRoomLayout.setTranslationX(0);
        }

        /**
         * 坐骑 SVGA 播放回调
         */
        private final SVGACallback lifecycleListener = new SVGACallback() {

            // The end of a mount animation frees the mount slot, then tries the next message;
            // playMount still waits if the banner is still sliding.
            @Override
            public void onFinished() {
                mountPlaying = false;
                processChatQueue();
            }

            @Override
            public void onStep(int frame, double percentage) {

            }

            @Override
            public void onPause() {
            }
        };

        ConstraintLayout getOfflineLayout() {
            return offlineLayout;
        }

        /**
         * Fills the banner for one join message, then starts its three-step slide.
         */
        private void showJoinRoom(ChatMessage chatMessage) {
            synchronized (this) {
                int vipLevel = chatMessage.getVipLevel();
                // Backgrounds step every 10 levels. For example, level 35 fails the checks for 11,
                // 21 and 31 and gets the fourth shape. Levels of 101 or more match no branch and
                // keep the previous background.
                if (vipLevel < 11) {
                    vipJoinLayout.setBackgroundResource(R.drawable.shape_join_room_one_bg);
                } else if (vipLevel < 21) {
                    vipJoinLayout.setBackgroundResource(R.drawable.shape_join_room_two_bg);
                } else if (vipLevel < 31) {
                    vipJoinLayout.setBackgroundResource(R.drawable.shape_join_room_three_bg);
                } else if (vipLevel < 41) {
                    vipJoinLayout.setBackgroundResource(R.drawable.shape_join_room_four_bg);
                } else if (vipLevel < 51) {
                    vipJoinLayout.setBackgroundResource(R.drawable.shape_join_room_five_bg);
                } else if (vipLevel < 61) {
                    vipJoinLayout.setBackgroundResource(R.drawable.shape_join_room_six_bg);
                } else if (vipLevel < 71) {
                    vipJoinLayout.setBackgroundResource(R.drawable.shape_join_room_seven_bg);
                } else if (vipLevel < 81) {
                    vipJoinLayout.setBackgroundResource(R.drawable.shape_join_room_eight_bg);
                } else if (vipLevel < 91) {
                    vipJoinLayout.setBackgroundResource(R.drawable.shape_join_room_nine_bg);
                } else if (vipLevel < 101) {
                    vipJoinLayout.setBackgroundResource(R.drawable.shape_join_room_ten_bg);
                }

                // The VIP icon is looked up by building the resource name "vip_" plus the level.
                int vipImage = DeviceIdProvider.getDrawableId(context, "vip_" + vipLevel);
                vipIconView.setImageResource(vipImage);
                nickNameView.setText(chatMessage.getOtherName());
                if (TextUtils.isEmpty(chatMessage.getMountCode())) {
                    mountCoverView.setVisibility(View.GONE);
                } else {
                    mountCoverView.setVisibility(View.VISIBLE);
                    // The mount cover image uses the same base and code as the mount SVGA, with
                    // ".png" in place of ".svga". It is loaded only while the activity is still
                    // alive.
                    String url = MyApplication.getMemberName() + "/" + chatMessage.getMountCode() + ".png";
                    if (activity != null && !activity.isFinishing()) {
                        ImageLoader.with(activity).load(url).into(mountCoverView);
                    }
                }
                // Set again here so the banner counts as playing until joinOutAnimator's end
                // listener clears it.
                joinPlaying = true;
                joinInAnimator.start();
            }
        }

        /**
         * Called from enqueueChat, from the end of the banner and from the end of a mount. Each
         * call takes at most one message.
         */
        private void processChatQueue() {
            synchronized (this) {
                if (isChatQueueEmpty()) return;
                ChatMessage chatMessage = pollChat();
                playMount(chatMessage);
            }
        }

        // 播放动画
        private void playMount(ChatMessage chatMessage) {
            // Both slots must be free. The message has already been removed from the queue, so if
            // either slot is busy here the message is lost.
            synchronized (this) {
                if (mountPlaying || joinPlaying) return;
                // Marked before showJoinRoom so that a nested processChatQueue call cannot start a
                // second message.
                joinPlaying = true;

                showJoinRoom(chatMessage);
                String name = chatMessage.getMountCode();
                // Without a mount code only the banner plays, and the mount slot stays free.
                if (TextUtils.isEmpty(name)) return;
                mountPlaying = true;
                SVGAParser parser = SVGAParser.Companion.shareParser();
                try {
                    // The mount file is the member-name base plus "/" plus the code plus ".svga".
                    // mountPlaying is cleared by a load error, by a malformed URL, or by
                    // lifecycleListener when the animation ends.
                    URL url = new URL(MyApplication.getMemberName() + "/" + name + ".svga");
                    parser.decodeFromURL(url, new SVGAParser.ParseCompletion() {
                        @Override
                        public void onComplete(SVGAVideoEntity item) { // SVGA 加载成功
                            mountSvgView.setVisibility(View.VISIBLE);
                            SVGADrawable drawable = new SVGADrawable(item);
                            mountSvgView.setImageDrawable(drawable);
                            mountSvgView.startAnimation();
                        }

                        @Override
                        public void onError() {
                            mountPlaying = false;
                        }
                    });
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                    mountPlaying = false;
                }
            }
        }

        /**
         * Copies anchors from the cursor into liveItems and stops once the grid holds four cells.
         * The cursor always points just past the last anchor copied. The current page's own anchor
         * is not skipped.
         */
        private void fillLiveItems() {
            for (int i = nextAnchorIndex; i < anchors.size(); i++) {
                AnchorItem anchorItem = new AnchorItem();
                AnchorHomeBean anchor = anchors.get(i);
                anchorItem.setViewType(5);
                anchorItem.setSpanSize(1);
                anchorItem.setAnchorId(anchor.getId());
                anchorItem.setCountry(anchor.getCountry());
                anchorItem.setNickName(anchor.getNickName());
                anchorItem.setAvatarUrl(anchor.getAvatarUrl());
                anchorItem.setChecked(anchor.isIsatte());
                anchorItem.setOnline(anchor.getOnline());

                RoomBean room = new RoomBean();
                // Assumes every anchor has a room; only its type and value are copied into a new
                // RoomBean.
                room.setRoomtype(anchor.getRoom().getRoomtype());
                room.setValue(anchor.getRoom().getValue());

                anchorItem.setRoom(room);
                anchorItem.setRank(anchor.getRank());
                liveItems.add(anchorItem);
                nextAnchorIndex = i + 1;
                // The size is checked after adding, so the loop stops at exactly four cells when
                // enough anchors remain.
                if (liveItems.size() > 3) {
                    break;
                }
            }
        }

        /**
         * Rebuilds the grid with the next batch, wrapping the cursor when the list runs out. With
         * 3 anchors and the cursor at 0, the first refresh shows all 3 and leaves the cursor at 3.
         * The next refresh copies nothing, so it restarts at 0 and shows the same 3 again.
         */
        @SuppressLint({"NotifyDataSetChanged"})
        private void refreshLiveItems() {
            if (anchors != null && anchors.size() > 0) {
                liveItems.clear();
                fillLiveItems();
                // Wraps the recommendation cursor. With 6 anchors and the cursor at 4, the first
                // pass adds anchors 4 and 5 and leaves the cursor at 6. Since 6 > 4 with only 2
                // items, the cursor restarts at 0 and anchors 0 and 1 fill the grid to 4, leaving
                // the cursor at 2.
                // A pass that copies nothing (the cursor already at the end) also restarts at 0.
                if ((nextAnchorIndex > 4 && liveItems.size() < 4) || liveItems.isEmpty()) {
                    nextAnchorIndex = 0;
                    fillLiveItems();
                }
            }
            // Notified even when anchors is empty, so a grid that was left unchanged still
            // redraws.
            liveAdapter.notifyDataSetChanged();
        }

        /**
         * Flips the follow flag and restyles the button at once, before any server reply. The
         * request then reports the result only as a toast.
         */
        private void toggleFollow(AnchorHomeBean bean) {
            bean.setIsatte(!bean.isIsatte());
            if (bean.isIsatte()) {
                attentionButton.setTextColor(context.getResources().getColor(R.color.tv_gray_black));
                attentionButton.setText(context.getString(R.string.tv_has_focus));
                attentionButton.setBackgroundResource(R.drawable.bg_text_yello_line);
            } else {
                attentionButton.setTextColor(context.getResources().getColor(R.color.white));
                attentionButton.setText(context.getString(R.string.tv_focus));
                attentionButton.setBackgroundResource(R.drawable.bg_text_yello);
            }
            String jsonStr = "";
            try {
                JSONObject object = new JSONObject();
                // Body fields: "tk" carries the app device id, "aid" the anchor id, and "action"
                // is "sub" after following or "usub" after unfollowing.
                object.put("tk", MyApplication.getAppDeviceId());
                object.put("aid", bean.getId());
                object.put("action", bean.isIsatte() ? "sub" : "usub");
                jsonStr = object.toString();
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // If building the JSON failed, the button stays flipped and no request is sent.
            if (TextUtils.isEmpty(jsonStr)) return;

            // Posted to wsHost under a path of "/", then the language code, then "/", then
            // subscribeUrl.
            HttpManager.getInstance()
                    .postLocalizedRequest(ConstantsUtil.wsHost, "/" + MyApplication.getLanguageCode() + "/" + ConstantsUtil.subscribeUrl)
                    .jsonBody(jsonStr)
                    .enqueue(new Callback<ResponseBody>() {
                        @Override
                        public void onSuccess(ResponseBody body) {
                            try {
                                String string = body.string();
                                JSONObject object = new JSONObject(string);
                                int code = object.getInt("code");
                                // A code of 20000 shows the localized success text; any other code
                                // shows the server's "ms" text, which is empty if the field is
                                // missing. Read or parse failures are only printed.
                                if (code == 20000) {
                                    ToastUtil.showCenteredGlobal(context.getString(R.string.request_success));
                                } else {
                                    String message = object.optString("ms");
                                    ToastUtil.showCenteredApp(message);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            // Transport failures show the throwable's message as a long toast.
                            ToastUtil.showLong(context, e.getMessage());
                        }
                    });
        }


        /**
         * 监听页面滑动
         */
        private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {

            // Starts at -1 until the first onPageSelected. lastState keeps the previous scroll
            // state so that transitions can be compared.
            private int selectedPage = -1;
            private int lastState = -1;

            @Override
            public void onPageScrollStateChanged(int state) {
                // The states are ViewPager's: 1 is dragging and 0 is idle. The swipe is reported
                // only when a drag goes straight to idle with no settling step between, while page
                // 1 is selected or no page has been selected yet.
                if (
                        (selectedPage == 1 && lastState == 1 && state == 0)
                                || (selectedPage == -1 && lastState == 1 && state == 0)) {
                    if (liveListener != null) {
                        liveListener.onSwipeComplete();
                    }
                }
                lastState = state;
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Only the index is kept; it is read by the next state change.
                selectedPage = position;
            }
        };

        /**
         * 初始化进出屏幕动画
         */
        private void initJoinAnimations(View itemView) {
            // Every offset is a fraction of the screen width. For a width of 1080 the banner moves
            // from 0 to -1080, drifts to -972, then leaves to -2160, over 400 + 1500 + 400 ms.
            int deviceWidth = context.getResources().getDisplayMetrics().widthPixels;
            float inScreenEnd = -deviceWidth; // 进入屏幕长度
            float outScreenEnd = inScreenEnd * 0.9F;
            joinRoomLayout = itemView.findViewById(R.id.ll_chat_join_room);
            vipJoinLayout = itemView.findViewById(R.id.ll_join_room_view);
            vipIconView = itemView.findViewById(R.id.iv_vip_level);
            mountCoverView = itemView.findViewById(R.id.iv_mount_cover);
            nickNameView = itemView.findViewById(R.id.nick_name);
            // The three animators chain through their end listeners, and only the last one marks
            // the banner slot free.
            joinInAnimator = ObjectAnimator.ofFloat(joinRoomLayout, "translationX", 0, inScreenEnd);
            joinInAnimator.setDuration(400);
            joinInAnimator.setRepeatCount(0);
            joinInAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    slideAnimator.start();
                }
            });

            slideAnimator = ObjectAnimator.ofFloat(joinRoomLayout, "translationX", inScreenEnd, outScreenEnd);
            slideAnimator.setDuration(1500);
            slideAnimator.setRepeatCount(0);
            slideAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    joinOutAnimator.start();
                }
            });

            // Leaves to twice the screen width, which is past the entry point, before the end
            // listener snaps it back to 0.
            joinOutAnimator = ObjectAnimator.ofFloat(joinRoomLayout, "translationX", outScreenEnd, 2 * inScreenEnd);
            joinOutAnimator.setDuration(400);
            joinOutAnimator.setRepeatCount(0);
            joinOutAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    // Frees the banner slot and puts the banner back before pulling the next
                    // message, so the next banner starts from the same place.
                    joinPlaying = false;
                    joinRoomLayout.setTranslationX(0);
                    processChatQueue();
                }
            });
        }


        /**
         * Serves the holder's two fixed fragments. Only the current page is resumed, so the empty
         * page does not run while the anchor page is shown.
         */
        private class AnchorPagerAdapter extends FragmentStatePagerAdapter {

            AnchorPagerAdapter(@NonNull FragmentManager fm, int behavior) {
                super(fm, behavior);
            }

            @NonNull
            @Override
            public Fragment getItem(int position) {
                // Keys 0 and 1 are both filled in the constructor, so getItem never returns null
                // for the two pages it reports.
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return 2;
            }
        }
    }

    /**
     * Returns 100001 for the first holder and one more for each holder after it, for the life of
     * the adapter.
     */
    private int allocateViewId() {
        return nextViewId++;
    }

    /**
     * onMoreClick comes from the overlay's cancel button, and onItemClick gets the anchor id of
     * the tapped recommendation.
     */
    public interface ItemActionListener {
        void onMoreClick();

        void onItemClick(int liveId);
    }
}
