/*
 * Runs the overlay on top of an anchor's live room. It shows the header with the anchor and the
 * viewer count, the chat list, two sliding game-result banners, gift and notice animations, and a
 * bet confirmation opened from bet messages in the chat. Data arrives through ChatRoomListener
 * callbacks, through a 3-second Timer that polls the bet log, and through a 10-second countdown
 * that re-reads the room's member count from one of two chat SDKs. Every chat insert goes through
 * messageList and unreadCount: the adapter is notified, then the list either scrolls to the end or
 * bumps the "new messages" badge. bindViews must run before initAnchorView, which starts both
 * timers; releaseResources, run from onDestroy, stops them.
 */
package com.milavia.ninelive.live.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.integration.webp.decoder.WebpDrawable;
import com.dc6.a444.R;
import com.milavia.baselibrary.bean.BaseRes;
import com.milavia.ninelive.MyApplication;
import com.milavia.ninelive.base.BaseFragment;
import com.milavia.ninelive.base.NoViewModel;
import com.milavia.ninelive.beans.AnchorHomeBean;
import com.milavia.ninelive.games.adapter.GameHistoryAdapter;
import com.milavia.ninelive.games.bean.BJLParams;
import com.milavia.ninelive.games.bean.BetBJLList;
import com.milavia.ninelive.games.bean.BetBean;
import com.milavia.ninelive.games.bean.BetData;
import com.milavia.ninelive.games.bean.BetLotteryList;
import com.milavia.ninelive.games.bean.BetResBean;
import com.milavia.ninelive.games.bean.Chips;
import com.milavia.ninelive.games.bean.GameInfo;
import com.milavia.ninelive.games.bean.GamesBean;
import com.milavia.ninelive.games.bean.WinBean;
import com.milavia.ninelive.games.bean.WinTypeList;
import com.milavia.ninelive.games.ui.PopupBetConfirm;
import com.milavia.ninelive.live.LiveActivity;
import com.milavia.ninelive.live.RecyclerViewChatAdapter;
import com.milavia.ninelive.live.bean.ChatMessage;
import com.milavia.ninelive.live.bean.GiftModel;
import com.milavia.ninelive.live.gift.GiftManager;
import com.milavia.ninelive.live.ui.TurntableFragment;
import com.milavia.ninelive.utils.ConstantsUtil;
import com.milavia.ninelive.widget.CircleImageView;
import com.milavia.ninelive.widget.MarqueeTextView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hyphenate.EMValueCallBack;
import com.hyphenate.chat.EMChatRoom;
import com.hyphenate.chat.EMClient;

import app.bet.convert.AppConstants;
import app.bet.convert.BetConverter;
import app.bet.convert.BetLabelMaps;
import app.bet.convert.DeviceIdProvider;
import app.bet.convert.FormatUtil;
import app.bet.convert.Navigator;
import app.bet.convert.ToastUtil;
import app.bet.convert.UserPrefs;

import app.chat.ChatRoomManager;

import app.dialog.AnimatedDialog;

import callback.ResultCallback;

import cipher.CipherUtil;
import textutil.EventStore;

import game.bet.GameBetApi;

import giftanim.GiftAnimationListener;

import display.ScreenUtils;

import network.Callback;
import network.HttpManager;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.ChatRoomInfo;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import image.ImageLoader;

import app.live.player.ChatRoomListener;

import livehelper.NoticeAnimator;

import com.bumptech.glide.integration.webp.decoder.WebpDrawableTransformation;
import com.bumptech.glide.load.resource.bitmap.FitCenter;

public class LiveAnchorFragment extends BaseFragment<NoViewModel> implements View.OnClickListener, ResultCallback<String>, ChatRoomListener, TurntableFragment.OnLoopListener, RecyclerViewChatAdapter.OnMessageClickListener {
    public TextView userNameView, coinView, attCountView, newsCountView, roomTypeView, roomTypeTimerView;
    public AppCompatTextView gameOneTime;
    public AppCompatTextView gameTwoTime;
    public TextView currentNumView;
    public TextView gameIdOne, gameOneName, gameIdTwo, gameTwoName;

    public TextView sumOne, sumTwo;
    public TextView bigSmallOne, bigSmallTwo;
    public TextView singleDoubleOne, singleDoubleTwo;
    public TextView plusSignOne, plusSignTwo;
    public ImageView markSixLastOne, markSixLastTwo;
    public TextView seBoOne, seBoTwo;
    public TextView zodiacOne, zodiacTwo;

    /**
     * Bundle key for the AnchorHomeBean parcel. initAnchorView, refreshAttention and onLoop each
     * read anchorInfo again from the arguments under this key.
     */
    private static final String ID = "anchor";
    public ImageView focusIcon;
    /**
     * Created lazily by startRefreshTimer. cancelTimers cancels it and sets it to null, together
     * with refreshTask, so the next start builds a fresh Timer.
     */
    public Timer refreshTimer;
    public ImageView userAvatar;
    /**
     * Null until an arguments parcel is found. Most entry points that need the anchor return early
     * while it is null, and requestLiveBetLog dereferences it unguarded.
     */
    public AnchorHomeBean anchorInfo;
    public TimerTask refreshTask;
    public RecyclerView historyRecyclerOne, historyRecyclerTwo;
    public ImageView gameOneIcon, gameTwoIcon, anchorGameIcon;
    public LinearLayout gameOneContainer, gameTwoContainer, historySumOne, historySumTwo, giftContentLayout, historyViewOne, historyViewTwo, bjlHistoryOne, bjlHistoryTwo;
    public RelativeLayout bigGiftLayout, bigLotteryLayout;
    public MarqueeTextView bigGiftText, bigLotteryText;
    /**
     * Anchor id taken from the latest big-gift notice. 0 means no notice has set it yet, and the
     * big-gift button then ignores clicks.
     */
    public int bigGiftAid;
    public NoticeAnimator bigGiftNotice, bigLotteryNotice;
    public RelativeLayout newsLayout;
    public LiveMessageRecyclerView chatRecycler;
    public RecyclerViewChatAdapter chatAdapter;
    /**
     * Backing list shared with chatAdapter. Every add, clear or trim below is followed by a notify
     * call covering the same index range, so adapter positions stay equal to list indices.
     */
    public List<ChatMessage> messageList;
    /**
     * Scratch list reused by several handlers. Each one clears it first and adds at most one
     * message before appending it to messageList, so it never carries items from one call into the
     * next.
     */
    public List<ChatMessage> pendingMessages;
    public LiveListener liveListener;
    public ConstraintLayout bottomView;

    public List<String> blockedNames = new ArrayList<>();

    public CircleImageView guestAvatarOne, guestAvatarTwo, guestAvatarThree, guestAvatarFour;

    /**
     * Number of chat rows added while the list was not followed to the bottom; newsCountView shows
     * it. It returns to 0 when the user settles at the bottom or when an insert auto-scrolls.
     */
    public int unreadCount = 0;
    /**
     * Set only by onNotice. fetchChatRoom needs it when the chat type is 0, and onLoop uses it as
     * the target of the encrypted send.
     */
    public String chatRoomId;
    /**
     * Maps a room id to the display name used by the bet confirmation popup. onRoomInfo replaces
     * the whole map, and onMessageClick does nothing for a room id missing here.
     */
    public Map<String, String> roomNames;


    /**
     * Restarts itself from onFinish, so it keeps re-reading the viewer count every 10 seconds
     * until it is cancelled in releaseResources.
     */
    public RefreshCountdown countdownTimer;

    public ImageView playerOneOne, playerTwoOne, playerThreeOne;
    public ImageView playerOneTwo, playerTwoTwo, playerThreeTwo;
    public ImageView bankerOneOne, bankerTwoOne, bankerThreeOne;
    public ImageView bankerOneTwo, bankerTwoTwo, bankerThreeTwo;

    public TextView playerNumOne, playerNumTwo, bankerNumOne, bankerNumTwo;


    public GameBetApi gameBetApi;
    public ObjectAnimator leftScrollAnimator, rightScrollAnimator;
    /**
     * True while the matching banner animation runs. A game event that arrives during a run only
     * updates the texts and does not restart the slide; onAnimationEnd clears the flag.
     */
    public boolean leftScrolling, rightScrolling;
    /**
     * True while the chat list is dragged or settling. Inserts made then go to the unread badge
     * instead of scrolling, so they do not pull the list away from the user's finger.
     */
    public boolean userScrolling;


    /**
     * Created on the first bet-message click and reused afterwards through setParams, so only one
     * confirmation fragment exists.
     */
    public PopupBetConfirm betConfirmPopup;

    public GiftManager giftManager;

    /**
     * The bundle starts empty. initAnchorView finds an anchor only once an AnchorHomeBean has been
     * stored in it under the "anchor" key.
     */
    public static LiveAnchorFragment newInstance() {

        Bundle args = new Bundle();
        LiveAnchorFragment fragment = new LiveAnchorFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_live_anchor;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The blocked names are stored as a JSON array string and replaced wholesale here,
        // dropping the empty list that the field starts with.
        String json = UserPrefs.getBlockedNames(context);
        // The anonymous TypeToken subclass keeps the List<String> element type that erasure would
        // otherwise lose, so Gson builds a list of strings.
        Type listType = new TypeToken<List<String>>() {
        }.getType();
        blockedNames = new Gson().fromJson(json, listType);
    }

    /**
     * rootView is the inflated root view, and every lookup goes through it.
     * messageList must exist before the adapter is built on it. initAnimations comes last because
     * it uses containers found above.
     */
    @Override
    public void bindViews(Object target, View rootView) {
        messageList = new ArrayList<>();
        pendingMessages = new ArrayList<>();
        roomNames = new HashMap<>();

        // This fragment is handed over as the callback target; in this class it is used only to
        // show the balance in initAnchorView.
        gameBetApi = new GameBetApi(this);

        rootView.findViewById(R.id.act_anchor_live_img_cancel).setOnClickListener(this);
        rootView.findViewById(R.id.fgm_inter_cl_user).setOnClickListener(this);
        userAvatar = rootView.findViewById(R.id.fgm_inter_img_user);
        focusIcon = rootView.findViewById(R.id.fgm_inter_img_focus);
        userNameView = rootView.findViewById(R.id.fgm_inter_tv_user);
        attCountView = rootView.findViewById(R.id.fgm_inter_tv_att);
        rootView.findViewById(R.id.fgm_inter_ll_coin).setOnClickListener(this);
        coinView = rootView.findViewById(R.id.fgm_inter_tv_coin);
        rootView.findViewById(R.id.ll_leaderboard).setOnClickListener(this);
        currentNumView = rootView.findViewById(R.id.fgm_inter_tv_current_num);
        rootView.findViewById(R.id.fgm_inter_ll_switch).setOnClickListener(this);
        ImageView customerIconView = rootView.findViewById(R.id.iv_customer);
        customerIconView.setOnClickListener(this);
        ImageView cardIntroIconView = rootView.findViewById(R.id.iv_card_intro);
        cardIntroIconView.setOnClickListener(this);

        guestAvatarOne = rootView.findViewById(R.id.fgm_inter_img_guess_1);
        guestAvatarTwo = rootView.findViewById(R.id.fgm_inter_img_guess_2);
        guestAvatarThree = rootView.findViewById(R.id.fgm_inter_img_guess_3);
        guestAvatarFour = rootView.findViewById(R.id.fgm_inter_img_guess_4);

        newsLayout = rootView.findViewById(R.id.rl_news_msg);
        newsLayout.setOnClickListener(this);
        newsCountView = rootView.findViewById(R.id.tv_news_count);

        gameOneIcon = rootView.findViewById(R.id.iv_game_one);
        gameOneIcon.setOnClickListener(this);
        gameTwoIcon = rootView.findViewById(R.id.iv_game_two);
        gameTwoIcon.setOnClickListener(this);

        gameOneTime = rootView.findViewById(R.id.tv_game_one_time);
        gameTwoTime = rootView.findViewById(R.id.tv_game_two_time);

        historyRecyclerOne = rootView.findViewById(R.id.fgm_live_rv_history_one);
        gameIdOne = rootView.findViewById(R.id.fgm_live_game_id_one);
        gameOneName = rootView.findViewById(R.id.fgm_live_game_one);
        gameOneContainer = rootView.findViewById(R.id.fgm_live_anchor_ll_game_one);
        historyRecyclerTwo = rootView.findViewById(R.id.fgm_live_rv_history_two);
        gameIdTwo = rootView.findViewById(R.id.fgm_live_game_id_two);
        gameTwoName = rootView.findViewById(R.id.fgm_live_game_two);
        gameTwoContainer = rootView.findViewById(R.id.fgm_live_anchor_ll_game_two);
        bottomView = rootView.findViewById(R.id.bottom_view);

        bjlHistoryOne = rootView.findViewById(R.id.bjl_bet_history_view_one);
        bjlHistoryTwo = rootView.findViewById(R.id.bjl_bet_history_view_two);
        playerNumOne = rootView.findViewById(R.id.player_num_one);
        playerNumTwo = rootView.findViewById(R.id.player_num_two);
        playerOneOne = rootView.findViewById(R.id.player_iv_one_one);
        playerTwoOne = rootView.findViewById(R.id.player_iv_two_one);
        playerThreeOne = rootView.findViewById(R.id.player_iv_three_one);
        playerOneTwo = rootView.findViewById(R.id.player_iv_one_two);
        playerTwoTwo = rootView.findViewById(R.id.player_iv_two_two);
        playerThreeTwo = rootView.findViewById(R.id.player_iv_three_two);
        bankerNumOne = rootView.findViewById(R.id.banker_num_one);
        bankerNumTwo = rootView.findViewById(R.id.banker_num_two);
        bankerOneOne = rootView.findViewById(R.id.banker_iv_one_one);
        bankerTwoOne = rootView.findViewById(R.id.banker_iv_two_one);
        bankerThreeOne = rootView.findViewById(R.id.banker_iv_three_one);
        bankerOneTwo = rootView.findViewById(R.id.banker_iv_one_two);
        bankerTwoTwo = rootView.findViewById(R.id.banker_iv_two_two);
        bankerThreeTwo = rootView.findViewById(R.id.banker_iv_three_two);

        historySumOne = rootView.findViewById(R.id.ll_history_sum_one);
        historySumTwo = rootView.findViewById(R.id.ll_history_sum_two);
        historyViewOne = rootView.findViewById(R.id.ll_history_view_one);
        historyViewTwo = rootView.findViewById(R.id.ll_history_view_two);

        sumOne = rootView.findViewById(R.id.tv_sum_one);
        sumTwo = rootView.findViewById(R.id.tv_sum_two);
        bigSmallOne = rootView.findViewById(R.id.tv_big_small_one);
        bigSmallTwo = rootView.findViewById(R.id.tv_big_small_two);
        singleDoubleOne = rootView.findViewById(R.id.tv_single_double_one);
        singleDoubleTwo = rootView.findViewById(R.id.tv_single_double_two);
        plusSignOne = rootView.findViewById(R.id.tv_plus_sign_one);
        plusSignTwo = rootView.findViewById(R.id.tv_plus_sign_two);
        markSixLastOne = rootView.findViewById(R.id.iv_mark_six_last_one);
        markSixLastTwo = rootView.findViewById(R.id.iv_mark_six_last_two);
        seBoOne = rootView.findViewById(R.id.tv_se_bo_one);
        seBoTwo = rootView.findViewById(R.id.tv_se_bo_two);
        zodiacOne = rootView.findViewById(R.id.tv_zodiac_one);
        zodiacTwo = rootView.findViewById(R.id.tv_zodiac_two);

        roomTypeView = rootView.findViewById(R.id.tv_room_type);
        roomTypeTimerView = rootView.findViewById(R.id.tv_room_type_timer);

        bigGiftLayout = rootView.findViewById(R.id.rl_big_gift);
        ImageView bigGiftIconView = rootView.findViewById(R.id.iv_big_gift);
        bigGiftText = rootView.findViewById(R.id.tv_big_gift);
        bigLotteryLayout = rootView.findViewById(R.id.rl_big_lottery);
        ImageView bigLotteryIconView = rootView.findViewById(R.id.iv_big_lottery);
        bigLotteryText = rootView.findViewById(R.id.tv_big_lottery);


        rootView.findViewById(R.id.fgm_inter_tv_talk).setOnClickListener(this);
        rootView.findViewById(R.id.fgm_inter_img_more).setOnClickListener(this);
        rootView.findViewById(R.id.fgm_inter_img_turntable).setOnClickListener(this);
        rootView.findViewById(R.id.btn_big_gift).setOnClickListener(this);
        rootView.findViewById(R.id.fgm_inter_img_mount).setOnClickListener(this);
        rootView.findViewById(R.id.fgm_inter_img_top_up).setOnClickListener(this);
        rootView.findViewById(R.id.fgm_inter_img_gift).setOnClickListener(this);
        anchorGameIcon = rootView.findViewById(R.id.fgm_live_anchor_img_game);
        anchorGameIcon.setOnClickListener(this);
        rootView.findViewById(R.id.fgm_live_anchor_img_sport).setOnClickListener(this);

        giftContentLayout = rootView.findViewById(R.id.act_inter_ll_gift_content);

        // The same FitCenter is applied to still bitmaps and, through WebpDrawableTransformation,
        // to animated WebP frames, so both kinds of asset scale alike in their views.
        FitCenter options = new FitCenter();
        ImageLoader.with(context).load(R.mipmap.ic_big_gift).optionalTransform(options).optionalTransform(WebpDrawable.class, new WebpDrawableTransformation(options)).into(bigGiftIconView);
        ImageLoader.with(context).load(R.mipmap.ic_big_lottery).optionalTransform(options).optionalTransform(WebpDrawable.class, new WebpDrawableTransformation(options)).into(bigLotteryIconView);
        // The locale test is a substring check on getLanguageCode(): "zh" wins over "vi", and anything
        // else gets the default images.
        if (MyApplication.getLanguageCode().contains("zh")) {
            customerIconView.setImageResource(R.mipmap.ic_customer_zh);
            ImageLoader.with(context).load(R.mipmap.get_card_intro_zh).optionalTransform(options).optionalTransform(WebpDrawable.class, new WebpDrawableTransformation(options)).into(cardIntroIconView);
        } else if (MyApplication.getLanguageCode().contains("vi")) {
            customerIconView.setImageResource(R.mipmap.ic_customer_vi);
            ImageLoader.with(context).load(R.mipmap.get_card_intro_vi).optionalTransform(options).optionalTransform(WebpDrawable.class, new WebpDrawableTransformation(options)).into(cardIntroIconView);
        } else {
            customerIconView.setImageResource(R.mipmap.ic_customer);
            ImageLoader.with(context).load(R.mipmap.get_card_intro).optionalTransform(options).optionalTransform(WebpDrawable.class, new WebpDrawableTransformation(options)).into(cardIntroIconView);
        }


        chatRecycler = rootView.findViewById(R.id.fgm_inter_rv_chat);
        // stackFromEnd keeps a short chat anchored to the bottom edge, the way a chat grows
        // upward.
        LinearLayoutManager layoutManager = new CustomLinearLayoutManager(activity);
        layoutManager.setStackFromEnd(true);
        chatRecycler.setLayoutManager(layoutManager);
        // Adds a 2 dp gap above every chat row; the pixel value is recomputed for each row from
        // the current density.
        chatRecycler.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                outRect.top = ScreenUtils.dp2px(context, 2);
            }
        });
        // setListener(this) routes row taps to onMessageClick, which opens the bet confirmation.
        chatAdapter = new RecyclerViewChatAdapter(context, messageList);
        chatAdapter.setListener(this);
        chatRecycler.setAdapter(chatAdapter);
        // Tracks whether the user is moving the list; the insert handlers read userScrolling to
        // choose between auto-scroll and the badge.
        chatRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                        userScrolling = false;
                        // 用户停止滚动
                        if (DeviceIdProvider.isAtBottom(recyclerView)) {
                            // The badge clears only when the list comes to rest at the bottom, so
                            // stopping halfway keeps the unread count.
                            unreadCount = 0;
                            newsLayout.setVisibility(View.GONE);
                            newsCountView.setText(String.valueOf(unreadCount));
                        }
                        break;
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                    case RecyclerView.SCROLL_STATE_SETTLING:
                        // 用户主动触摸或惯性滚动中
                        userScrolling = true;
                        break;
                    default:
                        userScrolling = false;
                        break;
                }

            }
        });

        initAnimations();

    }


    /**
     * Ordering: the anchor is read from the arguments, the header is filled, the viewer countdown
     * starts, guest avatars are shown, the welcome line is posted, gifts are attached, the balance
     * is shown, and bet-log polling starts. With no anchor parcel it returns before any timer
     * starts, so nothing is polled.
     */
    public void initAnchorView() {
        if (getArguments() != null) {
            anchorInfo = getArguments().getParcelable(ID);
        }

        if (anchorInfo == null) {
            return;
        }

        ImageLoader.with(activity).load(anchorInfo.getHeadUrl()).error(R.mipmap.avatar_default).placeholder(R.mipmap.avatar_default).into(userAvatar);

        // Follow state comes from the locally stored followed-anchor ids, not from the bean. A
        // null list counts as not followed.
        List<Integer> attentionIds = UserPrefs.getFollowedAnchorIds(context);
        anchorInfo.setIsatte((attentionIds != null && attentionIds.contains(anchorInfo.getId())));

        // The follow icon shows only while the anchor is not yet followed.
        focusIcon.setVisibility(anchorInfo.isIsatte() ? View.GONE : View.VISIBLE);
        userNameView.setText(anchorInfo.getNickName());
        attCountView.setText(String.valueOf(anchorInfo.getAtteCount()));

        currentNumView.setText(String.valueOf(anchorInfo.getOnline()));

        // Ten seconds with one-second ticks. onTick does nothing, so the only effect is onFinish
        // re-reading the member count and restarting.
        countdownTimer = new RefreshCountdown(10000, 1000);
        countdownTimer.start();

        guestAvatarOne.setVisibility(View.VISIBLE);
        guestAvatarTwo.setVisibility(View.VISIBLE);
        guestAvatarThree.setVisibility(View.VISIBLE);
        guestAvatarFour.setVisibility(View.VISIBLE);

        showWelcomeMessage();

        // Kept across calls; releaseResources sets it to null, so the next initAnchorView builds a
        // new one.
        if (giftManager == null) {
            giftManager = new GiftManager(getContext());
        }


        giftManager.attach(giftContentLayout, 3).setAnimationListener(new GiftAnimationListener());
        gameBetApi.showBalance(anchorInfo, coinView);

        // Polling starts at once with no delay and repeats every 3 seconds.
        startRefreshTimer();
    }

    /**
     * Posts the stored welcome text, or R.string.tv_welcome when the stored text is null or empty,
     * as a system-style row.
     */
    public final void showWelcomeMessage() {
        String welMsg = UserPrefs.getWelcomeMessage(activity);
        //提示欢迎消息
        if (TextUtils.isEmpty(welMsg)) {
            welMsg = getString(R.string.tv_welcome);
        }
        // roomState 4 with vipLevel -1 is the same shape handleActionMessage builds for actionId
        // 0.
        ChatMessage welcomeMsg = new ChatMessage();
        welcomeMsg.setRoomState(4);
        welcomeMsg.setMessage(welMsg);
        welcomeMsg.setVipLevel(-1);
        messageList.add(welcomeMsg);
        // Position 0 matches the appended index only when messageList was empty before the add, as
        // it is right after bindViews.
        chatAdapter.notifyItemRangeInserted(0, 1);
    }

    /**
     * Same follow check as initAnchorView, re-reading the parcel, but without touching the avatar,
     * timers or chat.
     */
    public void refreshAttention() {
        if (getArguments() != null) {
            anchorInfo = getArguments().getParcelable(ID);
        }
        if (anchorInfo == null) {
            return;
        }


        List<Integer> attentionIds = UserPrefs.getFollowedAnchorIds(context);
        anchorInfo.setIsatte((attentionIds != null && attentionIds.contains(anchorInfo.getId())));

        focusIcon.setVisibility(anchorInfo.isIsatte() ? View.GONE : View.VISIBLE);
        attCountView.setText(String.valueOf(anchorInfo.getAtteCount()));

    }

    public void setLiveListener(LiveListener listener) {
        liveListener = listener;
    }

    /**
     * Dropped silently when no listener is set.
     */
    public final void forwardMessage(ChatMessage message) {
        if (liveListener != null) {
            liveListener.sendRoomMessage(message);
        }
    }

    /**
     * Only two ids are handled here. Every other registered click, including cancel, coin, talk,
     * gift, game icons and switch, goes to LiveListener by view id, and nowhere at all when no
     * listener is set.
     */
    @Override
    @SuppressLint("NonConstantResourceId")
    public void onClick(View view) {
        // Scrolling to position size, one past the last index, brings the newest row fully into
        // view; the idle scroll callback then clears the badge.
        if (view.getId() == R.id.rl_news_msg) {
            chatRecycler.smoothScrollToPosition(messageList.size());
        } else if (view.getId() == R.id.btn_big_gift) {
            // 0 means no big-gift notice has supplied an anchor yet.
            if (bigGiftAid == 0)
                return;
            showJumpLiveRoomDialog(bigGiftAid);
        } else if (liveListener != null) {
            liveListener.onViewClick(view.getId());
        }
    }

    /**
     * Picks the localized text: a language code containing "zh" takes zh-CN, one containing "en"
     * takes en-US, and any other code takes vi-VN.
     */
    public final void showTextNotice(JSONObject data) {
        try {
            JSONObject textObj = data.getJSONObject("text");
            String languageCode = MyApplication.getLanguageCode();
            String text = "";
            // Unlike the image choice in bindViews, the last fallback here is the vi-VN text
            // rather than a default. A missing key throws JSONException, which is printed, and
            // then no notice is shown.
            if (languageCode.contains("zh")) {
                text = textObj.getString("zh-CN");
            } else if (languageCode.contains("en")) {
                text = textObj.getString("en-US");
            } else {
                text = textObj.getString("vi-VN");
            }
            bigLotteryNotice.show(text);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same language choice as showTextNotice, but aid is read first. When the text lookup fails,
     * bigGiftAid still holds the new anchor; when "aid" itself is missing, the old value stays.
     */
    public final void showBigGiftNotice(JSONObject data) {
        try {
            bigGiftAid = data.getInt("aid");
            JSONObject textObj = data.getJSONObject("text");
            String languageCode = MyApplication.getLanguageCode();
            String text = "";
            if (languageCode.contains("zh")) {
                text = textObj.getString("zh-CN");
            } else if (languageCode.contains("en")) {
                text = textObj.getString("en-US");
            } else {
                text = textObj.getString("vi-VN");
            }
            bigGiftNotice.show(text);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * releaseResources does the teardown after the framework's own onDestroy.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        releaseResources();
    }

    /**
     * Resets the overlay to its bound-but-idle state: timers stopped, the global balance zeroed,
     * chat emptied, animations cancelled, banners moved back, and room-type views hidden through
     * onReset.
     */
    @SuppressLint("SetTextI18n")
    public void releaseResources() {
        cancelTimers();
        MyApplication.setBalance(0.0);

        // The size is taken before clear() so notifyItemRangeRemoved covers every row that was
        // shown.
        if (messageList != null) {
            int size = messageList.size();
            messageList.clear();
            chatAdapter.notifyItemRangeRemoved(0, size);
        }


        // Restores what onMuteChanged may have hidden.
        if (bottomView != null)
            bottomView.setVisibility(View.VISIBLE);
        if (gameOneIcon != null)
            gameOneIcon.setVisibility(View.VISIBLE);
        if (gameTwoIcon != null)
            gameTwoIcon.setVisibility(View.VISIBLE);
        if (gameOneTime != null)
            gameOneTime.setVisibility(View.VISIBLE);
        if (gameTwoTime != null)
            gameTwoTime.setVisibility(View.VISIBLE);
        if (pendingMessages != null)
            pendingMessages.clear();
        if (blockedNames != null)
            blockedNames.clear();

        ComInAnimationManager.release();


        if (giftManager != null) {
            giftManager.release();
            giftManager = null;
        }

        if (giftContentLayout != null)
            giftContentLayout.removeAllViews();

        // Cancelling stops onFinish from calling start() again; without it the countdown would
        // keep re-querying after the fragment is gone.
        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer = null;
        }
        unreadCount = 0;
        if (newsCountView != null)
            newsCountView.setText("");
        if (newsLayout != null)
            newsLayout.setVisibility(View.GONE);

        if (guestAvatarOne != null)
            guestAvatarOne.setVisibility(View.GONE);
        if (guestAvatarTwo != null)
            guestAvatarTwo.setVisibility(View.GONE);
        if (guestAvatarThree != null)
            guestAvatarThree.setVisibility(View.GONE);
        if (guestAvatarFour != null)
            guestAvatarFour.setVisibility(View.GONE);

        if (leftScrollAnimator != null)
            leftScrollAnimator.cancel();
        if (rightScrollAnimator != null)
            rightScrollAnimator.cancel();

        if (bigGiftNotice != null)
            bigGiftNotice.cancel();
        if (bigLotteryNotice != null)
            bigLotteryNotice.cancel();
        // Clears the countdown texts that onCodeEvent and onCountEvent wrote and puts the colour
        // back to green.
        if (gameOneTime != null) {
            gameOneTime.setText("");
            gameOneTime.setTextColor(getResources().getColor(R.color.green));
        }
        if (gameTwoTime != null) {
            gameTwoTime.setText("");
            gameTwoTime.setTextColor(getResources().getColor(R.color.green));
        }

        // Resource id 0 clears the image, so an icon from the previous room does not linger.
        if (gameOneIcon != null) {
            gameOneIcon.setImageResource(0);
        }
        if (gameTwoIcon != null) {
            gameTwoIcon.setImageResource(0);
        }


        // Animators cancelled mid-run leave the banners wherever they stopped; translationX 0
        // returns them to their layout position.
        if (gameOneContainer != null)
            gameOneContainer.setTranslationX(0f);
        if (gameTwoContainer != null)
            gameTwoContainer.setTranslationX(0f);

        if (bigGiftLayout != null)
            bigGiftLayout.setTranslationX(0f);
        if (bigLotteryLayout != null)
            bigLotteryLayout.setTranslationX(0f);


        onReset();
    }

    /**
     * Both references are set to null because a cancelled java.util.Timer cannot schedule again;
     * startRefreshTimer then creates a new one.
     */
    public void cancelTimers() {
        if (refreshTimer != null) {
            refreshTimer.cancel();
            refreshTimer = null;
        }
        if (refreshTask != null) {
            refreshTask.cancel();
            refreshTask = null;
        }

    }

    /**
     * Reuses the existing Timer if there is one and adds a task with no delay and a 3000 ms
     * period. The task runs on the Timer's own background thread.
     */
    public void startRefreshTimer() {
        if (refreshTimer == null) {
            refreshTimer = new Timer();
        }
        refreshTask = new TimerTask() {
            @Override
            public void run() {
                requestLiveBetLog();
            }
        };
        refreshTimer.schedule(refreshTask, 0, 3000);
    }

    @SuppressLint("SetTextI18n")
    public final void refreshViewers(int pop) {
        String currentNum = currentNumView.getText().toString();
        // Skips when the count shown equals pop. For room types other than 2, 3 and 4 the shown
        // value is the scaled figure, so pop 5 compared against "537" never matches and the view
        // redraws on every call.
        if (!TextUtils.isEmpty(currentNum) && pop == Integer.parseInt(currentNum))
            return;
        // Stops once the fragment is detached or the activity is finishing, since getResources()
        // and the image loads below need a live host.
        if (!isAdded() || activity.isFinishing()) {
            return;
        }


        // (int)(Math.random()*10) yields 0 to 9, so each guest slot gets a random drawable named
        // head_0 to head_9. getIdentifier returns 0 when no such drawable exists.
        int guestAvatarOneRes = getResources().getIdentifier("head_" + (int) (Math.random() * 10), "drawable", activity.getPackageName());
        ImageLoader.with(context).load(guestAvatarOneRes).into(guestAvatarOne);

        int guestAvatarTwoRes = getResources().getIdentifier("head_" + (int) (Math.random() * 10), "drawable", activity.getPackageName());
        ImageLoader.with(this).load(guestAvatarTwoRes).into(guestAvatarTwo);

        int guestAvatarThreeRes = getResources().getIdentifier("head_" + (int) (Math.random() * 10), "drawable", activity.getPackageName());
        ImageLoader.with(context).load(guestAvatarThreeRes).into(guestAvatarThree);

        int guestAvatarFourRes = getResources().getIdentifier("head_" + (int) (Math.random() * 10), "drawable", activity.getPackageName());
        ImageLoader.with(this).load(guestAvatarFourRes).into(guestAvatarFour);

        // Room types 2, 3 and 4 show the raw member count. Any other type shows pop*100 plus
        // nextInt(99), that is 0 to 98: pop 5 gives 500 to 598.
        if (anchorInfo.getRoom().getRoomtype() == 2 || anchorInfo.getRoom().getRoomtype() == 3 || anchorInfo.getRoom().getRoomtype() == 4) {
            currentNumView.setText("" + pop);
        } else {
            Random random = new Random();
            currentNumView.setText("" + (pop * 100 + random.nextInt(99)));
        }

    }

    /**
     * Opens the bet confirmation for a bet row in the chat. Message type 0 carries a BJL bet, any
     * other type a lottery bet. The stake total is summed from the chips, and the room name must
     * be known from roomNames.
     */
    @Override
    public void onMessageClick(ChatMessage message) {
        String gameType;
        String roomId;
        List<Chips> chipsList;
        long chipSum = 0;
        BetBean<BetBJLList> itemBjl;
        BetBean<BetLotteryList> itemLottery;

        // BJL chips are plain amounts: bet lists with chips [10, 20] and [50] give chipSum 80.
        if (message.getType() == 0) {
            itemBjl = message.getDataBjl();
            gameType = itemBjl.getGameType();
            roomId = itemBjl.getRoomId();
            chipsList = BetConverter.toBjlChipsList(itemBjl);
            for (BetBJLList betBJL : itemBjl.getBetList()) {
                for (Integer num : betBJL.getChips()) {
                    chipSum += num;
                }
            }
            itemLottery = null;
        } else {
            itemLottery = message.getDataLottery();
            gameType = itemLottery.getGameType();
            roomId = itemLottery.getRoomId();
            chipsList = BetConverter.toLotteryChipsList(itemLottery);
            // Lottery chips carry their amount in getBetPoint; the total is summed the same way.
            for (BetLotteryList betLottery : itemLottery.getBetList()) {
                for (BetLotteryList.Chips chip : betLottery.getChips()) {
                    chipSum += chip.getBetPoint();
                }
            }
            itemBjl = null;
        }
        // Without a name from onRoomInfo the popup is not shown at all.
        String roomName = roomNames.get(roomId);
        if (TextUtils.isEmpty(roomName)) {
            return;
        }

        // The first click builds the popup; later clicks refill the same instance.
        if (betConfirmPopup == null) {
            betConfirmPopup = PopupBetConfirm.newInstance(chipsList, gameType, roomName, roomId);
        } else {
            betConfirmPopup.setParams(chipsList, gameType, roomName, roomId);
        }

        // A final copy is needed because the lambda cannot capture chipSum, which the loops
        // change. Exactly one of itemLottery and itemBjl is non-null when the callback runs.
        final long stakeSum = chipSum;
        betConfirmPopup.setSelectCallback((success, data) -> placeBet(stakeSum, gameType, roomId, message, itemLottery, itemBjl, success, data));

        // A DialogFragment that is already added must not be shown again; a second show would
        // fail.
        if (!betConfirmPopup.isAdded()) {
            betConfirmPopup.show(getChildFragmentManager(), "popupBetConfirm");
        }

    }

    /**
     * Countdown text and colour for banner one; onCountEvent does the same for banner two.
     */
    @Override
    public void onCodeEvent(String time, int color) {
        if (gameOneTime != null) {
            gameOneTime.setText(time);
            gameOneTime.setTextColor(color);
        }
    }

    @Override
    public void onCountEvent(String time, int color) {
        if (gameTwoTime != null) {
            gameTwoTime.setText(time);
            gameTwoTime.setTextColor(color);
        }
    }

    /**
     * Shows the paid-room notice. Room type 3 uses the screening-fee text and every other type the
     * charge-by-time text, each formatted with cost.
     */
    @Override
    public void onErrorEvent(int roomType, String cost) {
        if (roomTypeView != null) {
            roomTypeView.setVisibility(View.VISIBLE);
            if (roomType == 3) {
                roomTypeView.setText(getString(R.string.screening_fee_s, cost));
            } else {
                roomTypeView.setText(getString(R.string.charge_by_time_s, cost));

            }
        }
    }

    /**
     * Only the countdown is shown, and only while the fragment is visible; seconds is not used.
     */
    @Override
    public void onTimeUpdated(int seconds, long countdown) {
        if (roomTypeTimerView != null && isVisible()) {
            roomTypeTimerView.setVisibility(View.VISIBLE);
            roomTypeTimerView.setText(getString(R.string.preview_countdown_s, countdown + ""));
        }
    }

    /**
     * Hides the room-type views only when both have been bound.
     */
    @Override
    public void onReset() {
        if (roomTypeView != null && roomTypeTimerView != null) {
            roomTypeView.setVisibility(View.GONE);
            roomTypeTimerView.setVisibility(View.GONE);
        }
    }

    /**
     * Any parsing or cast failure is printed and dropped, so one bad message cannot break the chat
     * listener. left is not used.
     */
    @Override
    public void onMessageReceived(Message message, int left, boolean offline) {
        try {
            handleTextMessage(message, offline);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Expects TextMessage content; another content type makes the cast throw, which
     * onMessageReceived catches. offline is passed on as the isInternal flag.
     */
    public void handleTextMessage(Message message, boolean offline) throws Exception {
        TextMessage textMessage = (TextMessage) message.getContent();
        // 非明文 JSON 时先解密
        if (!FormatUtil.isJson(textMessage.getContent())) {
            // Content that is not JSON is treated as ciphertext. An empty decrypt result drops the
            // message, and a good result is written back into the message before dispatch.
            String decrypted = CipherUtil.decrypt("YOUR_CHAT_CIPHER_KEY", textMessage.getContent());
            if (TextUtils.isEmpty(decrypted)) {
                return;
            }
            textMessage.setContent(decrypted);
        }
        handleActionMessage(textMessage.getContent(), offline);
    }

    /**
     * Stores the room id that fetchChatRoom and onLoop need.
     */
    @Override
    public void onNotice(String roomId) {
        chatRoomId = roomId;
    }

    /**
     * visible is a View visibility constant applied to the bottom bar and both game icons and
     * timers; mute is not used.
     */
    @Override
    public void onMuteChanged(int visible, boolean mute) {
        if (bottomView != null)
            bottomView.setVisibility(visible);
        if (gameOneIcon != null)
            gameOneIcon.setVisibility(visible);
        if (gameTwoIcon != null)
            gameTwoIcon.setVisibility(visible);
        if (gameOneTime != null)
            gameOneTime.setVisibility(visible);
        if (gameTwoTime != null)
            gameTwoTime.setVisibility(visible);
    }

    /**
     * Fills banner one. Game type "61" shows the card rows; every other type shows a result
     * history list and a summary. The room name and game id are then set, and the slide animation
     * starts unless it is already running.
     */
    @Override
    public void onGameOpened(GamesBean gamesBean, GameInfo gameInfo) {
        if (gamesBean.getGameType().equals("61")) {
            historyViewOne.setVisibility(View.GONE);
            historyRecyclerOne.setVisibility(View.GONE);
            bjlHistoryOne.setVisibility(View.VISIBLE);
            showBjlCardsOne(gameInfo.getData().getParams());
        } else {
            historyViewOne.setVisibility(View.VISIBLE);
            // Types 1062 and 1067 stack the history and summary vertically; all others place them
            // side by side.
            historyViewOne.setOrientation(gamesBean.getGameType().equals("1062") || gamesBean.getGameType().equals("1067") ? LinearLayout.VERTICAL : LinearLayout.HORIZONTAL);
            int padding = DeviceIdProvider.dp2px(context, 15);
            padding = gamesBean.getGameType().equals("1067") ? DeviceIdProvider.dp2px(context, 8) : padding;
            // Left padding is 15 dp by default and 8 dp for 1067; 1062 gets no left padding but 5
            // dp on top.
            historySumOne.setPadding(gamesBean.getGameType().equals("1062") ? 0 : padding, gamesBean.getGameType().equals("1062") ? DeviceIdProvider.dp2px(context, 5) : 0, 0, 0);
            historyRecyclerOne.setVisibility(View.VISIBLE);
            bjlHistoryOne.setVisibility(View.GONE);
            // The extra result image and the plus sign appear only for 1067.
            markSixLastOne.setVisibility(gamesBean.getGameType().equals("1067") ? View.VISIBLE : View.GONE);
            plusSignOne.setVisibility(gamesBean.getGameType().equals("1067") ? View.VISIBLE : View.GONE);
            GameHistoryAdapter historyAdapterOne = new GameHistoryAdapter(context, gamesBean.getGameType(), gamesBean.getRoomId(), true);
            historyRecyclerOne.setAdapter(historyAdapterOne);
            List<Integer> tempList;
            // A new adapter is built on each event, so no rows survive from the previous game
            // type.
            if (gamesBean.getGameType().equals("1065")) {
                tempList = BetConverter.expandOutcomeCodes(gameInfo.getData().getResult());
            } else if (gamesBean.getGameType().equals("1067")) {
                // For 1067 the last result value is drawn as the image ic_six_<value> only when
                // there are at least two results; with one result the previous image stays. The
                // list itself then comes from BetConverter.dropLastElement.
                if (gameInfo.getData().getResult() != null && gameInfo.getData().getResult().size() > 1) {
                    markSixLastOne.setImageResource(DeviceIdProvider.getDrawableId(context, "ic_six_" + String.valueOf(gameInfo.getData().getResult().get(gameInfo.getData().getResult().size() - 1))));
                }
                tempList = BetConverter.dropLastElement(gameInfo.getData().getResult());
            } else {
                tempList = gameInfo.getData().getResult();
            }
            historyAdapterOne.setValues(tempList);
            showGameOneSummary(gamesBean, gameInfo.getData());
        }
        // Unlike showTextNotice, the fallback here is the English name: "zh" takes the Chinese
        // name, "vi" the Vietnamese one, and any other code the English one.
        String languageCode = MyApplication.getLanguageCode();
        String roomName = languageCode.contains("zh") ? gameInfo.getRoomName() : languageCode.contains("vi") ? gameInfo.getRoomNameVn() : gameInfo.getRoomNameEn();
        gameOneName.setText(roomName);
        gameIdOne.setText(gameInfo.getGameId());

        if (!leftScrolling) {
            leftScrollAnimator.start();
            leftScrolling = true;
        }
    }

    /**
     * Same rules as onGameOpened, applied to banner two and its animator.
     */
    @Override
    public void onGameUpdate(GamesBean gamesBean, GameInfo gameInfo) {
        if (gamesBean.getGameType().equals("61")) {
            historyViewTwo.setVisibility(View.GONE);
            historyRecyclerTwo.setVisibility(View.GONE);
            bjlHistoryTwo.setVisibility(View.VISIBLE);
            showBjlCardsTwo(gameInfo.getData().getParams());
        } else {
            historyViewTwo.setVisibility(View.VISIBLE);
            historyViewTwo.setOrientation(gamesBean.getGameType().equals("1062") || gamesBean.getGameType().equals("1067") ? LinearLayout.VERTICAL : LinearLayout.HORIZONTAL);
            int padding = DeviceIdProvider.dp2px(context, 15);
            padding = gamesBean.getGameType().equals("1067") ? DeviceIdProvider.dp2px(context, 8) : padding;
            historySumTwo.setPadding(gamesBean.getGameType().equals("1062") ? 0 : padding, gamesBean.getGameType().equals("1062") ? DeviceIdProvider.dp2px(context, 5) : 0, 0, 0);
            historyRecyclerTwo.setVisibility(View.VISIBLE);
            bjlHistoryTwo.setVisibility(View.GONE);
            markSixLastTwo.setVisibility(gamesBean.getGameType().equals("1067") ? View.VISIBLE : View.GONE);
            plusSignTwo.setVisibility(gamesBean.getGameType().equals("1067") ? View.VISIBLE : View.GONE);
            GameHistoryAdapter historyAdapterTwo = new GameHistoryAdapter(context, gamesBean.getGameType(), gamesBean.getRoomId(), true);
            historyRecyclerTwo.setAdapter(historyAdapterTwo);
            List<Integer> tempList;
            if (gamesBean.getGameType().equals("1065")) {
                tempList = BetConverter.expandOutcomeCodes(gameInfo.getData().getResult());
            } else if (gamesBean.getGameType().equals("1067")) {
                if (gameInfo.getData().getResult() != null && gameInfo.getData().getResult().size() > 1) {
                    markSixLastTwo.setImageResource(DeviceIdProvider.getDrawableId(context, "ic_six_" + String.valueOf(gameInfo.getData().getResult().get(gameInfo.getData().getResult().size() - 1))));
                }
                tempList = BetConverter.dropLastElement(gameInfo.getData().getResult());
            } else {
                tempList = gameInfo.getData().getResult();
            }
            historyAdapterTwo.setValues(tempList);
            showGameTwoSummary(gamesBean, gameInfo.getData());
        }
        String languageCode = MyApplication.getLanguageCode();
        String roomName = languageCode.contains("zh") ? gameInfo.getRoomName() : languageCode.contains("vi") ? gameInfo.getRoomNameVn() : gameInfo.getRoomNameEn();
        gameTwoName.setText(roomName);
        gameIdTwo.setText(gameInfo.getGameId());
        if (!rightScrolling) {
            rightScrollAnimator.start();
            rightScrolling = true;
        }
    }

    /**
     * Fills the summary row of banner one. Room 130000 hides the whole row. Otherwise the
     * visibilities are reset first, since an earlier call may have hidden parts, then the sum and
     * labels are chosen per game type from the result list and the win-type entries.
     */
    public final void showGameOneSummary(GamesBean gamesBean, GameInfo.DataGameInfo gameData) {
        if (gamesBean.getRoomId().equals("130000")) {
            historySumOne.setVisibility(View.GONE);
            return;
        }
        historySumOne.setVisibility(View.VISIBLE);
        sumOne.setVisibility(View.VISIBLE);
        bigSmallOne.setVisibility(View.VISIBLE);
        singleDoubleOne.setVisibility(View.VISIBLE);
        seBoOne.setVisibility(View.GONE);
        zodiacOne.setVisibility(View.GONE);

        // Stays 0 for game types without a case, so the default branch shows "0".
        int sum = 0;

        try {
            switch (gamesBean.getGameType()) {
                case "1063":
                    for (WinTypeList winTypeList : gameData.getWinTypeList()) {
                        if (winTypeList.getBetType() == 6) {
                            String bigSmallStr = BetLabelMaps.getNumberLabels(context).get(winTypeList.getWinNumList().get(0));
                            bigSmallOne.setText(bigSmallStr);
                            bigSmallOne.setBackgroundResource(bigSmallStr.equals(getString(R.string.tv_big)) || bigSmallStr.equals(getString(R.string.single)) ? R.drawable.shape_big_single_bg : R.drawable.shape_small_double_bg);
                            String singleDoubleStr = BetLabelMaps.getNumberLabels(context).get(winTypeList.getWinNumList().get(1));
                            singleDoubleOne.setText(singleDoubleStr);
                            singleDoubleOne.setBackgroundResource(singleDoubleStr.equals(getString(R.string.single)) || singleDoubleStr.equals(getString(R.string.tv_big)) ? R.drawable.shape_big_single_bg : R.drawable.shape_small_double_bg);
                        }
                    }
                    // For 1063 the sum is the total of all result codes: results [3, 5, 6] give
                    // 14.
                    for (int code : gameData.getResult()) {
                        sum = sum + code;
                    }
                    break;
                case "1064":
                    for (int code : gameData.getResult()) {
                        sum = sum + code;
                    }
                    for (WinTypeList winTypeList : gameData.getWinTypeList()) {
                        if (winTypeList.getBetType() == 4) {
                            // An empty win list for bet type 4 hides sum and labels and returns
                            // before the sum text is set.
                            if (winTypeList.getWinNumList().size() == 0) {
                                sumOne.setVisibility(View.GONE);
                                bigSmallOne.setVisibility(View.GONE);
                                singleDoubleOne.setVisibility(View.GONE);
                                return;
                            }
                            // Types 1064, 1065 and 1066 look up labels by the string form of the
                            // number; 1063, 1062 and 1067 pass the list element itself to their
                            // maps.
                            String bigSmallStr = BetLabelMaps.getSingleDoubleLabels(context).get(String.valueOf(winTypeList.getWinNumList().get(0)));
                            bigSmallOne.setText(bigSmallStr);
                            bigSmallOne.setBackgroundResource(bigSmallStr.equals(getString(R.string.single)) || bigSmallStr.equals(getString(R.string.tv_big)) ? R.drawable.shape_big_single_bg : R.drawable.shape_small_double_bg);

                            String singleDoubleStr = BetLabelMaps.getSingleDoubleLabels(context).get(String.valueOf(winTypeList.getWinNumList().get(1)));
                            singleDoubleOne.setText(singleDoubleStr);
                            singleDoubleOne.setBackgroundResource(singleDoubleStr.equals(getString(R.string.single)) ? R.drawable.shape_big_single_bg : R.drawable.shape_small_double_bg);
                        }
                    }
                    break;
                case "1065":
                    for (int code : gameData.getResult()) {
                        sum = sum + code;
                    }
                    // 1065 and 1066 show only the single/double label, taken from bet type 3 and
                    // bet type 6 respectively.
                    bigSmallOne.setVisibility(View.GONE);
                    for (WinTypeList winTypeList : gameData.getWinTypeList()) {
                        if (winTypeList.getBetType() == 3) {
                            String singleDoubleStr = BetLabelMaps.getSingleDoubleLabels(context).get(String.valueOf(winTypeList.getWinNumList().get(0)));
                            singleDoubleOne.setText(singleDoubleStr);
                            singleDoubleOne.setBackgroundResource(singleDoubleStr.equals(getString(R.string.single)) ? R.drawable.shape_big_single_bg : R.drawable.shape_small_double_bg);
                        }
                    }
                    break;
                case "1066":
                    for (int code : gameData.getResult()) {
                        sum = sum + code;
                    }
                    bigSmallOne.setVisibility(View.GONE);
                    for (WinTypeList winTypeList : gameData.getWinTypeList()) {
                        if (winTypeList.getBetType() == 6) {
                            String singleDoubleStr = BetLabelMaps.getSingleDoubleLabels(context).get(String.valueOf(winTypeList.getWinNumList().get(0)));
                            singleDoubleOne.setText(singleDoubleStr);
                            singleDoubleOne.setBackgroundResource(singleDoubleStr.equals(getString(R.string.single)) ? R.drawable.shape_big_single_bg : R.drawable.shape_small_double_bg);
                        }
                    }
                    break;
                case "1062":
                    for (WinTypeList winTypeList : gameData.getWinTypeList()) {
                        if (winTypeList.getBetType() == 10) {
                            // For 1062 the sum is not added up; it is the first number of the bet
                            // type 10 entry, and the next two numbers pick the two labels.
                            sum = winTypeList.getWinNumList().get(0);
                            String bigSmallStr = BetLabelMaps.getPositionLabels(context).get(winTypeList.getWinNumList().get(1));
                            bigSmallOne.setText(bigSmallStr);
                            bigSmallOne.setBackgroundResource(bigSmallStr.equals(getString(R.string.single)) || bigSmallStr.equals(getString(R.string.tv_big)) ? R.drawable.shape_big_single_bg : R.drawable.shape_small_double_bg);
                            String singleDoubleStr = BetLabelMaps.getPositionLabels(context).get(winTypeList.getWinNumList().get(2));
                            singleDoubleOne.setText(singleDoubleStr);
                            singleDoubleOne.setBackgroundResource(singleDoubleStr.equals(getString(R.string.single)) || singleDoubleStr.equals(getString(R.string.tv_big)) ? R.drawable.shape_big_single_bg : R.drawable.shape_small_double_bg);
                        }
                    }
                    break;
                case "1067":
                    zodiacOne.setVisibility(View.VISIBLE);
                    seBoOne.setVisibility(View.VISIBLE);
                    // For 1067 the sum is the last result when there are at least two: [5, 17, 30,
                    // 42] shows 42. Fewer results show 0.
                    sum = gameData.getResult() != null && gameData.getResult().size() > 1 ? gameData.getResult().get(gameData.getResult().size() - 1) : 0;
                    for (WinTypeList winTypeList : gameData.getWinTypeList()) {
                        if (winTypeList.getBetType() == 1) {
                            // Labels are shown only when bet type 1 has exactly two numbers; any
                            // other count hides both.
                            if (winTypeList.getWinNumList() != null && winTypeList.getWinNumList().size() == 2) {
                                String bigSmallStr = BetLabelMaps.getBigSmallLabels(context).get(winTypeList.getWinNumList().get(0));
                                bigSmallOne.setText(bigSmallStr);
                                bigSmallOne.setBackgroundResource(bigSmallStr.equals(getString(R.string.tv_big)) ? R.drawable.shape_big_single_bg : R.drawable.shape_small_double_bg);

                                String singleDoubleStr = BetLabelMaps.getBigSmallLabels(context).get(winTypeList.getWinNumList().get(1));
                                singleDoubleOne.setText(singleDoubleStr);
                                singleDoubleOne.setBackgroundResource(singleDoubleStr.equals(getString(R.string.single)) ? R.drawable.shape_big_single_bg : R.drawable.shape_small_double_bg);
                            } else {
                                bigSmallOne.setVisibility(View.GONE);
                                singleDoubleOne.setVisibility(View.GONE);
                            }

                        }
                        // The zodiac and the seBo label, with the seBo background, come from bet
                        // types 3 and 4, keyed by their first number.
                        if (winTypeList.getBetType() == 3) {
                            String zodiacStr = BetLabelMaps.getZodiacLabel(context, winTypeList.getWinNumList().get(0));
                            zodiacOne.setText(zodiacStr);
                        }
                        if (winTypeList.getBetType() == 4) {
                            String seBoStr = BetLabelMaps.getSeBoLabel(context, winTypeList.getWinNumList().get(0));
                            seBoOne.setText(seBoStr);
                            int seBoBg = BetLabelMaps.getSeBoBackground(winTypeList.getWinNumList().get(0));
                            seBoOne.setBackgroundResource(seBoBg);
                        }
                    }
                    break;
                default:
                    break;
            }
            sumOne.setText(String.valueOf(sum));
        } catch (Exception e) {
            e.toString();
        }

    }

    /**
     * Same rules as showGameOneSummary, applied to the second summary row.
     */
    public final void showGameTwoSummary(GamesBean gamesBean, GameInfo.DataGameInfo gameData) {

        if (gamesBean.getRoomId().equals("130000")) {
            historySumTwo.setVisibility(View.GONE);
            return;
        }
        historySumTwo.setVisibility(View.VISIBLE);
        sumTwo.setVisibility(View.VISIBLE);
        bigSmallTwo.setVisibility(View.VISIBLE);
        singleDoubleTwo.setVisibility(View.VISIBLE);
        seBoTwo.setVisibility(View.GONE);
        zodiacTwo.setVisibility(View.GONE);

        int sum = 0;

        try {
            switch (gamesBean.getGameType()) {
                case "1063":
                    for (WinTypeList winTypeList : gameData.getWinTypeList()) {
                        if (winTypeList.getBetType() == 6) {
                            String bigSmallStr = BetLabelMaps.getNumberLabels(context).get(winTypeList.getWinNumList().get(0));
                            bigSmallTwo.setText(bigSmallStr);
                            bigSmallTwo.setBackgroundResource(bigSmallStr.equals(getString(R.string.tv_big)) || bigSmallStr.equals(getString(R.string.single)) ? R.drawable.shape_big_single_bg : R.drawable.shape_small_double_bg);
                            String singleDoubleStr = BetLabelMaps.getNumberLabels(context).get(winTypeList.getWinNumList().get(1));
                            singleDoubleTwo.setText(singleDoubleStr);
                            singleDoubleTwo.setBackgroundResource(singleDoubleStr.equals(getString(R.string.single)) || singleDoubleStr.equals(getString(R.string.tv_big)) ? R.drawable.shape_big_single_bg : R.drawable.shape_small_double_bg);
                        }
                    }
                    for (int code : gameData.getResult()) {
                        sum = sum + code;
                    }
                    break;
                case "1064":
                    for (int code : gameData.getResult()) {
                        sum = sum + code;
                    }
                    for (WinTypeList winTypeList : gameData.getWinTypeList()) {
                        if (winTypeList.getBetType() == 4) {
                            if (winTypeList.getWinNumList().size() == 0) {
                                sumTwo.setVisibility(View.GONE);
                                bigSmallTwo.setVisibility(View.GONE);
                                singleDoubleTwo.setVisibility(View.GONE);
                                return;
                            }
                            String bigSmallStr = BetLabelMaps.getSingleDoubleLabels(context).get(String.valueOf(winTypeList.getWinNumList().get(0)));
                            bigSmallTwo.setText(bigSmallStr);
                            bigSmallTwo.setBackgroundResource(bigSmallStr.equals(getString(R.string.single)) || bigSmallStr.equals(getString(R.string.tv_big)) ? R.drawable.shape_big_single_bg : R.drawable.shape_small_double_bg);

                            String singleDoubleStr = BetLabelMaps.getSingleDoubleLabels(context).get(String.valueOf(winTypeList.getWinNumList().get(1)));
                            singleDoubleTwo.setText(singleDoubleStr);
                            singleDoubleTwo.setBackgroundResource(singleDoubleStr.equals(getString(R.string.single)) ? R.drawable.shape_big_single_bg : R.drawable.shape_small_double_bg);
                        }
                    }
                    break;
                case "1065":
                    for (int code : gameData.getResult()) {
                        sum = sum + code;
                    }
                    bigSmallTwo.setVisibility(View.GONE);
                    for (WinTypeList winTypeList : gameData.getWinTypeList()) {
                        if (winTypeList.getBetType() == 3) {
                            String singleDoubleStr = BetLabelMaps.getSingleDoubleLabels(context).get(String.valueOf(winTypeList.getWinNumList().get(0)));
                            singleDoubleTwo.setText(singleDoubleStr);
                            singleDoubleTwo.setBackgroundResource(singleDoubleStr.equals(getString(R.string.single)) ? R.drawable.shape_big_single_bg : R.drawable.shape_small_double_bg);
                        }
                    }
                    break;
                case "1066":
                    for (int code : gameData.getResult()) {
                        sum = sum + code;
                    }
                    bigSmallTwo.setVisibility(View.GONE);
                    for (WinTypeList winTypeList : gameData.getWinTypeList()) {
                        if (winTypeList.getBetType() == 6) {
                            String singleDoubleStr = BetLabelMaps.getSingleDoubleLabels(context).get(String.valueOf(winTypeList.getWinNumList().get(0)));
                            singleDoubleTwo.setText(singleDoubleStr);
                            singleDoubleTwo.setBackgroundResource(singleDoubleStr.equals(getString(R.string.single)) ? R.drawable.shape_big_single_bg : R.drawable.shape_small_double_bg);
                        }
                    }
                    break;
                case "1062":
                    for (WinTypeList winTypeList : gameData.getWinTypeList()) {
                        if (winTypeList.getBetType() == 10) {
                            sum = winTypeList.getWinNumList().get(0);
                            String bigSmallStr = BetLabelMaps.getPositionLabels(context).get(winTypeList.getWinNumList().get(1));
                            bigSmallTwo.setText(bigSmallStr);
                            bigSmallTwo.setBackgroundResource(bigSmallStr.equals(getString(R.string.single)) || bigSmallStr.equals(getString(R.string.tv_big)) ? R.drawable.shape_big_single_bg : R.drawable.shape_small_double_bg);
                            String singleDoubleStr = BetLabelMaps.getPositionLabels(context).get(winTypeList.getWinNumList().get(2));
                            singleDoubleTwo.setText(singleDoubleStr);
                            singleDoubleTwo.setBackgroundResource(singleDoubleStr.equals(getString(R.string.single)) || singleDoubleStr.equals(getString(R.string.tv_big)) ? R.drawable.shape_big_single_bg : R.drawable.shape_small_double_bg);
                        }
                    }
                    break;
                case "1067":
                    zodiacTwo.setVisibility(View.VISIBLE);
                    seBoTwo.setVisibility(View.VISIBLE);
                    sum = gameData.getResult() != null && gameData.getResult().size() > 1 ? gameData.getResult().get(gameData.getResult().size() - 1) : 0;
                    for (WinTypeList winTypeList : gameData.getWinTypeList()) {
                        if (winTypeList.getBetType() == 1) {
                            if (winTypeList.getWinNumList() != null && winTypeList.getWinNumList().size() == 2) {
                                String bigSmallStr = BetLabelMaps.getBigSmallLabels(context).get(winTypeList.getWinNumList().get(0));
                                bigSmallTwo.setText(bigSmallStr);
                                bigSmallTwo.setBackgroundResource(bigSmallStr.equals(getString(R.string.tv_big)) ? R.drawable.shape_big_single_bg : R.drawable.shape_small_double_bg);

                                String singleDoubleStr = BetLabelMaps.getBigSmallLabels(context).get(winTypeList.getWinNumList().get(1));
                                singleDoubleTwo.setText(singleDoubleStr);
                                singleDoubleTwo.setBackgroundResource(singleDoubleStr.equals(getString(R.string.single)) ? R.drawable.shape_big_single_bg : R.drawable.shape_small_double_bg);
                            } else {
                                bigSmallTwo.setVisibility(View.GONE);
                                singleDoubleTwo.setVisibility(View.GONE);
                            }
                        }
                        if (winTypeList.getBetType() == 3) {
                            String zodiacStr = BetLabelMaps.getZodiacLabel(context, winTypeList.getWinNumList().get(0));
                            zodiacTwo.setText(zodiacStr);
                        }
                        if (winTypeList.getBetType() == 4) {
                            String seBoStr = BetLabelMaps.getSeBoLabel(context, winTypeList.getWinNumList().get(0));
                            seBoTwo.setText(seBoStr);
                            int seBoBg = BetLabelMaps.getSeBoBackground(winTypeList.getWinNumList().get(0));
                            seBoTwo.setBackgroundResource(seBoBg);
                        }
                    }
                    break;
                default:
                    break;
            }
            sumTwo.setText(String.valueOf(sum));
        } catch (Exception e) {
            e.toString();
        }

    }

    /**
     * Fetches the combined bet and win log for this anchor with the app's language as the Locale
     * header. It needs anchorInfo, which is set whenever polling has been started by
     * initAnchorView.
     */
    public final void requestLiveBetLog() {
        HttpManager.getInstance().getLocalizedRequest(ConstantsUtil.serviceHost, "api/liveAllBetLog")
                .addHeader("Locale", MyApplication.getLanguageCode())
                .addParam("anchorId", anchorInfo.getId())
                .enqueue(new Callback<ResponseBody>() {
                    // Errors from reading or parsing the body are printed, and that poll adds
                    // nothing.
                    @Override
                    public void onSuccess(ResponseBody body) {
                        try {
                            String responseString = body.string();
                            loadBetHistory(responseString);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }

                    // Network failures are ignored; the next poll 3 seconds later tries again.
                    @Override
                    public void onError(Throwable e) {
                        e.toString();
                    }
                });
    }

    /**
     * Turns the polled log into chat rows. For bet entries, mtype 1 keeps only the current user's
     * own bets as type 1 rows, and mtype 10 builds every bet from the raw response by its index.
     * Every win becomes a type 12 row. Rows whose id is already in messageList are skipped, so
     * repeated polls add only new entries.
     */
    public final void loadBetHistory(String responseString) {

        // The TypeToken keeps the nested generic types so Gson can build BaseRes<BetData<Object>>.
        Type betResType = new TypeToken<BaseRes<BetData<Object>>>() {
        }.getType();

        BaseRes<BetData<Object>> baseRes = new Gson().fromJson(responseString, betResType);
        //下注列表
        List<BetResBean<Object>> betList = baseRes.getData().getBetList();
        //中奖列表
        List<WinBean> winList = baseRes.getData().getWinList();
        List<ChatMessage> tempList = new ArrayList<>();
        for (int i = 0; i < betList.size(); i++) {
            switch (betList.get(i).getMtype()) {
                case 1:
                    // Bets by other users with mtype 1 are not shown.
                    if (betList.get(i).getBetModel().getUserId().equals(UserPrefs.getUserId(context))) {
                        ChatMessage chatMessage = BetConverter.buildChatMessage(betList.get(i).getBetModel().getId(), betList.get(i).getContent(), 1);
                        // The check runs only against messageList, not against rows already
                        // collected in tempList for this response.
                        boolean isExist = false;
                        for (int j = 0; j < messageList.size(); j++) {
                            if (!TextUtils.isEmpty(messageList.get(j).getId()) && messageList.get(j).getId().equals(chatMessage.getId())) {
                                isExist = true;
                            }
                        }
                        if (!isExist)
                            tempList.add(chatMessage);
                    }
                    break;
                case 10:
                    // The whole response string is passed along with index i, so BetConverter
                    // builds the message from entry i itself.
                    ChatMessage chatMessageLottery = BetConverter.buildBetChatMessage(responseString, betList.get(i).getBetModel().getGameType(), betList.get(i).getBetModel().getRoomId(), i);
                    boolean isExistLottery = false;
                    for (int j = 0; j < messageList.size(); j++) {
                        if (!TextUtils.isEmpty(messageList.get(j).getId()) && messageList.get(j).getId().equals(chatMessageLottery.getId())) {
                            isExistLottery = true;
                        }
                    }
                    if (!isExistLottery)
                        tempList.add(chatMessageLottery);
                    break;
                default:
                    break;
            }
        }

        for (int i = 0; i < winList.size(); i++) {
            ChatMessage chatMessage = BetConverter.buildChatMessage(winList.get(i).getId(), winList.get(i).getContent(), 12);
            boolean isExist = false;
            for (int j = 0; j < messageList.size(); j++) {
                if (!TextUtils.isEmpty(messageList.get(j).getId()) && messageList.get(j).getId().equals(chatMessage.getId())) {
                    isExist = true;
                }
            }
            if (!isExist)
                tempList.add(chatMessage);
        }
        // A poll with nothing new changes neither the list nor the badge.
        if (tempList.size() == 0)
            return;
        // Checked before the insert, because the new rows would otherwise make the list look not
        // at the bottom.
        boolean isAtBottom = DeviceIdProvider.isAtBottom(chatRecycler);
        int pStart = messageList.size();
        messageList.addAll(tempList);
        chatAdapter.notifyItemRangeInserted(pStart, tempList.size());
        // The badge grows by the number of rows added in this batch, not by 1.
        if (!userScrolling && isAtBottom) {
            unreadCount = 0;
            chatRecycler.smoothScrollToPosition(messageList.size());
            newsLayout.setVisibility(View.GONE);
        } else {
            unreadCount += tempList.size();
            newsLayout.setVisibility(View.VISIBLE);
            newsCountView.setText(String.valueOf(unreadCount));
        }

        // Past 200 rows the first 100 are dropped: 230 rows keep indices 100 to 229, that is 130
        // rows. The adapter is told of a full removal and then a full insert.
        if (messageList.size() > 200) {
            int size = messageList.size();
            List<ChatMessage> temp = new ArrayList<>(messageList.subList(100, size));
            messageList.clear();
            chatAdapter.notifyItemRangeRemoved(0, size);
            messageList.addAll(temp);
            chatAdapter.notifyItemRangeInserted(0, temp.size());
            chatRecycler.smoothScrollToPosition(messageList.size());
        }

    }

    /**
     * The dialog's callback opens the target room only on a confirmed result.
     */
    public final void showJumpLiveRoomDialog(final int aid) {
        AnimatedDialog.getInstance(context).showMessageDialog(context.getString(R.string.jump_live_room), (success, code) -> openLiveRoom(aid, success, code)).show();
    }

    private void openLiveRoom(int aid, boolean success, Integer code) {
        // Starts a new LiveActivity carrying the anchor id as "aid" only when the dialog reports
        // success with code 1.
        if (success && code == 1) {
            Intent intent = new Intent(context, LiveActivity.class);
            intent.putExtra("aid", aid);
            context.startActivity(intent);
        }
    }

    /**
     * context is cast to Activity; the deposit page opens only on confirm and while that activity
     * is not finishing.
     */
    private void onRechargeConfirm(boolean success, Integer code) {
        if (success && code == 1 && !((Activity) context).isFinishing()) {
            Navigator.openDepositPage(context);
        }
    }

    /**
     * Handles a turntable win. It credits the global balance, then announces the win to the room
     * and appends a local chat row. The balance is updated even when no anchor parcel exists and
     * the method returns early.
     */
    @Override
    public void onLoop(double amount, int roomIndex, String stakeType) {
        MyApplication.setBalance(MyApplication.getBalance() + amount);
        coinView.setText(FormatUtil.formatAmount(MyApplication.getBalance()));
        if (getArguments() != null) {
            anchorInfo = getArguments().getParcelable(ID);
        }
        if (anchorInfo == null) {
            return;
        }
        // This value is sent as "nick" and shown as the other name of the local row.
        String userName = MyApplication.getToken();
        JSONObject infoJson = new JSONObject();
        try {

            // actionId 17 is the same action that handleActionMessage renders for other viewers;
            // award carries roomIndex and name carries stakeType.
            infoJson.put("msgId", 0);
            infoJson.put("actionId", 17);
            JSONObject dataJson = new JSONObject();
            dataJson.put("aid", anchorInfo.getId());
            dataJson.put("award", roomIndex);
            dataJson.put("name", stakeType);
            dataJson.put("nick", userName);
            dataJson.put("vip", UserPrefs.getVipLevel(activity));
            infoJson.put("data", dataJson);
            // The same JSON goes out twice: once through sendTextMessage and once encrypted to
            // chatRoomId.
            ChatRoomManager.sendTextMessage(infoJson.toString());
            ChatRoomManager.sendEncryptedText(infoJson.toString(), chatRoomId);
            ChatMessage msg = new ChatMessage();
            msg.setRoomState(6);
            msg.setHeadImageUrl("");
            msg.setMessage(getString(R.string.tv_loop_chat_msg, stakeType));
            msg.setUserName(UserPrefs.getUserName(activity));
            msg.setOtherName(userName);
            msg.setVipLevel(UserPrefs.getVipLevel(activity));
            msg.setMessageType(0);
            pendingMessages.clear();
            pendingMessages.add(msg);
            // Same insert rule as the other handlers: auto-scroll when idle at the bottom,
            // otherwise add 1 to the badge.
            boolean isAtBottom = DeviceIdProvider.isAtBottom(chatRecycler);
            int pStart = messageList.size();
            messageList.addAll(pendingMessages);
            chatAdapter.notifyItemRangeInserted(pStart, pendingMessages.size());
            if (!userScrolling && isAtBottom) {
                unreadCount = 0;
                chatRecycler.smoothScrollToPosition(messageList.size());
                newsLayout.setVisibility(View.GONE);
            } else {
                unreadCount++;
                newsLayout.setVisibility(View.VISIBLE);
                newsCountView.setText(String.valueOf(unreadCount));
            }


        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Builds the two banner slides and the two notice animators. It must run after bindViews has
     * found the containers, and before any game event, since onGameOpened and onGameUpdate start
     * these animators.
     */
    public final void initAnimations() {
        int dpToPx = DeviceIdProvider.dp2px(context, 5);
        // The slide distance w is the screen width less 5 dp. For example, with 5 dp equal to 15
        // px on a 1080 px screen, w is 1065 px.
        int displayWidth = context.getResources().getDisplayMetrics().widthPixels - dpToPx;
        // Eight keyframes are spread evenly over 10 s, so each step takes about 1.43 s. The first
        // step moves to -w, the next five hold there for about 7.1 s, and the last moves on to
        // -2w.
        leftScrollAnimator = ObjectAnimator.ofFloat(gameOneContainer, "translationX", 0f,
                -displayWidth, -displayWidth, -displayWidth, -displayWidth,
                -displayWidth, -displayWidth, -displayWidth * 2);
        leftScrollAnimator.setDuration(10000);
        // Runs once. A later start() plays from the first keyframe again, after onAnimationEnd has
        // cleared the running flag.
        leftScrollAnimator.setRepeatCount(0);
        leftScrollAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                leftScrolling = false;
            }
        });
        rightScrollAnimator = ObjectAnimator.ofFloat(gameTwoContainer, "translationX", 0f,
                -displayWidth, -displayWidth, -displayWidth, -displayWidth,
                -displayWidth, -displayWidth, -displayWidth * 2);
        rightScrollAnimator.setDuration(10000);
        rightScrollAnimator.setRepeatCount(0);
        rightScrollAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                rightScrolling = false;
            }
        });
        // The notice animators are bound to the layouts and marquee texts found in bindViews;
        // showTextNotice and showBigGiftNotice drive them.
        bigGiftNotice = new NoticeAnimator().init(context, bigGiftLayout, bigGiftText);
        bigLotteryNotice = new NoticeAnimator().init(context, bigLotteryLayout, bigLotteryText);
    }

    /**
     * Draws banner one's card rows. Each side's string has the form "c1-c2-c3|points": the part
     * after "|" is shown as text, and each card code picks the drawable ic_bjl_<code>. A code of
     * "0" hides its slot, so "12-5-0|7" shows two cards and 7.
     */
    public final void showBjlCardsOne(BJLParams params) {
        // "|" is escaped because split takes a regex, where a bare "|" would split between every
        // character.
        String[] parts = params.getPlayer().split("\\|");
        playerNumOne.setText(parts[1]);
        // Exactly three card codes and a points part are expected; a shorter string throws
        // ArrayIndexOutOfBoundsException, which is not caught here.
        String[] cards = parts[0].split("-");
        String firstCard = cards[0].trim();
        playerOneOne.setImageResource(DeviceIdProvider.getDrawableId(context, "ic_bjl_" + firstCard));
        playerOneOne.setVisibility(firstCard.equals("0") ? View.GONE : View.VISIBLE);

        String secondCard = cards[1].trim();
        playerTwoOne.setImageResource(DeviceIdProvider.getDrawableId(context, "ic_bjl_" + secondCard));
        playerTwoOne.setVisibility(secondCard.equals("0") ? View.GONE : View.VISIBLE);

        String thirdCard = cards[2].trim();
        playerThreeOne.setImageResource(DeviceIdProvider.getDrawableId(context, "ic_bjl_" + thirdCard));
        playerThreeOne.setVisibility(thirdCard.equals("0") ? View.GONE : View.VISIBLE);

        // The banker row is parsed by the same rules, reusing the same locals.
        parts = params.getBanker().split("\\|");
        bankerNumOne.setText(parts[1]);
        cards = parts[0].split("-");

        firstCard = cards[0].trim();
        bankerOneOne.setImageResource(DeviceIdProvider.getDrawableId(context, "ic_bjl_" + firstCard));
        bankerOneOne.setVisibility(firstCard.equals("0") ? View.GONE : View.VISIBLE);

        secondCard = cards[1].trim();
        bankerTwoOne.setImageResource(DeviceIdProvider.getDrawableId(context, "ic_bjl_" + secondCard));
        bankerTwoOne.setVisibility(secondCard.equals("0") ? View.GONE : View.VISIBLE);

        thirdCard = cards[2].trim();
        bankerThreeOne.setImageResource(DeviceIdProvider.getDrawableId(context, "ic_bjl_" + thirdCard));
        bankerThreeOne.setVisibility(thirdCard.equals("0") ? View.GONE : View.VISIBLE);
    }

    /**
     * Fills both the player and the banker rows of panel two, with the same parsing rules as
     * showBjlCardsOne.
     */
    public final void showBjlCardsTwo(BJLParams params) {
        String[] parts = params.getPlayer().split("\\|");
        playerNumTwo.setText(parts[1]);
        String[] cards = parts[0].split("-");
        String firstCard = cards[0].trim();
        playerOneTwo.setImageResource(DeviceIdProvider.getDrawableId(context, "ic_bjl_" + firstCard));
        playerOneTwo.setVisibility(firstCard.equals("0") ? View.GONE : View.VISIBLE);

        String secondCard = cards[1].trim();
        playerTwoTwo.setImageResource(DeviceIdProvider.getDrawableId(context, "ic_bjl_" + secondCard));
        playerTwoTwo.setVisibility(secondCard.equals("0") ? View.GONE : View.VISIBLE);

        String thirdCard = cards[2].trim();
        playerThreeTwo.setImageResource(DeviceIdProvider.getDrawableId(context, "ic_bjl_" + thirdCard));
        playerThreeTwo.setVisibility(thirdCard.equals("0") ? View.GONE : View.VISIBLE);

        parts = params.getBanker().split("\\|");
        bankerNumTwo.setText(parts[1]);
        cards = parts[0].split("-");

        firstCard = cards[0].trim();
        bankerOneTwo.setImageResource(DeviceIdProvider.getDrawableId(context, "ic_bjl_" + firstCard));
        bankerOneTwo.setVisibility(firstCard.equals("0") ? View.GONE : View.VISIBLE);

        secondCard = cards[1].trim();
        bankerTwoTwo.setImageResource(DeviceIdProvider.getDrawableId(context, "ic_bjl_" + secondCard));
        bankerTwoTwo.setVisibility(secondCard.equals("0") ? View.GONE : View.VISIBLE);

        thirdCard = cards[2].trim();
        bankerThreeTwo.setImageResource(DeviceIdProvider.getDrawableId(context, "ic_bjl_" + thirdCard));
        bankerThreeTwo.setVisibility(thirdCard.equals("0") ? View.GONE : View.VISIBLE);
    }

    /**
     * Gift JSON from the listener goes through the gift path as external, so the gift price is
     * credited to the balance.
     */
    @Override
    public void onJsonEvent(JSONObject json) {
        try {
            handleGiftMessage(json, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * overlay becomes the isInternal flag of handleActionMessage.
     */
    @Override
    public void onFlagEvent(String text, boolean overlay) {
        try {
            handleActionMessage(text, overlay);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Plays and logs a gift. Robot gifts are dropped entirely. The GiftModel goes to giftManager,
     * whose callback plays "<code>.svga" through the listener, and a "sent N x gift" row is
     * appended to the chat. giftManager is set only by initAnchorView.
     */
    public final void handleGiftMessage(JSONObject newData, boolean isInternal) throws Exception {
        if (newData.getInt("isRobot") == 1)
            return;
        pendingMessages.clear();
        GiftModel giftModel = new GiftModel();
        int num = newData.getInt("num");
        // Integer division: 31 gifts give a jump combo of 2, and 14 give 0.
        int jumpCombo = num / 15;
        giftModel.setGiftCount(num);
        giftModel.setJumpCombo(jumpCombo);
        giftModel.setSendUserName(newData.getString("nick"));
        // optInt gives 0 for a missing uid, so the sender id becomes "0".
        giftModel.setSendUserId(newData.optInt("uid") + "");
        giftModel.setGiftName(newData.getString("name"));
        giftModel.setGiftId(newData.getString("code"));
        giftModel.setGiftPrice(newData.optInt("price"));

        // Only external gifts credit the balance, by price alone and not price times num.
        if (!isInternal) {
            MyApplication.setBalance(MyApplication.getBalance() + newData.optInt("price"));
            coinView.setText(FormatUtil.formatAmount(MyApplication.getBalance()));
        }
        String path = newData.getString("code");
        // code serves both as the gift id and as the base name of the animation file.
        giftManager.sendGift(giftModel, () -> playSvga(path));
        newData.toString();
        ChatMessage message = new ChatMessage();
        message.setRoomState(6);
        message.setHeadImageUrl("");
        // The row text is send_other, the count, unit_ge and the gift name; the nick becomes the
        // other name.
        message.setMessage(getString(R.string.send_other) + " " + newData.getInt("num") + " " + getString(R.string.unit_ge) + newData.getString("name"));
        message.setUserName(MyApplication.getAppVersion());
        message.setOtherName(newData.getString("nick"));
        message.setVipLevel(newData.optInt("vip", 0));
        message.setMessageType(0);
        pendingMessages.add(message);
        // Same insert rule as onChatMessage, adding 1 to the badge when not following the bottom.
        boolean isAtBottom = DeviceIdProvider.isAtBottom(chatRecycler);
        int pStart = messageList.size();
        messageList.addAll(pendingMessages);
        chatAdapter.notifyItemRangeInserted(pStart, pendingMessages.size());
        if (!userScrolling && isAtBottom) {
            unreadCount = 0;
            chatRecycler.smoothScrollToPosition(messageList.size());
            newsLayout.setVisibility(View.GONE);
        } else {
            unreadCount++;
            newsLayout.setVisibility(View.VISIBLE);
            newsCountView.setText(String.valueOf(unreadCount));
        }
    }

    /**
     * Parses {"actionId", "data"} and dispatches on actionId. A "data" object is required for
     * every action, since getJSONObject throws when it is missing. Chat-type actions build one row
     * that is appended at the end. Actions 1, 7, 13, 15 and 18 handle themselves and return, and
     * unknown ids are ignored.
     */
    public final void handleActionMessage(String text, boolean isInternal) throws Exception {
        pendingMessages.clear();
        ChatMessage message = new ChatMessage();
        JSONObject jObjInfo = new JSONObject(text);
        JSONObject data = jObjInfo.getJSONObject("data");
        int actionId = jObjInfo.getInt("actionId");
        switch (actionId) {
            // A system-style row, the same shape as the welcome message.
            case 0:
                message.setRoomState(4);
                message.setVipLevel(-1);
                break;
            case 1:
                // Entry events are ignored when internal or when they come from the current user.
                if (isInternal)
                    return;
                String uid = data.getString("uid");
                String currId = UserPrefs.getUserId(context);
                if (uid.equals(currId))
                    return;
                data.toString();
                message.setRoomState(0);
                // vip above 999 switches the row to message type 1.
                if (data.getInt("vip") > 999) message.setMessageType(1);
                message.setVipLevel(data.getInt("vip"));
                message.setOtherName(data.getString("nick"));
                String mountCode = "";
                // mountCode is optional; the finally block forwards the entry to the listener even
                // when it is missing, and the entry is never added to the chat list.
                try {
                    mountCode = data.getString("mountCode");
                } catch (Exception e) {
                    e.toString();
                } finally {
                    message.setMountCode(mountCode);
                    forwardMessage(message);
                }
                return;

            // Cases 2, 3 and 4 differ only in roomState and in which name fields they copy; case 3
            // reads both names with optString, so missing names become empty strings.
            case 2:
                if (data.getInt("vip") > 999) message.setMessageType(1);
                message.setVipLevel(data.getInt("vip"));
                message.setRoomState(1);
                message.setOtherName(data.getString("nick"));
                break;
            case 3:
                message.setRoomState(2);
                message.setVipLevel(data.getInt("vip"));
                message.setUserName(data.optString("userName"));
                message.setOtherName(data.optString("nick"));
                break;
            case 4:
                message.setRoomState(-3);
                message.setOtherName(data.getString("nick"));
                message.setVipLevel(data.getInt("vip"));
                break;
            case 6:
                message.setRoomState(-1);
                message.setHeadImageUrl("");
                String msg = data.getString("msg");
                // Masking runs only once sensitive words are loaded; matches of wordPattern become
                // "*".
                if (EventStore.sensitiveWords != null) {
                    msg = EventStore.mask(data.getString("msg"), EventStore.wordPattern, "*");
                }
                message.setMessage(msg);
                message.setUserName(data.getString("userName"));
                message.setOtherName(data.getString("nick"));
                message.setVipLevel(data.getInt("vip"));
                message.setMessageType(0);
                break;
            case 7:
                handleGiftMessage(data, isInternal);
                return;
            // These ids append a row whose fields stay at ChatMessage defaults.
            case 10:
            case 11:
                break;
            case 13:
                if (isInternal)
                    return;
                JSONObject room = data.optJSONObject("room");
                // Updates the room type and value in the shared anchor bean, then lets the host
                // react through onRoomUpdated. Internal events are skipped.
                anchorInfo.getRoom().setRoomtype(room.optInt("roomtype"));
                anchorInfo.getRoom().setValue(room.optString("value"));
                if (liveListener != null)
                    liveListener.onRoomUpdated();
                return;
            case 15: //直播间大礼物通知
                showBigGiftNotice(data);
                return;
            case 17: //轮盘转赠送
                // Drops the first codeB.length() - 1 characters of the nick: with a 4-character
                // codeB, "abcTom" becomes "Tom".
                String otherName = data.optString("nick").substring(AppConstants.codeB.length() - 1);
                message.setRoomState(6);
                message.setHeadImageUrl("");
                message.setMessage(getString(R.string.tv_loop_chat_msg, data.optString("name")));
                message.setUserName(otherName);
                message.setOtherName(data.optString("nick"));
                message.setVipLevel(data.optInt("vip"));
                message.setMessageType(0);
                // External turntable events credit the balance by "price"; internal ones do not.
                if (!isInternal) {
                    MyApplication.setBalance(MyApplication.getBalance() + data.optInt("price"));
                    coinView.setText(FormatUtil.formatAmount(MyApplication.getBalance()));
                }
                break;
            case 18: //系统大通知
                showTextNotice(data);
                return;
            default:
                return;
        }
        pendingMessages.add(message);
        boolean isAtBottom = DeviceIdProvider.isAtBottom(chatRecycler);
        int pStart = messageList.size();
        messageList.addAll(pendingMessages);
        chatAdapter.notifyItemRangeInserted(pStart, pendingMessages.size());
        // Internal rows scroll to the end even while the user is reading history.
        if ((!userScrolling && isAtBottom) || isInternal) {
            unreadCount = 0;
            chatRecycler.smoothScrollToPosition(messageList.size());
            newsLayout.setVisibility(View.GONE);
        } else {
            unreadCount++;
            newsLayout.setVisibility(View.VISIBLE);
            newsCountView.setText(String.valueOf(unreadCount));
        }
    }

    @Override
    public void onResult(boolean success, String cost) {
    }

    /**
     * Status 1 forwards the message to the host without adding it here. Status 2 appends it and
     * always scrolls to the end, without touching the badge. Other statuses do nothing.
     */
    @Override
    public void onChatStatus(ChatMessage message, int status) {
        pendingMessages.clear();
        int pStart;
        switch (status) {
            case 1:
                forwardMessage(message);
                break;
            case 2:
                pendingMessages.add(message);
                pStart = messageList.size();
                messageList.addAll(pendingMessages);
                chatAdapter.notifyItemRangeInserted(pStart, pendingMessages.size());
                chatRecycler.smoothScrollToPosition(messageList.size());
                break;
        }
    }

    @Override
    public void onChatMessage(ChatMessage message) {
        // Sampled before the add so the new row cannot change the answer.
        boolean isAtBottom = DeviceIdProvider.isAtBottom(chatRecycler);
        int pStart = messageList.size();

        messageList.add(message);
        chatAdapter.notifyItemInserted(pStart);
        if (!userScrolling && isAtBottom) {
            unreadCount = 0;
            chatRecycler.smoothScrollToPosition(messageList.size());
            newsLayout.setVisibility(View.GONE);
        } else {
            unreadCount++;
            newsLayout.setVisibility(View.VISIBLE);
            newsCountView.setText(String.valueOf(unreadCount));
        }

        // 消息超过500条时只保留最近的部分
        if (messageList.size() > 500) {
            // Past 500 rows the first 450 are dropped: 501 rows keep indices 450 to 500, that is
            // 51 rows. This is a different cut from the 200 and 100 used in loadBetHistory.
            int size = messageList.size();
            List<ChatMessage> temp = new ArrayList<>(messageList.subList(450, size));
            messageList.clear();
            chatAdapter.notifyItemRangeRemoved(0, size);
            messageList.addAll(temp);
            chatAdapter.notifyItemRangeInserted(0, temp.size());
            chatRecycler.smoothScrollToPosition(messageList.size());
        }

    }

    /**
     * Replaces the map onMessageClick reads. Until then it is the empty map from bindViews.
     */
    @Override
    public void onRoomInfo(Map<String, String> map) {
        roomNames = map;
    }

    /**
     * Re-reads the member count at once instead of waiting for the countdown.
     */
    @Override
    public void onClose() {
        fetchChatRoom();
    }

    //游戏改变回调
    @Override
    public void onGamesChanged(GamesBean gamesBean1, GamesBean gamesBean2) {
        // Game one's icon goes to banner one's view and game two's to banner two's.
        loadGameIcon(gamesBean1, gameOneIcon);
        loadGameIcon(gamesBean2, gameTwoIcon);
    }

    /**
     * Every call shows the anchor game icon. A room id not listed here leaves iconView's previous
     * image in place, and 123456 and 123461 share an icon.
     */
    public final void loadGameIcon(GamesBean gamesBean, ImageView iconView) {
        anchorGameIcon.setVisibility(View.VISIBLE);
        switch (gamesBean.getRoomId()) {

            case "123456":
            case "123461":
                ImageLoader.with(context).load(R.mipmap.ic_bj_sc).into(iconView);
                break;
            case "123457":
                ImageLoader.with(context).load(R.mipmap.ic_xyft).into(iconView);
                break;
            case "123458":
                ImageLoader.with(context).load(R.mipmap.ic_js_sc).into(iconView);
                break;
            case "123459":
                ImageLoader.with(context).load(R.mipmap.ic_cq_ssc).into(iconView);
                break;
            case "123460":
                ImageLoader.with(context).load(R.mipmap.ic_js_ssc).into(iconView);
                break;

            case "130000":
                ImageLoader.with(context).load(R.mipmap.ic_game_yxx).into(iconView);
                break;
            case "130001":
                ImageLoader.with(context).load(R.mipmap.ic_yfks).into(iconView);
                break;


            case "140000":
                ImageLoader.with(context).load(R.mipmap.ic_sd).into(iconView);
                break;
            case "150000":
                ImageLoader.with(context).load(R.mipmap.ic_ft).into(iconView);
                break;

            case "160000":
                ImageLoader.with(context).load(R.mipmap.ic_lhs).into(iconView);
                break;


            case "70103":
                ImageLoader.with(context).load(R.mipmap.ic_bjl_03).into(iconView);
                break;
            case "70105":
                ImageLoader.with(context).load(R.mipmap.ic_bjl_05).into(iconView);
                break;
            case "70106":
                ImageLoader.with(context).load(R.mipmap.ic_bjl_06).into(iconView);
                break;

        }
    }

    /**
     * Host-side hooks; every call site here checks that the listener is set.
     */
    public interface LiveListener {
        void onViewClick(int id);

        void playSvgaFile(String fileName);

        void onRoomUpdated();

        /**
         * chatType is the chat message type from onMessageClick, and exactly one of the two items
         * is non-null.
         */
        void placeBet(String gameType, String roomId, int chatType, BetBean<BetLotteryList> lotteryItem, BetBean<BetBJLList> bjlItem, ResultCallback<String> listener);

        void sendRoomMessage(ChatMessage chatMessage);

        void onSwipeComplete();
    }


    /**
     * Counts down to onFinish, re-queries the room and restarts, so it repeats every 10 seconds
     * until cancel().
     */
    public class RefreshCountdown extends CountDownTimer {
        /**
         * @param millisInFuture    倒计时的时长
         * @param countDownInterval 表示间隔多少毫秒走一次 onTick
         */
        public RefreshCountdown(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {

        }

        //倒计时结束
        @Override
        public void onFinish() {
            fetchChatRoom();
            start();
        }
    }

    public class EaseChatRoomCallback implements EMValueCallBack<EMChatRoom> {
        @Override
        public void onSuccess(EMChatRoom chatRoom) {
            // The result is handed back to the UI thread because refreshViewers touches views.
            activity.runOnUiThread(() -> refreshViewers(chatRoom.getMemberCount()));
        }

        @Override
        public void onError(int code, String error) {
        }
    }

    public class RongChatRoomCallback extends RongIMClient.ResultCallback<ChatRoomInfo> {
        @Override
        public void onSuccess(ChatRoomInfo chatRoomInfo) {
            // Uses the total member count as the viewer number.
            refreshViewers(chatRoomInfo.getTotalMemberCount());
        }

        @Override
        public void onError(RongIMClient.ErrorCode errorCode) {
        }
    }

    /**
     * Runs after the popup returns. It acts only on confirm, checks the stored balance against the
     * stake (balance 50 with a stake of 80 shows the recharge tip), then asks the host to place
     * the bet with onBetResult as the result handler.
     */
    private void placeBet(long stakeSum, String gameType, String roomId, ChatMessage message, BetBean<BetLotteryList> lotteryItem, BetBean<BetBJLList> bjlItem, boolean success, Integer data) {
        if (success) {
            if (UserPrefs.getBalance(context) < stakeSum) {
                showRechargeTip();
                return;
            }
            if (liveListener != null)
                liveListener.placeBet(gameType, roomId, message.getType(), lotteryItem, bjlItem, (betSuccess, msg) -> onBetResult(stakeSum, betSuccess, msg));

        }
    }

    /**
     * Confirming the dialog opens the deposit page through onRechargeConfirm.
     */
    public final void showRechargeTip() {
        AnimatedDialog.getInstance(context).showMessageDialog(context.getString(R.string.live_recharge_tip), (success, code) -> onRechargeConfirm(success, code)).show();
    }

    /**
     * On success it subtracts the confirmed stake from the stored balance and closes the popup. On
     * failure it shows the message and leaves the popup open for another try.
     */
    private void onBetResult(long stakeSum, boolean success, String msg) {
        if (success) {
            ToastUtil.showCenteredGlobal(getString(R.string.bet_success_tip));
            UserPrefs.setBalance(context, UserPrefs.getBalance(context) - stakeSum);
            betConfirmPopup.dismiss();
        } else {
            ToastUtil.showCenteredGlobal(msg);
        }
    }

    /**
     * Appends the ".svga" extension to the gift code before asking the host to play it.
     */
    private void playSvga(String fileName) {
        if (liveListener != null) {
            liveListener.playSvgaFile(fileName + ".svga");
        }
    }

    /**
     * Chat type 0 asks the EMClient room manager by chatRoomId, and waits until onNotice has set
     * it. Any other type queries ChatRoomManager with the target "zb" plus the anchor id, so
     * anchor 1024 gives "zb1024". Both replies go to refreshViewers.
     */
    public final void fetchChatRoom() {
        if (anchorInfo == null) {
            return;
        }
        if (UserPrefs.getChatType(context) == 0) {
            if (TextUtils.isEmpty(chatRoomId))
                return;
            EMClient.getInstance().chatroomManager().asyncFetchChatRoomFromServer(chatRoomId, new EaseChatRoomCallback());
        } else {
            String targetId = "zb" + anchorInfo.getId();
            ChatRoomManager.queryChatRoomInfo(targetId, 0, new RongChatRoomCallback());
        }
    }
}
