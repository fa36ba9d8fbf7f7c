package com.milavia.ninelive.viewHolder;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.milavia.ninelive.mine.adapter.BaseRecycleAdapter;
import com.milavia.ninelive.utils.ConstantsUtil;

/**
 * A list row that finds its child views by id (each looked up once) and sets their text,
 * visibility, images and click listeners.
 */
public class BaseRecycleViewHolder extends RecyclerView.ViewHolder {
    private final SparseArray<View> views = new SparseArray<>();
    public Context context;

    public BaseRecycleViewHolder(@NonNull View itemView, Context context) {
        super(itemView);
        this.context = context;
    }

    /**
     * The row's own view.
     */
    public View getView() {
        return itemView;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            views.put(viewId, view);
        }
        return (T) view;
    }

    public TextView getTextView(int viewId) {
        return getView(viewId);
    }

    public BaseRecycleViewHolder setText(int viewId, CharSequence text) {
        getTextView(viewId).setText(text);
        return this;
    }

    public BaseRecycleViewHolder setVisibility(int viewId, int visibility) {
        getView(viewId).setVisibility(visibility);
        return this;
    }

    public BaseRecycleViewHolder setImageResource(int viewId, int resId) {
        ImageView imageView = getView(viewId);
        imageView.setImageResource(resId);
        return this;
    }

    public BaseRecycleViewHolder setImageUrl(int viewId, String url) {
        ImageView imageView = getView(viewId);
        Glide.with(imageView).load(url).into(imageView);
        return this;
    }

    /**
     * Loads an image of the static game folder (ConstantsUtil.staticBaseUrl + path) into the view,
     * and keeps the path as the view's tag under tagKey.
     */
    public BaseRecycleViewHolder loadImage(int viewId, int tagKey, String path) {
        ImageView imageView = getView(viewId);
        imageView.setTag(tagKey, path);
        Glide.with(imageView).load(ConstantsUtil.staticBaseUrl + path).into(imageView);
        return this;
    }

    /**
     * Registers an adapter's child-click listener on a child view; the listener reports this
     * row's position.
     */
    public BaseRecycleViewHolder setOnClickListener(int viewId, BaseRecycleAdapter.ChildClickListener listener) {
        listener.holder = this;
        getView(viewId).setOnClickListener(listener);
        return this;
    }
}
