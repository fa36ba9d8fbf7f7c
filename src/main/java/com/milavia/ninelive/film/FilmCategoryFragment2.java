/*
 * Shows one label's films as a paged grid. bindViews finds the views and wires the back, search
 * and load-more handlers. initData builds a 300-span grid whose adapter shares the items list,
 * creates the footer row, then loads page 1. Each response is flattened into spacer, movie, spacer
 * rows, and either ends with the footer or, on page 1, at once asks for page 2. Choosing a
 * category reloads from page 1, and tapping a movie row opens VideoPlayerActivity with that row's
 * id, name and VIP level.
 */
package com.milavia.ninelive.film;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import app.bet.convert.ToastUtil;
import app.model.LiveInfo;

import com.dc6.a444.R;
import com.milavia.ninelive.MyApplication;
import com.milavia.ninelive.base.BaseFragment;
import com.milavia.ninelive.base.NoViewModel;
import com.milavia.ninelive.film.adapters.FilmCategoryAdapter2;
import com.milavia.ninelive.utils.ConstantsUtil;
import com.milavia.ninelive.video.VideoPlayerActivity;
import com.milavia.ninelive.widget.LoadMoreRecyclerView;

import film.search.data.CodeLabel;

import network.Callback;
import network.HttpManager;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

public class FilmCategoryFragment2 extends BaseFragment<NoViewModel>
        implements FilmCategoryAdapter2.OnCategoryItemClickListener, LoadMoreRecyclerView.OnLoadMoreListener {

    //RecyclerView
    public LoadMoreRecyclerView recyclerView;
    //Data Source
    public List<LiveInfo> items = new ArrayList<>();
    //Adapter
    public FilmCategoryAdapter2 adapter;

    /**
     * One-based page number sent as the "page" parameter. onLoadMore raises it, onCategorySelected
     * resets it to 1, and page 1 replaces the list instead of adding to it.
     */
    public int page = 1;
    public ImageView backImage, searchImage;
    public OnSearchClickListener searchClickListener;
    /**
     * A single footer instance is reused, so the contains and remove calls in parseResponse keep
     * at most one copy, always at the end.
     */
    public LiveInfo footerItem;
    /**
     * Stays -1 until setLabelId is called. It is sent with every page request and given to the
     * adapter when the adapter is built.
     */
    public int labelId = -1;
    //Title text
    public TextView titleView;
    
    @Override
    public int getLayoutId() {
        return R.layout.fgm_film_category_layout;

    }

    @Override
    public void initData(Bundle savedInstanceState) {

        // The grid has 300 spans, and the adapter's lookup decides how many each row takes.
        GridLayoutManager layoutManager = new GridLayoutManager(getLifecycleActivity(), 300);
        recyclerView.setLayoutManager(layoutManager);
        //Init adapter
        adapter = new FilmCategoryAdapter2(context, items, labelId);
        adapter.setOnCategoryItemClickListener(this);
        layoutManager.setSpanSizeLookup(adapter.getSpanSizeLookup());
        recyclerView.setAdapter(adapter);

        // The footer's count of 300 equals the grid's span count.
        footerItem = new LiveInfo();
        footerItem.setIndex(5);
        footerItem.setCount(300);

        loadFilmPage();
    }

    @Override
    public void bindViews(Object viewModel, View view) {
        recyclerView = view.findViewById(R.id.fgm_film_category_rv);
        recyclerView.setOnLoadMoreListener(this);
        backImage = view.findViewById(R.id.fgm_category_img_back);
        searchImage = view.findViewById(R.id.fgm_category_img_search);
        titleView = view.findViewById(R.id.tv_title);
        // The title comes from the host activity's "FilmTypeName" intent extra.
        titleView.setText(getLifecycleActivity().getIntent().getStringExtra("FilmTypeName"));

        backImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getLifecycleActivity().finish();
            }
        });

        searchImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Without a registered listener the search icon does nothing.
                if (searchClickListener != null) {
                    searchClickListener.onSearchClick();
                }

            }
        });
    }

    @Override
    public void onLoadMore() {
        // The page is raised before the request, so loadFilmPage sends the new number.
        page++;
        loadFilmPage();
    }

    public final void loadFilmPage() {

        showLoading();
        // The path is the app language code plus the by-label page endpoint, and the query carries
        // the current page and labelId.
        HttpManager.getInstance().getLocalizedRequest(ConstantsUtil.apiHostPrimary,
                        MyApplication.getLanguageCode() + "/" + ConstantsUtil.moviePageByLabelUrl)
                .addParam("page", page)
                .addParam("labelId", labelId)
                .build()
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onSuccess(ResponseBody response) {
                        
                        hideLoading();
                        // A malformed body is logged and shown, the list as far as it was built
                        // is shown, and loading is still cleared below.
                        try {
                            String content = response.string();
                            
                            parseResponse(content);
                        } catch (Exception e) {
                            e.printStackTrace();
                            new StringBuilder().append(">>1").append(e.getMessage());
                            adapter.notifyDataSetChanged();
                            ToastUtil.showCenteredApp(getString(R.string.toast_parse_data_error));
                        }
                        // Runs after both a good parse and a failed one, so the recycler can ask
                        // for more again.
                        recyclerView.setLoading(false);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        
                        hideLoading();
                        recyclerView.setLoading(false);
                        new StringBuilder().append(">>2").append(throwable.getMessage());
                        ToastUtil.showCenteredApp(getString(R.string.toast_request_error));
                    }
                });
    }

    public final void parseResponse(String content) throws Exception {

        JSONObject jsonObject = new JSONObject(content);

        // getBoolean throws if "success" is missing. onSuccess catches that as a parse error.
        if (jsonObject.getBoolean("success")) {
            // Only the first page clears the list. Later pages append.
            if (page == 1) {
                items.clear();
            }
            JSONArray jsonArray = jsonObject.getJSONArray("result");

            // Each result adds three rows. Spacer counts alternate so every trio sums to 150, half
            // the 300 spans: i=0 gives 10, 135, 5 and i=1 gives 5, 135, 10.
            for (int i = 0; i < jsonArray.length(); i++) {
                //Spacer before the item
                LiveInfo spaceItem = new LiveInfo();
                spaceItem.setIndex(4);
                spaceItem.setCount(i % 2 == 0 ? 10 : 5);
                items.add(spaceItem);

                JSONObject resObj = jsonArray.getJSONObject(i);
                LiveInfo liveItem = new LiveInfo();
                // getString throws on a missing id, name, coverurl, score or viplevel. A missing
                // videoduration becomes "0", and a missing count becomes NaN.
                liveItem.setExtra(resObj.getString("id"));
                liveItem.setCode(resObj.getString("name"));
                liveItem.setMemo(resObj.getString("coverurl"));
                liveItem.setTitle(resObj.getString("score"));
                liveItem.setNote(resObj.getString("viplevel"));
                liveItem.setName(String.valueOf(resObj.optInt("videoduration")));
                liveItem.setRate(resObj.optDouble("count"));
                liveItem.setCount(135);
                liveItem.setIndex(3);

                items.add(liveItem);

                //Spacer after the item
                spaceItem = new LiveInfo();
                spaceItem.setIndex(4);
                spaceItem.setCount(i % 2 == 0 ? 5 : 10);
                items.add(spaceItem);
            }

            // Fewer than 10 results means the last page. The recycler gets (page, page) and the
            // footer is moved to the end. Otherwise the next page is page+1.
            if (jsonArray.length() < 10) {
                recyclerView.setPageInfo(page, page);

                if (items.contains(footerItem)) {
                    items.remove(footerItem);
                }

                items.add(footerItem);
            } else {
                recyclerView.setPageInfo(page, page + 1);

                if (page == 1) {
                    // On page 1 this raises page to 2 and starts a second request at once. The
                    // notify below still shows the page-1 rows.
                    onLoadMore();
                }
            }
            adapter.notifyDataSetChanged();

        } else {
            // An unsuccessful reply is treated as the last page. The footer is appended, but
            // existing rows are kept even on page 1.
            recyclerView.setPageInfo(page, page);
            if (items.contains(footerItem)) {
                items.remove(footerItem);
            }

            items.add(footerItem);
            adapter.notifyDataSetChanged();
        }
    }

    public void setLabelId(int labelId) {

        this.labelId = labelId;

        if (adapter != null) {
            // Before initData there is no adapter yet. The stored labelId is then passed to the
            // adapter when it is created.
            adapter.setSelectedPosition(labelId);
        }
    }

    @Override
    public void onCategorySelected(List<CodeLabel> selectCodeLabels) {

        // Only this empty check looks at the selection. The reload below starts again from the
        // first page of labelId.
        if (selectCodeLabels == null || selectCodeLabels.size() < 1) {
            return;
        }
        new StringBuilder().append(">>>> ").append(selectCodeLabels.get(0).getLabel());

        //Load page
        page = 1;
        loadFilmPage();

    }

    @Override
    public void onCategoryClick(View itemView, int position) {


        // get runs before the checks, so position must be inside items. Row 0 never opens the
        // player.
        LiveInfo record = items.get(position);

        if (record == null || position < 1) {
            return;
        }

        Intent intent = new Intent(getLifecycleActivity(), VideoPlayerActivity.class);
        // The note, code and extra fields hold the parsed viplevel, name and id.
        intent.putExtra("videoVip",record.getNote());
        intent.putExtra("videoName",record.getCode());
        intent.putExtra("videoId",record.getExtra());
        startActivity(intent);

    }

    /**
     * Lets the host react to the search icon. It is set through setOnSearchClickListener.
     */
    public interface OnSearchClickListener {

        void onSearchClick();
    }

    public void setOnSearchClickListener(OnSearchClickListener searchClickListener) {

        this.searchClickListener = searchClickListener;
    }
}
