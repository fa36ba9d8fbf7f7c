/*
 * A top-up screen lists the deposit channels as tabs and shows a three-column grid of quick
 * amounts for the selected channel. bindViews finds the views and builds the grid, and initData
 * registers the tab listener before it loads the channels. Each loaded channel becomes one tab.
 * Selecting a tab refills the shared quickAmounts list from that channel's '#'-separated amounts
 * and resets the grid selection to the first cell. Submit asks for confirmation, then sends the
 * selected amount together with the current channel's id.
 */
package com.milavia.ninelive.live.topup;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.dialog.AnimatedDialog;

import com.dc6.a444.R;
import com.milavia.ninelive.base.BaseFragment;
import com.milavia.ninelive.base.NoViewModel;
import com.milavia.ninelive.beans.PayBusinesses;
import com.milavia.ninelive.beans.TopUpHuaBiBean;
import com.milavia.ninelive.mine.adapter.BaseRecycleAdapter;
import com.milavia.ninelive.utils.ConstantsUtil;
import com.milavia.ninelive.utils.GameJsonParser;
import com.google.android.material.tabs.TabLayout;

import app.bet.convert.ApiRequests;
import app.bet.convert.Navigator;

import callback.ResultCallback;

import display.DensityUtil;

import network.Callback;
import network.HttpManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import image.ImageLoader;

/**
 * desc:充值
 */
public class TopUpLiveFragment2 extends BaseFragment<NoViewModel> implements View.OnClickListener {

    public RecyclerView recyclerView;

    public TopUpLiveAdapter adapter;

    public TabLayout tabLayout;

    public TextView serverTextView;
    public Button submitButton;

    /**
     * The channel of the selected tab; if it is null, submit sends nothing.
     */
    public PayBusinesses payBusinesses;

    /**
     * Channels from the last successful load, in tab order: tab position i is read back as
     * topUpBeans.get(i) in onTabSelected.
     */
    public List<TopUpHuaBiBean> topUpBeans = new ArrayList<>();

    /**
     * Builds a new map through getString on every call, so the fragment must be attached; ids
     * missing from it fall back to the server title in addTabItem.
     */
    public HashMap<Integer, String> payTypeNames() {
        return new HashMap<Integer, String>() {{
        put(201, getString(R.string.bank_transfer));
        put(202, getString(R.string.wechat_transfer));
        put(203, getString(R.string.zfb_transfer));
        put(204, getString(R.string.qq_transfer));
        put(205, getString(R.string.yunshanfu_transfer));
        put(206, getString(R.string.jingdong_transfer));
        put(207, getString(R.string.beiyong_transfer));
        put(101, getString(R.string.yinliankuaijie));
        put(102, getString(R.string.yinlian_scan));
        put(103, getString(R.string.weixin_scan));
        put(104, getString(R.string.zhifubao_scan));
        put(105, getString(R.string.qq_qianbao));
        put(106, getString(R.string.jingdong_scan));
        put(107, getString(R.string.wangyin_zhifu));
        put(108, getString(R.string.proxy_chongzhi));
    }};
    }


    /**
     * Refilled in place by setPayBusinesses and handed to the adapter in setupRecyclerView; submit
     * reads the selected entry from it.
     */
    public List<String> quickAmounts;
    public AnimatedDialog payDialog;

    /**
     * quickAmounts has no initializer, so the constructor gives it an empty list before
     * setupRecyclerView passes it to the adapter.
     */
    public TopUpLiveFragment2() {
        if (null == quickAmounts) {
            quickAmounts = new ArrayList<>();
        }
    }

    /**
     * Inflates a custom icon-and-text view for one channel and appends it as a tab; only index 0
     * is added as selected.
     */
    public final void addTabItem(TopUpHuaBiBean bean, int i) {
        TabLayout.Tab tab = tabLayout.newTab();
        View payItem = LayoutInflater.from(context).inflate(R.layout.viewholder_simple_icon_text, null);
        payItem.setBackgroundColor(getResources().getColor(R.color.white));
        TextView payTextView = payItem.findViewById(R.id.tv_text);

        int padding = DensityUtil.dp2px(16);
        payTextView.setPadding(padding, 0, padding, 16);

        // A known deposit pay type id shows its localized name; any other id shows the channel
        // title from the server.
        if (payTypeNames().get(bean.getDepositPayTypeId()) != null) {
            payTextView.setText(payTypeNames().get(bean.getDepositPayTypeId()));
        } else {
            payTextView.setText(bean.getTitle());
        }

        payTextView.setTextSize(14);
        payTextView.setTextColor(getResources().getColor(R.color.tv_light_black));

        //图标
        final ImageView iconView = payItem.findViewById(R.id.iv_icon);
        ViewGroup.LayoutParams iconViewLp = iconView.getLayoutParams();
        iconViewLp.width = DensityUtil.dp2px(50);
        iconViewLp.height = DensityUtil.dp2px(56);
        iconView.setLayoutParams(iconViewLp);
        iconView.setPadding(0, padding, 0, 0);

        // The icon loads only when the id is a key of payIconMap, and the image comes from
        // payRoundIconMap.
        if (ConstantsUtil.payIconMap.get(bean.getDepositPayTypeId()) != null) {
            ImageLoader.with(context).load(ConstantsUtil.payRoundIconMap.get(bean.getDepositPayTypeId())).into(iconView);
        }
        tab.setCustomView(payItem);
        // Adding the first tab as selected fires onTabSelected, which loads that channel's amounts
        // into the grid.
        tabLayout.addTab(tab, i == 0);
    }

    /**
     * Requests the channel list asynchronously and builds one tab per channel when the response
     * reports success true.
     */
    public final void loadTopUpList() {
        showLoading();
        HttpManager.getInstance()
                .getRequest(ConstantsUtil.livePayTypesUrl)
                .enqueue(new network.Callback<ResponseBody>() {
                    @Override
                    public void onSuccess(ResponseBody responseBody) {
                        try {
                            String json = responseBody.string();
                            JSONObject jsonObject = new JSONObject(json);

                            if (jsonObject.getBoolean("success")) {
                                //构建支付渠道
                                if (null != topUpBeans && topUpBeans.size() > 0) {
                                    topUpBeans.clear();
                                }
                                // The "result" string is parsed as an array of TopUpHuaBiBean and
                                // appended after the clear above.
                                topUpBeans.addAll(GameJsonParser.parseJsonArray(jsonObject.optString("result"), TopUpHuaBiBean[].class));
                                TopUpHuaBiBean topUpHuaBiBean;

                                for (int i = 0; i < topUpBeans.size(); i++) {
                                    topUpHuaBiBean = topUpBeans.get(i);
                                    addTabItem(topUpHuaBiBean, i);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Runs after both a good parse and a caught exception, so the loader is
                        // dismissed whenever a response arrives.
                        hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed request only hides the loader, and no tabs are added.
                        hideLoading();
                    }
                });
    }


    /**
     * Tapping a cell only moves the adapter's selection; submit reads that position later.
     */
    public final void setupRecyclerView() {
        adapter = new TopUpLiveAdapter(context, quickAmounts);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 3);
        recyclerView.setLayoutManager(gridLayoutManager);
        //设置适配器
        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new BaseRecycleAdapter.OnItemClickListener2() {
            @Override
            public void onItemClick(View itemView, int position) {
                adapter.setSelectedPosition(position);
            }
        });
    }

    /**
     * Example: quick amounts "10#50#100" become ["10","50","100"] with cell 0 selected. A null
     * channel or null amounts leaves the list empty, and submit then does nothing because its size
     * check fails.
     */
    public void setPayBusinesses(PayBusinesses payBusinesses) {
        this.payBusinesses = payBusinesses;
        quickAmounts.clear();
        if (null != payBusinesses && null != payBusinesses.getQuickAmounts()) {
            quickAmounts.addAll(Arrays.asList(payBusinesses.getQuickAmounts().split("#")));
            // When the adapter is still null, the list is updated but nothing is notified.
            if (null != adapter) {
                adapter.setSelectedPosition(0);
                adapter.notifyDataSetChanged();
            }
        } else {
            if (null != adapter) {
                adapter.setSelectedPosition(0);
                adapter.notifyDataSetChanged();
            }
        }
    }

    public final void showServerText() {
        // Html.fromHtml renders the markup stored in the string resource.
        serverTextView.setText(Html.fromHtml(getString(R.string.excharge_server)));
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        showServerText();

        // Registered before loadTopUpList so that the first tab's selection reaches
        // setPayBusinesses.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Tab position indexes topUpBeans, and the two stay aligned because tabs are added
                // in list order.
                setPayBusinesses(topUpBeans.get(tab.getPosition()).getPayBusinesses());
                View view = tab.getCustomView();// 选中状态
                if (view != null) {
                    // The selected tab gets the main background and bold text, and onTabUnselected
                    // restores white and normal.
                    view.setBackgroundColor(getResources().getColor(R.color.main_bg));
                    TextView titleView = view.findViewById(R.id.tv_text);
                    titleView.setTypeface(Typeface.SANS_SERIF, Typeface.BOLD);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                View view = tab.getCustomView();
                if (view != null) {
                    view.setBackgroundColor(getResources().getColor(R.color.white));
                    TextView titleView = view.findViewById(R.id.tv_text);
                    titleView.setTypeface(Typeface.SANS_SERIF, Typeface.NORMAL);
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        //加载支付渠道
        loadTopUpList();
    }

    @Override
    public void bindViews(Object target, View rootView) {
        recyclerView = rootView.findViewById(R.id.recycle);
        serverTextView = rootView.findViewById(R.id.tv_server);
        TextView topUpTipTextView = rootView.findViewById(R.id.tv_topup_tip);
        submitButton = rootView.findViewById(R.id.bt_submit);

        tabLayout = rootView.findViewById(R.id.tablayout);
        tabLayout.setVisibility(View.VISIBLE);

        serverTextView.setOnClickListener(this);
        submitButton.setOnClickListener(this);

        // Creates the adapter here, so setPayBusinesses can notify it once tabs are selected.
        setupRecyclerView();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_topuplive;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_server:
                // The server text opens ConstantsUtil.socketHost through
                // Navigator.openExternalLink.
                Navigator.openExternalLink(getLifecycleActivity(), ConstantsUtil.socketHost);
                break;
            case R.id.bt_submit:
                // Created on first submit and reused for later ones.
                if (null == payDialog) {
                    payDialog = AnimatedDialog.getInstance(activity);
                }
                payDialog.showMessageDialog(getString(R.string.jump_pay_page), new ResultCallback() {
                    @Override
                    public void onResult(boolean success, Object obj) {
                        if (success) {
                            // Submission goes ahead only when success is true and obj is the
                            // Integer 1.
                            if ((Integer) obj == 1) {
                                // The selected position must fall inside quickAmounts; with three
                                // amounts, positions 0 to 2 pass, and an empty list blocks
                                // everything.
                                if (quickAmounts.size() > adapter.getSelectedPosition()) {
                                    if (null != payBusinesses && quickAmounts.size() > adapter.getSelectedPosition()) {
                                        int payBusinessId = payBusinesses.getId();
                                        // A non-numeric amount string throws NumberFormatException
                                        // here.
                                        double chargeAmount = Double.parseDouble(quickAmounts.get(adapter.getSelectedPosition()));
                                        //提交充值
                                        ApiRequests.submitPayment(activity, payBusinessId, chargeAmount, loadingDialog);
                                    }
                                }
                            }
                        }
                    }
                }).show();

                break;
        }
    }
}
