/*
 * Lists the user's open bet orders in two row layouts. An order with bet type 1 uses
 * ViewHolderOne, which shows the first sub order. Any other bet type uses ViewHolderTwo, which
 * inflates one row per sub order. Tapping a row's open button flips the order's isOpen flag on the
 * model and notifies that item with the "isOpen" payload. The payload bind then only toggles the
 * child section and arrow, leaving the texts and any inflated rows as they are. Both holders share
 * the adapter's helpers that turn odds-type and status codes into display strings.
 */
package com.milavia.ninelive.games.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dc6.a444.R;
import com.milavia.ninelive.beans.OrderData;
import com.milavia.ninelive.beans.SubOrderList;

import app.bet.convert.FormatUtil;

import ui.listener.OpenBetsOneClickListener;
import ui.listener.OpenBetsTwoClickListener;

import java.util.ArrayList;
import java.util.List;

public class OpenBetsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public final Context context;
    /**
     * Held by reference from setData; a null list counts as zero rows.
     */
    public List<OrderData> orders;

    public OpenBetsAdapter(Context context) {
        this.context = context;
        this.orders = new ArrayList<>();
    }

    @Override
    public int getItemCount() {
        return orders == null ? 0 : orders.size();
    }

    @Override
    public int getItemViewType(int position) {
        OrderData orderData = orders.get(position);
        // Bet type 1 maps to view type 0, the single layout; any other bet type, for example 3,
        // maps to view type 1.
        return orderData.getBetType() == 1 ? 0 : 1;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        OrderData model = orders.get(position);
        // The cast holds because onCreateViewHolder built this holder from the same view type for
        // this position.
        if (getItemViewType(position) == 0) {
            ((ViewHolderOne) holder).bindOrder(model);
        } else {
            ((ViewHolderTwo) holder).bindOrder(model);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        // Any payload, such as the "isOpen" one sent by toggleOpen, updates only the expand state.
        // The texts are not rebound, and ViewHolderTwo's sub-order rows are not inflated again.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            OrderData model = orders.get(position);
            if (getItemViewType(position) == 0) {
                ((ViewHolderOne) holder).refreshArrow(model);
            } else {
                ((ViewHolderTwo) holder).refreshArrow(model);
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // View type 0 gets the single-selection layout and any other type gets the multi-selection
        // layout, matching getItemViewType.
        if (viewType == 0) {
            View view = LayoutInflater.from(context)
                    .inflate(R.layout.item_open_bets_one, parent, false);
            return new ViewHolderOne(view);
        } else {
            View view = LayoutInflater.from(context)
                    .inflate(R.layout.item_open_bets_two, parent, false);
            return new ViewHolderTwo(view);
        }
    }

    public void setData(List<OrderData> orders) {
        this.orders = orders;
        notifyDataSetChanged();
    }

    public class ViewHolderOne extends RecyclerView.ViewHolder {

        public final TextView tournamentNameText;
        public final TextView homeNameText;
        public final TextView awayNameText;
        public final TextView liveText;
        public final TextView sportNameText;
        public final TextView marketNameText;
        public final TextView outcomeNameText;
        public final TextView oddsText;
        public final TextView winMoneyText;
        public final TextView betNumText;
        public final TextView oddTypeText;
        public final TextView betTimeText;
        public final TextView betStatusText;
        public final LinearLayout openButton;
        public final LinearLayout childLayout;
        public final ImageView arrowImage;

        public ViewHolderOne(@NonNull View itemView) {
            super(itemView);
            tournamentNameText = itemView.findViewById(R.id.tv_tournament_name);
            homeNameText = itemView.findViewById(R.id.tv_home_name);
            awayNameText = itemView.findViewById(R.id.tv_away_name);
            liveText = itemView.findViewById(R.id.tv_live);
            sportNameText = itemView.findViewById(R.id.tv_sport_name);
            marketNameText = itemView.findViewById(R.id.tv_market_name);
            outcomeNameText = itemView.findViewById(R.id.tv_out_come_name);
            oddsText = itemView.findViewById(R.id.tv_odds);
            winMoneyText = itemView.findViewById(R.id.tv_win_money);
            betNumText = itemView.findViewById(R.id.tv_bet_num);
            oddTypeText = itemView.findViewById(R.id.tv_odd_type);
            betTimeText = itemView.findViewById(R.id.tv_bet_time);
            betStatusText = itemView.findViewById(R.id.tv_bet_status);
            openButton = itemView.findViewById(R.id.btn_open);
            childLayout = itemView.findViewById(R.id.ll_child);
            arrowImage = itemView.findViewById(R.id.iv_up_down);
        }

        public void bindOrder(OrderData model) {
            // Only the first sub order is shown here. With a null or empty list, these fields are
            // cleared, so a recycled holder does not keep its previous text for them.
            if (model.getSubOrderList() != null && model.getSubOrderList().size() > 0) {
                SubOrderList subOrder = model.getSubOrderList().get(0);
                tournamentNameText.setText(subOrder.getTournamentName());
                homeNameText.setText(subOrder.getHomeTeamName());
                awayNameText.setText(subOrder.getAwayTeamName());
                liveText.setVisibility(subOrder.isIsLive() ? View.VISIBLE : View.GONE);
                marketNameText.setText(subOrder.getMarketName());
                outcomeNameText.setText(subOrder.getOutcomeName());
                oddsText.setText(FormatUtil.formatNumber(subOrder.getOdds()));
                oddTypeText.setText(getOddsTypeName(subOrder.getOddsType()));
            } else {
                tournamentNameText.setText("");
                homeNameText.setText("");
                awayNameText.setText("");
                liveText.setVisibility(View.GONE);
                marketNameText.setText("");
                outcomeNameText.setText("");
                oddsText.setText("");
                oddTypeText.setText("");
            }
            // These order-level fields are set whether or not a sub order exists.
            sportNameText.setText(model.getSportCategoryName());
            winMoneyText.setText(FormatUtil.formatNumber(model.getEstimatedRebateAmount()));
            betNumText.setText(model.getOrderNo());
            betTimeText.setText(FormatUtil.formatDateTime(model.getBetTime()));
            // The expand state is read from the model, so it survives recycling; refreshArrow
            // repeats these two lines for payload binds.
            childLayout.setVisibility(model.isOpen() ? View.VISIBLE : View.GONE);
            arrowImage.setImageResource(model.isOpen() ? R.mipmap.ic_sport_up : R.mipmap.ic_sport_down);
            betStatusText.setText(getStatusName(model.getStatus()));
            // A new listener on each bind, so the click flips the order currently shown in this
            // row.
            openButton.setOnClickListener(new OpenBetsOneClickListener(this, model));
        }

        public void refreshArrow(OrderData model) {
            childLayout.setVisibility(model.isOpen() ? View.VISIBLE : View.GONE);
            arrowImage.setImageResource(model.isOpen() ? R.mipmap.ic_sport_up : R.mipmap.ic_sport_down);
        }

        /**
         * Static entry point that forwards to the private handler on the given holder.
         */
        public static void onOpenClick(ViewHolderOne holder, OrderData model, View view) {
            holder.toggleOpen(model, view);
        }

        /**
         * - 展开监听
         */
        private void toggleOpen(OrderData model, View view) {
            // The flag is flipped before notifying so the payload bind reads the new state and
            // shows or hides the child section to match.
            model.setOpen(!model.isOpen());
            notifyItemChanged(getBindingAdapterPosition(), "isOpen");
        }

    }

    public class ViewHolderTwo extends RecyclerView.ViewHolder {

        public final LinearLayout ordersList;
        public final TextView minBetText;
        public final TextView winMoneyText;
        public final TextView betNumText;
        public final TextView oddTypeText;
        public final TextView betTimeText;
        public final TextView betStatusText;
        public final LinearLayout openButton;
        public final LinearLayout childLayout;
        public final ImageView arrowImage;

        public ViewHolderTwo(@NonNull View itemView) {
            super(itemView);
            ordersList = itemView.findViewById(R.id.ll_oder_list);
            minBetText = itemView.findViewById(R.id.tv_min_bet);
            winMoneyText = itemView.findViewById(R.id.tv_win_money);
            betNumText = itemView.findViewById(R.id.tv_bet_num);
            oddTypeText = itemView.findViewById(R.id.tv_odd_type);
            betTimeText = itemView.findViewById(R.id.tv_bet_time);
            betStatusText = itemView.findViewById(R.id.tv_bet_status);
            openButton = itemView.findViewById(R.id.btn_open);
            childLayout = itemView.findViewById(R.id.ll_child);
            arrowImage = itemView.findViewById(R.id.iv_up_down);
        }

        @SuppressLint("SetTextI18n")
        public void bindOrder(OrderData model) {
            // A recycled holder still holds the rows of its previous order, so they are removed
            // before this order's rows are added.
            ordersList.removeAllViews();
            // Starts at 2, the Hong Kong case in getOddsTypeName. The loop overwrites it with each
            // sub order's type, so the label uses the last one. For example, types 1 then 3 give
            // the Malay label, and an empty list keeps Hong Kong.
            int oddsType = 2;
            // Unlike ViewHolderOne, this loop needs a non-null sub-order list.
            for (int i = 0; i < model.getSubOrderList().size(); i++) {
                View view = LayoutInflater.from(context).inflate(R.layout.view_open_bets_two, ordersList, false);
                TextView tournamentNameText = view.findViewById(R.id.tv_tournament_name);
                TextView homeNameText = view.findViewById(R.id.tv_home_name);
                TextView awayNameText = view.findViewById(R.id.tv_away_name);
                TextView liveText = view.findViewById(R.id.tv_live);
                TextView sportNameText = view.findViewById(R.id.tv_sport_name);
                TextView marketNameText = view.findViewById(R.id.tv_market_name);
                TextView outcomeNameText = view.findViewById(R.id.tv_out_come_name);
                TextView oddsText = view.findViewById(R.id.tv_odds);
                SubOrderList subOrder = model.getSubOrderList().get(i);
                tournamentNameText.setText(subOrder.getTournamentName());
                homeNameText.setText(subOrder.getHomeTeamName());
                awayNameText.setText(subOrder.getAwayTeamName());
                liveText.setVisibility(subOrder.isIsLive() ? View.VISIBLE : View.GONE);
                marketNameText.setText(subOrder.getMarketName());
                outcomeNameText.setText(subOrder.getOutcomeName());
                oddsText.setText(FormatUtil.formatNumber(subOrder.getOdds()));
                // Each row shows the order-level sport category, not a per-sub-order one.
                sportNameText.setText(model.getSportCategoryName());
                oddsType = subOrder.getOddsType();
                ordersList.addView(view);
            }
            // The bet type number is joined to the R.string.s_in_1_s text, so a bet type of 3
            // shows as "3" followed by that string.
            minBetText.setText(model.getBetType() + context.getResources().getString(R.string.s_in_1_s));
            winMoneyText.setText(FormatUtil.formatNumber(model.getEstimatedRebateAmount()));
            betNumText.setText(model.getOrderNo());
            betTimeText.setText(FormatUtil.formatDateTime(model.getBetTime()));
            oddTypeText.setText(getOddsTypeName(oddsType));
            childLayout.setVisibility(model.isOpen() ? View.VISIBLE : View.GONE);
            arrowImage.setImageResource(model.isOpen() ? R.mipmap.ic_sport_up : R.mipmap.ic_sport_down);
            betStatusText.setText(getStatusName(model.getStatus()));
            openButton.setOnClickListener(new OpenBetsTwoClickListener(this, model));
        }

        public void refreshArrow(OrderData model) {
            childLayout.setVisibility(model.isOpen() ? View.VISIBLE : View.GONE);
            arrowImage.setImageResource(model.isOpen() ? R.mipmap.ic_sport_up : R.mipmap.ic_sport_down);
        }

        public static void onOpenClick(ViewHolderTwo holder, OrderData model, View view) {
            holder.toggleOpen(model, view);
        }

        /**
         * - 展开点击监听
         */
        private void toggleOpen(OrderData model, View view) {
            // The same pattern as ViewHolderOne: the model flag changes first, then only this
            // position is notified with the "isOpen" payload.
            model.setOpen(!model.isOpen());
            notifyItemChanged(getBindingAdapterPosition(), "isOpen");
        }

    }

    /**
     * Type 3 is Malay, 4 is Indonesian and 1 is European odds. Type 2 and any other value, for
     * example 7, fall back to Hong Kong odds.
     */
    public final String getOddsTypeName(int type) {
        switch (type) {
            case 3:
                return context.getResources().getString(R.string.malay_odds_s);
            case 4:
                return context.getResources().getString(R.string.indo_odds);
            case 1:
                return context.getResources().getString(R.string.euro_odds_s);
            case 2:
            default:
                return context.getResources().getString(R.string.hk_odds_s);
        }
    }

    /**
     * - get order status name
     */
    public final String getStatusName(String status) {
        // A switch on a String calls its hashCode, so status must be non-null. Codes not listed,
        // for example "6", return an empty string, which leaves the status label blank.
        switch (status) {
            case "1"://未确认
                return context.getResources().getString(R.string.to_be_confirmed_s);
            case "2"://确认
                return context.getResources().getString(R.string.affirmance_s);
            case "3"://未结算
                return context.getResources().getString(R.string.unsettlement);
            case "4"://注单取消
                return context.getResources().getString(R.string.bet_cancellation_s);
            case "5"://投注失败
                return context.getResources().getString(R.string.betting_failure_s);
            case "11": //赢
                return context.getResources().getString(R.string.win);
            case "12"://输
                return context.getResources().getString(R.string.lose);
            case "13"://赢一半
                return context.getResources().getString(R.string.half_win_s);
            case "14"://输一半
                return context.getResources().getString(R.string.half_lose_s);
            case "15"://注单和局
                return context.getResources().getString(R.string.bet_draw_s);
            default:
                return "";
        }
    }

}
