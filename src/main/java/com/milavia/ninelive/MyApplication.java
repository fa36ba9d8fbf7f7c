/*
 * Holds process-wide session state in static fields and, when the process starts, sets up
 * networking, chat, analytics, video playback and the saved language. onCreate must run first. It
 * assigns instance, which the lazy getters for language, version and device id read through. It
 * also registers lifecycle callbacks that keep currentActivity and activityStack in step with the
 * app's activities. Some setup depends on the process: OpenInstall and the chat room manager start
 * only in the main process, EMClient only when the process name equals the package name, and other
 * processes get their own WebView data directory suffix. Most static getters and setters are plain
 * field accessors, apart from the lazy-filling getters and a few aliases that read a different
 * field.
 */
package com.milavia.ninelive;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.http.HttpResponseCache;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import holder.ApplicationHolder;

import app.chat.ChatRoomManager;

import com.fm.openinstall.OpenInstall;
import com.milavia.ninelive.utils.ApplicationUtils;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMOptions;

import app.bet.convert.AppConstants;
import app.bet.convert.UserPrefs;

import exoplayer.bridge.CacheManager;
import exoplayer.bridge.ExoCacheManager;
import exoplayer.bridge.ExoPlayerBridge;

import app.live.player.PlayerHolder;

import network.ClientConfig;
import network.HttpManager;

import java.io.File;
import java.io.IOException;
import java.util.LinkedList;

import player.PlayerFactory;

import cache.CacheFactory;

import video.VideoType;

import media.MediaSourceListener;

import display.ScreenUtils;

import analytics.Analytics;

import app.ui3.MyApplicationLogger;

import rx_activity_result2.RxActivityResult;

public class MyApplication extends Application {

    /**
     * Assigned in onCreate and null before it. getLanguageCode, getAppVersion and getAppDeviceId read through
     * it, so they need onCreate to have run.
     */
    public static MyApplication instance;

    public static boolean isDebug = false;

    public static boolean isTest = false;
    public static String channel = "";
    public static String deviceId = "";
    public static String appVersion = "";
    public static String userToken = "";

    public static String openInstallData = "";
    public static String userId = "";
    /**
     * Stays -1 until setLoginType is called.
     */
    public static int loginType = -1;
    public static String sessionId = "";
    public static String memberName = "";
    public static String phoneNumber = "";
    public static String clientKey = "";
    public static double balance;
    /**
     * This one flag backs both isReady() and isLoggedIn(); setReady is its only writer in this
     * class.
     */
    public static boolean isReady;
    public static String callbackUrl;
    public static String languageCode = "";
    public static String sessionKey = "";

    public static String wxAppId = "";

    /**
     * Tab the main screen shows when it comes back to the front; -1 when none was asked for.
     */
    public static int tabIndex = -1;

    /**
     * Written by setCurrentActivity and by the lifecycle callbacks on create, start and resume.
     * The suppression covers the lint warning about keeping an Activity in a static field.
     */
    @SuppressLint("StaticFieldLeak")
    public static Activity currentActivity;
    /**
     * Activities in creation order. They are added in onActivityCreated and removed in
     * onActivityDestroyed, so the list holds those not yet destroyed. LinkedList is not
     * synchronized; the lifecycle callbacks that change it run on the main thread.
     */
    public static LinkedList<Activity> activityStack = new LinkedList<>();

    public static boolean isDebugMode() {
        return isDebug;
    }

    public static boolean isReady() {
        return isReady;
    }

    /**
     * Returns the same flag as isReady(); no token, session or user id is checked.
     */
    public static boolean isLoggedIn() {
        return isReady;
    }

    public static void setAccount(String phoneNumber, String clientKey) {
        setPhoneNumber(phoneNumber);
        setClientKey(clientKey);
    }

    public static void setClientKey(String clientKey) {
        MyApplication.clientKey = clientKey;
    }

    public static void setToken(String token) {
        MyApplication.userToken = token;
    }

    public static void setPhoneNumber(String phoneNumber) {
        MyApplication.phoneNumber = phoneNumber;
    }

    public static void setUserId(String userId) {
        MyApplication.userId = userId;
    }

    public static void setSessionId(String sessionId) {
        MyApplication.sessionId = sessionId;
    }

    public static void setWxAppId(String wxAppId) {
        MyApplication.wxAppId = wxAppId;
    }

    /**
     * Writes languageCode, the same field that setLanguageCode writes.
     */
    public static void setUuid(String languageCode) {
        MyApplication.languageCode = languageCode;
    }

    /**
     * The language code ("vi-VN", "en-US", "zh-CN") is kept in languageCode.
     */
    public static void setLanguageCode(String languageCode) {
        MyApplication.languageCode = languageCode;
    }

    public static void setTabIndex(int tabIndex) {
        MyApplication.tabIndex = tabIndex;
    }

    public static void setReady(boolean isReady) {
        MyApplication.isReady = isReady;
    }

    public static void setLoginType(int loginType) {
        MyApplication.loginType = loginType;
    }

    public static void setMemberName(String memberName) {
        MyApplication.memberName = memberName;
    }

    public static void setSessionKey(String sessionKey) {
        MyApplication.sessionKey = sessionKey;
    }

    public static void setCallbackUrl(String prepaidCallbackUrl) {
        MyApplication.callbackUrl = prepaidCallbackUrl;
    }

    public static void setChannel(String channel) {
        MyApplication.channel = channel;
    }

    public static void setBalance(double balance) {
        MyApplication.balance = balance;
    }

    public static void setAppVersion(String appVersion) {
        MyApplication.appVersion = appVersion;
    }

    public static void setIgnoredFlag(boolean needCheck) {
    }

    public static void setIgnoredValue(String lastVersion) {
    }

    /**
     * Returns its argument, so a caller can store the activity and keep using it in one
     * expression.
     */
    public static Activity setCurrentActivity(Activity activity) {
        MyApplication.currentActivity = activity;
        return activity;
    }

    public static void setOpenInstallData(String openInstallData) {
        MyApplication.openInstallData = openInstallData;
    }

    /**
     * Returns the live list itself, raw-typed, so anything a caller adds or removes changes
     * activityStack.
     */
    public static LinkedList getActivityStack() {
        return activityStack;
    }

    public static void setDeviceId(String deviceId) {
        MyApplication.deviceId = deviceId;
    }

    public static String getClientKey() {
        return clientKey;
    }

    public static String getToken() {
        return userToken;
    }

    /**
     * The live nickname, kept in userToken.
     */
    public static String getNickname() {
        return userToken;
    }

    /**
     * The live numeric user id, kept in openInstallData.
     */
    public static String getUid() {
        return openInstallData;
    }

    /**
     * The language code used as path segment and Locale header; see getLanguageCode.
     */
    public static String getLanguage() {
        return getLanguageCode();
    }

    public static String getLocale() {
        return getLanguageCode();
    }

    public static MyApplication getInstance() {
        return instance;
    }

    public static String getPhoneNumber() {
        return phoneNumber;
    }

    public static String getAppUserId() {
        return userId;
    }

    public static String getSessionId() {
        return sessionId;
    }

    public static String getWxAppId() {
        return wxAppId;
    }

    public static MyApplication getApplicationInstance() {
        return instance;
    }

    /**
     * An empty language code first triggers ApplicationUtils.getCurrentLocale(instance). The field is then
     * read again; this method assigns nothing itself.
     */
    public static String getLanguageCode() {
        if (TextUtils.isEmpty(languageCode)) {
            ApplicationUtils.getCurrentLocale(instance);
        }
        return languageCode;
    }

    public static boolean isTest() {
        return isTest;
    }

    public static int getLoginType() {
        return loginType;
    }

    public static String getMemberName() {
        return memberName;
    }

    /**
     * Joins the app code, the letter "s" and the version; for example, an app code "ab" and
     * version "1.2.0" give "abs1.2.0". It goes through getAppVersion, so it may read UserPrefs and
     * needs instance to be set.
     */
    public static String getUserAgent() {
        return AppConstants.appCode + "s" + getAppVersion();
    }

    public static String getSessionKey() {
        return sessionKey;
    }

    public static String getCallbackUrl() {
        return callbackUrl;
    }

    public static String getChannel() {
        return channel;
    }

    public static double getBalance() {
        return balance;
    }

    public static String getAppVersion() {
        // A null or empty appVersion is loaded from UserPrefs through instance and stored. Later
        // calls return the stored value until setAppVersion replaces it; if the prefs value is
        // empty too, the lookup repeats on each call.
        if (TextUtils.isEmpty(appVersion)) {
            appVersion = UserPrefs.getVersionName(instance);
        }
        return appVersion;
    }

    public static String getOpenInstallData() {
        return openInstallData;
    }

    public static String getAppDeviceId() {
        // Lazy fill in the same way as getAppVersion: an empty deviceId is read from UserPrefs
        // through instance, so onCreate must have run before the first call.
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = UserPrefs.getDeviceId(instance);
        }
        return deviceId;
    }

    public static void updateAccount(String phoneNumber, String clientKey) {
        setAccount(phoneNumber, clientKey);
    }


    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before any other setup, so the initialisers below and the lazy static getters
        // can reach the application through instance.
        instance = this;
        // Registered before any activity can be created, so that onActivityCreated sees every
        // activity and activityStack misses none.
        registerActivityCallbacks();
        RxActivityResult.register(this);
        // HttpManager gets its base URL here, before any request can be built.
        HttpManager.getInstance().setConfig(
                new ClientConfig.Builder()
                        .setBaseUrl("https://server.example")
                        .build()
        );
        ApplicationHolder.init(instance);
        // OpenInstall and the chat room manager start only in the main process; any other process
        // of the app skips them.
        if (isMainProcess()) {
            OpenInstall.init(this);
            OpenInstall.setDebug(false);
            initRongCloud();
        }
        // EMClient setup makes its own process-name check inside initEasemob, so it is not placed
        // under the branch above.
        initEasemob();
        initDisplayMetrics();
        initLibraries();
        try {
            // The analytics key is read from manifest meta-data. A NameNotFoundException is only
            // printed, and Analytics is then not initialised.
            ApplicationInfo info = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            Analytics.init(this,
                    info.metaData.getString("UMENG_APPKEY"),
                    "example-channel",
                    MyApplicationLogger.INSTANCE);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        try {
            // Installs the platform HttpResponseCache for HttpURLConnection traffic in an "http"
            // folder under the cache dir, capped at 8 * 1024 * 1024 = 8,388,608 bytes. An
            // IOException is only printed, and responses are then not cached.
            HttpResponseCache.install(new File(getInstance().getApplicationContext().getCacheDir(), "http"), 8 * 1024 * 1024);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Applies the language saved in UserPrefs to the application context as the last startup
        // step.
        initAppUtils();
    }

    /**
     * Create, start and resume each make the activity current, and create also appends it to
     * activityStack. Destroy removes the activity from the stack. Pause, stop and save-state
     * events are ignored.
     */
    public final void registerActivityCallbacks() {
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle bundle) {
                setCurrentActivity(activity);
                getActivityStack().add(activity);
            }

            @Override
            public void onActivityStarted(@NonNull Activity activity) {
                setCurrentActivity(activity);
            }

            @Override
            public void onActivityResumed(@NonNull Activity activity) {
                setCurrentActivity(activity);
            }

            @Override
            public void onActivityPaused(@NonNull Activity activity) {
            }

            @Override
            public void onActivityStopped(@NonNull Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle bundle) {
            }

            @Override
            public void onActivityDestroyed(@NonNull Activity activity) {
                // remove(Object) drops the first equal entry; an activity that was never added
                // leaves the list unchanged.
                getActivityStack().remove(activity);
            }
        });
    }

    /**
     * Continues only when the current process name matches the package name, ignoring case. A null
     * name, meaning the pid was not found among running processes, returns early the same way as a
     * secondary process.
     */
    public final void initEasemob() {
        String appName = getProcessName(this);
        if (appName == null || !appName.equalsIgnoreCase(getPackageName())) {
            return;
        }
        EMClient.getInstance().init(this, createEMOptions());
        EMClient.getInstance().setDebugMode(true);
    }

    /**
     * Builds a new EMOptions on each call: invitations must be accepted by hand, while attachments
     * and thumbnails are handled automatically.
     */
    public final com.hyphenate.chat.EMOptions createEMOptions() {
        EMOptions options = new EMOptions();
        options.setAcceptInvitationAlways(false);
        options.setAutoTransferMessageAttachments(true);
        options.setAutoDownloadThumbnail(true);
        return options;
    }

    public final void initDisplayMetrics() {
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        float density = metrics.density;

        // Stores the raw pixel width and height in static ScreenUtils fields for use elsewhere.
        ScreenUtils.screenWidth = metrics.widthPixels;
        ScreenUtils.screenHeight = metrics.heightPixels;

        ScreenUtils.pxToDp(getApplicationContext(), metrics.widthPixels);
        ScreenUtils.pxToDp(getApplicationContext(), metrics.heightPixels);
        // From API 28, WebView does not allow two processes to share one data directory. Every
        // process whose name differs from the package name therefore gets its process name as a
        // suffix, while the main process keeps the default directory.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            String processName = android.app.Application.getProcessName();
            String packageName = getPackageName();
            if (!packageName.equals(processName)) {
                android.webkit.WebView.setDataDirectorySuffix(processName);
            }
        }
    }

    /**
     * Sets up video playback. The PlayerHolder singleton is created eagerly, ExoPlayerBridge and
     * ExoCacheManager are registered by class as the player and cache implementations, type 0 is
     * selected, and a MediaSourceListener built on this application is attached to CacheManager.
     */
    public final void initLibraries() {
        PlayerHolder.getInstance();
        PlayerFactory.setPlayerManager(ExoPlayerBridge.class);
        CacheFactory.setCacheManager(ExoCacheManager.class);
        VideoType.setType(0);
        CacheManager.setListener(new MediaSourceListener(this));
    }

    public final void initAppUtils() {
        String language = UserPrefs.getLanguage(getApplicationContext());
        ApplicationUtils.applyLanguage(getApplicationContext(), language);
    }

    /**
     * Passes the RONG_CLOUD_APP_KEY meta-data value to ChatRoomManager.initIm. A
     * NameNotFoundException is printed, and the chat room manager is then not initialised.
     */
    public final void initRongCloud() {
        PackageManager packageManager = getPackageManager();
        try {
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            String rongCloudAppKey = applicationInfo.metaData.getString("RONG_CLOUD_APP_KEY");
            ChatRoomManager.initIm(this, rongCloudAppKey);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Instance-level accessor for the same static field that the lifecycle callbacks update.
     */
    public Activity getCurrentActivity() {
        return currentActivity;
    }

    /**
     * Looks up this pid among the running app processes and compares that entry's name with the
     * package name. It returns false when the pid is not listed.
     */
    public boolean isMainProcess() {
        int pid = android.os.Process.myPid();
        ActivityManager mActivityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo appProcess : mActivityManager.getRunningAppProcesses()) {
            if (appProcess.pid == pid) {
                return getApplicationInfo().packageName.equals(appProcess.processName);
            }
        }
        return false;
    }

    /**
     * Returns the name of the running process whose pid matches this one, or null when no entry
     * matches.
     */
    public final String getProcessName(Context context) {
        int pid = android.os.Process.myPid();
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo appProcess : activityManager.getRunningAppProcesses()) {
            if (appProcess.pid == pid) {
                return appProcess.processName;
            }
        }
        return null;
    }

}
