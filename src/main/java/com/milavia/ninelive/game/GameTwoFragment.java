/*
 * Builds the game lobby screen: an image carousel on top, a left list of category titles, and a
 * right three-column grid of games grouped under full-width section headers. The carousel loads
 * from a CDN request and falls back to two placeholder slides on any failure. Games come from two
 * chained POST requests. The featured response starts the full game-list request and is then
 * parsed into a hot-games section. The game-list response appends one section per category and
 * hands both lists to the adapters. The two parsers share sectionTitles, displayItems,
 * sectionPositions and displayCount; the grid's scroll position drives the left menu highlight,
 * and menu taps scroll the grid.
 */
package com.milavia.ninelive.game;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dc6.a444.R;
import com.milavia.baselibrary.banner.Banner;
import com.milavia.baselibrary.banner.indicator.CircleIndicator;
import com.milavia.ninelive.MainActivity;
import com.milavia.ninelive.MyApplication;
import com.milavia.ninelive.base.BaseFragment;
import com.milavia.ninelive.base.NoViewModel;
import com.milavia.ninelive.beans.GameBig;
import com.milavia.ninelive.beans.GameSmall;
import com.milavia.ninelive.beans.HotGame;
import com.milavia.ninelive.game.adapter.GameMenuAdapter;
import com.milavia.ninelive.game.adapter.GameSmallAdapter;
import com.milavia.ninelive.home.CarouselImageAdapter;
import com.milavia.ninelive.mine.activity.MineSetActivity;
import com.milavia.ninelive.utils.ConstantsUtil;
import com.milavia.ninelive.widget.StatusControlLayout;

import app.bet.convert.AppConstants;
import app.bet.convert.Navigator;
import app.bet.convert.ToastUtil;
import app.bet.convert.UserPrefs;
import app.game.listeners.GameTwoBannerListener;
import app.game.listeners.GameTwoClickListener;
import app.game.listeners.GameTwoStaticBannerListener;

import display.DensityUtil;

import model.ItemInfo;

import network.Callback;
import network.HttpManager;

import analytics.Analytics;

import app.ui2.LayoutHelper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import okhttp3.ResponseBody;

/**
 * 游戏界面
 */
public class GameTwoFragment extends BaseFragment<NoViewModel> implements GameMenuAdapter.OnMenuItemClickListener, GameSmallAdapter.OnGameItemClickListener {

    /**
     * Shows content once the game list is displayed, a network-error view when the featured
     * request fails, and a load-failed view when the game-list request fails.
     */
    public StatusControlLayout statusLayout;
    /**
     * One header entry per section, in left-menu order; the same header objects also appear inside
     * displayItems.
     */
    public List<GameSmall> sectionTitles;
    /**
     * Flat grid data in which each section header (titleType 1) is followed by that section's
     * games (titleType 0). Every entry carries its section's index, so the scroll listener can map
     * a row back to a menu position.
     */
    public List<GameSmall> displayItems;
    public RecyclerView rightRecyclerView;
    public GameMenuAdapter menuAdapter;
    public GameSmallAdapter gameAdapter;
    /**
     * Maps a section index, which is also its left-menu position, to the grid position of that
     * section's header; onMenuItemClick scrolls to it.
     */
    public final Map<Integer, Integer> sectionPositions = new HashMap<>();
    /**
     * Running size of displayItems during parsing; it supplies the header positions stored in
     * sectionPositions and is reset to 0 before each reload.
     */
    public int displayCount = 0;
    public Banner<ItemInfo, CarouselImageAdapter> bannerView;
    /**
     * Kept as the same list instance for the adapter's lifetime: parseCarousel and
     * fillPlaceholderBanners change it in place and then notify the adapter.
     */
    public List<ItemInfo> carouselItems;
    public CarouselImageAdapter carouselAdapter;

    /**
     * Creates the fragment with an empty argument bundle, since it reads no arguments.
     */
    public static GameTwoFragment newInstance() {
        Bundle args = new Bundle();
        GameTwoFragment fragment = new GameTwoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_game_two;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The null checks keep the existing list and adapter if initData runs again, so the
        // adapter keeps pointing at the list the parsers fill.
        if (carouselItems == null) {
            carouselItems = new ArrayList<>();
        }
        if (carouselAdapter == null) {
            carouselAdapter = new CarouselImageAdapter(carouselItems, context);
        }
        // Binds the banner to this fragment's lifecycle and gives it a circle indicator; a later
        // setOnBannerListener call in this method then installs a GameTwoBannerListener bound to
        // this fragment.
        bannerView.setAdapter(carouselAdapter)
                .addBannerLifecycleObserver(this)
                .setIndicator(new CircleIndicator(getContext()))
                .setOnBannerListener(GameTwoStaticBannerListener.instance);
        // Carousel and game loading are started one after the other here, and each reports through
        // its own callbacks.
        requestCarousel();
        requestFeaturedGames();
        bannerView.setOnBannerListener(new GameTwoBannerListener(this));
    }

    /**
     * Replaces any existing slides with two placeholder entries that have blank names, so the
     * banner still has pages after a failed or rejected carousel load.
     */
    public final void fillPlaceholderBanners() {
        carouselItems.clear();
        for (int i = 0; i < 2; i++) {
            ItemInfo item = new ItemInfo();
            item.touch(i);
            item.setName("");
            carouselItems.add(item);
        }
        carouselAdapter.notifyDataSetChanged();
    }

    /**
     * Fetches banner items from the CDN, with the language code used both in the path and as the
     * culture parameter; type 8 and the two app codes are fixed query values.
     */
    public final void requestCarousel() {
        HttpManager.getInstance()
                .getLocalizedRequest(ConstantsUtil.cdnHost, MyApplication.getLanguageCode() + "/" + ConstantsUtil.anchorImageListUrl)
                .addParam("webId", AppConstants.codeA)
                .addParam("type", 8)
                .addParam("culture", MyApplication.getLanguageCode())
                .addParam("company", AppConstants.codeB)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onSuccess(ResponseBody data) {
                        // Any failure while reading or parsing the body, including a missing
                        // required JSON field, lands in the catch below, which shows the error
                        // toast and the placeholder slides.
                        try {
                            String json = data.string();
                            new StringBuilder().append("game carousel > ").append(json);
                            onCarouselLoaded(GameTwoFragment.this, json);
                        } catch (Exception e) {
                            e.printStackTrace();
                            new StringBuilder().append("game carousel e >").append(e.getMessage());
                            ToastUtil.showLong(getHostContext(GameTwoFragment.this), getString(R.string.banner_data_error));
                            showCarouselFallback(GameTwoFragment.this);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        // On a transport failure the error toast is shown and the slides are
                        // replaced by placeholders, so the previous slides are not left on screen.
                        new StringBuilder().append("game carousel >>>>> ").append(t.getMessage());
                        ToastUtil.showLong(getHostContext(GameTwoFragment.this), getString(R.string.get_carousel_error));
                        showCarouselFallback(GameTwoFragment.this);
                    }
                });
    }

    /**
     * Routes a carousel tap by the item's action type, which is stored in its count field. Types 2
     * and 6 open the label through the token web intent, titled with the item title; 3 opens
     * MineSetActivity; 4 opens top-up. Type 7 treats the label as a keyword: "movie" opens
     * MainActivity's movie page, and "activity" opens the promotions page under webHost. Other
     * unlisted types do nothing.
     */
    public final void handleBannerAction(ItemInfo item) {
        int actionType = item.getCount();
        if (actionType != 0) {
            switch (actionType) {
                case 2:
                case 6:
                    context.startActivity(Navigator.createWebIntentWithToken(context, item.getLabel(), item.getTitle(), true));
                    return;
                case 3:
                    context.startActivity(new Intent(context, MineSetActivity.class));
                    return;
                case 4:
                    context.startActivity(Navigator.createTopUpIntent(context, ""));
                    return;
                case 5:
                    break;
                case 7:
                    // Casts the host activity, so the "movie" action only works while this
                    // fragment sits in MainActivity.
                    if (item.getLabel().equals("movie")) {
                        ((MainActivity) getLifecycleActivity()).openMoviePage();
                        return;
                    }
                    if (item.getLabel().equals("activity")) {
                        context.startActivity(Navigator.createWebViewIntent(context, ConstantsUtil.webHost + "/taf/activity/",
                                context.getString(R.string.promotions), true, false, true));
                    }
                    return;
                default:
                    return;
            }
        }
        // action types 0 and 5 open the link in an external viewer
        try {
            // A generic VIEW intent lets the system pick an app for the link; if startActivity or
            // parsing the label throws, for example when no app handles the link, the illegal-link
            // toast is shown instead.
            Intent intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            intent.setData(Uri.parse(item.getLabel()));
            context.startActivity(intent);
        } catch (Exception e) {
            ToastUtil.showCenteredGlobal(context.getString(R.string.link_is_illegal_s));
        }
    }

    /**
     * Parses the carousel response. When success is true, only entries whose isUsing is 0 are
     * kept; optInt counts a missing isUsing as 0, so entries with isUsing 0, 1, 0 give two slides.
     * id and imageUrl are required, and a missing one throws to the caller, which falls back to
     * placeholders. When success is false, placeholders are shown and error.message is toasted; a
     * missing error object also throws to the caller.
     */
    public final void parseCarousel(String json) throws Exception {
        JSONObject jsonObject = new JSONObject(json);
        List<ItemInfo> carousel = new ArrayList<>();
        if (jsonObject.getBoolean("success")) {
            JSONArray jsonArray = jsonObject.getJSONArray("result");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject objectAt = jsonArray.getJSONObject(i);
                if (objectAt.optInt("isUsing") == 0) {
                    ItemInfo info = new ItemInfo();
                    info.touch(objectAt.getInt("id"));
                    info.setName(objectAt.getString("imageUrl"));
                    info.setLabel(objectAt.optString("hyperlink"));
                    info.setCount(objectAt.optInt("actionType"));
                    info.setTitle(objectAt.optString("remark"));
                    carousel.add(info);
                }
            }
            // Items are copied into the existing list rather than assigned as a new one, because
            // carouselAdapter holds that list.
            carouselItems.clear();
            carouselItems.addAll(carousel);
            carouselAdapter.notifyDataSetChanged();
            new StringBuilder().append(">>>>>>>>>>>>>>>>>>>").append(carouselItems.size());
        } else {
            fillPlaceholderBanners();
            ToastUtil.showCenteredApp(jsonObject.getJSONObject("error").getString("message"));
        }
    }

    public static void showCarouselFallback(GameTwoFragment fragment) {
        fragment.fillPlaceholderBanners();
    }

    /**
     * Parse errors propagate from here to requestCarousel's success callback, which catches them.
     */
    public static void onCarouselLoaded(GameTwoFragment fragment, String json) throws Exception {
        fragment.parseCarousel(json);
    }

    public static RecyclerView getRightRecyclerView(GameTwoFragment fragment) {
        return fragment.rightRecyclerView;
    }

    public static List getDisplayItems(GameTwoFragment fragment) {
        return fragment.displayItems;
    }

    public static Context getHostContext(GameTwoFragment fragment) {
        return fragment.context;
    }

    /**
     * data must be an ItemInfo, or the cast fails.
     */
    public static void handleItemClick(GameTwoFragment fragment, Object data, int position) {
        fragment.handleBannerAction((ItemInfo) data);
    }

    /**
     * Retrying restarts the whole chain from the featured request, which also clears and rebuilds
     * the grid.
     */
    public static void handleRetry(GameTwoFragment fragment, View view) {
        fragment.requestFeaturedGames();
    }

    /**
     * Must run before initData, which uses bannerView here and relies on the lists that the
     * request callbacks fill being created here.
     */
    @Override
    public void bindViews(Object savedInstanceState, View view) {
        sectionTitles = new ArrayList<>();
        displayItems = new ArrayList<>();
        LayoutHelper.applyTopBarStyle(getLifecycleActivity(), view.findViewById(R.id.frame_status_bar));
        statusLayout = view.findViewById(R.id.status_layout);
        statusLayout.setOnRetryListener(new GameTwoClickListener(this));
        bannerView = view.findViewById(R.id.banner);
        // Keeps the banner at a 738:300 width-to-height ratio using integer division; a
        // 1080-pixel-wide screen gives 1080 * 300 / 738 = 439 pixels.
        bannerView.getLayoutParams().height = DensityUtil.getScreenWidth() * 300 / 738;
        RecyclerView leftRecyclerView = view.findViewById(R.id.left_recycler_view);
        leftRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        menuAdapter = new GameMenuAdapter();
        menuAdapter.setClickListener(this);
        leftRecyclerView.setAdapter(menuAdapter);

        rightRecyclerView = view.findViewById(R.id.right_recycler_view);
        GridLayoutManager rightGridLayoutManager = new GridLayoutManager(getContext(), 3);
        rightGridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Headers (titleType 1) take all 3 spans, so each starts its own row, and games
                // take 1, giving three games per row. Because this reads displayItems directly,
                // that list must match what the adapter currently shows.
                return displayItems.get(position).getTitleType() == 1 ? 3 : 1;
            }
        });
        rightRecyclerView.setLayoutManager(rightGridLayoutManager);
        gameAdapter = new GameSmallAdapter();
        gameAdapter.setClickListener(this);
        rightRecyclerView.setAdapter(gameAdapter);

        rightRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Highlights the menu entry of the section that owns the top visible row. Because
                // headers and games both carry the section index, the highlight changes as soon as
                // any row of a new section reaches the top. Entries with index -1 leave the
                // highlight unchanged.
                GridLayoutManager layoutManager = (GridLayoutManager) getRightRecyclerView(GameTwoFragment.this).getLayoutManager();
                int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
                int index = ((GameSmall) getDisplayItems(GameTwoFragment.this).get(firstVisibleItemPosition)).getIndex();
                if (index != -1) {
                    getMenuAdapter(GameTwoFragment.this).setSelectedPosition(index);
                }
            }
        });
    }

    public static GameMenuAdapter getMenuAdapter(GameTwoFragment fragment) {
        return fragment.menuAdapter;
    }

    /**
     * Starts a full reload: it shows the loading dialog and posts the user's session, currency,
     * name, id, the app code and the language to the featured endpoint. The dialog stays up until
     * the game-list request ends or this request fails.
     */
    public final void requestFeaturedGames() {
        showLoading();
        String language = "en";
        final String languageCode = MyApplication.getLanguageCode();
        // Case-sensitive match on the language code: "en" wins over "CN"; anything else falls back to "vn".
        if (languageCode.contains("en")) {
            language = "en";
        } else if (languageCode.contains("CN")) {
            language = "cn";
        } else {
            language = "vn";
        }
        JSONObject reqParams = new JSONObject();
        // If filling the JSON fails, the error is toasted, but the request is still sent with the
        // fields added so far.
        try {
            reqParams.put("sessionId", UserPrefs.getSessionId(context));
            reqParams.put("currency", UserPrefs.getCurrency(context));
            reqParams.put("username", UserPrefs.getUserName(context));
            reqParams.put("userId", UserPrefs.getUserId(context));
            reqParams.put("webId", AppConstants.codeA);
            reqParams.put("lang", language);
        } catch (JSONException e) {
            e.printStackTrace();
            ToastUtil.showLong(context, getString(R.string.tv_params_error));
        }
        new StringBuilder().append("请求游戏列表界面 >> ").append(reqParams.toString());
        HttpManager.getInstance().postLocalizedRequest(AppConstants.apiHost, "/api/game/featured")
                .jsonBody(reqParams.toString())
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onSuccess(ResponseBody data) {
                        // Shared state is cleared before anything is parsed, so a retry or reload
                        // rebuilds the grid from scratch instead of appending to the last result.
                        sectionTitles.clear();
                        displayItems.clear();
                        sectionPositions.clear();
                        displayCount = 0;
                        // The game-list request is queued before the hot games are parsed. The
                        // layout needs parseHotGames to run first, because it inserts its header
                        // at index 0 and appends its games, which only lines up while displayItems
                        // is still empty.
                        loadGameList(GameTwoFragment.this);
                        try {
                            String json = data.string();
                            onHotGamesLoaded(GameTwoFragment.this, json);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        new StringBuilder().append("t >>>").append(t.getMessage());
                        // A failure here ends the chain: the game list is never requested, and the
                        // status layout shows the network-error view.
                        loadingDialog.dismissDialog();
                        statusLayout.setVisibility(View.VISIBLE);
                        getStatusLayout(GameTwoFragment.this).showNetworkError();
                    }
                });
    }

    public static StatusControlLayout getStatusLayout(GameTwoFragment fragment) {
        return fragment.statusLayout;
    }

    public static void loadGameList(GameTwoFragment fragment) {
        fragment.requestGameList();
    }

    /**
     * Second step of the reload; it sends the same parameters as the featured request to the
     * game-list endpoint. Its callbacks close the loading dialog that requestFeaturedGames opened.
     */
    public final void requestGameList() {
        String language = "en";
        final String languageCode = MyApplication.getLanguageCode();
        if (languageCode.contains("en")) {
            language = "en";
        } else if (languageCode.contains("CN")) {
            language = "cn";
        } else {
            language = "vn";
        }
        JSONObject reqParams = new JSONObject();
        try {
            reqParams.put("sessionId", UserPrefs.getSessionId(context));
            reqParams.put("currency", UserPrefs.getCurrency(context));
            reqParams.put("username", UserPrefs.getUserName(context));
            reqParams.put("userId", UserPrefs.getUserId(context));
            reqParams.put("webId", AppConstants.codeA);
            reqParams.put("lang", language);
        } catch (JSONException e) {
            e.printStackTrace();
            ToastUtil.showLong(context, getString(R.string.tv_params_error));
        }
        new StringBuilder().append("请求游戏列表界面 >> ").append(reqParams.toString());
        HttpManager.getInstance().postLocalizedRequest(AppConstants.apiHost, "/api/game/gameList")
                .jsonBody(reqParams.toString())
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onSuccess(ResponseBody data) {
                        // Dismissed first, so the dialog closes whether or not the body can be
                        // read.
                        loadingDialog.dismissDialog();
                        try {
                            String json = data.string();
                            onGameListLoaded(GameTwoFragment.this, json);
                            // Content is shown only after the parsed lists have reached the
                            // adapters.
                            statusLayout.showContent();
                        } catch (IOException e) {
                            e.printStackTrace();
                            statusLayout.setVisibility(View.VISIBLE);
                            getStatusLayout(GameTwoFragment.this).showLoadFailed();
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        new StringBuilder().append("t >>>").append(t.getMessage());
                        loadingDialog.dismissDialog();
                        statusLayout.setVisibility(View.VISIBLE);
                        getStatusLayout(GameTwoFragment.this).showLoadFailed();
                    }
                });
    }

    public static void onGameListLoaded(GameTwoFragment fragment, String json) {
        fragment.parseGameList(json);
    }

    /**
     * position indexes displayItems, the list the grid adapter received. Status 0 marks a game
     * under maintenance and only shows a toast; otherwise the game's gameLogin URL opens in the
     * game web view, titled with its name.
     */
    @Override
    public void onGameItemClick(int position) {
        if (displayItems.get(position).getStatus() == 0) {
            ToastUtil.showCenteredGlobal(getString(R.string.game_maintaining));
            return;
        }
        startActivity(Navigator.createGameWebIntent(context, displayItems.get(position).getGameLogin(), displayItems.get(position).getName(), false, true, false));
    }

    /**
     * Appends one section per category after whatever parseHotGames added, then pushes both lists
     * to the adapters. Section indexes continue from sectionPositions.size(), which is 1 when a
     * hot section exists and 0 otherwise. Example: after 4 hot games, displayCount is 5 and
     * sectionPositions is {0:0}; categories of 3 and 2 games then add {1:5} and {2:9}, ending with
     * displayCount 12.
     */
    public final void parseGameList(String json) {
        GameBig gameBean = GameBig.objectFromData(json);
        List<GameBig.DataGame> dataGames = gameBean.getData();
        // Without data the adapters still receive the current lists, so a hot section parsed
        // earlier is still shown.
        if (dataGames == null) {
            menuAdapter.setItems(sectionTitles);
            gameAdapter.setItems(displayItems);
            return;
        }
        // Null or empty categories are removed first, so no header appears without games, menu
        // indexes stay consecutive, and the loop below can read every remaining category's list.
        Iterator<GameBig.DataGame> it = dataGames.iterator();
        while (it.hasNext()) {
            GameBig.DataGame gameData = it.next();
            if (gameData.getGameList() == null || gameData.getGameList().size() == 0) {
                it.remove();
            }
        }
        int sectionPositionOffset = sectionPositions.size();
        for (int i = 0; i < dataGames.size(); i++) {
            GameSmall sectionItem = new GameSmall();
            sectionItem.setCategory(dataGames.get(i).getCategoryName());
            sectionItem.setTitleType(1);
            sectionTitles.add(sectionItem);
            sectionItem.setIndex(i + sectionPositionOffset);
            displayItems.add(sectionItem);
            // The header's grid position is recorded before displayCount moves past it.
            sectionPositions.put(i + sectionPositionOffset, displayCount);
            displayCount++;

            for (int j = 0; j < dataGames.get(i).getGameList().size(); j++) {
                GameSmall gameSmall = dataGames.get(i).getGameList().get(j);
                gameSmall.setTitleType(0);
                gameSmall.setIndex(i + sectionPositionOffset);
                displayItems.add(gameSmall);
                displayCount++;
            }
        }
        menuAdapter.setItems(sectionTitles);
        gameAdapter.setItems(displayItems);
    }

    /**
     * The menu position equals the section index, so it must be a key in sectionPositions; the
     * grid then scrolls so that section's header sits at the top edge.
     */
    @Override
    public void onMenuItemClick(int position) {
        menuAdapter.setSelectedPosition(position);
        GridLayoutManager layoutManager = (GridLayoutManager) rightRecyclerView.getLayoutManager();
        int targetPos = sectionPositions.get(position);
        layoutManager.scrollToPositionWithOffset(targetPos, 0);
    }

    /**
     * Adds the hot-games section at the front: its header goes to index 0 of both lists with
     * section index 0, and its games are appended after it. It expects empty lists and
     * displayCount 0, which the featured callback sets up just before calling it; 4 hot games
     * leave sectionPositions {0:0} and displayCount 5. It does not update the adapters;
     * parseGameList does that when the game list arrives.
     */
    public final void parseHotGames(String json) {
        HotGame gameBean = HotGame.objectFromData(json);
        List<GameSmall> dataGames = gameBean.getData();
        // With no hot data there is no hot section, and the game-list sections then start their
        // indexes at 0.
        if (dataGames == null) {
            return;
        }
        GameSmall hotSection = new GameSmall();
        hotSection.setCategory(getString(R.string.hot_game_s));
        hotSection.setTitleType(1);
        sectionTitles.add(0, hotSection);
        hotSection.setIndex(0);
        displayItems.add(0, hotSection);
        sectionPositions.put(0, displayCount);
        displayCount++;

        for (int i = 0; i < dataGames.size(); i++) {
            GameSmall gameSmall = dataGames.get(i);
            gameSmall.setTitleType(0);
            gameSmall.setIndex(0);
            displayItems.add(gameSmall);
            displayCount++;
        }
    }

    public static void onHotGamesLoaded(GameTwoFragment fragment, String json) {
        fragment.parseHotGames(json);
    }

    public static void logItemPosition(Object data, int position) {
        new StringBuilder().append("position：").append(position);
    }

    /**
     * Page analytics and banner autoplay run only while the fragment is resumed.
     */
    @Override
    public void onResume() {
        super.onResume();
        Analytics.onPageStart("GameTwoFragment");
        bannerView.start();
    }

    @Override
    public void onPause() {
        super.onPause();
        Analytics.onPageEnd("GameTwoFragment");
        // Stopping autoplay here keeps the banner from cycling while the fragment is paused.
        bannerView.stop();
    }
}
