/*
 * Builds a mixed-layout RecyclerView list of FilmDetail rows. Each row's getStatus value picks a
 * holder layout, and its getThumbHeight value gives its width in grid columns through the lookup
 * returned by getSpanSizeLookup. onCreateViewHolder inflates a layout for each type and attaches
 * click handlers once per holder. onBindViewHolder then fills the holder from the FilmDetail at
 * that position, and the same getters carry different data in different layouts. Every click goes
 * to the single OnFilmItemClickListener, which is read when the click happens, so it has to be set
 * before the user can tap a row.
 */
package com.milavia.ninelive.film.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dc6.a444.R;
import com.milavia.baselibrary.banner.Banner;
import com.milavia.baselibrary.banner.indicator.CircleIndicator;
import com.milavia.ninelive.film.LabelFlowLayout;
import com.milavia.ninelive.home.CarouselImageAdapter;
import com.milavia.ninelive.widget.CircleImageView;
import com.milavia.ninelive.widget.FooterLoading;

import java.util.ArrayList;
import java.util.List;

import film.search.data.FilmDetail;
import film.search.data.TextPair;
import image.ImageLoader;
import model.ItemInfo;
import target.TextViewTarget;

public class FilmAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private LayoutInflater inflater;
    /**
     * The list is held by reference, not copied, so callers that change it must notify the adapter
     * to keep counts, view types and span sizes in step.
     */
    private List<FilmDetail> items;
    private Context context;
    private OnFilmItemClickListener listener;
    /**
     * Created once and handed out by getSpanSizeLookup so the grid's layout manager can use it; it
     * reads items live, so it follows the same list as the adapter.
     */
    private final SpanSizeProvider spanSizeLookup;
    /**
     * Used only by banner rows, which need it as a LifecycleOwner.
     */
    private Activity activity;

    public FilmAdapter(Activity activity, Context context, List<FilmDetail> items) {
        spanSizeLookup = new SpanSizeProvider();
        this.context = context;
        this.items = items;
        this.activity = activity;
        inflater = LayoutInflater.from(context);
    }

    public GridLayoutManager.SpanSizeLookup getSpanSizeLookup() {
        return spanSizeLookup;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The status value doubles as the view type that onCreateViewHolder switches on.
        return items.get(position).getStatus();
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position) {
        final FilmDetail model = items.get(position);
        // Tab and search rows get all their behavior from the click handlers set in their
        // constructors, so nothing is bound for them here; place rows match no branch and are left
        // as inflated.
        if (holder instanceof TabHolder) {

        } else if (holder instanceof SearchHolder) {
        }
        else  if (holder instanceof SearchTagHeaderHolder) {
            SearchTagHeaderHolder tagHeaderHolder = (SearchTagHeaderHolder) holder;
            tagHeaderHolder.tagHeaderText.setText(model.getTitle());
        }
        else if (holder instanceof SearchTagLayoutHolder) {
            SearchTagLayoutHolder tagHeaderHolder = (SearchTagLayoutHolder) holder;
            // Holders are recycled, so the tag views from the previous row are cleared before the
            // new ones are added.
            tagHeaderHolder.tagLayout.removeAllViews();
            String[] tags = model.getTags();
            // One params object is shared by every tag view in this row. setMargins takes pixels,
            // so the gaps are 5 above and below and 10 to the right, with no density scaling.
            LabelFlowLayout.MarginLayoutParams params = new LabelFlowLayout.MarginLayoutParams(LabelFlowLayout.LayoutParams.WRAP_CONTENT, LabelFlowLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(0, 5, 10, 5);
            for (final String tag : tags) {
                View tagView = LayoutInflater.from(context).inflate(R.layout.item_search_history_tag, null);
                TextView tagTv = tagView.findViewById(R.id.tag_tv_content);
                tagTv.setText(tag);
                // A page number of 6 picks the white tag drawable with the 333333 text color; any
                // other value uses the default tag drawable with 946c4b.
                tagTv.setTextColor(ContextCompat.getColor(context, model.getPageNum() == 6 ? R.color.base_333333 : R.color.base_946c4b));
                tagTv.setBackground(ContextCompat.getDrawable(context, model.getPageNum() == 6 ? R.drawable.shape_item_search_tag_white : R.drawable.shape_item_search_tag));
                tagTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Each view captures its own tag string, so a tap reports the text of the
                        // tag that was tapped.
                        listener.onTagSelected(tag);
                    }
                });
                tagHeaderHolder.tagLayout.addView(tagView, params);
            }
        } else if (holder instanceof BannerHolder) {
            BannerHolder tagHeaderHolder = (BannerHolder) holder;
            List<ItemInfo> data = model.getComments();
            // A new carousel adapter is built on every bind from the row's getComments list.
            CarouselImageAdapter adapter = new CarouselImageAdapter(data, context);
            // The cast requires the activity passed to the constructor to be a LifecycleOwner,
            // otherwise binding a banner row throws ClassCastException; the observer ties the
            // banner to that lifecycle.
            tagHeaderHolder.banner.setAdapter(adapter)
                    .addBannerLifecycleObserver((LifecycleOwner) activity)
                    .setIndicator(new CircleIndicator(context));
        } else if (holder instanceof CategoryHolder) {
            CategoryHolder categoryHolder = (CategoryHolder) holder;
            // The first entry is the fixed "all" category
            categoryHolder.game1.setText(context.getString(R.string.tv_all));
            categoryHolder.game1.setVisibility(View.VISIBLE);
            ImageLoader.with(context).load(R.mipmap.film_category_all).into(new TextViewTarget(categoryHolder.game1, context));
            // The loop runs over the seven views game2 to game8, so getItems must hold at least
            // seven entries, each a TextPair. Entry i fills view game(i+2): entry 0 sets game2's
            // text to its key and loads its value as the image.
            for (int i = 0; i < categoryHolder.gameViews.size(); i++) {
                TextPair pair = (TextPair) model.getItems().get(i);
                TextView view = categoryHolder.gameViews.get(i);
                view.setVisibility(View.VISIBLE);
                view.setText(pair.getKey());
                ImageLoader.with(context).load(pair.getValue()).into(new TextViewTarget(view, context));
            }
        } else if (holder instanceof FilmHolder) {
            FilmHolder filmHolder = (FilmHolder) holder;
            ImageLoader.with(context).load(model.getSummary()).into(filmHolder.poster);
            filmHolder.descText.setText(model.getActor());
            filmHolder.scoreText.setText(model.getGenre());
            // The region value is joined to the minute string, so a region of 120 shows 120
            // followed by that string's text.
            filmHolder.durationText.setText(model.getRegion()+context.getString(R.string.tv_minute));
        } else if (holder instanceof FooterHolder) {
            FooterHolder footerHolder = (FooterHolder) holder;
            // The spinner keeps running for any duration other than 1002, and a duration of 1002
            // turns it off.
            footerHolder.loading.setLoading(model.getDuration() != 1002);
        } else if (holder instanceof HeaderHolder) {
            HeaderHolder headerHolder = (HeaderHolder) holder;
            headerHolder.title.setText(model.getCover());
            ImageLoader.with(context).load(R.mipmap.film_theme).into(headerHolder.image);
            // getUrl must be non-null. The string "0" hides the more link, and any other value
            // shows it.
            if (model.getUrl().equals("0")) {
                headerHolder.moreLayout.setVisibility(View.GONE);
            }else {
                headerHolder.moreLayout.setVisibility(View.VISIBLE);
                int total = model.getTotalCount();
                // The total is stored as an Integer tag on the more layout, and that layout is the
                // view passed to onItemClick when it is tapped, so the listener can read the total
                // back from it.
                headerHolder.moreLayout.setTag(total);
            }
        }else if(holder instanceof SearchResultTitleHolder){
            SearchResultTitleHolder titleHolder = (SearchResultTitleHolder) holder;
            titleHolder.resultText.setText(model.getYear());
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        View view;
        // View types 1 to 9 and 11 have their own layouts. Any other value, such as 10 or 0, falls
        // to the footer layout, so an unknown status still gets a holder instead of failing.
        switch (viewType) {
            case 1:
                view = inflater.inflate(R.layout.item_film_tab, parent, false);
                viewHolder = new TabHolder(view);
                break;
            case 2:
                view = inflater.inflate(R.layout.item_film_search, parent, false);
                viewHolder = new SearchHolder(view);
                break;
            case 3:
                view = inflater.inflate(R.layout.item_film_carousel, parent, false);
                viewHolder = new BannerHolder(view);
                break;
            case 4:
                view = inflater.inflate(R.layout.item_film_category, parent, false);
                viewHolder = new CategoryHolder(view);
                break;
            case 5:
                view = inflater.inflate(R.layout.item_home_header, parent, false);
                viewHolder = new HeaderHolder(view);
                break;
            case 6:
                view = inflater.inflate(R.layout.item_film_film, parent, false);
                viewHolder = new FilmHolder(view);
                break;
            case 7:
                view = inflater.inflate(R.layout.item_film_place, parent, false);
                viewHolder = new PlaceHolder(view);
                break;
            case 8:
                view = inflater.inflate(R.layout.item_search_tag_header, parent, false);
                viewHolder = new SearchTagHeaderHolder(view);
                break;
            case 9:
                view = inflater.inflate(R.layout.item_search_tag_layout, parent, false);
                viewHolder = new SearchTagLayoutHolder(view);
                break;
            case 11:
                view = inflater.inflate(R.layout.item_film_search_result_title, parent, false);
                viewHolder = new SearchResultTitleHolder(view);
                break;
            default:
                view = inflater.inflate(R.layout.item_home_footer_loading, parent, false);
                viewHolder = new FooterHolder(view);
                break;

        }
        return viewHolder;
    }

    /**
     * Reports the clicked view itself, so the listener has to tell sources apart from the view it
     * receives. The listener field is read at click time, not when this method runs.
     */
    private void bindClickListener(View view) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick(view);
            }
        });
    }

    /**
     * Replaces any earlier listener. Handlers that are already attached use the new one on their
     * next click, because they read the field at that moment.
     */
    public void setOnFilmItemClickListener(OnFilmItemClickListener listener) {
        this.listener = listener;
    }

    private class SpanSizeProvider extends GridLayoutManager.SpanSizeLookup {

        @Override
        public int getSpanSize(int position) {
            // The value is the number of grid columns the row takes. GridLayoutManager rejects a
            // value larger than its span count, so the value must lie between 1 and that count.
            return items.get(position).getThumbHeight();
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

            poster.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time, so it follows moves made since the bind.
                    // It is NO_POSITION if the row was removed before the click arrived, and then
                    // the click is dropped.
                    if (getAdapterPosition() != RecyclerView.NO_POSITION)
                        listener.onFilmClick(poster, getAdapterPosition());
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

    private class BannerHolder extends RecyclerView.ViewHolder {

        Banner banner;

        public BannerHolder(View itemView) {
            super(itemView);
            banner = itemView.findViewById(R.id.item_film_banner);
        }
    }

    private class HeaderHolder extends RecyclerView.ViewHolder {

        TextView title;
        ImageView image;
        LinearLayout moreLayout;

        HeaderHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.item_home_header_img_main);
            title = itemView.findViewById(R.id.item_home_header_tv_title);
            moreLayout = itemView.findViewById(R.id.item_home_header_ll_more);
            moreLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClick(moreLayout);
                }
            });
        }
    }

    private class SearchHolder extends RecyclerView.ViewHolder {
        TextView searchText;
        LinearLayout searchLayout;

        SearchHolder(View itemView) {
            super(itemView);
            searchText = itemView.findViewById(R.id.item_film_search_tv);
            searchLayout = itemView.findViewById(R.id.item_film_search_ll_search);
            // The text and the layout around it both report clicks, each passing itself to
            // onItemClick.
            bindClickListener(searchText);
            bindClickListener(searchLayout);
        }
    }

    private class SearchTagHeaderHolder extends RecyclerView.ViewHolder {
        TextView tagHeaderText;

        SearchTagHeaderHolder(View itemView) {
            super(itemView);
            tagHeaderText = itemView.findViewById(R.id.item_search_tv_tag_header);
        }
    }

    private class SearchTagLayoutHolder extends RecyclerView.ViewHolder {
        LabelFlowLayout tagLayout;

        SearchTagLayoutHolder(View itemView) {
            super(itemView);
            tagLayout = itemView.findViewById(R.id.item_search_lfl);
        }
    }

    /**
     * Holds a layout with no bound data; type 7 rows show it unchanged.
     */
    private class PlaceHolder extends RecyclerView.ViewHolder {
        PlaceHolder(View itemView) {
            super(itemView);
        }
    }

    private class TabHolder extends RecyclerView.ViewHolder {
        RelativeLayout backLayout;

        TabHolder(View itemView) {
            super(itemView);
            backLayout = itemView.findViewById(R.id.item_film_tab_rl_back);
            bindClickListener(backLayout);
        }
    }

    private class CategoryHolder extends RecyclerView.ViewHolder {
        TextView game1;
        TextView game2;
        TextView game3;
        TextView game4;
        TextView game5;
        TextView game6;
        TextView game7;
        TextView game8;
        /**
         * Holds game2 to game8 in order, so index i in onBindViewHolder maps to game(i+2). game1
         * is left out because onBindViewHolder sets it on its own.
         */
        List<TextView> gameViews;

        CategoryHolder(View itemView) {
            super(itemView);
            gameViews = new ArrayList<>();
            game1 = itemView.findViewById(R.id.item_film_ca_tv_game1);
            game2 = itemView.findViewById(R.id.item_film_ca_tv_game2);
            game3 = itemView.findViewById(R.id.item_film_ca_tv_game3);
            game4 = itemView.findViewById(R.id.item_film_ca_tv_game4);
            game5 = itemView.findViewById(R.id.item_film_ca_tv_game5);
            game6 = itemView.findViewById(R.id.item_film_ca_tv_game6);
            game7 = itemView.findViewById(R.id.item_film_ca_tv_game7);
            game8 = itemView.findViewById(R.id.item_film_ca_tv_game8);
            gameViews.add(game2);
            gameViews.add(game3);
            gameViews.add(game4);
            gameViews.add(game5);
            gameViews.add(game6);
            gameViews.add(game7);
            gameViews.add(game8);
            // All eight views, including game1, report clicks through onItemClick and pass
            // themselves as the view.
            bindClickListener(game1);
            bindClickListener(game2);
            bindClickListener(game3);
            bindClickListener(game4);
            bindClickListener(game5);
            bindClickListener(game6);
            bindClickListener(game7);
            bindClickListener(game8);
        }
    }

    private class SearchResultTitleHolder extends RecyclerView.ViewHolder {
        TextView resultText;

        SearchResultTitleHolder(View itemView) {
            super(itemView);
            resultText = itemView.findViewById(R.id.item_film_search_result_tv_result);
        }
    }

    /**
     * onItemClick gets the tapped view, onFilmClick gets the poster and its adapter position, and
     * onTagSelected gets the text of the tapped tag.
     */
    public interface OnFilmItemClickListener {

        void onItemClick(View view);

        void onFilmClick(View view, int position);

        void onTagSelected(String tag);
    }
}
