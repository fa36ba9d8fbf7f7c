/*
 * Shows a list of matches, one row per MatchBean, with score or start time, team names, an amount
 * label and a ViewPager of ItemBetSportFragment pages. updateData stores the list plus the
 * sportId, marketType and oddsType shared by every row, then rebinds everything. A full bind gives
 * the row's pager a fresh view ID and a new ViewPagerAdapter over the holder's fragment array, and
 * sportId decides the page count and which odds pair tints the team names. A bind with a payload
 * keeps the pager and only pushes new arguments into the existing fragments.
 */
package com.milavia.ninelive.games.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.betting.MatchListener;

import com.dc6.a444.R;
import com.milavia.ninelive.beans.MatchBean;
import com.milavia.ninelive.beans.OddBean;
import com.milavia.ninelive.games.ui.ItemBetSportFragment;
import com.milavia.ninelive.utils.ConstantsUtil;

import app.bet.convert.Navigator;

import app.bet.convert.FormatUtil;

import ui.listener.ItemSportClickListener;
import ui.listener.ItemSportMatchClickListener;

import java.util.ArrayList;
import java.util.List;

public class ItemSportAdapter extends RecyclerView.Adapter<ItemSportAdapter.ViewHolder> {

    public final Context context;
    public final FragmentManager fragmentManager;
    /**
     * Held by reference and replaced by updateData, not copied; a null list counts as zero rows.
     */
    public List<MatchBean> matches;
    /**
     * sportId must be non-null once rows are bound, because bindMatch, bindMatchStatus and
     * getCount switch on it. Rows exist only after updateData, so it is set before the first bind.
     */
    public String sportId, marketType;
    public int oddsType;
    /**
     * Handed to every page fragment and used by the amount and watch click handlers; it may be
     * null, and both handlers check for that.
     */
    public MatchListener betItemClickListener;
    /**
     * - 用于生成 ViewPager 的唯一 ID
     */
    public int viewIdCounter;

    /**
     * leagueId is used only to seed viewIdCounter; the league's matches arrive later through
     * updateData.
     */
    public ItemSportAdapter(Context context,
                            FragmentManager fragmentManager,
                            int leagueId) {
        this.context = context;
        this.fragmentManager = fragmentManager;
        this.matches = new ArrayList<>();
        // Initial value only. Each bind replaces it with View.generateViewId(), which is unique
        // across the app, so pagers of different leagues never share an ID. FragmentStatePagerAdapter
        // adds its fragments by the container's ID, so each pager bound in the shared
        // FragmentManager needs its own ID.
        this.viewIdCounter = 100000 + (leagueId * 10);
    }

    @Override
    public int getItemCount() {
        // Stays zero until updateData supplies a non-empty list, so no row is bound before sportId
        // is known.
        return matches == null ? 0 : matches.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        MatchBean model = matches.get(position);
        holder.bindMatch(model, position);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position, @NonNull List<Object> payloads) {
        // An empty payload list means a full bind. Any payload skips the new pager and adapter and
        // only refreshes the fragments already attached to this holder.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            MatchBean model = matches.get(position);
            holder.refreshFragments(model, position);
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context)
                .inflate(R.layout.item_item_sport_bet_layout, parent, false);
        return new ViewHolder(view);
    }

    public void updateData(List<MatchBean> newMatches,
                           String sportId, String marketType, int oddsType) {
        this.matches = newMatches;
        this.sportId = sportId;
        this.marketType = marketType;
        this.oddsType = oddsType;
        // Every row is rebound, so each one gets a new pager ID, a new ViewPagerAdapter and new
        // fragments.
        notifyDataSetChanged();
    }

    public void setOnBetItemClickListener(MatchListener listener) {
        this.betItemClickListener = listener;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public final TextView scoreText;
        public final ImageView watchButton;
        public final TextView currentSessionText;
        public final TextView contestTimeText;
        public final TextView startTimeText;
        public final TextView homeTeamText;
        public final TextView awayTeamText;
        public final TextView amountText;
        public final ViewPager viewPager;
        public final View indicatorOne;
        public final View indicatorTwo;
        /**
         * Per-holder pages keyed by page index 0 and 1. The array is reused across binds and
         * passed by reference to the pager adapter, so getItem reads what bindMatch stores here.
         */
        public final SparseArray<ItemBetSportFragment> fragments = new SparseArray<>();

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            scoreText = itemView.findViewById(R.id.tv_score);
            watchButton = itemView.findViewById(R.id.iv_watch_btn);
            currentSessionText = itemView.findViewById(R.id.tv_current_session);
            contestTimeText = itemView.findViewById(R.id.tv_contest_time);
            startTimeText = itemView.findViewById(R.id.tv_start_time);
            homeTeamText = itemView.findViewById(R.id.home_team_name);
            awayTeamText = itemView.findViewById(R.id.away_team_name);
            amountText = itemView.findViewById(R.id.tv_amount);
            viewPager = itemView.findViewById(R.id.view_pager);
            indicatorOne = itemView.findViewById(R.id.indicator_one);
            indicatorTwo = itemView.findViewById(R.id.indicator_two);

            // Highlights the indicator for the selected page: page 0 selects indicatorOne, page 1
            // selects indicatorTwo, and the other falls back to the unselected shape.
            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    indicatorOne.setBackgroundResource(position == 0 ? R.drawable.shape_indicator_s_bg : R.drawable.shape_indicator_u_s_bg);
                    indicatorTwo.setBackgroundResource(position == 1 ? R.drawable.shape_indicator_s_bg : R.drawable.shape_indicator_u_s_bg);
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });

            amountText.setOnClickListener(new ItemSportClickListener(this));
        }

        @SuppressLint("SetTextI18n")
        public void bindMatch(MatchBean model, int position) {
            // The new ID is set before setAdapter, so the fresh adapter's fragments are attached
            // under this row's current ID rather than one left over from an earlier bind.
            viewIdCounter = View.generateViewId();
            viewPager.setId(viewIdCounter);
            bindMatchStatus(model);
            // For example, a total market amount of 35 shows as "35+".
            amountText.setText(model.getTotalMarketAmount() + "+");
            // A new adapter on each bind, sharing the adapter-wide FragmentManager. With this
            // behavior only the visible page's fragment is resumed; the other page stays at most
            // started.
            ViewPagerAdapter adapter = new ViewPagerAdapter(fragmentManager, FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
            viewPager.setAdapter(adapter);
            ItemBetSportFragment fragment = ItemBetSportFragment.newInstance(model, sportId, 0, marketType, oddsType, position);
            fragment.setOnBetItemClickListener(betItemClickListener);
            fragment.setViewPagerAdapter(adapter);
            // SparseArray.append falls back to put when the key is not above the largest key, so
            // on a recycled holder this replaces the previous page-0 fragment.
            fragments.append(0, fragment);
            
            // These sport ids must match the two-page ids in ViewPagerAdapter.getCount, or the
            // pager asks for a page this array does not hold.
            switch (sportId) {
                case "1":
                case "3":
                case "100":
                    indicatorTwo.setVisibility(View.VISIBLE);
                    ItemBetSportFragment fragment1 = ItemBetSportFragment.newInstance(model, sportId, 1, marketType, oddsType, position);
                    fragment1.setOnBetItemClickListener(betItemClickListener);
                    fragment1.setViewPagerAdapter(adapter);
                    fragments.append(1, fragment1);
                    break;
                default:
                    indicatorTwo.setVisibility(View.GONE);
                    break;
            }
            
            adapter.setFragments(fragments);
            // A recycled holder may have been left on page 1, so the row always starts again on
            // the first page.
            viewPager.setCurrentItem(0);
        }

        /**
         * - 绑定比赛状态
         */
        @SuppressLint("SetTextI18n")
        public void bindMatchStatus(MatchBean model) {
            // Live matches show the score, for example home 2 and away 1 as "2-1", along with the
            // session and match timing. Other matches show only the formatted scheduled time.
            if (model.isIsLive()) {
                scoreText.setVisibility(View.VISIBLE);
                scoreText.setText(model.getScore().getHomeTeamScore() + "-" + model.getScore().getAwayTeamScore());
                currentSessionText.setVisibility(View.VISIBLE);
                currentSessionText.setText(model.getScore().getCurrentSession());
                contestTimeText.setVisibility(View.VISIBLE);
                startTimeText.setVisibility(View.GONE);
                // TextUtils.isEmpty also covers null, so a missing timing shows as an empty
                // string.
                contestTimeText.setText(TextUtils.isEmpty(model.getScore().getFullMatchTiming()) ? "" : model.getScore().getFullMatchTiming());
            } else {
                scoreText.setVisibility(View.GONE);
                currentSessionText.setVisibility(View.GONE);
                contestTimeText.setVisibility(View.GONE);
                startTimeText.setVisibility(View.VISIBLE);
                startTimeText.setText(FormatUtil.formatDate(model.getMatchScheduled()));
            }
            homeTeamText.setText(model.getHomeTeamName());
            awayTeamText.setText(model.getAwayTeamName());

            OddBean homeSpecialOdd;
            OddBean awaySpecialOdd;
            // Picks the odds pair that decides the name colors: sport "3" uses the sh pair, "4"
            // and "6" the ph pair, and every other sport the ah pair.
            switch (sportId) {
                case "3":
                    homeSpecialOdd = model.getOddsMap().getSh_h();
                    awaySpecialOdd = model.getOddsMap().getSh_a();
                    break;
                case "4":
                case "6":
                    homeSpecialOdd = model.getOddsMap().getPh_h();
                    awaySpecialOdd = model.getOddsMap().getPh_a();
                    break;
                default:
                    homeSpecialOdd = model.getOddsMap().getAh_h();
                    awaySpecialOdd = model.getOddsMap().getAh_a();
                    break;
            }
            // Both sides must have an odd before either name can be tinted. For example, a home
            // odd with a specifier and an away odd with an empty one give a mainColor home name
            // and a white away name. If either odd is null, both names stay white.
            if (homeSpecialOdd != null && awaySpecialOdd != null) {
                homeTeamText.setTextColor(!TextUtils.isEmpty(homeSpecialOdd.getSpecifier()) ? context.getResources().getColor(R.color.mainColor) : context.getResources().getColor(R.color.white));
                awayTeamText.setTextColor(!TextUtils.isEmpty(awaySpecialOdd.getSpecifier()) ? context.getResources().getColor(R.color.mainColor) : context.getResources().getColor(R.color.white));
            }else {
                homeTeamText.setTextColor(context.getResources().getColor(R.color.white));
                awayTeamText.setTextColor(context.getResources().getColor(R.color.white));
            }

            watchButton.setVisibility(model.isVideo() ? View.VISIBLE : View.GONE);
            // A new listener on each bind, so a recycled row reports its current match and not an
            // earlier one.
            watchButton.setOnClickListener(new ItemSportMatchClickListener(this, model));
        }

        /**
         * Keys 0 and 1 are appended in order, so index i equals page key i, and each fragment gets
         * its own page index again.
         */
        public void refreshFragments(MatchBean model, int position) {
            for (int i = 0; i < fragments.size(); i++) {
                fragments.get(i).putArguments(model, sportId, i, marketType, oddsType, position);
                fragments.get(i).bindPlayTypeTitles();
            }
        }

        /**
         * Static entry point that forwards to the private handler on the given holder.
         */
        public static void onAmountClick(ViewHolder holder, View view) {
            holder.openMatchDetail(view);
        }

        /**
         * - 金额点击监听
         */
        private void openMatchDetail(View view) {
            // Opens the sport screen built for ConstantsUtil.gameHost first, then asks the
            // listener, if one is set, to refresh.
            context.startActivity(Navigator.createSportIntent(context, ConstantsUtil.gameHost));
            if (betItemClickListener != null) betItemClickListener.onRefresh();
        }

        public static void notifyWatchClick(ViewHolder holder, MatchBean model, View view) {
            holder.onWatchClick(model, view);
        }

        /**
         * - watchImage点击监听
         */
        private void onWatchClick(MatchBean model, View view) {
            if (betItemClickListener != null) {
                betItemClickListener.onMatchSelected(model);
            }
        }

        /** 投注页面分页适配器 */
        public class ViewPagerAdapter extends FragmentStatePagerAdapter {

            public SparseArray<ItemBetSportFragment> fragments;

            public ViewPagerAdapter(FragmentManager fm, int behavior) {
                super(fm, behavior);
            }

            @NonNull
            @Override
            public Fragment getItem(int position) {
                // Returns whatever bindMatch stored under this page index in the shared array.
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                int count;
                // Two pages for sports "1", "3" and "100" and one for every other sport, matching
                // the pages bindMatch creates.
                switch (sportId) {
                    case "1":
                    case "3":
                    case "100":
                        count = 2;
                        break;
                    default:
                        count = 1;
                        break;
                }
                return count;
            }

            @Override
            public int getItemPosition(@NonNull Object object) {
                // POSITION_NONE marks every page as changed, so on a data change the pager drops
                // and rebuilds its pages instead of keeping stale fragments.
                return POSITION_NONE;
            }

            public void setFragments(SparseArray<ItemBetSportFragment> fragments) {
                this.fragments = fragments;
            }
        }

    }

}
