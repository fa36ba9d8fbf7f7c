/*
 * Builds the rows of a bet-confirmation list, with one row per Chips item showing a title and the
 * item's bet points. The adapter receives a bet code and a lottery id when it is created. convert
 * switches on the bet code to choose how the item's bet type and chips type become the title. The
 * title comes either from BetLabelMaps label maps or from the describe helpers below, which map
 * small integer codes to strings from mContext. Every row uses the same layout.
 */
package com.milavia.ninelive.games.adapter;

import android.content.Context;

import com.dc6.a444.R;
import com.milavia.ninelive.games.bean.Chips;
import com.milavia.ninelive.mine.adapter.BaseRecycleAdapter;
import com.milavia.ninelive.viewHolder.BaseRecycleViewHolder;

import app.bet.convert.BetLabelMaps;

import java.util.List;

public class PopupBetConfirmAdapter extends BaseRecycleAdapter<Chips> {
    /**
     * Read only by the "1064" branch, where the value "130000" selects the dice and animal labels
     * instead of the dice type and number labels.
     */
    public String lotteryId;
    /**
     * Fixed for the adapter's lifetime, so every row in one list is rendered by the same branch of
     * convert.
     */
    public String betCode;

    public PopupBetConfirmAdapter(Context mContext, List<Chips> dateArr, String betCode, String lotteryId) {
        super(mContext, dateArr);
        this.betCode = betCode;
        this.lotteryId = lotteryId;
    }

    @Override
    public int getItemLayoutId(int viewType, Chips item) {
        // There is one view type: the layout depends neither on viewType nor on the item.
        return R.layout.item_bet_confirm;
    }

    @Override
    public void convert(BaseRecycleViewHolder holder, Chips item, int position) {
        // betCode must be non-null, because switching on a null String throws
        // NullPointerException; a code not listed here sets neither text view for the row.
        switch (betCode) {
            case "61":
                holder.setText(R.id.tv_title, BetLabelMaps.getLabels61(mContext).get(item.getBetType()));
                holder.setText(R.id.tv_points, item.getBetPoint());
                break;
            case "1062":
                String chipText = "";
                // The limit below which the chips type is shown as its own number depends on the
                // bet type: under 20 when the bet type is 10, under 11 otherwise; larger values
                // are looked up in the position label map.
                if (item.getBetType() == 10) {
                    chipText = item.getChipsType() < 20 ?
                            "" + item.getChipsType() :
                            BetLabelMaps.getPositionLabels(mContext).get(item.getChipsType());
                } else {
                    chipText = item.getChipsType() < 11 ?
                            "" + item.getChipsType() :
                            BetLabelMaps.getPositionLabels(mContext).get(item.getChipsType());
                }
                // A chips type of 0 first yields "0", which is shown as "10"; for example, bet
                // type 3 with chips type 0 gets the position label of 3 followed by 【10】.
                if ("0".equals(chipText)) {
                    chipText = "10";
                }
                holder.setText(R.id.tv_title, BetLabelMaps.getPositionLabels(mContext).get(item.getBetType())
                        + "【" + chipText + "】");
                holder.setText(R.id.tv_points, item.getBetPoint());

                break;
            case "1063":
                String banker = "";
                // Chips types up to 10 are shown as plain numbers and higher ones come from the
                // number label map, which also supplies the bet type part of the title.
                if (item.getChipsType() < 11) {
                    banker = "" + item.getChipsType();
                } else {
                    banker = BetLabelMaps.getNumberLabels(mContext).get(item.getChipsType());
                }
                holder.setText(R.id.tv_title, BetLabelMaps.getNumberLabels(mContext).get(item.getBetType())
                        + "【" + banker + "】");
                holder.setText(R.id.tv_points, item.getBetPoint());

                break;
            case "1064":
                // Both forms join two parts with "|": for example, with lottery id 130000, bet
                // type 1 and chips type 13 give the single-dice string, then "|", then the fish
                // and gourd strings joined by "-".
                if (lotteryId.equals("130000")) {
                    holder.setText(R.id.tv_title, describeDice(item.getBetType())
                            + "|" + describeAnimal(item.getChipsType()));
                } else {
                    holder.setText(R.id.tv_title, describeDiceType(item.getBetType())
                            + "|" + describeNumberOrSize(item.getChipsType()));
                }
                holder.setText(R.id.tv_points, item.getBetPoint());
                break;
            case "1065":
                // For example, bet type 3 with chips type 5 gives the two-sides string, then "|",
                // then the single string.
                holder.setText(R.id.tv_title, describeColorGroup(item.getBetType()) + "|" + describeCount(item.getChipsType()));
                holder.setText(R.id.tv_points, item.getBetPoint());
                break;
            case "1066":
                // The 1066 map is keyed by the bet type and chips type concatenated as text, so
                // bet type 2 with chips type 5 looks up "25".
                holder.setText(R.id.tv_title,
                        describeFanType(item.getBetType()) + "|" + (BetLabelMaps.getLabels1066(mContext))
                                .get(item.getBetType() + "" + item.getChipsType()));
                holder.setText(R.id.tv_points, item.getBetPoint());
                break;
            case "1067":
                // Bet type 2 shows the chips type as a raw number after "|". Any other bet type
                // looks up the concatenated key in the map that getLabels1067 builds for that
                // chips type; for example, bet type 3 with chips type 7 uses key "37".
                holder.setText(R.id.tv_title, item.getBetType() == 2 ? describeSpecialCode(
                        item.getBetType()) + "|" + item.getChipsType() :
                        describeSpecialCode(item.getBetType()) + "|" + (BetLabelMaps.getLabels1067(mContext,
                                item.getChipsType())).get(item.getBetType() + "" + item.getChipsType()));
                holder.setText(R.id.tv_points, item.getBetPoint());
                break;
        }
    }

    /**
     * Maps bet types 1 to 3 to their dice strings; any other value gives an empty string, so the
     * title then starts with "|".
     */
    public final String describeDice(int betType) {
        switch (betType) {
            case 1:
                return mContext.getString(R.string.single_dice_s);
            case 2:
                return mContext.getString(R.string.double_dice_s);
            case 3:
                return mContext.getString(R.string.each_single_dice_s);
        }
        return "";
    }

    /**
     * Codes 1 to 6 name single symbols, and two-digit codes name a pair from the digits of those
     * single codes, lower digit first, so 25 becomes the shrimp string, "-", then the crab string;
     * any unlisted code returns an empty string.
     */
    public final String describeAnimal(int chipsType) {
        switch (chipsType) {
            case 1:
                return mContext.getString(R.string.fish_s);
            case 2:
                return mContext.getString(R.string.shrimp_s);
            case 3:
                return mContext.getString(R.string.gourd_s);
            case 4:
                return mContext.getString(R.string.deer_s);
            case 5:
                return mContext.getString(R.string.crab);
            case 6:
                return mContext.getString(R.string.chicken_s);
            case 12:
                return mContext.getString(R.string.fish_s) + "-" + mContext.getString(R.string.shrimp_s);
            case 13:
                return mContext.getString(R.string.fish_s) + "-" + mContext.getString(R.string.gourd_s);
            case 14:
                return mContext.getString(R.string.fish_s) + "-" + mContext.getString(R.string.deer_s);
            case 15:
                return mContext.getString(R.string.fish_s) + "-" + mContext.getString(R.string.crab);
            case 16:
                return mContext.getString(R.string.fish_s) + "-" + mContext.getString(R.string.chicken_s);
            case 23:
                return mContext.getString(R.string.shrimp_s) + "-" + mContext.getString(R.string.gourd_s);
            case 24:
                return mContext.getString(R.string.shrimp_s) + "-" + mContext.getString(R.string.deer_s);
            case 25:
                return mContext.getString(R.string.shrimp_s) + "-" + mContext.getString(R.string.crab);
            case 26:
                return mContext.getString(R.string.shrimp_s) + "-" + mContext.getString(R.string.chicken_s);
            case 34:
                return mContext.getString(R.string.gourd_s) + "-" + mContext.getString(R.string.deer_s);
            case 35:
                return mContext.getString(R.string.gourd_s) + "-" + mContext.getString(R.string.crab);
            case 36:
                return mContext.getString(R.string.gourd_s) + "-" + mContext.getString(R.string.chicken_s);
            case 45:
                return mContext.getString(R.string.deer_s) + "-" + mContext.getString(R.string.crab);
            case 46:
                return mContext.getString(R.string.deer_s) + "-" + mContext.getString(R.string.chicken_s);
            case 56:
                return mContext.getString(R.string.crab) + "-" + mContext.getString(R.string.chicken_s);
        }
        return "";
    }

    /**
     * Used by the "1066" branch; values outside 1 to 6 return an empty string.
     */
    public final String describeFanType(int betType) {
        switch (betType) {
            case 1:
                return mContext.getString(R.string.fan_s);
            case 2:
                return mContext.getString(R.string.idea_s);
            case 3:
                return mContext.getString(R.string.angle_s);
            case 4:
                return mContext.getString(R.string.through_s);
            case 5:
                return mContext.getString(R.string.sanmen_s);
            case 6:
                return mContext.getString(R.string.two_sides);
        }
        return "";
    }

    /**
     * Used by the "1067" branch; values outside 1 to 4 return an empty string.
     */
    public final String describeSpecialCode(int betType) {
        switch (betType) {
            case 1:
                return mContext.getString(R.string.special_code_two_sides_s);
            case 2:
                return mContext.getString(R.string.special_code_s);
            case 3:
                return mContext.getString(R.string.special_code_zodiac_s);
            case 4:
                return mContext.getString(R.string.special_code_color_wave_s);
        }
        return "";
    }

    /**
     * Used by the "1065" branch; values outside 1 to 3 return an empty string.
     */
    public final String describeColorGroup(int betType) {
        switch (betType) {
            case 1:
                return mContext.getString(R.string.monochrome_s);
            case 2:
                return mContext.getString(R.string.three_belt_one_s);
            case 3:
                return mContext.getString(R.string.two_sides);
        }
        return "";
    }

    /**
     * Counts 0, 1, 3 and 4 are shown as digits, and 5 and 6 as the single and double strings; any
     * other value returns an empty string.
     */
    public final String describeCount(int chipsType) {
        switch (chipsType) {
            case 0:
                return "0";
            case 1:
                return "1";
            case 3:
                return "3";
            case 4:
                return "4";
            case 5:
                return mContext.getString(R.string.single);
            case 6:
                return mContext.getString(R.string.doubles);
        }
        return "";
    }

    /**
     * Bet types 1, 2 and 4 have labels; any other value returns an empty string.
     */
    public final String describeDiceType(int betType) {
        switch (betType) {
            case 1:
                return mContext.getString(R.string.single_dice_s);
            case 2:
                return mContext.getString(R.string.pair_s);
            case 4:
                return mContext.getString(R.string.big_small_s);
        }
        return "";
    }

    /**
     * Values 1 to 6 are shown as digits, and 18 to 21 map to the small, big, single and double
     * strings; anything else gives an empty string.
     */
    public final String describeNumberOrSize(int chipsType) {
        switch (chipsType) {
            case 1:
                return "1";
            case 2:
                return "2";
            case 3:
                return "3";
            case 4:
                return "4";
            case 5:
                return "5";
            case 6:
                return "6";
            case 18:
                return mContext.getString(R.string.tv_small);
            case 19:
                return mContext.getString(R.string.tv_big);
            case 20:
                return mContext.getString(R.string.single);
            case 21:
                return mContext.getString(R.string.doubles);
        }
        return "";
    }
}
