/*
 * Shows an adult film screen in one RecyclerView: a header row of label groups, then film rows
 * between spacer rows, then a footer. initData binds a 300-span grid to FilmCategoryAdapter and
 * loads the categories, and a successful category parse triggers the film request filtered by
 * selectedLabels. Label changes from the adapter replace selectedLabels and reload only the films,
 * while selectCategory reloads the categories so that a label of the first group is used as the
 * filter. items is shared with the adapter, so each change to it is followed by
 * notifyDataSetChanged, and index 0 is expected to be the header.
 */
package com.milavia.ninelive.film;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dc6.a444.R;
import com.milavia.ninelive.base.BaseFragment;
import com.milavia.ninelive.base.NoViewModel;
import com.milavia.ninelive.film.adapters.FilmCategoryAdapter;
import com.milavia.ninelive.utils.ConstantsUtil;
import com.milavia.ninelive.video.VideoPlayerActivity;

import app.bet.convert.ToastUtil;

import network.Callback;
import network.HttpManager;

import app.model.LiveInfo;

import java.util.ArrayList;
import java.util.List;

import film.search.data.CodeLabel;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 影视分类
 */
public class FilmCategoryFragment extends BaseFragment<NoViewModel> implements FilmCategoryAdapter.OnCategoryItemClickListener {

    public ImageView backButton, searchButton;
    public RecyclerView recyclerView;

    public FilmCategoryAdapter adapter;

    /**
     * One list per non-empty server group, each starting with an all label of code 0.
     */
    public List<List<CodeLabel>> categoryGroups = new ArrayList<>();

    /**
     * Labels sent as labelId in the film request, seeded from the first group in parseCategories
     * and replaced by onSelectionChanged.
     */
    public List<CodeLabel> selectedLabels = new ArrayList<>();

    /**
     * The adapter's data, shared by reference from initData, and each item's index tag marks its
     * kind: 6 for the header, 4 for a spacer, 3 for a film and 5 for the footer.
     */
    public List<LiveInfo> items = new ArrayList<>();

    /**
     * One shared footer instance, and the error path in requestVideoList uses contains on it to
     * tell whether a complete list is still in place.
     */
    public LiveInfo footerItem;

    /**
     * -1 selects no preset label, and 0 does the same because only positions from 1 up map onto
     * the labels of the first group.
     */
    public int selectedPosition = -1;

    @Override
    public int getLayoutId() {
        return R.layout.fgm_film_category_layout;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // 300 spans, which matches the count of 300 given to the header and to the footer.
        GridLayoutManager layoutManager = new GridLayoutManager(getLifecycleActivity(), 300);
        recyclerView.setLayoutManager(layoutManager);

        // The adapter receives the current selectedPosition, so a selectCategory call made before
        // initData still reaches it.
        adapter = new FilmCategoryAdapter(context, items, selectedPosition);
        adapter.setOnCategoryItemClickListener(this);
        layoutManager.setSpanSizeLookup(adapter.getSpanSizeLookup());
        recyclerView.setAdapter(adapter);


        footerItem = new LiveInfo();
        footerItem.setIndex(5); // 列表底部项
        footerItem.setCount(300);



        requestAdultList();
    }

    /**
     * 请求成人专区列表
     * */
    public final void requestAdultList() {
        // GETs the category groups with the token, and a transport error only hides the loader,
        // leaving the list as it was with no toast.
        showLoading();
        HttpManager.getInstance().getRequest(ConstantsUtil.movieTypeListUrl + "/adult")
                .withToken(true).build().enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onSuccess(ResponseBody responseBody) {
                        hideLoading();
                        try {
                            String info = responseBody.string(); // 数据从这里获取
                            parseCategories(info);
                        } catch (Exception e) {
                            e.printStackTrace();
                            // Refreshes the adapter because parseCategories may already have
                            // cleared items before it threw.
                            adapter.notifyDataSetChanged();
                            ToastUtil.showLong(context, getString(R.string.toast_parse_data_error));
                        }

                    }

                    @Override
                    public void onError(Throwable throwable) {
                        hideLoading();

                    }
                });
    }

    /**
     * 解析成人分类数据
     * */
    public final void parseCategories(String response) throws Exception {
        // Expects result to be an array of arrays of objects with id, name and sort, and a success
        // of false returns with nothing changed, no toast and no film request.
        JSONObject json = new JSONObject(response);
        boolean isSuccess = json.getBoolean("success");
        if (isSuccess) {
            LiveInfo item = new LiveInfo();
            item.setIndex(6); // 分类项
            item.setCount(300);

            items.clear();
            categoryGroups.clear();

            JSONArray result = json.getJSONArray("result");
            for (int i=0; i<result.length(); i++) {
                JSONArray resultArray = result.getJSONArray(i);
                // Empty groups are skipped, so categoryGroups can be shorter than result.
                if (resultArray != null && resultArray.length() > 0) {

                    List<CodeLabel> categoryList = new ArrayList<>();

                    CodeLabel mainLabel = new CodeLabel();
                    mainLabel.ignore("-1");
                    mainLabel.setLabel(getString(R.string.tv_all_null));
                    mainLabel.setCode(0);
                    categoryList.add(mainLabel);

                    for (int k=0; k<resultArray.length(); k++) {
                        JSONObject labelJson = resultArray.getJSONObject(k);

                        CodeLabel label = new CodeLabel();
                        label.setCode(labelJson.getInt("id"));
                        label.setLabel(labelJson.getString("name"));
                        label.ignore(labelJson.getString("sort"));
                        categoryList.add(label);

                        // Only the first group is searched, and label k sits at list position k +
                        // 1 behind the all label, so selectedPosition 2 picks k = 1, the group's
                        // second label. If no label matches, selectedLabels keeps its earlier
                        // contents.
                        if (i == 0 && selectedPosition != 0 && selectedPosition == k + 1) {
                            // 初始化主分类中的标签选中
                            selectedLabels.clear();
                            selectedLabels.add(label);
                        }
                    }

                    categoryGroups.add(categoryList);
                }
            }
            // 更新列表适配器
            item.setGrid(categoryGroups);
            // The header is now the only item, at index 0, which is what parseVideoList relies on.
            items.add(item); // 需要清空数据，否则会重复添加

            // Films are requested only after the categories parse with success, so the first film
            // request already uses the seeded selection.
            adapter.notifyDataSetChanged();

            // 请求 选项
            requestVideoList();
        }
    }

    /**
     * 加载影视列表
     * */
    public final void requestVideoList() {
        // Builds the label filter, and an empty selection sends an empty array.
        JSONArray labelId = new JSONArray();
        for (CodeLabel label : selectedLabels) {
            // Only the built-in all label is dropped, matched by code 0 together with the
            // tv_all_null text, so a selection of the all label and id 12 sends [12].
            if (!(label.getCode() == 0 && label.getLabel().equals(getString(R.string.tv_all_null)))) {
                // 跳过 code 为 0 的 全部 标签
                labelId.put(label.getCode());
            }
        }

        JSONObject params = new JSONObject();
        try {
            // Always asks for the first page of up to 100 films in the adult range, with isTop,
            // isHot and isRecommend sent as 2.
            params.put("range", "adult");
            params.put("mname", "");
            params.put("isTop", 2);
            params.put("pageIndex", 1);
            params.put("pageSize", 100);
            params.put("isHot", 2);
            params.put("isRecommend", 2);
            params.put("labelId", labelId);

            new StringBuilder().append("\u8bf7\u6c42 \u300b\u300b ").append(params.toString());
        } catch (JSONException e) {
            e.printStackTrace();
            ToastUtil.showLong(context, getString(R.string.tv_canshu_error));
            return;
        }


        showLoading();
        // POSTs the params as a JSON body, and a transport error here only hides the loader.
        HttpManager.getInstance().postRequest(ConstantsUtil.movieListUrl).build().
                jsonBody(params.toString()).enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onSuccess(ResponseBody responseBody) {
                        hideLoading();
                        try {
                            String info = responseBody.string();
                            parseVideoList(info);
                        } catch (Exception e) {
                            e.printStackTrace();
                            new StringBuilder().append(">>1").append(e.getMessage());
                            // If parsing failed after parseVideoList cleared the list, items holds
                            // the header plus partial rows and no footer, so it is reset to header
                            // and footer. If the footer is still there, the failure came before
                            // clearing and the previous list is kept.
                            if (!items.isEmpty() && !items.contains(footerItem)) {
                                LiveInfo header = items.get(0);
                                items.clear();
                                items.add(header);
                                items.add(footerItem);
                            }
                            adapter.notifyDataSetChanged();
                            ToastUtil.showLong(context, getString(R.string.toast_parse_data_error));
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        hideLoading();
                        new StringBuilder().append(">>2").append(throwable.getMessage());
                    }
                });
    }

    /**
     * 解析影视列表
     * */
    public final void parseVideoList(String response) throws Exception {
        JSONObject json = new JSONObject(response);
        boolean isSuccess = json.getBoolean("success");
        // A success of false leaves items and the display unchanged, and otherwise everything
        // after the header is rebuilt.
        if (isSuccess) {
            // This relies on the header at index 0. If items is empty, get(0) throws, and the
            // callback logs it and shows the parse error.
            LiveInfo header = items.get(0); // 获取第一项(分类项)
            items.clear(); // 清空列表
            items.add(header); // 添加分类项

            JSONObject result = json.getJSONObject("result");
            JSONArray list = result.getJSONArray("list");
            for (int i=0; i<list.length(); i++) {
                // 分割线
                LiveInfo dividerItem = new LiveInfo();
                dividerItem.setIndex(4);
                // Spacer counts are 10 then 5 for even films and 5 then 10 for odd ones, so film 0
                // gives rows of 10, 135 and 5 and film 1 gives 5, 135 and 10; each triple adds up
                // to 150, half of the grid's 300 spans.
                dividerItem.setCount(i%2 == 0 ? 10 : 5);

                items.add(dividerItem);

                // 添加完分割线，再添加影视播放切图列表
                JSONObject item = list.getJSONObject(i);
                LiveInfo videoItem = new LiveInfo();
                videoItem.setExtra(item.getString("id")); // 存储 影片播放id
                videoItem.setCode(item.getString("name")); // 存储 影片名称 标题
                videoItem.setMemo(item.getString("coverurl")); // 存储 影片封面地址
                videoItem.setTitle(item.getString("score")); // 存储 影片评分
                videoItem.setNote(item.getString("viplevel")); // 存储 影片需要的会员等级
                videoItem.setName(item.getString("videoduration")); // 存储 影片时长
                videoItem.setCount(135);
                videoItem.setIndex(3); // 影片项

                items.add(videoItem);

                // 添加分割线
                LiveInfo footerDividerItem = new LiveInfo();
                footerDividerItem.setIndex(4);
                footerDividerItem.setCount(i%2 == 0 ? 5 : 10);
                items.add(footerDividerItem);
            }

            // The footer is added after the last film, and also when list is empty, which leaves
            // just the header and the footer.
            items.add(footerItem);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Without an adapter only the field is stored for initData to use. With an adapter the
     * selection is pushed to it and the categories reload, which re-seeds selectedLabels and then
     * reloads the films.
     */
    public void selectCategory(int position) {
        selectedPosition = position;
        if (adapter != null) {
            adapter.setSelectedIndex(position);

            requestAdultList();
        }
    }

    @Override
    public void onSelectionChanged(List<CodeLabel> selectedLabels) {
        // A null or empty list is ignored, which keeps the last filter and the current list.
        if (selectedLabels != null && selectedLabels.size()>=1) {
            new StringBuilder().append(">>>> ").append(selectedLabels.get(0).getLabel());
            this.selectedLabels.clear();
            this.selectedLabels.addAll(selectedLabels);

            requestVideoList();
        }
    }

    /**
     * 点击影视播放
     * */
    @Override
    public void onCategoryClick(View view, int position) {
        // Position 0 is the header and is skipped, and for a film row getExtra returns the id that
        // parseVideoList stored.
        LiveInfo item = items.get(position);
        if (item != null && position >= 1) {
            // 打开影片播放进行播放
            Intent intent = new Intent(getLifecycleActivity(), VideoPlayerActivity.class);
            intent.putExtra("videoId", item.getExtra());
            startActivity(intent);
        }
    }

    /**
     * Lets the host react to the search icon, and when no listener is set the tap does nothing.
     */
    public interface SearchClickListener {
        void onSearchClick();
    }
    public SearchClickListener searchClickListener;
    public void setOnSearchClickListener(SearchClickListener listener) {
        searchClickListener = listener;
    }

    @Override
    public void bindViews(Object data, View rootView) {
        // initData uses recyclerView, so these bindings must already exist when it runs.
        recyclerView = rootView.findViewById(R.id.fgm_film_category_rv);
        backButton = rootView.findViewById(R.id.fgm_category_img_back);
        searchButton = rootView.findViewById(R.id.fgm_category_img_search);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back finishes the whole host activity, not only this fragment.
                getLifecycleActivity().finish();
            }
        });
        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (searchClickListener != null) {
                    searchClickListener.onSearchClick();
                }
            }
        });
    }
}
