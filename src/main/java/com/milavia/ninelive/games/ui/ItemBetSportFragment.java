/*
 * Shows one match's betting odds as a grid of up to seven tappable cells, and keeps which cell is
 * selected in the OddsMap taken from the argument MatchBean. Values written by newInstance or
 * putArguments are read back by bindPlayTypeTitles once bindViews has found the views. The sportId
 * value picks the titles, which wrapper views to hide, and one of five bind methods; each bind
 * method fills each cell from an OddBean, or shows that cell's lock image when the bean is null. A
 * tap runs a toggle method that either turns the tapped bean off, or clears every status in the
 * OddsMap and then turns the tapped bean on. The toggle then reports through notifyBetSelected or
 * notifyBetDeselected to the MatchListener and the pager adapter, so viewPagerAdapter must be set
 * before any tap, while the listener is optional.
 */
package com.milavia.ninelive.games.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.betting.MatchListener;

import com.dc6.a444.R;
import com.milavia.ninelive.base.BaseFragment;
import com.milavia.ninelive.base.NoViewModel;
import com.milavia.ninelive.beans.MatchBean;
import com.milavia.ninelive.beans.OddBean;
import com.milavia.ninelive.beans.OddsMap;
import com.milavia.ninelive.games.adapter.ItemSportAdapter;
import com.milavia.ninelive.utils.ConstantsUtil;

import app.bet.convert.Navigator;
import app.solritra.ItemBetSportClickListenerC;
import app.solritra.ItemBetSportClickListenerD;
import app.solritra.ItemBetSportClickListenerE;
import app.solritra.ItemBetSportClickListenerF;
import app.solritra.ItemBetSportClickListenerG;
import app.solritra.ItemBetSportClickListenerI;
import app.solritra.ItemBetSportClickListenerJ;
import app.solritra.ItemBetSportClickListenerK;
import app.solritra.ItemBetSportClickListenerA;
import app.solritra.ItemBetSportClickListenerB;
import app.solritra.ItemBetSportClickListenerH;
import app.solritra.ItemBetSportOddClickListener;
import app.solritra.ItemBetSportOddAltClickListener;
import app.solritra.ItemBetSportOddDetailClickListener;

/**
 * Uses NoViewModel as its view-model type. All state lives in the view fields below, in the
 * arguments bundle, and in the statuses of the OddBeans reached through the argument MatchBean's
 * OddsMap, which the toggle methods change in place.
 */
public class ItemBetSportFragment extends BaseFragment<NoViewModel> {
    /**
     * Titles for the three rows of cells. bindPlayTypeTitles sets them from string resources
     * chosen by sportId and page, and for some sportIds on pages other than 0 the second and third
     * titles are set to empty_s.
     */
    public TextView playType1Text;
    public TextView playType2Text;
    public TextView playType3Text;
    /**
     * Name texts show an OddBean's specifier and are GONE when the specifier is empty. The suffix
     * is row then column, so tvType32NameText belongs to row 3, cell 2, and is filled from the
     * same bean as oddsRow3_2.
     */
    public TextView tvType11NameText;
    public TextView tvType21NameText;
    public TextView tvType31NameText;
    public TextView tvType12NameText;
    public TextView tvType22NameText;
    public TextView tvType32NameText;
    public TextView tvType33NameText;
    /**
     * Odds texts follow the same row and column suffix and are filled with String.valueOf of the
     * bean's odds.
     */
    public TextView tvType11OddText;
    public TextView tvType21OddText;
    public TextView tvType31OddText;
    public TextView tvType12OddText;
    public TextView tvType22OddText;
    public TextView tvType32OddText;
    public TextView tvType33OddText;
    /**
     * Set to INVISIBLE for sportIds 3, 4, 5, 6, 7 and 100. The branches for 1 and 2, and any
     * unmatched sportId, leave it as the layout defines it.
     */
    public TextView moreButton;
    /**
     * Each lock image is made VISIBLE by a bind method when the bean for the cell with the same
     * suffix is null. This class only ever makes them visible; their starting visibility comes
     * from the layout.
     */
    public ImageView lockImage1_1;
    public ImageView lockImage2_1;
    public ImageView lockImage3_1;
    public ImageView lockImage1_2;
    public ImageView lockImage2_2;
    public ImageView lockImage3_2;
    public ImageView lockImage3_3;
    /**
     * Tappable cell containers. Their background marks whether the bound bean has status 1, and
     * their click listener toggles that bean.
     */
    public LinearLayout oddsRow1_1;
    public LinearLayout oddsRow1_2;
    public LinearLayout oddsRow2_1;
    public LinearLayout oddsRow2_2;
    public LinearLayout oddsRow3_1;
    public LinearLayout oddsRow3_2;
    public LinearLayout oddsRow3_3;
    /**
     * Wrappers for rows 2 and 3. Only bindPlayTypeTitles changes their visibility, using INVISIBLE
     * for page-dependent hiding and GONE for view3_3 where a sportId fills only six cells.
     */
    public RelativeLayout view2_1;
    public RelativeLayout view2_2;
    public RelativeLayout view3_1;
    public RelativeLayout view3_2;
    public RelativeLayout view3_3;
    /**
     * Optional callback for selection changes and the more button. Every use in this class checks
     * it for null first, so leaving it unset only silences those calls.
     */
    public MatchListener matchListener;
    /**
     * Adapter refreshed with notifyDataSetChanged after selection changes. It is used without a
     * null check, so setViewPagerAdapter must run before the first tap on a cell.
     */
    public ItemSportAdapter.ViewHolder.ViewPagerAdapter viewPagerAdapter;

    /**
     * Builds the fragment with everything it later reads packed into its arguments. The keys
     * differ from the parameter names: categoryId goes under "sportId", from under "menuId",
     * whichViewPager under "page", and the two positions under "positionOne" and "positionTwo".
     * bindPlayTypeTitles reads these exact keys, so renaming one means renaming it there and in
     * putArguments too.
     */
    public static ItemBetSportFragment newInstance(MatchBean matchBean, String categoryId, int whichViewPager, String from, int currentPosition, int oddPosition) {
        Bundle args = new Bundle();
        ItemBetSportFragment fragment = new ItemBetSportFragment();
        // Stored as a Serializable, so MatchBean and what it holds must stay serializable for the
        // bundle to survive when the fragment's state is saved.
        args.putSerializable("matchBean", matchBean);
        args.putString("sportId", categoryId);
        args.putString("menuId", from);
        args.putInt("page", whichViewPager);
        args.putInt("positionOne", currentPosition);
        args.putInt("positionTwo", oddPosition);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Looks up every view by id in the inflated layout, attaches the click listeners, and then
     * fills the grid. bindPlayTypeTitles has to run last because it writes into the fields
     * assigned here; run earlier, those fields would still be null. The data parameter is not
     * read.
     */
    @Override
    public void bindViews(Object data, View layoutView) {
        playType1Text = layoutView.findViewById(R.id.play_type_1);
        playType2Text = layoutView.findViewById(R.id.play_type_2);
        playType3Text = layoutView.findViewById(R.id.play_type_3);
        tvType11NameText = layoutView.findViewById(R.id.tv_type_1_1_name);
        tvType21NameText = layoutView.findViewById(R.id.tv_type_2_1_name);
        tvType31NameText = layoutView.findViewById(R.id.tv_type_3_1_name);
        tvType12NameText = layoutView.findViewById(R.id.tv_type_1_2_name);
        tvType22NameText = layoutView.findViewById(R.id.tv_type_2_2_name);
        tvType32NameText = layoutView.findViewById(R.id.tv_type_3_2_name);
        tvType33NameText = layoutView.findViewById(R.id.tv_type_3_3_name);
        tvType11OddText = layoutView.findViewById(R.id.tv_type_1_1_odd);
        tvType21OddText = layoutView.findViewById(R.id.tv_type_2_1_odd);
        tvType31OddText = layoutView.findViewById(R.id.tv_type_3_1_odd);
        tvType12OddText = layoutView.findViewById(R.id.tv_type_1_2_odd);
        tvType22OddText = layoutView.findViewById(R.id.tv_type_2_2_odd);
        tvType32OddText = layoutView.findViewById(R.id.tv_type_3_2_odd);
        tvType33OddText = layoutView.findViewById(R.id.tv_type_3_3_odd);
        // Locked odds swallow clicks without doing anything
        lockImage1_1 = layoutView.findViewById(R.id.iv_lock_1_1);
        // Lock images share the row and column suffix of the odds rows they stand for. Each one
        // gets a listener instance from a separate class, D through K, and the bind methods show
        // iv_lock_2_1 exactly when the bean meant for ll_2_1 is null.
        lockImage1_1.setOnClickListener(ItemBetSportClickListenerD.INSTANCE);
        lockImage2_1 = layoutView.findViewById(R.id.iv_lock_2_1);
        lockImage2_1.setOnClickListener(ItemBetSportClickListenerE.INSTANCE);
        lockImage3_1 = layoutView.findViewById(R.id.iv_lock_3_1);
        lockImage3_1.setOnClickListener(ItemBetSportClickListenerF.INSTANCE);
        lockImage1_2 = layoutView.findViewById(R.id.iv_lock_1_2);
        lockImage1_2.setOnClickListener(ItemBetSportClickListenerG.INSTANCE);
        lockImage2_2 = layoutView.findViewById(R.id.iv_lock_2_2);
        lockImage2_2.setOnClickListener(ItemBetSportClickListenerI.INSTANCE);
        lockImage3_2 = layoutView.findViewById(R.id.iv_lock_3_2);
        lockImage3_2.setOnClickListener(ItemBetSportClickListenerJ.INSTANCE);
        lockImage3_3 = layoutView.findViewById(R.id.iv_lock_3_3);
        lockImage3_3.setOnClickListener(ItemBetSportClickListenerK.INSTANCE);
        // These rows are the tap targets. The bind methods set their background and click listener
        // but never their visibility; hiding is done through the wrapper views below.
        oddsRow1_1 = layoutView.findViewById(R.id.ll_1_1);
        oddsRow1_2 = layoutView.findViewById(R.id.ll_1_2);
        oddsRow2_1 = layoutView.findViewById(R.id.ll_2_1);
        oddsRow2_2 = layoutView.findViewById(R.id.ll_2_2);
        oddsRow3_1 = layoutView.findViewById(R.id.ll_3_1);
        oddsRow3_2 = layoutView.findViewById(R.id.ll_3_2);
        oddsRow3_3 = layoutView.findViewById(R.id.ll_3_3);
        // Only rows 2 and 3 have wrapper fields. Row 1 is never hidden by this class, so every
        // sportId shows at least its first row.
        view2_1 = layoutView.findViewById(R.id.view_2_1);
        view2_2 = layoutView.findViewById(R.id.view_2_2);
        view3_1 = layoutView.findViewById(R.id.view_3_1);
        view3_2 = layoutView.findViewById(R.id.view_3_2);
        view3_3 = layoutView.findViewById(R.id.view_3_3);
        // The same id is looked up twice: once into moreButton, which bindPlayTypeTitles may hide,
        // and once to attach ItemBetSportClickListenerC, which is built with this fragment.
        moreButton = layoutView.findViewById(R.id.btn_more);
        layoutView.findViewById(R.id.btn_more).setOnClickListener(new ItemBetSportClickListenerC(this));
        // Runs the first fill now, so the arguments must already be set when the view is bound.
        // Without arguments the grid keeps whatever the layout defines.
        bindPlayTypeTitles();
    }

    /**
     * Static entry point that forwards to the private openMore. Because openMore is private, this
     * is the only way code outside the class can run it, and the fragment has to be passed
     * explicitly since the method is static.
     */
    public static void clickMore(ItemBetSportFragment fragment, View v) {
        fragment.openMore(v);
    }

    /**
     * Empty body, like the other static noop methods below it; calling any of them has no effect.
     */
    public static void noopLockClick12(View v) {
    }

    /**
     * Empty body. The click listener that bindViews attaches to btn_more is
     * ItemBetSportClickListenerC, and nothing in this class calls this method.
     */
    public static void noopMoreClick(View v) {
    }

    public static void noopLockClick2(View v) {
    }

    public static void noopLockClick3(View v) {
    }

    public static void noopLockClick4(View v) {
    }

    public static void noopLockClick5(View v) {
    }

    public static void noopLockClick6(View v) {
    }

    /**
     * Starts the activity built by Navigator.createSportIntent for ConstantsUtil.gameHost, then
     * asks the listener to refresh. getContext is null once the fragment is detached, so this is
     * meant to run only while the fragment is attached, as it is when handling a click on its own
     * view.
     */
    private void openMore(View v) {
        startActivity(Navigator.createSportIntent(getContext(), ConstantsUtil.gameHost));
        // The refresh is skipped when no listener was registered through
        // setOnBetItemClickListener.
        if (matchListener != null) {
            matchListener.onRefresh();
        }
    }

    /**
     * The layout must contain every id looked up in bindViews. findViewById returns null for a
     * missing id, and the setOnClickListener calls on the lock images would then throw.
     */
    @Override
    public int getLayoutId() {
        return R.layout.fragment_item_sport_bet;
    }

    /**
     * Empty: all data comes from the arguments bundle and is applied from bindViews through
     * bindPlayTypeTitles.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
    }

    /**
     * Must be called before the first tap, because every deselect path and the PARLAY select path
     * call notifyDataSetChanged on this field without checking it.
     */
    public void setViewPagerAdapter(ItemSportAdapter.ViewHolder.ViewPagerAdapter viewPagerAdapter) {
        this.viewPagerAdapter = viewPagerAdapter;
    }

    /**
     * Replaces the whole arguments bundle with the same six keys newInstance writes. It does not
     * rebind anything; the views change only when bindPlayTypeTitles runs again, either directly
     * or through bindViews.
     */
    public void putArguments(MatchBean matchBean, String categoryId, int whichViewPager, String from, int currentPosition, int oddPosition) {
        Bundle args = new Bundle();
        args.putSerializable("matchBean", matchBean);
        args.putString("sportId", categoryId);
        args.putString("menuId", from);
        args.putInt("page", whichViewPager);
        args.putInt("positionOne", currentPosition);
        args.putInt("positionTwo", oddPosition);
        setArguments(args);
    }

    /**
     * Registers the callback for selection changes and the more button. Passing null is allowed
     * and turns every callback into a no-op, because each call site checks it.
     */
    public void setOnBetItemClickListener(MatchListener matchListener) {
        this.matchListener = matchListener;
    }

    /**
     * Reads the arguments back and, by the sportId string, chooses the three titles, which
     * wrappers and the more button to hide, and which bind method fills the cells. With no
     * arguments it does nothing. With arguments, matchBean must be non-null for getOddsMap, and
     * sportId must be non-null, because a Java switch on a null String throws
     * NullPointerException. A sportId that matches no case leaves titles and cells as they were.
     */
    public void bindPlayTypeTitles() {
        if (getArguments() != null) {
            MatchBean matchBean = (MatchBean) getArguments().getSerializable("matchBean");
            OddsMap oddsMap = matchBean.getOddsMap();
            String category = getArguments().getString("sportId");
            String from = getArguments().getString("menuId");
            // Missing keys default to 0, so a bundle without "page" behaves as page 0.
            int currentPosition = getArguments().getInt("positionOne", 0);
            int oddsPosition = getArguments().getInt("positionTwo", 0);
            int whichViewPager = getArguments().getInt("page", 0);
            // The page only matters as zero or non-zero, because every check below is
            // whichViewPager == 0; a page of 1, 2 or -1 all take the second set of titles and
            // slots.
            switch (category) {
                // Uses all three rows and all seven cells and leaves the more button as it is.
                // Page 0 gets hdp_s, o_u_s and s1x2_s; any other page gets the s_1h_ counterparts,
                // and bindFullTimeOdds switches its slots on the same test.
                case "1": {
                    playType1Text.setText(whichViewPager == 0 ? R.string.hdp_s : R.string.s_1h_hdp_s);
                    playType2Text.setText(whichViewPager == 0 ? R.string.o_u_s : R.string.s_1h_o_u_s);
                    playType3Text.setText(whichViewPager == 0 ? R.string.s1x2_s : R.string.s_1h_1x2_s);
                    bindFullTimeOdds(oddsMap, whichViewPager, from, currentPosition, oddsPosition, matchBean);
                    break;
                }
                // The page is ignored: titles and slots are fixed. view3_3 is removed with GONE to
                // match bindAhOdds, which fills only six cells, and the more button is left as it
                // is.
                case "2": {
                    playType1Text.setText(R.string.hdp_s);
                    playType2Text.setText(R.string.o_u_s);
                    playType3Text.setText(R.string.s1x2_s);
                    view3_3.setVisibility(View.GONE);
                    bindAhOdds(oddsMap, from, currentPosition, oddsPosition, matchBean);
                    break;
                }
                // On page 0 all four wrappers are shown and titled sh_s, g_hdp_s and s1x2_s. On
                // other pages the row 2 and row 3 wrappers become INVISIBLE, which keeps their
                // space, unlike the GONE used for view3_3, and only row 1 keeps a title, o_u_s.
                // bindShGhOdds still binds rows 2 and 3 on every page.
                case "3": {
                    playType1Text.setText(whichViewPager == 0 ? R.string.sh_s : R.string.o_u_s);
                    playType2Text.setText(whichViewPager == 0 ? R.string.g_hdp_s : R.string.empty_s);
                    playType3Text.setText(whichViewPager == 0 ? R.string.s1x2_s : R.string.empty_s);
                    view2_1.setVisibility(whichViewPager == 0 ? View.VISIBLE : View.INVISIBLE);
                    view2_2.setVisibility(whichViewPager == 0 ? View.VISIBLE : View.INVISIBLE);
                    view3_1.setVisibility(whichViewPager == 0 ? View.VISIBLE : View.INVISIBLE);
                    view3_2.setVisibility(whichViewPager == 0 ? View.VISIBLE : View.INVISIBLE);
                    view3_3.setVisibility(View.GONE);
                    moreButton.setVisibility(View.INVISIBLE);
                    bindShGhOdds(oddsMap, whichViewPager, from, currentPosition, oddsPosition, matchBean);
                    break;
                }
                // Like sportId 3, except that view3_3 follows the page too, because bindGameOdds
                // fills all seven cells. On a non-zero page all five wrappers are INVISIBLE and
                // row 1 is titled o_e_s.
                case "100": {
                    playType1Text.setText(whichViewPager == 0 ? R.string.ph_s : R.string.o_e_s);
                    playType2Text.setText(whichViewPager == 0 ? R.string.o_u_s : R.string.empty_s);
                    playType3Text.setText(whichViewPager == 0 ? R.string.s1x2_s : R.string.empty_s);
                    view2_1.setVisibility(whichViewPager == 0 ? View.VISIBLE : View.INVISIBLE);
                    view2_2.setVisibility(whichViewPager == 0 ? View.VISIBLE : View.INVISIBLE);
                    view3_1.setVisibility(whichViewPager == 0 ? View.VISIBLE : View.INVISIBLE);
                    view3_2.setVisibility(whichViewPager == 0 ? View.VISIBLE : View.INVISIBLE);
                    view3_3.setVisibility(whichViewPager == 0 ? View.VISIBLE : View.INVISIBLE);
                    moreButton.setVisibility(View.INVISIBLE);
                    bindGameOdds(oddsMap, whichViewPager, from, currentPosition, oddsPosition, matchBean);
                    break;
                }
                // Both ids share one set-up: fixed ph_s, o_u_s and s1x2_s titles, view3_3 removed,
                // the more button hidden, and bindPhOdds for six cells. The page value is read but
                // plays no part here.
                case "4":
                case "6": {
                    playType1Text.setText(R.string.ph_s);
                    playType2Text.setText(R.string.o_u_s);
                    playType3Text.setText(R.string.s1x2_s);
                    view3_3.setVisibility(View.GONE);
                    moreButton.setVisibility(View.INVISIBLE);
                    bindPhOdds(oddsMap, from, currentPosition, oddsPosition, matchBean);
                    break;
                }
                // Differs from sportIds 4 and 6 only in its first title, hdp_s; the cells still
                // come from bindPhOdds.
                case "5": {
                    playType1Text.setText(R.string.hdp_s);
                    playType2Text.setText(R.string.o_u_s);
                    playType3Text.setText(R.string.s1x2_s);
                    view3_3.setVisibility(View.GONE);
                    moreButton.setVisibility(View.INVISIBLE);
                    bindPhOdds(oddsMap, from, currentPosition, oddsPosition, matchBean);
                    break;
                }
                // Same titles and bind method as sportId 2, but this branch also hides the more
                // button.
                case "7": {
                    playType1Text.setText(R.string.hdp_s);
                    playType2Text.setText(R.string.o_u_s);
                    playType3Text.setText(R.string.s1x2_s);
                    view3_3.setVisibility(View.GONE);
                    moreButton.setVisibility(View.INVISIBLE);
                    bindAhOdds(oddsMap, from, currentPosition, oddsPosition, matchBean);
                    break;
                }
            }
        }
    }

    /**
     * Fills the seven cells for sportId 100. Only row 1 depends on the page: page 0 reads ah_h and
     * ah_a, any other page reads oe_o and oe_e, while rows 2 and 3 always read the ou and 1x2
     * slots. Every cell takes the same steps as in the other bind methods: a status of exactly 1
     * picks the selected background and any other value the unselected one, the name is hidden
     * when the specifier is empty, and a null bean shows the lock instead.
     */
    public final void bindGameOdds(OddsMap oddsMap, int whichViewPager, String from, int currentPosition, int oddsPosition, MatchBean matchBean) {
        // The page chosen here is captured by the click lambda below, so the toggle writes back to
        // the slot this line read: ah_h for page 0, oe_o otherwise.
        OddBean oddBean = whichViewPager == 0 ? oddsMap.getAh_h() : oddsMap.getOe_o();
        if (oddBean != null) {
            // Example: a bean with status 1 gets shape_item_sport_bet_selected_bg; status 0, or an
            // unexpected value such as 2, gets the unselected background.
            oddsRow1_1.setBackgroundResource(oddBean.getStatus() == 1 ? R.drawable.shape_item_sport_bet_selected_bg : R.drawable.shape_item_sport_bet_un_select_bg);
            // TextUtils.isEmpty treats null and "" alike, so a null specifier is shown as "" and
            // its text view is GONE, which takes no layout space.
            tvType11NameText.setText(TextUtils.isEmpty(oddBean.getSpecifier()) ? "" : oddBean.getSpecifier());
            tvType11NameText.setVisibility(TextUtils.isEmpty(oddBean.getSpecifier()) ? View.GONE : View.VISIBLE);
            // String.valueOf applies no formatting. If getOdds returns a double, 2 prints as "2.0"
            // and 1.85 as "1.85".
            tvType11OddText.setText(String.valueOf(oddBean.getOdds()));
            // The lambda captures this bean at bind time. A different bean put into the slot later
            // is not seen by this listener until a bind method runs again and replaces it.
            oddsRow1_1.setOnClickListener(v -> toggleAhHomeOrOuOver(oddBean, whichViewPager, oddsMap, from, currentPosition, oddsPosition, matchBean, v));
        } else {
            // For a missing bean only the lock image changes; the row's background, texts and
            // listener are left as they were.
            lockImage1_1.setVisibility(View.VISIBLE);
        }
        // Row 1_2 pairs with row 1_1 on the same page test: ah_a on page 0, oe_e otherwise,
        // written back by toggleAhAwayOrOuUnder on the same page value.
        OddBean oddBean2 = whichViewPager == 0 ? oddsMap.getAh_a() : oddsMap.getOe_e();
        if (oddBean2 != null) {
            oddsRow1_2.setBackgroundResource(oddBean2.getStatus() == 1 ? R.drawable.shape_item_sport_bet_selected_bg : R.drawable.shape_item_sport_bet_un_select_bg);
            tvType12NameText.setText(TextUtils.isEmpty(oddBean2.getSpecifier()) ? "" : oddBean2.getSpecifier());
            tvType12NameText.setVisibility(TextUtils.isEmpty(oddBean2.getSpecifier()) ? View.GONE : View.VISIBLE);
            tvType12OddText.setText(String.valueOf(oddBean2.getOdds()));
            oddsRow1_2.setOnClickListener(v -> toggleAhAwayOrOuUnder(oddBean2, whichViewPager, oddsMap, from, currentPosition, oddsPosition, matchBean, v));
        } else {
            lockImage1_2.setVisibility(View.VISIBLE);
        }
        // Rows 2 and 3 use fixed slots, so their handlers take no page argument.
        OddBean oddBean3 = oddsMap.getOu_o();
        if (oddBean3 != null) {
            oddsRow2_1.setBackgroundResource(oddBean3.getStatus() == 1 ? R.drawable.shape_item_sport_bet_selected_bg : R.drawable.shape_item_sport_bet_un_select_bg);
            tvType21NameText.setText(TextUtils.isEmpty(oddBean3.getSpecifier()) ? "" : oddBean3.getSpecifier());
            tvType21NameText.setVisibility(TextUtils.isEmpty(oddBean3.getSpecifier()) ? View.GONE : View.VISIBLE);
            tvType21OddText.setText(String.valueOf(oddBean3.getOdds()));
            oddsRow2_1.setOnClickListener(v -> toggleOuOver(oddBean3, oddsMap, from, currentPosition, oddsPosition, matchBean, v));
        } else {
            lockImage2_1.setVisibility(View.VISIBLE);
        }
        OddBean oddBean4 = oddsMap.getOu_u();
        if (oddBean4 != null) {
            oddsRow2_2.setBackgroundResource(oddBean4.getStatus() == 1 ? R.drawable.shape_item_sport_bet_selected_bg : R.drawable.shape_item_sport_bet_un_select_bg);
            tvType22NameText.setText(TextUtils.isEmpty(oddBean4.getSpecifier()) ? "" : oddBean4.getSpecifier());
            tvType22NameText.setVisibility(TextUtils.isEmpty(oddBean4.getSpecifier()) ? View.GONE : View.VISIBLE);
            tvType22OddText.setText(String.valueOf(oddBean4.getOdds()));
            // Unlike its neighbours, this cell gets an instance of a separate listener class,
            // built from the fragment and the values the lambdas capture. The static clickOuUnder
            // takes exactly this list plus the clicked View and toggles the ou_u slot, which is
            // the slot read here.
            oddsRow2_2.setOnClickListener(new ItemBetSportClickListenerH(this, oddBean4, oddsMap, from, currentPosition, oddsPosition, matchBean));
        } else {
            lockImage2_2.setVisibility(View.VISIBLE);
        }
        OddBean oddBean5 = oddsMap.get_$1x2_h();
        if (oddBean5 != null) {
            oddsRow3_1.setBackgroundResource(oddBean5.getStatus() == 1 ? R.drawable.shape_item_sport_bet_selected_bg : R.drawable.shape_item_sport_bet_un_select_bg);
            tvType31NameText.setText(TextUtils.isEmpty(oddBean5.getSpecifier()) ? "" : oddBean5.getSpecifier());
            tvType31NameText.setVisibility(TextUtils.isEmpty(oddBean5.getSpecifier()) ? View.GONE : View.VISIBLE);
            tvType31OddText.setText(String.valueOf(oddBean5.getOdds()));
            // Row 3 reads the 1x2 slots with no page check. On a non-zero page of sportId 100
            // their wrappers are INVISIBLE, yet the cells are still bound.
            oddsRow3_1.setOnClickListener(v -> toggleOneX2Home(oddBean5, oddsMap, from, currentPosition, oddsPosition, matchBean, v));
        } else {
            lockImage3_1.setVisibility(View.VISIBLE);
        }
        OddBean oddBean6 = oddsMap.get_$1x2_a();
        if (oddBean6 != null) {
            oddsRow3_2.setBackgroundResource(oddBean6.getStatus() == 1 ? R.drawable.shape_item_sport_bet_selected_bg : R.drawable.shape_item_sport_bet_un_select_bg);
            tvType32NameText.setText(TextUtils.isEmpty(oddBean6.getSpecifier()) ? "" : oddBean6.getSpecifier());
            tvType32NameText.setVisibility(TextUtils.isEmpty(oddBean6.getSpecifier()) ? View.GONE : View.VISIBLE);
            tvType32OddText.setText(String.valueOf(oddBean6.getOdds()));
            oddsRow3_2.setOnClickListener(v -> toggleOneX2Away(oddBean6, oddsMap, from, currentPosition, oddsPosition, matchBean, v));
        } else {
            lockImage3_2.setVisibility(View.VISIBLE);
        }
        // The seventh cell, 1x2_d, is bound only by this method and bindFullTimeOdds. The other
        // three bind methods never touch row 3_3, and their sportIds set view3_3 to GONE.
        OddBean oddBean7 = oddsMap.get_$1x2_d();
        if (oddBean7 != null) {
            oddsRow3_3.setBackgroundResource(oddBean7.getStatus() == 1 ? R.drawable.shape_item_sport_bet_selected_bg : R.drawable.shape_item_sport_bet_un_select_bg);
            tvType33NameText.setText(TextUtils.isEmpty(oddBean7.getSpecifier()) ? "" : oddBean7.getSpecifier());
            tvType33NameText.setVisibility(TextUtils.isEmpty(oddBean7.getSpecifier()) ? View.GONE : View.VISIBLE);
            tvType33OddText.setText(String.valueOf(oddBean7.getOdds()));
            oddsRow3_3.setOnClickListener(v -> toggleOneX2Draw(oddBean7, oddsMap, from, currentPosition, oddsPosition, matchBean, v));
        } else {
            lockImage3_3.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Fills six cells for sportIds 4, 5 and 6 from fixed slots: ph_h and ph_a in row 1, tpou_o and
     * tpou_u in row 2, and 1x2_h and 1x2_a in row 3. It takes no page, so both pages show the same
     * beans, and row 3_3 is left untouched.
     */
    public final void bindPhOdds(OddsMap oddsMap, String from, int currentPosition, int oddsPosition, MatchBean matchBean) {
        OddBean oddBean = oddsMap.getPh_h();
        if (oddBean != null) {
            oddsRow1_1.setBackgroundResource(oddBean.getStatus() == 1 ? R.drawable.shape_item_sport_bet_selected_bg : R.drawable.shape_item_sport_bet_un_select_bg);
            tvType11NameText.setText(TextUtils.isEmpty(oddBean.getSpecifier()) ? "" : oddBean.getSpecifier());
            tvType11NameText.setVisibility(TextUtils.isEmpty(oddBean.getSpecifier()) ? View.GONE : View.VISIBLE);
            tvType11OddText.setText(String.valueOf(oddBean.getOdds()));
            // Row 1 uses listener classes. The static clickPhHome takes this argument list plus
            // the View and toggles ph_h; clickPhAwayFull does the same for ph_a and matches the
            // ItemBetSportClickListenerB arguments below.
            oddsRow1_1.setOnClickListener(new ItemBetSportClickListenerA(this, oddBean, oddsMap, from, currentPosition, oddsPosition, matchBean));
        } else {
            lockImage1_1.setVisibility(View.VISIBLE);
        }
        OddBean oddBean2 = oddsMap.getPh_a();
        if (oddBean2 != null) {
            oddsRow1_2.setBackgroundResource(oddBean2.getStatus() == 1 ? R.drawable.shape_item_sport_bet_selected_bg : R.drawable.shape_item_sport_bet_un_select_bg);
            tvType12NameText.setText(TextUtils.isEmpty(oddBean2.getSpecifier()) ? "" : oddBean2.getSpecifier());
            tvType12NameText.setVisibility(TextUtils.isEmpty(oddBean2.getSpecifier()) ? View.GONE : View.VISIBLE);
            tvType12OddText.setText(String.valueOf(oddBean2.getOdds()));
            oddsRow1_2.setOnClickListener(new ItemBetSportClickListenerB(this, oddBean2, oddsMap, from, currentPosition, oddsPosition, matchBean));
        } else {
            lockImage1_2.setVisibility(View.VISIBLE);
        }
        OddBean oddBean3 = oddsMap.getTpou_o();
        if (oddBean3 != null) {
            oddsRow2_1.setBackgroundResource(oddBean3.getStatus() == 1 ? R.drawable.shape_item_sport_bet_selected_bg : R.drawable.shape_item_sport_bet_un_select_bg);
            tvType21NameText.setText(TextUtils.isEmpty(oddBean3.getSpecifier()) ? "" : oddBean3.getSpecifier());
            tvType21NameText.setVisibility(TextUtils.isEmpty(oddBean3.getSpecifier()) ? View.GONE : View.VISIBLE);
            tvType21OddText.setText(String.valueOf(oddBean3.getOdds()));
            // The row 2 handlers write to the slots read here: toggleTpouOver to tpou_o and
            // toggleTpouUnderFull to tpou_u.
            oddsRow2_1.setOnClickListener(v -> toggleTpouOver(oddBean3, oddsMap, from, currentPosition, oddsPosition, matchBean, v));
        } else {
            lockImage2_1.setVisibility(View.VISIBLE);
        }
        OddBean oddBean4 = oddsMap.getTpou_u();
        if (oddBean4 != null) {
            oddsRow2_2.setBackgroundResource(oddBean4.getStatus() == 1 ? R.drawable.shape_item_sport_bet_selected_bg : R.drawable.shape_item_sport_bet_un_select_bg);
            tvType22NameText.setText(TextUtils.isEmpty(oddBean4.getSpecifier()) ? "" : oddBean4.getSpecifier());
            tvType22NameText.setVisibility(TextUtils.isEmpty(oddBean4.getSpecifier()) ? View.GONE : View.VISIBLE);
            tvType22OddText.setText(String.valueOf(oddBean4.getOdds()));
            oddsRow2_2.setOnClickListener(v -> toggleTpouUnderFull(oddBean4, oddsMap, from, currentPosition, oddsPosition, matchBean, v));
        } else {
            lockImage2_2.setVisibility(View.VISIBLE);
        }
        OddBean oddBean5 = oddsMap.get_$1x2_h();
        if (oddBean5 != null) {
            oddsRow3_1.setBackgroundResource(oddBean5.getStatus() == 1 ? R.drawable.shape_item_sport_bet_selected_bg : R.drawable.shape_item_sport_bet_un_select_bg);
            tvType31NameText.setText(TextUtils.isEmpty(oddBean5.getSpecifier()) ? "" : oddBean5.getSpecifier());
            tvType31NameText.setVisibility(TextUtils.isEmpty(oddBean5.getSpecifier()) ? View.GONE : View.VISIBLE);
            tvType31OddText.setText(String.valueOf(oddBean5.getOdds()));
            // toggleOneX2HomeSecond and toggleOneX2AwayAlt write to 1x2_h and 1x2_a, the same
            // slots read for this row.
            oddsRow3_1.setOnClickListener(v -> toggleOneX2HomeSecond(oddBean5, oddsMap, from, currentPosition, oddsPosition, matchBean, v));
        } else {
            lockImage3_1.setVisibility(View.VISIBLE);
        }
        OddBean oddBean6 = oddsMap.get_$1x2_a();
        if (oddBean6 != null) {
            oddsRow3_2.setBackgroundResource(oddBean6.getStatus() == 1 ? R.drawable.shape_item_sport_bet_selected_bg : R.drawable.shape_item_sport_bet_un_select_bg);
            tvType32NameText.setText(TextUtils.isEmpty(oddBean6.getSpecifier()) ? "" : oddBean6.getSpecifier());
            tvType32NameText.setVisibility(TextUtils.isEmpty(oddBean6.getSpecifier()) ? View.GONE : View.VISIBLE);
            tvType32OddText.setText(String.valueOf(oddBean6.getOdds()));
            oddsRow3_2.setOnClickListener(v -> toggleOneX2AwayAlt(oddBean6, oddsMap, from, currentPosition, oddsPosition, matchBean, v));
        } else {
            lockImage3_2.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Fills all seven cells for sportId 1. Unlike the other bind methods, it switches every slot
     * by page: page 0 reads the ah, ou and 1x2 slots, and any other page reads the matching 1st
     * slots. Each handler receives the page and writes back to the slot of that same page; for
     * example, a tap on row 2_1 toggles ou_o on page 0 and ou1st_o on page 1.
     */
    public final void bindFullTimeOdds(OddsMap oddsMap, int whichViewPager, String from, int currentPosition, int oddsPosition, MatchBean matchBean) {
        OddBean oddBean = whichViewPager == 0 ? oddsMap.getAh_h() : oddsMap.getAh1st_h();
        if (oddBean != null) {
            oddsRow1_1.setBackgroundResource(oddBean.getStatus() == 1 ? R.drawable.shape_item_sport_bet_selected_bg : R.drawable.shape_item_sport_bet_un_select_bg);
            tvType11NameText.setText(TextUtils.isEmpty(oddBean.getSpecifier()) ? "" : oddBean.getSpecifier());
            tvType11NameText.setVisibility(TextUtils.isEmpty(oddBean.getSpecifier()) ? View.GONE : View.VISIBLE);
            tvType11OddText.setText(String.valueOf(oddBean.getOdds()));
            oddsRow1_1.setOnClickListener(v -> toggleAh1stHome(oddBean, whichViewPager, oddsMap, from, currentPosition, oddsPosition, matchBean, v));
        } else {
            lockImage1_1.setVisibility(View.VISIBLE);
        }
        OddBean oddBean2 = whichViewPager == 0 ? oddsMap.getAh_a() : oddsMap.getAh1st_a();
        if (oddBean2 != null) {
            oddsRow1_2.setBackgroundResource(oddBean2.getStatus() == 1 ? R.drawable.shape_item_sport_bet_selected_bg : R.drawable.shape_item_sport_bet_un_select_bg);
            tvType12NameText.setText(TextUtils.isEmpty(oddBean2.getSpecifier()) ? "" : oddBean2.getSpecifier());
            tvType12NameText.setVisibility(TextUtils.isEmpty(oddBean2.getSpecifier()) ? View.GONE : View.VISIBLE);
            tvType12OddText.setText(String.valueOf(oddBean2.getOdds()));
            oddsRow1_2.setOnClickListener(v -> toggleAh1stAway(oddBean2, whichViewPager, oddsMap, from, currentPosition, oddsPosition, matchBean, v));
        } else {
            lockImage1_2.setVisibility(View.VISIBLE);
        }
        OddBean oddBean3 = whichViewPager == 0 ? oddsMap.getOu_o() : oddsMap.getOu1st_o();
        if (oddBean3 != null) {
            oddsRow2_1.setBackgroundResource(oddBean3.getStatus() == 1 ? R.drawable.shape_item_sport_bet_selected_bg : R.drawable.shape_item_sport_bet_un_select_bg);
            tvType21NameText.setText(TextUtils.isEmpty(oddBean3.getSpecifier()) ? "" : oddBean3.getSpecifier());
            tvType21NameText.setVisibility(TextUtils.isEmpty(oddBean3.getSpecifier()) ? View.GONE : View.VISIBLE);
            tvType21OddText.setText(String.valueOf(oddBean3.getOdds()));
            // Row 2_1 reads the o slots, and toggleOuUnder1st writes back to those same o slots.
            oddsRow2_1.setOnClickListener(v -> toggleOuUnder1st(oddBean3, whichViewPager, oddsMap, from, currentPosition, oddsPosition, matchBean, v));
        } else {
            lockImage2_1.setVisibility(View.VISIBLE);
        }
        OddBean oddBean4 = whichViewPager == 0 ? oddsMap.getOu_u() : oddsMap.getOu1st_u();
        if (oddBean4 != null) {
            oddsRow2_2.setBackgroundResource(oddBean4.getStatus() == 1 ? R.drawable.shape_item_sport_bet_selected_bg : R.drawable.shape_item_sport_bet_un_select_bg);
            tvType22NameText.setText(TextUtils.isEmpty(oddBean4.getSpecifier()) ? "" : oddBean4.getSpecifier());
            tvType22NameText.setVisibility(TextUtils.isEmpty(oddBean4.getSpecifier()) ? View.GONE : View.VISIBLE);
            tvType22OddText.setText(String.valueOf(oddBean4.getOdds()));
            // Row 2_2 reads the u slots, and toggleOuOver1st writes back to ou_u or ou1st_u.
            oddsRow2_2.setOnClickListener(v -> toggleOuOver1st(oddBean4, whichViewPager, oddsMap, from, currentPosition, oddsPosition, matchBean, v));
        } else {
            lockImage2_2.setVisibility(View.VISIBLE);
        }
        OddBean oddBean5 = whichViewPager == 0 ? oddsMap.get_$1x2_h() : oddsMap.get_$1x21st_h();
        if (oddBean5 != null) {
            oddsRow3_1.setBackgroundResource(oddBean5.getStatus() == 1 ? R.drawable.shape_item_sport_bet_selected_bg : R.drawable.shape_item_sport_bet_un_select_bg);
            tvType31NameText.setText(TextUtils.isEmpty(oddBean5.getSpecifier()) ? "" : oddBean5.getSpecifier());
            tvType31NameText.setVisibility(TextUtils.isEmpty(oddBean5.getSpecifier()) ? View.GONE : View.VISIBLE);
            tvType31OddText.setText(String.valueOf(oddBean5.getOdds()));
            oddsRow3_1.setOnClickListener(v -> toggleOneX21stHome(oddBean5, whichViewPager, oddsMap, from, currentPosition, oddsPosition, matchBean, v));
        } else {
            lockImage3_1.setVisibility(View.VISIBLE);
        }
        OddBean oddBean6 = whichViewPager == 0 ? oddsMap.get_$1x2_a() : oddsMap.get_$1x21st_a();
        if (oddBean6 != null) {
            oddsRow3_2.setBackgroundResource(oddBean6.getStatus() == 1 ? R.drawable.shape_item_sport_bet_selected_bg : R.drawable.shape_item_sport_bet_un_select_bg);
            tvType32NameText.setText(TextUtils.isEmpty(oddBean6.getSpecifier()) ? "" : oddBean6.getSpecifier());
            tvType32NameText.setVisibility(TextUtils.isEmpty(oddBean6.getSpecifier()) ? View.GONE : View.VISIBLE);
            tvType32OddText.setText(String.valueOf(oddBean6.getOdds()));
            oddsRow3_2.setOnClickListener(v -> toggleOneX21stAway(oddBean6, whichViewPager, oddsMap, from, currentPosition, oddsPosition, matchBean, v));
        } else {
            lockImage3_2.setVisibility(View.VISIBLE);
        }
        OddBean oddBean7 = whichViewPager == 0 ? oddsMap.get_$1x2_d() : oddsMap.get_$1x21st_d();
        if (oddBean7 != null) {
            oddsRow3_3.setBackgroundResource(oddBean7.getStatus() == 1 ? R.drawable.shape_item_sport_bet_selected_bg : R.drawable.shape_item_sport_bet_un_select_bg);
            tvType33NameText.setText(TextUtils.isEmpty(oddBean7.getSpecifier()) ? "" : oddBean7.getSpecifier());
            tvType33NameText.setVisibility(TextUtils.isEmpty(oddBean7.getSpecifier()) ? View.GONE : View.VISIBLE);
            tvType33OddText.setText(String.valueOf(oddBean7.getOdds()));
            // The draw cell uses ItemBetSportOddClickListener. The static clickOneX21stDraw takes
            // this argument list plus the View and toggles 1x2_d or 1x21st_d by the same page
            // value.
            oddsRow3_3.setOnClickListener(new ItemBetSportOddClickListener(this, oddBean7, whichViewPager, oddsMap, from, currentPosition, oddsPosition, matchBean));
        } else {
            lockImage3_3.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Fills six cells for sportId 3. Row 1 follows the page, reading sh_h and sh_a on page 0 and
     * tgou_o and tgou_u otherwise, while rows 2 and 3 always read the gh and 1x2 slots. Row 3_3 is
     * not touched, matching view3_3 being GONE for this sportId.
     */
    public final void bindShGhOdds(OddsMap oddsMap, int whichViewPager, String from, int currentPosition, int oddsPosition, MatchBean matchBean) {
        OddBean oddBean = whichViewPager == 0 ? oddsMap.getSh_h() : oddsMap.getTgou_o();
        if (oddBean != null) {
            oddsRow1_1.setBackgroundResource(oddBean.getStatus() == 1 ? R.drawable.shape_item_sport_bet_selected_bg : R.drawable.shape_item_sport_bet_un_select_bg);
            tvType11NameText.setText(TextUtils.isEmpty(oddBean.getSpecifier()) ? "" : oddBean.getSpecifier());
            tvType11NameText.setVisibility(TextUtils.isEmpty(oddBean.getSpecifier()) ? View.GONE : View.VISIBLE);
            tvType11OddText.setText(String.valueOf(oddBean.getOdds()));
            // Row 1 uses listener classes again. The static clickShGhHome and clickShGhAwayAlt
            // take these argument lists plus the View, and each picks the sh or tgou slot by the
            // page passed here.
            oddsRow1_1.setOnClickListener(new ItemBetSportOddDetailClickListener(this, oddBean, whichViewPager, oddsMap, from, currentPosition, oddsPosition, matchBean));
        } else {
            lockImage1_1.setVisibility(View.VISIBLE);
        }
        OddBean oddBean2 = whichViewPager == 0 ? oddsMap.getSh_a() : oddsMap.getTgou_u();
        if (oddBean2 != null) {
            oddsRow1_2.setBackgroundResource(oddBean2.getStatus() == 1 ? R.drawable.shape_item_sport_bet_selected_bg : R.drawable.shape_item_sport_bet_un_select_bg);
            tvType12NameText.setText(TextUtils.isEmpty(oddBean2.getSpecifier()) ? "" : oddBean2.getSpecifier());
            tvType12NameText.setVisibility(TextUtils.isEmpty(oddBean2.getSpecifier()) ? View.GONE : View.VISIBLE);
            tvType12OddText.setText(String.valueOf(oddBean2.getOdds()));
            oddsRow1_2.setOnClickListener(new ItemBetSportOddAltClickListener(this, oddBean2, whichViewPager, oddsMap, from, currentPosition, oddsPosition, matchBean));
        } else {
            lockImage1_2.setVisibility(View.VISIBLE);
        }
        OddBean oddBean3 = oddsMap.getGh_h();
        if (oddBean3 != null) {
            oddsRow2_1.setBackgroundResource(oddBean3.getStatus() == 1 ? R.drawable.shape_item_sport_bet_selected_bg : R.drawable.shape_item_sport_bet_un_select_bg);
            tvType21NameText.setText(TextUtils.isEmpty(oddBean3.getSpecifier()) ? "" : oddBean3.getSpecifier());
            tvType21NameText.setVisibility(TextUtils.isEmpty(oddBean3.getSpecifier()) ? View.GONE : View.VISIBLE);
            tvType21OddText.setText(String.valueOf(oddBean3.getOdds()));
            // Row 2 reads the gh slots on every page; toggleGhHome and toggleGhAway write back to
            // gh_h and gh_a.
            oddsRow2_1.setOnClickListener(v -> toggleGhHome(oddBean3, oddsMap, from, currentPosition, oddsPosition, matchBean, v));
        } else {
            lockImage2_1.setVisibility(View.VISIBLE);
        }
        OddBean oddBean4 = oddsMap.getGh_a();
        if (oddBean4 != null) {
            oddsRow2_2.setBackgroundResource(oddBean4.getStatus() == 1 ? R.drawable.shape_item_sport_bet_selected_bg : R.drawable.shape_item_sport_bet_un_select_bg);
            tvType22NameText.setText(TextUtils.isEmpty(oddBean4.getSpecifier()) ? "" : oddBean4.getSpecifier());
            tvType22NameText.setVisibility(TextUtils.isEmpty(oddBean4.getSpecifier()) ? View.GONE : View.VISIBLE);
            tvType22OddText.setText(String.valueOf(oddBean4.getOdds()));
            oddsRow2_2.setOnClickListener(v -> toggleGhAway(oddBean4, oddsMap, from, currentPosition, oddsPosition, matchBean, v));
        } else {
            lockImage2_2.setVisibility(View.VISIBLE);
        }
        OddBean oddBean5 = oddsMap.get_$1x2_h();
        if (oddBean5 != null) {
            oddsRow3_1.setBackgroundResource(oddBean5.getStatus() == 1 ? R.drawable.shape_item_sport_bet_selected_bg : R.drawable.shape_item_sport_bet_un_select_bg);
            tvType31NameText.setText(TextUtils.isEmpty(oddBean5.getSpecifier()) ? "" : oddBean5.getSpecifier());
            tvType31NameText.setVisibility(TextUtils.isEmpty(oddBean5.getSpecifier()) ? View.GONE : View.VISIBLE);
            tvType31OddText.setText(String.valueOf(oddBean5.getOdds()));
            oddsRow3_1.setOnClickListener(v -> toggleOneX2HomeShGh(oddBean5, oddsMap, from, currentPosition, oddsPosition, matchBean, v));
        } else {
            lockImage3_1.setVisibility(View.VISIBLE);
        }
        OddBean oddBean6 = oddsMap.get_$1x2_a();
        if (oddBean6 != null) {
            oddsRow3_2.setBackgroundResource(oddBean6.getStatus() == 1 ? R.drawable.shape_item_sport_bet_selected_bg : R.drawable.shape_item_sport_bet_un_select_bg);
            tvType32NameText.setText(TextUtils.isEmpty(oddBean6.getSpecifier()) ? "" : oddBean6.getSpecifier());
            tvType32NameText.setVisibility(TextUtils.isEmpty(oddBean6.getSpecifier()) ? View.GONE : View.VISIBLE);
            tvType32OddText.setText(String.valueOf(oddBean6.getOdds()));
            oddsRow3_2.setOnClickListener(v -> toggleOneX2AwayShGh(oddBean6, oddsMap, from, currentPosition, oddsPosition, matchBean, v));
        } else {
            lockImage3_2.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Fills six cells for sportIds 2 and 7 from the fixed ah, ou and 1x2 slots, with no page
     * parameter. Its handlers are the toggle...Full methods, each writing back to the one fixed
     * slot its row reads.
     */
    public final void bindAhOdds(OddsMap oddsMap, String from, int currentPosition, int oddsPosition, MatchBean matchBean) {
        OddBean oddBean = oddsMap.getAh_h();
        if (oddBean != null) {
            oddsRow1_1.setBackgroundResource(oddBean.getStatus() == 1 ? R.drawable.shape_item_sport_bet_selected_bg : R.drawable.shape_item_sport_bet_un_select_bg);
            tvType11NameText.setText(TextUtils.isEmpty(oddBean.getSpecifier()) ? "" : oddBean.getSpecifier());
            tvType11NameText.setVisibility(TextUtils.isEmpty(oddBean.getSpecifier()) ? View.GONE : View.VISIBLE);
            tvType11OddText.setText(String.valueOf(oddBean.getOdds()));
            oddsRow1_1.setOnClickListener(v -> toggleAhHomeFull(oddBean, oddsMap, from, currentPosition, oddsPosition, matchBean, v));
        } else {
            lockImage1_1.setVisibility(View.VISIBLE);
        }
        OddBean oddBean2 = oddsMap.getAh_a();
        if (oddBean2 != null) {
            oddsRow1_2.setBackgroundResource(oddBean2.getStatus() == 1 ? R.drawable.shape_item_sport_bet_selected_bg : R.drawable.shape_item_sport_bet_un_select_bg);
            tvType12NameText.setText(TextUtils.isEmpty(oddBean2.getSpecifier()) ? "" : oddBean2.getSpecifier());
            tvType12NameText.setVisibility(TextUtils.isEmpty(oddBean2.getSpecifier()) ? View.GONE : View.VISIBLE);
            tvType12OddText.setText(String.valueOf(oddBean2.getOdds()));
            oddsRow1_2.setOnClickListener(v -> toggleAhAwayFull(oddBean2, oddsMap, from, currentPosition, oddsPosition, matchBean, v));
        } else {
            lockImage1_2.setVisibility(View.VISIBLE);
        }
        OddBean oddBean3 = oddsMap.getOu_o();
        if (oddBean3 != null) {
            oddsRow2_1.setBackgroundResource(oddBean3.getStatus() == 1 ? R.drawable.shape_item_sport_bet_selected_bg : R.drawable.shape_item_sport_bet_un_select_bg);
            tvType21NameText.setText(TextUtils.isEmpty(oddBean3.getSpecifier()) ? "" : oddBean3.getSpecifier());
            tvType21NameText.setVisibility(TextUtils.isEmpty(oddBean3.getSpecifier()) ? View.GONE : View.VISIBLE);
            tvType21OddText.setText(String.valueOf(oddBean3.getOdds()));
            // Row 2_1 reads ou_o here, and toggleOuOverFull writes ou_o back.
            oddsRow2_1.setOnClickListener(v -> toggleOuOverFull(oddBean3, oddsMap, from, currentPosition, oddsPosition, matchBean, v));
        } else {
            lockImage2_1.setVisibility(View.VISIBLE);
        }
        OddBean oddBean4 = oddsMap.getOu_u();
        if (oddBean4 != null) {
            oddsRow2_2.setBackgroundResource(oddBean4.getStatus() == 1 ? R.drawable.shape_item_sport_bet_selected_bg : R.drawable.shape_item_sport_bet_un_select_bg);
            tvType22NameText.setText(TextUtils.isEmpty(oddBean4.getSpecifier()) ? "" : oddBean4.getSpecifier());
            tvType22NameText.setVisibility(TextUtils.isEmpty(oddBean4.getSpecifier()) ? View.GONE : View.VISIBLE);
            tvType22OddText.setText(String.valueOf(oddBean4.getOdds()));
            oddsRow2_2.setOnClickListener(v -> toggleOuUnderFull(oddBean4, oddsMap, from, currentPosition, oddsPosition, matchBean, v));
        } else {
            lockImage2_2.setVisibility(View.VISIBLE);
        }
        OddBean oddBean5 = oddsMap.get_$1x2_h();
        if (oddBean5 != null) {
            oddsRow3_1.setBackgroundResource(oddBean5.getStatus() == 1 ? R.drawable.shape_item_sport_bet_selected_bg : R.drawable.shape_item_sport_bet_un_select_bg);
            tvType31NameText.setText(TextUtils.isEmpty(oddBean5.getSpecifier()) ? "" : oddBean5.getSpecifier());
            tvType31NameText.setVisibility(TextUtils.isEmpty(oddBean5.getSpecifier()) ? View.GONE : View.VISIBLE);
            tvType31OddText.setText(String.valueOf(oddBean5.getOdds()));
            oddsRow3_1.setOnClickListener(v -> toggleOneX2HomeFull(oddBean5, oddsMap, from, currentPosition, oddsPosition, matchBean, v));
        } else {
            lockImage3_1.setVisibility(View.VISIBLE);
        }
        OddBean oddBean6 = oddsMap.get_$1x2_a();
        if (oddBean6 != null) {
            oddsRow3_2.setBackgroundResource(oddBean6.getStatus() == 1 ? R.drawable.shape_item_sport_bet_selected_bg : R.drawable.shape_item_sport_bet_un_select_bg);
            tvType32NameText.setText(TextUtils.isEmpty(oddBean6.getSpecifier()) ? "" : oddBean6.getSpecifier());
            tvType32NameText.setVisibility(TextUtils.isEmpty(oddBean6.getSpecifier()) ? View.GONE : View.VISIBLE);
            tvType32OddText.setText(String.valueOf(oddBean6.getOdds()));
            oddsRow3_2.setOnClickListener(v -> toggleOneX2AwayFull(oddBean6, oddsMap, from, currentPosition, oddsPosition, matchBean, v));
        } else {
            lockImage3_2.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Runs after a bean has been switched to selected. With from equal to "PARLAY" it refreshes
     * the pager adapter and calls onOddChanged; any other value skips the refresh and calls
     * onOddCancelled. from must be non-null because equals is called on it, and the match is
     * case-sensitive, so "parlay" takes the second branch.
     */
    public final void notifyBetSelected(String from, int currentPosition, int oddsPosition, MatchBean matchBean, OddBean oddBean) {
        if (from.equals("PARLAY")) {
            // The refresh is needed here because the select path of each toggle does not call
            // notifyDataSetChanged itself; outside PARLAY the adapter is not refreshed by this
            // class after a selection.
            viewPagerAdapter.notifyDataSetChanged();
            if (matchListener != null) {
                matchListener.onOddChanged(currentPosition, oddsPosition, matchBean, oddBean);
            }
        } else {
            if (matchListener != null) {
                matchListener.onOddCancelled(currentPosition, oddsPosition, matchBean, oddBean);
            }
        }
    }

    /**
     * Runs after a bean has been switched off; the caller has already refreshed the adapter. Only
     * a from value of "PARLAY" leads to a callback, onOddSelected; for any other value a
     * deselection reports nothing to the listener.
     */
    public final void notifyBetDeselected(String from, int currentPosition, int oddsPosition, MatchBean matchBean, OddBean oddBean) {
        if (from.equals("PARLAY")) {
            if (matchListener != null) {
                matchListener.onOddSelected(currentPosition, oddsPosition, matchBean, oddBean);
            }
        }
    }

    /**
     * Handles a tap on the 1x2_h cell of bindGameOdds. A bean with status 1 is set to 0, written
     * back to 1x2_h, the adapter is refreshed and the deselection is reported. Any other status
     * first clears every bean in the OddsMap and then sets this one to 1, so at most one odd per
     * OddsMap is selected. Example: with ah_h at 1 and from "PARLAY", a tap here leaves ah_h at 0
     * and 1x2_h at 1, refreshes the adapter and calls onOddChanged.
     */
    private void toggleOneX2Home(OddBean preToggleBean, OddsMap oddsMap, String from, int currentPosition, int oddsPosition, MatchBean matchBean, View v) {
        // Only exactly 1 counts as selected, the same test the bind methods use for the
        // background; 0, or any other value, leads to selecting.
        if (preToggleBean.getStatus() == 1) {
            preToggleBean.setStatus(0);
            oddsMap.set_$1x2_h(preToggleBean);
            // Deselecting refreshes the adapter here for every from value, while selecting leaves
            // the refresh to notifyBetSelected, which does it only for PARLAY.
            viewPagerAdapter.notifyDataSetChanged();
            notifyBetDeselected(from, currentPosition, oddsPosition, matchBean, preToggleBean);
        } else {
            // Clearing has to come first: if it ran after the write-back below, it would reset the
            // 1x2_h slot that was just selected.
            clearAllSelections(oddsMap);
            preToggleBean.setStatus(1);
            oddsMap.set_$1x2_h(preToggleBean);
            notifyBetSelected(from, currentPosition, oddsPosition, matchBean, preToggleBean);
        }
    }

    /**
     * Same toggle as toggleOneX2Home, but on the 1x2_a slot bound to row 3_2 by bindGameOdds.
     * Example: with 1x2_a at 1, a tap sets it to 0, refreshes the adapter and, only for from
     * "PARLAY", calls onOddSelected.
     */
    private void toggleOneX2Away(OddBean preToggleBean, OddsMap oddsMap, String from, int currentPosition, int oddsPosition, MatchBean matchBean, View v) {
        if (preToggleBean.getStatus() == 1) {
            preToggleBean.setStatus(0);
            oddsMap.set_$1x2_a(preToggleBean);
            viewPagerAdapter.notifyDataSetChanged();
            notifyBetDeselected(from, currentPosition, oddsPosition, matchBean, preToggleBean);
        } else {
            clearAllSelections(oddsMap);
            preToggleBean.setStatus(1);
            oddsMap.set_$1x2_a(preToggleBean);
            notifyBetSelected(from, currentPosition, oddsPosition, matchBean, preToggleBean);
        }
    }

    /**
     * Toggles 1x2_d for row 3_3 of bindGameOdds. Because selecting clears every slot first,
     * including the other two 1x2 cells, home, away and draw are never left selected together by
     * this path.
     */
    private void toggleOneX2Draw(OddBean preToggleBean, OddsMap oddsMap, String from, int currentPosition, int oddsPosition, MatchBean matchBean, View v) {
        if (preToggleBean.getStatus() == 1) {
            preToggleBean.setStatus(0);
            oddsMap.set_$1x2_d(preToggleBean);
            viewPagerAdapter.notifyDataSetChanged();
            notifyBetDeselected(from, currentPosition, oddsPosition, matchBean, preToggleBean);
        } else {
            clearAllSelections(oddsMap);
            preToggleBean.setStatus(1);
            oddsMap.set_$1x2_d(preToggleBean);
            notifyBetSelected(from, currentPosition, oddsPosition, matchBean, preToggleBean);
        }
    }

    /**
     * Row 3_1 handler in bindPhOdds, writing to 1x2_h. Example: for any from other than "PARLAY",
     * selecting sets the status to 1 and calls onOddCancelled without a refresh from this class.
     */
    private void toggleOneX2HomeSecond(OddBean preToggleBean, OddsMap oddsMap, String from, int currentPosition, int oddsPosition, MatchBean matchBean, View v) {
        if (preToggleBean.getStatus() == 1) {
            preToggleBean.setStatus(0);
            oddsMap.set_$1x2_h(preToggleBean);
            viewPagerAdapter.notifyDataSetChanged();
            notifyBetDeselected(from, currentPosition, oddsPosition, matchBean, preToggleBean);
        } else {
            clearAllSelections(oddsMap);
            preToggleBean.setStatus(1);
            oddsMap.set_$1x2_h(preToggleBean);
            notifyBetSelected(from, currentPosition, oddsPosition, matchBean, preToggleBean);
        }
    }

    /**
     * Row 3_1 handler in bindShGhOdds, writing to 1x2_h. Because clearAllSelections also resets
     * the sh, tgou and gh slots, selecting here drops a row 1 or row 2 choice in the same OddsMap,
     * whichever page it was made on.
     */
    private void toggleOneX2HomeShGh(OddBean preToggleBean, OddsMap oddsMap, String from, int currentPosition, int oddsPosition, MatchBean matchBean, View v) {
        if (preToggleBean.getStatus() == 1) {
            preToggleBean.setStatus(0);
            oddsMap.set_$1x2_h(preToggleBean);
            viewPagerAdapter.notifyDataSetChanged();
            notifyBetDeselected(from, currentPosition, oddsPosition, matchBean, preToggleBean);
        } else {
            clearAllSelections(oddsMap);
            preToggleBean.setStatus(1);
            oddsMap.set_$1x2_h(preToggleBean);
            notifyBetSelected(from, currentPosition, oddsPosition, matchBean, preToggleBean);
        }
    }

    /**
     * Row 3_2 handler in bindShGhOdds, writing to 1x2_a. A second tap on a cell that is already
     * selected only turns it off; it never selects another bean.
     */
    private void toggleOneX2AwayShGh(OddBean preToggleBean, OddsMap oddsMap, String from, int currentPosition, int oddsPosition, MatchBean matchBean, View v) {
        if (preToggleBean.getStatus() == 1) {
            preToggleBean.setStatus(0);
            oddsMap.set_$1x2_a(preToggleBean);
            viewPagerAdapter.notifyDataSetChanged();
            notifyBetDeselected(from, currentPosition, oddsPosition, matchBean, preToggleBean);
        } else {
            clearAllSelections(oddsMap);
            preToggleBean.setStatus(1);
            oddsMap.set_$1x2_a(preToggleBean);
            notifyBetSelected(from, currentPosition, oddsPosition, matchBean, preToggleBean);
        }
    }

    /**
     * Row 3_1 handler in bindFullTimeOdds. The page decides the slot: 0 writes to 1x2_h and any
     * other value to 1x21st_h, matching what the bind read. Example: on page 1 with status 0, all
     * statuses are cleared, this bean is set to 1 and stored in 1x21st_h, and then
     * notifyBetSelected runs.
     */
    private void toggleOneX21stHome(OddBean preToggleBean, int viewPagerState, OddsMap oddsMap, String from, int currentPosition, int oddsPosition, MatchBean matchBean, View v) {
        if (preToggleBean.getStatus() == 1) {
            preToggleBean.setStatus(0);
            // The value must be the one the bind used; a different value would write the bean into
            // the slot for the other page.
            if (viewPagerState == 0) {
                oddsMap.set_$1x2_h(preToggleBean);
            } else {
                oddsMap.set_$1x21st_h(preToggleBean);
            }
            viewPagerAdapter.notifyDataSetChanged();
            notifyBetDeselected(from, currentPosition, oddsPosition, matchBean, preToggleBean);
        } else {
            clearAllSelections(oddsMap);
            preToggleBean.setStatus(1);
            if (viewPagerState == 0) {
                oddsMap.set_$1x2_h(preToggleBean);
            } else {
                oddsMap.set_$1x21st_h(preToggleBean);
            }
            notifyBetSelected(from, currentPosition, oddsPosition, matchBean, preToggleBean);
        }
    }

    /**
     * Row 3_2 handler in bindFullTimeOdds, writing to 1x2_a on page 0 and 1x21st_a otherwise.
     * clearAllSelections resets the slots of both pages, so selecting on one page drops a choice
     * made on the other.
     */
    private void toggleOneX21stAway(OddBean preToggleBean, int viewPagerState, OddsMap oddsMap, String from, int currentPosition, int oddsPosition, MatchBean matchBean, View v) {
        if (preToggleBean.getStatus() == 1) {
            preToggleBean.setStatus(0);
            if (viewPagerState == 0) {
                oddsMap.set_$1x2_a(preToggleBean);
            } else {
                oddsMap.set_$1x21st_a(preToggleBean);
            }
            viewPagerAdapter.notifyDataSetChanged();
            notifyBetDeselected(from, currentPosition, oddsPosition, matchBean, preToggleBean);
        } else {
            clearAllSelections(oddsMap);
            preToggleBean.setStatus(1);
            if (viewPagerState == 0) {
                oddsMap.set_$1x2_a(preToggleBean);
            } else {
                oddsMap.set_$1x21st_a(preToggleBean);
            }
            notifyBetSelected(from, currentPosition, oddsPosition, matchBean, preToggleBean);
        }
    }

    /**
     * Row 3_2 handler in bindPhOdds. It writes to 1x2_a exactly as toggleOneX2AwayFull and
     * toggleOneX2AwayShGh do; the three differ only in which bind method installs them.
     */
    private void toggleOneX2AwayAlt(OddBean preToggleBean, OddsMap oddsMap, String from, int currentPosition, int oddsPosition, MatchBean matchBean, View v) {
        if (preToggleBean.getStatus() == 1) {
            preToggleBean.setStatus(0);
            oddsMap.set_$1x2_a(preToggleBean);
            viewPagerAdapter.notifyDataSetChanged();
            notifyBetDeselected(from, currentPosition, oddsPosition, matchBean, preToggleBean);
        } else {
            clearAllSelections(oddsMap);
            preToggleBean.setStatus(1);
            oddsMap.set_$1x2_a(preToggleBean);
            notifyBetSelected(from, currentPosition, oddsPosition, matchBean, preToggleBean);
        }
    }

    /**
     * Row 2_2 handler in bindPhOdds, writing to tpou_u. Example: with tpou_o selected, a tap here
     * sets tpou_o to 0 through clearAllSelections and tpou_u to 1.
     */
    private void toggleTpouUnderFull(OddBean preToggleBean, OddsMap oddsMap, String from, int currentPosition, int oddsPosition, MatchBean matchBean, View v) {
        if (preToggleBean.getStatus() == 1) {
            preToggleBean.setStatus(0);
            oddsMap.setTpou_u(preToggleBean);
            viewPagerAdapter.notifyDataSetChanged();
            notifyBetDeselected(from, currentPosition, oddsPosition, matchBean, preToggleBean);
        } else {
            clearAllSelections(oddsMap);
            preToggleBean.setStatus(1);
            oddsMap.setTpou_u(preToggleBean);
            notifyBetSelected(from, currentPosition, oddsPosition, matchBean, preToggleBean);
        }
    }

    /**
     * Row 2_1 handler in bindPhOdds, writing to tpou_o. On deselection the adapter is refreshed
     * before any callback, so the refresh happens even when no listener is set.
     */
    private void toggleTpouOver(OddBean preToggleBean, OddsMap oddsMap, String from, int currentPosition, int oddsPosition, MatchBean matchBean, View v) {
        if (preToggleBean.getStatus() == 1) {
            preToggleBean.setStatus(0);
            oddsMap.setTpou_o(preToggleBean);
            viewPagerAdapter.notifyDataSetChanged();
            notifyBetDeselected(from, currentPosition, oddsPosition, matchBean, preToggleBean);
        } else {
            clearAllSelections(oddsMap);
            preToggleBean.setStatus(1);
            oddsMap.setTpou_o(preToggleBean);
            notifyBetSelected(from, currentPosition, oddsPosition, matchBean, preToggleBean);
        }
    }

    /**
     * Static entry point to the private togglePhHome. After the fragment, its arguments are the
     * ones bindPhOdds passes to ItemBetSportClickListenerA for row 1_1, plus the clicked View.
     */
    public static void clickPhHome(ItemBetSportFragment fragment, OddBean oddBean, OddsMap oddsMap, String from, int currentPosition, int oddsPosition, MatchBean matchBean, View v) {
        fragment.togglePhHome(oddBean, oddsMap, from, currentPosition, oddsPosition, matchBean, v);
    }

    /**
     * Toggles ph_h, the row 1_1 bean of bindPhOdds, using the same select and deselect steps as
     * the other toggles.
     */
    private void togglePhHome(OddBean preToggleBean, OddsMap oddsMap, String from, int currentPosition, int oddsPosition, MatchBean matchBean, View v) {
        if (preToggleBean.getStatus() == 1) {
            preToggleBean.setStatus(0);
            oddsMap.setPh_h(preToggleBean);
            viewPagerAdapter.notifyDataSetChanged();
            notifyBetDeselected(from, currentPosition, oddsPosition, matchBean, preToggleBean);
        } else {
            clearAllSelections(oddsMap);
            preToggleBean.setStatus(1);
            oddsMap.setPh_h(preToggleBean);
            notifyBetSelected(from, currentPosition, oddsPosition, matchBean, preToggleBean);
        }
    }

    /**
     * Static entry point to the private togglePhAway. After the fragment, its arguments match what
     * bindPhOdds passes to ItemBetSportClickListenerB for row 1_2.
     */
    public static void clickPhAwayFull(ItemBetSportFragment fragment, OddBean oddBean, OddsMap oddsMap, String from, int currentPosition, int oddsPosition, MatchBean matchBean, View v) {
        fragment.togglePhAway(oddBean, oddsMap, from, currentPosition, oddsPosition, matchBean, v);
    }

    /**
     * Toggles ph_a. Example: with ph_a at 0 and from "PARLAY", every slot is cleared, ph_a becomes
     * 1, the adapter is refreshed once inside notifyBetSelected, and onOddChanged receives the
     * positions and this bean.
     */
    private void togglePhAway(OddBean preToggleBean, OddsMap oddsMap, String from, int currentPosition, int oddsPosition, MatchBean matchBean, View v) {
        if (preToggleBean.getStatus() == 1) {
            preToggleBean.setStatus(0);
            oddsMap.setPh_a(preToggleBean);
            viewPagerAdapter.notifyDataSetChanged();
            notifyBetDeselected(from, currentPosition, oddsPosition, matchBean, preToggleBean);
        } else {
            clearAllSelections(oddsMap);
            preToggleBean.setStatus(1);
            oddsMap.setPh_a(preToggleBean);
            notifyBetSelected(from, currentPosition, oddsPosition, matchBean, preToggleBean);
        }
    }

    /**
     * Row 2_2 handler in bindShGhOdds, writing to gh_a; that row does not depend on the page, so
     * no page is taken.
     */
    private void toggleGhAway(OddBean preToggleBean, OddsMap oddsMap, String from, int currentPosition, int oddsPosition, MatchBean matchBean, View v) {
        if (preToggleBean.getStatus() == 1) {
            preToggleBean.setStatus(0);
            oddsMap.setGh_a(preToggleBean);
            viewPagerAdapter.notifyDataSetChanged();
            notifyBetDeselected(from, currentPosition, oddsPosition, matchBean, preToggleBean);
        } else {
            clearAllSelections(oddsMap);
            preToggleBean.setStatus(1);
            oddsMap.setGh_a(preToggleBean);
            notifyBetSelected(from, currentPosition, oddsPosition, matchBean, preToggleBean);
        }
    }

    /**
     * Row 2_1 handler in bindShGhOdds, writing to gh_h. currentPosition and oddsPosition are
     * passed through unchanged from the positionOne and positionTwo arguments; this class never
     * computes them.
     */
    private void toggleGhHome(OddBean preToggleBean, OddsMap oddsMap, String from, int currentPosition, int oddsPosition, MatchBean matchBean, View v) {
        if (preToggleBean.getStatus() == 1) {
            preToggleBean.setStatus(0);
            oddsMap.setGh_h(preToggleBean);
            viewPagerAdapter.notifyDataSetChanged();
            notifyBetDeselected(from, currentPosition, oddsPosition, matchBean, preToggleBean);
        } else {
            clearAllSelections(oddsMap);
            preToggleBean.setStatus(1);
            oddsMap.setGh_h(preToggleBean);
            notifyBetSelected(from, currentPosition, oddsPosition, matchBean, preToggleBean);
        }
    }

    /**
     * Static entry point to the private toggleShGhAway. After the fragment, it takes what
     * bindShGhOdds gives ItemBetSportOddAltClickListener for row 1_2, including the page.
     */
    public static void clickShGhAwayAlt(ItemBetSportFragment fragment, OddBean oddBean, int viewPagerState, OddsMap oddsMap, String from, int currentPosition, int oddsPosition, MatchBean matchBean, View v) {
        fragment.toggleShGhAway(oddBean, viewPagerState, oddsMap, from, currentPosition, oddsPosition, matchBean, v);
    }

    /**
     * Writes to sh_a on page 0 and to tgou_u on any other page, the two beans that row 1_2 of
     * bindShGhOdds can show. Example: page 2 counts as non-zero, so the bean goes to tgou_u.
     */
    private void toggleShGhAway(OddBean preToggleBean, int viewPagerState, OddsMap oddsMap, String from, int currentPosition, int oddsPosition, MatchBean matchBean, View v) {
        if (preToggleBean.getStatus() == 1) {
            preToggleBean.setStatus(0);
            if (viewPagerState == 0) {
                oddsMap.setSh_a(preToggleBean);
            } else {
                oddsMap.setTgou_u(preToggleBean);
            }
            viewPagerAdapter.notifyDataSetChanged();
            notifyBetDeselected(from, currentPosition, oddsPosition, matchBean, preToggleBean);
        } else {
            clearAllSelections(oddsMap);
            preToggleBean.setStatus(1);
            if (viewPagerState == 0) {
                oddsMap.setSh_a(preToggleBean);
            } else {
                oddsMap.setTgou_u(preToggleBean);
            }
            notifyBetSelected(from, currentPosition, oddsPosition, matchBean, preToggleBean);
        }
    }

    /**
     * Static entry point to the private toggleShGhHome, with the argument list bindShGhOdds gives
     * ItemBetSportOddDetailClickListener for row 1_1.
     */
    public static void clickShGhHome(ItemBetSportFragment fragment, OddBean oddBean, int viewPagerState, OddsMap oddsMap, String from, int currentPosition, int oddsPosition, MatchBean matchBean, View v) {
        fragment.toggleShGhHome(oddBean, viewPagerState, oddsMap, from, currentPosition, oddsPosition, matchBean, v);
    }

    /**
     * Writes to sh_h on page 0 and to tgou_o otherwise, matching row 1_1 of bindShGhOdds.
     */
    private void toggleShGhHome(OddBean preToggleBean, int viewPagerState, OddsMap oddsMap, String from, int currentPosition, int oddsPosition, MatchBean matchBean, View v) {
        if (preToggleBean.getStatus() == 1) {
            preToggleBean.setStatus(0);
            if (viewPagerState == 0) {
                oddsMap.setSh_h(preToggleBean);
            } else {
                oddsMap.setTgou_o(preToggleBean);
            }
            viewPagerAdapter.notifyDataSetChanged();
            notifyBetDeselected(from, currentPosition, oddsPosition, matchBean, preToggleBean);
        } else {
            clearAllSelections(oddsMap);
            preToggleBean.setStatus(1);
            if (viewPagerState == 0) {
                oddsMap.setSh_h(preToggleBean);
            } else {
                oddsMap.setTgou_o(preToggleBean);
            }
            notifyBetSelected(from, currentPosition, oddsPosition, matchBean, preToggleBean);
        }
    }

    /**
     * Row 1_2 handler in bindFullTimeOdds: ah_a on page 0, ah1st_a otherwise. Example: on page 0
     * with ah_a at 1, it is set to 0 and stored back in ah_a, the adapter is refreshed and, for
     * PARLAY only, onOddSelected is called.
     */
    private void toggleAh1stAway(OddBean preToggleBean, int viewPagerState, OddsMap oddsMap, String from, int currentPosition, int oddsPosition, MatchBean matchBean, View v) {
        if (preToggleBean.getStatus() == 1) {
            preToggleBean.setStatus(0);
            if (viewPagerState == 0) {
                oddsMap.setAh_a(preToggleBean);
            } else {
                oddsMap.setAh1st_a(preToggleBean);
            }
            viewPagerAdapter.notifyDataSetChanged();
            notifyBetDeselected(from, currentPosition, oddsPosition, matchBean, preToggleBean);
        } else {
            clearAllSelections(oddsMap);
            preToggleBean.setStatus(1);
            if (viewPagerState == 0) {
                oddsMap.setAh_a(preToggleBean);
            } else {
                oddsMap.setAh1st_a(preToggleBean);
            }
            notifyBetSelected(from, currentPosition, oddsPosition, matchBean, preToggleBean);
        }
    }

    /**
     * Row 1_1 handler in bindFullTimeOdds: ah_h on page 0, ah1st_h on any other page.
     */
    private void toggleAh1stHome(OddBean preToggleBean, int viewPagerState, OddsMap oddsMap, String from, int currentPosition, int oddsPosition, MatchBean matchBean, View v) {
        if (preToggleBean.getStatus() == 1) {
            preToggleBean.setStatus(0);
            if (viewPagerState == 0) {
                oddsMap.setAh_h(preToggleBean);
            } else {
                oddsMap.setAh1st_h(preToggleBean);
            }
            viewPagerAdapter.notifyDataSetChanged();
            notifyBetDeselected(from, currentPosition, oddsPosition, matchBean, preToggleBean);
        } else {
            clearAllSelections(oddsMap);
            preToggleBean.setStatus(1);
            if (viewPagerState == 0) {
                oddsMap.setAh_h(preToggleBean);
            } else {
                oddsMap.setAh1st_h(preToggleBean);
            }
            notifyBetSelected(from, currentPosition, oddsPosition, matchBean, preToggleBean);
        }
    }

    /**
     * Static entry point to the private toggleOneX21stDraw. After the fragment, it takes the list
     * bindFullTimeOdds passes to ItemBetSportOddClickListener for row 3_3.
     */
    public static void clickOneX21stDraw(ItemBetSportFragment fragment, OddBean oddBean, int viewPagerState, OddsMap oddsMap, String from, int currentPosition, int oddsPosition, MatchBean matchBean, View v) {
        fragment.toggleOneX21stDraw(oddBean, viewPagerState, oddsMap, from, currentPosition, oddsPosition, matchBean, v);
    }

    /**
     * Writes to 1x2_d on page 0 and to 1x21st_d otherwise, the draw cell bindFullTimeOdds reads
     * for that page.
     */
    private void toggleOneX21stDraw(OddBean preToggleBean, int viewPagerState, OddsMap oddsMap, String from, int currentPosition, int oddsPosition, MatchBean matchBean, View v) {
        if (preToggleBean.getStatus() == 1) {
            preToggleBean.setStatus(0);
            if (viewPagerState == 0) {
                oddsMap.set_$1x2_d(preToggleBean);
            } else {
                oddsMap.set_$1x21st_d(preToggleBean);
            }
            viewPagerAdapter.notifyDataSetChanged();
            notifyBetDeselected(from, currentPosition, oddsPosition, matchBean, preToggleBean);
        } else {
            clearAllSelections(oddsMap);
            preToggleBean.setStatus(1);
            if (viewPagerState == 0) {
                oddsMap.set_$1x2_d(preToggleBean);
            } else {
                oddsMap.set_$1x21st_d(preToggleBean);
            }
            notifyBetSelected(from, currentPosition, oddsPosition, matchBean, preToggleBean);
        }
    }

    /**
     * Row 2_1 handler in bindFullTimeOdds. As its body shows, it writes the o slots, ou_o on page
     * 0 and ou1st_o otherwise, which are the slots that row reads.
     */
    private void toggleOuUnder1st(OddBean preToggleBean, int viewPagerState, OddsMap oddsMap, String from, int currentPosition, int oddsPosition, MatchBean matchBean, View v) {
        if (preToggleBean.getStatus() == 1) {
            preToggleBean.setStatus(0);
            if (viewPagerState == 0) {
                oddsMap.setOu_o(preToggleBean);
            } else {
                oddsMap.setOu1st_o(preToggleBean);
            }
            viewPagerAdapter.notifyDataSetChanged();
            notifyBetDeselected(from, currentPosition, oddsPosition, matchBean, preToggleBean);
        } else {
            clearAllSelections(oddsMap);
            preToggleBean.setStatus(1);
            if (viewPagerState == 0) {
                oddsMap.setOu_o(preToggleBean);
            } else {
                oddsMap.setOu1st_o(preToggleBean);
            }
            notifyBetSelected(from, currentPosition, oddsPosition, matchBean, preToggleBean);
        }
    }

    /**
     * Row 2_2 handler in bindFullTimeOdds. It writes the u slots, ou_u on page 0 and ou1st_u
     * otherwise, matching what that row reads.
     */
    private void toggleOuOver1st(OddBean preToggleBean, int viewPagerState, OddsMap oddsMap, String from, int currentPosition, int oddsPosition, MatchBean matchBean, View v) {
        if (preToggleBean.getStatus() == 1) {
            preToggleBean.setStatus(0);
            if (viewPagerState == 0) {
                oddsMap.setOu_u(preToggleBean);
            } else {
                oddsMap.setOu1st_u(preToggleBean);
            }
            viewPagerAdapter.notifyDataSetChanged();
            notifyBetDeselected(from, currentPosition, oddsPosition, matchBean, preToggleBean);
        } else {
            clearAllSelections(oddsMap);
            preToggleBean.setStatus(1);
            if (viewPagerState == 0) {
                oddsMap.setOu_u(preToggleBean);
            } else {
                oddsMap.setOu1st_u(preToggleBean);
            }
            notifyBetSelected(from, currentPosition, oddsPosition, matchBean, preToggleBean);
        }
    }

    /**
     * Row 1_2 handler in bindAhOdds, writing to ah_a whatever the page, since that bind method
     * takes no page.
     */
    private void toggleAhAwayFull(OddBean preToggleBean, OddsMap oddsMap, String from, int currentPosition, int oddsPosition, MatchBean matchBean, View v) {
        if (preToggleBean.getStatus() == 1) {
            preToggleBean.setStatus(0);
            oddsMap.setAh_a(preToggleBean);
            viewPagerAdapter.notifyDataSetChanged();
            notifyBetDeselected(from, currentPosition, oddsPosition, matchBean, preToggleBean);
        } else {
            clearAllSelections(oddsMap);
            preToggleBean.setStatus(1);
            oddsMap.setAh_a(preToggleBean);
            notifyBetSelected(from, currentPosition, oddsPosition, matchBean, preToggleBean);
        }
    }

    /**
     * Row 1_1 handler in bindAhOdds, writing to ah_h.
     */
    private void toggleAhHomeFull(OddBean preToggleBean, OddsMap oddsMap, String from, int currentPosition, int oddsPosition, MatchBean matchBean, View v) {
        if (preToggleBean.getStatus() == 1) {
            preToggleBean.setStatus(0);
            oddsMap.setAh_h(preToggleBean);
            viewPagerAdapter.notifyDataSetChanged();
            notifyBetDeselected(from, currentPosition, oddsPosition, matchBean, preToggleBean);
        } else {
            clearAllSelections(oddsMap);
            preToggleBean.setStatus(1);
            oddsMap.setAh_h(preToggleBean);
            notifyBetSelected(from, currentPosition, oddsPosition, matchBean, preToggleBean);
        }
    }

    /**
     * Row 2_2 handler in bindAhOdds, writing to ou_u.
     */
    private void toggleOuUnderFull(OddBean preToggleBean, OddsMap oddsMap, String from, int currentPosition, int oddsPosition, MatchBean matchBean, View v) {
        if (preToggleBean.getStatus() == 1) {
            preToggleBean.setStatus(0);
            oddsMap.setOu_u(preToggleBean);
            viewPagerAdapter.notifyDataSetChanged();
            notifyBetDeselected(from, currentPosition, oddsPosition, matchBean, preToggleBean);
        } else {
            clearAllSelections(oddsMap);
            preToggleBean.setStatus(1);
            oddsMap.setOu_u(preToggleBean);
            notifyBetSelected(from, currentPosition, oddsPosition, matchBean, preToggleBean);
        }
    }

    /**
     * Row 2_1 handler in bindAhOdds, writing to ou_o.
     */
    private void toggleOuOverFull(OddBean preToggleBean, OddsMap oddsMap, String from, int currentPosition, int oddsPosition, MatchBean matchBean, View v) {
        if (preToggleBean.getStatus() == 1) {
            preToggleBean.setStatus(0);
            oddsMap.setOu_o(preToggleBean);
            viewPagerAdapter.notifyDataSetChanged();
            notifyBetDeselected(from, currentPosition, oddsPosition, matchBean, preToggleBean);
        } else {
            clearAllSelections(oddsMap);
            preToggleBean.setStatus(1);
            oddsMap.setOu_o(preToggleBean);
            notifyBetSelected(from, currentPosition, oddsPosition, matchBean, preToggleBean);
        }
    }

    /**
     * Row 2_1 handler in bindGameOdds, writing to ou_o; its body is the same as toggleOuOverFull.
     */
    private void toggleOuOver(OddBean preToggleBean, OddsMap oddsMap, String from, int currentPosition, int oddsPosition, MatchBean matchBean, View v) {
        if (preToggleBean.getStatus() == 1) {
            preToggleBean.setStatus(0);
            oddsMap.setOu_o(preToggleBean);
            viewPagerAdapter.notifyDataSetChanged();
            notifyBetDeselected(from, currentPosition, oddsPosition, matchBean, preToggleBean);
        } else {
            clearAllSelections(oddsMap);
            preToggleBean.setStatus(1);
            oddsMap.setOu_o(preToggleBean);
            notifyBetSelected(from, currentPosition, oddsPosition, matchBean, preToggleBean);
        }
    }

    /**
     * Static entry point to the private toggleOuUnder. After the fragment, its arguments match
     * what bindGameOdds passes to ItemBetSportClickListenerH for row 2_2.
     */
    public static void clickOuUnder(ItemBetSportFragment fragment, OddBean oddBean, OddsMap oddsMap, String from, int currentPosition, int oddsPosition, MatchBean matchBean, View v) {
        fragment.toggleOuUnder(oddBean, oddsMap, from, currentPosition, oddsPosition, matchBean, v);
    }

    /**
     * Toggles ou_u, the row 2_2 bean of bindGameOdds.
     */
    private void toggleOuUnder(OddBean preToggleBean, OddsMap oddsMap, String from, int currentPosition, int oddsPosition, MatchBean matchBean, View v) {
        if (preToggleBean.getStatus() == 1) {
            preToggleBean.setStatus(0);
            oddsMap.setOu_u(preToggleBean);
            viewPagerAdapter.notifyDataSetChanged();
            notifyBetDeselected(from, currentPosition, oddsPosition, matchBean, preToggleBean);
        } else {
            clearAllSelections(oddsMap);
            preToggleBean.setStatus(1);
            oddsMap.setOu_u(preToggleBean);
            notifyBetSelected(from, currentPosition, oddsPosition, matchBean, preToggleBean);
        }
    }

    /**
     * Row 3_2 handler in bindAhOdds, writing to 1x2_a.
     */
    private void toggleOneX2AwayFull(OddBean preToggleBean, OddsMap oddsMap, String from, int currentPosition, int oddsPosition, MatchBean matchBean, View v) {
        if (preToggleBean.getStatus() == 1) {
            preToggleBean.setStatus(0);
            oddsMap.set_$1x2_a(preToggleBean);
            viewPagerAdapter.notifyDataSetChanged();
            notifyBetDeselected(from, currentPosition, oddsPosition, matchBean, preToggleBean);
        } else {
            clearAllSelections(oddsMap);
            preToggleBean.setStatus(1);
            oddsMap.set_$1x2_a(preToggleBean);
            notifyBetSelected(from, currentPosition, oddsPosition, matchBean, preToggleBean);
        }
    }

    /**
     * Row 3_1 handler in bindAhOdds, writing to 1x2_h.
     */
    private void toggleOneX2HomeFull(OddBean preToggleBean, OddsMap oddsMap, String from, int currentPosition, int oddsPosition, MatchBean matchBean, View v) {
        if (preToggleBean.getStatus() == 1) {
            preToggleBean.setStatus(0);
            oddsMap.set_$1x2_h(preToggleBean);
            viewPagerAdapter.notifyDataSetChanged();
            notifyBetDeselected(from, currentPosition, oddsPosition, matchBean, preToggleBean);
        } else {
            clearAllSelections(oddsMap);
            preToggleBean.setStatus(1);
            oddsMap.set_$1x2_h(preToggleBean);
            notifyBetSelected(from, currentPosition, oddsPosition, matchBean, preToggleBean);
        }
    }

    /**
     * Row 1_2 handler in bindGameOdds. It writes to ah_a on page 0 and to oe_e on any other page,
     * the pair that row reads.
     */
    private void toggleAhAwayOrOuUnder(OddBean preToggleBean, int viewPagerState, OddsMap oddsMap, String from, int currentPosition, int oddsPosition, MatchBean matchBean, View v) {
        if (preToggleBean.getStatus() == 1) {
            preToggleBean.setStatus(0);
            if (viewPagerState == 0) {
                oddsMap.setAh_a(preToggleBean);
            } else {
                oddsMap.setOe_e(preToggleBean);
            }
            viewPagerAdapter.notifyDataSetChanged();
            notifyBetDeselected(from, currentPosition, oddsPosition, matchBean, preToggleBean);
        } else {
            clearAllSelections(oddsMap);
            preToggleBean.setStatus(1);
            if (viewPagerState == 0) {
                oddsMap.setAh_a(preToggleBean);
            } else {
                oddsMap.setOe_e(preToggleBean);
            }
            notifyBetSelected(from, currentPosition, oddsPosition, matchBean, preToggleBean);
        }
    }

    /**
     * Row 1_1 handler in bindGameOdds: ah_h on page 0, oe_o on any other page.
     */
    private void toggleAhHomeOrOuOver(OddBean preToggleBean, int viewPagerState, OddsMap oddsMap, String from, int currentPosition, int oddsPosition, MatchBean matchBean, View v) {
        if (preToggleBean.getStatus() == 1) {
            preToggleBean.setStatus(0);
            if (viewPagerState == 0) {
                oddsMap.setAh_h(preToggleBean);
            } else {
                oddsMap.setOe_o(preToggleBean);
            }
            viewPagerAdapter.notifyDataSetChanged();
            notifyBetDeselected(from, currentPosition, oddsPosition, matchBean, preToggleBean);
        } else {
            clearAllSelections(oddsMap);
            preToggleBean.setStatus(1);
            if (viewPagerState == 0) {
                oddsMap.setAh_h(preToggleBean);
            } else {
                oddsMap.setOe_o(preToggleBean);
            }
            notifyBetSelected(from, currentPosition, oddsPosition, matchBean, preToggleBean);
        }
    }

    /**
     * Sets status 0 on all 26 slots the bind methods read and skips the null ones, so when it
     * returns no bean in this OddsMap counts as selected. It changes statuses only: no slot is
     * replaced and no view is redrawn here. Every toggle's select path calls it before marking the
     * tapped bean, which keeps at most one selection per OddsMap.
     */
    public final void clearAllSelections(OddsMap oddsMap) {
        if (oddsMap.getSh_a() != null) {
            oddsMap.getSh_a().setStatus(0);
        }
        if (oddsMap.getSh_h() != null) {
            oddsMap.getSh_h().setStatus(0);
        }
        if (oddsMap.getAh1st_h() != null) {
            oddsMap.getAh1st_h().setStatus(0);
        }
        if (oddsMap.getOu_o() != null) {
            oddsMap.getOu_o().setStatus(0);
        }
        if (oddsMap.getAh_h() != null) {
            oddsMap.getAh_h().setStatus(0);
        }
        if (oddsMap.get_$1x2_a() != null) {
            oddsMap.get_$1x2_a().setStatus(0);
        }
        if (oddsMap.get_$1x2_d() != null) {
            oddsMap.get_$1x2_d().setStatus(0);
        }
        if (oddsMap.get_$1x2_h() != null) {
            oddsMap.get_$1x2_h().setStatus(0);
        }
        // The 1st slots are cleared too, so selecting a cell on one page drops a selection made on
        // the other page.
        if (oddsMap.get_$1x21st_a() != null) {
            oddsMap.get_$1x21st_a().setStatus(0);
        }
        if (oddsMap.get_$1x21st_d() != null) {
            oddsMap.get_$1x21st_d().setStatus(0);
        }
        if (oddsMap.get_$1x21st_h() != null) {
            oddsMap.get_$1x21st_h().setStatus(0);
        }
        if (oddsMap.getAh1st_a() != null) {
            oddsMap.getAh1st_a().setStatus(0);
        }
        if (oddsMap.getAh_a() != null) {
            oddsMap.getAh_a().setStatus(0);
        }
        if (oddsMap.getGh_a() != null) {
            oddsMap.getGh_a().setStatus(0);
        }
        if (oddsMap.getGh_h() != null) {
            oddsMap.getGh_h().setStatus(0);
        }
        // The oe pair, read only by bindGameOdds on a non-zero page, is included as well.
        if (oddsMap.getOe_e() != null) {
            oddsMap.getOe_e().setStatus(0);
        }
        if (oddsMap.getOe_o() != null) {
            oddsMap.getOe_o().setStatus(0);
        }
        if (oddsMap.getOu1st_o() != null) {
            oddsMap.getOu1st_o().setStatus(0);
        }
        if (oddsMap.getOu1st_u() != null) {
            oddsMap.getOu1st_u().setStatus(0);
        }
        if (oddsMap.getOu_u() != null) {
            oddsMap.getOu_u().setStatus(0);
        }
        if (oddsMap.getPh_a() != null) {
            oddsMap.getPh_a().setStatus(0);
        }
        if (oddsMap.getPh_h() != null) {
            oddsMap.getPh_h().setStatus(0);
        }
        // The tgou and tpou slots close the list. A slot added to any bind method needs a matching
        // reset here, or the one-selection rule no longer covers it.
        if (oddsMap.getTgou_o() != null) {
            oddsMap.getTgou_o().setStatus(0);
        }
        if (oddsMap.getTgou_u() != null) {
            oddsMap.getTgou_u().setStatus(0);
        }
        if (oddsMap.getTpou_o() != null) {
            oddsMap.getTpou_o().setStatus(0);
        }
        if (oddsMap.getTpou_u() != null) {
            oddsMap.getTpou_u().setStatus(0);
        }
    }
}
