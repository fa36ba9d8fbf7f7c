/*
 * Builds a bottom tab bar: setTabList inflates one item view per TabItem into an inner container,
 * and a click on one of those views goes through onClick to the listener and then to selectTab.
 * selectTab first calls resetAllTabs to return every tab to its normal look, then recolors the
 * tapped tab and swaps in its selected icon. The tabItems list and the container's children share
 * indexes, and each child's view id is set to that index, so an id doubles as a position in
 * tabItems. Colors are kept as color resource ids and resolved with ContextCompat whenever a tab
 * is drawn.
 */
package com.milavia.ninelive.main.bottom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat;

import com.dc6.a444.R;

import java.util.ArrayList;
import java.util.List;

import tab.TabItem;

public class BottomBarLayout extends LinearLayout implements View.OnClickListener {

    /**
     * Holds one child per tab, in the same order as tabItems.
     */
    public LinearLayout tabContainer;
    public List<TabItem> tabItems;
    public OnItemClickListener2 onItemClickListener;
    /**
     * These are color resource ids, not color values, because both are passed to
     * ContextCompat.getColor. The setters below must therefore also receive R.color ids.
     */
    public int normalTextColor = R.color.base_9899a4;
    public int selectTextColor = R.color.base_fe54b8;

    public BottomBarLayout(Context context) {
        super(context);
        int i = 5 | 4;
        // The list is created before initView, so tabItems is never null when setTabList or
        // resetAllTabs runs.
        tabItems = new ArrayList<>();
        initView(context);
    }

    public BottomBarLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        tabItems = new ArrayList<>();
        initView(context);
    }

    /**
     * Gives each tab its normal title color and a fresh AnimatedVectorDrawableCompat of its normal
     * icon. It assumes tabItems has at least as many entries as the container has children.
     */
    public final void resetAllTabs() {
        for (int i = 0; i < tabContainer.getChildCount(); i++) {
            View tabView = tabContainer.getChildAt(i);
            ImageView img = tabView.findViewById(R.id.iv_icon);
            TextView title = tabView.findViewById(R.id.tv_title);
            title.setTextColor(ContextCompat.getColor(getContext(), normalTextColor));
            AnimatedVectorDrawableCompat drawable = AnimatedVectorDrawableCompat.create(getContext(), tabItems.get(i).getNormalIcon());
            img.setImageDrawable(drawable);
        }
    }


    public final void initView(Context context) {
        // The container is inflated without a parent and then added as this layout's child, so the
        // tabs live one level down, inside tabContainer.
        tabContainer = (LinearLayout) inflate(context, R.layout.container_layout, null);
        addView(tabContainer);
    }

    /**
     * Applies from the next time a tab is drawn; tabs already on screen keep their current color.
     */
    public void setNormalTextColor(int color) {
        normalTextColor = color;
    }

    public void setSelectTextColor(int color) {
        selectTextColor = color;
    }

    public void setTabList(List<TabItem> list) {
        if (list == null || list.size() < 1) {
            return;
        }
        // A null or empty list returns above and leaves the bar unchanged. Items are appended to
        // tabItems, and each new view gets id i, its position in the list, which onClick later
        // uses as the tab index. Every tab starts in its normal color and icon, with none
        // selected.
        tabItems.addAll(list);

        for (int i = 0; i < list.size(); i++) {
            View v = inflate(getContext(), R.layout.item_tab_layout, null);
            v.setId(i);
            v.setOnClickListener(this);
            TextView title = v.findViewById(R.id.tv_title);
            ImageView img = v.findViewById(R.id.iv_icon);

            TabItem item = list.get(i);
            title.setText(item.getTitle());
            title.setTextColor(ContextCompat.getColor(getContext(), normalTextColor));
            AnimatedVectorDrawableCompat drawable = AnimatedVectorDrawableCompat.create(getContext(), item.getNormalIcon());
            img.setImageDrawable(drawable);
            tabContainer.addView(v);
        }
    }


    public void setOnItemClickListener(OnItemClickListener2 onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public void onClick(View v) {
        // With no listener set, clicks are dropped entirely, so the tab is not shown as selected
        // either.
        if (onItemClickListener == null) {
            return;
        }

        // the tab at index 2 takes no click
        if (v.getId() == 2) {
            return;
        }

        // The listener is told about the click before the tab is redrawn. Example: tapping the
        // view with id 3 calls onItemClick(3) and then selectTab(3, v).
        onItemClickListener.onItemClick(v.getId());
        selectTab(v.getId(), v);
    }

    /**
     * index picks the selected icon from tabItems, while view is the item view that gets restyled,
     * so callers must pass a matching pair.
     */
    public final void selectTab(int index, View view) {
        // Resetting first leaves only the chosen tab in the selected colors.
        resetAllTabs();
        TextView title = view.findViewById(R.id.tv_title);
        title.setTextColor(ContextCompat.getColor(getContext(), selectTextColor));

        ImageView img = view.findViewById(R.id.iv_icon);
        AnimatedVectorDrawableCompat drawable = AnimatedVectorDrawableCompat.create(getContext(), tabItems.get(index).getSelectIcon());
        img.setImageDrawable(drawable);
    }

    public interface OnItemClickListener2 {
        void onItemClick(int position);
    }
}
