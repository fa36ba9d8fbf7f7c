/*
 * Shows a list of ads in a banner, each page a web view that renders the ad's HTML rich content;
 * the base banner adapter handles the paging and calls the two overrides below for each page.
 */
package com.milavia.ninelive.dialogs.binner;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dc6.a444.R;
import com.milavia.baselibrary.banner.adapter.BannerAdapter;
import com.milavia.ninelive.beans.AdBean;

import java.util.List;

public class AddialogAdapter extends BannerAdapter<AdBean, NoticeViewHolder> {

    /**
     * The context argument is not stored; only the ad list reaches the base adapter.
     */
    public AddialogAdapter(Context context, List<AdBean> datas) {
        super(datas);
    }

    @Override
    public NoticeViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_notice_dialog, parent, false);
        return new NoticeViewHolder(itemView);
    }

    @Override
    public void onBindView(NoticeViewHolder holder, AdBean data, int position, int size) {
        String htmlData = data.getRichContent();
        // With a null base URL, relative links and resources in the HTML have nothing to resolve
        // against, so the content must use absolute URLs.
        holder.webView.loadDataWithBaseURL(null, htmlData, "text/html", "utf-8", null);
    }
}
