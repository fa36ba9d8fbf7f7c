/*
 * Shows a grid of LiveInfo rows. Each row's getIndex value picks its layout, and its getCount
 * value gives its width in grid columns. One kind of row holds stacked strips of scrollable filter
 * tabs. Binding that row rebuilds one TabLayout strip for each CodeLabel list in getGrid and fills
 * selectedModels with one current choice per strip. The fields tabGroups, selectedModels and
 * selectedIndex are shared by every bind, so a later bind of a tab container clears and replaces
 * what an earlier bind set. Tab changes and poster clicks go to the OnCategoryItemClickListener,
 * which is read at the time of each event.
 */
package com.milavia.ninelive.film.adapters;

import android.content.Context;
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

import app.model.LiveInfo;
import film.search.data.CodeLabel;
import image.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FilmCategoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private LayoutInflater inflater;
    private List<app.model.LiveInfo> items;
    private Context context;
    private OnCategoryItemClickListener listener;
    private final SpanSizeProvider spanSizeLookup;
    /**
     * Replaced with a copy of getGrid on each tab-container bind; each inner list is one strip of
     * tabs.
     */
    private List<List<CodeLabel>> tabGroups = new ArrayList<>();
    /**
     * Holds one slot per strip with that strip's current choice. This same list object is what
     * onSelectionChanged receives, so it changes after the call whenever tabs change or a
     * container is rebound.
     */
    private List<CodeLabel> selectedModels = new ArrayList<>();
    /**
     * Index of the starting tab in the first strip; -1 or any value past that strip's end falls
     * back to its first tab in selectedModels.
     */
    private int selectedIndex = -1;

    public FilmCategoryAdapter(Context context, List<app.model.LiveInfo> items, int selectedIndex) {
        spanSizeLookup = new SpanSizeProvider();
        this.context = context;
        this.items = items;
        inflater = LayoutInflater.from(context);
        this.selectedIndex = selectedIndex;
    }

    public GridLayoutManager.SpanSizeLookup getSpanSizeLookup() {
        return spanSizeLookup;
    }

    public void setSelectedIndex(int selectedIndex) {
        // Only stores the value; it takes effect the next time a tab container is bound.
        this.selectedIndex = selectedIndex;
    }

    /**
     * Needs the tab's custom view to be set already, which onBindViewHolder does before the
     * listener is attached. A selected tab gets white text on the highlight drawable; an
     * unselected one gets 666666 text with no background.
     */
    private void styleTab(TabLayout.Tab tab, boolean isSelected) {
        TextView textView = tab.getCustomView().findViewById(R.id.film_category_tab_tv);
        if (isSelected) {
            textView.setSelected(true);
            textView.setTextColor(ContextCompat.getColor(context, R.color.base_fff));
            textView.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_category_item_text_bg));
        } else {
            textView.setSelected(false);
            textView.setTextColor(ContextCompat.getColor(context, R.color.base_666666));
            textView.setBackground(null);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // getIndex doubles as the view type: 3 is a film row, 4 a place row, 6 a tab container,
        // and any other value a footer.
        return items.get(position).getIndex();
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position) {
        final app.model.LiveInfo model = items.get(position);
        if (holder instanceof FilmHolder) {
            FilmHolder filmHolder = (FilmHolder) holder;
            ImageLoader.with(context).load(model.getMemo()).into(filmHolder.poster);
            filmHolder.descText.setText(model.getCode());
            // Both strings are format resources, and the title and the name fill their
            // placeholders.
            filmHolder.scoreText.setText(context.getString(R.string.tv_score, model.getTitle()));
            filmHolder.durationText.setText(context.getString(R.string.tv_play_img_length, model.getName()));
        } else if (holder instanceof TabContainerHolder) {
            TabContainerHolder tabHolder = (TabContainerHolder) holder;
            tabGroups.clear();
            tabGroups = new ArrayList<>(model.getGrid());
            selectedModels.clear();
            // The holder may be reused from an earlier bind, so old strips are removed before new
            // ones are built.
            tabHolder.tabContainer.removeAllViews();
            for (int j= 0; j < tabGroups.size(); j++) {
                // Each strip is inflated without a parent and added to the container at the end of
                // its loop pass.
                View strip = LayoutInflater.from(context).inflate(R.layout.fgm_film_category_tab_layout, null);
                TabLayout tabLayout = strip.findViewById(R.id.film_category_tab);
                tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
                // No indicator line is drawn, so selection is shown only by the text color and
                // background that styleTab sets.
                tabLayout.setSelectedTabIndicator(null);
                tabLayout.clearOnTabSelectedListeners();
                tabLayout.removeAllTabs();
                // Rows add their default to selectedModels in row order, one each, so slot j
                // matches row j; a selectedIndex outside row 0 (e.g. -1) adds row 0's first tab,
                // the one selected below. Three rows with selectedIndex 2 give
                // [row0[2], row1[0], row2[0]].
                final List<CodeLabel> tabs = tabGroups.get(j);
                // The first row starts at the requested index, the other rows at their first tab
                for (int i = 0; i < tabs.size(); i++) {
                    tabLayout.addTab(tabLayout.newTab().setText(tabs.get(i).getLabel()));
                    if (j == 0) {
                        if (selectedIndex == i || (i == 0 && (selectedIndex < 0 || selectedIndex >= tabs.size()))) {
                            selectedModels.add(tabs.get(i));
                        }
                    }else {
                        if(i == 0){
                            selectedModels.add(tabs.get(0));
                        }
                    }
                }
                int selected = 0;
                for (int i = 0; i < tabLayout.getTabCount(); i++) {
                    TabLayout.Tab tab = tabLayout.getTabAt(i);
                    // The tag map carries the strip index j and this tab's CodeLabel, so the
                    // shared listener knows which slot to update.
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("index",j);
                    map.put("model",tabs.get(i));
                    tab.setTag(map);
                    // The custom view replaces the default tab view, so its TextView has to be
                    // given the tab's text by hand.
                    tab.setCustomView(R.layout.category_tab_layout);
                    TextView textView = tab.getCustomView().findViewById(R.id.film_category_tab_tv);
                    textView.setText(tab.getText());
                    if (j == 0) {
                        // Styling here highlights only the tab whose index equals selectedIndex.
                        // With -1, no tab in the first strip is highlighted at this step, and
                        // selected stays 0.
                        if (i == selectedIndex) {
                            selected = i;
                            textView.setTextColor(ContextCompat.getColor(context, R.color.base_fff));
                            textView.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_category_item_text_bg));
                        }else {
                            textView.setTextColor(ContextCompat.getColor(context, R.color.base_666666));
                            textView.setBackground(null);
                        }
                    }else {
                        // Strips after the first highlight their first tab, which matches the
                        // default placed in selectedModels.
                        if(i == 0){
                            textView.setTextColor(ContextCompat.getColor(context, R.color.base_fff));
                            textView.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_category_item_text_bg));
                        }else {
                            textView.setTextColor(ContextCompat.getColor(context, R.color.base_666666));
                            textView.setBackground(null);
                        }
                    }
                }




                tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                    @Override
                    public void onTabSelected(TabLayout.Tab tab) {
                        HashMap<String,Object> map = (HashMap<String,Object>)tab.getTag();
                        styleTab(tab, true);
                        // The index is stored as an Integer and read back through its string form.
                        // Slot j of selectedModels gets the new choice, and then the whole list is
                        // reported.
                        selectedModels.set(Integer.parseInt(map.get("index").toString()), (CodeLabel) map.get("model"));
                        listener.onSelectionChanged(selectedModels);
                    }

                    @Override
                    public void onTabUnselected(TabLayout.Tab tab) {
                        styleTab(tab, false);
                    }

                    // Reselecting does nothing, so tapping the tab that is already current fires
                    // no callback.
                    @Override
                    public void onTabReselected(TabLayout.Tab tab) {

                    }
                });

                // Only the first strip is selected explicitly. This happens after the listener is
                // attached, so that selection goes through the same listener as a tap.
                if (j == 0) {
                    tabLayout.getTabAt(selected).select();
                }
                tabHolder.tabContainer.addView(strip);
            }
        } else if (holder instanceof FooterHolder) {
            FooterHolder footerHolder = (FooterHolder) holder;
            // The spinner in this adapter's footer is always off.
            footerHolder.loading.setLoading(false);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        RecyclerView.ViewHolder holder;
        switch (viewType) {

            case 3:
                view = inflater.inflate(R.layout.item_film_film, parent, false);
                holder = new FilmHolder(view);
                break;
            case 4:
                view = inflater.inflate(R.layout.item_film_place, parent, false);
                holder = new PlaceHolder(view);
                break;
            case 6:
                view = inflater.inflate(R.layout.film_category_tab_container, parent, false);
                holder = new TabContainerHolder(view);
                break;

            default:
                view = inflater.inflate(R.layout.item_home_footer_loading, parent, false);
                holder = new FooterHolder(view);
                break;

        }
        return holder;
    }

    public void setOnCategoryItemClickListener(OnCategoryItemClickListener listener) {
        this.listener = listener;
    }

    private class SpanSizeProvider extends GridLayoutManager.SpanSizeLookup {

        @Override
        public int getSpanSize(int position) {
            // The count is the number of grid columns the row takes; GridLayoutManager rejects
            // values above its span count.
            return items.get(position).getCount();
        }
    }

    private class FilmHolder extends RecyclerView.ViewHolder {

        CircleImageView poster;
        TextView durationText;
        TextView scoreText;
        TextView descText;

        FilmHolder(View itemView) {
            super(itemView);
            poster = itemView.findViewById(R.id.item_film_film_img_bg);
            scoreText = itemView.findViewById(R.id.item_film_film_tv_point);
            durationText = itemView.findViewById(R.id.item_film_film_tv_mi);
            descText = itemView.findViewById(R.id.item_film_film_tv_dec);

            // Reports the poster and the row's current adapter position, and drops the click if
            // the row has been removed.
            poster.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getAdapterPosition() != RecyclerView.NO_POSITION)
                        listener.onCategoryClick(poster, getAdapterPosition());
                }
            });
        }
    }

    private class FooterHolder extends RecyclerView.ViewHolder {

        FooterLoading loading;

        FooterHolder(View itemView) {
            super(itemView);
            loading = itemView.findViewById(R.id.item_home_fl);
        }
    }

    private class TabContainerHolder extends RecyclerView.ViewHolder {

        LinearLayout tabContainer;

        TabContainerHolder(View itemView) {
            super(itemView);
            tabContainer = itemView.findViewById(R.id.film_category_ll_tab_container);
        }
    }

    private class PlaceHolder extends RecyclerView.ViewHolder {
        PlaceHolder(View itemView) {
            super(itemView);

        }
    }

    /**
     * onCategoryClick gets the poster and its position. onSelectionChanged gets the live
     * selectedModels list, which holds one CodeLabel per strip.
     */
    public interface OnCategoryItemClickListener {

        void onCategoryClick(View view, int position);

        void onSelectionChanged(List<CodeLabel> labels);
    }
}
