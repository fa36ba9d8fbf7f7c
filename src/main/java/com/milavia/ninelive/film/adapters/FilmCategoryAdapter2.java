/*
 * Shows a film category page as one grid list of film cards, a block of filter tab rows,
 * placeholders and a footer, with the row kind and width read from each LiveInfo. The widths only
 * apply once the lookup from getSpanSizeLookup is set on the GridLayoutManager. Each bind of the
 * tab block rebuilds one tab row per label group and fills selectedModels with one chosen
 * CodeLabel per row. A tab selection replaces that row's entry and passes the whole list to the
 * listener. Poster clicks go to the same listener with the adapter position.
 */
package com.milavia.ninelive.film.adapters;

import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dc6.a444.R;
import com.milavia.ninelive.widget.CircleImageView;
import com.milavia.ninelive.widget.FooterLoading;
import com.google.android.material.tabs.TabLayout;

import app.bet.convert.FormatUtil;

import app.model.LiveInfo;

import film.search.data.CodeLabel;

import image.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Adapter whose row type comes from each LiveInfo's getIndex(): 3 is a film card, 6 a block of tab
 * rows, 4 a placeholder, and any other value the footer. The width of each row comes from
 * getCount().
 */
public class FilmCategoryAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private LayoutInflater inflater;
    private Context context;
    /**
     * Kept by reference, not copied, so the adapter reads the caller's list; changes to it need a
     * notify call before the next layout.
     */
    private List<LiveInfo> items;
    FilmSpanSizeLookup spanSizeLookup = new FilmSpanSizeLookup();//动态显示的size

    /**
     * The click listener is set once here rather than on bind, so a recycled holder keeps it and
     * reads its current position only when clicked.
     */
    class FilmViewHolder extends RecyclerView.ViewHolder {
        CircleImageView poster;
        TextView vipBadge;
        TextView description;
        TextView playCount;
        TextView duration;

        FilmViewHolder(View view) {
            super(view);
            poster = view.findViewById(R.id.item_film_film_img_bg);
            vipBadge = view.findViewById(R.id.item_film_film_tv_point);
            playCount = view.findViewById(R.id.item_film_film_tv_mi);
            description = view.findViewById(R.id.item_film_film_tv_dec);
            duration = view.findViewById(R.id.item_film_time);

            poster.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A click is passed on without a null check, so a listener must be set before
                    // any poster can be clicked. A row removed since the last layout has
                    // NO_POSITION and its click is dropped.
                    if (getAdapterPosition() != RecyclerView.NO_POSITION)
                        listener.onCategoryClick(poster, getAdapterPosition());
                }
            });
        }
    }

    /**
     * On each bind, one inflated tab row per label group is added to this container.
     */
    class TabContainerViewHolder extends RecyclerView.ViewHolder {
        LinearLayout tabContainer;

        TabContainerViewHolder(View view) {
            super(view);
            tabContainer = view.findViewById(R.id.film_category_ll_tab_container);
        }
    }

    /**
     * onBindViewHolder has no branch for this holder, so its layout is shown as inflated.
     */
    class PlaceHolder extends RecyclerView.ViewHolder {
        PlaceHolder(View view) {
            super(view);
        }
    }

    class FooterViewHolder extends RecyclerView.ViewHolder {
        FooterLoading footerView;

        FooterViewHolder(View view) {
            super(view);
            footerView = view.findViewById(R.id.item_home_fl);
        }
    }

    /**
     * Pass this to GridLayoutManager.setSpanSizeLookup; without it the manager's default lookup
     * gives every row one span.
     */
    public GridLayoutManager.SpanSizeLookup getSpanSizeLookup() {
        return spanSizeLookup;
    }

    /**
     * 网格显示样式处理
     */
    class FilmSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
        @Override
        public int getSpanSize(int position) {
            // The count is used as is, so it must fit the manager's span count. For example, in a
            // 3-span grid a card with count 1 fills a third of a row and a tab block with count 3
            // fills the whole row.
            return items.get(position).getCount();
        }
    }

    /**
     * selectPosition is the index of the tab to preselect in the first tab row, and it is read on
     * the tab block's next bind.
     */
    public FilmCategoryAdapter2(Context c, List<LiveInfo> items, int selectPosition) {
        context = c;
        this.items = items;
        inflater = LayoutInflater.from(context);
        this.selectedPosition = selectPosition;
    }

    /**
     * This only stores the index, so the tab block shows it only after it is bound again, for
     * example after notifyItemChanged on its position.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The raw getIndex value becomes the view type, so the switch in onCreateViewHolder
        // decides which holder is made.
        return items.get(position).getIndex();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        LiveInfo data = items.get(position);
        if (holder instanceof FilmViewHolder) {
            FilmViewHolder filmViewHolder = ((FilmViewHolder) holder);
            // Fields are reused for card content: getMemo gives the cover image address, getCode
            // the title, getNote the VIP level, getRate the play count and getName the minutes.
            ImageLoader.with(context).load(data.getMemo()).into(filmViewHolder.poster); //设置封面图

            filmViewHolder.description.setText(data.getCode());
            // A null or empty note, or "0" after trimming spaces, counts as free; any other value,
            // such as "2", shows VIP.
            if (FormatUtil.isEmptyText(data.getNote()) || data.getNote().trim().equals("0")) {
                //免费
                filmViewHolder.vipBadge.setText(context.getString(R.string.free));
                // On API levels below 24 only the badge text changes, and the background stays as
                // the layout or an earlier bind left it.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    filmViewHolder.vipBadge.setBackground(context.getDrawable(R.drawable.shape_blue_bg_radius_5));
                }
            } else {
                //VIP
                filmViewHolder.vipBadge.setText("VIP");
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    filmViewHolder.vipBadge.setBackground(context.getDrawable(R.drawable.shape_bg_theme_radius_5));
                }
            }
            // 播放量
            filmViewHolder.playCount.setText(data.getRate() + context.getString(R.string.ten_thousand_play));

            filmViewHolder.duration.setText(data.getName() + context.getString(R.string.tv_minute));
        } else if (holder instanceof TabContainerViewHolder) {
            TabContainerViewHolder tabContainerViewHolder = ((TabContainerViewHolder) holder);
            // Old tab rows are removed first so that a rebind does not stack a second set of rows
            // under the first.
            tabContainerViewHolder.tabContainer.removeAllViews();
            // The list is rebuilt from scratch on every bind of the tab block, so a rebind resets
            // every row to its default choice.
            selectedModels.clear();
            // getGrid gives one label list per tab row, and its outer size is the number of rows.
            tabGroups = data.getGrid();
            for (int i = 0; i < tabGroups.size(); i++) {
                // Inflating with a null parent means the row's root layout_ attributes are
                // ignored, and the container's defaults apply when it is added.
                View item = LayoutInflater.from(context).inflate(R.layout.fgm_film_category_tab_layout, null);
                TabLayout tabLayout = item.findViewById(R.id.film_category_tab);
                tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
                // With no indicator, the only sign of selection is the custom view's text colour
                // and background.
                tabLayout.setSelectedTabIndicator(null);
                tabLayout.clearOnTabSelectedListeners();
                tabLayout.removeAllTabs();
                List<CodeLabel> list = tabGroups.get(i);
                for (int tabIndex = 0; tabIndex < list.size(); tabIndex++) {
                    tabLayout.addTab(tabLayout.newTab().setText(list.get(tabIndex).getLabel()));
                    // Adds one entry per row, so row i's choice sits at selectedModels index i.
                    // Row 0 adds the label at selectedPosition, other rows add their first label.
                    // If selectedPosition is outside row 0 (e.g. -1), row 0 adds its first label,
                    // matching the tab selected below.
                    if (i == 0)
                        if (selectedPosition == tabIndex || (tabIndex == 0 && (selectedPosition < 0 || selectedPosition >= list.size())))
                            selectedModels.add(list.get(tabIndex));
                        else
                            ;
                    else
                    if (tabIndex == 0) {
                        selectedModels.add(list.get(0));
                    }
                }

                // This records which first-row tab is selected below, and it stays 0 when
                // selectedPosition matches no tab.
                int selectPosition = 0;
                for (int j = 0; j < tabLayout.getTabCount(); j++) {
                    TabLayout.Tab tab = tabLayout.getTabAt(j);
                    // Each tab carries its row index and label, so the shared listener can write
                    // the right selectedModels entry.
                    HashMap<String, Object> paramsMap = new HashMap<>();
                    paramsMap.put("index", i);
                    paramsMap.put("model", list.get(j));
                    tab.setTag(paramsMap);
                    // The custom view replaces the default tab text, so the label is copied into
                    // its TextView.
                    tab.setCustomView(R.layout.category_tab_layout);
                    TextView textView = tab.getCustomView().findViewById(R.id.film_category_tab_tv);
                    textView.setText(tab.getText());
                    // Initial styling is set directly. In the first row only the tab equal to
                    // selectedPosition is highlighted, so with -1 no first-row tab looks selected.
                    // Other rows highlight tab 0.
                    if (i == 0) {
                        if (j == selectedPosition) {
                            selectPosition = j;
                            textView.setTextColor(ContextCompat.getColor(context, R.color.base_fff));
                            textView.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_category_item_text_bg));
                        } else {
                            textView.setTextColor(ContextCompat.getColor(context, R.color.base_666666));
                            textView.setBackground(null);
                        }
                    } else {
                        if (j == 0) {
                            textView.setTextColor(ContextCompat.getColor(context, R.color.base_fff));
                            textView.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_category_item_text_bg));
                        } else {
                            textView.setTextColor(ContextCompat.getColor(context, R.color.base_666666));
                            textView.setBackground(null);
                        }
                    }

                }
                // The listener is added after the tabs, so TabLayout's automatic selection of each
                // row's first added tab does not trigger it.
                tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                    @Override
                    public void onTabSelected(TabLayout.Tab tab) {
                        // The row index is stored as an Integer and read back through its string
                        // form.
                        HashMap<String, Object> paramsMap = (HashMap<String, Object>) tab.getTag();
                        applyTabStyle(tab, true);
                        // Only this row's entry is replaced, which keeps the list at one label per
                        // row in row order.
                        selectedModels.set(Integer.parseInt(paramsMap.get("index").toString()), (CodeLabel) paramsMap.get("model"));
                        listener.onCategorySelected(selectedModels);
                    }

                    @Override
                    public void onTabUnselected(TabLayout.Tab tab) {
                        applyTabStyle(tab, false);
                    }

                    @Override
                    public void onTabReselected(TabLayout.Tab tab) {
                    }

                });
                // When selectPosition is above 0, this select runs onTabSelected during bind and
                // calls the listener while selectedModels holds only the first row's entry. When
                // it is 0, the tab is already selected, so only the empty onTabReselected runs.
                if (i == 0) {
                    tabLayout.getTabAt(selectPosition).select();
                }
                tabContainerViewHolder.tabContainer.addView(item);
            }
        }else if(holder instanceof FooterViewHolder){
            FooterViewHolder footerViewHolder=((FooterViewHolder)holder);
            // The footer is added only once paging has stopped, so it shows "no more".
            footerViewHolder.footerView.setLoading(false);
        }

    }

    /**
     * Holds the label rows of the last bound tab block and is replaced by getGrid on each bind.
     */
    private List<List<CodeLabel>> tabGroups = new ArrayList<>();
    /**
     * The default of -1 matches no tab index, so the first row falls back to its first label.
     */
    private int selectedPosition = -1;

    /**
     * Only the tab listener calls this. The initial styling in onBindViewHolder sets the same
     * colours but does not call setSelected.
     */
    private void applyTabStyle(TabLayout.Tab tab, boolean selected) {
        View customView = tab.getCustomView();
        TextView textView = customView.findViewById(R.id.film_category_tab_tv);
        if (selected) {
            textView.setSelected(true);
            textView.setTextColor(ContextCompat.getColor(context, R.color.base_fff));
            textView.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_category_item_text_bg));
        } else {
            textView.setSelected(false);
            textView.setTextColor(ContextCompat.getColor(context, R.color.base_666666));
            textView.setBackground(null);
        }
    }

    /**
     * Index i holds row i's chosen label. The list itself, not a copy, is passed to
     * onCategorySelected.
     */
    private List<CodeLabel> selectedModels = new ArrayList<>();
    /**
     * Both callbacks use this without a null check, so it must be set before tab blocks are bound
     * or posters clicked.
     */
    OnCategoryItemClickListener listener;

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Views are inflated with the parent and attachToRoot false, so layout params come from
        // the RecyclerView while RecyclerView attaches the view itself.
        View view = null;
        RecyclerView.ViewHolder viewHolder = null;
        switch (viewType) {
            case 3: //content
                view = inflater.inflate(R.layout.item_film_film, parent, false);
                viewHolder = new FilmViewHolder(view);
                break;
            case 6: //tab
                view = inflater.inflate(R.layout.film_category_tab_container, parent, false);
                viewHolder = new TabContainerViewHolder(view);
                break;
            case 4: //place holder
                view = inflater.inflate(R.layout.item_film_place, parent, false);
                viewHolder = new PlaceHolder(view);
                break;
            default:
                view = inflater.inflate(R.layout.item_home_footer_loading, parent, false);
                viewHolder = new FooterViewHolder(view);
                break;
        }
        return viewHolder;
    }

    /**
     * onCategorySelected receives one chosen label per tab row, in row order. onCategoryClick
     * receives the poster view and the card's adapter position, which indexes items.
     */
    public interface OnCategoryItemClickListener {
        void onCategorySelected(List<CodeLabel> selectedModels);

        void onCategoryClick(View view, int position);
    }

    public void setOnCategoryItemClickListener(OnCategoryItemClickListener listener) {
        this.listener = listener;
    }

}
