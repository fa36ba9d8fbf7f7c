package com.milavia.ninelive.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView that asks its listener for the next page when scrolled down to the last item.
 * It asks once, then waits for setLoading(false); it stops asking once the page info says the
 * last page is shown.
 */
public class LoadMoreRecyclerView extends RecyclerView {

    /** Told when the list is scrolled to its end and more pages may remain. */
    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    private OnLoadMoreListener onLoadMoreListener;
    private boolean loading;
    private boolean hasMore = true;

    public LoadMoreRecyclerView(Context context) {
        super(context);
    }

    public LoadMoreRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public LoadMoreRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        this.onLoadMoreListener = listener;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    /** More pages remain while page is below totalPage. */
    public void setPageInfo(int page, int totalPage) {
        this.hasMore = page < totalPage;
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        if (dy <= 0 || loading || !hasMore || onLoadMoreListener == null) {
            return;
        }
        LayoutManager manager = getLayoutManager();
        if (!(manager instanceof LinearLayoutManager) || manager.getItemCount() == 0) {
            return;
        }
        int last = ((LinearLayoutManager) manager).findLastVisibleItemPosition();
        if (last >= manager.getItemCount() - 1) {
            loading = true;
            onLoadMoreListener.onLoadMore();
        }
    }
}
