/*
 * Row holder for the notice banner that keeps a direct reference to the row's web view.
 */
package com.milavia.ninelive.dialogs.binner;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dc6.a444.R;
import com.milavia.ninelive.widget.LollipopFixedWebView;

public class NoticeViewHolder extends RecyclerView.ViewHolder {

    public LollipopFixedWebView webView;

    public NoticeViewHolder(@NonNull View rootView) {
        super(rootView);
        // The inflated layout must contain item_notice_webview as a LollipopFixedWebView, or this
        // cast fails.
        webView = (LollipopFixedWebView) rootView.findViewById(R.id.item_notice_webview);
    }
}
