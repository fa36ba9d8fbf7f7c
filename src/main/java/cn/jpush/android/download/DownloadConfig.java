/*
 * Resolves the directory where downloaded packages are stored and keeps a small JSON index of
 * download tasks on disk. getDownloadPath resolves the directory and caches it. On Android N and
 * later it first reads the app's FileProvider path configuration through parseFileProviderPath;
 * otherwise, or when that yields nothing, it uses the app's external files subdirectory.
 * loadDownloadEntries reads the index file into a map keyed by the MD5 of each download URL.
 * saveDownloadEntries writes the index back, keeping only the three newest tasks by addTime and
 * deleting the files of older ones. Every method catches all Throwables and returns an empty or
 * partial result instead of throwing.
 */
package cn.jpush.android.download;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.res.XmlResourceParser;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;

import cn.jpush.android.helper.Logger;
import cn.jpush.android.local.JPushConstants;
import cn.jpush.android.utils.FileUtils;
import cn.jpush.android.utils.IoUtils;
import cn.jpush.android.utils.Md5Utils;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;

public class DownloadConfig {

    /**
     * Holds the last resolved path. While it is empty, each getDownloadPath call resolves the path
     * again.
     */
    private static String cachedDownloadPath = "";
    private static String downloadDirName = "apk_res";

    /**
     * Returns the cached path or resolves it from the application context. It returns "" when the
     * context is null, when no directory can be obtained, or when an exception is thrown before a
     * path is found.
     */
    public static String getDownloadPath() {
        if (!TextUtils.isEmpty(cachedDownloadPath)) {
            return cachedDownloadPath;
        }
        String apkPath = "";
        try {
            Context context = JPushConstants.mApplicationContext;
            if (context != null) {
                int buildVersion = Build.VERSION.SDK_INT;
                // Below N the external files subdirectory is used directly. From N on, the path is
                // first taken from the FileProvider configuration so it is one the provider can
                // share.
                if (buildVersion < Build.VERSION_CODES.N) {
                    File apkFile = context.getExternalFilesDir("jpush_apks");
                    if (apkFile != null) {
                        apkPath = apkFile.getAbsolutePath();
                    }
                } else {
                    ProviderInfo providerInfo = Md5Utils.getFileProviderInfo(context);
                    if (providerInfo != null) {
                        apkPath = parseFileProviderPath(context, providerInfo);
                    }
                    // Fallback used when there is no provider info or its XML gave no usable path.
                    // The warning is logged only when a provider existed but its XML produced
                    // nothing.
                    if (TextUtils.isEmpty(apkPath)) {
                        if (providerInfo != null) {
                            Logger.w("InAppDownloadConfig", "parse xml download file path failed, buildVersion: " + buildVersion);
                        }
                        File apkFile = context.getExternalFilesDir("jpush_apks");
                        if (apkFile != null) {
                            apkPath = apkFile.getAbsolutePath();
                        }
                    }
                }
            }
        } catch (Throwable t) {

        }
        Logger.d("InAppDownloadConfig", "download path: " + apkPath);
        // Stored even when empty. Because of the isEmpty check at the top, an empty value means
        // the next call tries again.
        cachedDownloadPath = apkPath;
        return apkPath;
    }

    /**
     * Reads the provider's FILE_PROVIDER_PATHS XML and maps each recognised tag to an absolute
     * directory ending in the shared apk subdirectory, then picks one tag by a fixed priority. It
     * returns "" when the package manager, the provider, its meta-data or the XML is missing, or
     * on any parse error. It can return null when only root-path or unrecognised tags produced
     * entries; getDownloadPath treats null and "" alike through TextUtils.isEmpty.
     */
    private static String parseFileProviderPath(Context context, ProviderInfo info) {
        XmlResourceParser metaData = null;
        try {
            PackageManager pm = context.getPackageManager();
            if (pm == null) {
                Logger.w("InAppDownloadConfig", "[parseXmlFileMetaData] getPackageManager pm is null");
                return "";
            }
            // Resolving with GET_META_DATA is what fills the metaData bundle checked below;
            // without that flag the bundle would be null.
            ProviderInfo resolveContentProvider = pm.resolveContentProvider(info.authority, PackageManager.GET_META_DATA);
            if (resolveContentProvider == null) {
                Logger.ww("InAppDownloadConfig", "[resolveContentProvider] provider info is null");
                return "";
            }
            Bundle bundle = resolveContentProvider.metaData;
            if (bundle == null) {
                Logger.ww("InAppDownloadConfig", "get metaData from resolveContentProvider is null");
                return "";
            }
            metaData = resolveContentProvider.loadXmlMetaData(pm, "android.support.FILE_PROVIDER_PATHS");
            if (metaData == null) {
                Logger.ww("InAppDownloadConfig", "Missing android.support.FILE_PROVIDER_PATHS meta-data");
                return "";
            }
            Map<String, String> map = new HashMap<>();
            // Carried across loop iterations. A root-path or unrecognised tag does not set it, so
            // it reuses the directory of the previous matching tag. If no matching tag came
            // before, it stays null and the tag is skipped.
            File apkPath = null;
            while (true) {
                int type;
                type = metaData.next();
                if (type == XmlPullParser.END_DOCUMENT) {
                    break;
                }
                if (type == XmlPullParser.START_TAG) {
                    String tagName = metaData.getName();
                    String name = metaData.getAttributeValue(null, "name");
                    String userPath = metaData.getAttributeValue(null, "path");
                    // external-files-path passes the path attribute to getExternalFilesDir, which
                    // already includes it, so the attribute must not be appended a second time.
                    boolean needJoinPath = true;

                    if ("root-path".equals(tagName)) {
                        // root-path 不单独指定目录，沿用之前取到的目录
                    } else if ("files-path".equals(tagName)) {
                        apkPath = context.getFilesDir();
                    } else if ("cache-path".equals(tagName)) {
                        apkPath = context.getCacheDir();
                    } else if ("external-path".equals(tagName)) {
                        apkPath = Environment.getExternalStorageDirectory();
                    } else if ("external-files-path".equals(tagName)) {
                        needJoinPath = false;
                        apkPath = context.getExternalFilesDir(userPath);
                    } else if ("external-cache-path".equals(tagName)) {
                        apkPath = context.getExternalCacheDir();
                    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && "external-media-path".equals(tagName)) {
                        File[] externalMediaDirs = context.getExternalMediaDirs();
                        // getExternalMediaDirs can return an empty array. In that case apkPath
                        // keeps whatever value it already had.
                        if (externalMediaDirs.length > 0) {
                            apkPath = externalMediaDirs[0];
                        }
                    }

                    if (apkPath != null) {
                        String apkRealPath;
                        // Example: <files-path path="dl"/> gives filesDir + "/dl", and the apk
                        // subdirectory is then appended after that.
                        if (needJoinPath && userPath != null) {
                            apkRealPath = apkPath.getAbsolutePath() + File.separator + userPath;
                        } else {
                            apkRealPath = apkPath.getAbsolutePath();
                        }
                        // 统一此目录名称
                        if (!"jpush_apks".equals(userPath)) {
                            // The subdirectory name is appended unless the path attribute already
                            // equals it, so every candidate ends in the same folder name.
                            apkRealPath = apkRealPath + File.separator + "jpush_apks";
                        }
                        Logger.d("InAppDownloadConfig", "tag: " + tagName + ", name: " + name + ", userPath: " + userPath + ", apkPath: " + apkRealPath);
                        // Keyed by tag name, so a repeated tag overwrites the earlier one and its
                        // last occurrence wins.
                        map.put(tagName, apkRealPath);
                    }
                }
            }
            // 取下载路径。按从external-files-path、external-cache-path、external-media-path、
            // files-path、cache-path、external-path顺序取
            if (map.size() > 0) {
                // Priority walk: the first non-empty value among the six keys is returned.
                // root-path entries are recorded in the map but never chosen here.
                String apkDownloadPath = map.get("external-files-path");
                if (TextUtils.isEmpty(apkDownloadPath)) {
                    apkDownloadPath = map.get("external-cache-path");
                    if (TextUtils.isEmpty(apkDownloadPath)) {
                        apkDownloadPath = map.get("external-media-path");
                        if (TextUtils.isEmpty(apkDownloadPath)) {
                            apkDownloadPath = map.get("files-path");
                            if (TextUtils.isEmpty(apkDownloadPath)) {
                                apkDownloadPath = map.get("cache-path");
                                if (TextUtils.isEmpty(apkDownloadPath)) {
                                    apkDownloadPath = map.get("external-path");
                                }
                            }
                        }
                    }
                }
                Logger.d("InAppDownloadConfig", "apk download path: " + apkDownloadPath);
                return apkDownloadPath;
            }
        } catch (Throwable t) {
            Logger.w("InAppDownloadConfig", "parse provider meta-data failed, " + t.getMessage());
        } finally {
            if (metaData != null) {
                // Closes the parser on every exit path, including the early returns inside the try
                // block.
                metaData.close();
            }
        }
        return "";
    }


    /**
     * 读取下载列表
     */
    public static LinkedHashMap<String, DownloadEntry> loadDownloadEntries(Context context) {
        // This map is returned even on failure, so callers always get a non-null map. After a
        // parse error it holds only the entries read before the error.
        LinkedHashMap<String, DownloadEntry> downloadEntryHashMap = new LinkedHashMap<>();
        if (context == null) {
            Logger.w("InAppDownloadConfig", "unexcepted , context is null");
            return downloadEntryHashMap;
        }
        FileInputStream fis = null;
        try {
            File downloadStatusFile = FileUtils.getFile(context, "dl.cfg.cache");
            if (downloadStatusFile != null && downloadStatusFile.exists()) {
                fis = new FileInputStream(downloadStatusFile);
                byte[] bytes = IoUtils.readBytes(fis);
                JSONObject allEntryJson = new JSONObject(new String(bytes));
                Iterator<String> keys = allEntryJson.keys();
                while (keys.hasNext()) {
                    // Each stored value is parsed by DownloadEntry.fromJson. Values that fail to
                    // parse come back null and are dropped.
                    DownloadEntry entry = DownloadEntry.fromJson(allEntryJson.getJSONObject(keys.next()).toString());
                    if (entry != null) {
                        // Re-keys each entry by the MD5 of its downloadUrl rather than by the
                        // stored JSON key. Two stored entries with the same URL therefore collapse
                        // into one, and the later one in iteration order wins.
                        downloadEntryHashMap.put(Md5Utils.md5(entry.downloadUrl), entry);
                    }
                }
                Logger.d("InAppDownloadConfig", "[readDownloadConfig] config json: " + allEntryJson.toString());
            }
        } catch (Throwable th) {
            Logger.w("InAppDownloadConfig", "load objects error:" + th.getMessage());
        } finally {
            IoUtils.close(fis);
        }
        return downloadEntryHashMap;
    }

    /**
     * 对下载任务配置文件安照添加任务的时间降序排列，
     */
    public static LinkedHashMap<String, DownloadEntry> sortByAddTime(LinkedHashMap<String, DownloadEntry> downloadEntryHashMap) {
        LinkedHashMap<String, DownloadEntry> sortedMap = new LinkedHashMap<>();
        try {
            Set<Map.Entry<String, DownloadEntry>> entrySet = downloadEntryHashMap.entrySet();
            List<Map.Entry<String, DownloadEntry>> list = new ArrayList<>(entrySet);
            Collections.sort(list, new Comparator<Map.Entry<String, DownloadEntry>>() {
                @Override
                public int compare(Map.Entry<String, DownloadEntry> o1, Map.Entry<String, DownloadEntry> o2) {
                    // Sorts newest first by addTime. If o2 is newer, the comparator returns 1 and
                    // o2 goes first; for example, addTime values 300, 100, 200 become 300, 200,
                    // 100. Explicit comparisons avoid overflowing a long-to-int subtraction.
                    return (o2.getValue().addTime > o1.getValue().addTime) ? 1 : (o2.getValue().addTime < o1.getValue().addTime) ? -1 : 0;
                }
            });
            for (Map.Entry<String, DownloadEntry> entry : list) {
                sortedMap.put(entry.getKey(), entry.getValue());
            }
        } catch (Throwable th) {
            // If sorting throws, the returned map is empty, because copying into it happens only
            // after the sort.
            Logger.w("InAppDownloadConfig", "sort file map filed. error: " + th.getMessage());
        }
        return sortedMap;
    }

    /**
     * 更新下载列表
     */
    public static void saveDownloadEntries(Context context, LinkedHashMap<String, DownloadEntry> downloadEntryHashMap) {
        // Persists at most three entries. The map is replaced by its sorted copy only when it has
        // three or more entries; with fewer, every entry is written in its existing order.
        try {
            File downloadStatusFile = FileUtils.getFile(context, "dl.cfg.cache");
            if (downloadStatusFile != null) {
                JSONObject allEntryJson = new JSONObject();
                if (downloadEntryHashMap.values().size() >= 3) {
                    downloadEntryHashMap = sortByAddTime(downloadEntryHashMap);
                }
                int index = 0;
                for (Map.Entry<String, DownloadEntry> stringDownloadEntry : downloadEntryHashMap.entrySet()) {
                    DownloadEntry entry = stringDownloadEntry.getValue();
                    // Example: with five entries sorted newest first, indexes 0 to 2 are written.
                    // The files for indexes 3 and 4 are deleted, and their entries are left out of
                    // the saved JSON.
                    if (index < 3) {
                        allEntryJson.put(stringDownloadEntry.getKey(), new JSONObject(entry.toJson()));
                    } else {
                        // getFilePath rebuilds the path from the current download directory and
                        // the URL-based name. The file deleted is therefore the one at the
                        // location the entry would use now.
                        String tmPath = entry.getFilePath();
                        File file = new File(tmPath);
                        if (file.exists() && file.isFile()) {
                            file.delete();
                            Logger.d("InAppDownloadConfig", "exceed max template cache count, delete old template file: " + tmPath + ", maxCacheCount: " + 3);
                        }
                    }
                    index++;
                }
                Logger.d("InAppDownloadConfig", "[saveDownloadConfig] cache config info: " + allEntryJson.toString() + ", size: " + downloadEntryHashMap.values().size());
                // Overwrites the whole index file with only the kept entries.
                FileUtils.writeFile(downloadStatusFile.getAbsolutePath(), allEntryJson.toString());
            }
        } catch (Throwable th) {
            Logger.w("InAppDownloadConfig", "save download config to file failed. error: " + th.getMessage());
        }
    }
}
