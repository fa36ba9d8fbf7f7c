/*
 * Lists days by their localized text and highlights the row at selectedIndex. A tap, through
 * DaysClickListener and dispatchClick, only reports the row position to DaysSelectListener. The
 * highlight moves only when the caller calls setSelectedIndex, and setDays resets it to the first
 * row.
 */
package com.milavia.ninelive.games.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dc6.a444.R;
import com.milavia.ninelive.beans.DaysBean;

import ui.listener.DaysClickListener;

import java.util.ArrayList;
import java.util.List;

public class DaysAdapter extends RecyclerView.Adapter<DaysAdapter.ViewHolder> {
    public List<DaysBean> days;
    public final Context context;
    /**
     * Defaults to 0 and is never checked against the list. An index outside the list highlights no
     * row.
     */
    public int selectedIndex;
    public DaysSelectListener listener;

    public DaysAdapter(Context context) {
        this.context = context;
        days = new ArrayList<>();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context)
                .inflate(R.layout.item_days_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        DaysBean item = days.get(position);
        holder.bind(item, position);
    }

    /**
     * Rebinds every row so that both the old and the new highlight are redrawn.
     */
    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
        notifyDataSetChanged();
    }

    /**
     * Keeps the given list itself, and a null list shows no rows. The highlight goes back to index
     * 0 even if the caller had chosen another day.
     */
    public void setDays(List<DaysBean> days) {
        this.days = days;
        selectedIndex = 0;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return days == null ? 0 : days.size();
    }

    /*
     * 处理日期选择事件，通过 DaysSelectListener 回调通知调用者
     * */
    public void setListener(DaysSelectListener listener) {
        this.listener = listener;
    }

    public interface DaysSelectListener {
        void onDaySelected(int position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public final TextView dayText;
        public ViewHolder(View itemView) {
            super(itemView);
            dayText = itemView.findViewById(R.id.tv_time);

            itemView.setOnClickListener(new DaysClickListener(this));
        }

        public static void dispatchClick(ViewHolder holder, View view) {
            holder.onItemClicked(view);
        }

        private void onItemClicked(View v){
            if (listener != null) {
                // Read at click time. It is RecyclerView.NO_POSITION (-1) if the row is being
                // removed.
                listener.onDaySelected(getBindingAdapterPosition());
            }
        }

        public void bind(DaysBean day, int position) {
            dayText.setText(day.getDateI18Info());
            // Both color and background are set for selected and unselected rows. Background 0
            // clears a recycled row's old highlight.
            dayText.setTextColor(position == selectedIndex ? context.getResources().getColor(R.color.white)
                    : context.getResources().getColor(R.color.sportColor));
            dayText.setBackgroundResource(position == selectedIndex ? R.drawable.shape_days_selected_bg : 0);
        }
    }
}
