/*
 * Shows a vertically paged list of live streams, one anchor per page; the visible page owns the
 * single shared NodePlayer, player view and chat listener. Reaching a page runs playAnchor, which
 * fetches stream details and passes the reply through parseAnchorInfoResponse and applyAnchorInfo
 * to playAtPosition. playAtPosition joins the chat room (EM or Rong, chosen by the stored chat
 * type), attaches the player and checks the room's pay type. Leaving a page goes through
 * releaseCurrentPlayer, which resets the shared state before currentPosition moves. Two polled
 * games drive countdown timers and status text in the chat listener. Gifts, chat lines and bets go
 * to HTTP or chat services and are echoed locally.
 */
package com.milavia.ninelive.live;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import cn.nodemedia.NodePlayer;
import cn.nodemedia.NodePlayerDelegate;
import cn.nodemedia.NodePlayerView;

import com.dc6.a444.R;
import com.milavia.baselibrary.bean.BaseRes;
import com.milavia.ninelive.MainActivity;
import com.milavia.ninelive.MyApplication;
import com.milavia.ninelive.base.BaseActivity;
import com.milavia.ninelive.base.NoViewModel;
import com.milavia.ninelive.beans.AnchorHomeBean;
import com.milavia.ninelive.beans.MobileUniversalGameConfigs;
import com.milavia.ninelive.beans.RoomBean;
import com.milavia.ninelive.dialogs.dialogfragment.LiveCheckDialogFragment;
import com.milavia.ninelive.games.bean.BetBJLList;
import com.milavia.ninelive.games.bean.BetBean;
import com.milavia.ninelive.games.bean.BetDataInfo;
import com.milavia.ninelive.games.bean.BetLotteryList;
import com.milavia.ninelive.games.bean.GameInfo;
import com.milavia.ninelive.games.bean.GamesBean;
import com.milavia.ninelive.games.ui.BetFragment;
import com.milavia.ninelive.games.ui.BetGameFragment;
import com.milavia.ninelive.games.ui.SportsMainFragment;
import com.milavia.ninelive.live.adapter.LivePlayerAdapter;
import com.milavia.ninelive.live.bean.ChatMessage;
import com.milavia.ninelive.live.bean.ChatRoomMessage;
import com.milavia.ninelive.live.bean.ChatRoomWelcome;
import com.milavia.ninelive.live.bean.GiftModel;
import com.milavia.ninelive.live.bean.PreviewBean;
import com.milavia.ninelive.live.playerViewManager.ViewPagerLayoutManager;
import com.milavia.ninelive.live.ui.AnchorFriendFragment;
import com.milavia.ninelive.live.ui.GameLabFragment;
import com.milavia.ninelive.live.ui.GiftSendFragment;
import com.milavia.ninelive.live.ui.GuideFragment;
import com.milavia.ninelive.live.ui.MountActivity;
import com.milavia.ninelive.live.ui.ProfitDialogFragment;
import com.milavia.ninelive.live.ui.RichStartDialogFragment;
import com.milavia.ninelive.live.ui.SendMessageFragment;
import com.milavia.ninelive.live.ui.SwitchAnchorFragment;
import com.milavia.ninelive.live.ui.TurntableFragment;
import com.milavia.ninelive.live.view.LiveAnchorFragment;
import com.milavia.ninelive.login.LoginAndRegisterActivity;
import com.milavia.ninelive.utils.ConstantsUtil;
import com.milavia.ninelive.utils.GameJsonParser;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;

import app.bet.convert.UserPrefs;
import app.bet.convert.ToastUtil;
import app.bet.convert.DeviceIdProvider;
import app.bet.convert.Navigator;
import app.bet.convert.PlayerFactory;
import app.bet.convert.AppConstants;
import app.bet.convert.ViewFadeUtils;

import callback.ResultCallback;

import network.Callback;
import network.HttpManager;

import app.chat.ChatRoomManager;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

import app.popup.LiveSettingsPopup;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import cipher.CipherUtil;
import textutil.EventStore;

import gift.GiftMessageBuilder;

import app.dialog.AnimatedDialog;

import game.bet.GameBetApi;

import analytics.Analytics;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import app.live.player.PlayerCallback;
import app.live.player.ChatRoomListener;

import ru.oleg543.utils.Window;

import popup.PlayerPopup;

import tracker.PageTracker;

/**
 * Implements many listener interfaces, so fragments, the adapter, the player and both chat SDKs
 * all call back into this one activity. Most callbacks act on currentPosition, currentAnchor and
 * chatListener, which describe the page now playing.
 */
public class LiveActivity extends BaseActivity<NoViewModel> implements PlayerCallback, LiveAnchorFragment.LiveListener, AnchorFriendFragment.FollowChangeListener, SwitchAnchorAdapter.OnSwitchItemClickListener, SendMessageFragment.OnSendListener, ResultCallback<Integer>, GameLabFragment.GameLabClickListener, GiftSendFragment.GiftSendListener, NodePlayerDelegate, LivePlayerAdapter.ItemActionListener, BetGameFragment.BetGameListener, RongIMClient.OnReceiveMessageListener, BetFragment.BetListener, SportsMainFragment.SportClickListener, LiveCheckDialogFragment.CheckListener, EMMessageListener {

    public RecyclerView recyclerView;
    public LivePlayerAdapter playerAdapter;
    public AnchorHomeBean currentAnchor;        // 当前主播
    public List<AnchorHomeBean> anchorList;  // 主播列表
    public LiveSettingsPopup settingsPopup;
    public PlayerPopup playerPopup;
    /**
     * Set true by player event 1001 and false by 1002, 1003, 1004 and 1103. It is read only when
     * the player popup is first built, so later changes don't reach an existing popup.
     */
    public boolean playSuccess = false;      // 是否播放成功
    /**
     * Bet, balance-refresh and chat-leave requests all go through this object; onInit creates it
     * if it is absent.
     */
    public GameBetApi roomCache;
    public ConstraintLayout rootView;
    public String nickname;               // 当前用户昵称
    /**
     * anchorList is also indexed with this value in applyAnchorInfo and joinChatRoom3, so callers
     * set it before playAnchor runs.
     */
    public int currentPosition;                  // 当前正在播放的 viewholder position
    public PageTracker pageTracker;

    public GiftSendFragment giftSendFragment;      // 礼物弹窗
    public NodePlayer nodePlayer;
    public NodePlayerView playerView;
    public ImageView coverImage;
    public SwitchAnchorFragment switchAnchorFragment;  // 切换主播弹窗
    /**
     * Set by joinChatRoom3 to the anchor's Imrid for EM chat, or to "zb" plus the anchor id for
     * Rong. Incoming messages whose target differs from it are ignored, and releaseCurrentPlayer
     * and onDestroy leave this room.
     */
    public String chatRoomId;
    public int retryCount = 0;       // 加入聊天室的重试次数
    /**
     * This is the anchor fragment of the page now playing. It is assigned in playAtPosition and
     * cleared in releaseCurrentPlayer, so callers check it for null before use.
     */
    public ChatRoomListener chatListener;
    public TurntableFragment turntableFragment;     // 大转盘
    public SendMessageFragment sendMessageFragment;  // 发送消息
    public BetFragment betFragment;
    public BetGameFragment betGameFragment;  // 投注栏
    /**
     * Chosen in loadRoomGames and cleared in releaseCurrentPlayer. The two poll loops match
     * results against these room ids.
     */
    public GamesBean gameOne;        // 游戏一
    public GamesBean gameTwo;        // 游戏二

    public ClockCountdownTimer clockTimer;           // 游戏一倒计时
    public AwardCountdownTimer awardTimer;           // 游戏二倒计时
    public LiveCheckDialogFragment checkDialogFragment;  // 验证弹窗
    public PreviewCountdownTimer previewTimer;         // 试看倒计时
    public MinuteBillingTimer minuteTimer;            // 分钟计费倒计时
    /**
     * Set by onCountChanged; onSwipeComplete and onCancel read it to decide which neighbour to
     * step to.
     */
    public boolean movedBack;        // 是否滑向上一个主播
    /**
     * Filled by loadGameList, loadGameListForSecondary and onRoomInfoLoaded with room id as key
     * and game id as value.
     */
    public Map<String, String> roomGameMap;//包含游戏id和对应房间id
    /**
     * True from the first tick of ClockCountdownTimer until its onFinish or releaseCurrentPlayer.
     * While it is set, updateGameState ignores repeated state-1 results, so the countdown isn't
     * restarted on every poll.
     */
    public boolean clockRunning;
    /**
     * Plays the same role as clockRunning, but for AwardCountdownTimer and game two.
     */
    public boolean awardRunning;

    /**
     * The runnables are kept as fields so the same instance can be posted with postDelayed and
     * later removed with removeCallbacks. A new lambda on each post could not be removed.
     */
    public final Runnable reloadAnchorRunnable = () -> loadAnchorList();

    public final Runnable gameStatusRunnable = () -> loadGameList();

    public final Runnable listGameRunnable = () -> loadGameListForSecondary();

    /**
     * roomGameMap is keyed by room id, so the gameType argument is used here as the key to find
     * the game id. An absent key passes null on to placeBetBJL.
     */
    @Override
    public void submitBjlBet(String roomId, String gameType, BetBean<BetBJLList> betList, ResultCallback<String> callback) {
        showLoading();
        roomCache.placeBetBJL(this, currentAnchor.getId(), chatRoomId, roomGameMap.get(gameType), roomId, gameType, betList, callback, this);
    }

    @Override
    public int getLayoutId() {
        // Window flags are set while the layout id is supplied. FLAG_KEEP_SCREEN_ON keeps the
        // display on during playback, and FLAG_SECURE excludes the window from screenshots and
        // screen recording.
        setTransparentStatusBar();
        Window.addFlags(getWindow(),WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        Window.addFlags(getWindow(),WindowManager.LayoutParams.FLAG_SECURE);
        return R.layout.activity_live_layout;
    }


    /**
     * The popup is built once, with playSuccess as it is at that moment, and then reused.
     */
    public final void showPlayerPopup(){
        if (playerPopup == null) {
            playerPopup = new PlayerPopup(this, playSuccess);
        }
        playerPopup.showAtLocation(rootView, Gravity.CENTER,0,0);
    }

    /**
     * Does its work only if the view holder for position is laid out; otherwise only checkRoomType
     * runs. Steps run in this order: bind the cover and chat listener, join the chat room (which
     * reads chatListener and currentPosition), push the game and room info, then move the shared
     * player view into this page and start the stream.
     */
    public final void playAtPosition(int position) {
        LivePlayerAdapter.ViewHolder viewHolder = (LivePlayerAdapter.ViewHolder) recyclerView.findViewHolderForLayoutPosition(position);
        if (viewHolder != null) {
            coverImage = viewHolder.coverView; // 主播封面
            chatListener = viewHolder.anchorFragment; // 聊天室界面
            joinChatRoom3();
            if (chatListener!=null){
                chatListener.onGamesChanged(gameOne,gameTwo);
                chatListener.onRoomInfo(roomGameMap);
            }

            viewHolder.pager.setCurrentItem(1);

            // The one shared playerView is reset, rebound to the player with this anchor's mdkey
            // as crypto key, and then added to this page's container.
            DeviceIdProvider.resetPlayerView(playerView);
            nodePlayer.setPlayerView(playerView);
            nodePlayer.setCryptoKey(anchorList.get(position).getMdkey());
            viewHolder.containerView.addView(playerView);

            currentPosition = position;
            // If the user's VIP level is below the room's requirement, a tip is shown and the
            // method returns before start() and before checkRoomType. Example: user level 2 and
            // room viplevel 3 give the tip and no video.
            if (UserPrefs.getVipLevel(LiveActivity.this) < currentAnchor.getRoom().getViplevel()) {
                showTip(getString(R.string.improve_vip_level_tip));
                return;
            }
            List<String> flv = anchorList.get(position).getFlv();
            // Only the first flv URL is used. With none, start() runs with whatever input URL was
            // set before.
            if (flv != null && flv.size() > 0) {
                nodePlayer.setInputUrl(flv.get(0));
            }
            nodePlayer.start();
        }
        // Runs even when no view holder was found, so the paid-room checks still apply.
        checkRoomType();
    }


    @Override
    public void onInit(Bundle savedInstanceState) {

        rootView = findViewById(R.id.root_view);

        anchorList = new ArrayList<>();
        roomGameMap = new HashMap<>();//初始化房间映射表
        // initRecycler replaces the empty list created just above with the list from the launching
        // intent, and sets currentPosition and currentAnchor.
        initRecycler();
        initPlayer();

        if (roomCache==null){
            roomCache = new GameBetApi(LiveActivity.this);
        }

        // 获取用户昵称
        if (!TextUtils.isEmpty(MyApplication.getNickname())) {
            nickname = MyApplication.getNickname();
        }else {
            // Falls back to the chat user's name when no nickname is stored. If both are missing,
            // nickname stays null, and applyGiftResponse then stores it as the gift's sender name.
            if (ChatRoomManager.getCurrentUser()!=null){
                nickname = ChatRoomManager.getCurrentUser().getName();
            }
        }


        // 首次进入显示指导页
        int isfirstInAnchor = (int) UserPrefs.getSharedPref(activity,"isfirstInAnchor",0);
        // A stored value of 0, which is also the default when none is stored, shows the guide once
        // and then stores 1.
        if (isfirstInAnchor==0) {
            new GuideFragment().show(getSupportFragmentManager(),"");
            UserPrefs.putPref(activity,"isfirstInAnchor",1);
        }

        int chatType = UserPrefs.getChatType(this);

        // Chat type 0 selects the EM SDK and any other value selects Rong. joinChatRoom3,
        // releaseCurrentPlayer and onDestroy read the same stored value again.
        if (chatType==0){
            EMClient.getInstance().chatManager().addMessageListener(this);
        }else {
            ChatRoomManager.setOnReceiveMessageListener(this);
        }


        pageTracker = new PageTracker(this).init();

        // The bet game bar is shown on entry. chatListener is assigned only in playAtPosition
        // after a network reply, so it is not yet set here and the mute call is skipped.
        betGameFragment = BetGameFragment.newInstance();
        betGameFragment.setBetGameClickListener(this);
        if (!betGameFragment.isAdded()) {
            betGameFragment.show(getSupportFragmentManager(),"betGameFragment");
            if(chatListener!=null){
                chatListener.onMuteChanged(4,false);
            }
        }

        // One betFragment is created and reused; each caller sets its GamesBean before showing it.
        betFragment = BetFragment.newInstance();
        betFragment.setOnBetFragmentListener(this);
    }

    public final void showTurntable() {
        // A new turntable is made only when none exists or the old one is not showing, so a
        // switched anchor gets its own id. The loop listener is rebound to the current page's
        // fragment on every call.
        if (turntableFragment == null || !turntableFragment.isAdded()) {
            turntableFragment = TurntableFragment.newInstance(currentAnchor.getId());
        }
        LivePlayerAdapter.ViewHolder viewHolder = (LivePlayerAdapter.ViewHolder) recyclerView.findViewHolderForLayoutPosition(currentPosition);
        if (viewHolder != null) {
            turntableFragment.setOnLoopListener(viewHolder.anchorFragment);
        }
        if (!turntableFragment.isAdded()) {
            turntableFragment.show(getSupportFragmentManager(), "turntableFragment");
        }
    }

    public final void showSwitchAnchor() {
        // Marks only the current anchor with selected 1 and all others with 0, then hands the
        // whole list to the dialog as Parcelable arguments. The cast relies on anchorList being an
        // ArrayList; both the intent extra and loadAnchorList provide one.
        for (int i = 0; i < anchorList.size(); i++) {
            anchorList.get(i).setSelected(0);
        }
        anchorList.get(currentPosition).setSelected(1);
        if (switchAnchorFragment == null) {
            switchAnchorFragment = SwitchAnchorFragment.newInstance(this);
        }
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("anchorList", (ArrayList<? extends Parcelable>) anchorList);
        switchAnchorFragment.setArguments(bundle);

        if (!switchAnchorFragment.isAdded()) {
            switchAnchorFragment.show(getSupportFragmentManager(), "switchAnchor");
        }
    }

    public final void startPreviewCountdown(RoomBean roomBean) {
        // Resumes the 20-second preview from what was watched for this anchor in the last two
        // hours. Example: 12 s used an hour ago gives second = 12000, so the timer runs 8000 ms. A
        // record older than two hours gives the full 20000 ms.
        PreviewBean previewBean = UserPrefs.getPreviewBean(this, String.valueOf(currentAnchor.getId()));
        int second = 0;
        if (null != previewBean) {
            long ms = System.currentTimeMillis() - previewBean.getTime();
            if (ms < 2 * 60 * 60 * 1000) {
                second = previewBean.getSeconds() * 1000;
            }
        }
        try {
            // A malformed room value throws JSONException, which skips both the listener call and
            // the timer.
            String value = new JSONObject(roomBean.getValue()).optString("ticket");
            if (chatListener != null) {
                chatListener.onErrorEvent(roomBean.getRoomtype(), value);
            }
            // The earlier preview timer is cancelled first, so two preview timers are not left
            // running.
            if (previewTimer != null) {
                previewTimer.cancel();
                previewTimer = null;
            }
            // If 20 s or more were already used, the length is zero or negative, and
            // CountDownTimer then calls onFinish at once, which shows the check dialog.
            previewTimer = new PreviewCountdownTimer(20 * 1000 - second, 1000);
            previewTimer.start();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public final void requestMinuteMoneyData() throws JSONException {
        // Charges the next minute by sending the room's minuteMoeny price to refreshBalance.
        // Success restarts minuteTimer for another 60 s; failure cancels it and shows the check
        // dialog.
        RoomBean roomData = currentAnchor.getRoom();
        JSONObject jsonObject = new JSONObject(roomData.getValue());
        String minuteMoeny = jsonObject.optString("minuteMoeny");
        roomCache.refreshBalance(this, currentAnchor.getId(), roomData.getRoomtype(), minuteMoeny, MyApplication.getToken(), (success, result) -> {
            if (success) {
                minuteTimer.start();
            } else {
                minuteTimer.cancel();
                showCheckDialog();
            }
        });
    }
    @Override
    public void onRoomInfoLoaded(String roomId, String gameId) {
        roomGameMap.put(roomId, gameId);
    }
    public final void startMinuteCountdown(RoomBean roomBean) {
        // Uses the same stored preview seconds and 20-second preview timer as
        // startPreviewCountdown, but reports the room's minuteMoeny value to the listener.
        // Per-minute billing itself starts only after a successful onPasswordSubmit.
        PreviewBean previewBean = UserPrefs.getPreviewBean(this, String.valueOf(currentAnchor.getId()));
        int second = 0;
        if (null != previewBean) {
            long ms = System.currentTimeMillis() - previewBean.getTime();
            if (ms < 2 * 60 * 60 * 1000) {
                second = previewBean.getSeconds() * 1000;
            }
        }
        try {
            String value = new JSONObject(roomBean.getValue()).optString("minuteMoeny");
            if (chatListener != null) {
                chatListener.onErrorEvent(roomBean.getRoomtype(), value);
            }
            if (previewTimer != null) {
                previewTimer.cancel();
                previewTimer = null;
            }
            previewTimer = new PreviewCountdownTimer(20 * 1000 - second, 1000);
            previewTimer.start();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPasswordSubmit(String password) {
        // In room types 3 and 4 the submitted text is a price. It is parsed as an integer and
        // compared with the stored balance before any request is made. Example: balance 50 and
        // price 80 close the dialog and offer a recharge. Non-numeric input there throws
        // NumberFormatException.
        if (currentAnchor.getRoom().getRoomtype() == 3 || currentAnchor.getRoom().getRoomtype() == 4) {
            if (UserPrefs.getBalance(this) < Integer.parseInt(password)) {
                if (checkDialogFragment != null) {
                    checkDialogFragment.dismissAllowingStateLoss();
                }
                showRechargeDialog();
                return;
            }
        }
        showLoading();
        // On success, a type-4 room starts a fresh 60-second MinuteBillingTimer whose onFinish
        // charges the next minute, and the video hidden by showCheckDialog becomes visible again.
        // On failure the check dialog is shown again.
        roomCache.refreshBalance(this, currentAnchor.getId(), currentAnchor.getRoom().getRoomtype(), password, MyApplication.getToken(), (success, result) -> {
            hideLoading();
            if (success) {
                if (currentAnchor.getRoom().getRoomtype() == 4) {
                    minuteTimer = new MinuteBillingTimer(60000L, 1000L);
                    minuteTimer.start();
                }
                playerView.setVisibility(View.VISIBLE);
                if (checkDialogFragment != null) {
                    checkDialogFragment.dismissAllowingStateLoss();
                }
                return;
            }
            showCheckDialog();
        });
    }

    /**
     * This is not a system toast: the text is inserted into the chat list as a roomState 4 message
     * with vipLevel -1. It runs on the UI thread so player callbacks can call it.
     */
    public final void showToast(String message) {
        runOnUiThread(() -> showSystemMessage(message));
    }

    private void showSystemMessage(String message) {
        ChatMessage chatMessage = new ChatMessage();
        chatMessage.setRoomState(4);
        chatMessage.setMessage(message);
        chatMessage.setVipLevel(-1);
        if (chatListener != null) {
            chatListener.onChatMessage(chatMessage);
        }
    }

    /**
     * Advances one game's poll loop from the reported state. States 0 and 3 poll again after 1 s.
     * State 1 starts the countdown with the reported clock and posts nothing, because the timer's
     * onFinish resumes polling. States 2, 5 and 8 poll again and show a status text. roomType 1
     * means game one (code events, clock timer); any other value means game two (count events,
     * award timer). Unlisted states neither poll nor start a timer, so the loop stops.
     */
    public final void updateGameState(GameInfo bean, int roomType, Runnable runnable, View view) {
        // Removes a pending poll for this runnable first, so this call does not leave a duplicate
        // scheduled behind.
        view.removeCallbacks(runnable);
        switch (bean.getState()) {
            case 0:
            case 3:
                view.postDelayed(runnable, 1000);
                break;
            case 1:
                if (roomType == 1) {
                    // A repeated state 1 while the timer is ticking is ignored. Nothing is
                    // re-posted in that case, so polling resumes from the timer's onFinish.
                    if (clockRunning) {
                        return;
                    }
                    startClockTimer(bean.getClock());
                } else {
                    if (awardRunning) {
                        return;
                    }
                    startAwardTimer(bean.getClock());
                }
                break;
            case 2:  // 开奖
                view.postDelayed(runnable, 1000);
                if (chatListener != null) {
                    if (roomType == 1) {
                        chatListener.onCodeEvent(getResources().getString(R.string.tv_open_award_ing), getResources().getColor(R.color.colorAccent));
                    } else {
                        chatListener.onCountEvent(getResources().getString(R.string.tv_open_award_ing), getResources().getColor(R.color.colorAccent));
                    }
                }
                break;
            case 5: // 结算
                view.postDelayed(runnable, 1000);
                if (chatListener != null) {
                    if (roomType == 1) {
                        chatListener.onCodeEvent(getResources().getString(R.string.settle_accounts), getResources().getColor(R.color.colorAccent));
                        // States 5 and 8 also pass the fresh GameInfo to the listener together
                        // with the matching game.
                        chatListener.onGameOpened(gameOne, bean);
                    } else {
                        chatListener.onCountEvent(getResources().getString(R.string.settle_accounts), getResources().getColor(R.color.colorAccent));
                        chatListener.onGameUpdate(gameTwo,bean);
                    }
                }
                break;
            case 8:  // 洗牌
                view.postDelayed(runnable, 1000);
                if (chatListener != null) {
                    if (roomType == 1) {
                        chatListener.onCodeEvent(getResources().getString(R.string.shuffle_cards), getResources().getColor(R.color.colorAccent));
                        chatListener.onGameOpened(gameOne, bean);
                    } else {
                        chatListener.onCountEvent(getResources().getString(R.string.shuffle_cards), getResources().getColor(R.color.colorAccent));
                        chatListener.onGameUpdate(gameTwo,bean);
                    }
                }
                break;
        }
    }


    @Override
    public void onStateChanged(boolean isPlaying, int pos) {
        if (currentPosition == pos) {
            releaseCurrentPlayer(currentPosition);
        }
    }

    /**
     * The clock is given in seconds, so 45 becomes a 45000 ms countdown that ticks every second.
     * The previous timer is cancelled so only one clock counts down.
     */
    public final void startClockTimer(long second) {
        if (clockTimer != null) {
            clockTimer.cancel();
            clockTimer = null;
        }
        clockTimer = new ClockCountdownTimer(second * 1000, 1000);
        clockTimer.start();
    }

    public final void startAwardTimer(long second) {
        if (awardTimer != null) {
            awardTimer.cancel();
            awardTimer = null;
        }
        awardTimer = new AwardCountdownTimer(second * 1000, 1000);
        awardTimer.start();
    }



    /**
     * Reloads the anchor list, for example after the current anchor stops. Regular and star
     * anchors are merged, and the position jumps to the middle of the new list. The switch dialog
     * is dismissed first because its arguments hold the old list.
     */
    public final void loadAnchorList() {
        if (switchAnchorFragment != null) {
            switchAnchorFragment.dismissAllowingStateLoss();
        }
        List<AnchorHomeBean> newList = new ArrayList<>();

        HttpManager.getInstance().getLocalizedRequest(ConstantsUtil.cdnHost, MyApplication.getLanguage() + "/" + ConstantsUtil.anchorHomePageUrl)
                .addParam("username", MyApplication.getUserAgent())
                .addParam("company",AppConstants.codeB)
                .executeWithAuth(new Callback<ResponseBody>() {
                @SuppressLint("NotifyDataSetChanged")
                @Override
                public void onSuccess(ResponseBody response) {
                    try {
                        String jsonString = response.string();
                        JSONObject jsonObject = new JSONObject(jsonString);
                        if (jsonObject.optBoolean("success")) {
                            // 普通主播
                            newList.addAll(GameJsonParser.parseJsonArray(Objects.requireNonNull(jsonObject.optJSONObject("result")).optString("anchorList"), AnchorHomeBean[].class));
                            // 栏目主播
                            if (Objects.requireNonNull(jsonObject.optJSONObject("result")).optJSONArray("starAnchorList") != null && Objects.requireNonNull(Objects.requireNonNull(jsonObject.optJSONObject("result")).optJSONArray("starAnchorList")).length() > 0) {
                                // A missing result object makes Objects.requireNonNull throw. The
                                // outer catch prints the error, and the list stays unchanged.
                                List<AnchorHomeBean> starList = GameJsonParser.parseJsonArray(Objects.requireNonNull(jsonObject.optJSONObject("result")).optString("starAnchorList"), AnchorHomeBean[].class);
                                if (starList.size() > 0) {
                                    for (int i = 0; i < starList.size(); i++) {
                                        boolean repeat = false;
                                        // Each star anchor is appended only if no entry already in
                                        // newList has its id. Because appended entries join
                                        // newList, duplicates inside the star list are skipped
                                        // too.
                                        for (int j = 0; j < newList.size(); j++) {
                                            if (starList.get(i).getId() == newList.get(j).getId()) {
                                                repeat = true;
                                            }
                                        }
                                        if (!repeat) {
                                            newList.add(starList.get(i));
                                        }
                                    }
                                }
                            }

                            anchorList = newList;
                            playerAdapter.updateAnchors(anchorList);
                            // Integer division picks the middle entry; for example, 7 anchors give
                            // currentPosition 3. An empty list makes get(0) throw, which the catch
                            // prints after the adapter has already been updated.
                            currentPosition = anchorList.size()/2;
                            currentAnchor = anchorList.get(currentPosition);
                            recyclerView.scrollToPosition(currentPosition);

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(Throwable t) {
                }
        });
    }

    /**
     * Polls the game list for game one. A matching room goes through updateGameState, which may
     * schedule the next poll; every entry refreshes roomGameMap; and the map is sent to the chat
     * listener.
     */
    public final void loadGameList() {

        HttpManager.getInstance().getLocalizedRequest(ConstantsUtil.serviceHost, "api/gameList")
                .addHeader("Locale", MyApplication.getLanguage())
                .executeWithAuth(new Callback<ResponseBody>() {
            @Override
            public void onSuccess(ResponseBody response) {
                try {
                    String jsonString = response.string();
                    Type type = new TypeToken<BaseRes<List<GameInfo>>>() {
                    }.getType();
                    BaseRes<List<GameInfo>> res = new Gson().fromJson(jsonString, type);
                    if (res.getCode() == 200) {
                        List<GameInfo> gameDataList = res.getData();

                        for (GameInfo gameData : gameDataList) {
                            // If no entry matches game one's room, updateGameState is not called
                            // and no further poll is scheduled from a successful reply.
                            if (gameData.getRoomId().equals(gameOne.getRoomId())) {
                                updateGameState(gameData, 1, gameStatusRunnable, rootView);
                            }

                            roomGameMap.put(gameData.getRoomId(), gameData.getGameId());
                        }

                        if(chatListener!=null){
                            chatListener.onRoomInfo(roomGameMap);
                        }
                    }else {
                        // A non-200 code, a parse error or a network error all retry after 1 s,
                        // posted on rootView so releaseCurrentPlayer can remove the pending poll.
                        rootView.postDelayed(gameStatusRunnable, 1000);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    rootView.postDelayed(gameStatusRunnable, 1000);
                }
            }

            @Override
            public void onError(Throwable t) {
                t.toString();
                rootView.postDelayed(gameStatusRunnable, 1000);

            }
        });
    }

    @Override
    @SuppressLint("NonConstantResourceId")
    public void onViewClick(int resId) {
        // Routes clicks from the page overlay by view id. Anchor-specific actions read
        // currentAnchor, which is the anchor last passed to playAnchor.
        switch (resId) {
            // 用户头像
            case R.id.fgm_inter_cl_user:
                showAnchorFriends();
                break;
            // 更多
            case R.id.fgm_inter_img_more:
                showSettingsPopup();
                break;
            // 礼物
            case R.id.fgm_inter_img_gift:
                showGiftDialog();
                break;
            case R.id.fgm_inter_tv_talk:
                showSendMessageDialog();
                break;
            // 转盘
            case R.id.fgm_inter_img_turntable:
                showTurntable();
                break;
            // 充值
            case R.id.fgm_inter_img_top_up:
                Navigator.openDepositPage(this);
                break;
            // 金币
            case R.id.fgm_inter_ll_coin:
                ProfitDialogFragment profitDialogFragment = ProfitDialogFragment.newInstance(currentAnchor.getId());
                if (!profitDialogFragment.isAdded()) {
                    profitDialogFragment.show(getSupportFragmentManager(), "profitDialog");
                }
                break;
            // 排行榜
            case R.id.ll_leaderboard:
                RichStartDialogFragment richStartDialogFragment = RichStartDialogFragment.newInstance(currentAnchor.getId());
                if (!richStartDialogFragment.isAdded()) {
                    richStartDialogFragment.show(getSupportFragmentManager(), "richStartDialogFragment");
                }
                break;
            // 切换主播
            case R.id.fgm_inter_ll_switch:
                try {
                    showSwitchAnchor();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.iv_game_one:
                // Both game icons share one betFragment, so the game set here replaces the
                // previous one. Mute code 4 with true is sent only when the dialog was not already
                // showing.
                betFragment.setGamesBean(gameOne);
                if (!betFragment.isAdded()) {
                    betFragment.show(getSupportFragmentManager(),"betFragment");
                    if(chatListener!=null){
                        chatListener.onMuteChanged(4,true);
                    }
                }
                break;
            case R.id.iv_game_two:
                betFragment.setGamesBean(gameTwo);
                if (!betFragment.isAdded()) {
                    betFragment.show(getSupportFragmentManager(),"betFragment");
                    if(chatListener!=null){
                        chatListener.onMuteChanged(4,true);
                    }
                }
                break;
            case R.id.fgm_live_anchor_img_game:
                // Showing the game bar sends mute code 4 with false, the opposite of the bet
                // dialog above.
                if (!betGameFragment.isAdded()) {
                    betGameFragment.show(getSupportFragmentManager(),"betGameFragment");
                    if(chatListener!=null){
                        chatListener.onMuteChanged(4,false);
                    }
                }
                break;
            case R.id.fgm_live_anchor_img_sport:
                // A new sports dialog is created and shown on every click, without an isAdded
                // check.
                SportsMainFragment sportsMainFragment = new SportsMainFragment();
                sportsMainFragment.setOnSportClickListener(this);
                sportsMainFragment.show(getSupportFragmentManager(), "sportsMainFragment");
                break;
            case R.id.fgm_inter_img_mount:
                Intent mountIntent = new Intent(this, MountActivity.class);
                mountIntent.putExtra("aid", String.valueOf(currentAnchor.getId()));
                startActivity(mountIntent);
                break;
            case R.id.act_anchor_live_img_cancel:
                finish();
                break;
            case R.id.iv_customer:
                Navigator.openExternalLink(activity, ConstantsUtil.socketHost);
                break;
            default:
                break;
        }
    }


    /**
     * 查询游戏二的房间id和开奖状态
     *
     */
    public final void loadGameListForSecondary() {
        // Runs the same loop as loadGameList, but for gameTwo with room type 2, listGameRunnable
        // and recyclerView as the posting view. The two polls can therefore be cancelled
        // separately in releaseCurrentPlayer.
        HttpManager.getInstance().getLocalizedRequest(ConstantsUtil.serviceHost, "api/gameList")
                .addHeader("Locale", MyApplication.getLanguage())
                .executeWithAuth(new Callback<ResponseBody>() {
            @Override
            public void onSuccess(ResponseBody response) {
                try {
                    String jsonString = response.string();
                    Type type = new TypeToken<BaseRes<List<GameInfo>>>() {
                    }.getType();
                    BaseRes<List<GameInfo>> res = new Gson().fromJson(jsonString, type);
                    if (res.getCode() == 200) {
                        List<GameInfo> gameDataList = res.getData();

                        for (GameInfo gameData : gameDataList) {
                            if (gameData.getRoomId().equals(gameTwo.getRoomId())) {
                                updateGameState(gameData, 2, listGameRunnable, recyclerView);
                            }

                            roomGameMap.put(gameData.getRoomId(), gameData.getGameId());
                        }

                        if(chatListener!=null){
                            chatListener.onRoomInfo(roomGameMap);
                        }
                    }else {
                        // Failures retry after 1 s, the same way loadGameList does.
                        recyclerView.postDelayed(listGameRunnable, 1000);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    recyclerView.postDelayed(listGameRunnable, 1000);
                }
            }

            @Override
            public void onError(Throwable t) {
                t.toString();
                recyclerView.postDelayed(listGameRunnable, 1000);
            }
        });
    }

    public final void fetchChatHistoryMessages() {
        // Requests a page of 10 history messages for chatRoomId from the EM SDK;
        // ChatHistoryCallback shows the results.
        EMClient.getInstance().chatManager().asyncFetchHistoryMessage(chatRoomId, EMConversation.EMConversationType.ChatRoom, 10, "", new ChatHistoryCallback(this));
    }

    @Override
    public void playSvgaFile(String notice) {
        // The effect is queued on the page now playing. If that view holder is not laid out, the
        // notice is dropped.
        LivePlayerAdapter.ViewHolder viewHolder = (LivePlayerAdapter.ViewHolder) recyclerView.findViewHolderForLayoutPosition(currentPosition);
        if (viewHolder != null) {
            viewHolder.enqueueSvga(notice);
        }
    }

    /**
     * 加载投注游戏
     */
    public final void loadRoomGames() {
        // Picks the room's two games. Type 5 rooms name them in value (roomId) and extendedValue
        // (roomIdTwo). Otherwise, or when an id is not found, the first and second entries of the
        // global game list are used. Both poll loops then start.
        RoomBean roomBean = currentAnchor.getRoom();
        List<GamesBean> gameList = BetDataInfo.getInstance().getGameList();
        if (roomBean.getRoomtype() == 5) {
            String value = roomBean.getValue();
            String extendedValue = roomBean.getExtendedValue();
            try {
                String roomIdOne = new JSONObject(value).getString("roomId");
                String roomIdTwo = new JSONObject(extendedValue).getString("roomIdTwo");
                for (GamesBean gameItem : gameList) {
                    if (roomIdOne.equals(gameItem.getRoomId())) {
                        gameOne = gameItem;
                    }

                    if (roomIdTwo.equals(gameItem.getRoomId())) {
                        gameTwo = gameItem;
                    }
                }
            } catch (JSONException | NullPointerException e) {
                e.printStackTrace();
            }
        }

        // The fallback fills a game only while it is null. It therefore relies on
        // releaseCurrentPlayer having cleared gameOne and gameTwo for the previous anchor.
        if (gameOne == null && gameList != null && gameList.size() > 0) {
            gameOne = gameList.get(0);
        }
        if (gameTwo == null && gameList != null && gameList.size() > 1) {
            gameTwo = gameList.get(1);
        }

        loadGameList();
        loadGameListForSecondary();
    }

    /**
     * 切换主播
     */
    @Override
    public void onSwitchItemClick(AnchorHomeBean bean, int position) {
        // Picking the anchor that is already playing does nothing. Otherwise the old page is
        // released and the list scrolls to the new index; playAnchor is not called from here.
        if (currentPosition == position) {
            return;
        }
        releaseCurrentPlayer(currentPosition);
        currentPosition = position;
        recyclerView.scrollToPosition(currentPosition);
        // Reaching the last entry shows the tv_loading_full toast.
        if (currentPosition == anchorList.size()-1) {
            ToastUtil.showCenteredGlobal(getString(R.string.tv_loading_full));
        }
    }

    public final void initPlayer() {
        // Creates the one player and player view that every page reuses; playback events arrive
        // through onEventCallback.
        nodePlayer = PlayerFactory.createNodePlayer(this);
        nodePlayer.setNodePlayerDelegate(this);
        playerView = new NodePlayerView(this);
    }

    @Override
    public void onShow() {
        // Pairs with onDismissed, which sends mute code 0 with false.
        if (chatListener!=null){
            chatListener.onMuteChanged(0,true);
        }
    }

    public final void initRecycler() {
        recyclerView = findViewById(R.id.recycler_view);
        // A vertical paging layout manager shows one anchor per screen, and this activity receives
        // its page callbacks.
        ViewPagerLayoutManager viewPagerLayoutManager = new ViewPagerLayoutManager(this, RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(viewPagerLayoutManager);
        playerAdapter = new LivePlayerAdapter(getSupportFragmentManager(), this, this, this, this);
        recyclerView.setAdapter(playerAdapter);
        viewPagerLayoutManager.setOnViewPagerListener(this);

        // 获取主播列表
        anchorList = getIntent().getParcelableArrayListExtra("anchor_list");
        playerAdapter.updateAnchors(anchorList);
        // The start position comes from the intent. An index past the end finishes the activity
        // before currentAnchor is set.
        currentPosition = getIntent().getIntExtra("currentPosition", 0);
        recyclerView.scrollToPosition(currentPosition);
        if (currentPosition >= anchorList.size()) {
            finish();
            return;
        }

        currentAnchor = anchorList.get(currentPosition);
    }

    public void playAnchor(int position) {
        // Makes the entry at position the current anchor, starts game polling and requests the
        // stream details. A reply goes through parseAnchorInfoResponse; an error only hides the
        // loading indicator.
        currentAnchor = anchorList.get(position);

        playerView.setVisibility(View.VISIBLE);
        showLoading();
        loadRoomGames();

        HttpManager.getInstance().getLocalizedRequest(ConstantsUtil.wsHost, MyApplication.getLanguage() + "/" + ConstantsUtil.streamerUrl)
                .addParam("tk", MyApplication.getToken())
                .addParam("username", MyApplication.getUserAgent())
                .addParam("aid", currentAnchor.getId())
                .executeWithAuth(new Callback<ResponseBody>() {
                    @Override
                    public void onSuccess(ResponseBody response) {
                        hideLoading();
                        try {
                            String json = response.string();
                            parseAnchorInfoResponse(json);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        hideLoading();
                    }
                });

        // The watch event is logged as soon as the request is sent, whether or not it later
        // succeeds.
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", UserPrefs.getUserId(this));
        map.put("playid", String.valueOf(currentAnchor.getId()));
        Analytics.logEvent(this, "watch", map);
    }

    /**
     * 加入聊天室
     */
    public final void joinChatRoom3() {
        // Chooses the room id by chat type. Type 0 uses the Imrid of anchorList at
        // currentPosition; other types use "zb" plus currentAnchor's id. Both callbacks call this
        // method again on failure to retry.
        int chatType = UserPrefs.getChatType(this);
        String veryId;
        if (chatType==0){
            veryId = anchorList.get(currentPosition).getImrid();
        }else {
            veryId = "zb"+currentAnchor.getId();
        }
        chatRoomId = veryId;

        // On the EM path the listener gets the room id through onNotice before joining; on the
        // Rong path it does not.
        if (chatType==0){
            if (chatListener!=null){
                chatListener.onNotice(veryId);
            }
            EMClient.getInstance().chatroomManager().joinChatRoom(chatRoomId, new JoinChatRoomCallback(this));
        }else {
            ChatRoomManager.joinChatRoom(veryId, 0, new JoinRongRoomCallback(this));
        }
    }

    public void onGiftClick() {
        showGiftDialog();
    }

    /**
     * 发送欢迎语
     */
    public final void sendWelcomeMessage() {
        // Announces the user's entry. The encoded welcome goes to both sendTextMessage and
        // sendEncryptedText for chatRoomId, and a local copy is passed to the listener with status
        // 1.
        ChatRoomWelcome chatRoomWelcome = new ChatRoomWelcome();
        chatRoomWelcome.setMsgId(0);
        chatRoomWelcome.setHeadId(0);
        chatRoomWelcome.setUid(MyApplication.getUid());
        chatRoomWelcome.setNick(ChatRoomManager.getCurrentUser().getName());
        chatRoomWelcome.setVip(UserPrefs.getVipLevel(this));
        chatRoomWelcome.setUserName(MyApplication.getUserAgent());

        String mountCode = UserPrefs.getMountCode(this);
        chatRoomWelcome.setMountCode(mountCode);

        ChatRoomManager.sendTextMessage(chatRoomWelcome.encode().toString());
        ChatRoomManager.sendEncryptedText(chatRoomWelcome.encode().toString(),chatRoomId);

        ChatMessage chatMessage = new ChatMessage();
        chatMessage.setRoomState(0);
        // A VIP level above 999 marks the local copy as message type 1; for example, 1200 gives
        // type 1 and 999 keeps the default.
        if (chatRoomWelcome.getVip() > 999) {
            chatMessage.setMessageType(1);

        }

        chatMessage.setVipLevel(chatRoomWelcome.getVip());
        chatMessage.setOtherName(chatRoomWelcome.getNick());
        chatMessage.setMountCode(UserPrefs.getMountCode(this));

        if (chatListener != null) {
            chatListener.onChatStatus(chatMessage, 1);
        }
    }

    @Override
    public void onRechargeRequested() {
        // Re-runs checkRoomType through onRoomUpdated, so the room's pay check is shown again.
        onRoomUpdated();
    }

    @Override
    public void placeBet(String roomId, String gameType, int betType, BetBean<BetLotteryList> betLotteryList, BetBean<BetBJLList> betBJLList, ResultCallback<String> callback) {
        // betType 0 with a BJL list goes to submitBjlBet, and betType 1 with a lottery list goes
        // to submitLotteryBet. Any other combination, including a null list, does nothing and the
        // callback is not called.
        if (betType == 0 && betBJLList != null) {
            submitBjlBet(roomId, gameType, betBJLList, callback);
        } else if (betType == 1 && betLotteryList != null) {
            submitLotteryBet(roomId, gameType, betLotteryList.getGameBetInfo(), betLotteryList.getBetList(), callback);
        }
    }
    @Override
    public void onSendMessage(String msg) {
        // Users with no stored nickname cannot send chat, and empty input is ignored.
        if (TextUtils.isEmpty(MyApplication.getNickname())) {
            return;
        }
        if (!TextUtils.isEmpty(msg)) {
            // 发送信息
            ChatRoomMessage chatRoomMessage = new ChatRoomMessage();
            chatRoomMessage.setMsgId(0);
            chatRoomMessage.setHeadId(0);
            // Uid and nick are set only when a chat user exists; VIP level and user name are
            // always set.
            if (ChatRoomManager.getCurrentUser() != null) {
                chatRoomMessage.setUid(MyApplication.getUid());
                chatRoomMessage.setNick(MyApplication.getNickname());
            }
            chatRoomMessage.setVip(UserPrefs.getVipLevel(this));

            // 屏蔽敏感词
            if (EventStore.sensitiveWords != null) {
                // Sensitive words are replaced with "*" before encoding, so both the sent copy and
                // the local echo are masked.
                msg = EventStore.mask(msg, EventStore.wordPattern, "*");
            }
            chatRoomMessage.setMsg(msg);
            chatRoomMessage.setUserName(MyApplication.getUserAgent());

            // The message is sent on both chat paths and echoed locally with roomState -1 and
            // status 2.
            ChatRoomManager.sendTextMessage(chatRoomMessage.encode().toString());
            ChatRoomManager.sendEncryptedText(chatRoomMessage.encode().toString(),chatRoomId);

            ChatMessage chatMessage = new ChatMessage();
            chatMessage.setRoomState(-1);
            chatMessage.setHeadImageUrl("");
            chatMessage.setMessage(msg);
            chatMessage.setUserName(chatRoomMessage.getUserName());
            chatMessage.setOtherName(chatRoomMessage.getNick());
            chatMessage.setVipLevel(chatRoomMessage.getVip());
            chatMessage.setMessageType(0);

            if (chatListener != null) {
                chatListener.onChatStatus(chatMessage, 2);
            }
        }
    }

    /**
     * 发送礼物
     * @param giftModel {@link GiftModel}
     */
    @Override
    public void onGiftSend(GiftModel giftModel, int count) {
        // Checks the balance locally before any request. The price is cast to long before it is
        // multiplied by the count. Example: balance 500, price 120 and count 5 give 500 − 600 =
        // −100, so the balance tip shows and nothing is sent.
        giftModel.setGiftCount(count);
        double sumCoin = UserPrefs.getBalance(activity) - (long) giftModel.getGiftPrice() * giftModel.getGiftCount();
        if (sumCoin < 0) {
            showTip(getString(R.string.tv_balance_finish));
            return;
        }
        sendGift(giftModel);
    }

    /**
     * 上下滑动
     * */
    @Override
    public void onCountChanged(int pos, boolean isLast) {
        // Called when paging lands on pos. The direction is saved in movedBack, and
        // currentPosition is updated before playAnchor, which reads it through applyAnchorInfo and
        // joinChatRoom3.
        if (currentPosition == pos) {
            return;
        }
        if (pos<currentPosition){
            movedBack = true;
        }else {
            movedBack = false;
        }
        currentPosition = pos;
        playAnchor(pos);
        if (isLast) {
            ToastUtil.showCenteredGlobal(getString(R.string.tv_loading_full));
        }
    }


    @Override
    public void setSportSlipsEnabled(boolean start) {
        // Starts or stops the shared player without releasing it, so playback can resume on the
        // same anchor.
        if (start) {
            nodePlayer.start();
        } else {
            nodePlayer.stop();
        }
    }


    @Override
    public void onBetResponse() {
        hideLoading();
    }


    @Override
    public void onPayTypeSelected(int payType) {
        // Pay type 1 opens the deposit page and 2 opens the exchange page; other values do
        // nothing.
        if (payType == 1) {
            Navigator.openDepositPage(this);
        } else if (payType == 2) {
            startActivity(Navigator.createTopUpLiveIntent(activity,getString(R.string.huabi_exchange)));
        }
    }

    @Override
    public void onGameLabAction(int action, MobileUniversalGameConfigs gameConfig) {
        // Action 1 opens the deposit page directly. Every other action first asks for confirmation
        // and then goes to onGameJumpClick.
        if (action == 1) {
            Navigator.openDepositPage(this);
        } else {
            pageTracker.reset().setMessage(getString(R.string.tv_make_sure_jump_game)).setPositiveButton(getString(R.string.ok), view -> onGameJumpClick(action, gameConfig, view)).setNegativeButton(getString(R.string.cancel), view -> onCancelClick(view)).show();
        }
    }

    @Override
    public void onDismissed() {
        if (chatListener!=null){
            chatListener.onMuteChanged(0,false);
        }
    }

    @Override
    public void onResult(boolean success, Integer balance) {
        // Only hides the loading indicator; the balance argument is not used.
        hideLoading();
    }


    public final void applyGiftResponse(String responseBody, GiftModel gift) throws Exception {
        JSONObject response = new JSONObject(responseBody);

        // Code 20000 means the gift was accepted. The gift is stamped with time and sender, the
        // returned balance (and level, when present) is stored, the gift is broadcast, and the
        // dialog's balance is updated. A missing "et" object throws JSONException to the caller,
        // which prints it.
        if (response.getInt("code") == 20000) {
            JSONObject data = response.getJSONObject("et");
            gift.setSendGiftTime(System.currentTimeMillis());
            gift.setSendUserName(nickname);
            gift.setCurrentStart(false);
            gift.setGiftCount(gift.getGiftCount());
            UserPrefs.setBalance(activity, data.optLong("balance"));
            if (!data.isNull("level")) {
                UserPrefs.saveLevel(activity, data.optInt("level"));
            }
            sendGiftMessage(gift);
            giftSendFragment.setBalance(data.optLong("balance"));

        } else {
            ToastUtil.showLong(this, getString(R.string.toast_pay_fail_retry));
        }

    }

    @Override
    public void submitLotteryBet(String gameType, String addr, String serverId, List<BetLotteryList> addrMoneyMap, ResultCallback<String> callback) {
        // The game id is looked up by addr in roomGameMap; an absent key passes null to
        // placeLotteryBet.
        showLoading();
        roomCache.placeLotteryBet(this, currentAnchor.getId(), chatRoomId, roomGameMap.get(addr), gameType, addr, serverId, addrMoneyMap, callback, this);
    }

    /**
     * 解析主播信息响应
     */
    public final void parseAnchorInfoResponse(String responseBody) throws Exception {
        JSONObject response = new JSONObject(responseBody);
        // Code 20000 with no "et" object means the anchor has stopped. The entry is marked status
        // 2, its page is refreshed, and the whole list reloads after 1 s. Other codes show the
        // server's "ms" text.
        if (response.getInt("code") == 20000) {
            JSONObject data = response.optJSONObject("et");
            // 如果为空不执行下一步，防止NullPointerException
            if (data == null) {
                ToastUtil.showCenteredGlobal(getString(R.string.anchor_stop_play));
                AnchorHomeBean model = anchorList.get(currentPosition);
                model.setStatus(2);
                playerAdapter.notifyItemChanged(currentPosition, "Anchor");
                recyclerView.postDelayed(reloadAnchorRunnable, 1000);
                return;
            }
            applyAnchorInfo(data);
        } else {
            hideLoading();
            ToastUtil.showLong(activity, response.optString("ms"));
        }
    }

    @Override
    public void sendRoomMessage(ChatMessage chatMessage) {
        // The chat line is queued on the page now playing; if that holder is not laid out, it is
        // dropped.
        LivePlayerAdapter.ViewHolder vh = (LivePlayerAdapter.ViewHolder) recyclerView.findViewHolderForLayoutPosition(currentPosition);
        if (vh != null) {
            vh.enqueueChat(chatMessage);
        }
    }

    /**
     * 发送礼物
     */
    public final void sendGift(GiftModel gift) {
        // Builds the gift request from the token, anchor id, gift code, count, user and session
        // ids, and a timestamp. When the room value has a roomId, its gameId and roomId are added
        // as gt and rid. A JSON error only drops the fields not yet added; the request is still
        // sent.
        if (currentAnchor == null) return;
        JSONObject params = new JSONObject();
        try {
            params.put("tk", MyApplication.getToken());
            params.put("lid", 0);
            params.put("id", currentAnchor.getId());
            params.put("code", gift.getGiftId());
            params.put("num", gift.getGiftCount());
            params.put("user_id", UserPrefs.getUserId(this));
            params.put("session_id", UserPrefs.getSessionId(this));
            params.put("web_id", AppConstants.codeA);
            params.put("timestamp", System.currentTimeMillis());

            JSONObject roomValue = new JSONObject(currentAnchor.getRoom().getValue());
            if (!roomValue.isNull("roomId")) {
                params.put("gt", roomValue.optInt("gameId"));
                params.put("rid", roomValue.optString("roomId"));
            }
        } catch (JSONException exception) {
            exception.printStackTrace();
        }

        showLoading();
        HttpManager.getInstance().postLocalizedRequest(ConstantsUtil.wsHost, "/" + MyApplication.getLanguage() + "/" + ConstantsUtil.giveGiftUrl)
                .jsonBody(params.toString())
                .enqueue(new Callback<ResponseBody>() {
            @Override
            public void onSuccess(ResponseBody response) {
                try {
                    // Loading is hidden before the body is read, so a parse failure still clears
                    // it.
                    hideLoading();
                    String responseBody = response.string();
                    applyGiftResponse(responseBody, gift);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable t) {
                hideLoading();
                ToastUtil.showLong(LiveActivity.this, getString(R.string.toast_request_error));
            }
        });
    }

    @Override
    public void onMoreClick() {
        // Exceptions from showSwitchAnchor are printed rather than thrown.
        try {
            showSwitchAnchor();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Tears down everything tied to the playing page. It leaves the page's chat room, stops the
     * player, shows the cover again, releases the page fragment and clears chatListener, so late
     * timer or chat callbacks don't reach the old fragment. It then cancels all four timers,
     * clears both games for loadRoomGames and removes both pending game polls. Callers change
     * currentPosition afterwards.
     */
    public final void releaseCurrentPlayer(int pos) {
        roomCache.leaveChatRoom(chatRoomId, UserPrefs.getChatType(this));
        nodePlayer.stop();
        DeviceIdProvider.resetPlayerView(playerView);

        if (coverImage != null) {
            coverImage.setVisibility(View.VISIBLE);
        }

        LivePlayerAdapter.ViewHolder vh = (LivePlayerAdapter.ViewHolder) recyclerView.findViewHolderForLayoutPosition(pos);
        if (vh != null) {
            vh.anchorFragment.releaseResources();
            vh.reset();
        }

        chatListener = null;
        if (clockTimer != null) clockTimer.cancel();
        if (awardTimer != null) awardTimer.cancel();
        if (previewTimer != null) previewTimer.cancel();
        if (minuteTimer != null) {
            // Unlike the other timers, minuteTimer is also set to null, so onPasswordSubmit builds
            // a new one for the next room.
            minuteTimer.cancel();
            minuteTimer = null;
        }
        clockRunning = false;
        awardRunning = false;
        gameOne = null;
        gameTwo = null;

        rootView.removeCallbacks(gameStatusRunnable);
        recyclerView.removeCallbacks(listGameRunnable);
    }


    @Override
    public void onItemClick(int pos) {

        // 跳转至主播
        int selectedPosition = 0;
        // pos is compared with anchor ids, not list indexes. When no id matches, index 0 is
        // chosen; with duplicate ids the last match wins.
        for (int i = 0; i < anchorList.size(); i++) {
            if (pos == anchorList.get(i).getId()) {
                selectedPosition = i;
            }
        }

        releaseCurrentPlayer(currentPosition);
        currentPosition = selectedPosition;
        recyclerView.scrollToPosition(selectedPosition);
    }

    /**
     * 查看用户的关注主播
     */
    public final void showAnchorFriends() {
        // Registers this activity as the dialog's listener; onFollowChanged then updates the list
        // entry.
        final AnchorFriendFragment anchorFriendFragment = AnchorFriendFragment.newInstance(currentAnchor);
        anchorFriendFragment.setCancelable(true);
        anchorFriendFragment.setOnFocusChangeListener(this);
        if (!anchorFriendFragment.isAdded()) {
            anchorFriendFragment.show(getSupportFragmentManager(), "anchorFriend");
        }
    }

    @Override
    public void onSwipeComplete() {
        // Moves one step in the direction saved in movedBack. Stepping past either end releases
        // the player and closes the activity. Example: with 5 anchors at position 4 moving
        // forward, nextPos 5 is out of range, so finish() runs.
        if (movedBack){
            int nextPos = currentPosition-1;
            if (nextPos >=0){
                releaseCurrentPlayer(currentPosition);
                currentPosition = nextPos;
                recyclerView.scrollToPosition(nextPos);
            }else {
                nodePlayer.release();
                finish();
            }
        }else {
            int nextPos = currentPosition + 1;
            if (nextPos < anchorList.size()) {
                releaseCurrentPlayer(currentPosition);
                currentPosition = nextPos;
                recyclerView.scrollToPosition(nextPos);
            } else {
                nodePlayer.release();
                finish();
            }
        }
    }

    public final void showLoginPrompt() {
        // OK opens login and closes the live screen; Cancel only dismisses the dialog.
        pageTracker.reset().setMessage(getString(R.string.login_then_game)).setPositiveButton(getString(R.string.ok), view -> {
            startActivity(new Intent(this, LoginAndRegisterActivity.class));
            finish();
        }).setNegativeButton(getString(R.string.cancel), R.color.base_333333, view -> pageTracker.dismiss()).show();
    }

    @Override
    public void onCancel() {
        // Uses the same stepping as onSwipeComplete, including closing the activity past either
        // end.
        if (movedBack){
            int nextPos = currentPosition-1;
            if (nextPos >=0){
                releaseCurrentPlayer(currentPosition);
                currentPosition = nextPos;
                recyclerView.scrollToPosition(nextPos);
            }else {
                nodePlayer.release();
                finish();
            }
        }else {
            int nextPos = currentPosition + 1;
            if (nextPos < anchorList.size()) {
                releaseCurrentPlayer(currentPosition);
                currentPosition = nextPos;
                recyclerView.scrollToPosition(nextPos);
            } else {
                nodePlayer.release();
                finish();
            }
        }
    }

    /**
     * 设置弹窗
     */
    public final void showSettingsPopup() {
        // The popup and its listener are built once; its item opens the player popup.
        if (settingsPopup == null) {
            settingsPopup = new LiveSettingsPopup(this);
            settingsPopup.setOnSettingItemClickListener(new LiveSettingsPopup.OnSettingItemClickListener() {
                @Override
                public void onItemClick() {
                    showPlayerPopup();
                }
            });
        }

        settingsPopup.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
    }

    /**
     * 显示充值确认弹窗
     */
    public final void showRechargeDialog() {
        AnimatedDialog.getInstance(this).showMessageDialog(getString(R.string.live_recharge_tip), (confirmed, which) -> {
            // Only a confirm with which == 1, while the activity is not finishing, opens the
            // deposit page and closes the live screen.
            if (confirmed && 1 == which && !isFinishing()) {
                Navigator.openDepositPage(this);
                finish();
            }
        }).show();
    }

    @Override
    public final void onRoomUpdated() {
        checkRoomType();
    }

    /**
     * 礼物弹窗
     */
    public final void showGiftDialog() {
        // The gift dialog is created once and reused; onGiftSend receives the chosen gift.
        if (giftSendFragment == null) {
            giftSendFragment = GiftSendFragment.newInstance();
            giftSendFragment.setOnGiftItemClickListener(this);
        }
        if (!giftSendFragment.isAdded()) {
            giftSendFragment.show(getSupportFragmentManager(), "giftSendDialog");
        }
    }

    /**
     * 用户发送消息
     */
    public final void showSendMessageDialog() {
        // The fragment is reused, but the send listener is set again on every call.
        if (sendMessageFragment == null) {
            sendMessageFragment = SendMessageFragment.newInstance();
        }
        sendMessageFragment.setOnSendClickListener(this);
        if (!sendMessageFragment.isAdded()) {
            sendMessageFragment.show(getSupportFragmentManager(), "sendMessageDialog");
        }
    }

    public final void showCheckDialog() {
        // Hides the video while the check dialog is open; a successful onPasswordSubmit shows it
        // again. The dialog is reused and given the current anchor each time.
        playerView.setVisibility(View.GONE);
        if (checkDialogFragment == null) {
            checkDialogFragment = LiveCheckDialogFragment.newInstance(currentAnchor);
        } else {
            checkDialogFragment.setAnchorBean(currentAnchor);
        }
        checkDialogFragment.setListener(this);
        if (!checkDialogFragment.isAdded()) {
            checkDialogFragment.show(getSupportFragmentManager(), "checkDialogFragment");
        }
    }


    /**
     * 检查房间类型
     */
    public final void checkRoomType() {
        RoomBean roomBean = currentAnchor.getRoom();
        switch (roomBean.getRoomtype()) {
            case 2: //密码付费
                showCheckDialog();
                break;
            case 3: //单次付费
                // A type-3 room that is already paid (orderStatus 1) plays freely. Types 1 and 5,
                // and any unlisted type, need no check.
                if (currentAnchor.getOrderStatus() == 1) {
                    return;
                }
                startPreviewCountdown(roomBean);
                break;
            case 4: //分钟计费
                startMinuteCountdown(roomBean);
                break;
            default:
                break;
        }
    }

    @Override
    public void onCloseRequested() {
        // Shows the game bar again when asked, with the same mute change as the game icon click.
        if (!betGameFragment.isAdded()) {
            betGameFragment.show(getSupportFragmentManager(),"betGameFragment");
            if(chatListener!=null){
                chatListener.onMuteChanged(4,false);
            }
        }
    }

    @Override
    public void onBetSelected(GamesBean gameInfo) {
        if(gameInfo==null){
            return;
        }
        // A game with an empty room id leaves the live screen for MainActivity with type 2. Any
        // other game opens the shared bet dialog.
        if (gameInfo.getRoomId().isEmpty()) {
            Intent intent = new Intent(this, MainActivity.class);
            intent.putExtra("type",2);
            startActivity(intent);
            finish();
        }else {
            betFragment.setGamesBean(gameInfo);
            if (!betFragment.isAdded()) {
                betFragment.show(getSupportFragmentManager(),"betFragment");
                if(chatListener!=null){
                    chatListener.onMuteChanged(4,true);
                }
            }
        }
    }

    public final void showTip(String checkErrorMsg) {
        // Shows a message with a single OK button that only dismisses it.
        pageTracker.reset().setMessage(checkErrorMsg).setPositiveButton(getString(R.string.ok), view -> pageTracker.dismiss()).show();
    }


    @Override
    public void onFollowChanged(boolean isFollow) {
        // The cached count is adjusted by ±1 rather than reloaded; for example, 10 followers plus
        // a follow gives 11. The item is then refreshed with the "Attention" payload.
        anchorList.get(currentPosition).setIsatte(isFollow);
        anchorList.get(currentPosition).setAtteCount(anchorList.get(currentPosition).getAtteCount() + (isFollow ? 1 : -1));
        playerAdapter.notifyItemChanged(currentPosition, "Attention");
    }

    public final void applyAnchorInfo(JSONObject data) {
        //flv
        String flvStr = data.optString("flv");
        // Copies the stream details into the current entry, including the flv URLs and the mdkey
        // that playAtPosition uses as the player's crypto key. Follow and atteCount both take
        // "follow".
        List<String> flv = GameJsonParser.parseJsonArray(flvStr, String[].class);
        anchorList.get(currentPosition).setFlv(flv);
        anchorList.get(currentPosition).setBirthday(data.optString("birthday"));
        anchorList.get(currentPosition).setWeight(data.optString("weight"));
        anchorList.get(currentPosition).setHeight(data.optString("height"));
        anchorList.get(currentPosition).setSanWei(data.optString("sanWei"));
        anchorList.get(currentPosition).setGiftNum(data.optInt("giftNum"));
        anchorList.get(currentPosition).setFollow(data.optInt("follow"));
        anchorList.get(currentPosition).setOrderStatus(data.optInt("order_status"));
        anchorList.get(currentPosition).setMdkey(data.optString("mdkey"));
        anchorList.get(currentPosition).setHeadUrl(data.optString("headUrl"));
        anchorList.get(currentPosition).setBgUrl(data.optString("bgUrl"));
        anchorList.get(currentPosition).setStatus(data.optInt("status"));
        anchorList.get(currentPosition).setIsatte(data.optBoolean("isatte"));
        anchorList.get(currentPosition).setAtteCount(data.optInt("follow"));

        // The room is rebuilt: roomtype comes from the room object, while gameId, roomId and
        // viplevel are parsed from its value JSON string, which is also kept raw for later
        // parsing. A missing room object throws NullPointerException, which playAnchor's catch
        // prints.
        JSONObject room = data.optJSONObject("room");
        RoomBean roomBean = new RoomBean();
        roomBean.setRoomtype(room.optInt("roomtype"));
        String value = room.optString("value");
        RoomBean valueBean = new Gson().fromJson(value, RoomBean.class);
        roomBean.setGameId(valueBean.getGameId());
        roomBean.setRoomId(valueBean.getRoomId());
        roomBean.setViplevel(valueBean.getViplevel());
        roomBean.setValue(value);
        anchorList.get(currentPosition).setRoom(roomBean);
        playerAdapter.notifyItemChanged(currentPosition, "Anchor");
        // Status 2 or 3 means the anchor is not playing, so the list reloads after 1 s; any other
        // status starts playback.
        if (data.optInt("status")==2 || data.optInt("status")==3){
            ToastUtil.showCenteredGlobal(getString(R.string.anchor_stop_play));
            recyclerView.postDelayed(reloadAnchorRunnable, 1000);
        }else {
            playAtPosition(currentPosition);
        }
    }

    private void onGameJumpClick(int action, MobileUniversalGameConfigs gameConfig,View view) {
        // Action 2 switches the app tab and closes the live screen. Otherwise a ready user opens
        // the game page and the live screen closes, while anyone else gets the login prompt and
        // stays.
        if (action == 2) {
            MyApplication.setTabIndex(2);
        } else {
            if (MyApplication.isReady()) {
                jumpToGame(gameConfig);
            } else {
                showLoginPrompt();
                pageTracker.dismiss();
                return;
            }
        }
        pageTracker.dismiss();
        finish();
    }

    private void onCancelClick(View view) {
        pageTracker.dismiss();
    }

    public final void jumpToGame(MobileUniversalGameConfigs gameConfig) {
        showLoading();
        // Opens the game's login URL in the in-app web view, titled with the game name.
        startActivity(Navigator.createWebViewIntent(this, gameConfig.getGameLogin(), gameConfig.getName(), false, true, false));
    }

    public final void sendGiftMessage(GiftModel model) {
        GiftMessageBuilder builder = new GiftMessageBuilder();
        builder.setMsgId(0);
        builder.setSendUserName(model.getSendUserName());
        builder.setGiftName(model.getGiftName());
        builder.setGiftId(model.getGiftId());
        builder.setGiftCount(model.getGiftCount());
        // The total price is price × count; for example, 120 × 5 = 600. The uid is parsed as an
        // int, so a non-numeric uid throws NumberFormatException out to applyGiftResponse's
        // caller.
        builder.setTotalPrice(model.getGiftPrice() * model.getGiftCount());
        builder.setAnchorId(currentAnchor.getId());
        builder.setRoomId(currentAnchor.getRoom().getRoomId());
        builder.setUid(Integer.parseInt(MyApplication.getUid()));
        builder.setVip(UserPrefs.getVipLevel(activity));
        builder.setIsProp(model.getIsProp());
        builder.setPropCount(model.getPropCount());
        // The encoded gift is sent on both chat paths, and its "data" object is shown locally
        // through onJsonEvent.
        ChatRoomManager.sendTextMessage(builder.encode().toString());
        ChatRoomManager.sendEncryptedText(builder.encode().toString(),chatRoomId);

        if (chatListener != null) {
            try {
                chatListener.onJsonEvent(builder.encode().getJSONObject("data"));
            } catch (JSONException exception) {
                exception.printStackTrace();
            }
        }

    }


    @Override
    public void onDestroy() {

        // Unregisters the EM listener, releases the player, leaves the current room and the
        // rcc_games Rong chat, and cancels every timer before the base teardown.
        if (UserPrefs.getChatType(this)==0){
            EMClient.getInstance().chatManager().removeMessageListener(this);
        }

        if (nodePlayer != null) {
            nodePlayer.setNodePlayerDelegate(null);
            nodePlayer.stop();
            nodePlayer.release();

        }

        if (playerView != null) {
            DeviceIdProvider.resetPlayerView(playerView);
        }

        if (roomCache!=null){
            if (chatRoomId!=null){
                roomCache.leaveChatRoom(chatRoomId, UserPrefs.getChatType(this));
            }
        }

        if (roomCache!=null){
            roomCache.leaveRongChat("rcc_games");
        }

        if (clockTimer!=null){
            clockTimer.cancel();
            clockTimer = null;
        }
        if (awardTimer!=null){
            awardTimer.cancel();
            awardTimer = null;
        }
        if (previewTimer!=null){
            previewTimer.cancel();
            previewTimer = null;
        }
        if (minuteTimer!=null){
            minuteTimer.cancel();
            minuteTimer = null;
        }

        clockRunning = false;
        awardRunning = false;

        super.onDestroy();
    }

    @Override
    public void onEventCallback(NodePlayer manager, int event, String msg) {
        // Player events are moved to the UI thread because the handler touches views and the chat
        // list.
        runOnUiThread(() -> onPlayerEvent(event, msg));
    }

    private void onPlayerEvent(int event, String msg) {
        switch (event) {
            // 1001 sets playSuccess true. 1002, 1003, 1004 and 1103 set it false, and some of them
            // also post a notice into the chat list.
            case 1001:
                hideLoading();
                playSuccess = true;
                break;
            case 1002:
                hideLoading();
                showToast(getString(R.string.tv_video_connect_fail));
                playSuccess = false;
                break;
            case 1003:
                hideLoading();
                showToast(getString(R.string.tv_video_re_connect));
                playSuccess = false;
                break;
            case 1004:
                playSuccess = false;
                break;
            case 1005:
                hideLoading();
                break;
            case 1103:
                showToast(getString(R.string.tv_video_connect_fail));
                playSuccess = false;
                break;
            // A width above the height fits the whole frame; otherwise the video fills the view.
            // Example: "1280x720" gives ScaleAspectFit and "720x1280" gives ScaleAspectFill. The
            // cover fades out once a size is known.
            case 1104: {
                // msg 为视频尺寸, 格式 宽x高
                if (Integer.parseInt(msg.split("x")[0]) > Integer.parseInt(msg.split("x")[1])) {
                    playerView.setUIViewContentMode(NodePlayerView.UIViewContentMode.ScaleAspectFit);
                } else {
                    playerView.setUIViewContentMode(NodePlayerView.UIViewContentMode.ScaleAspectFill);
                }
                if (coverImage != null) {
                    ViewFadeUtils.fadeOut(coverImage);
                }
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void onInitComplete(View view) {
        // Called once the first page is laid out, so playback starts at the intent's position.
        playAnchor(currentPosition);
    }

    @Override
    public void onCmdMessageReceived(List<EMMessage> list) {

    }

    @Override
    public void onMessageDelivered(List<EMMessage> list) {

    }

    @Override
    public void onMessageChanged(EMMessage emMessage, Object change) {

    }

    @Override
    public void onMessageReceived(List<EMMessage> list) {
        // The catch surrounds the whole loop, so an exception such as a non-text body stops the
        // rest of the batch.
        try {
            for (EMMessage emMessage :list){

                String to = emMessage.getTo();

                // Messages for other rooms are skipped. The rest are decrypted with the same fixed
                // key as the history and shown as live (non-history) flag events.
                if (!to.equals(chatRoomId)){
                    continue;
                }
                EMTextMessageBody message = (EMTextMessageBody)emMessage.getBody();

                final String content = CipherUtil.decrypt("YOUR_CHAT_CIPHER_KEY", message.getMessage());

                runOnUiThread(() -> showFlagMessage(content));
            }

        }catch (Exception e){
            e.printStackTrace();
        }


    }

    private void showFlagMessage(String content) {
        if (chatListener != null) {
            chatListener.onFlagEvent(content, false);
        }
    }

    @Override
    public void onMessageRead(List<EMMessage> list) {

    }

    @Override
    public void onMessageRecalled(List<EMMessage> list) {

    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // An "aid" extra selects that anchor by id, falling back to index 0 when no id matches.
        // onSwitchItemClick then ignores it if that anchor is already playing.
        int aid = intent.getIntExtra("aid",-1);
        if (aid!=-1){
            int selectedPosition = 0;
            for (int i = 0; i < anchorList.size(); i++) {
                if (aid == anchorList.get(i).getId()) {
                    selectedPosition = i;
                }
            }

            onSwitchItemClick(anchorList.get(selectedPosition),selectedPosition);
        }

    }

    /**
     * 接收融云消息
     */
    @Override
    public boolean onReceived(Message msg, int left) {
        // Returns false at once and handles the message on the UI thread. Only chat-room messages
        // for chatRoomId reach the listener, with left passed through.
        runOnUiThread(() -> onRongMessage(msg, left));
        return false;
    }

    private void onRongMessage(Message msg, int left) {
        if (msg.getConversationType() == Conversation.ConversationType.CHATROOM && msg.getTargetId().equals(chatRoomId)) {
            if (chatListener != null) {
                chatListener.onMessageReceived(msg, left, false);
            }
        }
    }

    /**
     * Counts down game one's betting clock and shows the remaining time in green. onFinish clears
     * clockRunning and resumes polling after 1 s.
     */
    public class ClockCountdownTimer extends CountDownTimer {

        public ClockCountdownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            clockRunning = true;
            String time = DeviceIdProvider.formatDuration(millisUntilFinished);
            if (null != chatListener) {
                chatListener.onCodeEvent(time, getResources().getColor(R.color.green));
            }
        }

        @Override
        public void onFinish() {
            clockRunning = false;
            rootView.postDelayed(gameStatusRunnable, 1000);
            clockTimer.cancel();
        }
    }


    /**
     * Counts down game two the same way ClockCountdownTimer does game one, using count events and
     * listGameRunnable.
     */
    public class AwardCountdownTimer extends CountDownTimer {

        public AwardCountdownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            awardRunning = true;
            String time = DeviceIdProvider.formatDuration(millisUntilFinished);
            if (null != chatListener) {
                chatListener.onCountEvent(time, getResources().getColor(R.color.green));
            }
        }

        @Override
        public void onFinish() {
            awardRunning = false;
            recyclerView.postDelayed(listGameRunnable, 1000);
            awardTimer.cancel();
        }
    }


    /**
     * Each tick stores how many of the 20 preview seconds are used, with a timestamp, so
     * startPreviewCountdown can resume within two hours. Example: 13000 ms left stores 7, and a
     * later start runs 20000 − 7000 = 13000 ms.
     */
    public class PreviewCountdownTimer extends CountDownTimer {

        public PreviewCountdownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            long seconds = millisUntilFinished / 1000;
            PreviewBean previewBean = new PreviewBean();
            previewBean.setAnchorId(currentAnchor.getId());
            previewBean.setSeconds((int) (20 - seconds));
            previewBean.setTime(System.currentTimeMillis());
            UserPrefs.savePreviewBean(LiveActivity.this, String.valueOf(currentAnchor.getId()), previewBean);
            if (null != chatListener) {
                chatListener.onTimeUpdated(currentAnchor.getRoom().getRoomtype(), seconds);
            }
        }

        /**
         * Stores the full 20 seconds as used, resets the listener and asks for payment through the
         * check dialog.
         */
        @Override
        public void onFinish() {
            PreviewBean previewBean = new PreviewBean();
            previewBean.setAnchorId(currentAnchor.getId());
            previewBean.setSeconds(20);
            previewBean.setTime(System.currentTimeMillis());
            UserPrefs.savePreviewBean(LiveActivity.this, String.valueOf(currentAnchor.getId()), previewBean);
            previewTimer.cancel();

            if (null != chatListener) {
                chatListener.onReset();
            }
            showCheckDialog();
        }
    }

    /**
     * Each run lasts 60 s per charge (see onPasswordSubmit). Ticks do nothing, and onFinish
     * charges the next minute through requestMinuteMoneyData.
     */
    public class MinuteBillingTimer extends CountDownTimer {

        public MinuteBillingTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {

        }

        @Override
        public void onFinish() {
            try {
                requestMinuteMoneyData();
                minuteTimer.cancel();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

}
