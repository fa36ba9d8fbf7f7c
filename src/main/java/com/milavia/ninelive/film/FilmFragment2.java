/*
 * Shows a tabbed film page whose tabs come from the server, after first fetching ad images.
 * initData makes sure the label and movie lists exist and calls loadAds, which sorts ads into ads
 * (layout type 7) and bannerItems (layout type 6). Its success callback goes on to
 * loadLabelsAndMovies, whose reply fills labels and movies before setupTabs builds one
 * FilmChildFragment per label into the ViewPager. loadAds shows the loading indicator, and
 * whichever request ends the chain hides it. getAds and getBanners hand the ad lists to callers.
 */
package com.milavia.ninelive.film;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.dc6.a444.R;
import com.milavia.baselibrary.widgets.SlidingTabLayout;
import com.milavia.ninelive.MyApplication;
import com.milavia.ninelive.base.BaseFragment;
import com.milavia.ninelive.base.FragmentPagerAdapter;
import com.milavia.ninelive.base.NoViewModel;
import com.milavia.ninelive.beans.AdBean;
import com.milavia.ninelive.beans.LabelBean;
import com.milavia.ninelive.beans.MovieBean;
import com.milavia.ninelive.login.LoginAndRegisterActivity;
import com.milavia.ninelive.utils.ConstantsUtil;
import com.milavia.ninelive.utils.GameJsonParser;

import app.bet.convert.AppConstants;

import tracker.PageTracker;

import model.ItemInfo;

import network.Callback;
import network.HttpManager;

import analytics.Analytics;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONObject;

public class FilmFragment2 extends BaseFragment<NoViewModel> implements View.OnClickListener {

    public ImageView searchButton;
    public SlidingTabLayout tabLayout;
    public ViewPager viewPager;
    public ArrayList<Fragment> fragments = new ArrayList<>();
    public FragmentPagerAdapter pagerAdapter;
    /**
     * Created on the first showLoginDialog and reused afterwards.
     */
    public PageTracker loginDialog;

    public List<AdBean> ads;
    /**
     * Stays null until a type 6 ad arrives, so getBanners can return null; later loadAds calls
     * append to it without clearing.
     */
    public List<ItemInfo> bannerItems;

    public List<LabelBean> labels;
    public List<MovieBean> movies;


    @Override
    public int getLayoutId() {
        return R.layout.fgm_film2;
    }


    @Override
    public void bindViews(Object data, View view) {
        viewPager = view.findViewById(R.id.viewpager);
        tabLayout = view.findViewById(R.id.tablayout);
        searchButton = view.findViewById(R.id.iv_search);
        searchButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if(id == R.id.iv_search){
            Intent intent = new Intent(activity, FilmSecondActivity.class);
            intent.putExtra("FilmType", 0);
            startActivity(intent);
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {

        // Created only when null, so existing contents are kept; loadLabelsAndMovies appends to
        // them with addAll.
        if (labels == null) {
            labels = new ArrayList<>();
        }
        if (movies == null) {
            movies = new ArrayList<>();
        }
        loadAds();
    }

    /**
     * 加载Tab
     */
    public final void loadLabelsAndMovies() {

        // A fixed channel value is set on the application before the list request.
        MyApplication.setChannel("QW5jaG9yX01vdmllOnp3YUlHak1odXFSSW54YUQ=");

        // The path is the language code, a slash and homeMovieListUrl, and the request needs a
        // token.
        HttpManager.getInstance().getLocalizedRequest(ConstantsUtil.apiHostPrimary,
                MyApplication.getLanguageCode() + "/" + ConstantsUtil.homeMovieListUrl)
                .withToken(true)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onSuccess(ResponseBody responseBody) {
                        try {
                            String response = responseBody.string();
                            JSONObject object = new JSONObject(response);
                            // A false success leaves both lists unchanged, but setupTabs still
                            // runs. A missing result object throws inside the try and skips
                            // setupTabs, while hideLoading still runs after the catch.
                            if (object.optBoolean("success")) {
                                labels.addAll(GameJsonParser.parseJsonArray(object.optJSONObject("result").optString("typeList"), LabelBean[].class));
                                movies.addAll(GameJsonParser.parseJsonArray(object.optJSONObject("result").optString("movie"), MovieBean[].class));
                            }
                            setupTabs();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        hideLoading();
                    }
                });
    }

    /**
     * Creates one child page per label, in label order, passing the label position as the index.
     * Only a label with id 1 receives the movies list; the others get null. Each call appends to
     * fragments and creates a new adapter.
     */
    public final void setupTabs() {
        for(int i = 0; i < labels.size(); i ++){
            FilmChildFragment f;
            if(labels.get(i).getId() == 1){
                f = FilmChildFragment.newInstance(labels.get(i).getId(), i, movies);
            }else{
                f = FilmChildFragment.newInstance(labels.get(i).getId(), i, null);
            }
            fragments.add(f);
        }

        pagerAdapter = new FragmentPagerAdapter(getChildFragmentManager(), fragments, labels);
        // The adapter is set on the pager before the pager is given to the tab layout.
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setViewPager(viewPager);
    }

    public final void loadAds() {

        // Cleared before the request so a repeat call does not duplicate entries.
        if(ads == null){
            ads = new ArrayList<>();
        }else{
            ads.clear();
        }

        showLoading();
        // Ad images come from the CDN host, with the language code in the path and webId and
        // company parameters; no token is attached.
        HttpManager.getInstance().getLocalizedRequest(ConstantsUtil.cdnHost,
                MyApplication.getLanguageCode() + "/" + ConstantsUtil.anchorImageListUrl)
                .addParam("webId", AppConstants.codeA)
                .addParam("company", AppConstants.codeB)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onSuccess(ResponseBody responseBody) {
                        try {
                            String response = responseBody.string();
                            JSONObject base = new JSONObject(response);
                            boolean ok = base.getBoolean("success");
                            if (ok) {
                                List<AdBean> items = GameJsonParser.parseJsonArray(base.optString("result"), AdBean[].class);
                                for (int i = 0; i < items.size(); i++) {
                                    AdBean item = items.get(i);
                                    // Type 7 ads are kept whole. Type 6 ads become ItemInfo: id
                                    // through touch, imageUrl as name, hyperlink as label,
                                    // actionType as count and remark as title. Other types are
                                    // dropped.
                                    if (item.getLayoutImageType() == 7) {
                                        ads.add(item);
                                    } else if (item.getLayoutImageType() == 6) {
                                        if(bannerItems == null){
                                            bannerItems = new ArrayList<>();
                                        }
                                        ItemInfo info = new ItemInfo();
                                        info.touch(item.getId());
                                        info.setName(item.getImageUrl());
                                        info.setLabel(item.getHyperlink());
                                        info.setCount(item.getActionType());
                                        info.setTitle(item.getRemark());
                                        bannerItems.add(info);
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Runs after the try, so a parse failure still loads the tabs; only a
                        // network error stops the chain.
                        loadLabelsAndMovies();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Ends the chain; no tabs are requested.
                        hideLoading();
                    }
                });

    }

    public void showLoginDialog() {
        if (loginDialog == null) {
            loginDialog = new PageTracker(getContext()).init();
        }
        loginDialog.reset()
                .setMessage(getString(R.string.tv_login_notice))
                .setPositiveButton(context.getString(R.string.ok), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(getLifecycleActivity(), LoginAndRegisterActivity.class);
                        startActivity(intent);
                    }
                })
                .setNegativeButton(getString(R.string.cancel), R.color.base_333333, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        loginDialog.dismiss();
                    }
                })
                .show();
    }

    public List<AdBean> getAds(){
        return ads;
    }

    public List<ItemInfo> getBanners(){
        return bannerItems;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Must match the page name given to onPageStart in onResume.
        Analytics.onPageEnd("电影2");
    }

    @Override
    public void onResume() {
        super.onResume();
        Analytics.onPageStart("电影2");
    }



}
