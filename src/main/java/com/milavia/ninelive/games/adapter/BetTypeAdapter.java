/*
 * A RecyclerView adapter that shows bet type options as quarter-screen-wide cells. Each label is
 * picked by the type string: "1062" uses position labels and "1063" uses number labels, both keyed
 * by the bean's code. Each ResultBean carries its own selected flag, and onItemClick toggles it.
 * In single-select mode that call also clears the bean clicked before. The listener gets the
 * position and code on every click.
 */
package com.milavia.ninelive.games.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.dc6.a444.R;
import com.milavia.ninelive.games.bean.ResultBean;

import app.bet.convert.DeviceIdProvider;
import app.bet.convert.BetLabelMaps;

import ui.listener.BetTypeClickListener;

import java.util.List;

public class BetTypeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Context context;
    public List<ResultBean> beans;
    /**
     * Only "1062" and "1063" set the label, and other values leave the text as inflated or as last
     * bound. A null type throws NullPointerException in the switch.
     */
    public String type;
    /**
     * Changing the mode does not clear flags already set, so it should be chosen before any
     * clicks.
     */
    public boolean singleSelect = false;
    /**
     * Starts at 0, so the first click in single-select mode clears row 0's flag unless row 0 was clicked.
     */
    public int selectedPosition = 0;
    
    public OnTypeClickListener clickListener;
    public BetTypeAdapter(Context context, List<ResultBean> beans, String type) {
        this.context = context;
        this.beans = beans;
        this.type = type;
    }
    
    public void setSingleSelect(boolean singleSelect) {
        this.singleSelect = singleSelect;
    }
    
    public static class TypeViewHolder extends RecyclerView.ViewHolder {
        public TextView textView;
        public TypeViewHolder(@NonNull View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.item_pop_bet_type);
        }
    }
    
    @Override
    public int getItemCount() {
        return beans.size();
    }
    
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        TypeViewHolder viewHolder = (TypeViewHolder) holder;
        ResultBean bean = beans.get(position);
        switch (type) {
            case "1062":
                viewHolder.textView.setText(BetLabelMaps.getPositionLabels(context).get(bean.getCode()));
                break;
            case "1063":
                viewHolder.textView.setText(BetLabelMaps.getNumberLabels(context).get(bean.getCode()));
                break;
        }
        // The highlight follows each bean's own flag, not selectedPosition, so several cells can
        // be highlighted when single-select is off.
        viewHolder.textView.setBackground(ContextCompat.getDrawable(context, bean.isSelect() ? R.drawable.shape_pop_bet_title : R.drawable.shape_alpha_0_s));
        viewHolder.textView.setOnClickListener(new BetTypeClickListener(this, position, bean));
    }
    
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_pop_bet_type, parent, false);
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // Integer division, so a width of 1080px gives 270px and 1081px also gives 270px.
        params.width = (DeviceIdProvider.getScreenWidth(context, false)) / 4;
        view.setLayoutParams(params);
        return new TypeViewHolder(view);
    }
    
    public static void handleClick(BetTypeAdapter adapter, int position, ResultBean bean, View view) {
        adapter.onItemClick(position, bean, view);
    }

    /**
     * The listener receives the bean's code before its flag is toggled. In single-select mode, the
     * bean at the previously recorded position, if it differs, is then cleared.
     */
    private void onItemClick(int position, ResultBean bean, View view) {
        if (clickListener != null) clickListener.onTypeSelected(position, bean.getCode());
        bean.setSelect(!bean.isSelect());
        // For example, with selectedPosition 2, a click on 5 turns bean 5 on and clears bean 2.
        // Clicking 5 again turns it off and clears nothing, which leaves no bean selected.
        if(singleSelect && selectedPosition != position) beans.get(selectedPosition).setSelect(false);
        selectedPosition = position;
        notifyDataSetChanged();
    }
    
    public void setBetTypeClickListener(OnTypeClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public interface OnTypeClickListener {
        void onTypeSelected(int position, int key);
    }

}
