package com.milavia.baselibrary.banner.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.milavia.baselibrary.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

import app.banner.BannerClickListener;

/**
 * The pages of a Banner. With more than one item the list is wrapped for endless scrolling: a copy
 * of the last item stands before the first and a copy of the first after the last, so the
 * adapter has two pages more than items. Subclasses create and bind one page per item.
 */
public abstract class BannerAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    protected List<T> mDatas;
    private OnBannerListener onBannerListener;

    public BannerAdapter(List<T> datas) {
        mDatas = datas == null ? new ArrayList<>() : datas;
    }

    public abstract VH onCreateHolder(ViewGroup parent, int viewType);

    public abstract void onBindView(VH holder, T data, int position, int size);

    @NonNull
    @Override
    public final VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return onCreateHolder(parent, viewType);
    }

    @Override
    public final void onBindViewHolder(@NonNull VH holder, int position) {
        int realPosition = getRealPosition(position);
        onBindView(holder, mDatas.get(realPosition), realPosition, getRealCount());
        holder.itemView.setOnClickListener(new BannerClickListener(this, realPosition));
    }

    @Override
    public int getItemCount() {
        int count = getRealCount();
        return count > 1 ? count + 2 : count;
    }

    public int getRealCount() {
        return mDatas.size();
    }

    /**
     * The item shown at an adapter position (the two wrap pages show the last and the first item).
     */
    public int getRealPosition(int position) {
        int count = getRealCount();
        if (count <= 1) return position;
        return (position - 1 + count) % count;
    }

    public void setOnBannerListener(OnBannerListener listener) {
        this.onBannerListener = listener;
    }

    /**
     * A click on the page of the item at position: reported to the banner's listener.
     */
    public static void onItemClick(BannerAdapter adapter, int position, View v) {
        if (adapter.onBannerListener != null) {
            adapter.onBannerListener.OnBannerClick(adapter.mDatas.get(position), position);
        }
    }
}
