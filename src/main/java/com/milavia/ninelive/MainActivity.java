package com.milavia.ninelive;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.dc6.a444.R;
import com.google.gson.Gson;
import com.milavia.ninelive.base.BaseActivity;
import com.milavia.ninelive.base.NoViewModel;
import com.milavia.ninelive.beans.MsgNoticeBean;
import com.milavia.ninelive.beans.VersionInfo;
import com.milavia.ninelive.dialogs.dialogfragment.VersionUpdateDialog;
import com.milavia.ninelive.film.FilmFragment2;
import com.milavia.ninelive.game.GameTwoFragment;
import com.milavia.ninelive.home.HomeFragment2;
import com.milavia.ninelive.login.LoginAndRegisterActivity;
import com.milavia.ninelive.mine.MineFragment;
import com.milavia.ninelive.square.PlazaCenterFragment;
import com.milavia.ninelive.square.SquareFragment;
import com.milavia.ninelive.main.bottom.BottomBarLayout;
import com.milavia.ninelive.main.bottom.TabItemLayout;
import com.milavia.ninelive.utils.ApplicationUtils;
import com.milavia.ninelive.utils.ConstantsUtil;

import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.bet.convert.AppConstants;
import app.bet.convert.DeviceIdProvider;
import app.bet.convert.DialogUtil;
import com.milavia.ninelive.utils.GameJsonParser;
import app.bet.convert.UserPrefs;
import app.ui3.MainActivityDialogListener;
import app.ui3.MainActivityDialogWithActivityListener;
import app.ui3.MainActivityRunnable;
import callback.ResultCallback;
import network.Callback;
import network.HttpManager;
import okhttp3.ResponseBody;
import tab.TabItem;

/**
 * The main screen: a bottom bar of tabs (home, square, activity, film, game, mine) over the tab's
 * fragment. It loads the site notices and checks for a newer app version once it is shown.
 * Extras: type 1 (restart after a language change), type 2 (open the game tab), logout.
 */
public class MainActivity extends BaseActivity<NoViewModel> {
    public static final int TAB_HOME = 0;
    public static final int TAB_SQUARE = 1;
    public static final int TAB_ACTIVITY = 2;
    public static final int TAB_FILM = 3;
    public static final int TAB_GAME = 4;
    public static final int TAB_MINE = 5;

    /**
     * Asks for the newest app version; answers {success, result: VersionInfo}.
     */
    public static final String VERSION_URL = "api/Front/GetAppVersion";

    public BottomBarLayout bottomBar;
    public TabItemLayout activityTab;
    public final Fragment[] fragments = new Fragment[6];
    public int currentTab = -1;
    public List<MsgNoticeBean> notices;
    public VersionInfo versionInfo;

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public void onInit(Bundle savedInstanceState) {
        // Each tab's page has its own header.
        titleBar.setVisibility(View.GONE);
        bottomBar = findViewById(R.id.bottom_bar);
        bottomBar.setTabList(Arrays.asList(
                new TabItem(getString(R.string.tv_home), R.mipmap.home, R.mipmap.home_theme),
                new TabItem(getString(R.string.tv_square), R.mipmap.square, R.mipmap.square_theme),
                new TabItem(getString(R.string.activity_s), R.mipmap.activity, R.mipmap.activity_theme),
                new TabItem(getString(R.string.tv_film), R.mipmap.film, R.mipmap.film_theme),
                new TabItem(getString(R.string.tv_game), R.mipmap.game, R.mipmap.game_theme),
                new TabItem(getString(R.string.tv_mine), R.mipmap.mine, R.mipmap.mine_theme)));
        bottomBar.setOnItemClickListener(this::showTab);
        activityTab = findViewById(R.id.tab_activity);
        activityTab.setOnClickListener(v -> showTab(TAB_ACTIVITY));
        // The centre tab stands over the bar's own slot for it.
        bottomBar.post(() -> {
            View slot = bottomBar.tabContainer.getChildAt(TAB_ACTIVITY);
            activityTab.setX(bottomBar.tabContainer.getX() + slot.getX() + (slot.getWidth() - activityTab.getWidth()) / 2f);
            activityTab.setMinimumHeight(slot.getHeight());
        });
        showTab(getIntent().getIntExtra("type", 0) == 2 ? TAB_GAME : TAB_HOME);
        loadNotices();
        // The version check waits until the screen is up.
        bottomBar.post(new MainActivityRunnable(this));
    }

    /**
     * Without the client IP that the start screen fetches, the app starts over from there.
     */
    @Override
    public void goToMain() {
        Intent intent = new Intent(this, AppStart.class);
        intent.putExtras(getIntent());
        startActivity(intent);
        finish();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        int type = intent.getIntExtra("type", 0);
        if (type == 1) {
            // The language changed: build the screens again in it.
            recreate();
        } else if (type == 2) {
            showTab(TAB_GAME);
        } else if (intent.getBooleanExtra("logout", false)) {
            // The mine tab is built again when next shown, without the last user's balance.
            if (fragments[TAB_MINE] != null) {
                getSupportFragmentManager().beginTransaction().remove(fragments[TAB_MINE]).commitNowAllowingStateLoss();
                fragments[TAB_MINE] = null;
            }
            showTab(TAB_HOME);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (MyApplication.tabIndex >= 0 && bottomBar != null) {
            showTab(MyApplication.tabIndex);
            MyApplication.setTabIndex(-1);
        }
    }

    public void openMoviePage() {
        showTab(TAB_FILM);
    }

    public void openGamePage() {
        showTab(TAB_GAME);
    }

    public List<MsgNoticeBean> getNotices() {
        return notices;
    }

    /**
     * Shows the tab's fragment and marks the tab selected.
     */
    public void showTab(int index) {
        if (index == currentTab || index < 0 || index >= fragments.length) {
            return;
        }
        // The mine tab is the logged-in user's own: without a login it asks for one, as the
        // other areas' logged-in actions do, and the tab shown stays.
        if (index == TAB_MINE && !MyApplication.isLoggedIn()) {
            startActivity(new Intent(this, LoginAndRegisterActivity.class));
            return;
        }
        if (index == TAB_ACTIVITY) {
            bottomBar.resetAllTabs();
            activityTab.applyThemeIcon();
        } else {
            bottomBar.selectTab(index, bottomBar.tabContainer.getChildAt(index));
            activityTab.refresh();
        }
        androidx.fragment.app.FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // A rebuilt screen (a rotation, recreate) finds the tab fragments the manager restored.
        for (int i = 0; i < fragments.length; i++) {
            if (fragments[i] == null) {
                fragments[i] = getSupportFragmentManager().findFragmentByTag("tab" + i);
            }
            if (i != index && fragments[i] != null) {
                transaction.hide(fragments[i]);
            }
        }
        if (fragments[index] == null) {
            fragments[index] = createFragment(index);
            transaction.add(R.id.fl_container, fragments[index], "tab" + index);
        } else {
            transaction.show(fragments[index]);
        }
        transaction.commitNowAllowingStateLoss();
        currentTab = index;
    }

    /**
     * The fragment each tab hosts.
     */
    public Fragment createFragment(int index) {
        switch (index) {
            case TAB_HOME:
                return HomeFragment2.newInstance();
            case TAB_SQUARE:
                return PlazaCenterFragment.newInstance();
            case TAB_ACTIVITY:
                return SquareFragment.newInstance();
            case TAB_FILM:
                return new FilmFragment2();
            case TAB_GAME:
                return GameTwoFragment.newInstance();
            default:
                return MineFragment.newInstance();
        }
    }

    /**
     * The site notices that the home page scrolls; null until they arrive.
     */
    public void loadNotices() {
        HttpManager.getInstance().getLocalizedRequest(ConstantsUtil.cdnHost, MyApplication.getLanguageCode() + "/" + ConstantsUtil.siteNoticeListUrl)
                .addParam("webId", AppConstants.codeA)
                .addParam("company", AppConstants.codeB)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onSuccess(ResponseBody body) {
                        try {
                            JSONObject response = new JSONObject(body.string());
                            if (response.optBoolean("success")) {
                                notices = new ArrayList<>(GameJsonParser.parseJsonArray(response.optString("result"), MsgNoticeBean[].class));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                    }
                });
    }

    /**
     * Runs once the screen is shown: asks for the newest version.
     */
    public static void runTask(MainActivity activity) {
        HttpManager.getInstance().getLocalizedRequest(ConstantsUtil.apiHostPrimary, MyApplication.getLanguageCode() + "/" + VERSION_URL)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onSuccess(ResponseBody body) {
                        try {
                            JSONObject response = new JSONObject(body.string());
                            if (response.optBoolean("success") && !activity.isFinishing()) {
                                activity.onVersionInfo(new Gson().fromJson(response.optString("result"), VersionInfo.class));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                    }
                });
    }

    /**
     * Offers a newer version unless the user already turned this one down. An apk is downloaded in
     * the app; any other link opens in the browser.
     */
    public void onVersionInfo(VersionInfo info) {
        versionInfo = info;
        String current = DeviceIdProvider.getAppVersion(this);
        if (info == null || info.getLastVersion() == null || compareVersions(info.getLastVersion(), current) <= 0) {
            return;
        }
        boolean forced = "1".equals(info.getIsMastUpdate());
        if (!forced && info.getLastVersion().equals(UserPrefs.getDeclinedVersion(this))) {
            return;
        }
        UserPrefs.saveDownloadUrl(this, info.getDownloadUrl());
        if (info.getDownloadUrl() != null && info.getDownloadUrl().endsWith(".apk")) {
            DialogUtil.showUpdateDialog(this, forced, info.getLastVersion(), info.getContent(),
                    forced ? new VersionPermissionCallback(this, info) : (ResultCallback<Object>) new UpdatePermissionCallback(this, info));
        } else {
            VersionUpdateDialog.newInstance(info.getLastVersion(), info.getDownloadUrl(), info.getContent(), info.getIsMastUpdate())
                    .show(getSupportFragmentManager(), "version");
        }
    }

    /**
     * Compares dotted version names part by part: negative, zero or positive.
     */
    public static int compareVersions(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? parsePart(x[i]) : 0;
            int q = i < y.length ? parsePart(y[i]) : 0;
            if (p != q) {
                return Integer.compare(p, q);
            }
        }
        return 0;
    }

    private static int parsePart(String part) {
        String digits = part.replaceAll("\\D", "");
        return digits.isEmpty() ? 0 : Integer.parseInt(digits);
    }

    /**
     * What an update download needs to write the package.
     */
    public static String[] getUpdatePermissions(MainActivity activity) {
        return new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    }

    /**
     * Downloads the package with a progress dialog, then installs it. A failed download offers a
     * retry.
     */
    public static void startDownload(MainActivity activity, String url, String version, boolean forced) {
        DialogUtil.showDownloadDialog(activity, url, forced, version, new DialogUtil.DownloadListener() {
            @Override
            public void onDownloaded(File file) {
                ApplicationUtils.installApkOrRequestPermission(activity, file);
            }

            @Override
            public void onFailed(Throwable t) {
                DialogUtil.showConfirmDialog(activity, activity.getString(R.string.download_fail),
                        new MainActivityDialogWithActivityListener(activity, activity.activity),
                        new MainActivityDialogListener(activity));
            }
        });
    }

    /**
     * The failed-download prompt's cancel: closes it.
     */
    public static void onDialogClick(MainActivity activity, DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    /**
     * The failed-download prompt's OK: downloads the same version again.
     */
    public static void onActivityDialogClick(MainActivity activity, Activity dialogActivity, DialogInterface dialog, int which) {
        dialog.dismiss();
        VersionInfo info = activity.versionInfo;
        startDownload(activity, UserPrefs.getDownloadUrl(dialogActivity), info.getLastVersion(), "1".equals(info.getIsMastUpdate()));
    }

    /**
     * The optional update's answer: VersionPermissionCallbackA's flow.
     */
    public static class UpdatePermissionCallback extends VersionPermissionCallbackA {
        public UpdatePermissionCallback(MainActivity owner, VersionInfo versionInfo) {
            super(owner, versionInfo);
        }

        public static void invokeHandlePermissionResult(UpdatePermissionCallback owner, VersionInfo versionInfo, Boolean granted) {
            try {
                owner.handlePermissionResult(versionInfo, granted);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The mandatory update's answer: VersionPermissionCallbackB's flow.
     */
    public static class VersionPermissionCallback extends VersionPermissionCallbackB {
        public VersionPermissionCallback(MainActivity owner, VersionInfo versionInfo) {
            super(owner, versionInfo);
        }

        public static void invokeHandlePermissionResult(VersionPermissionCallback owner, VersionInfo versionInfo, Boolean granted) {
            try {
                owner.handlePermissionResult(versionInfo, granted);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
