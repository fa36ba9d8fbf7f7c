/*
 * Builds a two-column feed of films grouped by label as one flat list of FilmDetail rows, where
 * status picks the row kind: 3 banner header, 12 ad, 9 label name, 6 movie, 13 label footer. When
 * the "labelId" argument is 1 the groups come from the "movieBeanList" argument; otherwise they
 * are fetched by type id. Either way buildLabelItems turns them into rows after the header. Each
 * footer stores the index of its label's first movie, which loadLabelMovies uses to swap that
 * label's movies in place and then shift the later footers. The parent must be a FilmFragment2,
 * which supplies banners, ads and the login dialog.
 */
package com.milavia.ninelive.film;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.bet.convert.ApiRequests;
import app.bet.convert.Navigator;
import app.bet.convert.ToastUtil;

import app.dialog.AnimatedDialog;

import com.dc6.a444.R;
import com.milavia.ninelive.MyApplication;
import com.milavia.ninelive.base.BaseFragment;
import com.milavia.ninelive.base.NoViewModel;
import com.milavia.ninelive.beans.AdBean;
import com.milavia.ninelive.beans.MovieBean;
import com.milavia.ninelive.beans.MovieDetailBean;
import com.milavia.ninelive.film.adapters.FilmChildAdapter;
import com.milavia.ninelive.mine.adapter.BaseRecycleAdapter;
import com.milavia.ninelive.utils.ConstantsUtil;
import com.milavia.ninelive.utils.GameJsonParser;
import com.milavia.ninelive.video.VideoPlayerActivity;
import com.milavia.ninelive.widget.LoadMoreRecyclerView;

import callback.ResultCallback;

import film.search.data.FilmDetail;

import network.Callback;
import network.HttpManager;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import banner.BannerClickHandler;

public class FilmChildFragment extends BaseFragment<NoViewModel> implements SwipeRefreshLayout.OnRefreshListener,
        LoadMoreRecyclerView.OnLoadMoreListener  {
    public SwipeRefreshLayout refreshLayout;
    public LoadMoreRecyclerView recyclerView;

    public FilmChildAdapter adapter;
    /**
     * Read from the "labelId" argument. A value of 1 uses the passed list, and any other value is
     * sent as the "typeId" query.
     */
    public int typeId;
    /**
     * The adapter shares this list, and footers store indexes into it, so any insert or removal
     * before a footer must adjust that footer's stored start.
     */
    public List<FilmDetail> movieItems;
    public List<MovieBean> movieBeans;
    /**
     * Rotation cursor into the parent's ads. It is kept across builds and wraps to 0 when it
     * passes the end.
     */
    public int adIndex;
    public BannerClickHandler bannerHandler;

    @Override
    public void onRefresh() {

        // Refresh-related operations
        refreshLayout.setRefreshing(false);
    }

    public static FilmChildFragment newInstance(int labelId, int position, List<MovieBean> movieBeans) {
        FilmChildFragment fragment = new FilmChildFragment();
        Bundle args = new Bundle();
        args.putInt("labelId", labelId);
        args.putInt("position", position);
        // The cast needs the given list to be an ArrayList.
        args.putParcelableArrayList("movieBeanList", (ArrayList<? extends Parcelable>) movieBeans);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fgm_film;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

        // Two spans, and the adapter's lookup decides each row's width.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getLifecycleActivity(), 2);
        recyclerView.setLayoutManager(gridLayoutManager);
        // movieItems was created in bindViews, so bindViews must run before this.
        adapter = new FilmChildAdapter(getLifecycleActivity(), movieItems);
        gridLayoutManager.setSpanSizeLookup(adapter.getSpanSizeLookup());
        recyclerView.setAdapter(adapter);
        recyclerView.setOnLoadMoreListener(this);

        // Clears the list and puts the banner header at index 0 before any label rows.
        addHeaderItem(2);

        if (typeId == 1) {
            if (movieBeans.size() > 0) {
                movieBeans.clear();
            }
            // On this path the groups come only from the arguments, with no request.
            movieBeans.addAll(getArguments().getParcelableArrayList("movieBeanList"));

            buildLabelItems();
        } else {

            loadMovieList();
        }


        adapter.setOnItemChildClickListener(new BaseRecycleAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseRecycleAdapter adapter, View view, int position) {

                new StringBuilder().append("setOnItemChildClickListener: ").append(position);

                // position is the footer's row. "Exchange" reloads that label's movies in place,
                // and "more" opens FilmSecondActivity2.
                if (view.getId() == R.id.ll_exchange) {
                    loadLabelMovies(position);
                } else if (view.getId() == R.id.ll_more) {
                    Intent intent = new Intent(activity, FilmSecondActivity2.class);
                    intent.putExtra("FilmType", 1);
                    // The footer's url holds the label id, built from a number in buildLabelItems,
                    // and its cover holds the label name.
                    intent.putExtra("FilmCategory", Integer.valueOf(movieItems.get(position).getUrl()));
                    intent.putExtra("FilmTypeName", movieItems.get(position).getCover());
                    startActivity(intent);
                }

            }
        });
        adapter.setOnItemClickListener(new BaseRecycleAdapter.OnItemClickListener2() {
            @Override
            public void onItemClick(View view, int position) {

                new StringBuilder().append("onItemClickListner: ").append(position);

                FilmDetail record = movieItems.get(position);
                // Status 6 rows are movies. Their director field holds the movie id sent as
                // "videoId".
                if (record.getStatus() == 6) {
                    FilmDetail item = movieItems.get(position);

                    if (item == null) {
                        return;
                    }

                    // Playing a movie and opening an ad both need MyApplication.isReady().
                    // Otherwise the parent's login dialog is shown.
                    if (!MyApplication.isReady()) {
                        ((FilmFragment2) getParentFragment()).showLoginDialog();
                        return;
                    }

                    //Jump to play
                    Intent intent = new Intent(getLifecycleActivity(), VideoPlayerActivity.class);
                    intent.putExtra("videoId", item.getDirector());

                    new StringBuilder().append("film >>> id ").append(item.getDirector());

                    startActivity(intent);
                } else if (record.getStatus() == 12) {

                    if (!MyApplication.isReady()) {
                        ((FilmFragment2) getParentFragment()).showLoginDialog();
                        return;

                    }
                    AdBean ad = record.getAd();
                    if (ad == null) {
                        return;
                    }

                    // Action type 9 does nothing. Type 8 launches a game, and any other type goes
                    // to the BannerClickHandler.
                    if (ad.getActionType() == 9) {
                        return;
                    } else if (ad.getActionType() == 8) {

                        // The hyperlink is split on "#". With one part only gameId is set, with
                        // two hallId is added, and with three gameCode is added too: "x#y#z" gives
                        // x, y and z. Any other count leaves all three null.
                        String[] param = ad.getHyperlink().split("#");
                        if (param == null) {
                            ToastUtil.showCenteredApp(getString(R.string.game_maintaining));

                            return;
                        }

                        String gameId = null;
                        String hallId = null;
                        String gameCode = null;

                        if (param.length == 2) {
                            gameId = param[0];
                            hallId = param[1];
                        } else if (param.length == 3) {
                            gameId = param[0];
                            hallId = param[1];
                            gameCode = param[2];
                        } else if (param.length == 1) {
                            gameId = param[0];
                        }

                        // Only a hall of "slot" with an empty game code starts the activity
                        // directly. Every other case asks first with a confirmation dialog.
                        if ("slot".equals(hallId) && TextUtils.isEmpty(gameCode)) {
                            getLifecycleActivity().startActivity(
                                    Navigator.createLorvoTraIntent(
                                            getLifecycleActivity(), 0, gameCode, gameId));

                        } else {

                            AnimatedDialog dialog = AnimatedDialog.getInstance(getContext());
                            // These final copies exist because the anonymous callback can only
                            // capture final or effectively final locals, and gameId, hallId and
                            // gameCode are reassigned above.
                            final String gameCodeOfSlot = gameCode;
                            String message = getString(R.string.join_game_tip);
                            final String gameTag = gameId;
                            final String gameType = hallId;

                            ResultCallback callback = new ResultCallback() {
                                @Override
                                public void onResult(boolean result, Object object) {

                                    // The game starts only when the dialog reports true with the
                                    // Integer 1.
                                    if (result && 1 == (Integer) object) {
                                        showLoading();

                                        ApiRequests.launchGame(
                                                getContext(), gameCodeOfSlot, gameTag, gameType,
                                                "", loadingDialog, view);
                                    }
                                }
                            };

                            dialog.showMessageDialog(message, callback).show();
                        }

                    } else {
                        // Created on the first ad click that is not type 8 or 9, then reused.
                        if (bannerHandler == null) {
                            bannerHandler = new BannerClickHandler(getContext());
                        }

                        bannerHandler.OnBannerClick(ad, position);
                    }
                }
            }
        });
    }

    @Override
    public void bindViews(Object viewModel, View view) {

        // The lists are created here, only if they are absent, because initData and the load
        // callbacks use them.
        if (movieItems == null) {

            movieItems = new ArrayList<>();
        }

        if (movieBeans == null) {

            movieBeans = new ArrayList<>();
        }

        // The "labelId" argument is stored as typeId and decides between the passed groups and a
        // network load.
        typeId = getArguments().getInt("labelId");
        getArguments().getInt("position");

        //Bind view
        recyclerView = view.findViewById(R.id.fgm_film_recycle_view);
        refreshLayout = view.findViewById(R.id.fgm_film_refresh);
        refreshLayout.setOnRefreshListener(this);
    }

    public final void loadMovieList() {

        HttpManager.getInstance().getLocalizedRequest(ConstantsUtil.apiHostPrimary,
                        MyApplication.getLanguageCode() + "/" + ConstantsUtil.homeMovieListByTypeUrl)
                .addParam("typeId", typeId)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onSuccess(ResponseBody response) {

                        try {

                            if (movieItems == null) {
                                movieItems = new ArrayList<>();
                            }
                            // When rows already exist, the list is reset to just the banner header
                            // so the parsed labels are not appended twice.
                            if (movieItems.size() > 0) {
                                movieItems.clear();
                                addHeaderItem(2);
                            }
                            String content = response.string();

                            parseMovieBeans(content);

                            // Loading is hidden only after parsing finishes, or in the catch
                            // below.
                            hideLoading();
                        } catch (Exception ex) {

                            ToastUtil.showCenteredApp(MyApplication.getApplicationInstance().getString(R.string.toast_parse_data_error));
                            ex.printStackTrace();
                            hideLoading();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        hideLoading();
                        int resid = R.string.toast_net_timeout;
                        ToastUtil.showCentered(context, getResources().getString(resid));
                    }
                });
    }

    public final void loadLabelMovies(final int position) {

        // The clicked row is a footer. Its episodeCount is the index of the label's first movie,
        // and its url is the label id to request.
        final int startPosition = movieItems.get(position).getEpisodeCount();
        final String labelId = movieItems.get(position).getUrl();

        HttpManager.getInstance().getLocalizedRequest(ConstantsUtil.apiHostPrimary,
                        MyApplication.getLanguageCode() + "/" + ConstantsUtil.homeMovieListByLabelUrl)
                .addParam("labelId", labelId)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onSuccess(ResponseBody response) {
                        try {

                            String content = response.string();
                            JSONObject jsonObject = new JSONObject(content);
                            if (jsonObject.getBoolean("success")) {

                                String json = jsonObject.optString("result");
                                List<MovieDetailBean> details = GameJsonParser.parseJsonArray(json, MovieDetailBean[].class);
                                // A null or empty result leaves the rows unchanged.
                                if (details == null || details.size() < 1) {
                                    return;
                                }

                                int oldSize = movieItems.size();
                                //remove
                                FilmDetail removeItem;
                                // Removes the rows from position-1 down to startPosition, which is
                                // the label's current movies. With startPosition 5 and the footer
                                // at 9, indexes 8, 7, 6 and 5 go, four rows in all.
                                for (int i = position; i > startPosition; i--) {
                                    removeItem = movieItems.get(i - 1);
                                    if (removeItem == null) {
                                        continue;
                                    }
                                    movieItems.remove(removeItem);
                                }

                                FilmDetail filmDetail = null;

                                // Every new row is inserted at startPosition, so the order comes
                                // out reversed: results A, B, C end up as C, B, A.
                                for (MovieDetailBean record : details) {
                                    //create
                                    filmDetail = buildMovieItem(record, labelId);
                                    movieItems.add(startPosition, filmDetail);
                                }

                                // Footers of the labels further down move by the change in size.
                                int delta = movieItems.size() - oldSize;
                                for (int j = position + delta + 1; j < movieItems.size(); j++) {
                                    FilmDetail footer = movieItems.get(j);
                                    if (footer != null && footer.getStatus() == 13) {
                                        // Later footers shift by delta so their stored start still
                                        // points at their first movie. The clicked footer's start
                                        // is unchanged because the new rows begin at the same
                                        // index.
                                        footer.setEpisodeCount(footer.getEpisodeCount() + delta);
                                    }
                                }

                                adapter.notifyDataSetChanged();
                            } else {
                                ToastUtil.showCentered(context, jsonObject.optString("error"));
                            }

                            hideLoading();
                        } catch (Exception ex) {

                            ToastUtil.showCentered(context, getResources().getString(R.string.toast_parse_data_error));
                            ex.printStackTrace();
                            hideLoading();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                        hideLoading();
                        ToastUtil.showCentered(context,
                                getResources().getString(R.string.toast_net_timeout));
                    }
                });

    }


    /**
     * Paging is not used here, so a load-more call does nothing.
     */
    @Override
    public void onLoadMore() {
    }

    /**
     * On success the label groups are replaced with the result and buildLabelItems appends rows
     * after the header. On failure the server's "error" text is shown and the rows are left as
     * they are.
     */
    public final void parseMovieBeans(String content) throws Exception {

        JSONObject jsonObject = new JSONObject(content);

        if (jsonObject.getBoolean("success")) {

            if (movieBeans.size() > 0) {
                movieBeans.clear();
            }

            String json = jsonObject.optString("result");
            List<MovieBean> game2cidBeans = GameJsonParser.parseJsonArray(json, MovieBean[].class);

            movieBeans.addAll(game2cidBeans);

            buildLabelItems();
        } else {
            ToastUtil.showCentered(context, jsonObject.optString("error"));
        }
    }

    public final void buildLabelItems() {

        FilmDetail filmDetail;
        int startPosition;
        for (int i = 0; i < movieBeans.size(); i++) {

            // A label with no movies gets no rows at all, not even an ad.
            if (movieBeans.get(i).getMovieList() == null || movieBeans.get(i).getMovieList().size() < 1) {
                continue;
            }

            // An ad row goes before each label's name only while the parent has ads.
            AdBean ad = nextAdBean();
            if (ad != null) {

                //添加广告语---------------------------------------------------------------------------
                filmDetail = new FilmDetail();
                filmDetail.setStatus(12);
                filmDetail.setThumbHeight(2);
                filmDetail.setAd(ad);

                movieItems.add(filmDetail);
            }

            //Category name
            filmDetail = new FilmDetail();
            filmDetail.setStatus(9);
            filmDetail.setThumbHeight(2);
            filmDetail.setCover(movieBeans.get(i).getLabelName());

            movieItems.add(filmDetail);

            //Mark the starting position
            startPosition = movieItems.size();

            MovieDetailBean detailBean;
            for (int k = 0; k < movieBeans.get(i).getMovieList().size(); k++) {

                detailBean = (MovieDetailBean) movieBeans.get(i).getMovieList().get(k);

                // Each movie row stores its label id as a string in url.
                filmDetail = buildMovieItem(detailBean, movieBeans.get(i).getId() + "");
                movieItems.add(filmDetail);
            }
            // Footer of the label, holding the range of its movies
            filmDetail = new FilmDetail();
            filmDetail.setStatus(13);
            filmDetail.setThumbHeight(2);
            filmDetail.setUrl(movieBeans.get(i).getId() + "");
            filmDetail.setCover(movieBeans.get(i).getLabelName());
            // With the header at 0, an ad at 1, the name at 2 and movies at 3–8, startPosition is
            // 3 and touch receives 9, the footer's own index.
            filmDetail.setEpisodeCount(startPosition);
            filmDetail.touch(movieItems.size());

            movieItems.add(filmDetail);

        }

        // One notify follows all the labels, whichever path called this.
        adapter.notifyDataSetChanged();
    }

    /**
     * With three ads, successive calls return indexes 0, 1, 2, 0 and so on. The cursor also resets
     * if the ad list has become shorter than it.
     */
    public final AdBean nextAdBean() {

        List<AdBean> adBeans = ((FilmFragment2) getParentFragment()).getAds();

        if (adBeans == null || adBeans.size() < 1) {
            return null;
        }

        if (adIndex >= adBeans.size()) {
            adIndex = 0;
        }

        AdBean ad = adBeans.get(adIndex);

        adIndex++;
        return ad;
    }

    /**
     * Maps name to actor, id to director, coverurl to summary, viplevel to language, score to
     * genre, videoduration to duration and count to rating. The typeId argument is the label id
     * stored in url.
     */
    public final FilmDetail buildMovieItem(MovieDetailBean detailBean, String typeId) {

        FilmDetail filmDetail = new FilmDetail();
        filmDetail.setStatus(6);
        filmDetail.setActor(detailBean.getName());
        filmDetail.setUrl(typeId);
        filmDetail.setDirector(detailBean.getId() + "");
        filmDetail.setSummary(detailBean.getCoverurl());
        filmDetail.setLanguage(detailBean.getViplevel());
        filmDetail.setGenre(detailBean.getScore());
        filmDetail.setDuration(detailBean.getVideoduration());
        filmDetail.setRating(detailBean.getCount());

        filmDetail.setThumbHeight(1);

        return filmDetail;
    }

    // Resets the list to the banner header
    public final void addHeaderItem(int thumbHeight) {

        movieItems.clear();

        FilmDetail headerItem = new FilmDetail();
        headerItem.setStatus(3);
        headerItem.setThumbHeight(thumbHeight);
        // The parent's banners are stored in the header's comments field for the adapter to show.
        headerItem.setComments(((FilmFragment2) getParentFragment()).getBanners());

        movieItems.add(headerItem);

    }

}
