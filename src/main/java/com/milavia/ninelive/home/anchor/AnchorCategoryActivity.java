/*
 * Shows a tabbed pager of CategoryFragment pages whose tabs come from a label request. onInit
 * wires the back button and pull-to-refresh, then loadCategories sends the request with a token.
 * Its callback clears both loading indicators and hands the body to parseCategories. Parsing puts
 * a followed tab with id 0 first, then one page per label, and each fragment carries its title and
 * id in its arguments.
 */
package com.milavia.ninelive.home.anchor;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.dc6.a444.R;
import com.milavia.ninelive.base.BaseActivity;
import com.milavia.ninelive.base.NoViewModel;
import com.milavia.ninelive.utils.ConstantsUtil;
import com.google.android.material.tabs.TabLayout;

import app.bet.convert.ToastUtil;

import network.Callback;
import network.HttpManager;

import category.CategoryBean;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 分类
 */
public class AnchorCategoryActivity extends BaseActivity<NoViewModel> implements SwipeRefreshLayout.OnRefreshListener {

    public ImageView backButton;
    public TabLayout tabLayout;
    public ViewPager viewPager;
    private List<CategoryFragment> fragments = new ArrayList<>();
    public CategoryFragmentAdapter pagerAdapter;
    public SwipeRefreshLayout refreshLayout;

    @Override
    public int getLayoutId() {
        return R.layout.act_anchor_more;
    }

    @Override
    public void onInit(Bundle savedInstanceState) {
        backButton = findViewById(R.id.act_anchor_img_back);
        viewPager = findViewById(R.id.act_anchor_vp);
        tabLayout = findViewById(R.id.act_anchor_tab);
        refreshLayout = findViewById(R.id.act_anchor_srl);


        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        refreshLayout.setOnRefreshListener(this);
        loadCategories();
    }

    public final void loadCategories() {
        // Each callback, success or error, first clears both this loading indicator and the
        // refresh spinner.
        showLoading();
        HttpManager.getInstance().getRequest(ConstantsUtil.anchorLabelUrl).build()
                .withToken(true)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onSuccess(ResponseBody result) {
                        refreshLayout.setRefreshing(false);
                        hideLoading();
                        String responseStr = null;
                        try {
                            // Failures while reading or parsing land in this catch, including
                            // missing keys thrown by parseCategories, and show the parse-error
                            // toast.
                            responseStr = result.string();
                            parseCategories(responseStr);
                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtil.showLong(AnchorCategoryActivity.this, getString(R.string.toast_parse_data_error));
                        }
                    }

                    @Override
                    public void onError(Throwable ex) {
                        refreshLayout.setRefreshing(false);
                        hideLoading();
                        ToastUtil.showLong(AnchorCategoryActivity.this, getString(R.string.toast_request_error));
                    }
                });
    }

    public final void parseCategories(String json) throws Exception {
        JSONObject response = new JSONObject(json);
        // A missing success key throws JSONException, which the caller's catch reports as a parse
        // error.
        boolean success = response.getBoolean("success");
        if (success) {
            JSONArray labelArray = response.getJSONArray("result");
            List<CategoryFragment> fragments = new ArrayList<>();

            // The followed tab comes first with id 0 and the server labels follow it. For example,
            // result [{"name":"A","id":5}] gives pages followed (0) and A (5).
            CategoryFragment followFragment = new CategoryFragment();
            Bundle bundle = new Bundle();
            bundle.putString("CategoryFgmTitle", getString(R.string.tv_has_focus));
            bundle.putInt("CategoryFgmId", 0);
            followFragment.setArguments(bundle);
            fragments.add(followFragment);

            for (int i = 0; i < labelArray.length(); i++) {
                JSONObject label = labelArray.getJSONObject(i);
                CategoryBean bean = new CategoryBean();
                bean.setName(label.getString("name"));
                bean.setId(label.getInt("id"));
                CategoryFragment labelFragment = new CategoryFragment();
                Bundle labelBundle = new Bundle();
                labelBundle.putString("CategoryFgmTitle", bean.getName());
                labelBundle.putInt("CategoryFgmId", bean.getId());
                labelFragment.setArguments(labelBundle);
                fragments.add(labelFragment);
            }



            // The adapter and the tab wiring are created only while pagerAdapter is null, that is,
            // on the first successful parse.
            if (pagerAdapter == null) {
                // BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT lets only the visible page reach RESUMED;
                // neighbouring pages stop at STARTED.
                pagerAdapter = new CategoryFragmentAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, fragments);
                viewPager.setAdapter(pagerAdapter);
                // setupWithViewPager makes TabLayout build its tabs from the adapter's page titles
                // and keeps them in step with swipes.
                tabLayout.setupWithViewPager(viewPager);
            }
        } else {
            // When success is false, the server text under error.message is shown. If that object
            // or key is missing, the throw reaches the caller's parse-error toast.
            ToastUtil.showLong(this, response.getJSONObject("error").getString("message"));
        }

    }

    /**
     * The activity is the refresh listener, so a pull-down repeats the same request as onInit.
     */
    @Override
    public void onRefresh() {
        loadCategories();
    }
}
