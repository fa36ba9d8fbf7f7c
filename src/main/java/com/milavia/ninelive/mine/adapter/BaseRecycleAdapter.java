/*
 * Generic base for RecyclerView adapters: subclasses give a layout id per item and fill the holder
 * in convert. The optional header and footer are each a single vertical LinearLayout row that can
 * hold several views, so positions run header row, then data rows, then footer row. View types 16
 * and 17 are reserved for header and footer. Each distinct item layout id gets a generated type,
 * starting at 264, which onCreateViewHolder maps back to the layout to inflate. convert and
 * child-click callbacks receive data indexes with the header row already subtracted.
 */
package com.milavia.ninelive.mine.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.milavia.ninelive.viewHolder.BaseRecycleViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class BaseRecycleAdapter<T> extends RecyclerView.Adapter<BaseRecycleViewHolder> {
    public Context mContext;
    /**
     * Never null after the constructor. The list is held by reference, so the caller's edits show
     * after a notify call.
     */
    public List<T> mData;
    public OnItemClickListener2 itemClickListener;
    public OnItemChildClickListener childClickListener;
    public LayoutInflater mInflater;
    /**
     * Maps a generated view type to its layout id; mItemTypeViewTypes below is the inverse map.
     * getItemViewType fills both together.
     */
    public Map<Integer, Integer> mItemTypeLayouts;
    public Map<Integer, Integer> mItemTypeViewTypes;
    public LinearLayout headerLayout;
    /**
     * Holds the first container built, so if headerLayout is ever null again the same LinearLayout
     * and its children are reused instead of a new one.
     */
    public LinearLayout cachedHeaderLayout = null;
    public LinearLayout cachedFooterLayout = null;
    /**
     * Incremented before use, so the first layout gets 264. That keeps generated types well apart
     * from the reserved 16 and 17.
     */
    public int nextViewType = 263;
    public LinearLayout footerLayout;

    public BaseRecycleAdapter(Context context, List<T> data) {
        // A null list is swapped for an empty one, so getItemCount and getItem never see null.
        if (data == null) {
            data = new ArrayList<T>();
        }
        this.mData = data;
        mItemTypeLayouts = new HashMap<Integer, Integer>();
        mItemTypeViewTypes = new HashMap<Integer, Integer>();
        this.mContext = context;
        this.mInflater = LayoutInflater.from(context);
    }

    public void addFooterView(View footer) {
        // An index of -1 means append after the existing footer views.
        addFooterView(footer, -1);
    }

    public void addFooterView(View footer, int index) {
        if (footerLayout == null) {
            if (cachedFooterLayout == null) {
                footerLayout = new LinearLayout(footer.getContext());
                footerLayout.setOrientation(LinearLayout.VERTICAL);
                footerLayout.setLayoutParams(
                        new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT));
                cachedFooterLayout = footerLayout;
            } else {
                footerLayout = cachedFooterLayout;
            }
        }
        // An index past the end becomes -1 (append). For example, with 2 children an index of 5
        // puts the view last.
        index = index >= footerLayout.getChildCount() ? -1 : index;
        footerLayout.addView(footer, index);
        // A full refresh is used because adding the first view can raise the item count by one for
        // the new footer row.
        notifyDataSetChanged();
    }

    public void addHeaderView(View header) {
        addHeaderView(header, -1);
    }

    public void addHeaderView(View header, int index) {
        if (headerLayout == null) {
            if (cachedHeaderLayout == null) {
                headerLayout = new LinearLayout(header.getContext());
                headerLayout.setOrientation(LinearLayout.VERTICAL);
                headerLayout.setLayoutParams(
                        new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT));
                cachedHeaderLayout = headerLayout;
            } else {
                headerLayout = cachedHeaderLayout;
            }
        }
        index = index >= headerLayout.getChildCount() ? -1 : index;
        headerLayout.addView(header, index);
        notifyDataSetChanged();
    }

    public List<T> getData() {
        return mData;
    }

    @NonNull
    @Override
    public BaseRecycleViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        BaseRecycleViewHolder holder;
        switch (viewType) {
            // Header and footer holders wrap the existing container view instead of inflating a
            // layout.
            case 1 << 4:
                holder = new BaseRecycleViewHolder(headerLayout, mContext);
                break;
            case 1 << 4 | 1 << 0:
                holder = new BaseRecycleViewHolder(footerLayout, mContext);
                break;
            default:
                // The layout id comes from the map filled in getItemViewType, which has already
                // run for this type. The click handler is attached once per holder, not on every
                // bind.
                final BaseRecycleViewHolder clickHolder = holder = new BaseRecycleViewHolder(mInflater
                        .inflate(mItemTypeLayouts.get(viewType), parent, false), mContext);
                holder.itemView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (itemClickListener != null) {
                            // getAdapterPosition still counts the header row. Unlike
                            // ChildClickListener, the header offset is not subtracted here.
                            if (clickHolder.getAdapterPosition() != RecyclerView.NO_POSITION)
                                itemClickListener.onItemClick(v, clickHolder.getAdapterPosition());
                        }
                    }
                });
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull BaseRecycleViewHolder holder, int position) {
        // Header and footer rows need no binding, because their content lives in the container
        // views.
        int viewType = getItemViewType(position);
        switch (viewType) {
            case 1 << 4:
                break;
            case 1 << 4 | 1 << 0:
                break;// not need update
            default:
                // With a header, adapter position 3 binds mData.get(2), and convert receives 2.
                convert(holder, getItem(position - getHeaderCount()), position - getHeaderCount());
        }
    }

    protected abstract int getItemLayoutId(int viewType, T Item);

    protected abstract void convert(BaseRecycleViewHolder holder, T Item, int position);

    public int getHeaderCount() {
        // Counts the container row as one, however many views it holds.
        return headerLayout == null ? 0 : 1;
    }

    public int getFooterCount() {
        return footerLayout == null ? 0 : 1;
    }

    public T getItem(int position) {
        return mData.get(position);
    }

    @Override
    public int getItemCount() {
        // For example, 5 items with both a header and a footer give 7 rows.
        return mData.size() + getHeaderCount() + getFooterCount();
    }

    @Override
    public int getItemViewType(int position) {
        // 判断是否为页眉位置，如果是，则返回页眉的 viewType（16）
        int numHeaders = getHeaderCount();
        if (position < numHeaders)
            return 1 << 4;

        // 判断当前 position 是否超出了数据范围，超出则为页脚（17）
        if (position >= mData.size() + getHeaderCount())
            return 1 << 4 | 1 << 0;
        // 根据当前数据获取对应的 itemLayout 布局的 id，存储到 layoutId 中
        int layoutId = getItemLayoutId(position - getHeaderCount(), mData.get(position - getHeaderCount()));
        // 判断当前 layoutId 是否在 mItemTypeViewTypes 中出现，如果没有出现，则将其添加到
        // mItemTypeViewTypes 和 mItemTypeLayouts 中
        if (!mItemTypeViewTypes.containsKey(layoutId)) {
            // The first new layout id gets 264 and the next distinct one 265. A repeated layout id
            // reuses its stored type, so holders of the same layout can be recycled for each
            // other.
            nextViewType++;
            mItemTypeViewTypes.put(layoutId, nextViewType);
            mItemTypeLayouts.put(mItemTypeViewTypes.get(layoutId), layoutId);
        }
        return mItemTypeViewTypes.get(layoutId);
    }

    public void setOnItemClickListener(OnItemClickListener2 listener) {
        this.itemClickListener = listener;
    }

    public void setOnItemChildClickListener(OnItemChildClickListener listener) {
        this.childClickListener = listener;
    }

    public interface OnItemClickListener2 {
        void onItemClick(View v, int position);
    }

    public interface OnItemChildClickListener {
        /**
         * The position given is the data index with the header row removed.
         */
        void onItemChildClick(BaseRecycleAdapter adapter, View childView, int position);
    }

    /**
     * The holder field must be assigned before a click arrives, because onClick reads it without a
     * null check.
     */
    public class ChildClickListener implements View.OnClickListener {
        public RecyclerView.ViewHolder holder;

        @Override public void onClick(View view) {
            if (childClickListener != null) {
                childClickListener.onItemChildClick(BaseRecycleAdapter.this, view,
                        holder.getLayoutPosition() - getHeaderCount());
            }
        }
    }
}
