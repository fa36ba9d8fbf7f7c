/*
 * Searches films by keyword and shows the results in one grid list. Before the first search, the
 * list shows a search history block and hot search tags. initData builds the adapter over items,
 * adds the history header and entries, and asks the server for hot tags. The search button saves
 * the query, resets page to 1 and calls loadSearchResults. parseSearchResults turns its response
 * into a count row, film rows with a spacer row on each side, and a footer. Scrolling to the end
 * calls onLoadMore, which advances page and puts the next page where the footer was. The back
 * button either tells the host or finishes it, depending on mode.
 */
package com.milavia.ninelive.film;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import com.dc6.a444.R;
import com.milavia.ninelive.MyApplication;
import com.milavia.ninelive.base.BaseFragment;
import com.milavia.ninelive.base.NoViewModel;
import com.milavia.ninelive.film.adapters.FilmAdapter;
import com.milavia.ninelive.login.LoginAndRegisterActivity;
import com.milavia.ninelive.utils.ConstantsUtil;
import com.milavia.ninelive.utils.GameJsonParser;
import com.milavia.ninelive.video.VideoPlayerActivity;
import com.milavia.ninelive.widget.LoadMoreRecyclerView;

import app.bet.convert.DialogUtil;
import app.bet.convert.ToastUtil;
import app.bet.convert.UserPrefs;

import network.Callback;
import network.HttpManager;

import film.search.data.FilmDetail;
import film.search.data.SearchDialogClick;
import film.search.data.SearchDialogNoop;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

public class SearchFragment extends BaseFragment<NoViewModel> implements FilmAdapter.OnFilmItemClickListener, LoadMoreRecyclerView.OnLoadMoreListener {


    public LoadMoreRecyclerView recyclerView;
    public ImageView backButton;
    public EditText searchEditText;
    public TextView searchButton;

    public FilmAdapter adapter;
    /**
     * The adapter is built over this same list, and every change here is followed by
     * notifyDataSetChanged.
     */
    public List<FilmDetail> items = new ArrayList<>();

    /**
     * When mode equals this value, back goes to backListener. Any other mode, including the
     * starting 0, finishes the activity.
     */
    public static int modeDefault = 1;
    public int mode = 0;


    /**
     * One footer instance reused on every page. It is removed from the end of items before the
     * next page is appended and added back after it.
     */
    public FilmDetail footerItem = new FilmDetail();// 底部消息提示item

    /**
     * 1-based page of the current search. onLoadMore increments it before the request, and a
     * failed request or parse steps it back.
     */
    public  int page = 1;
    public int totalCount = 0;

    private String keyword = "";
    /**
     * Set by the search button. While true, a hot search response that arrives late adds nothing,
     * so its tags never land among search results. initData resets it.
     */
    private boolean searchStarted = false;
    /**
     * True while a load-more request is in flight, so onLoadMore ignores further calls until the
     * response or error clears it.
     */
    private boolean loadingMore = false;


    public interface SearchBackListener {
        void onBackClick();
    }
    public SearchBackListener backListener;

    @Override
    public int getLayoutId() {
        return R.layout.fgm_search_layout;
    }

    @Override
    public void bindViews(Object view, View rootView) {
        recyclerView = rootView.findViewById(R.id.fgm_search_rv);
        backButton = rootView.findViewById(R.id.fgm_search_img_back1);
        searchEditText = rootView.findViewById(R.id.fgm_search_et);
        searchButton = rootView.findViewById(R.id.fgm_search_tv_search);

        recyclerView.setOnLoadMoreListener(this);

        // 后退按钮点击事件
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 通知返回码给Activity
                if(mode==modeDefault){
                    // The host switches this page to modeDefault only when it comes here from the
                    // category page, and sets backListener when it creates the page.
                    backListener.onBackClick();
                }else {
                    getLifecycleActivity().finish();
                }
            }
        });

        // 搜索按钮点击事件
        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //缓存搜索历史
                UserPrefs.saveSearchHistory(context, searchEditText.getText().toString());
                // 新的搜索从第一页开始
                page = 1;
                // The keyword is read from the same text saved to history. loadSearchResults sends
                // it with page, and false makes the parse replace the list instead of appending.
                keyword = searchEditText.getText().toString();
                searchStarted = true;
                loadSearchResults(false);
            }
        });
    }

    public void setOnSearchBackClickListener(SearchBackListener backListener){
        this.backListener = backListener;
    }

    /**
     * Static entries that forward to goLogin or dismissDialog. runLoginClick takes the fragment
     * because goLogin is an instance method.
     */
    public static void runLoginClick(SearchFragment fragment, DialogInterface dialog, int which) {
        fragment.goLogin(dialog, which);
    }

    public static void runDismiss(DialogInterface dialog, int which) {
        dismissDialog(dialog, which);
    }

    /**
     * Opens the login screen with NEW_TASK and CLEAR_TOP flags, then cancels the dialog when one
     * is given. which is not read.
     */
    private void goLogin(DialogInterface dialog, int which) {
        Intent intent = new Intent(getContext(), LoginAndRegisterActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        getContext().startActivity(intent);
        if (dialog != null)
            dialog.cancel();
    }

    public static void dismissDialog(DialogInterface dialog, int which) {
        if (dialog != null)
            dialog.cancel();
    }

    @Override
    public void onItemClick(View v) {

    }

    @Override
    public void onFilmClick(View v, int position) {
        if (MyApplication.isReady()) {
            FilmDetail item=items.get(position);
            Intent intent = new Intent(getLifecycleActivity(), VideoPlayerActivity.class);
            // The director field holds the film's "id" as set in parseSearchResults, so it is sent
            // on as videoId.
            intent.putExtra("videoId", item.getDirector());
            startActivity(intent);
        } else {
            // When MyApplication.isReady() is false, no film opens; a confirm dialog shows the
            // login notice with SearchDialogClick and SearchDialogNoop as its handlers.
            String string = getString(R.string.tv_login_notice);
            DialogUtil.showConfirmDialog(getContext(),
                    string,
                    new SearchDialogClick(this),
                    SearchDialogNoop.INSTANCE);
        }
    }

    @Override
    public void onLoadMore() {
        // The page advances before the request. setLoading(false) lets the list ask again, but
        // the next page is only requested once this one has returned.
        if (loadingMore) {
            recyclerView.setLoading(false);
            return;
        }
        // The flag is set before page++ and the request, so a second call during the request
        // returns at the guard above.
        loadingMore = true;
        page++;
        recyclerView.setLoading(false);
        loadSearchResults(true);
    }

    /**
     * Clears items first, so it has to run before addHistoryItems and addHotHeader, which only
     * append. The title is set only while isAdded, because getString reads resources through the
     * attached activity.
     */
    public final void addHistoryHeader() {
        FilmDetail historyHeader = new FilmDetail();
        historyHeader.setThumbHeight(300);
        historyHeader.setStatus(8);
        if (isAdded()) {
            historyHeader.setTitle(getString(R.string.tv_history_search));
        }
        items.clear();
        items.add(historyHeader);
        adapter.notifyDataSetChanged();
    }

    public final void addHistoryItems() {
        FilmDetail itemData = new FilmDetail();
        // Reads the same history store that the search button writes to.
        String[] tags = UserPrefs.getSearchHistory(context);
        itemData.setStatus(9);
        itemData.setThumbHeight(300);
        itemData.setTags(tags);
        itemData.setPageNum(6);
        items.add(itemData);
        adapter.notifyDataSetChanged();
    }

    public final void addHotHeader() {
        FilmDetail hotHeader = new FilmDetail();
        hotHeader.setThumbHeight(300);
        hotHeader.setStatus(8);
        if (isAdded()) {
            hotHeader.setTitle(getString(R.string.tv_search_hot));
        }
        items.add(hotHeader);
        adapter.notifyDataSetChanged();
    }

    public final void loadHotSearch() {
        // The hot tags are appended after the history block, and only while no search has started.
        showLoading();
        HttpManager.getInstance()
                .getLocalizedRequest(ConstantsUtil.apiHostPrimary, MyApplication.getLanguageCode() + "/" + ConstantsUtil.movieKeywordListUrl)
                .executeWithAuth(new Callback<ResponseBody>() {
                    @Override
                    public void onSuccess(ResponseBody data) {
                        hideLoading();
                        try {
                            String res = data.string();
                            JSONObject root = new JSONObject(res);
                            // 检查success字段
                            if (root.getBoolean("success") && !searchStarted) {
                                // 添加热门搜索header
                                addHotHeader();

                                // The result string is parsed into a list of tags and copied into
                                // an array, because setTags takes String[].
                                String result = root.optString("result");
                                List<String> hotSearchTags = GameJsonParser.parseJsonArray(result, String[].class);
                                // 创建FilmDetail对象表示热门搜索项
                                FilmDetail hotSearchItem = new FilmDetail();
                                String[] tagsArray = new String[hotSearchTags.size()];
                                for (int i = 0; i < hotSearchTags.size(); i++) {
                                    tagsArray[i] = hotSearchTags.get(i);
                                }
                                hotSearchItem.setThumbHeight(300);
                                hotSearchItem.setStatus(9);
                                hotSearchItem.setPageNum(1002);
                                hotSearchItem.setTags(tagsArray);
                                items.add(hotSearchItem);
                                adapter.notifyDataSetChanged();
                            }
                        } catch (Exception e) {
                            if (isAdded()) {
                                ToastUtil.showCenteredGlobal(getString(R.string.toast_parse_data_error));
                            }
                            e.printStackTrace();
                            // 出错时也隐藏进度条
                            hideLoading();
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        hideLoading();
                        // 处理请求错误
                        if (isAdded()) {
                            ToastUtil.showCenteredGlobal(getString(R.string.toast_net_timeout));
                        }
                    }
                });
    }

    /**
     * isLoadMore true appends the next page and false replaces the list. On load more, loadingMore
     * is cleared before parsing, so the next page can still be requested if parsing fails.
     */
    public final void loadSearchResults(boolean isLoadMore) {
        showLoading();
        HttpManager.getInstance()
                .getLocalizedRequest(ConstantsUtil.apiHostPrimary, MyApplication.getLanguageCode() + "/" + ConstantsUtil.moviePageByKeywordUrl)
                .addAuthHeader()
                .addParam("keyStr",keyword)
                .addParam("page",page)
                .executeWithAuth(new Callback<ResponseBody>() {
                    @Override
                    public void onSuccess(ResponseBody data) {
                        hideLoading();
                        if (isLoadMore) {
                            loadingMore = false;
                        }
                        try {
                            String res = data.string();
                            // Parse failures, including a missing field, are printed and
                            // shown to the user.
                            parseSearchResults(res,isLoadMore);
                        } catch (Exception e) {
                            if (isLoadMore) {
                                // The page failed to parse, so page returns to the last page
                                // shown, and the same page is requested again next time.
                                page--;
                            }
                            if (isAdded()) {
                                ToastUtil.showCenteredGlobal(getString(R.string.toast_parse_data_error));
                            }
                            e.printStackTrace();
                        }
                    }


                    @Override
                    public void onError(Throwable t) {
                        hideLoading();
                        if (isLoadMore) {
                            loadingMore = false;
                            // A network failure also steps page back, so the same page is
                            // requested again.
                            page--;
                        }
                    }
                });
    }
    // 解析搜索结果
    public final void parseSearchResults(String response, boolean isLoadMore) throws Exception {
        // 解析JSON数据
        JSONObject jsonObject = new JSONObject(response);
        // When success is false, the list, footer and page info stay as they were.
        if (jsonObject.getBoolean("success")) {
            JSONObject result = jsonObject.getJSONObject("result");
            totalCount = result.getInt("count");

            // For the first page, the list is replaced by one count row that carries totalCount as
            // its year text.
            if(!isLoadMore){//第一页，清空列表
                items.clear();
                FilmDetail itemData = new FilmDetail();
                itemData.setStatus(11);
                itemData.setThumbHeight(300);
                itemData.setYear(String.valueOf(totalCount));
                items.add(itemData);
            }else{//除第一页外，分页加载，先移除加载view
                // Removes footerItem, which the previous page left as the last item. An empty list
                // throws here, and the caller steps page back.
                items.remove(items.size()-1);
            }

            // 获取movieList
            JSONArray movie = result.getJSONArray("movieList");
            // Each film sits between two spacer rows whose heights alternate. Film 0 gets 10
            // before and 5 after, and film 1 gets 5 before and 10 after. Each film therefore adds
            // three items.
            for (int i = 0; i < movie.length(); i++) {
                FilmDetail paddingData = new FilmDetail();
                paddingData.setStatus(7);// 添加透明物
                paddingData.setThumbHeight(i % 2 == 0 ? 10 : 5);// 添加透明物
                items.add(paddingData);
                // 获取每个电影项
                FilmDetail itemData = new FilmDetail();
                JSONObject item = movie.getJSONObject(i);
                itemData.setStatus(6);// 电影项
                itemData.setThumbHeight(135);
                // Each server field goes into a FilmDetail setter with a different name. The id
                // goes into director, which onFilmClick reads back.
                itemData.setDirector(item.getString("id"));// 视频id
                itemData.setActor(item.getString("name"));// 视频标题
                itemData.setLanguage(item.getString("viplevel"));// 会员限制
                itemData.setGenre(item.getString("score"));// 片库评分
                itemData.setSummary(item.getString("coverurl"));// 封面
                itemData.setRegion(item.getString("videoduration"));// 视频时长
                items.add(itemData);
                FilmDetail paddingDataAfter = new FilmDetail();
                paddingDataAfter.setStatus(7);// 添加透明物
                paddingDataAfter.setThumbHeight(i % 2 == 0 ? 5 : 10);// 添加透明物
                items.add(paddingDataAfter);
            }
            //获取总页数，向上取整
            int all=totalCount/10+(totalCount%10==0?0:1);
            recyclerView.setPageInfo(page, all);
            // The footer takes 1001 while pages remain and 1002 on the last page. With a count of
            // 0, all is 0, so page 1 gets 1002.
            footerItem.setDuration(page < all ? 1001 : 1002);
            // 添加footer
            items.add(footerItem);
            // 通知适配器数据已更改
            adapter.notifyDataSetChanged();

        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The grid has 300 spans, and the adapter's span lookup decides how many each item takes.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getLifecycleActivity(), 300);
        recyclerView.setLayoutManager(gridLayoutManager);
        // The adapter is kept across view rebuilds and still wraps the same items list. Its click
        // listener and span lookup are set again each time, on the new list view.
        if (adapter == null) {
            adapter = new FilmAdapter(getLifecycleActivity(), context, items);
        }
        adapter.setOnFilmItemClickListener(this);
        gridLayoutManager.setSpanSizeLookup(adapter.getSpanSizeLookup());
        recyclerView.setAdapter(adapter);

        footerItem.setStatus(10);//设置尾部item
        footerItem.setDuration(1001);
        footerItem.setThumbHeight(300);

        // Reset so the hot search below can add its tags. The order header, history, hot matters,
        // because the header step clears the list.
        searchStarted = false;
        addHistoryHeader();
        addHistoryItems();
        loadHotSearch();
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    /**
     * Puts the tapped tag in the box and moves the cursor to its end. No search starts until the
     * search button is pressed.
     */
    @Override
    public void onTagSelected(String tag) {
        //set data
        searchEditText.setText(tag);
        //set position to last
        searchEditText.setSelection(searchEditText.getText().length());
    }



}
