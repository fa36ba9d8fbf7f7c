/*
 * Provides two groups of helpers: choosing and applying the app language, and installing a
 * downloaded APK. applyLanguage and getCurrentLocale both go through resolveLocale, which picks a
 * Locale and also records a language code in MyApplication, the code SquareFragment.loadActivities
 * reads. On Android N and later the locale is applied by returning a new configuration context;
 * earlier versions update the given context's resources in place. installApkOrRequestPermission
 * installs at once when allowed and otherwise shows a confirm dialog that opens the system screen
 * for installing from unknown sources, with its result handed to an ActivityFileConsumer.
 */
package com.milavia.ninelive.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.os.LocaleList;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.annotation.RequiresApi;
import androidx.core.content.FileProvider;

import rx_activity_result2.Result;

import com.dc6.a444.R;
import com.milavia.ninelive.MyApplication;

import app.bet.convert.UserPrefs;
import app.bet.convert.DialogUtil;
import app.bet.convert.ActivityFileConsumer;

import java.io.File;
import java.util.HashMap;
import java.util.Locale;

import rx_activity_result2.RxActivityResult;

/**
 * 应用内部相关通用操作
 */
public class ApplicationUtils {
    /**
     * 语言对应字符串id
     */
    public static HashMap<String, Integer> languageStringIds = new HashMap<String, Integer>() {{
        // Keys follow Locale.toString(), so they are "en", "zh_CN" and "vi_VN", the same strings
        // resolveLocale switches on for English and Vietnamese.
        put(Locale.ENGLISH.toString(), R.string.language_english);
        put(Locale.SIMPLIFIED_CHINESE.toString(), R.string.language_zh);
        put("vi_VN", R.string.language_vi);
    }};

    /**
     * 安装APK
     */
    public static void installApk(Activity activity, File apk) {
        Intent install = new Intent(Intent.ACTION_VIEW);
        // From API 24 a file URI passed to another app throws FileUriExposedException, so newer
        // versions go through FileProvider, whose authority here must match the provider declared
        // for this package, and grant the installer read access.
        if (Build.VERSION.SDK_INT < 24) {
            install.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
        } else {
            Uri apkUri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileProvider", apk);
            install.setDataAndType(apkUri, "application/vnd.android.package-archive");
            install.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        //执行安装
        install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(install);
    }

    /**
     * 获取当前语言环境Locale对象
     */
    public static Locale getCurrentLocale(Context context) {
        // Calling this also sets MyApplication's language code, as a side effect of resolveLocale.
        return resolveLocale(context, UserPrefs.getLanguage(context));
    }

    /**
     * 应用语言
     */
    public static Context applyLanguage(Context context, String lang) {
        // TextUtils.isEmpty covers null too, so a missing preference falls back to Vietnamese.
        if (TextUtils.isEmpty(lang)) {
            lang = "vi_VN";
        }
        // On N and later the caller must use the returned context, since the original one is not
        // changed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return createLocalizedContext(context, lang);
        } else {
            updateLocaleLegacy(context, lang);
            return context;
        }
    }

    /**
     * 检查安装权限
     */
    public static void installApkOrRequestPermission(Activity activity, File apk) {
        // Before API 26 there is no per-app install permission, so the check is skipped and the
        // install starts directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            boolean installAllowed = activity.getPackageManager().canRequestPackageInstalls();
            if (!installAllowed) {
                showInstallPermissionTip(activity, apk);
                return;
            }
        }

        installApk(activity, apk);
    }

    public static Locale resolveLocale(Context context, String lang) {
        Locale locale;
        // With no saved language the device locale is returned as is, and only the recorded code
        // is mapped from its language: "en" gives "en-US", "vi" gives "vi-VN", and any other
        // language, for example French, gives "zh-CN".
        if (TextUtils.isEmpty(lang)) {
            locale = Locale.getDefault();
            switch (locale.getLanguage()) {
                case "en":
                    MyApplication.setLanguageCode("en-US");
                    break;
                case "vi":
                    MyApplication.setLanguageCode("vi-VN");
                    break;
                default:
                    MyApplication.setLanguageCode("zh-CN");
                    break;
            }
        } else {
            // Only the exact strings "en" and "vi_VN" are recognised; anything else, such as
            // "zh_CN" or a bare "vi", yields simplified Chinese.
            switch (lang) {
                case "en":
                    MyApplication.setLanguageCode("en-US");
                    locale = Locale.ENGLISH;
                    break;
                case "vi_VN":
                    locale = new Locale("vi", "VN");
                    MyApplication.setLanguageCode("vi-VN");
                    break;
                default:
                    locale = Locale.SIMPLIFIED_CHINESE;
                    MyApplication.setLanguageCode("zh-CN");
                    break;
            }
        }
        return locale;
    }

    /**
     * 检查安装权限结果
     */
    public static void handleInstallPermissionResult(Activity activity, File apk, Result<Activity> result) throws Exception {
        // Any result code other than RESULT_OK shows the tip again, so the user is offered the
        // settings screen once more.
        if (result.resultCode() == Activity.RESULT_OK) {
            installApk(activity, apk);
        } else {
            showInstallPermissionTip(activity, apk);
        }
    }

    /**
     * 显示未授权安装权限提示
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    public static void showInstallPermissionTip(Activity activity, File apk) {
        // Only the confirm button has an action; the other listener is null.
        DialogUtil.showConfirmDialog(activity, activity.getString(R.string.install_permission_tip), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                requestInstallPermission(activity, apk);
            }
        }, null);
    }

    public static void requestInstallPermission(Activity activity, File apk) {
        requestUnknownSourcesPermission(activity, apk);
    }

    @SuppressLint("CheckResult")
    @RequiresApi(api = Build.VERSION_CODES.O)
    public static void requestUnknownSourcesPermission(Activity activity, File apk) {
        // The package URI opens the settings entry for this app itself rather than the full list
        // of apps.
        Uri packageUri = Uri.parse("package:" + activity.getPackageName());
        Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageUri);

        // The Disposable returned by subscribe is not kept, which is why the CheckResult lint
        // warning is suppressed.
        RxActivityResult.on(activity)
                .startIntent(intent)
                .subscribe(new ActivityFileConsumer(activity, apk)::accept);
    }

    @RequiresApi(api = Build.VERSION_CODES.N)
    public static Context createLocalizedContext(Context context, String language) {
        Resources resources = context.getResources();
        Locale locale = resolveLocale(context, language);

        // The resources' own Configuration object is modified before a new context is built from
        // it.
        Configuration configuration = resources.getConfiguration();
        configuration.setLocale(locale);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            LocaleList localeList = new LocaleList(locale);
            configuration.setLocales(localeList);
        }
        return context.createConfigurationContext(configuration);
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public static void updateLocaleLegacy(Context context, String lang) {
        Resources resources = context.getResources();
        Locale locale = resolveLocale(context, lang);
        // Locale.setDefault changes the default for the whole process, and updateConfiguration
        // changes the given context's resources in place.
        Locale.setDefault(locale);
        Configuration configuration = resources.getConfiguration();
        configuration.setLocale(locale);
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }
}
