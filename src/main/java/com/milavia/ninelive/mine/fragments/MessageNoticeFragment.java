/*
 * Fetches the site notice list from a CDN path that starts with the app language code and shows it
 * as one page. initData creates the adapter and makes the only call to requestNotices. No
 * load-more listener is registered, and the page counter stays at 1. A failed request only hides
 * the loading indicator, and the list stays as it was.
 */
package com.milavia.ninelive.mine.fragments;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dc6.a444.R;
import com.milavia.ninelive.MyApplication;
import com.milavia.ninelive.base.BaseFragment;
import com.milavia.ninelive.base.NoViewModel;
import com.milavia.ninelive.beans.MsgNoticeBean;
import com.milavia.ninelive.mine.adapter.MessageNoticeAdpter;
import com.milavia.ninelive.utils.ConstantsUtil;
import com.milavia.ninelive.utils.GameJsonParser;
import com.milavia.ninelive.widget.LoadMoreRecyclerView;

import app.bet.convert.AppConstants;

import network.Callback;
import network.HttpManager;

import analytics.Analytics;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONObject;

public class MessageNoticeFragment extends BaseFragment<NoViewModel> {

    private LoadMoreRecyclerView recyclerView;
    private List<MsgNoticeBean> notices;
    private MessageNoticeAdpter adapter;
    /**
     * Never changed, so every request is treated as page 1.
     */
    private int  page = 1;
    public static MessageNoticeFragment newInstance() {
        Bundle args = new Bundle();
        MessageNoticeFragment fragment = new MessageNoticeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void requestNotices() {
        showLoading();
        HttpManager.getInstance().getLocalizedRequest(ConstantsUtil.cdnHost , MyApplication.getLanguageCode()+"/"+ConstantsUtil.siteNoticeListUrl)
                .addParam("webId", AppConstants.codeA)
                .addParam("company", AppConstants.codeB)
                .build()
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onSuccess(ResponseBody responseBody) {
                        hideLoading();
                        try {
                            String result = responseBody.string();
                            JSONObject response = new JSONObject(result);
                            // When success is false, nothing is shown and the list is left
                            // untouched.
                            if (response.getBoolean("success")) {


                                // Current page and page count are both 1, so the list reports
                                // itself as already on its last page.
                                recyclerView.setPageInfo(page,page);
                                // Appends without clearing first. This is safe only because
                                // requestNotices runs once per initData call.
                                notices.addAll(GameJsonParser.parseJsonArray(response.optString("result"),
                                        MsgNoticeBean[].class));
                                // The whole list comes in one reply, so the end state is set right
                                // away.
                                adapter.setNoMore(true);
                                adapter.notifyDataSetChanged();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable error) {
                        hideLoading();
                    }
                });
    }

    @Override
    public void onResume() {
        super.onResume();
        Analytics.onPageStart("MessageNoticeFragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        Analytics.onPageEnd("MessageNoticeFragment");
    }

    @Override
    public int getLayoutId() {
        return R.layout.fgm_message_notice;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        if (notices == null) {
            notices = new ArrayList<>();
        }
        adapter = new MessageNoticeAdpter(getContext(), notices, (ViewGroup) recyclerView.getParent());
        recyclerView.setAdapter(adapter);
        // Starts the only fetch. The adapter must already be attached, because the reply appends
        // to notices and notifies it.
        requestNotices();
    }

    @Override
    public void bindViews(Object view, View root) {
        recyclerView = (LoadMoreRecyclerView) root.findViewById(R.id.recycleview);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        // Unlike the mail list, no load-more listener is set, so scrolling never requests more.
        recyclerView.setLayoutManager(layoutManager);
    }


}
