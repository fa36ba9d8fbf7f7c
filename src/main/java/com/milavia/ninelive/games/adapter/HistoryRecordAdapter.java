/*
 * Renders a list of past game records in a RecyclerView and picks one of two row layouts from the
 * adapter-wide type string: "61" gets a card row, and any other value gets a row of result images.
 * Records arrive through setRecords, which swaps in the list and redraws every row. Each record's
 * result and win-list fields hold JSON that the holders parse with Gson at bind time. The card row
 * splits player and banker strings into a total and three card images. The other row first fills
 * the sum and label line from the win types through BetLabelMaps, then rebuilds one image per
 * result number, reading the final type and game code through the static accessors.
 */
package com.milavia.ninelive.games.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.dc6.a444.R;
import com.milavia.baselibrary.banner.util.LogUtils;
import com.milavia.ninelive.games.bean.BJLParams;
import com.milavia.ninelive.games.bean.GameInfo;
import com.milavia.ninelive.games.bean.RecordsBean;
import com.milavia.ninelive.games.bean.WinTypeList;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import app.bet.convert.BetConverter;
import app.bet.convert.BetLabelMaps;
import app.bet.convert.DeviceIdProvider;

import java.lang.reflect.Type;
import java.util.List;

/**
 * The row kind depends only on type, so every row in one adapter instance uses the same holder
 * class; because type is final, showing another kind of record needs a new adapter.
 */
public class HistoryRecordAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * A null list counts as empty, since getItemCount returns 0 for it. Assigning this public
     * field directly skips notifyDataSetChanged, so only setRecords redraws the rows.
     */
    public List<RecordsBean> records;
    public final Context context;
    /**
     * Compared against string literals in getItemViewType, showWinResults, bindData and showBall;
     * it must not be null, because equals and switch are called on it.
     */
    public final String type;
    /**
     * Only the value "130000" is treated specially: it hides the whole sum line and, for type
     * "1064", switches the ball image prefix.
     */
    public final String gameCode;

    /**
     * Stores the three values only; records stay null until setRecords is called, so the list
     * starts with zero rows.
     */
    public HistoryRecordAdapter(Context context, String type, String gameCode) {
        this.context = context;
        this.type = type;
        this.gameCode = gameCode;
    }

    /**
     * These three static accessors are how the inner holders read the enclosing adapter's fields,
     * by passing HistoryRecordAdapter.this.
     */
    public static String getType(HistoryRecordAdapter adapter) {
        return adapter.type;
    }

    public static Context getContext(HistoryRecordAdapter adapter) {
        return adapter.context;
    }

    public static String getGameCode(HistoryRecordAdapter adapter) {
        return adapter.gameCode;
    }

    /**
     * The list is kept by reference, not copied. Every visible row is rebound, so a caller that
     * later changes this list sees those changes at the next bind.
     */
    public void setRecords(List<RecordsBean> records) {
        this.records = records;
        this.notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return records == null ? 0 : records.size();
    }

    @Override
    public int getItemViewType(int position) {
        // View type 0 goes with ViewHolderBaccarat and 1 with ViewHolderOther; onCreateViewHolder
        // and the casts in onBindViewHolder rely on this same mapping.
        if (type.equals("61")) {
            return 0;
        }
        return 1;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        RecordsBean item = records.get(position);

        // The cast is sound because getItemViewType reads the same final type that chose the
        // holder class in onCreateViewHolder.
        if (getItemViewType(position) == 0) {
            ViewHolderBaccarat.bindHolder((ViewHolderBaccarat) holder, item);
        } else {
            ViewHolderOther.bindHolder((ViewHolderOther) holder, item);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The inflated root is not attached to parent (false); RecyclerView attaches it itself.
        if (viewType == 0) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_history_baccarat, parent, false);
            return new ViewHolderBaccarat(view);
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.item_history_lottery, parent, false);
            return new ViewHolderOther(view);
        }
    }

    /**
     * Row for every type other than "61". ll_history is emptied and refilled on each bind. The
     * label views keep the visibility an earlier bind gave them unless showWinResults sets it
     * again; tv_zodiac_one and tv_se_bo_one are made visible only in the "1067" branch.
     */
    public class ViewHolderOther extends RecyclerView.ViewHolder {
        //開獎- > 號碼view
        public final LinearLayout ll_history;
        public final LinearLayout item_history_ll;
        public final TextView tv_period;
        //開獎-->單局號碼
        public final AppCompatTextView tv_sum_one;
        public final AppCompatTextView tv_big_small_one;
        public final AppCompatTextView tv_single_double_one;
        //se_bo--------------------------
        public final AppCompatTextView tv_se_bo_one;
        //zodiac
        public final AppCompatTextView tv_zodiac_one;
        public final LinearLayout ll_history_sum_one;

        public ViewHolderOther(View itemView) {
            super(itemView);
            item_history_ll = itemView.findViewById(R.id.item_history_ll);
            ll_history = itemView.findViewById(R.id.item_history_view);
            ll_history_sum_one = itemView.findViewById(R.id.ll_history_sum_one);
            tv_period = itemView.findViewById(R.id.tv_period);
            tv_sum_one = itemView.findViewById(R.id.tv_sum_one);
            tv_big_small_one = itemView.findViewById(R.id.tv_big_small_one);
            tv_single_double_one = itemView.findViewById(R.id.tv_single_double_one);
            tv_se_bo_one = itemView.findViewById(R.id.tv_se_bo_one);
            tv_zodiac_one = itemView.findViewById(R.id.tv_zodiac_one);
        }

        /**
         * Called from onBindViewHolder after the cast and only forwards to bindData.
         */
        public static void bindHolder(ViewHolderOther holder, RecordsBean item) {
            holder.bindData(item);
        }

        /**
         * For game code "130000" the whole sum line is hidden and nothing else runs. Otherwise the
         * three base labels are shown first, so a branch that hides one affects only this bind.
         * Any exception inside the branches is logged and swallowed, keeping whatever was set
         * before the throw. Example: type "1064" with nums [2, 3, 5] shows sum 10.
         */
        public final void showWinResults(List<Integer> nums, List<WinTypeList> list) {
            if (getGameCode(HistoryRecordAdapter.this).equals("130000")) {
                ll_history_sum_one.setVisibility(View.GONE);
                return;
            }
            ll_history_sum_one.setVisibility(View.VISIBLE);
            tv_sum_one.setVisibility(View.VISIBLE);
            tv_big_small_one.setVisibility(View.VISIBLE);
            tv_single_double_one.setVisibility(View.VISIBLE);
            try {
                // Types not matched by any case keep sum at 0, so the sum text reads "0".
                int sum = 0;
                switch (getType(HistoryRecordAdapter.this)) {
                    // Sums every number, hides big/small, and takes the first number of the bet
                    // type 6 entry for single/double. The background is the big/single shape only
                    // when the label equals the single string.
                    case "1066":
                        for (Integer num : nums) {
                            sum += num;
                        }
                        tv_big_small_one.setVisibility(View.GONE);
                        for (WinTypeList winTypeList : list) {
                            // The label maps from getSingleDoubleLabels are keyed by the number as a
                            // String, so the win number is converted with String.valueOf.
                            if (winTypeList.getBetType() == 6) {
                                final String label = BetLabelMaps.getSingleDoubleLabels(getContext(HistoryRecordAdapter.this))
                                        .get(String.valueOf(winTypeList.getWinNumList().get(0)));
                                tv_single_double_one.setText(label);
                                tv_single_double_one.setBackgroundResource(label.equals(getContext(HistoryRecordAdapter.this).getString(R.string.single)) ? R.drawable.shape_big_single_bg : R.drawable.shape_small_double_bg);
                            }
                        }
                        break;
                    case "1064":
                        // A bet type 4 entry with an empty win list hides all three labels and
                        // returns before the sum text is set. Otherwise win number 0 feeds
                        // big/small and win number 1 feeds single/double. The big/small background
                        // uses the big/single shape when the label equals either the single or the
                        // big string.
                        sum = 0;
                        for (Integer num : nums) {
                            sum += num;
                        }
                        for (WinTypeList winTypeList : list) {
                            if (winTypeList.getBetType() == 4) {
                                if (winTypeList.getWinNumList().size() == 0) {
                                    tv_sum_one.setVisibility(View.GONE);
                                    tv_big_small_one.setVisibility(View.GONE);
                                    tv_single_double_one.setVisibility(View.GONE);
                                    return;
                                } else {
                                    String label = BetLabelMaps.getSingleDoubleLabels(getContext(HistoryRecordAdapter.this))
                                            .get(String.valueOf(winTypeList.getWinNumList().get(0)));
                                    tv_big_small_one.setText(label);
                                    tv_big_small_one.setBackgroundResource(!label.equals(getContext(HistoryRecordAdapter.this).getString(R.string.single)) && !label.equals(getContext(HistoryRecordAdapter.this).getString(R.string.tv_big)) ? R.drawable.shape_small_double_bg : R.drawable.shape_big_single_bg);

                                    label = BetLabelMaps.getSingleDoubleLabels(getContext(HistoryRecordAdapter.this))
                                            .get(String.valueOf(winTypeList.getWinNumList().get(1)));
                                    tv_single_double_one.setText(label);
                                    tv_single_double_one.setBackgroundResource(label.equals(getContext(HistoryRecordAdapter.this).getString(R.string.single)) ? R.drawable.shape_big_single_bg : R.drawable.shape_small_double_bg);
                                }
                            }
                        }
                        break;
                    // getNumberLabels is looked up with the raw list element, not
                    // String.valueOf as the number-keyed maps are. Win indices 0 and 1 feed
                    // big/small and odd/even.
                    case "1063":
                        sum = 0;
                        for (WinTypeList winTypeList : list) {
                            if (winTypeList.getBetType() == 6) {
                                final String bigSmallLabel = BetLabelMaps.getNumberLabels(getContext(HistoryRecordAdapter.this))
                                        .get(winTypeList.getWinNumList().get(0));
                                tv_big_small_one.setText(bigSmallLabel);
                                tv_big_small_one.setBackgroundResource(!bigSmallLabel.equals(getContext(HistoryRecordAdapter.this).getString(R.string.tv_big)) &&
                                        !bigSmallLabel.equals(getContext(HistoryRecordAdapter.this).getString(R.string.single)) ? R.drawable.shape_small_double_bg : R.drawable.shape_big_single_bg);

                                final String singleDoubleLabel = BetLabelMaps.getNumberLabels(getContext(HistoryRecordAdapter.this))
                                        .get(winTypeList.getWinNumList().get(1));
                                tv_single_double_one.setText(singleDoubleLabel);
                                tv_single_double_one.setBackgroundResource(!singleDoubleLabel.equals(getContext(HistoryRecordAdapter.this).getString(R.string.single)) &&
                                        !singleDoubleLabel.equals(getContext(HistoryRecordAdapter.this).getString(R.string.tv_big)) ? R.drawable.shape_small_double_bg : R.drawable.shape_big_single_bg);
                            }
                        }
                        // Unlike "1064" and "1066", the total of nums is added up only after the
                        // labels are set.
                        for (Integer num : nums) {
                            sum += num;
                        }
                        break;
                    // Same handling as "1066", but the single/double label comes from the bet type
                    // 3 entry.
                    case "1065":
                        sum = 0;
                        for (Integer num : nums) {
                            sum += num;
                        }
                        tv_big_small_one.setVisibility(View.GONE);
                        for (WinTypeList winTypeList : list) {
                            if (winTypeList.getBetType() == 3) {
                                final String label = BetLabelMaps.getSingleDoubleLabels(getContext(HistoryRecordAdapter.this))
                                        .get(String.valueOf(winTypeList.getWinNumList().get(0)));
                                tv_single_double_one.setText(label);
                                tv_single_double_one.setBackgroundResource(label.equals(getContext(HistoryRecordAdapter.this).getString(R.string.single)) ?
                                        R.drawable.shape_big_single_bg : R.drawable.shape_small_double_bg);
                            }
                        }
                        break;
                    // The sum is not computed from nums here. It is win number 0 of the bet type
                    // 10 entry, and win numbers 1 and 2 feed the two labels through
                    // getPositionLabels. With no bet type 10 entry the sum stays 0.
                    case "1062":
                        for (WinTypeList winTypeList : list) {
                            if (winTypeList.getBetType() == 10) {
                                sum = winTypeList.getWinNumList().get(0);
                                String label = BetLabelMaps.getPositionLabels(getContext(HistoryRecordAdapter.this))
                                        .get(winTypeList.getWinNumList().get(1));
                                tv_big_small_one.setText(label);
                                tv_big_small_one.setBackgroundResource(label.equals(getContext(HistoryRecordAdapter.this).getString(R.string.single)) ||
                                        label.equals(getContext(HistoryRecordAdapter.this).getString(R.string.tv_big)) ? R.drawable.shape_big_single_bg : R.drawable.shape_small_double_bg);
                                label = BetLabelMaps.getPositionLabels(getContext(HistoryRecordAdapter.this))
                                        .get(winTypeList.getWinNumList().get(2));
                                tv_single_double_one.setText(label);
                                tv_single_double_one.setBackgroundResource(label.equals(getContext(HistoryRecordAdapter.this).getString(R.string.single)) ||
                                        label.equals(getContext(HistoryRecordAdapter.this).getString(R.string.tv_big)) ? R.drawable.shape_big_single_bg : R.drawable.shape_small_double_bg);
                            }
                        }
                        break;
                    case "1067":
                        // The sum is the last number when there are at least two, else 0. For
                        // example, [3, 14, 25, 7] gives 7, the same value bindData draws after the
                        // "+".
                        sum = nums != null && nums.size() > 1 ? nums.get(nums.size() - 1) : 0;
                        tv_zodiac_one.setVisibility(View.VISIBLE);
                        tv_se_bo_one.setVisibility(View.VISIBLE);
                        for (WinTypeList info : list) {
                            if (info.getBetType() == 1) {
                                // A bet type 1 entry must carry exactly two win numbers to fill
                                // both labels; any other count, or a null list, hides them. The
                                // lookups use the raw element, like getNumberLabels above.
                                if (info.getWinNumList() != null && info.getWinNumList().size() == 2) {
                                    String single = BetLabelMaps.getBigSmallLabels(getContext(HistoryRecordAdapter.this)).get(info.getWinNumList().get(0));
                                    tv_big_small_one.setText(single);
                                    tv_big_small_one.setBackgroundResource(single.equals(getContext(HistoryRecordAdapter.this).getString(R.string.tv_big)) ?
                                            R.drawable.shape_big_single_bg : R.drawable.shape_small_double_bg);

                                    single = BetLabelMaps.getBigSmallLabels(getContext(HistoryRecordAdapter.this)).get(info.getWinNumList().get(1));
                                    tv_single_double_one.setText(single);
                                    tv_single_double_one.setBackgroundResource(single.equals(getContext(HistoryRecordAdapter.this).getString(R.string.single)) ?
                                            R.drawable.shape_big_single_bg : R.drawable.shape_small_double_bg);

                                } else {
                                    tv_big_small_one.setVisibility(View.GONE);
                                    tv_single_double_one.setVisibility(View.GONE);
                                }
                            }

                            // Bet types 3 and 4 each read only the first win number; the text
                            // comes from helpers that also take the context.
                            if (info.getBetType() == 3) {
                                //生肖
                                String zodiac = BetLabelMaps.getZodiacLabel(getContext(HistoryRecordAdapter.this), info.getWinNumList().get(0));
                                tv_zodiac_one.setText(zodiac);
                            }
                            if (info.getBetType() == 4) {
                                //色波
                                String sebo = BetLabelMaps.getSeBoLabel(getContext(HistoryRecordAdapter.this), info.getWinNumList().get(0));
                                tv_se_bo_one.setText(sebo);

                                // The background resource id is chosen from the same number that
                                // produced the text.
                                int res = BetLabelMaps.getSeBoBackground(info.getWinNumList().get(0));
                                tv_se_bo_one.setBackgroundResource(res);
                            }
                        }
                        break;
                }
                // Runs after the switch, so it is skipped when a branch throws or when "1064"
                // returns early.
                tv_sum_one.setText(String.valueOf(sum));
            } catch (Exception e) {
                LogUtils.d(e.toString());
            }
        }

        /**
         * Sets the period, parses result as a JSON integer array and winList as a
         * GameInfo.DataGameInfo, then clears the ball row. showWinResults gets the results before
         * any conversion, so for "1065" the sum is taken over the unexpanded list. Then one image
         * is added per remaining number, plus a "+" and a trailing ball for "1067".
         */
        public final void bindData(RecordsBean item) {
            tv_period.setText(item.getGamePeriod());

            //result
            Type resultListType = new TypeToken<List<Integer>>() {
            }.getType();
            // The result field must be a JSON array of integers, for example "[1,2,3]".
            List<Integer> results = new Gson().fromJson(item.getResult(), resultListType);

            //WinList
            Type itemList = new TypeToken<GameInfo.DataGameInfo>() {
            }.getType();
            GameInfo.DataGameInfo gameInfo = new Gson().fromJson(item.getWinList(), itemList);
            // showWinResults loops over this list, so the parsed win-list object must carry a win
            // type list.
            List<WinTypeList> winItemList = gameInfo.getWinTypeList();

            // Holders are recycled, so without clearing, balls from a previously bound record
            // would pile up in front of the new ones.
            ll_history.removeAllViews();

            showWinResults(results, winItemList);
            // Expansion happens after showWinResults, so it changes only the drawn balls and not
            // the sum or labels.
            if (getType(HistoryRecordAdapter.this).equals("1065")) {
                results = BetConverter.expandOutcomeCodes(results);
            }
            int number = 0;
            // number stays 0 when there is only one result, so the trailing ball then uses the
            // image for 0. With [3, 14, 25, 7], number is 7, and the list passed through
            // dropLastElement feeds the loop.
            if (getType(HistoryRecordAdapter.this).equals("1067")) {
                // the last number is shown separately after a "+"
                if (results.size() > 1) {
                    number = results.get(results.size() - 1);
                }
                results = BetConverter.dropLastElement(results);
            }
            // A fresh ImageView is made for each number on every bind. showBall sets its size,
            // padding and drawable, and also sets the row orientation again for every ball.
            for (Integer result : results) {
                ImageView resultNum = new ImageView(getContext(HistoryRecordAdapter.this));
                showBall(item_history_ll, ll_history_sum_one, resultNum, result);
                ll_history.addView(resultNum);
            }
            if (getType(HistoryRecordAdapter.this).equals("1067")) {
                // The "+" is a plain TextView at 21sp in white, placed between the main balls and
                // the trailing number.
                TextView nullBall = new TextView(getContext(HistoryRecordAdapter.this));
                nullBall.setText("+");
                nullBall.setTextSize(TypedValue.COMPLEX_UNIT_SP, 21);
                nullBall.setTextColor(getContext(HistoryRecordAdapter.this).getResources().getColor(R.color.white));
                ll_history.addView(nullBall);

                ImageView resultNum = new ImageView(getContext(HistoryRecordAdapter.this));
                showBall(item_history_ll, ll_history_sum_one, resultNum, number);
                ll_history.addView(resultNum);
            }
        }

        /**
         * The drawable is found by name, built as a type-specific prefix plus the number, e.g.
         * "ic_round_" + 7 for "1063"; sizes go through dp2px. The padding of 5 on
         * ll_history_sum_one is passed straight to setPadding, which takes pixels. "1062" and
         * "1067" stack the row vertically, and the others lay it out horizontally.
         */
        public final void showBall(LinearLayout item_history_ll, LinearLayout ll_history_sum_one, ImageView mImageView, int result) {
            ViewGroup.LayoutParams params;
            String imageName = "";
            switch (getType(HistoryRecordAdapter.this)) {
                case "1062":
                    item_history_ll.setOrientation(LinearLayout.VERTICAL);
                    ll_history_sum_one.setPadding(5, 0, 0, 0);
                    imageName = "ic_square_" + result;
                    params = new ViewGroup.LayoutParams(DeviceIdProvider.dp2px(getContext(HistoryRecordAdapter.this), 25), DeviceIdProvider.dp2px(getContext(HistoryRecordAdapter.this), 25));
                    mImageView.setPadding(DeviceIdProvider.dp2px(getContext(HistoryRecordAdapter.this), 2), 0, DeviceIdProvider.dp2px(getContext(HistoryRecordAdapter.this), 2), 0);
                    break;
                case "1065":
                    item_history_ll.setOrientation(LinearLayout.HORIZONTAL);
                    imageName = "ic_se_die_" + result;
                    params = new ViewGroup.LayoutParams(DeviceIdProvider.dp2px(getContext(HistoryRecordAdapter.this), 25), DeviceIdProvider.dp2px(getContext(HistoryRecordAdapter.this), 25));
                    mImageView.setPadding(DeviceIdProvider.dp2px(getContext(HistoryRecordAdapter.this), 2), 0, DeviceIdProvider.dp2px(getContext(HistoryRecordAdapter.this), 2), 0);
                    break;
                case "1063":
                    item_history_ll.setOrientation(LinearLayout.HORIZONTAL);
                    imageName = "ic_round_" + result;
                    params = new ViewGroup.LayoutParams(DeviceIdProvider.dp2px(getContext(HistoryRecordAdapter.this), 25), DeviceIdProvider.dp2px(getContext(HistoryRecordAdapter.this), 25));
                    mImageView.setPadding(DeviceIdProvider.dp2px(getContext(HistoryRecordAdapter.this), 2), 0, DeviceIdProvider.dp2px(getContext(HistoryRecordAdapter.this), 2), 0);
                    break;
                case "1064":
                    item_history_ll.setOrientation(LinearLayout.HORIZONTAL);
                    // This is the only type whose prefix depends on gameCode. Its images are
                    // larger, 35dp square with 5dp side padding, while most other types use 25dp.
                    imageName = gameCode.equals("130000") ? "ic_fsc_" + result : "ic_ks_" + result;
                    mImageView.setPadding(DeviceIdProvider.dp2px(getContext(HistoryRecordAdapter.this), 5), 0, DeviceIdProvider.dp2px(getContext(HistoryRecordAdapter.this), 5), 0);
                    params = new ViewGroup.LayoutParams(DeviceIdProvider.dp2px(getContext(HistoryRecordAdapter.this), 35), DeviceIdProvider.dp2px(getContext(HistoryRecordAdapter.this), 35));
                    break;
                case "1066":
                    item_history_ll.setOrientation(LinearLayout.HORIZONTAL);
                    imageName = "ic_fan_tan_s_" + result;
                    // A wide strip of 110 by 25 dp instead of a square.
                    params = new ViewGroup.LayoutParams(DeviceIdProvider.dp2px(getContext(HistoryRecordAdapter.this), 110), DeviceIdProvider.dp2px(getContext(HistoryRecordAdapter.this), 25));
                    mImageView.setPadding(DeviceIdProvider.dp2px(getContext(HistoryRecordAdapter.this), 2), 0, DeviceIdProvider.dp2px(getContext(HistoryRecordAdapter.this), 2), 0);
                    break;
                case "1067":
                    item_history_ll.setOrientation(LinearLayout.VERTICAL);
                    ll_history_sum_one.setPadding(5, 0, 0, 0);
                    imageName = "ic_six_" + result;
                    params = new ViewGroup.LayoutParams(DeviceIdProvider.dp2px(getContext(HistoryRecordAdapter.this), 25), DeviceIdProvider.dp2px(getContext(HistoryRecordAdapter.this), 25));
                    mImageView.setPadding(DeviceIdProvider.dp2px(getContext(HistoryRecordAdapter.this), 2), 0, DeviceIdProvider.dp2px(getContext(HistoryRecordAdapter.this), 2), 0);
                    break;
                // Unknown types get a 5 by 5 dp view with no padding and no type-specific image
                // name.
                default:
                    item_history_ll.setOrientation(LinearLayout.HORIZONTAL);
                    params = new ViewGroup.LayoutParams(DeviceIdProvider.dp2px(getContext(HistoryRecordAdapter.this), 5), DeviceIdProvider.dp2px(getContext(HistoryRecordAdapter.this), 5));
                    break;

            }
            // The plain ViewGroup.LayoutParams is set before bindData adds the view to ll_history.
            mImageView.setLayoutParams(params);
            mImageView.setImageResource(DeviceIdProvider.getDrawableId(getContext(HistoryRecordAdapter.this), imageName));
        }
    }

    /**
     * Row for type "61": the period plus two sides, each with a total text and up to three card
     * images.
     */
    public class ViewHolderBaccarat extends RecyclerView.ViewHolder {
        public final TextView tv_period;
        public final TextView player_num;
        public final TextView banker_num;
        public final ImageView player_iv_one;
        public final ImageView player_iv_two;
        public final ImageView player_iv_three;
        public final ImageView banker_iv_one;
        public final ImageView banker_iv_two;
        public final ImageView banker_iv_three;


        public ViewHolderBaccarat(View itemView) {
            super(itemView);
            tv_period = itemView.findViewById(R.id.tv_period);
            player_num = itemView.findViewById(R.id.player_num);
            banker_num = itemView.findViewById(R.id.banker_num);
            player_iv_one = itemView.findViewById(R.id.player_iv_one);
            player_iv_two = itemView.findViewById(R.id.player_iv_two);
            player_iv_three = itemView.findViewById(R.id.player_iv_three);
            banker_iv_one = itemView.findViewById(R.id.banker_iv_one);
            banker_iv_two = itemView.findViewById(R.id.banker_iv_two);
            banker_iv_three = itemView.findViewById(R.id.banker_iv_three);
        }

        public static void bindHolder(ViewHolderBaccarat holder, RecordsBean item) {
            holder.bindData(item);
        }

        /**
         * Each side string must have the form cards|total, with at least three dash-separated
         * cards before the "|". For example, "12-5-0|7" shows total "7", images ic_bjl_12 and
         * ic_bjl_5, and hides the third card because it is "0". A shorter string makes the array
         * indexing throw, and nothing here catches it.
         */
        public final void showCards(BJLParams params) {
            String[] player = params.getPlayer().split("\\|");
            // The text after "|" is shown as it is, without being parsed as a number.
            player_num.setText(player[1]);
            String[] cards = player[0].split("-");
            String card = cards[0].trim();
            player_iv_one.setImageResource(DeviceIdProvider.getDrawableId(getContext(HistoryRecordAdapter.this), "ic_bjl_" + card));
            // The image is still looked up for "0"; only the visibility hides it.
            player_iv_one.setVisibility(card.equals("0") ? View.GONE : View.VISIBLE);

            card = cards[1].trim();
            player_iv_two.setImageResource(DeviceIdProvider.getDrawableId(getContext(HistoryRecordAdapter.this), "ic_bjl_" + card));
            player_iv_two.setVisibility(card.equals("0") ? View.GONE : View.VISIBLE);

            card = cards[2].trim();
            player_iv_three.setImageResource(DeviceIdProvider.getDrawableId(getContext(HistoryRecordAdapter.this), "ic_bjl_" + card));
            player_iv_three.setVisibility(card.equals("0") ? View.GONE : View.VISIBLE);

            // The banker side follows the same format and rules as the player side.
            String[] banker = params.getBanker().split("\\|");
            banker_num.setText(banker[1]);
            cards = banker[0].split("-");
            card = cards[0].trim();
            banker_iv_one.setImageResource(DeviceIdProvider.getDrawableId(getContext(HistoryRecordAdapter.this), "ic_bjl_" + card));
            banker_iv_one.setVisibility(card.equals("0") ? View.GONE : View.VISIBLE);

            card = cards[1].trim();
            banker_iv_two.setImageResource(DeviceIdProvider.getDrawableId(getContext(HistoryRecordAdapter.this), "ic_bjl_" + card));
            banker_iv_two.setVisibility(card.equals("0") ? View.GONE : View.VISIBLE);

            card = cards[2].trim();
            banker_iv_three.setImageResource(DeviceIdProvider.getDrawableId(getContext(HistoryRecordAdapter.this), "ic_bjl_" + card));
            banker_iv_three.setVisibility(card.equals("0") ? View.GONE : View.VISIBLE);
        }

        /**
         * Here the result field is a JSON object parsed into BJLParams, unlike ViewHolderOther,
         * where it is an integer array; winList is not read for this row.
         */
        public final void bindData(RecordsBean item) {
            tv_period.setText(item.getGamePeriod());

            Type type = new TypeToken<BJLParams>() {
            }.getType();
            BJLParams bjlParams = new Gson().fromJson(item.getResult(), type);
            showCards(bjlParams);
        }
    }
}
