/*
 * Shows a list of amount options. Each row displays the value on top and the value with a yuan
 * suffix below. A click handler is attached once per holder when it is created and reports the
 * row's position to an optional listener. The clickEnabled flag lets other code swallow a single
 * click.
 */
package com.milavia.ninelive.mine.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.dc6.a444.R;
import com.milavia.ninelive.viewHolder.BaseRecycleViewHolder;

import java.util.List;

public class TopUpRightAdapter extends RecyclerView.Adapter<BaseRecycleViewHolder> {

    /**
     * Elements are cast to String when bound, so every element must be a String despite the
     * wildcard type.
     */
    public List<? extends Object> stringList;
    public int layoutId;
    public RightItemClickListener itemClickListener;
    public Context context;
    public boolean clickEnabled = true;

    public void setItemClickListener(RightItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public TopUpRightAdapter(Context context, List<? extends Object> stringList) {
        this.stringList = stringList;
        this.context = context;
    }

    @Override
    public BaseRecycleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        layoutId = R.layout.item_topup_right;
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
        BaseRecycleViewHolder holder = new BaseRecycleViewHolder(view, context);
        // Attached once per created holder; the position is read at click time, so it follows
        // whichever row the holder currently shows.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null == itemClickListener) return;
                // With clickEnabled false one click is ignored and the flag then returns to true;
                // for example, setting it false before two taps delivers only the second. With no
                // listener set, the method returns before resetting the flag.
                if (clickEnabled) itemClickListener.onItemClick(v, holder.getLayoutPosition());
                clickEnabled = true;
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(BaseRecycleViewHolder holder, int position) {
        String text = (String) stringList.get(position);
        holder.setText(R.id.tv_money_up, text);
        holder.setText(R.id.tv_money_down,text+context.getString(R.string.yuan));
    }

    @Override
    public int getItemCount() {
        return stringList.size();
    }

    public interface RightItemClickListener {
        void onItemClick(View view, int position);
    }

}
