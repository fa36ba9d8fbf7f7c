/*
 * Shows a full-width popup at the bottom of the screen with a grid of chip amounts, four per row,
 * and reports one amount to a ChipSelectListener. The constructor marks the first chip as selected
 * and takes its amount. It then connects the adapter's chip clicks and the confirm button to
 * helper listener objects that are given this popup. The static invokeChipSelected and
 * invokeConfirm forward to the private handlers. Tapping a chip stores its amount, reports it and
 * dismisses the popup. Confirm reports the stored amount and also dismisses.
 */
package com.milavia.ninelive.games.ui;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dc6.a444.R;
import com.milavia.ninelive.games.adapter.ChipAdapter;
import com.milavia.ninelive.games.bean.ChipBean;

import app.solritra.ComponentClickListenerB;

import java.util.List;

public class ChipPopupWindow extends PopupWindow {

    public Activity activity;
    public RecyclerView chipRecyclerView;
    public TextView confirmTextView;
    public ChipAdapter chipAdapter;
    public ChipSelectListener listener;
    /**
     * This default is kept only when the chip list is null or empty, so confirm then reports "10".
     */
    public String selectedAmount = "10";

    public interface ChipSelectListener {
        void onAmountSelected(String amount);
    }

    public void setChipSelectListener(ChipSelectListener listener) {
        this.listener = listener;
    }

    public ChipPopupWindow(Activity context, List<ChipBean> chipBeans) {
        this.activity = context;
        LayoutInflater inflater = LayoutInflater.from(context);
        View popupView = inflater.inflate(R.layout.layout_bet_chip_pop, null);
        chipRecyclerView = popupView.findViewById(R.id.bet_chip_pop_rv); // recyclerView
        confirmTextView = popupView.findViewById(R.id.pop_bet_chip_tv_confirm);
        // The first bean is flagged selected and its amount is taken, so pressing confirm without
        // tapping a chip reports the first chip's amount.
        if (chipBeans != null && chipBeans.size() > 0) {
            selectedAmount = chipBeans.get(0).getAmount();
            chipBeans.get(0).setSelected(true);
        }
        // 初始化适配器
        chipAdapter = new ChipAdapter(chipBeans, context);
        // Chip clicks from the adapter go to a helper listener that is built with this popup.
        chipAdapter.setOnChipClickListener(new app.solritra.ChipSelectListener(this));
        // Four columns per row.
        GridLayoutManager layoutManager = new GridLayoutManager(context, 4); // 每行 N 列
        chipRecyclerView.setAdapter(chipAdapter);
        chipRecyclerView.setLayoutManager(layoutManager);
        setContentView(popupView);
        // This must run after confirmTextView has been looked up, because it sets the click
        // listener on that view.
        initConfirmClick();
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 调整透明度
        setWindowAlpha(1f);
        // Focusable plus outside-touchable with a non-null background lets PopupWindow dismiss the
        // popup when the user taps outside it.
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(activity, R.color.transparent)));
    }

    /**
     * This changes the attributes of the whole activity window, not the popup, and the value stays
     * after the popup is dismissed.
     */
    public final void setWindowAlpha(float alpha) {
        WindowManager.LayoutParams layoutParams = activity.getWindow().getAttributes();
        layoutParams.alpha = alpha;
        activity.getWindow().setAttributes(layoutParams);
    }

    public static void invokeChipSelected(ChipPopupWindow popup, int position, String amount) {
        popup.onChipSelected(position, amount);
    }

    /**
     * The amount is stored before the listener is called, so a later confirm reports the same
     * value. With no listener set, the popup only dismisses.
     */
    private void onChipSelected(int position, String amount) {
        selectedAmount = amount;
        if (listener != null) {
            listener.onAmountSelected(amount);
        }
        dismiss();
    }

    public final void initConfirmClick() {
        confirmTextView.setOnClickListener(new ComponentClickListenerB(this));
    }

    public static void invokeConfirm(ChipPopupWindow popup, View view) {
        popup.onConfirmClick(view);
    }

    /**
     * Reports the last tapped amount, or else the first chip's amount, or else the "10" default.
     */
    private void onConfirmClick(View view) {
        if (listener != null) {
            listener.onAmountSelected(selectedAmount);
        }
        dismiss();
    }

    /**
     * The animation style is set before showing so it applies to this show. Gravity BOTTOM|START
     * with zero offsets pins the popup to the bottom edge of the anchor's window.
     */
    public void showAt(View anchor) {
        setAnimationStyle(R.style.AnimBottom);
        showAtLocation(anchor, Gravity.BOTTOM | Gravity.START, 0, 0);
    }
}
