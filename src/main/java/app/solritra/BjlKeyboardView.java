/*
 * Builds a seven-slot bet keyboard from an inflated layout. findViews looks up the views,
 * initBetGroups packs them into four parallel arrays indexed by slot, and bindClickListeners
 * attaches a listener to each view; the listener classes call back through the static invoke*
 * methods into the private slot handlers. Selecting a slot adds one chip of the current value to
 * it, records the count per chip value in bets, and refreshes that slot's marker and total.
 * placeBet turns those counts into a BetBean, checks the grand total against the first limit, and
 * passes the bean to a callback.
 */
package app.solritra;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dc6.a444.R;
import com.milavia.baselibrary.banner.util.LogUtils;
import com.milavia.ninelive.MyApplication;
import com.milavia.ninelive.games.bean.BJLLimit;
import com.milavia.ninelive.games.bean.BetBJLList;
import com.milavia.ninelive.games.bean.BetBean;

import callback.ResultCallback;
import app.bet.convert.BetLabelMaps;
import app.bet.convert.ToastUtil;
import app.bet.convert.DeviceIdProvider;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings("ConstantConditions")
public class BjlKeyboardView extends InflatedLayoutHolder {
    /**
     * Whole betting area, shown or hidden by setContainerVisibility.
     */
    public LinearLayout container;
    /**
     * Button of the small area (slot 0) found in findViews; it becomes betButtons[0] and is one of
     * the two views setBettingEnabled toggles.
     */
    public RelativeLayout clearTieBet;
    /**
     * Button of the p_pair area (slot 1), used as betButtons[1].
     */
    public RelativeLayout clearBankerBet;
    public RelativeLayout bPairButton;
    public RelativeLayout bigButton;
    public RelativeLayout playerButton;
    public RelativeLayout selectTieBet;

    public RelativeLayout bankerButton;

    /**
     * Set by setLimits; placeBet reads only the first entry, and a null or empty list skips the
     * limit check.
     */
    public List<BJLLimit> limits;

    /**
     * 下注区域容器
     */
    public LinearLayout smallBetContainer;
    public LinearLayout pPairBetContainer;
    public LinearLayout bPairBetContainer;
    public LinearLayout bigBetContainer;
    public LinearLayout playerBetContainer;
    public LinearLayout tieBetContainer;

    public LinearLayout bankerBetContainer;

    /**
     * 下注金额显示文本
     */
    public TextView smallCountText;
    public TextView pPairCountText;
    public TextView bPairCountText;
    public TextView bigCountText;
    public TextView playerCountText;
    public TextView tieCountText;

    public TextView bankerCountText;

    /**
     * 下注标识图标
     */
    public ImageView smallImage;
    public ImageView pPairImage;
    public ImageView bPairImage;
    public ImageView bigImage;
    public ImageView pairImage;
    public ImageView tieImage;

    public ImageView bankerImage;

    /**
     * Recorded bets. The key is the slot index (0–6, stored as a boxed Integer) and the value maps
     * chip value to how many of that chip were added. A slot missing from the map has no bet, and
     * placeBet submits exactly the slots present here.
     */
    public final Map<Object, HashMap<Integer, Integer>> bets = new HashMap<>();
    /**
     * Chip value added on each slot selection. It stays 0 until setChip is called, so selecting a
     * slot before that records chips worth 0.
     */
    public int chip = 0;
    /**
     * Currently selected slot, -1 until the first selectBetOption; addChip uses it to index the
     * view arrays.
     */
    public int index = -1;

    /**
     * Four parallel arrays built by initBetGroups, each of length 7 and indexed by slot number, so
     * entry i of every array belongs to the same bet area.
     */
    public ViewGroup[] betContainers;
    /**
     * Per-slot amount text views (smallCountText through bankerCountText); addChip writes the
     * formatted total into them and clearBet resets them to "0".
     */
    public TextView[] clearBigBet;
    public ViewGroup[] betButtons;
    public ImageView[] betMarkImages;

    /**
     * Overlays shown over the small and big areas while setBettingEnabled(true) keeps those areas
     * disabled.
     */
    public View unCheckedSmall;
    public View unCheckedBig;

    /**
     * findViews must run first, because bindClickListeners and initBetGroups read the fields it
     * fills; in any other order they would hit null views or build arrays of nulls.
     */
    public BjlKeyboardView(Context context, ViewGroup parent) {
        super(context, parent, "61");
        findViews(parent);
        bindClickListeners();
        initBetGroups();
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_bjl_live_keyboard;
    }

    /**
     * 清除所有下注
     */
    public void clearAllBets() {
        // 7 matches the length of the slot arrays. The body repeats clearBet for each slot but
        // leaves this.index unchanged, so the next selectBetOption still deselects the last
        // selected button.
        for (int i = 0; i < 7; i++) {
            bets.remove(i);
            betButtons[i].setSelected(false);
            if (betContainers[i].getVisibility() == View.VISIBLE) {
                betContainers[i].setVisibility(View.GONE);
            }
            betMarkImages[i].setVisibility(View.GONE);
            clearBigBet[i].setText("0");
        }
    }

    /**
     * 设置芯片大小
     *
     * @param chip 芯片
     */
    public void setChip(int chip) {
        // Affects only chips added after this call; chips already recorded in bets keep their
        // value.
        this.chip = chip;
    }

    /**
     * 设置投注区域可见性
     */
    public void setContainerVisibility(int visibility) {
        // Shows or hides the area without touching the recorded bets.
        container.setVisibility(visibility);
    }

    /**
     * 设置限红
     *
     * @param limits 限红
     */
    public void setLimits(List<BJLLimit> limits) {
        // Stored by reference and read on every placeBet, so later changes to the list affect
        // validation.
        this.limits = limits;
    }

    /**
     * 选择下注区域
     *
     * @param index 下注区
     */
    public final void selectBetOption(int index) {
        // Deselects the previous slot's button only when one was selected, since index is -1
        // before the first call.
        if (this.index >= 0) {
            betButtons[this.index].setSelected(false);
        }
        this.index = index; /* 设置对应区域 */
        // index must be a slot from 0 to 6; the array lookup throws otherwise.
        betButtons[this.index].setSelected(true);
        // Every selection adds a chip, so repeated taps stack chips: with chip 100, three taps on
        // slot 4 give bets {4: {100: 3}} and the slot shows the formatted 300.
        addChip(this.chip); /* 添加芯片 */
    }

    /**
     * 为 true 时清除并禁用小、大下注区
     */
    public void setBettingEnabled(boolean enabled) {
        // Clearing happens only on true. false re-enables the buttons and hides the overlays but
        // does not restore earlier chips.
        if (enabled) {
            clearBet(0);
            clearBet(3);
            // clearTieBet and bigButton are betButtons[0] and [3], the same slots cleared above.
            clearTieBet.setEnabled(false);
            bigButton.setEnabled(false);
            unCheckedSmall.setVisibility(View.VISIBLE);
            unCheckedBig.setVisibility(View.VISIBLE);
        } else {
            clearTieBet.setEnabled(true);
            bigButton.setEnabled(true);
            unCheckedSmall.setVisibility(View.GONE);
            unCheckedBig.setVisibility(View.GONE);
        }
    }

    public final void addChip(int chip) {
        HashMap<Integer, Integer> bet;

        // A new slot gets a fresh map holding one chip, while an existing slot increments that
        // chip's count. For example, {50: 2} plus a 50 chip becomes {50: 3}, and {50: 2} plus a 10
        // chip becomes {50: 2, 10: 1}. This method relies on index being a selected slot; with -1
        // the array accesses below throw.
        if (bets.containsKey(index)) {
            bet = bets.get(index);

            // A slot key mapped to null is left as it is, and nothing on screen changes.
            if (bet == null) return;
            if (bet.containsKey(chip)) {
                bet.put(chip, bet.get(chip) + 1);
            } else {
                bet.put(chip, 1);
            }
        } else {
            bet = new HashMap<>();
            bet.put(chip, 1);
            bets.put(index, bet);
        }
        // The slot's chip container and marker become visible the first time the slot gets a bet.
        if (betContainers[index].getVisibility() == View.GONE) {
            betContainers[index].setVisibility(View.VISIBLE);
        }
        if (betMarkImages[index].getVisibility() == View.GONE) {
            betMarkImages[index].setVisibility(View.VISIBLE);
        }
        // The total is the sum of chip value times count over the slot, in int arithmetic: {100:
        // 2, 500: 1} gives 700, which DeviceIdProvider.formatCount turns into the displayed text.
        final Set<Map.Entry<Integer, Integer>> entries = bets.get(index).entrySet();
        int count = 0;
        for (Map.Entry<Integer, Integer> e : entries) {
            count += e.getKey() * e.getValue();
        }
        clearBigBet[index].setText(DeviceIdProvider.formatCount(count));
    }

    /**
     * Removes the slot's chips and resets its button, container, marker and amount text; the
     * selected index is kept.
     */
    public final void clearBet(int index) {
        bets.remove(index);
        betButtons[index].setSelected(false);
        if (betContainers[index].getVisibility() == View.VISIBLE) {
            betContainers[index].setVisibility(View.GONE);
        }
        betMarkImages[index].setVisibility(View.GONE);
        clearBigBet[index].setText("0");
    }

    /**
     * 汇总下注并校验限红后回调
     */
    public void placeBet(ResultCallback<BetBean<BetBJLList>> resultCallback) {
        // When nothing is recorded, a toast is shown and the callback is never called.
        if (bets.size() < 1) {
            ToastUtil.showCenteredGlobal(context.getString(R.string.bet_select_tip_s));
            return;
        }
        StringBuilder info = new StringBuilder(context.getString(R.string.bet));
        StringBuilder betInfo = new StringBuilder();
        long totalBet = 0;
        BetBean<BetBJLList> betBean = new BetBean<>();
        List<BetBJLList> betList = new ArrayList<>();
        for (Map.Entry<Object, HashMap<Integer, Integer>> slotEntry : bets.entrySet()) {
            // addChip stored the keys as boxed slot ints, so the cast unboxes them; the slot index
            // also indexes BetLabelMaps.labelResIds.
            int col = (int) slotEntry.getKey();
            LogUtils.d("投注：key >> " + col);
            Map<Integer, Integer> bet = slotEntry.getValue();
            // moneyCount is the slot total; each chip * count is computed in int before being
            // added to the long.
            long moneyCount = 0;
            List<Integer> chips = new ArrayList<>();
            for (Map.Entry<Integer, Integer> e : bet.entrySet()) {
                int chip = e.getKey();
                int count = e.getValue();
                LogUtils.d("投注：Value >> " + count);
                moneyCount += chip * count;
                // Chips are expanded to one entry per chip, in the map's iteration order: {100: 2,
                // 500: 1} yields [100, 100, 500] with moneyCount 700.
                for (int i = 0; i < count; i++) {
                    chips.add(chip);
                    LogUtils.d("投注：key2 >> " + chip);
                }
            }
            totalBet += moneyCount;
            BetBJLList betOption = new BetBJLList();
            // The bet type is looked up by the slot's localized label text rather than by the slot
            // number, so the lookup depends on getBetTypeMap(context) being keyed by the same
            // strings.
            String title = context.getString(BetLabelMaps.labelResIds[col]);
            betOption.setBetType(BetLabelMaps.getBetTypeMap(context).get(title));
            betOption.setChips(chips);
            betList.add(betOption);
            String tag = context.getString(BetLabelMaps.labelResIds[col]);
            // betInfo joins slot and amount pairs with "/": slot 0 with 200 and slot 4 with 500
            // give "0/200/4/500", with the pair order following HashMap iteration.
            if (!TextUtils.isEmpty(betInfo)) {
                betInfo.append("/");
            }
            betInfo.append(col).append("/").append(moneyCount);
        }
        betBean.setBetList(betList);
        betBean.setGameBetInfo(betInfo.toString());
        // Only the first limit is checked, and only when the list is non-empty. Its gold values
        // are divided by 100 before being compared with the chip total, so a min of 1000 makes any
        // total under 10 fail.
        if (!(limits == null || limits.size() <= 0)) {
            if (totalBet < (limits.get(0).getMinGold() / 100)) {
                ToastUtil.showCenteredGlobal(context.getString(R.string.bet_no_less_tip) + limits.get(0).getMinGold() / 100);
                return;
            }
            if (totalBet > (limits.get(0).getMaxGold() / 100)) {
                ToastUtil.showCenteredGlobal(context.getString(R.string.bet_bo_more_tip_s) + limits.get(0).getMaxGold() / 100);
                return;
            }
        }
        // Reached only when every check passes. Success is always reported as true, and the
        // keyboard's bets are not cleared here.
        if (resultCallback != null) {
            resultCallback.onResult(true, betBean);
        }
    }

    public final void initBetGroups() {
        // The array order defines the slot numbers 0–6 used by every do* handler and by
        // BetLabelMaps.labelResIds, so all four arrays must list the areas in the same order.
        betContainers = new ViewGroup[]{smallBetContainer, pPairBetContainer, bPairBetContainer,
                bigBetContainer, playerBetContainer, tieBetContainer, bankerBetContainer};

        clearBigBet = new TextView[]{smallCountText, pPairCountText, bPairCountText, bigCountText,
                playerCountText, tieCountText, bankerCountText};

        betButtons = new ViewGroup[]{clearTieBet, clearBankerBet, bPairButton, bigButton,
                playerButton, selectTieBet, bankerButton};

        betMarkImages = new ImageView[]{smallImage, pPairImage, bPairImage, bigImage,
                pairImage, tieImage, bankerImage};
    }

    /**
     * Each button selects a slot and each mark image clears the same slot, each through its
     * listener class.
     */
    public final void bindClickListeners() {
        // The views come from findViews, which must already have run; otherwise setOnClickListener
        // is called on null.
        clearTieBet.setOnClickListener(new ComponentClickListenerO(this));
        clearBankerBet.setOnClickListener(new ComponentClickListenerK(this));
        bPairButton.setOnClickListener(new BjlClearBetClickListener(this));
        bigButton.setOnClickListener(new BjlSelectBetClickListener(this));
        playerButton.setOnClickListener(new ComponentClickListenerH(this));
        selectTieBet.setOnClickListener(new ComponentClickListenerL(this));
        bankerButton.setOnClickListener(new ComponentClickListenerN(this));

        smallImage.setOnClickListener(new ComponentClickListenerQ(this));
        pPairImage.setOnClickListener(new ComponentClickListenerJ(this));
        bPairImage.setOnClickListener(new ComponentClickListenerP(this));
        bigImage.setOnClickListener(new ComponentClickListenerM(this));
        pairImage.setOnClickListener(new BjlRemoveBetClickListener(this));
        tieImage.setOnClickListener(new ComponentClickListenerG(this));
        bankerImage.setOnClickListener(new ComponentClickListenerI(this));
    }

    public final void findViews(ViewGroup parent) {
        // All lookups search inside parent; an id not found there leaves its field null, and the
        // failure shows up later when the field is used.
        container = parent.findViewById(R.id.live_bjl_container);

        clearTieBet = parent.findViewById(R.id.live_bjl_rl_small);
        unCheckedSmall = parent.findViewById(R.id.un_chick_small);
        unCheckedBig = parent.findViewById(R.id.un_chick_big);
        clearBankerBet = parent.findViewById(R.id.live_bjl_rl_p_pair);
        bPairButton = parent.findViewById(R.id.live_bjl_rl_b_pair);
        bigButton = parent.findViewById(R.id.live_bjl_rl_big);
        playerButton = parent.findViewById(R.id.live_bjl_rl_player);
        selectTieBet = parent.findViewById(R.id.live_bjl_rl_tie);
        bankerButton = parent.findViewById(R.id.live_bjl_rl_banker);

        smallBetContainer = parent.findViewById(R.id.live_bjl_ll_bet_small);
        pPairBetContainer = parent.findViewById(R.id.live_bjl_ll_bet_p_pair);
        bPairBetContainer = parent.findViewById(R.id.live_bjl_ll_bet_b_pair);
        bigBetContainer = parent.findViewById(R.id.live_bjl_ll_bet_big);
        playerBetContainer = parent.findViewById(R.id.live_bjl_ll_bet_player);
        tieBetContainer = parent.findViewById(R.id.live_bjl_ll_bet_tie);
        bankerBetContainer = parent.findViewById(R.id.live_bjl_ll_bet_banker);

        smallCountText = parent.findViewById(R.id.live_bjl_tv_bet_small_count);
        pPairCountText = parent.findViewById(R.id.live_bjl_tv_bet_p_pair_count);
        bPairCountText = parent.findViewById(R.id.live_bjl_tv_bet_b_pair_count);
        bigCountText = parent.findViewById(R.id.live_bjl_tv_bet_big_count);
        playerCountText = parent.findViewById(R.id.live_bjl_tv_bet_player_count);
        tieCountText = parent.findViewById(R.id.live_bjl_tv_bet_tie_count);
        bankerCountText = parent.findViewById(R.id.live_bjl_tv_banker_count);

        smallImage = parent.findViewById(R.id.live_bjl_img_small);
        pPairImage = parent.findViewById(R.id.live_bjl_img_p_pair);
        bPairImage = parent.findViewById(R.id.live_bjl_img_b_pair);
        bigImage = parent.findViewById(R.id.live_bjl_img_big);
        pairImage = parent.findViewById(R.id.live_bjl_img_pair);
        tieImage = parent.findViewById(R.id.live_bjl_img_tie);
        bankerImage = parent.findViewById(R.id.live_bjl_img_banker);

        // These seven images only receive localized artwork here and are not kept in fields.
        ImageView smallImg = parent.findViewById(R.id.bjl_iv_small);
        ImageView pairSmallImg = parent.findViewById(R.id.bjl_iv_p_pair);
        ImageView bPairSmallImg = parent.findViewById(R.id.bjl_iv_b_pair);
        ImageView bigImg = parent.findViewById(R.id.bjl_iv_big);
        ImageView playerImg = parent.findViewById(R.id.bjl_iv_player);
        ImageView tieImg = parent.findViewById(R.id.bjl_iv_tie);
        ImageView bankerImg = parent.findViewById(R.id.bjl_iv_banker);
        // The language is matched by substring, and "zh" is tested first. A code containing "zh"
        // picks the base images, one containing "en" picks the _en images, and anything else picks
        // the _vi images.
        String language = MyApplication.getLanguageCode();
        if (language.contains("zh")) {
            smallImg.setImageResource(R.mipmap.ic_small);
            pairSmallImg.setImageResource(R.mipmap.ic_p_pair);
            bPairSmallImg.setImageResource(R.mipmap.ic_b_pair);
            bigImg.setImageResource(R.mipmap.ic_big);
            playerImg.setImageResource(R.mipmap.ic_xian);
            tieImg.setImageResource(R.mipmap.ic_tie);
            bankerImg.setImageResource(R.mipmap.ic_banker);
        } else if (language.contains("en")) {
            smallImg.setImageResource(R.mipmap.ic_small_en);
            pairSmallImg.setImageResource(R.mipmap.ic_p_pair_en);
            bPairSmallImg.setImageResource(R.mipmap.ic_b_pair_en);
            bigImg.setImageResource(R.mipmap.ic_big_en);
            playerImg.setImageResource(R.mipmap.ic_player_en);
            tieImg.setImageResource(R.mipmap.ic_tie_en);
            bankerImg.setImageResource(R.mipmap.ic_banker_en);
        } else {
            smallImg.setImageResource(R.mipmap.ic_small_vi);
            pairSmallImg.setImageResource(R.mipmap.ic_p_pair_vi);
            bPairSmallImg.setImageResource(R.mipmap.ic_b_pair_vi);
            bigImg.setImageResource(R.mipmap.ic_big_vi);
            playerImg.setImageResource(R.mipmap.ic_player_vi);
            tieImg.setImageResource(R.mipmap.ic_tie_vi);
            bankerImg.setImageResource(R.mipmap.ic_banker_vi);
        }
    }

    /**
     * Private handlers, one clear and one select per slot, with numbers following the
     * initBetGroups order: 0 small, 1 p_pair, 2 b_pair, 3 big, 4 player, 5 tie, 6 banker. The view
     * argument is ignored.
     */
    private void doClearTieBet(View view) {
        clearBet(5);
    }

    private void doSelectTieBet(View view) {
        selectBetOption(5);
    }

    private void doClearBankerBet(View view) {
        clearBet(6);
    }

    private void doSelectBankerBet(View view) {
        selectBetOption(6);
    }

    private void doClearSmallBet(View view) {
        clearBet(0);
    }

    private void doSelectSmallBet(View view) {
        selectBetOption(0);
    }

    private void doClearPPairBet(View view) {
        clearBet(1);
    }

    private void doSelectPPairBet(View view) {
        selectBetOption(1);
    }

    private void doClearBPairBet(View view) {
        clearBet(2);
    }

    private void doSelectBPairBet(View view) {
        selectBetOption(2);
    }

    private void doClearBigBet(View view) {
        clearBet(3);
    }

    private void doSelectBigBet(View view) {
        selectBetOption(3);
    }

    private void doClearPlayerBet(View view) {
        clearBet(4);
    }

    private void doSelectPlayerBet(View view) {
        selectBetOption(4);
    }

    /**
     * Static entry points that let the listener classes reach the private handlers; each passes
     * the keyboard and the clicked view straight through.
     */
    public static void invokeSelectBigBet(BjlKeyboardView keyboard, View view) {
        keyboard.doSelectBigBet(view);
    }

    public static void invokeClearPlayerBet(BjlKeyboardView keyboard, View view) {
        keyboard.doClearPlayerBet(view);
    }

    public static void invokeSelectBPairBet(BjlKeyboardView keyboard, View view) {
        keyboard.doSelectBPairBet(view);
    }

    public static void invokeClearTieBet(BjlKeyboardView keyboard, View view) {
        keyboard.doClearTieBet(view);
    }

    public static void invokeSelectPlayerBet(BjlKeyboardView keyboard, View view) {
        keyboard.doSelectPlayerBet(view);
    }

    public static void invokeClearBankerBet(BjlKeyboardView keyboard, View view) {
        keyboard.doClearBankerBet(view);
    }

    public static void invokeClearPPairBet(BjlKeyboardView keyboard, View view) {
        keyboard.doClearPPairBet(view);
    }

    public static void invokeSelectPPairBet(BjlKeyboardView keyboard, View view) {
        keyboard.doSelectPPairBet(view);
    }

    public static void invokeSelectTieBet(BjlKeyboardView keyboard, View view) {
        keyboard.doSelectTieBet(view);
    }

    public static void invokeClearBigBet(BjlKeyboardView keyboard, View view) {
        keyboard.doClearBigBet(view);
    }

    public static void invokeSelectBankerBet(BjlKeyboardView keyboard, View view) {
        keyboard.doSelectBankerBet(view);
    }

    public static void invokeSelectSmallBet(BjlKeyboardView keyboard, View view) {
        keyboard.doSelectSmallBet(view);
    }

    public static void invokeClearBPairBet(BjlKeyboardView keyboard, View view) {
        keyboard.doClearBPairBet(view);
    }

    public static void invokeClearSmallBet(BjlKeyboardView keyboard, View view) {
        keyboard.doClearSmallBet(view);
    }
}
