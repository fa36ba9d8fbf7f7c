/*
 * Builds the "Mine" screen list. The constructor turns the static icon/label tables into one
 * MineMenuBean per row. The adapter then draws position 1 as a totals card and every other
 * position as a titled row holding a four-column grid of MineRecyclerChildAdapter cells. Row 0 is
 * the balance row: its amount views are kept in fields so updateBalance can refresh them later,
 * and it carries the collect-all button, whose request receives the callback given to
 * setCollectionListener. Totals arrive through setStatus, which notifies position 1 with a payload
 * that the three-argument bind turns into text.
 */
package com.milavia.ninelive.mine.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dc6.a444.R;
import com.milavia.ninelive.beans.MineMenuBean;
import com.milavia.ninelive.beans.TotalStatus;

import app.bet.convert.ApiRequests;
import app.bet.convert.FormatUtil;
import app.bet.convert.ToastUtil;
import app.bet.convert.UserPrefs;

import java.util.ArrayList;
import java.util.List;

/**
 * “我的”界面主列表适配器。
 */
public class MineRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Context context;
    public Activity activity;
    /**
     * Both views belong to the holder last bound at row 0. They stay null until row 0 is first
     * bound, and updateBalance skips whichever one is null.
     */
    public TextView balanceView;
    public TextView huabiView;
    /**
     * Last totals given to setStatus. While it is null, the totals card is left untouched.
     */
    public TotalStatus status;
    /**
     * One bean per row, filled once in the constructor; its size is the item count.
     */
    public List<MineMenuBean> menuBeans;
    public MineCollectionCallback collectionListener;

    /**
     * Row titles, index-aligned with the menuEntries table built in the constructor. Five entries
     * give five rows.
     */
    public static int[] menuTitleIds = {
            R.string.over_money,
            R.string.record_report,
            R.string.record_report,
            R.string.information_settings,
            R.string.help_menu
    };

    /**
     * Each entry is {icon mipmap id, label string id}, which the constructor unpacks into
     * MineMenuBean.Data in that order.
     */
    public static int[][] topMenuEntries = {
            {R.mipmap.mine_cz, R.string.tv_recharge},
            {R.mipmap.mine_qk, R.string.withdraw},
            {R.mipmap.mine_vip, R.string.vip_level}
    };

    public static int[][] recordMenuEntries = {
            {R.mipmap.mine_tzjl, R.string.betting_record},
            {R.mipmap.mine_zhmx, R.string.account_details},
            {R.mipmap.mine_czjl, R.string.recharge_record},
            {R.mipmap.mine_qkjl, R.string.withdrawal_records}
    };

    public static int[][] settingMenuEntries = {
            {R.mipmap.mine_shezhi, R.string.self_set},
            {R.mipmap.mine_yhkgl, R.string.bank_card_management},
            {R.mipmap.mine_msg, R.string.message_center},
            {R.mipmap.ic_language, R.string.language}
    };

    public static int[][] serviceMenuEntries = {
            {R.mipmap.mine_kefu, R.string.customer_center},
            {R.mipmap.mine_shouji, R.string.download_app},
            {R.mipmap.mine_phone, R.string.alternate_url},
            {R.mipmap.ic_share_mine, R.string.tv_share_tuig}
    };

    public MineRecyclerAdapter(Context context, Activity activity) {
        this.context = context;
        this.activity = activity;
        if (this.menuBeans == null) {
            this.menuBeans = new ArrayList<>();
        }
        // Maps row index to its menu table. Index 1 also gets recordMenuEntries, but
        // getItemViewType draws position 1 as the totals card, so that bean's list is not shown.
        int[][][] menuEntries = {
                topMenuEntries,
                recordMenuEntries,
                recordMenuEntries,
                settingMenuEntries,
                serviceMenuEntries
        };
        for (int row = 0; row < menuTitleIds.length; row++) {
            MineMenuBean bean = new MineMenuBean();
            bean.setTitle(context.getString(menuTitleIds[row]));
            // Only the balance row carries the collect-all label on the right.
            if (row == 0) {
                bean.setRight_title(context.getString(R.string.click_collection));
            }
            List<MineMenuBean.Data> dataList = new ArrayList<>();
            // For row 0 this yields three Data items (recharge, withdraw, VIP). Rows with
            // four-entry tables yield four, one grid cell each.
            for (int col = 0; col < menuEntries[row].length; col++) {
                dataList.add(new MineMenuBean.Data(menuEntries[row][col][0], menuEntries[row][col][1]));
            }
            bean.setList(dataList);
            this.menuBeans.add(bean);
        }
    }

    @SuppressLint("SetTextI18n")
    public void updateBalance(Double securityBalance) {
        if (balanceView != null) {
            balanceView.setText(FormatUtil.formatMoneyTwoDecimals(UserPrefs.getBalance(context)));
        }
        if (huabiView != null) {
            String text = String.format(context.getString(R.string.haubi_over),
                    FormatUtil.formatMoneyTwoDecimals(securityBalance));
            huabiView.setText(Html.fromHtml(text));
        }
    }

    public void setCollectionListener(MineCollectionCallback listener) {
        this.collectionListener = listener;
    }

    @Override
    public int getItemCount() {
        return menuBeans.size();
    }

    /**
     * Stores the totals and refreshes only position 1 with the "status" payload, so the
     * three-argument bind rewrites the four totals texts without a full rebind.
     */
    public void setStatus(TotalStatus paramStatus) {
        status = paramStatus;
        notifyItemChanged(1, "status");
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        // Empty payloads mean a full bind of a menu row. A totals holder, with or without payloads,
        // gets the known status; nothing is written while status is still null.
        if (payloads.isEmpty() && !(holder instanceof MineTotalViewHolder)) {
            onBindViewHolder(holder, position);
        } else if ((holder instanceof MineTotalViewHolder) && status != null) {
            MineTotalViewHolder totalHolder = (MineTotalViewHolder) holder;
            totalHolder.betText.setText(FormatUtil.formatMoneyTwoDecimals(status.getTotalBet()));
            totalHolder.consumptionText.setText(FormatUtil.formatMoneyTwoDecimals(status.getTotalSpending()));
            totalHolder.rechargeText.setText(FormatUtil.formatMoneyTwoDecimals(status.getTotalDepositAmount()));
            totalHolder.withdrawalText.setText(FormatUtil.formatMoneyTwoDecimals(status.getTotalWithdrawAmount()));
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType 1 comes from getItemViewType, for position 1 only.
        if (viewType == 1) {
            return new MineTotalViewHolder(LayoutInflater.from(context).inflate(R.layout.mine_total_balance, parent, false));
        }
        return new MineMenuViewHolder(LayoutInflater.from(context).inflate(R.layout.viewholder_mine, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Totals are written by the three-argument bind, which never sends a totals holder here.
        if (holder instanceof MineTotalViewHolder) {
            return;
        }
        MineMenuBean bean = menuBeans.get(position);
        MineMenuViewHolder menuHolder = (MineMenuViewHolder) holder;
        menuHolder.titleView.setText(bean.getTitle());
        // Row 0 shows its amounts in regular weight and stores its value views for updateBalance.
        // Other rows get a bold black title with both amount views hidden.
        if (position == 0) {
            applyMenuStyle(menuHolder, R.color.tv_light_black, Typeface.NORMAL, View.VISIBLE);
            menuHolder.valueView.setText(FormatUtil.formatMoneyTwoDecimals(UserPrefs.getBalance(context)));
            balanceView = menuHolder.valueView;
            huabiView = menuHolder.huabiValueView;
            huabiView.setVisibility(View.VISIBLE);
            huabiView.setTextColor(context.getResources().getColor(R.color.tv_light_black));
            // On this bind the secondary amount is UserPrefs.getHuaBalance concatenated to a
            // string as-is. A later updateBalance call replaces it with a two-decimal value.
            String huabiText = String.format(context.getString(R.string.haubi_over), UserPrefs.getHuaBalance(context) + "");
            menuHolder.huabiValueView.setText(Html.fromHtml(huabiText));
            bindCollectionButton(menuHolder, R.string.click_collection);
        } else {
            applyMenuStyle(menuHolder, R.color.black, Typeface.BOLD, View.GONE);
            // A recycled holder may previously have been row 0, so the collect label is hidden
            // explicitly.
            menuHolder.rightTitleView.setVisibility(View.GONE);
        }
        List<MineMenuBean.Data> dataList = bean.getList();
        // A new layout manager and child adapter are created on every bind, so the grid always
        // shows this position's list. Four columns put a four-entry menu on one line.
        GridLayoutManager layoutManager = new GridLayoutManager(context, 4);
        menuHolder.childRecycler.setLayoutManager(layoutManager);
        MineRecyclerChildAdapter childAdapter = new MineRecyclerChildAdapter(context, dataList, activity);
        menuHolder.childRecycler.setAdapter(childAdapter);
        menuHolder.childRecycler.setOnClickListener(view -> onRecyclerClick(view));
    }

    /**
     * color is a color resource id and typeface a Typeface style constant. The visibility is
     * applied to both amount views together.
     */
    public final void applyMenuStyle(MineMenuViewHolder holder, int color, int typeface, int visibility) {
        holder.titleView.setTextColor(ContextCompat.getColor(context, color));
        holder.titleView.setTypeface(Typeface.defaultFromStyle(typeface));
        holder.valueView.setVisibility(visibility);
        holder.huabiValueView.setVisibility(visibility);
    }

    /**
     * titleResId serves both as the label and as the value handleCollectionClick checks, so only
     * the collect-all label starts a request.
     */
    public final void bindCollectionButton(MineMenuViewHolder holder, int titleResId) {
        holder.rightTitleView.setVisibility(View.VISIBLE);
        holder.rightTitleView.setText(titleResId);
        holder.rightTitleView.setOnClickListener(view -> handleCollectionClick(titleResId, view));
    }

    private void handleCollectionClick(int labelResId, View view) {
        if (labelResId == R.string.click_collection) {
            // The button is disabled before the request so further taps are ignored while it is
            // disabled. The view is handed to the request together with the listener.
            view.setEnabled(false);
            ApiRequests.collectAllBalances(context, null, collectionListener, view);
        }
    }

    private void onRecyclerClick(View view) {
        ToastUtil.showResText(context, view.getId(), 1);
    }

    /**
     * Only passed on to the collect-all request; this adapter itself never calls onCollect.
     */
    public interface MineCollectionCallback {
        void onCollect();
    }

    @Override
    public int getItemViewType(int position) {
        // Position 1 maps to 1 (totals card); positions 0, 2, 3 and 4 map to 0 (menu row).
        return position != 1 ? 0 : 1;
    }

    /**
     * Views of one menu row: title, right-hand action label, two amount lines and the nested grid.
     */
    public static class MineMenuViewHolder extends RecyclerView.ViewHolder {
        public TextView rightTitleView;
        public TextView titleView;
        public TextView valueView;
        public TextView huabiValueView;
        public RecyclerView childRecycler;

        public MineMenuViewHolder(View itemView) {
            super(itemView);
            itemView.setTag(false);
            this.rightTitleView = itemView.findViewById(R.id.tv_right);
            this.titleView = itemView.findViewById(R.id.tv_title);
            this.valueView = itemView.findViewById(R.id.tv_value);
            this.huabiValueView = itemView.findViewById(R.id.tv_huabi_value);
            this.childRecycler = itemView.findViewById(R.id.recycle_child);
        }
    }

    /**
     * The four totals texts written by the payload bind.
     */
    public static class MineTotalViewHolder extends RecyclerView.ViewHolder {
        public TextView consumptionText;
        public TextView betText;
        public TextView rechargeText;
        public TextView withdrawalText;

        public MineTotalViewHolder(View itemView) {
            super(itemView);
            itemView.setTag(false);
            this.consumptionText = itemView.findViewById(R.id.tv_total_consumption);
            this.betText = itemView.findViewById(R.id.tv_total_bet);
            this.rechargeText = itemView.findViewById(R.id.tv_total_recharge);
            this.withdrawalText = itemView.findViewById(R.id.tv_total_withdrawal);
        }
    }
}
