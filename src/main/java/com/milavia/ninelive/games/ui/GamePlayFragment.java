/*
 * Shows a bundled HTML page in a WebView inside a bottom-styled dialog, picking the page from the
 * game type, the room id and the app's language. newInstance or updateArguments stores gameType
 * and roomId. onCreateView inflates the layout, and initView wires the close view and loads the
 * page. Each game type has zh, en and vi variants of its page.
 */
package com.milavia.ninelive.games.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.dc6.a444.R;
import com.milavia.ninelive.MyApplication;

import app.solritra.GamePlayFragmentClickListener;

public class GamePlayFragment extends DialogFragment {
    /**
     * Allows state loss so that closing after the host has saved its state does not throw.
     */
    private void dismissByCloseView(View view) {
        GamePlayFragment.this.dismissAllowingStateLoss();
    }

    /**
     * A static entry point that forwards to the private close handler.
     */
    public static void handleCloseClick(GamePlayFragment fragment, View view) {
        fragment.dismissByCloseView(view);
    }

    public static GamePlayFragment newInstance(String gameType, String roomId) {
        Bundle args = new Bundle();
        final GamePlayFragment fragment = new GamePlayFragment();
        // The style is set before the dialog is created so that the Dialog_Bottom theme applies.
        fragment.setStyle(DialogFragment.STYLE_NORMAL, R.style.Dialog_Bottom);

        args.putString("gameType", gameType);
        args.putString("roomId", roomId);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_game_play, container, false);
        initView(view);
        return view;
    }

    public final void initView(View view) {
        view.findViewById(R.id.btn_close_view).setOnClickListener(new GamePlayFragmentClickListener(this));//点击外面关闭弹窗

        WebView webView = view.findViewById(R.id.web_view);
        // Languages are matched by substring, with zh checked before en: "zh-CN" gives the _zh
        // page, "en-US" the _en page, and any other code, such as "th", falls back to the _vi
        // page.
        String lang = MyApplication.getLanguageCode();
        // With no arguments, the WebView is left blank.
        if (getArguments() != null) {
            String gameType = getArguments().getString("gameType");
            String roomId = getArguments().getString("roomId");

            // Game types other than 61, 1064, 1067, 1062 and 1063 load nothing.
            switch (gameType) {
                case "61": {
                    if (lang.contains("zh")) {
                        webView.loadUrl("file:///android_asset/baccarat_zh.html");
                    } else if (lang.contains("en")) {
                        webView.loadUrl("file:///android_asset/baccarat_en.html");
                    } else {
                        webView.loadUrl("file:///android_asset/baccarat_vi.html");
                    }
                }
                break;
                case "1064": {
                    // Room 130000 gets the fsc pages; every other room under 1064 gets the yfks
                    // pages.
                    if (roomId.equals("130000")) {
                        if (lang.contains("zh")) {
                            webView.loadUrl("file:///android_asset/fsc_zh.html");
                        } else if (lang.contains("en")) {
                            webView.loadUrl("file:///android_asset/fsc_en.html");
                        } else {
                            webView.loadUrl("file:///android_asset/fsc_vi.html");
                        }
                    } else {
                        if (lang.contains("zh")) {
                            webView.loadUrl("file:///android_asset/yfks_zh.html");
                        } else if (lang.contains("en")) {
                            webView.loadUrl("file:///android_asset/yfks_en.html");
                        } else {
                            webView.loadUrl("file:///android_asset/yfks_vi.html");
                        }
                    }
                }
                break;
                case "1067": {//六合彩
                    if (lang.contains("zh")) {
                        webView.loadUrl("file:///android_asset/mark_six_zh.html");
                    } else if (lang.contains("en")) {
                        webView.loadUrl("file:///android_asset/mark_six_en.html");
                    } else {
                        webView.loadUrl("file:///android_asset/mark_six_vi.html");
                    }
                }
                break;
                case "1062": {
                    if (lang.contains("zh")) {
                        webView.loadUrl("file:///android_asset/racing_car_zh.html");
                    } else if (lang.contains("en")) {
                        webView.loadUrl("file:///android_asset/racing_car_en.html");
                    } else {
                        webView.loadUrl("file:///android_asset/racing_car_vi.html");
                    }
                }
                break;
                case "1063": {
                    if (lang.contains("zh")) {
                        webView.loadUrl("file:///android_asset/lottery_zh.html");
                    } else if (lang.contains("en")) {
                        webView.loadUrl("file:///android_asset/lottery_en.html");
                    } else {
                        webView.loadUrl("file:///android_asset/lottery_vi.html");
                    }
                }
                break;
            }
        }
    }

    /**
     * Replaces only the bundle; a page already loaded stays until initView runs again.
     * setArguments throws if the fragment is already added and its state has been saved.
     */
    public void updateArguments(String gameType, String roomId) {
        Bundle args = new Bundle();

        args.putString("gameType", gameType);
        args.putString("roomId", roomId);
        setArguments(args);
    }
}
