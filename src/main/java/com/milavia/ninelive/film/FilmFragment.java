/*
 * Builds a single scrolling film page as a flat list of FilmDetail rows, where each row's status
 * code picks its row type, and fills that list through a chain of calls. resetAndLoadFilms starts
 * a new load generation and seeds the first row. loadAdultSection adds a second row and calls
 * loadFilmList, whose carousel request adds a banner row (parsed or fallback) before
 * loadAdultBanner fetches the menu and recommendation rows. Every network callback compares the
 * generation it captured with loadGeneration and drops its reply if a refresh has started since,
 * so rows from an old load never reach the new list. Clicks open FilmSecondActivity or
 * VideoPlayerActivity only when MyApplication.isReady() is true; otherwise a login prompt is
 * shown.
 */
package com.milavia.ninelive.film;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dc6.a444.R;
import com.milavia.ninelive.MyApplication;
import com.milavia.ninelive.base.BaseFragment;
import com.milavia.ninelive.base.NoViewModel;
import com.milavia.ninelive.film.adapters.FilmAdapter;
import com.milavia.ninelive.login.LoginAndRegisterActivity;
import com.milavia.ninelive.utils.ConstantsUtil;
import com.milavia.ninelive.video.VideoPlayerActivity;
import com.milavia.ninelive.widget.LoadMoreRecyclerView;

import app.bet.convert.ToastUtil;

import film.search.data.FilmDetail;
import film.search.data.TextPair;

import tracker.PageTracker;

import model.ItemInfo;

import network.Callback;
import network.HttpManager;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Serves as the adapter's item-click listener, the list's load-more listener and the
 * pull-to-refresh listener. films is handed to the FilmAdapter constructor, and every change to it
 * is followed by notifyDataSetChanged.
 */
public class FilmFragment extends BaseFragment<NoViewModel> implements FilmAdapter.OnFilmItemClickListener,
        LoadMoreRecyclerView.OnLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {

    public LoadMoreRecyclerView recyclerView;
    public FilmAdapter adapter;
    /**
     * After a full successful load the order is: status 1, status 2, status 3 banner, status 4
     * menu, then for each recommendation group a status 5 header followed by a status 7, 6, 7
     * triple per movie.
     */
    public List<FilmDetail> films = new ArrayList<>();
    public SwipeRefreshLayout refreshLayout;
    public FilmDetail headerItem = new FilmDetail();
    public PageTracker dialog;
    /**
     * Incremented by each resetAndLoadFilms; callbacks compare the value they captured with this
     * one.
     */
    private int loadGeneration;

    @Override
    public int getLayoutId() {
        return R.layout.fgm_film;
    }

    @Override
    public void onTagSelected(String tag) {
    }

    @Override
    public void bindViews(Object service, View view) {
        recyclerView = view.findViewById(R.id.fgm_film_recycle_view);
        refreshLayout = view.findViewById(R.id.fgm_film_refresh);
        refreshLayout.setOnRefreshListener(this);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Grid of 300 spans; the span each row takes comes from the adapter's SpanSizeLookup, set
        // below.
        GridLayoutManager manager = new GridLayoutManager(getLifecycleActivity(), 300);
        recyclerView.setLayoutManager(manager);
        adapter = new FilmAdapter(getLifecycleActivity(), context, films);
        adapter.setOnFilmItemClickListener(this);
        // The lookup comes from the adapter, so the adapter must be created before this line.
        manager.setSpanSizeLookup(adapter.getSpanSizeLookup());
        recyclerView.setAdapter(adapter);
        recyclerView.setOnLoadMoreListener(this);

        headerItem.setStatus(1001);
        headerItem.setThumbHeight(300);

        // One dialog instance, reused by showLoginDialog, which resets it before each showing.
        dialog = new PageTracker(context).init();

        // Runs last because every step of the chain calls notifyDataSetChanged on the adapter
        // created above.
        resetAndLoadFilms();
    }


    /**
     * Increments loadGeneration before touching films, so callbacks from any earlier chain are
     * ignored. It then puts the status 1 row at index 0, and loadAdultSection appends after it.
     */
    public final void resetAndLoadFilms() {
        FilmDetail detail = new FilmDetail();
        detail.setStatus(1);
        detail.setThumbHeight(300);
        loadGeneration++;
        films.clear();
        films.add(detail);
        loadAdultSection();
    }

    /**
     * Appends the status 2 row and redraws, so the two fixed rows appear before any network reply,
     * then starts the carousel request.
     */
    public final void loadAdultSection() {
        FilmDetail ad = new FilmDetail();
        ad.setStatus(2);
        ad.setThumbHeight(300);
        films.add(ad);
        adapter.notifyDataSetChanged();
        loadFilmList();
    }

    /**
     * Shows the loading indicator and requests the carousel with the token attached. hideLoading
     * only runs in loadAdultBanner's callbacks, so the indicator covers both requests.
     */
    public final void loadFilmList() {
        showLoading();
        final int generation = loadGeneration;
        HttpManager.getInstance().getRequest(ConstantsUtil.movieCarouselUrl)
                .withToken(true)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onSuccess(ResponseBody responseBody) {
                        // A refresh has started since this request was sent; the reply is dropped
                        // and the chain does not go on.
                        if (generation != loadGeneration) return;
                        try {
                            String response = responseBody.string();
                            parseFilmList(response);
                        } catch (Exception e) {
                            e.printStackTrace();
                            addFallbackFilmData();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (generation != loadGeneration) return;
                        // A network failure takes the same fallback path, so the menu request runs
                        // even without a carousel.
                        addFallbackFilmData();
                    }
                });
    }

    /**
     * Adds a status 3 banner row holding two ItemInfo entries with indexes 0 and 1 and empty
     * names, then continues with loadAdultBanner just as a parsed carousel would.
     */
    public final void addFallbackFilmData() {
        List<ItemInfo> data = new ArrayList<>();
        FilmDetail fallback = new FilmDetail();
        fallback.setStatus(3);
        fallback.setThumbHeight(300);
        fallback.setComments(data);
        for (int i = 0; i < 2; i++) {
            ItemInfo info = new ItemInfo();
            info.touch(i);
            info.setName("");
            data.add(info);
        }
        films.add(fallback);
        adapter.notifyDataSetChanged();
        loadAdultBanner();
    }

    /**
     * Expects a boolean success and, on success, an array at result.result. Any missing key throws
     * JSONException, which the caller turns into the fallback row.
     */
    public final void parseFilmList(String response) throws Exception {
        JSONObject base = new JSONObject(response);
        boolean ok = base.getBoolean("success");
        List<ItemInfo> data = new ArrayList<>();
        // Only a true success adds the banner row; either way the chain moves on to loadAdultBanner.
        if (ok) {
            JSONObject result = base.getJSONObject("result");
            JSONArray array = result.getJSONArray("result");
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.getJSONObject(i);
                boolean isUsing = object.getBoolean("isUsing");
                if (isUsing) {
                    ItemInfo info = new ItemInfo();
                    // touch receives the array index, not a count of kept entries. For isUsing
                    // values true, false, true, the row holds two items with indexes 0 and 2.
                    info.touch(i);
                    String cover = object.getString("imageUrl");
                    info.setName(cover);
                    data.add(info);
                }
            }
            // Added even when no entry is in use, which gives a status 3 row with an empty list.
            FilmDetail bannerRow = new FilmDetail();
            bannerRow.setStatus(3);
            bannerRow.setThumbHeight(300);
            bannerRow.setComments(data);
            films.add(bannerRow);
            adapter.notifyDataSetChanged();
        }
        loadAdultBanner();
    }

    /**
     * Second request, sent without the token; its reply supplies the menu and recommendation rows.
     * For the current generation, each outcome (parsed, parse failure or network error) hides the
     * loading indicator.
     */
    public final void loadAdultBanner() {
        final int generation = loadGeneration;
        HttpManager.getInstance().getRequest(ConstantsUtil.apiHostPrimary + "/adult/4")
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onSuccess(ResponseBody responseBody) {
                        if (generation != loadGeneration) return;
                        try {
                            String response = responseBody.string();
                            parseMovieMenus(response);
                            hideLoading();
                        } catch (Exception e) {
                            // Rows already appended before the failure stay in films; for example,
                            // the menu row stays if the recommendation list fails to parse.
                            ToastUtil.showCentered(context, getString(R.string.toast_parse_data_error));
                            e.printStackTrace();
                            hideLoading();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (generation != loadGeneration) return;
                        hideLoading();
                        ToastUtil.showCentered(context, getString(R.string.toast_net_timeout));
                    }
                });
    }



    /**
     * movieMenuList is turned into its row before movieRecommendList is read, so the menu sits
     * above the recommendation rows. A false success adds nothing and shows a request-error toast.
     */
    public final void parseMovieMenus(String response) throws Exception {
        JSONObject base = new JSONObject(response);
        boolean ok = base.getBoolean("success");
        if (ok) {
            JSONObject result = base.getJSONObject("result");
            JSONArray menuList = result.getJSONArray("movieMenuList");
            parseMenuList(menuList);
            JSONArray recommendList = result.getJSONArray("movieRecommendList");
            parseRecommendList(recommendList);
        } else {
            ToastUtil.showCentered(context, getString(R.string.toast_request_error));
        }
    }

    /**
     * Builds one status 4 row of TextPair entries in array order: id goes to ignore, name becomes
     * the key and imgUrl the value. An empty array still adds the row, with no items.
     */
    public final void parseMenuList(JSONArray menuArray) throws Exception {
        //先放一个菜单
        FilmDetail menu = new FilmDetail();
        List<TextPair> items = new ArrayList<>();
        for (int i = 0; i < menuArray.length(); i++) {
            JSONObject menuObj = menuArray.getJSONObject(i);
            TextPair pack = new TextPair();
            pack.ignore(menuObj.getInt("id"));
            pack.setKey(menuObj.getString("name"));
            pack.setValue(menuObj.getString("imgUrl"));
            items.add(pack);
        }
        menu.setThumbHeight(300);
        menu.setStatus(4);
        menu.setItems(items);
        films.add(menu);
        adapter.notifyDataSetChanged();
    }

    /**
     * For each group, appends a status 5 header carrying menuId in url, menuName in cover and the
     * group index in totalCount, then three rows per movie. The adapter is notified only once,
     * after all groups.
     */
    public final void parseRecommendList(JSONArray recommendList) throws Exception {
        for (int i = 0; i < recommendList.length(); i++) {
            FilmDetail recommend = new FilmDetail();
            recommend.setStatus(5);
            recommend.setThumbHeight(300);
            JSONObject object = recommendList.getJSONObject(i);
            String menuId = object.getString("menuId");
            String menuName = object.getString("menuName");
            recommend.setUrl(menuId);
            recommend.setCover(menuName);
            recommend.setTotalCount(i);
            films.add(recommend);

            JSONArray movieList = object.getJSONArray("mrList");

            for (int index = 0; index < movieList.length(); index++) {
                FilmDetail spanForLeft = new FilmDetail();
                spanForLeft.setStatus(7);
                // Spacer values alternate with the movie index. Index 0 gives 10 on the left and 5
                // on the right, index 1 gives 5 and 10, so each triple totals 10 + 135 + 5 = 150
                // either way.
                spanForLeft.setThumbHeight(index % 2 == 0 ? 10 : 5);
                films.add(spanForLeft);

                FilmDetail movie = new FilmDetail();
                JSONObject movieObj = movieList.getJSONObject(index);
                // JSON fields go into setters with unrelated names: id to director, name to actor,
                // score to genre, coverurl to summary and videoduration to region. onFilmClick
                // reads the id back through getDirector.
                movie.setDirector(movieObj.getString("id"));
                movie.setActor(movieObj.getString("name"));
                movie.setGenre(movieObj.getString("score"));
                movie.setSummary(movieObj.getString("coverurl"));
                movie.setRegion(movieObj.getString("videoduration"));//video duration
                // getInt throws on a value that is not numeric, which ends the parse with the
                // parse-error toast.
                movie.setLanguage(movieObj.getInt("viplevel") + "");
                movie.setThumbHeight(135);

                movie.setStatus(6);
                films.add(movie);


                FilmDetail spanForRight = new FilmDetail();
                spanForRight.setStatus(7);
                spanForRight.setThumbHeight(index % 2 == 0 ? 5 : 10);
                films.add(spanForRight);
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * When isReady() is false, only the login dialog shows. Search views open FilmSecondActivity
     * with FilmType 0. The more view passes its tag to openCategory. The eight game views map in
     * order to FilmCategory 0 through 7 with FilmType 1, and any other id does nothing.
     */
    @Override
    public void onItemClick(View view) {
        if (!MyApplication.isReady()) {
            showLoginDialog();
            return;
        }
        Intent intent;
        int id = view.getId();
        if (id == R.id.item_film_search_ll_search || id == R.id.item_film_search_tv) {
            intent = new Intent(activity, FilmSecondActivity.class);
            intent.putExtra("FilmType", 0);
            startActivity(intent);
        } else if (id == R.id.item_home_header_ll_more) {
            // The tag must be an Integer; a missing tag fails on unboxing and any other type fails
            // the cast.
            int v = (int) view.getTag();
            openCategory(v);
        } else {
            switch (id) {
                case R.id.item_film_ca_tv_game1:
                    intent = new Intent(activity, FilmSecondActivity.class);
                    intent.putExtra("FilmType", 1);
                    intent.putExtra("FilmCategory", 0);
                    startActivity(intent);
                    break;
                case R.id.item_film_ca_tv_game2:
                    intent = new Intent(activity, FilmSecondActivity.class);
                    intent.putExtra("FilmType", 1);
                    intent.putExtra("FilmCategory", 1);
                    startActivity(intent);
                    break;
                case R.id.item_film_ca_tv_game3:
                    intent = new Intent(activity, FilmSecondActivity.class);
                    intent.putExtra("FilmType", 1);
                    intent.putExtra("FilmCategory", 2);
                    startActivity(intent);
                    break;
                case R.id.item_film_ca_tv_game4:
                    intent = new Intent(activity, FilmSecondActivity.class);
                    intent.putExtra("FilmType", 1);
                    intent.putExtra("FilmCategory", 3);
                    startActivity(intent);
                    break;
                case R.id.item_film_ca_tv_game5:
                    intent = new Intent(activity, FilmSecondActivity.class);
                    intent.putExtra("FilmType", 1);
                    intent.putExtra("FilmCategory", 4);
                    startActivity(intent);
                    break;
                case R.id.item_film_ca_tv_game6:
                    intent = new Intent(activity, FilmSecondActivity.class);
                    intent.putExtra("FilmType", 1);
                    intent.putExtra("FilmCategory", 5);
                    startActivity(intent);
                    break;
                case R.id.item_film_ca_tv_game7:
                    intent = new Intent(activity, FilmSecondActivity.class);
                    intent.putExtra("FilmType", 1);
                    intent.putExtra("FilmCategory", 6);
                    startActivity(intent);
                    break;
                case R.id.item_film_ca_tv_game8:
                    intent = new Intent(activity, FilmSecondActivity.class);
                    intent.putExtra("FilmType", 1);
                    intent.putExtra("FilmCategory", 7);
                    startActivity(intent);
                    break;
            }
        }
    }

    /**
     * Does its own readiness check. Values 0 to 7 become the FilmCategory of the same number; any
     * other value returns without starting anything.
     */
    public final void openCategory(int v) {
        if (!MyApplication.isReady()) {
            showLoginDialog();
            return;
        }
        Intent intent;
        intent = new Intent(activity, FilmSecondActivity.class);
        intent.putExtra("FilmType", 1);
        switch (v) {
            case 0:
                intent.putExtra("FilmCategory", 0);
                break;
            case 1:
                intent.putExtra("FilmCategory", 1);
                break;
            case 2:
                intent.putExtra("FilmCategory", 2);
                break;
            case 3:
                intent.putExtra("FilmCategory", 3);
                break;
            case 4:
                intent.putExtra("FilmCategory", 4);
                break;
            case 5:
                intent.putExtra("FilmCategory", 5);
                break;
            case 6:
                intent.putExtra("FilmCategory", 6);
                break;
            case 7:
                intent.putExtra("FilmCategory", 7);
                break;
            default:
                return;
        }
        startActivity(intent);
    }

    /**
     * position indexes films directly, so it must match the adapter position. The null check comes
     * before the readiness check, so a null row never opens the dialog.
     */
    @Override
    public void onFilmClick(View view, int position) {
        FilmDetail detail = films.get(position);
        if (detail == null) return;
        if (!MyApplication.isReady()) {
            showLoginDialog();
            return;
        }
        Intent intent = new Intent(getLifecycleActivity(), VideoPlayerActivity.class);
        String id = detail.getDirector();
        intent.putExtra("videoId", id);
        startActivity(intent);
    }

    /**
     * Load-more events are ignored; all rows come from the refresh chain.
     */
    @Override
    public void onLoadMore() {
    }

    /**
     * Stops the swipe spinner at once and uses the loading indicator instead. resetAndLoadFilms
     * then increments the generation, so replies from the previous chain are dropped.
     */
    @Override
    public void onRefresh() {
        films.clear();
        showLoading();
        refreshLayout.setRefreshing(false);
        resetAndLoadFilms();
    }

    /**
     * 用户未登录的时候弹出登陆对话框
     */
    public final void showLoginDialog() {
        // The positive button opens the login screen and does not dismiss the dialog here; only
        // the negative button dismisses it.
        dialog.reset()
                .setMessage(getString(R.string.login_then_game))
                .setPositiveButton(getString(R.string.ok), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(getLifecycleActivity(), LoginAndRegisterActivity.class);
                        startActivity(intent);
                    }
                }).setNegativeButton(getString(R.string.cancel), R.color.base_333333, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        }).show();
    }

}
