/*
 * Shows a list of SportBean groups: each row has a title, the group's total, a min-bet text shown
 * only when betType is "PARLAY", and a nested recycler that lists the group's matches through its
 * own ItemSportAdapter when the group is open. A tap on a row's expand button goes to a
 * SportBetClickListener built around the holder, bean and position. toggleExpand then either
 * collapses the row itself or hands opening to the ExpandListener, loading matches first when
 * there are none. Partial updates arrive as string payloads: "isOpenCheck" redraws only the open
 * state, and "reset" is forwarded to the child adapter.
 */
package com.milavia.ninelive.games.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.betting.MatchListener;

import callback.ResultCallback;

import com.dc6.a444.R;
import com.milavia.baselibrary.widgets.NoScrollRecyclerView;
import com.milavia.ninelive.beans.SportBean;

import ui.listener.SportBetClickListener;
import ui.listener.SportBetToggleListener;

import java.util.List;

public class SportBetAdapter extends RecyclerView.Adapter<SportBetAdapter.ViewHolder> {

    public final Context context;
    public final FragmentManager fragmentManager;
    /**
     * Null until setBeans is called, and getItemCount reports a null list as zero rows; setBeans
     * keeps the caller's list by reference.
     */
    public List<SportBean> beans;
    public ExpandListener listener;
    /**
     * Post-incremented in each ViewHolder constructor, so the first holder's child adapter gets 1,
     * the next gets 2, and so on; nothing here resets it, not even setBeans.
     */
    public int itemSeq = 1;
    /**
     * Read by bind and updateExpandState, so setTypes must run before the first row binds.
     */
    public String betType, oddsType;
    /**
     * Read only when a ViewHolder is built and handed to its child adapter, so holders built
     * before a later setOnBetItemClickListener call keep the earlier value.
     */
    public MatchListener betItemClickListener;

    public SportBetAdapter(Context context, FragmentManager fragmentManager) {
        this.context = context;
        this.fragmentManager = fragmentManager;
    }

    @Override
    public int getItemCount() {
        return beans == null ? 0 : beans.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position, @NonNull List<Object> payloads) {
        // An empty payload list means a full bind; otherwise only the first payload is checked,
        // and any string other than the two known ones leaves the row unchanged.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            SportBean bean = beans.get(position);
            // String.valueOf lets a non-String payload be compared by its text, and it turns a
            // null payload into "null", which matches neither case.
            String payload = String.valueOf(payloads.get(0));
            if (payload.equals("isOpenCheck")) {
                holder.updateExpandState(bean);
            } else if (payload.equals("reset")) {
                holder.resetChild(position);
            }

        }
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        SportBean bean = beans.get(position);
        holder.bind(bean, position);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_bet_sport, parent, false);
        return new ViewHolder(view);
    }

    public void setTypes(String oddsType, String betType) {
        this.oddsType = oddsType;
        this.betType = betType;
    }

    public void setBeans(List<SportBean> beans) {
        this.beans = beans;
        // Every row rebinds, so open groups redraw their child lists with the current oddsType and
        // betType.
        notifyDataSetChanged();
    }

    public void setListener(ExpandListener listener) {
        this.listener = listener;
    }

    public void setOnBetItemClickListener(MatchListener betItemClickListener) {
        this.betItemClickListener = betItemClickListener;
    }

    /**
     * loadChildren is used when a collapsed group has no matches yet, with a callback that wraps
     * the holder; onItemExpanded is used when matches are already present. toggleExpand sets no
     * open flag on either path, so marking the group open is left to the implementer.
     */
    public interface ExpandListener {
        void loadChildren(SportBean bean, int pos, ResultCallback<Integer> callback);

        void onItemExpanded(int pos);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public final TextView titleView;
        public final TextView childSizeView;
        public final LinearLayout expandButton;
        public final ImageView expandIcon;
        public final TextView minBetView;
        public final ProgressBar loadingBar;
        public final NoScrollRecyclerView childRecycler;
        public final ItemSportAdapter childAdapter;

        public ViewHolder(View itemView) {
            super(itemView);

            titleView = itemView.findViewById(R.id.tv_title);
            childSizeView = itemView.findViewById(R.id.tv_child_size);
            expandIcon = itemView.findViewById(R.id.ic_expanded);
            expandButton = itemView.findViewById(R.id.btn_expanded);
            minBetView = itemView.findViewById(R.id.tv_min_bet);
            loadingBar = itemView.findViewById(R.id.pb_loading);
            childRecycler = itemView.findViewById(R.id.item_recycler_view);
            childRecycler.setLayoutManager(new LinearLayoutManager(context));
            childAdapter = new ItemSportAdapter(context, fragmentManager, itemSeq++);
            childAdapter.setOnBetItemClickListener(betItemClickListener);
            childRecycler.setAdapter(childAdapter);

            // Each holder gets a private pool that keeps at most 10 spare views of view type 0;
            // spare child rows are not shared between groups.
            RecyclerView.RecycledViewPool recycledViewPool = new RecyclerView.RecycledViewPool();
            recycledViewPool.setMaxRecycledViews(0, 10);
            childRecycler.setRecycledViewPool(recycledViewPool);
        }

        /**
         * Reverses the loading state that toggleExpand set before calling loadChildren: the button
         * is enabled again, the arrow comes back and the spinner hides.
         */
        public static void finishLoading(ViewHolder holder, boolean success, Integer childSize) {
            holder.showLoadResult(success, childSize);
        }

        private void showLoadResult(boolean success, Integer childSize) {
            expandButton.setEnabled(true);
            expandIcon.setVisibility(View.VISIBLE);
            loadingBar.setVisibility(View.GONE);
        }

        public static void dispatchItemClick(ViewHolder holder, SportBean bean, int pos, View view) {
            holder.handleItemClick(bean, pos, view);
        }

        private void handleItemClick(SportBean bean, int pos, View view) {
            toggleExpand(bean, pos);
        }
        /**
         * Collapsing works without a listener, but both opening paths do nothing while listener is
         * null. A group whose data list is null or empty takes the load path even when its total
         * is nonzero, since total is not checked here.
         */
        public final void toggleExpand(SportBean bean, int pos) {
            if (bean.isOpenCheck()) {
                // 折叠
                bean.setOpenCheck(false);
                // The payload sends the rebind to updateExpandState instead of a full bind, so the
                // title, counts and click listener are not redone.
                notifyItemChanged(pos, "isOpenCheck");
            } else {
                // 如果有数据，直接打开，否则显示loading
                if (bean.getMatchMobileResult().getData() == null
                        || bean.getMatchMobileResult().getData().size() <= 0) {
                    if (listener != null) {
                        // Stays disabled until finishLoading runs, so repeated taps cannot start a
                        // second load for the same row.
                        expandButton.setEnabled(false);
                        expandIcon.setVisibility(View.GONE);
                        loadingBar.setVisibility(View.VISIBLE);
                        listener.loadChildren(bean, pos, new SportBetToggleListener(this));
                    }
                } else {
                    if (listener != null) {
                        listener.onItemExpanded(pos);
                    }
                }
            }
        }

        /**
         * Handles the "reset" payload by notifying the child adapter, again with "reset", at the
         * same index as the outer row.
         */
        public void resetChild(int pos) {
            childAdapter.notifyItemChanged(pos, "reset");
        }

        @SuppressLint("SetTextI18n")
        public void bind(SportBean bean, int pos) {
            titleView.setText(bean.getName());
            childSizeView.setText(String.valueOf(bean.getTotal()));
            minBetView.setText(bean.getMinBetMix() + context.getString(R.string.s_in_1_s));
            // betType is dereferenced here, so a null betType fails the bind; any value other than
            // "PARLAY" hides the min-bet text.
            minBetView.setVisibility(betType.equals("PARLAY") ? View.VISIBLE : View.GONE);
            if (bean.isOpenCheck()) {
                childRecycler.setVisibility(View.VISIBLE);
                expandIcon.setImageResource(R.mipmap.ic_sport_up);
                // The row position is passed along so the child adapter knows which group its
                // matches belong to.
                childAdapter.updateData(bean.getMatchMobileResult().getData(), oddsType, betType, pos);
            } else {
                childRecycler.setVisibility(View.GONE);
                expandIcon.setImageResource(R.mipmap.ic_sport_down);
            }
            // A new listener on each bind captures the current bean and position, replacing the
            // one left from the holder's previous row.
            expandButton.setOnClickListener(new SportBetClickListener(this, bean, pos));
        }

        /**
         * Same rules as bind, used for the "isOpenCheck" payload: an opened group hands its matches
         * and the current period to the child adapter, as bind does.
         */
        public void updateExpandState(SportBean bean) {
            if (bean.isOpenCheck()) {
                childRecycler.setVisibility(View.VISIBLE);
                expandIcon.setImageResource(R.mipmap.ic_sport_up);
                // getBindingAdapterPosition replaces the position that this path is not given; it
                // returns RecyclerView.NO_POSITION (-1) if the holder is no longer bound.
                childAdapter.updateData(bean.getMatchMobileResult().getData(), oddsType, betType, getBindingAdapterPosition());
            } else {
                childRecycler.setVisibility(View.GONE);
                expandIcon.setImageResource(R.mipmap.ic_sport_down);
            }
        }

    }
}
