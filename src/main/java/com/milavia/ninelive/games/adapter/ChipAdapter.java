/*
 * Shows the chip amounts, each with an image chosen by its exact amount string, and rings the chip
 * at selectedPosition. A tap goes through ui.listener.ChipClickListener to dispatchClick and then
 * onChipClick. That method moves the single selection, reports the position and amount to the
 * registered listener, and rebinds every row so only one ring shows. onCreateViewHolder fixes each
 * cell's width so four chips fill the screen width.
 */
package com.milavia.ninelive.games.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.dc6.a444.R;
import com.milavia.ninelive.games.bean.ChipBean;

import display.DensityUtil;

import java.util.List;

// 盘口筹码选择
/*
* 显示筹码列表和当前选中的筹码
* 处理筹码选择事件
* 提供筹码选择回调接口
* 实现筹码的金额显示和背景图片
* */
public class ChipAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    public List<ChipBean> chips;

    public Context context;

    public ChipClickListener listener;

    /**
     * Starts at 0, so the first chip shows as selected before any tap. It is not checked against
     * the list size.
     */
    public int selectedPosition = 0;

    public ChipAdapter(List<ChipBean> chips, Context context) {
        this.chips = chips;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return chips.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, @SuppressLint("RecyclerView") int position) {
        ChipBean chip = chips.get(position);
        ChipViewHolder holder = (ChipViewHolder) viewHolder;
        holder.amountText.setText(chip.getAmount());

        // A null amount would make the string switch throw NullPointerException.
        String amount = chip.getAmount();
        // Chip images are matched on the exact amount string. The custom chip is matched by its
        // label in each language. Amounts not listed clear the background here.
        switch (amount) {
            case "1000":
                holder.amountText.setBackground(ContextCompat.getDrawable(context, R.mipmap.ic_chip_200));
                break;
            case "200":
                holder.amountText.setBackground(ContextCompat.getDrawable(context, R.mipmap.ic_chip_50));
                break;
            case "500":
                holder.amountText.setBackground(ContextCompat.getDrawable(context, R.mipmap.ic_chip_100));
                break;
            case "2000":
                holder.amountText.setBackground(ContextCompat.getDrawable(context, R.mipmap.ic_chip_500));
                break;
            case "50":
                holder.amountText.setBackground(ContextCompat.getDrawable(context, R.mipmap.ic_chip_5));
                break;
            case "100":
                holder.amountText.setBackground(ContextCompat.getDrawable(context, R.mipmap.ic_chip_10));
                break;
            case "自定义":
            case "Customize":
            case "Tùy chỉnh":
                holder.amountText.setBackground(ContextCompat.getDrawable(context, R.mipmap.ic_chip_self));
                break;
            case "3000":
            case "10":
                holder.amountText.setBackground(ContextCompat.getDrawable(context, R.mipmap.ic_chip_2));
                break;
            default:
                holder.amountText.setBackground(null);
                break;
        }
        // Resource 0 clears the background, so only the row at selectedPosition keeps the selected
        // shape.
        holder.background.setBackgroundResource(selectedPosition == position ? R.drawable.shape_chip_selected : 0);

        // The listener captures this bind's position and chip. Each tap rebinds all rows, so the
        // captured values stay current.
        holder.amountText.setOnClickListener(new ui.listener.ChipClickListener(this, position, chip));
    }

    public static void dispatchClick(ChipAdapter adapter, int position, ChipBean chip, View v) {
        adapter.onChipClick(position, chip, v);
    }

    /**
     * The selection is stored before the callback, so a listener that reads selectedPosition sees
     * the new value. notifyDataSetChanged then clears the old ring and draws the new one.
     */
    private void onChipClick(int position, ChipBean chip, View v) {
        selectedPosition = position;
        if (listener != null){
            listener.onChipSelected(position,chip.getAmount());
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = new ChipViewHolder(LayoutInflater.from(context).inflate(R.layout.item_chip_layout,parent,false));
        // These fresh params replace the ones from inflation. The width is fixed below and the
        // height stays wrap_content.
        ViewGroup.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // four chips share the screen width minus 30dp
        int width = (DensityUtil.getScreenWidth() - DensityUtil.dp2px(30))/4;
        layoutParams.width = width;
        holder.itemView.setLayoutParams(layoutParams);
        return holder;
    }

    public static class ChipViewHolder extends RecyclerView.ViewHolder{
        public TextView amountText;
        public RelativeLayout background;
        public ChipViewHolder(@NonNull View itemView) {
            super(itemView);
            background = itemView.findViewById(R.id.item_chip_bg);
            amountText = itemView.findViewById(R.id.item_chip_tv);
        }
    }

    public interface ChipClickListener{
        void onChipSelected(int position,String amount);
    }

    public void setOnChipClickListener(ChipClickListener listener){
        this.listener = listener;
    }
}
