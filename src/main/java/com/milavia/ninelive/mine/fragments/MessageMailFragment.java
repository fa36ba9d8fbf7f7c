/*
 * Shows site letters (mails) for the current user, fetched page by page from a CDN path that
 * starts with the app language code. bindViews sets up the list and registers this fragment for
 * load-more. initData creates the adapter over mails, wires item taps and fetches page 1. Each
 * load-more raises page before fetching, and a failure lowers it again. Tapping a mail opens its
 * detail and marks it read locally, and markAllRead does this for every loaded mail. Analytics
 * page start and end are paired in onResume and onPause.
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
import com.milavia.ninelive.beans.MsgMailBean;
import com.milavia.ninelive.mine.adapter.BaseRecycleAdapter;
import com.milavia.ninelive.mine.adapter.MessageMailAdpter;
import com.milavia.ninelive.utils.ConstantsUtil;
import com.milavia.ninelive.utils.GameJsonParser;
import com.milavia.ninelive.widget.LoadMoreRecyclerView;

import app.bet.convert.AppConstants;
import app.bet.convert.Navigator;
import app.bet.convert.UserPrefs;

import network.Callback;
import network.HttpManager;

import analytics.Analytics;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONObject;

public class MessageMailFragment extends BaseFragment<NoViewModel> implements LoadMoreRecyclerView.OnLoadMoreListener {

    private LoadMoreRecyclerView recyclerView;
    private List<MsgMailBean> mails;
    private MessageMailAdpter adapter;
    /**
     * 1-based page sent as the page parameter. It is moved back after a failed fetch.
     */
    private int  page = 1;
    private int  total = 0;
    public static MessageMailFragment newInstance() {
        Bundle args = new Bundle();
        MessageMailFragment fragment = new MessageMailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Changes only the loaded items on the device and sends no request. Requires initData to have
     * run, since mails and adapter are created there.
     */
    public void markAllRead() {
        int size = mails.size();
        for (int i = 0; i < size; i++) {
            mails.get(i).setIsRead(1);
        }
        adapter.notifyDataSetChanged();
    }

    private void requestMails() {
        showLoading();
        HttpManager.getInstance().getLocalizedRequest(ConstantsUtil.cdnHost , MyApplication.getLanguageCode()+"/"+ConstantsUtil.siteLetterListUrl)
                .addParam("webId", AppConstants.codeA)
                .addParam("company", AppConstants.codeB)
                .addParam("userName", UserPrefs.getUserName(getContext())+AppConstants.codeA)
                .addParam("page", page)
                .build()
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onSuccess(ResponseBody responseBody) {
                        hideLoading();
                        try {
                            String result = responseBody.string();
                            JSONObject response = new JSONObject(result);
                            if (response.getBoolean("success")) {

                                // Page 1 replaces the list, and later pages append to it.
                                if (page == 1) {
                                    mails.clear();
                                }
                                total = response.optInt("total");
                                // number of pages, 10 mails per page
                                int pageSize = total/10+ (total%10==0?0:1);
                                new StringBuilder().append("all size = ").append(total).append("page == ").append(page)
                                        .append(" all ").append(pageSize);
                                recyclerView.setPageInfo(page,pageSize);
                                mails.addAll(GameJsonParser.parseJsonArray(response.optString("result"),
                                        MsgMailBean[].class));

                                // Marks the end once the current page reaches the page count.
                                // Total 0 gives a page count of 0, so page 1 already counts as the
                                // end.
                                adapter.setNoMore(page>=pageSize ? true:false);
                                adapter.notifyDataSetChanged();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            // A failed load-more returns to the previous page so the next scroll
                            // asks for the same page again.
                            if (page > 1) {
                                page--;
                            }
                            adapter.setNoMore(false);
                        }
                    }

                    @Override
                    public void onError(Throwable error) {
                            hideLoading();
                            if (page > 1) {
                                page--;
                            }
                            adapter.setNoMore(false);
                    }
                });
    }

    @Override
    public void onLoadMore() {
        // Advances the page before fetching, and requestMails moves it back on failure.
        page++;
        recyclerView.setLoading(false);
        requestMails();
    }
    
    @Override
    public void onResume() {
        super.onResume();
        Analytics.onPageStart("MessageMailFragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        Analytics.onPageEnd("MessageMailFragment");
    }

    @Override
    public int getLayoutId() {
        return R.layout.fgm_message_notice;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        if (mails == null) {
            mails = new ArrayList<>();
        }
        adapter = new MessageMailAdpter(getContext(), mails, (ViewGroup) recyclerView.getParent());
        recyclerView.setAdapter(adapter);
        requestMails();
        adapter.setOnItemClickListener(new BaseRecycleAdapter.OnItemClickListener2() {
            @Override
            public void onItemClick(View view, int position) {
                // Opens the detail view first, then marks an unread mail read locally and
                // refreshes only that row.
                Navigator.openMessageDetail(context,mails.get(position));
                if (mails.get(position).getIsRead() != 1) {
                    mails.get(position).setIsRead(1);
                    adapter.notifyItemChanged(position);
                }
            }
        });
    }

    @Override
    public void bindViews(Object view, View root) {
        recyclerView = (LoadMoreRecyclerView) root.findViewById(R.id.recycleview);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setOnLoadMoreListener(this);
    }
    

}
