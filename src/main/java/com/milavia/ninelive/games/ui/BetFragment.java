/*
 * Runs a bottom-sheet dialog for betting on one live game room, using the GamesBean passed in its
 * arguments. initViews binds the views and chooses one of two layouts: game type "61" gets a bet
 * keyboard, a video player and card images, and every other type gets a title grid over a pager of
 * bet pages. fetchRoomInfo feeds onGameStateChanged, which either restarts the countdown or
 * schedules refreshRunnable one second later, while loadGameData fetches the per-type bet data
 * that builds the chip list and the pages. A bet goes from placeBet through a PopupBetConfirm
 * callback to BetListener, and the result adjusts the local balance. The flags isPageReady,
 * isBetting, isPeriodOpen, roundState and hasPendingBet are shared across these paths, and
 * onDismiss resets them and releases the animators, the player and the timer.
 */
package com.milavia.ninelive.games.ui;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.dialog.AnimatedDialog;

import callback.ResultCallback;

import cn.nodemedia.NodePlayer;
import cn.nodemedia.NodePlayerDelegate;
import cn.nodemedia.NodePlayerView;

import com.dc6.a444.R;
import com.milavia.baselibrary.banner.util.LogUtils;
import com.milavia.baselibrary.bean.BaseRes;
import com.milavia.ninelive.MyApplication;
import com.milavia.ninelive.games.adapter.BetTitleAdapter;
import com.milavia.ninelive.games.adapter.GameHistoryAdapter;
import com.milavia.ninelive.games.adapter.JoinFgmAdapter;
import com.milavia.ninelive.games.bean.BJLBean;
import com.milavia.ninelive.games.bean.BJLLimit;
import com.milavia.ninelive.games.bean.BJLLimitBean;
import com.milavia.ninelive.games.bean.BJLParams;
import com.milavia.ninelive.games.bean.BetBJLList;
import com.milavia.ninelive.games.bean.BetBean;
import com.milavia.ninelive.games.bean.BetDataInfo;
import com.milavia.ninelive.games.bean.BetLotteryList;
import com.milavia.ninelive.games.bean.BetQuick62Bean;
import com.milavia.ninelive.games.bean.BetQuick63Bean;
import com.milavia.ninelive.games.bean.ChipBean;
import com.milavia.ninelive.games.bean.Chips;
import com.milavia.ninelive.games.bean.FSCBean;
import com.milavia.ninelive.games.bean.FanTanBean;
import com.milavia.ninelive.games.bean.GameInfo;
import com.milavia.ninelive.games.bean.GamesBean;
import com.milavia.ninelive.games.bean.WinTypeList;
import com.milavia.ninelive.mine.adapter.MineRecyclerAdapter;
import com.milavia.ninelive.utils.ConstantsUtil;
import com.milavia.ninelive.widget.CustomViewPager;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.wang.avi.AVLoadingIndicatorView;

import app.solritra.BjlKeyboardView;
import app.solritra.BetFragmentRunnable;
import app.solritra.BetFragmentDelayedRunnable;
import app.solritra.BetFragmentIntegerListener;
import app.solritra.BetFragmentBetCallback;
import app.solritra.BetFragmentValueListener;
import app.solritra.BetFragmentMapCallback;
import app.solritra.BetFragmentPlayerClickListener;
import app.solritra.BetFragmentTitleSelectListener;
import app.solritra.BetFragmentPanelListenerA;
import app.solritra.BetFragmentPanelListenerB;

import app.bet.convert.AppConstants;
import app.bet.convert.ApiRequests;
import app.bet.convert.BetConverter;
import app.bet.convert.BetLabelMaps;
import app.bet.convert.DeviceIdProvider;
import app.bet.convert.DialogUtil;
import app.bet.convert.Navigator;
import app.bet.convert.RandomIntEvaluator;
import app.bet.convert.ToastUtil;
import app.bet.convert.UserPrefs;

import analytics.Analytics;

import image.ImageLoader;

import network.Callback;
import network.HttpManager;

import java.lang.reflect.Field;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

public class BetFragment extends DialogFragment implements MineRecyclerAdapter.MineCollectionCallback, NodePlayerDelegate {

    /**
     * Bet data beans parsed by parseAndApplyBetData. Only the bean matching gameType is refreshed;
     * the others keep their earlier value and are still passed on to setupBetPages.
     */
    public BetQuick62Bean quick62Bean;
    public BetQuick63Bean quick63Bean;
    public FSCBean fscBean;
    public FanTanBean fanTanBean;
    /**
     * Chip amounts derived from the last parsed bean. The first entry becomes the default
     * betAmount after each load, and the chip popup refuses to open while this is null or empty.
     */
    public List<ChipBean> chipList;
    public GamesBean gamesBean;
    public String gameType;
    public Context appContext;
    /**
     * Current chip amount kept as a string. placeBet and updateChipBackground use it as is, and
     * the keyboard gets it through Integer.parseInt. It starts at "10" until the bet data or the
     * user replaces it.
     */
    public String betAmount = "10";
    public View rootView;
    public BetListener betListener;
    public BetOrderFragment betOrderFragment;
    public PopupBetConfirm betConfirmPopup;
    public HistoryRecordFragment historyRecordFragment;
    public GamePlayFragment gamePlayFragment;
    public ImageView refreshImage;
    public ObjectAnimator refreshAnimator;
    public TextView balanceText;
    public TextView gameIdText;
    public TextView stateTimeText;
    public TextView seBoText;
    public TextView zodiacText;
    public ImageView gameImage;
    public TextView rechargeText;
    public TextView betText;
    public TextView bigSmallText;
    public TextView singleDoubleText;
    public ImageView markSixLastImage;
    public TextView limitNumText;
    public TextView betMoneyText;
    public GameHistoryAdapter historyAdapter;
    public BjlKeyboardView betKeyboard;
    public List<String> titleList;
    public CustomViewPager betPager;
    public RecyclerView titleRecycler;
    public JoinFgmAdapter joinFgmAdapter;
    /**
     * Set after a successful bet. onGameStateChanged clears it and calls fetchBalance when state 1
     * follows a settled round (roundState 3), so the server balance replaces the locally deducted
     * one.
     */
    public boolean hasPendingBet;
    /**
     * True while the result placeholders animate. The countdown's onTick calls fetchGamePreInfo on
     * every tick while this is true, so results are polled each second until they arrive.
     */
    public boolean isBetting;
    /**
     * Written only by setStateTimeText. submitLotteryBet and submitBet refuse to send a bet while
     * it is false.
     */
    public boolean isPeriodOpen;
    /**
     * Local copy of the balance, loaded from UserPrefs, lowered after each successful bet and
     * overwritten by fetchBalance. Bets larger than it show the recharge dialog instead of being
     * sent.
     */
    public long balance;
    public TextView sumText;
    public LinearLayout historySumLayout;
    public BetCountDownTimer countDownTimer;
    /**
     * Client-side round phase derived from the server state in onGameStateChanged: 1 for state 1,
     * 2 for state 2, 0 for states 0 and 3, and 3 for states 5 and 8.
     */
    public int roundState;
    public RelativeLayout videoContainer;
    public ProgressBar videoLoading;
    public NodePlayer videoPlayer;
    public FrameLayout keyboardLayout;
    /**
     * Placeholder animators built by startBJLAnimators for game type "61". Each update listener
     * writes to views on both the player and the banker side.
     */
    public ValueAnimator animatorOne;
    public ValueAnimator animatorTwo;
    public ValueAnimator animatorThree;
    public ValueAnimator animatorFour;
    public ImageView playerImageOne;
    public ImageView playerImageTwo;
    public ImageView playerImageThree;
    public ImageView bankerImageOne;
    public ImageView bankerImageTwo;
    public ImageView bankerImageThree;
    public TextView playerNumText;
    public TextView bankerNumText;
    /**
     * Set by initViews once a GamesBean is present and cleared in onDismiss. Round and state
     * methods return early while it is false, so late network callbacks do not touch views after
     * the dialog closes.
     */
    public boolean isPageReady;
    /**
     * Placeholder animator for the last mark-six image, used only for game type "1067".
     */
    public ValueAnimator markSixAnimator;
    public AVLoadingIndicatorView loadingView;

    /**
     * Scheduled on rootView one second later from each non-counting round state, from countdown
     * completion and after every failed room-info request.
     */
    public final Runnable refreshRunnable = new BetFragmentRunnable(this);

    /**
     * Builds an instance with the Dialog_Bottom style and an empty argument bundle. setGamesBean
     * must run before the view is created, because initViews reads the game from these arguments.
     */
    public static BetFragment newInstance() {
        Bundle args = new Bundle();
        BetFragment fragment = new BetFragment();
        fragment.setStyle(DialogFragment.STYLE_NO_TITLE, R.style.Dialog_Bottom);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Per-round countdown that ticks once a second. restartCountDown replaces it whenever the room
     * enters state 1.
     */
    public class BetCountDownTimer extends CountDownTimer {
        public BetCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // The remaining milliseconds are formatted for display in green, and isPeriodOpen is
            // set to true, so bets stay accepted while the clock runs.
            String text = DeviceIdProvider.formatDuration(millisUntilFinished);
            if (isAdded() && appContext != null) {
                setStateTimeText(text, appContext.getResources().getColor(R.color.green), true, 0);
            }
            // While result animations still run, the last round's result is fetched again on each
            // tick; a successful response clears isBetting and stops the repeat.
            if (isBetting) {
                fetchGamePreInfo(gameType, gamesBean.getRoomId());
            }
        }

        @Override
        public void onFinish() {
            // When time runs out the room is queried again after one second, so the next server
            // state takes over from the local clock.
            rootView.postDelayed(refreshRunnable, 1000);
            countDownTimer.cancel();
        }
    }

    /**
     * Builds, but does not start, the four placeholder animators for game type "61": the first
     * ranges over 0 to 9 for the point texts, and the others range over 1 to 52 to pick drawables
     * named "ic_bjl_" plus the value. All repeat forever until cancelAllAnimators or onDismiss.
     */
    public final void startBJLAnimators() {

        animatorOne = ValueAnimator.ofObject(new RandomIntEvaluator(), 0, 9);
        animatorOne.setDuration(3000);
        animatorOne.setRepeatCount(ValueAnimator.INFINITE);
        animatorOne.addUpdateListener(this::updatePlayerNumAnim);
        animatorTwo = ValueAnimator.ofObject(new RandomIntEvaluator(), 1, 52);
        animatorTwo.setDuration(10000);
        animatorTwo.setRepeatCount(ValueAnimator.INFINITE);
        animatorTwo.addUpdateListener(this::updatePlayerImagesAnim);
        animatorThree = ValueAnimator.ofObject(new RandomIntEvaluator(), 1, 52);
        animatorThree.setDuration(10000);
        animatorThree.setRepeatCount(ValueAnimator.INFINITE);
        animatorThree.addUpdateListener(this::updatePlayerTwoAnim);
        animatorFour = ValueAnimator.ofObject(new RandomIntEvaluator(), 1, 52);
        animatorFour.setDuration(10000);
        animatorFour.setRepeatCount(ValueAnimator.INFINITE);
        animatorFour.addUpdateListener(this::updateBankerImagesAnim);
    }

    /**
     * Writes the same animated value to both point texts, so player and banker show matching
     * placeholder numbers during the draw.
     */
    private void updatePlayerNumAnim(ValueAnimator animation) {
        int value = (int) animation.getAnimatedValue();
        if (playerNumText != null) {
            playerNumText.setText(String.valueOf(value));
        }
        if (bankerNumText != null) {
            bankerNumText.setText(String.valueOf(value));
        }
    }

    /**
     * Drives the first card slot on both sides: a value of 17 loads the drawable named "ic_bjl_17"
     * into both player and banker first images and makes them visible.
     */
    private void updatePlayerImagesAnim(ValueAnimator animation) {
        int value = (int) animation.getAnimatedValue();
        if (playerImageOne != null) {
            playerImageOne.setVisibility(View.VISIBLE);
            playerImageOne.setImageResource(DeviceIdProvider.getDrawableId(appContext, "ic_bjl_" + value));
        }
        if (bankerImageOne != null) {
            bankerImageOne.setVisibility(View.VISIBLE);
            bankerImageOne.setImageResource(DeviceIdProvider.getDrawableId(appContext, "ic_bjl_" + value));
        }
    }

    /**
     * Same as the first slot, but for the second card image on both the player and the banker
     * side.
     */
    private void updatePlayerTwoAnim(ValueAnimator animation) {
        int value = (int) animation.getAnimatedValue();
        if (playerImageTwo != null) {
            playerImageTwo.setVisibility(View.VISIBLE);
            playerImageTwo.setImageResource(DeviceIdProvider.getDrawableId(appContext, "ic_bjl_" + value));
        }
        if (bankerImageTwo != null) {
            bankerImageTwo.setVisibility(View.VISIBLE);
            bankerImageTwo.setImageResource(DeviceIdProvider.getDrawableId(appContext, "ic_bjl_" + value));
        }
    }

    /**
     * Drives the third card slot on both sides, despite the name covering only the banker.
     */
    private void updateBankerImagesAnim(ValueAnimator animation) {
        int value = (int) animation.getAnimatedValue();
        if (playerImageThree != null) {
            playerImageThree.setVisibility(View.VISIBLE);
            playerImageThree.setImageResource(DeviceIdProvider.getDrawableId(appContext, "ic_bjl_" + value));
        }
        if (bankerImageThree != null) {
            bankerImageThree.setVisibility(View.VISIBLE);
            bankerImageThree.setImageResource(DeviceIdProvider.getDrawableId(appContext, "ic_bjl_" + value));
        }
    }

    /**
     * Nothing happens before initViews or after dismissal. isBetState opens or closes betting, and
     * a currentState of 1 hides the result summary row while a draw is in progress.
     */
    public final void setStateTimeText(String text, int colorCode, boolean isBetState, int currentState) {
        if (!isPageReady) {
            return;
        }
        if (stateTimeText != null) {
            stateTimeText.setText(text);
            stateTimeText.setTextColor(colorCode);
        }
        isPeriodOpen = isBetState;
        if (currentState == 1) {
            if (historySumLayout != null) {
                historySumLayout.setVisibility(View.GONE);
            }
        }
    }

    public final void showRechargeTip() {
        // The listener receives the dialog outcome; onLiveCheck opens the deposit page only for
        // state 1.
        AnimatedDialog.getInstance(appContext).showMessageDialog(appContext.getString(R.string.live_recharge_tip), new BetFragmentIntegerListener(this)).show();
    }

    /**
     * Marks the round as animating before starting whichever of the four animators exist. On types
     * other than "61" all four are null, so only the flag changes.
     */
    public final void startAllAnimators() {
        isBetting = true;
        if (animatorOne != null) {
            animatorOne.start();
        }
        if (animatorTwo != null) {
            animatorTwo.start();
        }
        if (animatorThree != null) {
            animatorThree.start();
        }
        if (animatorFour != null) {
            animatorFour.start();
        }
    }

    /**
     * Shows a finished round. Type "61" parses the card strings; other types refresh the history
     * row and the summary. For "1067" the last result is split off into its own image, so a result
     * [3, 18, 25, 40, 7, 12, 33] shows 33 separately and the row gets the first six.
     */
    public final void onRoundSettled(String periodId, GameInfo gameInfo, BJLParams bjlParams) {
        if (!isPageReady) {
            return;
        }
        // Clearing this stops the countdown from refetching the previous result on later ticks.
        isBetting = false;

        if (gameIdText != null) {
            gameIdText.setText(periodId);
        }

        if (betConfirmPopup != null && betConfirmPopup.periodTitle != null) {
            betConfirmPopup.periodTitle.setText(periodId);
        }
        if (gameType != null && gameType.equals("61")) {
            showBJLResult(bjlParams);
        } else if (historyAdapter != null) {
            List<Integer> value;
            if (gameType != null && gameType.equals("1065")) {
                value = BetConverter.expandOutcomeCodes(gameInfo.getData().getResult());
            } else if (gameType != null && gameType.equals("1067")) {
                stopMarkSixAnim();
                if (gameInfo.getData().getResult() != null && gameInfo.getData().getResult().size() > 1) {
                    markSixLastImage.setImageResource(DeviceIdProvider.getDrawableId(appContext, "ic_six_" + gameInfo.getData().getResult().get(gameInfo.getData().getResult().size() - 1)));
                }
                value = BetConverter.dropLastElement(gameInfo.getData().getResult());
            } else {
                value = gameInfo.getData().getResult();
            }
            historyAdapter.setValues(value);

            showWinSummary(gameInfo.getData());
        }
    }

    /**
     * Keeps the latest GamesBean and refreshes the period shown in an open confirm popup. A
     * numeric shoe id enables keyboard betting only above 30: "31" enables it and "30" disables
     * it.
     */
    public final void updateGameBean(GamesBean parcelable, GameInfo gameInfo) {
        if (!isPageReady) {
            return;
        }
        this.gamesBean = parcelable;

        if (betConfirmPopup != null && betConfirmPopup.periodTitle != null) {
            betConfirmPopup.periodTitle.setText(parcelable.getGameId());
        }
        if (!TextUtils.isEmpty(gameInfo.getShoeId())) {
            if (betKeyboard != null) {
                betKeyboard.setBettingEnabled(Integer.parseInt(gameInfo.getShoeId()) > 30);
            }
        }
    }

    /**
     * Replaces the whole argument bundle, storing the game under the "gamesBean" key that
     * initViews reads.
     */
    public void setGamesBean(GamesBean gamesBean) {
        Bundle args = new Bundle();
        args.putParcelable("gamesBean", gamesBean);
        setArguments(args);
    }

    /**
     * Maps the server round state onto the local phase and UI. State 1 is the only case that does
     * not schedule refreshRunnable, because the countdown it restarts schedules it in onFinish.
     * Unlisted states change nothing.
     */
    public final void onGameStateChanged(GameInfo gameInfo) {
        switch (gameInfo.getState()) {
            case 1:
                gamesBean.setGameId(gameInfo.getGameId());
                if (isPageReady) {
                    restartCountDown(gameInfo.getClock());
                }
                updateGameBean(gamesBean, gameInfo);
                // A balance refresh is needed only when a bet was accepted and the previous state
                // was a settlement (5 or 8); moving from 0 or 2 to 1 keeps the pending flag.
                if (hasPendingBet && roundState == 3) {
                    hasPendingBet = false;
                    fetchBalance();
                }
                roundState = 1;
                break;
            case 2:
                roundState = 2;
                rootView.postDelayed(refreshRunnable, 1000);
                // Closes betting (isPeriodOpen false) and, through currentState 1, hides the
                // result summary while the draw animates.
                setStateTimeText(getResources().getString(R.string.tv_open_award_ing), getResources().getColor(R.color.colorAccent), false, 1);
                onRoundOpened(gameInfo.getGameId());
                break;
            case 0:
            case 3:
                roundState = 0;
                rootView.postDelayed(refreshRunnable, 1000);
                break;
            case 5:
                // States 5 and 8 differ only in the status text; both close betting and display
                // the settled result from the same response.
                roundState = 3;
                rootView.postDelayed(refreshRunnable, 1000);
                gamesBean.setGameId(gameInfo.getGameId());
                setStateTimeText(getResources().getString(R.string.settle_accounts), getResources().getColor(R.color.colorAccent), false, 0);
                onRoundSettled(gameInfo.getGameId(), gameInfo, gameInfo.getData().getParams());
                break;
            case 8:
                roundState = 3;
                rootView.postDelayed(refreshRunnable, 1000);
                gamesBean.setGameId(gameInfo.getGameId());
                setStateTimeText(getResources().getString(R.string.shuffle_cards), getResources().getColor(R.color.colorAccent), false, 0);
                onRoundSettled(gameInfo.getGameId(), gameInfo, gameInfo.getData().getParams());
                break;
            default:
                break;
        }
    }

    /**
     * Starts the draw placeholders for a new round: the four card animators for type "61", or the
     * history row animation (plus the mark-six image for "1067") for other types. Then it shows
     * the new period id in the header and in any open confirm popup.
     */
    public final void onRoundOpened(String gameId) {
        if (!isPageReady) {
            return;
        }
        if (gameType.equals("61")) {
            startAllAnimators();
        } else {
            if (historyAdapter != null) {
                historyAdapter.setAnimating(true);
                isBetting = true;
                if (gameType.equals("1067")) {
                    resumeMarkSixAnim();
                }
            }
        }

        if (gameIdText != null) {
            gameIdText.setText(gameId);
        }

        if (betConfirmPopup != null && betConfirmPopup.periodTitle != null) {
            betConfirmPopup.periodTitle.setText(gameId);
        }
    }

    /**
     * Picks the bet-data endpoint by game type; "1062", "1063" and "61" all fall to fetchQuickBet.
     * It then fetches the previous result, sets the logo and logs the page with the game name
     * looked up by room id.
     */
    public final void loadGameData() {
        switch (gameType) {
            case "1065": {
                fetchSeDie(gameType, gamesBean.getRoomId());
                break;
            }
            case "1067": {
                fetchMarkSix(gameType, gamesBean.getRoomId());
                break;
            }
            case "1064": {
                fetchLotteryThree(gameType, gamesBean.getRoomId());
                break;
            }
            case "1066": {
                fetchFanTan(gameType, gamesBean.getRoomId());
                break;
            }
            default: {
                fetchQuickBet(gameType, gamesBean.getRoomId());
                break;
            }
        }
        fetchGamePreInfo(gameType, gamesBean.getRoomId());
        updateGameLogo();

        HashMap<String, String> params = new HashMap<>();
        String gameName = BetLabelMaps.getGameNames(appContext).get(gamesBean.getRoomId());
        params.put("gameName", gameName);
        Analytics.onPageStart(gameName);
        Analytics.logEvent(appContext, "game", params);
    }

    /**
     * Chooses the header logo by room id; "123456" and "123461" share one image, and an unknown
     * room id leaves the view unchanged.
     */
    public final void updateGameLogo() {
        switch (gamesBean.getRoomId()) {

            case "70103":
                ImageLoader.with(appContext).load(R.mipmap.ic_bjl_03).into(gameImage);
                break;
            case "70105":
                ImageLoader.with(appContext).load(R.mipmap.ic_bjl_05).into(gameImage);
                break;
            case "70106":
                ImageLoader.with(appContext).load(R.mipmap.ic_bjl_06).into(gameImage);
                break;
            case "123456":
            case "123461":
                ImageLoader.with(appContext).load(R.mipmap.ic_bj_sc).into(gameImage);
                break;
            case "123457":
                ImageLoader.with(appContext).load(R.mipmap.ic_xyft).into(gameImage);
                break;
            case "123458":
                ImageLoader.with(appContext).load(R.mipmap.ic_js_sc).into(gameImage);
                break;
            case "123459":
                ImageLoader.with(appContext).load(R.mipmap.ic_cq_ssc).into(gameImage);
                break;
            case "123460":
                ImageLoader.with(appContext).load(R.mipmap.ic_js_ssc).into(gameImage);
                break;
            case "130000":
                ImageLoader.with(appContext).load(R.mipmap.ic_game_yxx).into(gameImage);
                break;
            case "130001":
                ImageLoader.with(appContext).load(R.mipmap.ic_yfks).into(gameImage);
                break;
            case "140000":
                ImageLoader.with(appContext).load(R.mipmap.ic_sd).into(gameImage);
                break;
            case "150000":
                ImageLoader.with(appContext).load(R.mipmap.ic_ft).into(gameImage);
                break;
            case "160000":
                ImageLoader.with(appContext).load(R.mipmap.ic_lhs).into(gameImage);
                break;

            default:
                break;
        }
    }

    /**
     * Public static forwarder to the private submitLotteryBet, for callers outside this class; the
     * raw Map is passed on unchecked.
     */
    public static void onMapCallbackResult(BetFragment fragment, long totalBetCoin, String gameId, Map map, boolean confirmed, Integer dialogState) {
        fragment.submitLotteryBet(totalBetCoin, gameId, map, confirmed, dialogState);
    }

    /**
     * Runs only when the popup reports a confirmation and a listener is set. It checks the open
     * period, then the local balance, before sending. totalBetCoin is captured so the result
     * handler can subtract it.
     */
    private void submitLotteryBet(long totalBetCoin, String gameId, Map<Integer, Map<Integer, Integer>> map, boolean confirmed, Integer dialogState) {
        if (confirmed) {
            if (betListener != null) {
                if (!isPeriodOpen) {
                    ToastUtil.showCenteredGlobal(getString(R.string.period_closing_s));
                    return;
                }
                if (balance < totalBetCoin) {
                    showRechargeTip();
                } else {
                    betListener.submitLotteryBet(gamesBean.getGameType(), gamesBean.getRoomId(), gameId, BetConverter.toLotteryBetList(map), (success, message) -> onQuickBetResult(totalBetCoin, success, message));
                }
            }
        }
    }

    /**
     * Reuses one PopupBetConfirm for all bets. The chip list and the callback are replaced on each
     * call, and show runs only when it is not already added, which avoids adding the same fragment
     * twice.
     */
    public final void showBetConfirm(BetBean<BetBJLList> betBean) {
        List<Chips> lists = BetConverter.toBjlChipsList(betBean);
        if (betConfirmPopup == null) {
            betConfirmPopup = PopupBetConfirm.newInstance(lists, gameType, gamesBean.getGameId(), gamesBean.getRoomId());
        } else {
            betConfirmPopup.setParams(lists, gameType, gamesBean.getGameId(), gamesBean.getRoomId());
        }
        betConfirmPopup.setSelectCallback(new BetFragmentBetCallback(this, betBean));
        if (!betConfirmPopup.isAdded()) {
            betConfirmPopup.show(getChildFragmentManager(), "popupBetConfirm");
        }
    }

    /**
     * Turns the current selections into a confirmation. "1062" and "1063" build a map from the
     * visible pager page and betAmount. "1064" to "1067" read the shared selection map from
     * BetDataInfo. Any other type, including "61", hands off to the keyboard, whose result reaches
     * showBetConfirm.
     */
    public final void placeBet() {
        switch (gameType) {
            case "1063": {
                Map<Integer, Map<Integer, Integer>> betResultMap = BetConverter.buildBetResultMap(gameType, betPager.getCurrentItem(), betAmount);
                showLotteryConfirm(BetDataInfo.getInstance().getBetLottery63ResultContent(betAmount), betResultMap, BetConverter.toChipsList(betResultMap));
                break;
            }
            case "1062": {
                Map<Integer, Map<Integer, Integer>> betResultMap = BetConverter.buildBetResultMap(gameType, betPager.getCurrentItem(), betAmount);
                showLotteryConfirm(BetDataInfo.getInstance().getBetLottery62ResultContent(betAmount), betResultMap, BetConverter.toChipsList(betResultMap));
                break;
            }
            case "1064":
            case "1065": {
                Map<Integer, Map<Integer, Integer>> betFSCMap = BetDataInfo.getInstance().getBetFSCMap(betAmount);
                showLotteryConfirm(BetConverter.formatBetMap(betFSCMap), betFSCMap, BetConverter.toChipsList(betFSCMap));
                break;
            }
            case "1066":
            case "1067": {
                // These two types build the chip list with toChipsListByType, where "1064" and
                // "1065" use toChipsList.
                Map<Integer, Map<Integer, Integer>> betFSCMap = BetDataInfo.getInstance().getBetFSCMap(betAmount);
                showLotteryConfirm(BetConverter.formatBetMap(betFSCMap), betFSCMap, BetConverter.toChipsListByType(betFSCMap));
                break;
            }
            default: {
                if (betKeyboard != null) {
                    betKeyboard.placeBet(new BetFragmentValueListener(this));
                }
                break;
            }
        }

    }

    /**
     * Shows the confirm popup for lottery-style bets, or a toast when nothing is selected. The
     * total is the sum of every inner value: {0: {3: 10, 5: 10}, 1: {2: 50}} gives 70.
     */
    public final void showLotteryConfirm(String sumAmount, Map<Integer, Map<Integer, Integer>> cacheMap, List<Chips> lists) {
        if (lists == null || lists.size() == 0) {
            ToastUtil.showCenteredGlobal(getString(R.string.bet_select_tip_s));
        } else {
            long totalBetCoin = 0;
            // A shallow copy, so later changes to the caller's list do not alter the list held by
            // the popup.
            List<Chips> copyList = new ArrayList<>(lists);
            Iterator<Map.Entry<Integer, Map<Integer, Integer>>> iterator = cacheMap.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<Integer, Map<Integer, Integer>> next = iterator.next();
                for (Map.Entry<Integer, Integer> entry : next.getValue().entrySet()) {
                    totalBetCoin = totalBetCoin + entry.getValue();
                }
            }
            // The listener below captures this copy of the running total.
            long betTotal = totalBetCoin;

            if (betConfirmPopup == null) {
                betConfirmPopup = PopupBetConfirm.newInstance(copyList, gameType, gamesBean.getGameId(), gamesBean.getRoomId());
            } else {
                betConfirmPopup.setParams(copyList, gameType, gamesBean.getGameId(), gamesBean.getRoomId());
            }
            betConfirmPopup.setSelectCallback(new BetFragmentMapCallback(this, betTotal, sumAmount, cacheMap));
            if (!betConfirmPopup.isAdded()) {
                betConfirmPopup.show(getChildFragmentManager(), "popupBetConfirm");
            }
        }
    }

    /**
     * Public static forwarder to the private submitBet for the confirm-popup callback.
     */
    public static void onBetCallbackResult(BetFragment fragment, BetBean betBean, boolean confirmed, Integer dialogState) {
        fragment.submitBet(betBean, confirmed, dialogState);
    }

    /**
     * Adds up every chip across all bet entries: entries with chips [10, 50] and [100] give 160.
     * The sum goes through the same open-period and balance checks as lottery bets before
     * submitBjlBet.
     */
    private void submitBet(BetBean betBean, boolean confirmed, Integer dialogState) {
        if (confirmed) {
            long s = 0;
            Iterator<BetBJLList> iterator = betBean.getBetList().iterator();
            while (iterator.hasNext()) {
                BetBJLList next = iterator.next();
                Iterator<Integer> chipIterator = next.getChips().iterator();
                while (chipIterator.hasNext()) s += chipIterator.next();
            }
            long betTotal = s;
            if (betListener != null) {
                if (!isPeriodOpen) {
                    ToastUtil.showCenteredGlobal(getString(R.string.period_closing_s));
                    return;
                }
                if (balance < s) {
                    showRechargeTip();
                } else {
                    betListener.submitBjlBet(gamesBean.getGameType(), gamesBean.getRoomId(), betBean, (success, message) -> onBjlBetResult(betTotal, success, message));
                }
            }
        }
    }

    /**
     * Public static forwarder for the keyboard's bet result; it ends in showBetConfirm.
     */
    public static void onBetResult(BetFragment fragment, boolean confirmed, BetBean betBean) {
        fragment.onBetSubmitted(confirmed, betBean);
    }

    /**
     * Only showBetConfirm runs here; the confirmed flag is ignored.
     */
    private void onBetSubmitted(boolean confirmed, BetBean betBean) {
        showBetConfirm(betBean);
    }

    /**
     * Public static forwarder for the live-video button's click listener.
     */
    public static void onPlayerClick(BetFragment fragment, NodePlayerView nodePlayerView, View view) {
        fragment.toggleVideo(nodePlayerView, view);
    }

    /**
     * Uses the container's visibility as the on/off state. Showing makes the player view,
     * container and loading spinner visible before start; hiding stops playback and hides both
     * views again.
     */
    private void toggleVideo(NodePlayerView nodePlayerView, View iv_live_btn) {
        if (videoContainer.getVisibility() == View.GONE) {
            nodePlayerView.setVisibility(View.VISIBLE);
            videoContainer.setVisibility(View.VISIBLE);
            videoLoading.setVisibility(View.VISIBLE);
            videoPlayer.start();
        } else {
            videoPlayer.stop();
            nodePlayerView.setVisibility(View.GONE);
            videoContainer.setVisibility(View.GONE);
        }

    }

    /**
     * Bound to the recharge text: closes this dialog and opens the deposit page from the host
     * activity.
     */
    private void exitToLive(View v) {
        dismiss();
        Navigator.openDepositPage(getActivity());
    }

    /**
     * Bound to the outermost container, so a tap there closes the dialog without raising a
     * state-loss error.
     */
    private void dismissQuietly(View view_holder) {
        dismissAllowingStateLoss();
    }

    /**
     * Public static forwarder for the recharge-tip dialog's result listener.
     */
    public static void onIntegerResult(BetFragment fragment, boolean hasResponse, Integer dialogState) {
        fragment.onLiveCheck(hasResponse, dialogState);
    }

    /**
     * Opens the deposit page only for dialog state 1 and only while the activity is not finishing.
     * appContext must be an Activity for the cast to hold.
     */
    private void onLiveCheck(boolean hasResponse, Integer dialogState) {
        if (hasResponse && dialogState == 1) {
            if (!((Activity) appContext).isFinishing()) {
                Navigator.openDepositPage(appContext);
            }
        }
    }

    /**
     * Bound to the bet button.
     */
    private void startBetAction(View v) {
        placeBet();
    }

    /**
     * Public static forwarder for the title grid's item-click listener.
     */
    public static void handleTitleSelected(BetFragment fragment, int position) {
        fragment.selectBetPage(position);
    }

    /**
     * Ignores a tap on the page already shown. For "1062" and "1063" the stored selections are
     * cleared before switching, because placeBet builds their bet map from the current page only.
     */
    private void selectBetPage(int position) {
        if (position == betPager.getCurrentItem()) {
            return;
        }
        if (gameType.equals("1063") || gameType.equals("1062")) {
            BetDataInfo.getInstance().clearData();
            joinFgmAdapter.notifyDataSetChanged();
        }
        betPager.setCurrentItem(position);
    }

    /**
     * Creates the bet-order dialog once and reuses it; the isAdded check stops a second show while
     * it is open.
     */
    private void showBetOrder(View v) {
        if (betOrderFragment == null) {
            betOrderFragment = BetOrderFragment.newInstance();
        }
        if (!betOrderFragment.isAdded()) {
            betOrderFragment.show(getChildFragmentManager(), "betOrderFragment");
        }
    }

    /**
     * Reuses the history dialog, refreshing its game type and room on later opens.
     */
    private void showHistoryRecord(View v) {
        if (historyRecordFragment == null) {
            historyRecordFragment = HistoryRecordFragment.newInstance(gameType, gamesBean.getRoomId());
        } else {
            historyRecordFragment.setGameParams(gameType, gamesBean.getRoomId());
        }
        if (!historyRecordFragment.isAdded()) {
            historyRecordFragment.show(getChildFragmentManager(), "historyRecordFragment");
        }
    }

    /**
     * Reuses the game-rules dialog in the same way, updating its arguments before showing it
     * again.
     */
    private void showGamePlay(View v) {
        if (gamePlayFragment == null) {
            gamePlayFragment = GamePlayFragment.newInstance(gameType, gamesBean.getRoomId());
        } else {
            gamePlayFragment.updateArguments(gameType, gamesBean.getRoomId());
        }
        if (!gamePlayFragment.isAdded()) {
            gamePlayFragment.show(getChildFragmentManager(), "gamePlayFragment");
        }
    }

    /**
     * Bound to the video container: clears all selections, returns the pager to the first page and
     * closes the dialog.
     */
    private void clearAndClose(View v) {
        BetDataInfo.getInstance().clearData();
        betPager.setCurrentItem(0);
        dismiss();
    }

    /**
     * Bound to the switch-games icon. It closes without a state-loss error and then tells the
     * listener to handle the switch.
     */
    private void closeBetDialog(View v) {
        dismissAllowingStateLoss();
        if (betListener != null) {
            betListener.onCloseRequested();
        }
    }

    /**
     * Spins the refresh icon and disables it until fetchBalance answers. This fragment is passed
     * as the collection callback, whose onCollect then fetches the balance.
     */
    private void refreshBalance(View v) {
        refreshAnimator.start();
        refreshAnimator.start();
        refreshImage.setEnabled(false);
        ApiRequests.collectAllBalances(appContext, null, this, v);
    }

    /**
     * Collection callback: once balances are gathered, the refreshed total is read from the
     * server.
     */
    @Override
    public void onCollect() {
        fetchBalance();
    }

    /**
     * Builds, but does not start, the "1067" placeholder that cycles drawables named "ic_six_"
     * plus a value from 1 to 49.
     */
    public final void startMarkSixAnim() {
        markSixAnimator = ValueAnimator.ofObject(new RandomIntEvaluator(), 1, 49);
        markSixAnimator.setDuration(10000);
        markSixAnimator.setRepeatCount(ValueAnimator.INFINITE);
        markSixAnimator.addUpdateListener(this::updateMarkSixAnim);
    }

    /**
     * Stops the placeholder and clears isBetting, so the countdown stops refetching the previous
     * result.
     */
    public final void stopMarkSixAnim() {
        isBetting = false;
        if (markSixAnimator != null) {
            markSixAnimator.cancel();
        }
    }

    /**
     * Restarts the placeholder for a new draw and sets isBetting, so the countdown polls for the
     * result again.
     */
    public final void resumeMarkSixAnim() {
        isBetting = true;
        if (markSixAnimator != null) {
            markSixAnimator.start();
        }
    }

    private void updateMarkSixAnim(ValueAnimator animation) {
        int value = (int) animation.getAnimatedValue();
        if (markSixLastImage != null) {
            markSixLastImage.setVisibility(View.VISIBLE);
            markSixLastImage.setImageResource(DeviceIdProvider.getDrawableId(appContext, "ic_six_" + value));
        }
    }

    /**
     * Public static forwarder used by the runnable that onEventCallback posts.
     */
    public static void runDelayedTask(BetFragment fragment, int event) {
        fragment.updatePlayerView(event);
    }

    /**
     * Reacts to two player event codes: 1102 hides the loading spinner and 1100 shows it; all
     * other codes are ignored.
     */
    private void updatePlayerView(int event) {
        if (event == 1102) {
            videoLoading.setVisibility(View.GONE);
            return;
        }
        if (event == 1100) {
            videoLoading.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Player events are posted through the loading view so the visibility changes run on the UI
     * thread.
     */
    @Override
    public void onEventCallback(NodePlayer nodePlayer, int event, String msg) {
        videoLoading.post(new BetFragmentDelayedRunnable(this, event));
    }

    /**
     * Clears isBetting and cancels the card animators. They stay allocated, so startAllAnimators
     * can run them again on the next round.
     */
    public final void cancelAllAnimators() {
        isBetting = false;
        if (animatorOne != null) {
            animatorOne.cancel();
        }

        if (animatorTwo != null) {
            animatorTwo.cancel();
        }

        if (animatorThree != null) {
            animatorThree.cancel();
        }

        if (animatorFour != null) {
            animatorFour.cancel();
        }
    }

    /**
     * Stops the placeholders and shows real cards. Each side's string is split on "|" into cards
     * and points, then the cards are split on "-". For "12-5-0|7" it loads "ic_bjl_12" and
     * "ic_bjl_5", hides the third slot because its card is "0", and shows 7 as the points. At
     * least three card fields and a second part are expected.
     */
    public final void showBJLResult(BJLParams bjlParams) {
        cancelAllAnimators();

        String player = bjlParams.getPlayer();
        String[] playerParts = player.split("\\|");
        playerNumText.setText(playerParts[1]);

        String[] playerCards = playerParts[0].split("-");
        String playerCardOne = playerCards[0].trim();
        playerImageOne.setImageResource(DeviceIdProvider.getDrawableId(appContext, "ic_bjl_" + playerCardOne));
        playerImageOne.setVisibility(playerCardOne.equals("0") ? View.GONE : View.VISIBLE);

        String playerCardTwo = playerCards[1].trim();
        playerImageTwo.setImageResource(DeviceIdProvider.getDrawableId(appContext, "ic_bjl_" + playerCardTwo));
        playerImageTwo.setVisibility(playerCardTwo.equals("0") ? View.GONE : View.VISIBLE);

        String playerCardThree = playerCards[2].trim();
        playerImageThree.setImageResource(DeviceIdProvider.getDrawableId(appContext, "ic_bjl_" + playerCardThree));
        playerImageThree.setVisibility(playerCardThree.equals("0") ? View.GONE : View.VISIBLE);


        String banker = bjlParams.getBanker();
        String[] bankerParts = banker.split("\\|");
        bankerNumText.setText(bankerParts[1]);

        String[] bankerCards = bankerParts[0].split("-");
        String bankerCardOne = bankerCards[0].trim();
        bankerImageOne.setImageResource(DeviceIdProvider.getDrawableId(appContext, "ic_bjl_" + bankerCardOne));
        bankerImageOne.setVisibility(bankerCardOne.equals("0") ? View.GONE : View.VISIBLE);

        String bankerCardTwo = bankerCards[1].trim();
        bankerImageTwo.setImageResource(DeviceIdProvider.getDrawableId(appContext, "ic_bjl_" + bankerCardTwo));
        bankerImageTwo.setVisibility(bankerCardTwo.equals("0") ? View.GONE : View.VISIBLE);

        String bankerCardThree = bankerCards[2].trim();
        bankerImageThree.setImageResource(DeviceIdProvider.getDrawableId(appContext, "ic_bjl_" + bankerCardThree));
        bankerImageThree.setVisibility(bankerCardThree.equals("0") ? View.GONE : View.VISIBLE);

    }

    /**
     * Cancels any running timer first, so only one countdown ticks at a time. clock is in seconds:
     * 25 gives a 25000 ms countdown ticking every 1000 ms.
     */
    public final void restartCountDown(long clock) {

        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }

        countDownTimer = new BetCountDownTimer(clock * 1000, 1000);
        countDownTimer.start();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // appContext is set before initViews, and betKeyboard is reset, so a recreated view gets a
        // new keyboard bound to the new layout in parseAndApplyBetData.
        rootView = inflater.inflate(R.layout.fgm_bet_live_layout, container, false);
        appContext = getContext();
        betKeyboard = null;
        initViews();
        return rootView;
    }

    /**
     * Public static forwarder that triggers fetchRoomInfo.
     */
    public static void runPostedTask(BetFragment fragment) {
        fragment.fetchRoomInfo();
    }

    /**
     * Polls the room state. A code of 200 stores the game id, runs the state machine and tells the
     * listener which round is current. Any other code, a parse failure or a network error
     * schedules refreshRunnable one second later instead.
     */
    public final void fetchRoomInfo() {
        HttpManager.getInstance().getLocalizedRequest(ConstantsUtil.serviceHost, "api/gameRoomInfo")
                .addHeader("Locale", MyApplication.getLanguageCode())
                .addParam("gameType", gamesBean.getGameType()).addParam("roomId", gamesBean.getRoomId())
                .executeWithAuth(new Callback<ResponseBody>() {
                    @Override
                    public void onSuccess(ResponseBody responseBody) {
                        try {
                            String body = responseBody.string();
                            Type type = new TypeToken<BaseRes<GameInfo>>() {
                            }.getType();
                            BaseRes<GameInfo> baseRes = new Gson().fromJson(body, type);
                            if (baseRes.getCode() == 200) {
                                GameInfo gameInfo = baseRes.getData();
                                gamesBean.setGameId(gameInfo.getGameId());
                                onGameStateChanged(gameInfo);
                                if (betListener != null) {
                                    betListener.onRoomInfoLoaded(gameInfo.getRoomId(), gameInfo.getGameId());
                                }
                            } else {
                                rootView.postDelayed(refreshRunnable, 1000);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            rootView.postDelayed(refreshRunnable, 1000);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.d(e.toString());
                        rootView.postDelayed(refreshRunnable, 1000);
                    }
                });
    }

    /**
     * Binds views and configures the layout for the game type, then starts loading. If the
     * arguments carry no GamesBean it returns before isPageReady is set, leaving the views
     * unbound.
     */
    public final void initViews() {
        if (getArguments() != null) {
            gamesBean = getArguments().getParcelable("gamesBean");
            if (gamesBean == null) {
                return;
            }
            gameType = gamesBean.getGameType();
        }
        isPageReady = true;
        gameImage = rootView.findViewById(R.id.pop_bet_img_game);
        refreshImage = rootView.findViewById(R.id.img_refresh);
        loadingView = rootView.findViewById(R.id.loading_view);
        gameIdText = rootView.findViewById(R.id.pop_bet_tv_id);
        betMoneyText = rootView.findViewById(R.id.tv_bet_money);
        stateTimeText = rootView.findViewById(R.id.pop_bet_tv_state_time);
        balanceText = rootView.findViewById(R.id.tv_balance);
        rechargeText = rootView.findViewById(R.id.pop_bet_tv_recharge);
        betText = rootView.findViewById(R.id.pop_bet_tv_bet);
        historySumLayout = rootView.findViewById(R.id.ll_history_sum);
        sumText = rootView.findViewById(R.id.tv_sum);
        bigSmallText = rootView.findViewById(R.id.tv_big_small);
        singleDoubleText = rootView.findViewById(R.id.tv_single_double);
        markSixLastImage = rootView.findViewById(R.id.iv_mark_six_last);
        TextView plusSignText = rootView.findViewById(R.id.tv_plus_sign);
        seBoText = rootView.findViewById(R.id.tv_se_bo);
        zodiacText = rootView.findViewById(R.id.tv_zodiac);
        RecyclerView recyclerView = rootView.findViewById(R.id.pop_bet_rv_num);
        historyAdapter = new GameHistoryAdapter(appContext, gameType, gamesBean.getRoomId(), false);
        recyclerView.setAdapter(historyAdapter);

        // Balance text and the local balance start from the stored value until fetchBalance or a
        // bet changes them.
        balanceText.setText(String.valueOf(UserPrefs.getHuaBalance(appContext)));
        balance = UserPrefs.getHuaBalance(appContext);

        titleRecycler = rootView.findViewById(R.id.pop_bet_rv_type_title);

        betPager = rootView.findViewById(R.id.pop_bet_cvp);

        // Tapping the outer container closes the dialog quietly.
        rootView.findViewById(R.id.fgm_bet_live_container).setOnClickListener(this::dismissQuietly);

        LinearLayout bjlLayout = rootView.findViewById(R.id.pop_bet_ll_bjl);
        ImageView liveBtn = rootView.findViewById(R.id.iv_live_btn);
        NodePlayerView playerView = rootView.findViewById(R.id.player_view);
        videoContainer = rootView.findViewById(R.id.rl_video_view);
        videoContainer.setOnClickListener(this::clearAndClose);
        videoLoading = rootView.findViewById(R.id.loading);
        videoPlayer = new NodePlayer(appContext);
        videoPlayer.setPlayerView(playerView);
        videoPlayer.setNodePlayerDelegate(this);
        liveBtn.setOnClickListener(new BetFragmentPlayerClickListener(this, playerView));
        keyboardLayout = rootView.findViewById(R.id.pop_bet_fl_keyboard_layout);
        LinearLayout bjlHistoryView = rootView.findViewById(R.id.bjl_bet_history_view);
        playerNumText = rootView.findViewById(R.id.player_num);
        playerImageOne = rootView.findViewById(R.id.player_iv_one);
        playerImageTwo = rootView.findViewById(R.id.player_iv_two);
        playerImageThree = rootView.findViewById(R.id.player_iv_three);
        bankerNumText = rootView.findViewById(R.id.banker_num);
        bankerImageOne = rootView.findViewById(R.id.banker_iv_one);
        bankerImageTwo = rootView.findViewById(R.id.banker_iv_two);
        bankerImageThree = rootView.findViewById(R.id.banker_iv_three);
        limitNumText = rootView.findViewById(R.id.bet_tv_limit_num);
        TextView limitTxt = rootView.findViewById(R.id.bet_tv_limit_txt);
        // Type "61" shows the card panel, bet keyboard, limits and live button, gives the player
        // its stream url and builds the card animators; every other type shows the history row,
        // title grid and pager, and "1067" also shows the extra last-number image.
        if (gameType.equals("61")) {
            videoPlayer.setCryptoKey("");
            videoPlayer.setInputUrl(gamesBean.getLiveUrl());
            startBJLAnimators();
            bjlHistoryView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            bjlLayout.setVisibility(View.VISIBLE);
            keyboardLayout.setVisibility(View.VISIBLE);
            limitNumText.setVisibility(View.VISIBLE);
            limitTxt.setVisibility(View.VISIBLE);
            liveBtn.setVisibility(View.VISIBLE);
            titleRecycler.setVisibility(View.GONE);
            betPager.setVisibility(View.GONE);
        } else {
            bjlHistoryView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            bjlLayout.setVisibility(View.GONE);
            keyboardLayout.setVisibility(View.GONE);
            limitNumText.setVisibility(View.GONE);
            limitTxt.setVisibility(View.GONE);
            liveBtn.setVisibility(View.GONE);
            titleRecycler.setVisibility(View.VISIBLE);
            betPager.setVisibility(View.VISIBLE);
            markSixLastImage.setVisibility(gameType.equals("1067") ? View.VISIBLE : View.GONE);
            plusSignText.setVisibility(gameType.equals("1067") ? View.VISIBLE : View.GONE);
            if (gameType.equals("1067")) {
                startMarkSixAnim();
            }
        }


        // A one-second full spin repeated until fetchBalance cancels it.
        refreshAnimator = ObjectAnimator.ofFloat(refreshImage, "rotation", 0f, 360f);
        refreshAnimator.setDuration(1000);
        refreshAnimator.setRepeatCount(ObjectAnimator.INFINITE);

        // The order matters: listeners and animators must exist before fetchRoomInfo and
        // loadGameData, because their callbacks use them.
        bindClickListeners();
        fetchRoomInfo();
        loadGameData();
    }

    /**
     * Connects the static header and footer controls to their handlers.
     */
    public final void bindClickListeners() {
        betText.setOnClickListener(this::startBetAction);
        betMoneyText.setOnClickListener(this::showChipPopup);

        refreshImage.setOnClickListener(this::refreshBalance);

        rechargeText.setOnClickListener(this::exitToLive);
        rootView.findViewById(R.id.tv_how_to_play).setOnClickListener(this::showGamePlay);
        rootView.findViewById(R.id.tv_betting_record).setOnClickListener(this::showBetOrder);
        rootView.findViewById(R.id.tv_lottery_record).setOnClickListener(this::showHistoryRecord);
        rootView.findViewById(R.id.iv_switch_games).setOnClickListener(this::closeBetDialog);
    }

    /**
     * Ends the session: it closes the page-ready and betting flags so late callbacks become
     * no-ops, drops all selections, notifies the listener, and cancels and nulls every animator,
     * the player and the timer. The analytics page end is logged only when a game was loaded.
     */
    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        isPageReady = false;
        isBetting = false;
        BetDataInfo.getInstance().clearData();
        if (betListener != null) {
            betListener.onDismissed();
        }

        if (animatorOne != null) {
            animatorOne.cancel();
            animatorOne = null;
        }

        if (animatorTwo != null) {
            animatorTwo.cancel();
            animatorTwo = null;
        }

        if (animatorThree != null) {
            animatorThree.cancel();
            animatorThree = null;
        }

        if (animatorFour != null) {
            animatorFour.cancel();
            animatorFour = null;
        }

        if (markSixAnimator != null) {
            markSixAnimator.cancel();
            markSixAnimator = null;
        }

        if (videoPlayer != null) {
            videoPlayer.release();
            videoPlayer = null;
        }

        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }

        if (gamesBean == null) {
            return;
        }
        Analytics.onPageEnd(BetLabelMaps.getGameNames(appContext).get(gamesBean.getRoomId()));
    }

    /**
     * Shows the chip amount and picks a matching background; "10" and "3000" share one image, and
     * any amount not listed, such as "750" from the custom input, uses the custom-chip background.
     */
    public final void updateChipBackground(String amount) {
        betMoneyText.setText(amount);
        switch (amount) {
            case "10":
            case "3000":
                betMoneyText.setBackground(ContextCompat.getDrawable(appContext, R.mipmap.ic_chip_2));
                break;
            case "50":
                betMoneyText.setBackground(ContextCompat.getDrawable(appContext, R.mipmap.ic_chip_5));
                break;
            case "100":
                betMoneyText.setBackground(ContextCompat.getDrawable(appContext, R.mipmap.ic_chip_10));
                break;
            case "200":
                betMoneyText.setBackground(ContextCompat.getDrawable(appContext, R.mipmap.ic_chip_50));
                break;
            case "500":
                betMoneyText.setBackground(ContextCompat.getDrawable(appContext, R.mipmap.ic_chip_100));
                break;
            case "1000":
                betMoneyText.setBackground(ContextCompat.getDrawable(appContext, R.mipmap.ic_chip_200));
                break;
            case "2000":
                betMoneyText.setBackground(ContextCompat.getDrawable(appContext, R.mipmap.ic_chip_500));
                break;
            default:
                betMoneyText.setBackground(ContextCompat.getDrawable(appContext, R.mipmap.ic_chip_self));
                break;
        }
    }

    /**
     * Rebuilds the title grid and the bet pages for the current type. Titles come from string
     * resources, and "1064" uses different labels for room "130000". The grid has 4 columns by
     * default, 3 for "1064" and "1065", and 6 for "1066".
     */
    public final void setupBetPages(BetQuick62Bean quick62Bean, BetQuick63Bean quick63Bean, FSCBean fSCBean, FanTanBean fanTan) {
        int columns = 4;
        if (titleList == null) {
            titleList = new ArrayList<>();
        }
        titleList.clear();
        switch (gameType) {
            case "1062": {
                titleList.add(appContext.getString(R.string.quick));
                titleList.add(appContext.getString(R.string.top_10));
                titleList.add(appContext.getString(R.string.two_sides));
                titleList.add(appContext.getString(R.string.champion_runner_up));
                break;
            }
            case "1063": {
                titleList.add(getString(R.string.quick));
                titleList.add(getString(R.string.ball_1_5));
                titleList.add(getString(R.string.two_sides));
                titleList.add(getString(R.string.front_middle_back));
                break;
            }
            case "1064": {
                titleList.add(gamesBean.getRoomId().equals("130000") ? getString(R.string.single_dice_s) : getString(R.string.big_small_s));
                titleList.add(gamesBean.getRoomId().equals("130000") ? getString(R.string.double_dice_s) : getString(R.string.single_dice_s));
                titleList.add(gamesBean.getRoomId().equals("130000") ? getString(R.string.each_single_dice_s) : getString(R.string.pair_s));
                columns = 3;
                break;
            }
            case "1065": {
                titleList.add(getString(R.string.monochrome_s));
                titleList.add(getString(R.string.three_belt_one_s));
                titleList.add(getString(R.string.two_sides));
                columns = 3;
                break;
            }
            case "1066": {
                columns = 6;
                titleList.add(getString(R.string.fan_s));
                titleList.add(getString(R.string.idea_s));
                titleList.add(getString(R.string.angle_s));
                titleList.add(getString(R.string.through_s));
                titleList.add(getString(R.string.sanmen_s));
                titleList.add(getString(R.string.two_sides));
                break;
            }
            case "1067": {
                titleList.add(getString(R.string.special_code_two_sides_s));
                titleList.add(getString(R.string.special_code_s));
                titleList.add(getString(R.string.special_code_zodiac_s));
                titleList.add(getString(R.string.special_code_color_wave_s));
                break;
            }
        }

        // Vertical scrolling is turned off so the title grid never scrolls on its own.
        GridLayoutManager lotteryTitleLayoutManager = new GridLayoutManager(appContext, columns) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }

        };
        lotteryTitleLayoutManager.setOrientation(RecyclerView.VERTICAL);
        BetTitleAdapter titleAdapter = new BetTitleAdapter(appContext, titleList);
        titleAdapter.setOnTitleItemClickListener(new BetFragmentTitleSelectListener(this));
        lotteryTitleLayoutManager.setSpanSizeLookup(titleAdapter.getSpanSizeLookup());
        titleRecycler.setLayoutManager(lotteryTitleLayoutManager);
        titleRecycler.setAdapter(titleAdapter);
        // One page per title. "1067" pages receive the fan-tan bean because parseAndApplyBetData
        // stores that game's data in fanTanBean.
        List<Fragment> fragments = new ArrayList<>();
        switch (gameType) {
            case "1064":
            case "1065": {
                for (int i = 0; i < titleList.size(); i++) {
                    fragments.add(BetFSCFragment.newInstance(i, gamesBean.getRoomId(), fSCBean));
                }
                break;
            }
            case "1066": {
                for (int i = 0; i < titleList.size(); i++) {
                    fragments.add(BetFanTanFragment.newInstance(i, fanTan));
                }
                break;
            }
            case "1067": {
                for (int i = 0; i < titleList.size(); i++) {
                    fragments.add(BetMarkSixFragment.newInstance(i, fanTan));
                }
                break;
            }
            default: {
                for (int i = 0; i < titleList.size(); i++) {
                    fragments.add(BetTypeFragment.newInstance(i, gameType, quick62Bean, quick63Bean));
                }
                break;
            }
        }
        joinFgmAdapter = new JoinFgmAdapter(getChildFragmentManager(), fragments, gameType);
        betPager.setAdapter(joinFgmAdapter);
        // Swiping is turned off, so pages change only through the title grid, which clears stale
        // selections where needed.
        betPager.setScrollable(false);
        // Each offscreen limit equals the title count minus one: 3 titles give 2, 4 give 3 and 6
        // give 5.
        if (gameType.equals("1064")) {
            betPager.setOffscreenPageLimit(2);
        }
        if (gameType.equals("1065")) {
            betPager.setOffscreenPageLimit(2);
        }
        if (gameType.equals("1067")) {
            betPager.setOffscreenPageLimit(3);
        }
        if (gameType.equals("1066")) {
            betPager.setOffscreenPageLimit(5);
        }
        betPager.setCurrentItem(0);
    }

    public void setOnBetFragmentListener(BetListener betListener) {
        this.betListener = betListener;
    }

    /**
     * Implemented by the host. The submit methods carry the bet to the server and report (success,
     * message) through the ResultCallback; onBetResponse runs first in either result handler.
     */
    public interface BetListener {

        void onRoomInfoLoaded(String roomId, String gameId);

        void submitBjlBet(String gameType, String roomId, BetBean<BetBJLList> betData, ResultCallback<String> dialogState);

        void submitLotteryBet(String gameType, String roomId, String betDetail, List<BetLotteryList> betItems, ResultCallback<String> dialogState);

        void onBetResponse();

        void onDismissed();

        void onCloseRequested();
    }

    /**
     * Starts the draw placeholders, then fetches the last result for the room. A successful
     * non-"61" response stops the animation and fills the history row and summary; for "61"
     * showBJLResult stops the card animators. A non-200 or failed response leaves isBetting true,
     * so the countdown asks again on its next tick.
     */
    public final void fetchGamePreInfo(String gameType, String roomId) {
        if (gameType.equals("61")) {
            startAllAnimators();
        } else {
            historyAdapter.setAnimating(true);
            isBetting = true;
            if (gameType.equals("1067")) {
                resumeMarkSixAnim();
            }
        }
        HttpManager.getInstance().getLocalizedRequest(ConstantsUtil.serviceHost, "api/getGamePreInfo")
                .addHeader("Locale", MyApplication.getLanguageCode())
                .addParam("gameType", gameType).addParam("roomId", roomId)
                .executeWithAuth(new Callback<ResponseBody>() {
                    @Override
                    public void onSuccess(ResponseBody responseBody) {
                        try {
                            String body = responseBody.string();
                            Type type = new TypeToken<BaseRes<GameInfo>>() {
                            }.getType();
                            BaseRes<GameInfo> baseRes = new Gson().fromJson(body, type);
                            if (baseRes.getCode() == 200) {
                                GameInfo gameInfo = baseRes.getData();
                                if (gameType.equals("61")) {
                                    gameIdText.setText(gameInfo.getGameId());
                                    showBJLResult(gameInfo.getData().getParams());
                                } else {
                                    List<Integer> value;
                                    if (gameType.equals("1065")) {
                                        value = BetConverter.expandOutcomeCodes(gameInfo.getData().getResult());
                                    } else if (gameType.equals("1067")) {
                                        stopMarkSixAnim();
                                        if (gameInfo.getData().getResult() != null && gameInfo.getData().getResult().size() > 1) {
                                            markSixLastImage.setImageResource(DeviceIdProvider.getDrawableId(appContext, "ic_six_" + gameInfo.getData().getResult().get(gameInfo.getData().getResult().size() - 1)));
                                        }
                                        value = BetConverter.dropLastElement(gameInfo.getData().getResult());
                                    } else {
                                        value = gameInfo.getData().getResult();
                                    }

                                    historyAdapter.setAnimating(false);
                                    isBetting = false;
                                    gameIdText.setText(gameInfo.getGameId());
                                    historyAdapter.setValues(value);

                                    showWinSummary(gameInfo.getData());
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            LogUtils.d("getResultFromNet ee >> " + e.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.d("getResultFromNet ee >> " + e.getMessage());
                    }
                });
    }

    /**
     * Fills the summary row from the result. Room "130000" has no summary. By default the sum and
     * two labels are shown and the zodiac and colour texts are hidden. Any exception, such as a
     * missing label, is logged and leaves the row partly updated.
     */
    public final void showWinSummary(GameInfo.DataGameInfo dataGameInfo) {
        if (gamesBean.getRoomId().equals("130000")) {
            historySumLayout.setVisibility(View.GONE);
            return;
        }
        historySumLayout.setVisibility(View.VISIBLE);
        sumText.setVisibility(View.VISIBLE);
        bigSmallText.setVisibility(View.VISIBLE);
        singleDoubleText.setVisibility(View.VISIBLE);
        zodiacText.setVisibility(View.GONE);
        seBoText.setVisibility(View.GONE);
        try {
            int sum = 0;
            switch (gameType) {
                // Sum of all result numbers; the two labels come from the first two values of bet
                // type 6.
                case "1063": {
                    for (WinTypeList list : dataGameInfo.getWinTypeList()) {
                        if (list.getBetType() == 6) {
                            String value = BetLabelMaps.getNumberLabels(appContext).get(list.getWinNumList().get(0));
                            bigSmallText.setText(value);
                            bigSmallText.setBackgroundResource(value.equals(getString(R.string.tv_big)) || value.equals(getString(R.string.single)) ? R.drawable.shape_big_single_bg : R.drawable.shape_small_double_bg);
                            String value2 = BetLabelMaps.getNumberLabels(appContext).get(list.getWinNumList().get(1));
                            singleDoubleText.setText(value2);
                            singleDoubleText.setBackgroundResource(value2.equals(getString(R.string.single)) || value2.equals(getString(R.string.tv_big)) ? R.drawable.shape_big_single_bg : R.drawable.shape_small_double_bg);
                        }
                    }
                    for (Integer integer : dataGameInfo.getResult()) {
                        sum += integer;
                    }
                    break;
                }
                case "1064": {
                    for (Integer integer : dataGameInfo.getResult()) {
                        sum += integer;
                    }
                    for (WinTypeList list : dataGameInfo.getWinTypeList()) {
                        if (list.getBetType() == 4) {
                            // An empty type 4 list hides the sum and labels and returns before the
                            // sum text is written.
                            if (list.getWinNumList().size() == 0) {
                                sumText.setVisibility(View.GONE);
                                bigSmallText.setVisibility(View.GONE);
                                singleDoubleText.setVisibility(View.GONE);
                                return;
                            }
                            String value = BetLabelMaps.getSingleDoubleLabels(appContext).get(String.valueOf(list.getWinNumList().get(0)));
                            bigSmallText.setText(value);
                            bigSmallText.setBackgroundResource((value.equals(getString(R.string.single)) || value.equals(getString(R.string.tv_big))) ? R.drawable.shape_big_single_bg : R.drawable.shape_small_double_bg);
                            String value2 = BetLabelMaps.getSingleDoubleLabels(appContext).get(String.valueOf(list.getWinNumList().get(1)));
                            singleDoubleText.setText(value2);
                            singleDoubleText.setBackgroundResource(value2.equals(getString(R.string.single)) ? R.drawable.shape_big_single_bg : R.drawable.shape_small_double_bg);
                        }

                    }
                    break;
                }
                case "1062": {
                    for (WinTypeList list : dataGameInfo.getWinTypeList()) {
                        // Here the sum is not added up but taken from the first value of bet type
                        // 10, with the labels taken from its second and third values.
                        if (list.getBetType() == 10) {
                            sum = list.getWinNumList().get(0);
                            String value = BetLabelMaps.getPositionLabels(appContext).get(list.getWinNumList().get(1));
                            bigSmallText.setText(value);
                            bigSmallText.setBackgroundResource((value.equals(getString(R.string.single)) || value.equals(getString(R.string.tv_big))) ? R.drawable.shape_big_single_bg : R.drawable.shape_small_double_bg);
                            String value2 = BetLabelMaps.getPositionLabels(appContext).get(list.getWinNumList().get(2));
                            singleDoubleText.setText(value2);
                            singleDoubleText.setBackgroundResource((value2.equals(getString(R.string.single)) || value2.equals(getString(R.string.tv_big))) ? R.drawable.shape_big_single_bg : R.drawable.shape_small_double_bg);
                        }
                    }
                    break;
                }
                // Only the sum and the bet type 3 label are shown; the big/small text is hidden.
                case "1065": {

                    for (Integer integer : dataGameInfo.getResult()) {
                        sum += integer;
                    }
                    bigSmallText.setVisibility(View.GONE);
                    for (WinTypeList list : dataGameInfo.getWinTypeList()) {
                        if (list.getBetType() == 3) {
                            String value = BetLabelMaps.getSingleDoubleLabels(appContext).get(String.valueOf(list.getWinNumList().get(0)));
                            singleDoubleText.setText(value);
                            singleDoubleText.setBackgroundResource(value.equals(getString(R.string.single)) ? R.drawable.shape_big_single_bg : R.drawable.shape_small_double_bg);
                        }
                    }
                    break;
                }
                // Same layout as "1065", but the label comes from bet type 6.
                case "1066": {

                    for (Integer integer : dataGameInfo.getResult()) {
                        sum += integer;
                    }
                    bigSmallText.setVisibility(View.GONE);
                    for (WinTypeList list : dataGameInfo.getWinTypeList()) {
                        if (list.getBetType() == 6) {
                            String value = BetLabelMaps.getSingleDoubleLabels(appContext).get(String.valueOf(list.getWinNumList().get(0)));
                            singleDoubleText.setText(value);
                            singleDoubleText.setBackgroundResource(value.equals(getString(R.string.single)) ? R.drawable.shape_big_single_bg : R.drawable.shape_small_double_bg);
                        }
                    }
                    break;
                }
                case "1067": {

                    zodiacText.setVisibility(View.VISIBLE);
                    seBoText.setVisibility(View.VISIBLE);

                    // The sum shows the last result number when there are at least two values,
                    // otherwise 0.
                    sum = dataGameInfo.getResult() != null && dataGameInfo.getResult().size() > 1 ? dataGameInfo.getResult().get(dataGameInfo.getResult().size() - 1) : 0;

                    for (WinTypeList list : dataGameInfo.getWinTypeList()) {
                        if (list.getBetType() == 1) {
                            // Labels are shown only when exactly two values are present; otherwise
                            // both label texts are hidden.
                            if (list.getWinNumList() != null && list.getWinNumList().size() == 2) {
                                String value = BetLabelMaps.getBigSmallLabels(appContext).get(list.getWinNumList().get(0));
                                bigSmallText.setText(value);
                                bigSmallText.setBackgroundResource(value.equals(getString(R.string.tv_big)) ? R.drawable.shape_big_single_bg : R.drawable.shape_small_double_bg);
                                String value2 = BetLabelMaps.getBigSmallLabels(appContext).get(list.getWinNumList().get(1));
                                singleDoubleText.setText(value2);
                                singleDoubleText.setBackgroundResource(value2.equals(getString(R.string.single)) ? R.drawable.shape_big_single_bg : R.drawable.shape_small_double_bg);
                            } else {
                                bigSmallText.setVisibility(View.GONE);
                                singleDoubleText.setVisibility(View.GONE);
                            }
                        }
                        if (list.getBetType() == 3) {
                            String value = BetLabelMaps.getZodiacLabel(appContext, list.getWinNumList().get(0));
                            zodiacText.setText(value);
                        }
                        if (list.getBetType() == 4) {
                            String value = BetLabelMaps.getSeBoLabel(appContext, list.getWinNumList().get(0));
                            seBoText.setText(value);
                            int colorCode = BetLabelMaps.getSeBoBackground(list.getWinNumList().get(0));
                            seBoText.setBackgroundResource(colorCode);
                        }
                    }
                    break;
                }
                default: {
                    break;
                }
            }
            sumText.setText(String.valueOf(sum));
        } catch (Exception e) {
            LogUtils.d(e.toString());
        }
    }

    /**
     * Each of the five fetch methods shares one handler: it hides the spinner, parses the body for
     * the current type, and resets betAmount to the first chip before drawing it. Failures are
     * only logged, so the pages stay as they were.
     */
    public final void fetchLotteryThree(String gameType, String roomId) {
        loadingView.setVisibility(View.VISIBLE);
        HttpManager.getInstance().getLocalizedRequest(ConstantsUtil.serviceHost, "api/getLotteryThree")
                .addHeader("Locale", MyApplication.getLanguageCode())
                .addParam("gameType", gameType)
                .addParam("roomId", roomId)
                .executeWithAuth(new Callback<ResponseBody>() {
                    @Override
                    public void onSuccess(ResponseBody responseBody) {
                        loadingView.setVisibility(View.GONE);
                        try {
                            parseAndApplyBetData(responseBody.string());
                            if (chipList != null && chipList.size() > 0) {
                                betAmount = chipList.get(0).getAmount();
                            }
                            updateChipBackground(betAmount);
                        } catch (Exception e) {
                            e.printStackTrace();
                            LogUtils.d("getFastBetData ee >> " + e.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        loadingView.setVisibility(View.GONE);
                        LogUtils.d("getFastBetData ee >> " + e.getMessage());
                    }
                });
    }

    /**
     * Same flow as fetchLotteryThree against the fan-tan endpoint, used for "1066".
     */
    public final void fetchFanTan(String gameType, String roomId) {
        loadingView.setVisibility(View.VISIBLE);
        HttpManager.getInstance().getLocalizedRequest(ConstantsUtil.serviceHost, "api/getLotteryFanTan")
                .addHeader("Locale", MyApplication.getLanguageCode())
                .addParam("gameType", gameType)
                .addParam("roomId", roomId)
                .executeWithAuth(new Callback<ResponseBody>() {
                    @Override
                    public void onSuccess(ResponseBody responseBody) {
                        loadingView.setVisibility(View.GONE);
                        try {
                            parseAndApplyBetData(responseBody.string());
                            if (chipList != null && chipList.size() > 0) {
                                betAmount = chipList.get(0).getAmount();
                            }
                            updateChipBackground(betAmount);
                        } catch (Exception e) {
                            e.printStackTrace();
                            LogUtils.d("getFastBetData ee >> " + e.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        loadingView.setVisibility(View.GONE);
                        LogUtils.d("getFastBetData ee >> " + e.getMessage());
                    }
                });
    }

    /**
     * Same flow against the se-die endpoint, used for "1065".
     */
    public final void fetchSeDie(String gameType, String roomId) {
        loadingView.setVisibility(View.VISIBLE);
        HttpManager.getInstance().getLocalizedRequest(ConstantsUtil.serviceHost, "api/getLotterySeDie")
                .addHeader("Locale", MyApplication.getLanguageCode())
                .addParam("gameType", gameType)
                .addParam("roomId", roomId)
                .executeWithAuth(new Callback<ResponseBody>() {
                    @Override
                    public void onSuccess(ResponseBody responseBody) {
                        loadingView.setVisibility(View.GONE);
                        try {
                            parseAndApplyBetData(responseBody.string());
                            if (chipList != null && chipList.size() > 0) {
                                betAmount = chipList.get(0).getAmount();
                            }
                            updateChipBackground(betAmount);
                        } catch (Exception e) {
                            e.printStackTrace();
                            LogUtils.d("getFastBetData ee >> " + e.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        loadingView.setVisibility(View.GONE);
                        LogUtils.d("getFastBetData ee >> " + e.getMessage());
                    }
                });
    }

    /**
     * Same flow, used for "1062", "1063" and "61".
     */
    public final void fetchQuickBet(String gameType, String roomId) {
        loadingView.setVisibility(View.VISIBLE);
        HttpManager.getInstance().getLocalizedRequest(ConstantsUtil.serviceHost, "api/gameQuickBet")
                .addHeader("Locale", MyApplication.getLanguageCode())
                .addParam("gameType", gameType)
                .addParam("roomId", roomId)
                .executeWithAuth(new Callback<ResponseBody>() {
                    @Override
                    public void onSuccess(ResponseBody responseBody) {
                        loadingView.setVisibility(View.GONE);
                        try {
                            parseAndApplyBetData(responseBody.string());
                            if (chipList != null && chipList.size() > 0) {
                                betAmount = chipList.get(0).getAmount();
                            }
                            updateChipBackground(betAmount);
                        } catch (Exception e) {
                            e.printStackTrace();
                            LogUtils.d("getFastBetData ee >> " + e.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        loadingView.setVisibility(View.GONE);
                        LogUtils.d("getFastBetData ee >> " + e.getMessage());
                    }
                });
    }

    /**
     * Same flow against the mark-six endpoint, used for "1067".
     */
    public final void fetchMarkSix(String gameType, String roomId) {
        loadingView.setVisibility(View.VISIBLE);
        HttpManager.getInstance().getLocalizedRequest(ConstantsUtil.serviceHost, "api/getMarkSix")
                .addHeader("Locale", MyApplication.getLanguageCode())
                .addParam("gameType", gameType)
                .addParam("roomId", roomId)
                .executeWithAuth(new Callback<ResponseBody>() {
                    @Override
                    public void onSuccess(ResponseBody responseBody) {
                        loadingView.setVisibility(View.GONE);
                        try {
                            parseAndApplyBetData(responseBody.string());
                            if (chipList != null && chipList.size() > 0) {
                                betAmount = chipList.get(0).getAmount();
                            }
                            updateChipBackground(betAmount);
                        } catch (Exception e) {
                            e.printStackTrace();
                            LogUtils.d("getFastBetData ee >> " + e.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        loadingView.setVisibility(View.GONE);
                        LogUtils.d("getFastBetData ee >> " + e.getMessage());
                    }
                });
    }

    /**
     * Decodes the body into the bean for the current type and derives chipList from it. Lottery
     * types then rebuild the pages; "61" creates the keyboard once, shows it, sets its chip from
     * the first amount and loads the bet limits.
     */
    public final void parseAndApplyBetData(String json) {
        switch (gameType) {
            case "1063": {
                Type type = new TypeToken<BaseRes<BetQuick63Bean>>() {
                }.getType();
                quick63Bean = new Gson().<BaseRes<BetQuick63Bean>>fromJson(json, type).getData();
                chipList = BetDataInfo.getInstance().getCPAmountList(appContext, quick63Bean);
                setupBetPages(quick62Bean, quick63Bean, fscBean, fanTanBean);
                break;
            }
            case "1062": {
                Type type = new TypeToken<BaseRes<BetQuick62Bean>>() {
                }.getType();
                quick62Bean = new Gson().<BaseRes<BetQuick62Bean>>fromJson(json, type).getData();
                chipList = BetDataInfo.getInstance().getSaiCheAmountList(appContext, quick62Bean);
                setupBetPages(quick62Bean, quick63Bean, fscBean, fanTanBean);
                break;
            }
            case "1064":
            case "1065": {
                Type type = new TypeToken<BaseRes<FSCBean>>() {
                }.getType();
                fscBean = new Gson().<BaseRes<FSCBean>>fromJson(json, type).getData();
                chipList = BetDataInfo.getInstance().getFSCAmountList(appContext, fscBean);
                setupBetPages(quick62Bean, quick63Bean, fscBean, fanTanBean);
                break;
            }
            case "1066":
            case "1067": {
                Type type = new TypeToken<BaseRes<FanTanBean>>() {
                }.getType();
                fanTanBean = new Gson().<BaseRes<FanTanBean>>fromJson(json, type).getData();
                chipList = BetDataInfo.getInstance().getFanTanAmountList(appContext, fanTanBean);
                setupBetPages(quick62Bean, quick63Bean, fscBean, fanTanBean);
                break;
            }
            case "61": {
                Type type = new TypeToken<BaseRes<BJLBean>>() {
                }.getType();
                BJLBean bjlBean = new Gson().<BaseRes<BJLBean>>fromJson(json, type).getData();
                chipList = BetDataInfo.getInstance().getBJLAmountList(appContext, bjlBean);
                if (betKeyboard == null) {
                    betKeyboard = new BjlKeyboardView(appContext, keyboardLayout);
                }
                betKeyboard.setContainerVisibility(View.VISIBLE);
                betKeyboard.setChip(Integer.parseInt(chipList.get(0).getAmount()));
                fetchLimit(gamesBean.getGameType(), gamesBean.getRoomId());
                break;
            }
        }
    }

    /**
     * Opens the chip picker only after the type's data has loaded and at least one chip exists;
     * otherwise the tap does nothing.
     */
    private void showChipPopup(View v) {
        if (gameType.equals("1062")) {
            if (quick62Bean == null) {
                return;
            }
        }
        if (gameType.equals("1063")) {
            if (quick63Bean == null) {
                return;
            }
        }
        if (chipList == null || chipList.size() == 0) {
            return;
        }
        ChipPopupWindow window = new ChipPopupWindow(getActivity(), chipList);
        window.showAt(betMoneyText);
        window.setChipSelectListener(new BetFragmentPanelListenerA(this, window));
    }

    /**
     * Public static forwarder for the chip picker's selection listener.
     */
    public static void onAmountConfirmed(BetFragment fragment, ChipPopupWindow window, String amount) {
        fragment.onChipSelected(window, amount);
    }

    /**
     * The "customize" entry opens an input dialog; any other amount becomes betAmount right away,
     * and outside type "61" it immediately opens the bet confirmation.
     */
    private void onChipSelected(ChipPopupWindow window, String amount) {
        if (amount.equals(getString(R.string.customize_s))) {
            DialogUtil.showPasswordDialog(getContext(), new BetFragmentPanelListenerB(this, window));
        } else {
            betAmount = amount;
            updateChipBackground(betAmount);
            if (betKeyboard != null) {
                betKeyboard.setChip(Integer.parseInt(betAmount));
            }
            if (!gameType.equals("61")) {
                placeBet();
            }
        }
    }

    /**
     * Public static forwarder for the custom-amount dialog.
     */
    public static void onPasswordConfirmed(BetFragment fragment, ChipPopupWindow window, String password) {
        fragment.onCustomAmountConfirmed(window, password);
    }

    /**
     * Rejects an empty amount with a toast and keeps the picker open. Otherwise it stores the
     * value as the custom chip, closes the picker and applies it like a normal chip.
     */
    private void onCustomAmountConfirmed(ChipPopupWindow window, String password) {
        LogUtils.d("");
        if (TextUtils.isEmpty(password)) {
            ToastUtil.showCenteredGlobal(getString(R.string.input_money_hint));
        } else {
            UserPrefs.setCustomChip(appContext, password);
            betAmount = password;
            updateChipBackground(betAmount);
            window.dismiss();
            if (betKeyboard != null) {
                betKeyboard.setChip(Integer.parseInt(betAmount));
            }
            if (!gameType.equals("61")) {
                placeBet();
            }
        }
    }

    /**
     * Reads the balance from the server with the site code and user id. Either outcome re-enables
     * the refresh icon and stops its spin. Only an ErrorCode of 0 (a missing code counts as -1)
     * updates the local balance, the text and both stored values.
     */
    public final void fetchBalance() {
        JSONObject jsonObject = new JSONObject();
        try {

            jsonObject.put("webId", AppConstants.codeA);

            jsonObject.put("userId", UserPrefs.getUserId(getContext()));

        } catch (JSONException ex) {
            ex.printStackTrace();
            ToastUtil.showLong(getContext(), getString(R.string.tv_params_error));
            return;
        }
        HttpManager.getInstance().postLocalizedRequest(AppConstants.apiHost, "/api/live/getBalance")
                .jsonBody(jsonObject.toString())
                .enqueue(new Callback<ResponseBody>() {

                    @SuppressLint("SetTextI18n")
                    @Override
                    public void onSuccess(ResponseBody response) {

                        refreshImage.setEnabled(true);

                        refreshAnimator.cancel();
                        try {

                            String data = response.string();

                            LogUtils.d("余额信息 str >> " + data);

                            JSONObject jsonObject = new JSONObject(data);

                            if (jsonObject.optInt("ErrorCode", -1) == 0) {
                                JSONObject balanceData = jsonObject.getJSONObject("data");
                                balance = balanceData.optLong("huaBalance");
                                balanceText.setText("" + balance);

                                UserPrefs.setBalance(getContext(), balanceData.optDouble("balance"));
                                UserPrefs.setHuaBalance(getContext(), balanceData.optLong("huaBalance"));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        refreshImage.setEnabled(true);

                        refreshAnimator.cancel();
                    }
                });
    }

    /**
     * Loads the bet limits for type "61" into the keyboard and shows the first entry's range
     * divided by 100: minGold 1000 and totalGold 500000 show "10-5000".
     */
    public final void fetchLimit(String gameType, String roomId) {
        HttpManager.getInstance().getLocalizedRequest(ConstantsUtil.serviceHost, "api/gameSetting")
                .addHeader("Locale", MyApplication.getLanguageCode())
                .addParam("gameType", gameType)
                .addParam("roomId", roomId)
                .executeWithAuth(new Callback<ResponseBody>() {

                    @SuppressLint("SetTextI18n")
                    @Override
                    public void onSuccess(ResponseBody responseBody) {
                        try {
                            String body = responseBody.string();
                            Type type = new TypeToken<BaseRes<BJLLimitBean>>() {
                            }.getType();
                            BaseRes<BJLLimitBean> baseRes = new Gson().fromJson(body, type);
                            if (baseRes.getCode() == 200) {
                                List<BJLLimit> limit = baseRes.getData().getLimit();
                                if (betKeyboard != null) {
                                    betKeyboard.setLimits(limit);
                                }
                                if (limit != null && limit.size() > 0) {
                                    limitNumText.setText(limit.get(0).getMinGold() / 100 + "-" + limit.get(0).getTotalGold() / 100);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            LogUtils.d("getLimitData ee >> " + e.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                        LogUtils.d("getLimitData ee >> " + e.getMessage());
                    }
                });
    }

    /**
     * Notifies the listener first, then on success marks a pending balance refresh, deducts the
     * bet locally, saves and shows the new balance, and clears the selections and pages. On
     * failure it shows the server's message.
     */
    private void onQuickBetResult(long totalCoin, boolean confirmed, String dialogState) {
        betListener.onBetResponse();
        if (confirmed) {
            hasPendingBet = true;
            ToastUtil.showCenteredGlobal(getString(R.string.bet_success_tip));
            balance = balance - totalCoin;
            UserPrefs.setHuaBalance(appContext, balance);
            balanceText.setText(String.valueOf(UserPrefs.getHuaBalance(appContext)));
            BetDataInfo.getInstance().clearData();
            joinFgmAdapter.notifyDataSetChanged();
        } else {
            ToastUtil.showCenteredGlobal(dialogState);
        }
    }

    /**
     * Same as onQuickBetResult, but clears the keyboard's bets instead of the shared selection
     * map.
     */
    private void onBjlBetResult(long totalCoin, boolean confirmed, String dialogState) {
        betListener.onBetResponse();
        if (confirmed) {
            hasPendingBet = true;
            ToastUtil.showCenteredGlobal(getString(R.string.bet_success_tip));
            balance = balance - totalCoin;
            UserPrefs.setHuaBalance(appContext, balance);
            balanceText.setText(String.valueOf(UserPrefs.getHuaBalance(appContext)));
            if (betKeyboard != null) {
                betKeyboard.clearAllBets();
            }
        } else {
            ToastUtil.showCenteredGlobal(dialogState);
        }
    }

    /**
     * Shows the dialog with commitAllowingStateLoss. It first removes any existing instance, then
     * sets DialogFragment's dismissed and shown-by-me fields by reflection, so the fragment is
     * treated as shown by this call. Any exception is printed and the dialog is not shown.
     */
    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            manager.beginTransaction().remove(this).commitAllowingStateLoss();
            Field dismissed = DialogFragment.class.getDeclaredField("mDismissed");
            dismissed.setAccessible(true);
            dismissed.set(this, false);
            Field shownByMe = DialogFragment.class.getDeclaredField("mShownByMe");
            shownByMe.setAccessible(true);
            shownByMe.set(this, true);
            FragmentTransaction transaction = manager.beginTransaction();
            transaction.add(this, tag);
            transaction.commitAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
