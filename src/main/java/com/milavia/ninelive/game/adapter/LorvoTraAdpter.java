/*
 * Shows game-hall entries as image tiles, each with a name, an icon loaded from a path built from
 * its type and image, and a LikeView mirroring the entry's collect flag. Tapping a tile reports
 * its layout position through the click listener type declared in RightMenuAdapter. Tapping the
 * LikeView goes toggleCollect, then onLikeToggled, then updateFavorite. The view and bean flip
 * locally first and a POST sends the change. On a network error the bean is flipped back and the
 * list rebound.
 */
package com.milavia.ninelive.game.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dc6.a444.R;
import com.milavia.ninelive.beans.LorvoTraBean;
import com.milavia.ninelive.utils.ConstantsUtil;
import com.milavia.ninelive.viewHolder.BaseRecycleViewHolder;
import com.jaren.lib.view.LikeView;

import display.DensityUtil;

import network.Callback;
import network.HttpManager;

import java.util.List;

import okhttp3.ResponseBody;

/**
 * Grid adapter for the game hall. Every element of items must be a LorvoTraBean, because
 * onBindViewHolder casts each one.
 */
public class LorvoTraAdpter extends RecyclerView.Adapter<BaseRecycleViewHolder> {
    /**
     * getItemCount calls size() with no null check, so the constructor and setData must be given a
     * non-null list.
     */
    public List<? extends Object> items;
    public Context context;

    public RightMenuAdapter.OnItemClickListener2 clickListener;
    public LorvoTraAdpter(Context context, List<? extends Object> items) {
        this.items = items;
        this.context = context;
    }

    @Override
    public void onBindViewHolder(@NonNull BaseRecycleViewHolder viewHolder, int i) {
        LorvoTraBean data= (LorvoTraBean) items.get(i);
        viewHolder.setText(R.id.tv_name,((LorvoTraBean) data).getName());
        String type  = data.getTypeStr();
        // Entries whose type is "mg" load from the "mgapp" path prefix instead; other types are
        // used as they are. A null type is concatenated as the text "null".
        if(type!=null&&type.equals("mg")){
            type = "mgapp";
        }
        viewHolder.loadImage(R.id.iv_icon,R.id.iv_icon,type+"/"+data.getImage());

        //set collect data
        LikeView likeView = (LikeView) viewHolder.getView(R.id.lv_like);
        // The checked state is set on every bind because a recycled holder's LikeView still shows
        // the previous row's state.
        if(data.getCollect()) likeView.setChecked(true);
        else likeView.setChecked(false);

        // Likeview toggle
        likeView.setOnClickListener(view -> {
            // The listener is attached again on each bind so it captures this row's bean rather
            // than the one bound before.
            toggleCollect(this, likeView, data, view);
        });
    }

    @NonNull
    @Override
    public BaseRecycleViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view =null;
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        view = inflater.inflate(R.layout.adapter_game_hall,viewGroup,false);
        final BaseRecycleViewHolder viewHolder=new BaseRecycleViewHolder(view,context);

        //icon height from a quarter of the screen width
        int imageSize = DensityUtil.getScreenWidth()/4 - DensityUtil.dp2px(14);
        ImageView imgView = view.findViewById(R.id.iv_icon);
        ViewGroup.LayoutParams lp = imgView.getLayoutParams();
        lp.height = imageSize;
        imgView.setLayoutParams(lp);

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener == null) return;
                // The position is read when the click happens, so it follows the row even after
                // items shift.
                clickListener.onItemClick(v,viewHolder.getLayoutPosition());
            }
        });
        return viewHolder;
    }

    public void setClickListener(RightMenuAdapter.OnItemClickListener2 listener) {
        this.clickListener=listener;
    }

    public static RightMenuAdapter.OnItemClickListener2 getClickListener(LorvoTraAdpter adapter) {
        return adapter.clickListener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setData(List<? extends Object> items) {
        this.items = items;
        this.notifyDataSetChanged();
    }
    public static void toggleCollect(LorvoTraAdpter adapter, LikeView likeView, LorvoTraBean data, View v) {
        adapter.onLikeToggled(likeView, data, v);
        
    }
    public final void updateFavorite(LorvoTraBean data, LikeView likeView) {
        // checked is the state after the local toggle. The request sends isFavorite 0 when the
        // view is now checked and 1 when it is unchecked.
        final boolean checked = likeView.isChecked();
        HttpManager.getInstance()
            .postRequest(ConstantsUtil.markFavoriteUrl)
            .addParam("gameId", data.getId())
            .addParam("isFavorite", checked?0:1)
            .build()
            .enqueue(new Callback<ResponseBody>() {
                @Override
                public void onSuccess(ResponseBody body) {
                    try {
                        String str = body.string();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(Throwable e) {
                    // On failure the previous state is restored and the list rebound
                    likeView.post(() -> {
                        // The rollback runs only if the bean still holds the state this request
                        // sent, so a newer tap that has already changed it is not overwritten.
                        // post runs the change on the view's UI thread, where notifyDataSetChanged
                        // must be called.
                        if (data.getCollect() == checked) {
                            data.setCollect(!checked);
                            LorvoTraAdpter.this.notifyDataSetChanged();
                        }
                    });
                }
            });
    }
    private void onLikeToggled(LikeView likeView, LorvoTraBean data, View v) {
        // The view toggles first and the bean copies its new checked state, so updateFavorite
        // reads the state after the toggle.
        likeView.toggle();
        if (likeView.isChecked()) {
            data.setCollect(true);
        } else {
            data.setCollect(false);
        }
        updateFavorite(data, likeView);
    }
}
