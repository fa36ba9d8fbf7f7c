/*
 * Holds one download task: its URL, progress counters, status, the display data for its
 * notification, and the time it was added. Instances are created through DownloadEntryBuilder or
 * rebuilt from stored JSON by fromJson, and written back with toJson, which uses the same keys
 * fromJson reads. The saved file name comes from the MD5 of the URL plus the URL's extension, and
 * getFilePath joins that name to DownloadConfig.getDownloadPath. Equality and hash code depend
 * only on downloadUrl.
 */
package cn.jpush.android.download;

import android.net.Uri;
import android.text.TextUtils;

import cn.jpush.android.helper.DownloadStatusReporter;
import cn.jpush.android.helper.Logger;
import cn.jpush.android.local.JPushConstants;
import cn.jpush.android.utils.Md5Utils;

import java.io.File;
import java.io.Serializable;
import java.util.UUID;

import org.json.JSONObject;

/**
 * 下载资源对象
 */
public class DownloadEntry implements Serializable {
    private static final long serialVersionUID = 1L;

    public int currentLength;
    public int totalLength;
    public int status;                    // 任务的状态
    public String messageId;
    public String downloadUrl;            // 下载的链接
    public int percent;                // 百分比的进度
    public boolean isSupportRange;        // 是否支持断点
    public String appName;                // 下载的资源名称
    public String appIcon;                // 下载的应用图标
    public String appPkgName;            // 下载应用的包名
    public boolean canSwipeCancel;        // 资源下载是否可以通过滑动取消
    public boolean isUseRange;            // 是否使用断点续传
    public long addTime;                // 添加时间

    /**
     * Defaults for a new task. addTime is the creation time in milliseconds, which DownloadConfig
     * uses to keep only the newest entries.
     */
    public DownloadEntry() {
        this.currentLength = 0;
        this.totalLength = 0;
        this.status = 0;
        this.percent = 0;
        this.canSwipeCancel = true;
        this.isSupportRange = false;
        this.isUseRange = false;
        this.addTime = System.currentTimeMillis();
    }

    /**
     * Returns null for malformed JSON. Missing keys take the opt defaults rather than the
     * constructor's: canSwipeCancel becomes false, addTime becomes 0, and missing strings become
     * "".
     */
    public static DownloadEntry fromJson(String json) {
        try {
            JSONObject o = new JSONObject(json);
            DownloadEntry downloadEntry = new DownloadEntry();
            downloadEntry.messageId = o.optString("messageId");
            downloadEntry.downloadUrl = o.optString("downloadUrl");
            downloadEntry.appIcon = o.optString("appIcon");
            downloadEntry.appName = o.optString("appName");
            downloadEntry.appPkgName = o.optString("appPkgName");
            downloadEntry.currentLength = o.optInt("currentLength");
            downloadEntry.totalLength = o.optInt("totalLength");
            downloadEntry.status = o.optInt("status");
            downloadEntry.percent = o.optInt("percent");
            downloadEntry.canSwipeCancel = o.optBoolean("canSwipeCancel");
            downloadEntry.isSupportRange = o.optBoolean("isSupportRange");
            downloadEntry.isUseRange = o.optBoolean("isUseRange");
            downloadEntry.addTime = o.optLong("addTime");
            return downloadEntry;
        } catch (Throwable t) {
            Logger.w("InAppDownloadEntry", "parse download json error, " + t.getMessage());
            return null;
        }
    }

    public static DownloadEntryBuilder newBuilder() {
        return new DownloadEntryBuilder();
    }

    /**
     * All setters write to one shared entry, and build returns that same object, so calling a
     * setter after build still changes the built entry. currentLength, totalLength, percent,
     * isSupportRange and addTime have no setter and keep their constructor values.
     */
    static public class DownloadEntryBuilder {
        private final DownloadEntry entry;

        public DownloadEntryBuilder() {
            entry = new DownloadEntry();
        }

        public DownloadEntryBuilder setDownloadUrl(String downloadUrl) {
            entry.downloadUrl = downloadUrl;
            return this;
        }

        public DownloadEntryBuilder setAppName(String appName) {
            entry.appName = appName;
            return this;
        }

        public DownloadEntryBuilder setAppIcon(String appIcon) {
            entry.appIcon = appIcon;
            return this;
        }

        public DownloadEntryBuilder setAppPkgName(String appPkgName) {
            entry.appPkgName = appPkgName;
            return this;
        }

        public DownloadEntryBuilder setCanSwipeCancel(boolean canSwipeCancel) {
            entry.canSwipeCancel = canSwipeCancel;
            return this;
        }

        public DownloadEntryBuilder setMessageId(String messageId) {
            entry.messageId = messageId;
            return this;
        }

        public DownloadEntryBuilder setStatus(int status) {
            entry.status = status;
            return this;
        }

        public DownloadEntryBuilder setUseRange(boolean useRange) {
            entry.isUseRange = useRange;
            return this;
        }

        public DownloadEntry build() {
            return entry;
        }
    }

    /**
     * @return 下载保存的文件名字
     */
    public String getFileName() {
        try {
            String fileName = null;
            if (!TextUtils.isEmpty(downloadUrl)) {
                fileName = Md5Utils.md5(downloadUrl);
                if (TextUtils.isEmpty(fileName)) {
                    fileName = UUID.randomUUID().toString();
                }
                Logger.ww("InAppDownloadEntry", "download url: " + downloadUrl);
                // The encoded path excludes the query and fragment, so a "?v=1" suffix cannot
                // become the extension. Only the last segment is searched, so a dot in a directory
                // name is ignored.
                String path = Uri.parse(downloadUrl).getEncodedPath();
                String segment = path == null ? "" : path.substring(path.lastIndexOf('/') + 1);
                int dot = segment.lastIndexOf('.');
                String postfix = dot >= 0 ? segment.substring(dot) : "";
                fileName = fileName + postfix;
            } else {
                fileName = UUID.randomUUID().toString();
            }
            return fileName;
        } catch (Throwable t) {
            return "";
        }
    }

    /**
     * Creates the download directory if it is missing. It returns "" and reports status 1291 for
     * this entry's message when either the directory or the file name is empty.
     */
    public String getFilePath() {
        String apkDownloadPath = DownloadConfig.getDownloadPath();
        try {
            if (!TextUtils.isEmpty(apkDownloadPath)) {
                File apkDownloadDir = new File(apkDownloadPath);
                if (!apkDownloadDir.exists()) {
                    apkDownloadDir.mkdirs();
                }
            }
        } catch (Throwable t) {
            apkDownloadPath = "";
        }
        String fileName = getFileName();
        if (TextUtils.isEmpty(apkDownloadPath) || TextUtils.isEmpty(fileName)) {
            DownloadStatusReporter.report(messageId, 1291, JPushConstants.mApplicationContext);
            return "";
        }
        return apkDownloadPath + File.separator + fileName;
    }

    /**
     * Clears progress only. totalLength, status and all other fields are kept.
     */
    public void reset() {
        this.currentLength = 0;
        this.percent = 0;
    }

    /**
     * JSON对象
     */
    public String toJson() {
        // Uses the same keys that fromJson reads. Returns "" if building the JSON fails.
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("messageId", messageId);
            jsonObject.put("downloadUrl", downloadUrl);
            jsonObject.put("appName", appName);
            jsonObject.put("appIcon", appIcon);
            jsonObject.put("appPkgName", appPkgName);
            jsonObject.put("currentLength", currentLength);
            jsonObject.put("totalLength", totalLength);
            jsonObject.put("status", status);
            jsonObject.put("percent", percent);
            jsonObject.put("canSwipeCancel", canSwipeCancel);
            jsonObject.put("isSupportRange", isSupportRange);
            jsonObject.put("isUseRange", isUseRange);
            jsonObject.put("addTime", addTime);
            return jsonObject.toString();
        } catch (Throwable th) {
        }
        return "";
    }

    @Override
    public boolean equals(Object obj) {
        // Two entries with the same URL are equal even when their progress or status differ. Two
        // entries with null URLs are also equal, which matches hashCode returning 0 for null.
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof DownloadEntry)) {
            return false;
        }
        return TextUtils.equals(downloadUrl, ((DownloadEntry) obj).downloadUrl);
    }

    @Override
    public int hashCode() {
        return downloadUrl == null ? 0 : downloadUrl.hashCode();
    }

    @Override
    public String toString() {
        // When status is 7, the total length is also shown as the current length. Otherwise the
        // output is, for example, "1024 / 4096".
        int currentLength = status == 7 ? totalLength : this.currentLength;
        int totalLen = this.totalLength;
        return currentLength + " / " + totalLen;
    }
}
