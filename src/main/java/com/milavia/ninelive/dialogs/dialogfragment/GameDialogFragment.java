/*
 * Bottom-sheet style dialog that loads the game page from ConstantsUtil.webHost in a
 * JavaScript-enabled web view. onCreateView configures the view and starts the load, and onStart
 * sizes the window. The inner chrome client answers page alerts and confirms without native
 * dialogs and toggles the progress bar. onDestroyView detaches and destroys the web view and
 * clears the field.
 */
package com.milavia.ninelive.dialogs.dialogfragment;

import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.dc6.a444.R;
import com.milavia.ninelive.utils.ConstantsUtil;
import com.milavia.ninelive.widget.LollipopFixedWebView;

import display.DensityUtil;

public class GameDialogFragment extends DialogFragment {

    public LollipopFixedWebView webView;
    public TextView titleView;
    public ProgressBar progressBar;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_game_webview, container);
        webView = view.findViewById(R.id.webview);
        titleView = view.findViewById(R.id.tv_title);
        progressBar = view.findViewById(R.id.progress_bar);
        // The title bar is hidden; onReceivedTitle never writes into it.
        titleView.setVisibility(View.GONE);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setDefaultTextEncodingName("UTF-8");
        // With app cache off, each open fetches the page again rather than reading stale cached
        // files.
        settings.setAppCacheEnabled(false);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            // Compatibility mode lets an HTTPS page load some HTTP subresources; the API level
            // check is needed because the setter only exists from Lollipop on.
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        webView.setWebChromeClient(new GameWebChromeClient());
        webView.loadUrl(ConstantsUtil.webHost);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        webView.stopLoading();
        webView.getSettings().setJavaScriptEnabled(false);
        if (null != webView) {
            // The view is removed from its parent before destroy, so the hierarchy holds no
            // reference to a destroyed web view.
            ViewParent parent = webView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(webView);
            }
            webView.clearView();
            webView.removeAllViews();
            webView.freeMemory();
            // Exceptions from destroy are swallowed so teardown of the fragment's view always
            // completes.
            try {
                webView.destroy();
            } catch (Throwable ex) {

            }
            // Clearing the field lets onProgressChanged and other later callers see that the view
            // is gone.
            webView = null;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        if (window != null) {
            window.setBackgroundDrawable(null);
            final WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.BOTTOM;
            params.width = DensityUtil.getScreenWidth();
            // Height is two thirds of the screen width, anchored to the bottom, so a 1080 px wide
            // screen gives a 1080 x 720 window.
            params.height = params.width * 2 / 3;
            params.dimAmount = 0.2f;
            window.setAttributes(params);
        }
    }

    public class GameWebChromeClient extends WebChromeClient {
        @Override
        public boolean onJsAlert(WebView view, String url, String message,
                                 JsResult result) {
            // Confirming at once and returning true unblocks the page's alert() with no native
            // dialog shown.
            result.confirm();
            return true;
        }

        @Override
        public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
            // Cancelling makes every confirm() in the page return false, again with no dialog
            // shown.
            result.cancel();
            return true;
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            if (progressBar == null) {
                return;
            }
            // Progress runs from 0 to 100, so the bar stays visible for every value below 100 and
            // hides only on full load.
            if (newProgress == 100) {
                progressBar.setVisibility(View.GONE);//加载完网页进度条消失
            } else {
                progressBar.setVisibility(View.VISIBLE);//开始加载网页时显示进度条
            }
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                if (title.contains("404") || title.contains("500") || title.contains("Error")) {

                } else if (title.contains(getString(R.string.webview_not_show))) {

                }
            }
            // Empty or null titles are dropped; only non-empty titles reach the base client.
            if (!TextUtils.isEmpty(title)) {
                super.onReceivedTitle(view, title);
            }

        }
    }
}
