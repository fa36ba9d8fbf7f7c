/*
 * Hosts a full-screen or titled WebView that loads a URL passed in the launching intent, with
 * JavaScript, DOM storage and a JS bridge exposed as "AndroidObj". BaseActivity.onCreate calls
 * onInit, which runs initView to build the views and settings and then loadUrl to read the intent
 * extras and load the page. An optional DragView lets the user reload the page or leave the
 * screen. File inputs on the page flow through WebViewChromeClient.onShowFileChooser, which stores
 * the page's callback. openFileChooser then launches a system chooser, and onActivityResult
 * answers the stored callback. onResume and onPause report matching page-start and page-end
 * analytics names derived from the intent's title.
 */
package com.milavia.ninelive;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.core.content.FileProvider;

import com.dc6.a444.R;
import com.milavia.ninelive.base.BaseActivity;
import com.milavia.ninelive.base.NoViewModel;
import com.milavia.ninelive.server.SportsServer;
import com.milavia.ninelive.widget.LollipopFixedWebView;

import app.bet.convert.NetworkUtils;
import app.bet.convert.UserPrefs;

import callback.ResultCallback;

import bridge.JsBridge;

import java.io.File;
import java.util.HashMap;

import dragview.DragView;

import app.ui3.AppWebViewClient;

public class WebViewActivity extends BaseActivity<NoViewModel> implements View.OnClickListener, DragView.OnExitListener {
    public LollipopFixedWebView webView;
    public AppWebViewClient webViewClient;
    public String title = "";
    public ProgressBar progressBar;
    public DragView dragView;

    public boolean isGame, isSport;
    /**
     * Path of the timestamped jpg built for a camera capture each time openFileChooser runs.
     */
    public String photoPath;

    /**
     * Pending answer for the page's file input; it is set by onShowFileChooser and cleared once a
     * result or null has been delivered.
     */
    public ValueCallback<Uri[]> filePathCallback;

    /**
     * Delivering null tells the WebView the pick was cancelled, so the page's file input is
     * released; nulling the field keeps the same callback from being answered twice.
     */
    public final void cancelFilePathCallback() {
        if (filePathCallback != null) {
            filePathCallback.onReceiveValue(null);
            filePathCallback = null;
        }
    }

    /**
     * initView must run first because loadUrl uses the webView it finds and configures.
     */
    @Override
    public void onInit(Bundle savedInstanceState) {
        initView();
        loadUrl();
    }

    /**
     * Called by DragView when the user chooses to leave; sport pages start SportsServer before the
     * screen closes.
     */
    @Override
    public void onExitRequested() {
        if (isSport) {
            startService(new Intent(this, SportsServer.class));
        }
        onBackPressed();
    }

    /**
     * Rereads the extras on every call, so a DragView reload loads the same starting URL again
     * rather than the current page.
     */
    public void loadUrl() {
        String url = getIntent().getStringExtra("url");
        boolean isToken = getIntent().getBooleanExtra("isToken", false);
        isSport = getIntent().getBooleanExtra("isSport", false);

        if (isToken) {
            if (!url.contains("?token=")) {
                url += (url.contains("?") ? "&token=" : "?token=") + MyApplication.getChannel();
            }
            webView.loadUrl(url);
        } else {
            webView.loadUrl(url);
        }
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    public void initView() {
        webView = (LollipopFixedWebView) findViewById(R.id.webview);
        progressBar = findViewById(R.id.progress_bar);

        boolean isTitle = getIntent().getBooleanExtra("isTitleBar", false);
        boolean isShowDragView = getIntent().getBooleanExtra("isShowDragView", true);
        isGame = getIntent().getBooleanExtra("isGame", false);

        // With a title bar the page is shown under it; without one the window goes full screen
        // and, unless "isShowDragView" is false, a DragView is added as the only way to reload or
        // exit.
        if (isTitle) {
            String title = getIntent().getStringExtra("title");
            titleBar.setVisibility(View.VISIBLE);
            titleBar.setTitle(title);
        } else {
            setFullScreen(true);
            titleBar.setVisibility(View.GONE);
            if (isShowDragView) {
                dragView = new DragView(this, this);
                dragView.setResultCallback(new ResultCallback() {
                    @Override
                    public void onResult(boolean success, Object result) {
                        // Only a successful result equal to DragView.RESULT_RELOAD reloads; the
                        // cast assumes DragView reports an Integer.
                        if (success && ((Integer) result) == DragView.RESULT_RELOAD) {
                            loadUrl();
                        }
                    }
                });
            }
        }

        webViewClient = new AppWebViewClient(this);

        File cacheDir = getApplicationContext().getDir("cache", Context.MODE_PRIVATE);
        String cachePath = cacheDir.getPath();
        WebSettings webSetting = webView.getSettings();
        //允许使用JS。
        webSetting.setJavaScriptEnabled(true);
        webSetting.setDomStorageEnabled(true);

        webSetting.setDefaultTextEncodingName("UTF-8");
        webSetting.setDatabaseEnabled(false);
        webSetting.setAppCacheEnabled(false);
        webSetting.setSaveFormData(false);
        webSetting.setSavePassword(false);
        webSetting.setUseWideViewPort(true);
        webSetting.setLoadWithOverviewMode(true);
        webSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webView.getSettings().setTextZoom(100);
        // When online, pages load normally; offline, cached content is used even if stale, falling
        // back to the network only when nothing is cached.
        if (NetworkUtils.isNetworkAvailable(MyApplication.getApplicationInstance().getApplicationContext())) {
            webSetting.setCacheMode(WebSettings.LOAD_DEFAULT);
        } else {
            webSetting.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }
        webSetting.setDatabasePath(cachePath);
        webSetting.setAppCachePath(cachePath);
        String userAgentString = webSetting.getUserAgentString();
        // The ":android" suffix lets page scripts tell this app's WebView apart from a plain
        // browser.
        webSetting.setUserAgentString(userAgentString + ":android");
        webSetting.setBlockNetworkImage(false);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Compatibility mode lets an HTTPS page load some HTTP subresources instead of
            // blocking all of them.
            webSetting.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        // The bridge is added before any page loads, so scripts can reach "AndroidObj" from the
        // first page onward.
        webView.addJavascriptInterface(new JsBridge(WebViewActivity.this, webView), "AndroidObj");
        webView.setWebViewClient(webViewClient);
        webView.setWebChromeClient(new WebViewChromeClient());
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_webview;
    }

    /**
     * 10014 is the request code used by openFileChooser; any other result, or one arriving with no
     * pending callback, cancels the pending callback so the page is never left waiting.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        if (requestCode == 10014 && filePathCallback != null) {
            // parseResult turns the chooser's result code and data into the Uri array the page
            // expects, or null when the pick was cancelled.
            filePathCallback.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, intent));
            filePathCallback = null;
        } else {
            cancelFilePathCallback();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        dragView = null;
        if (webViewClient != null) {
            webViewClient.detach();
            webViewClient = null;
        }
        if (webView == null) {
            return;
        }
        webView.stopLoading();
        webView.getSettings().setJavaScriptEnabled(false);

        //将WebView 从父类当中移除。
        ViewParent parent = webView.getParent();
        if (parent != null) {
            ((ViewGroup) parent).removeView(webView);
        }
        webView.clearView();
        webView.removeAllViews();
        webView.freeMemory();

        //最后销毁
        try {
            webView.destroy();
        } catch (Throwable ignored) {}
        webView = null;
    }

    /**
     * 使物理键返回的时候，获取上一页
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // 如果返回键按下 且当前Web可以返回
            if (webView.canGoBack()) {
                webView.goBack();// 返回上一页面
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (TextUtils.isEmpty(title)) title = "";
        if ("优惠".equals(title)) {
            analytics.Analytics.onPageEnd(title);
        } else if (title.equals(getString(R.string.tv_recharge))) {
            analytics.Analytics.onPageEnd("充值");
        } else if (title.equals(getString(R.string.app_name))) {
            analytics.Analytics.onPageEnd("启动页广告");
        } else {
            analytics.Analytics.onPageEnd("游戏_" + title);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        title = getIntent().getStringExtra("title");
        if (TextUtils.isEmpty(title)) title = "";
        if ("优惠".equals(title)) {
            analytics.Analytics.onPageStart(title);
        } else if (title.equals(getString(R.string.tv_recharge))) {
            // The recharge page also logs a "charge" event carrying the stored user id.
            analytics.Analytics.onPageStart("充值");
            HashMap<String, String> map = new HashMap<>();
            map.put("userId", UserPrefs.getUserId(this));
            analytics.Analytics.logEvent(this, "charge", map);
        } else if (title.equals(getString(R.string.app_name))) {
            analytics.Analytics.onPageStart("启动页广告");
        } else {
            analytics.Analytics.onPageStart("游戏_" + title);
        }
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Answers page dialogs without showing UI: alert() is confirmed, while confirm() and prompt()
     * are cancelled, so in the page they return false and null; returning true stops the WebView
     * from showing its own dialog.
     */
    public class WebViewChromeClient extends WebChromeClient {
        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            result.confirm();
            return true;
        }

        @Override
        public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
            result.cancel();
            return true;
        }

        @Override
        public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
            result.cancel();
            return true;
        }


        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            if (progressBar == null) {
                return;
            }
            if (newProgress == 100) {
                progressBar.setVisibility(View.GONE);
            } else {
                progressBar.setVisibility(View.VISIBLE);
                progressBar.setProgress(newProgress);
            }

        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                if (!title.contains("404") && !title.contains("500") && !title.contains("Error")) {
                    title.contains(getString(R.string.webview_not_show));
                }
            }
            // Empty titles are dropped so they never reach the base handler.
            if (TextUtils.isEmpty(title)) {
                return;
            }
            super.onReceivedTitle(view, title);
        }

        @Override
        public boolean onShowFileChooser(
                WebView webView, ValueCallback<Uri[]> filePathCallback,
                FileChooserParams fileChooserParams) {
            WebViewActivity.this.filePathCallback = filePathCallback;
            WebViewActivity.this.openFileChooser();
            return true;
        }
    }

    public final void openFileChooser() {
        final Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("*/*");


        final Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        photoPath = Environment.getExternalStorageDirectory().getAbsolutePath()
                + File.separator + System.currentTimeMillis() + ".jpg";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            File file = new File(photoPath);
            Uri imageUri = FileProvider.getUriForFile(
                    this, "com.dc6.a444.fileProvider", file);
            camera.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        } else {
            camera.putExtra(MediaStore.EXTRA_OUTPUT,
                    Uri.fromFile(new File(photoPath)));
        }

        final Intent chooser = new Intent(Intent.ACTION_CHOOSER);
        chooser.putExtra(Intent.EXTRA_TITLE, "File Chooser");
        chooser.putExtra(Intent.EXTRA_INTENT, intent);

        startActivityForResult(chooser, 10014);
    }
}
