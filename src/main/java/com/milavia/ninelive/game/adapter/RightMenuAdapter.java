/*
 * Lists MobileUniversalGameConfigs entries using a row layout chosen by the type given at
 * construction. Type 1 uses a layout with an icon and a name. Type 2 and any other value use the
 * other layout, which only type 2 fills, with its icon. Clicks and long clicks report the layout
 * position to their listeners. The clickEnabled flag lets a long press swallow the single click
 * that the view dispatches right after it.
 */
package com.milavia.ninelive.game.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.dc6.a444.R;
import com.milavia.ninelive.beans.MobileUniversalGameConfigs;
import com.milavia.ninelive.viewHolder.BaseRecycleViewHolder;

import java.util.List;

public class RightMenuAdapter<T> extends RecyclerView.Adapter<BaseRecycleViewHolder> {

    /**
     * Type is fixed at construction and decides both the inflated layout and which views
     * onBindViewHolder fills. Rows of a type other than 1 or 2 are inflated but left unbound.
     */
    public int type;

    public List<? extends Object> items;
    public Context context;

    public RightMenuAdapter.OnItemClickListener2 clickListener;

    public RightMenuAdapter.OnItemLongClickListener longClickListener;

    public int layoutRes;

    /**
     * A long press sets this to false while a long-click listener exists. The next click handled
     * with a click listener present skips its callback and sets it back to true.
     */
    public boolean clickEnabled = true;
    public RightMenuAdapter(Context context, int type, List<? extends Object> items){
        this.type=type;
        this.items=items;
        this.context = context;
    }


    @Override
    public BaseRecycleViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

        // The layout depends only on type, so every holder of one adapter gets the same layout and
        // the cached layoutRes is simply rewritten.
        if(type==2){
            layoutRes=R.layout.item_game_frg_right;
        }else if (type  ==1){
            layoutRes=R.layout.item_game_frg_right2;
       }else {
            layoutRes=R.layout.item_game_frg_right;
        }


        View view =null;
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        view = inflater.inflate(layoutRes,viewGroup,false);
        BaseRecycleViewHolder viewHolder=new BaseRecycleViewHolder(view,context);

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener == null) return;
                if(clickEnabled) {
                    clickListener.onItemClick(v, viewHolder.getLayoutPosition());
                }
                // Resetting here means only the one click that follows a long press is dropped;
                // later clicks go through again.
                clickEnabled = true;
            }
        });

        view.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {
                if (longClickListener == null) return false;
                    // The flag is cleared only when a long-click listener exists; with none, the
                    // following click is forwarded as usual.
                    longClickListener.onItemLongClick(v, viewHolder.getLayoutPosition());
                    // suppress the click that follows a long press
                    clickEnabled = false;

                // Returning false leaves the long press unconsumed, so the view still dispatches a
                // click when the finger lifts, and clickEnabled then blocks that click.
                return false;
            }
        });

        return viewHolder;
    }


    @Override
    public void onBindViewHolder(BaseRecycleViewHolder viewHolder, int i) {
        // Every item must be a MobileUniversalGameConfigs, or this cast throws during binding.
        MobileUniversalGameConfigs data= (MobileUniversalGameConfigs) items.get(i);

        if(type==2){

            viewHolder.setImageUrl(R.id.iv_icon1,data.getLogo());
            // The tv_weihu view is hidden in both filled layouts.
            viewHolder.setVisibility(R.id.tv_weihu, View.GONE);

        }else if (type ==1){
            viewHolder.setImageUrl(R.id.iv_icon,data.getLogo());
            viewHolder.setText(R.id.tv_game,data.getName());
            viewHolder.setVisibility(R.id.tv_weihu, View.GONE);
        }


    }

    public void setClickListener(OnItemClickListener2 listener) {
        this.clickListener=listener;
    }

    public static OnItemClickListener2 getClickListener(RightMenuAdapter adapter) {
        return adapter.clickListener;
    }

    public static boolean isClickEnabled(RightMenuAdapter adapter) {
        boolean b = adapter.clickEnabled;
        return b;
    }

    /**
     * Returns the value it was given, not the previous one.
     */
    public static boolean setClickEnabled(RightMenuAdapter adapter, boolean enabled) {
        adapter.clickEnabled = enabled;
        return enabled;
    }


    public static OnItemLongClickListener getLongClickListener(RightMenuAdapter adapter) {
        return adapter.longClickListener;
    }


    @Override
    public int getItemCount() {
        // A null list throws here; the constructor must receive a non-null list.
        return items.size();
    }

    public interface OnItemClickListener2{
        void onItemClick(View view, int position);
    }

    public interface OnItemLongClickListener{
        void onItemLongClick(View view, int position);
    }
}
