package com.milavia.ninelive.viewHolder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dc6.a444.R;

/**
 * A menu cell of viewholder_simple_icon_text: an icon above a label; the whole cell is clickable.
 */
public class SimpleIconTextViewHolder extends RecyclerView.ViewHolder {
    public View itemLayout;
    public ImageView iconView;
    public TextView textView;

    public SimpleIconTextViewHolder(@NonNull View itemView) {
        super(itemView);
        itemLayout = itemView;
        iconView = itemView.findViewById(R.id.iv_icon);
        textView = itemView.findViewById(R.id.tv_title);
    }
}
