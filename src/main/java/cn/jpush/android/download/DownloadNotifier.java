/*
 * Shows and updates one progress notification for a download under a fixed notification id, so
 * each update replaces the previous one. It is a process-wide singleton holding the context from
 * the first getInstance call. updateProgress builds a Notification.Builder on its first call after
 * creation or after cancelNotification, sets the text and progress bar, then calls
 * showNotification to post the result. Labels are Chinese when the default locale's language
 * contains "zh" and English otherwise. Failures are logged and reported with numeric codes through
 * DownloadStatusReporter rather than thrown.
 */
package cn.jpush.android.download;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Icon;
import android.os.Build;
import android.text.TextUtils;

import cn.jpush.android.helper.Logger;
import cn.jpush.android.helper.DownloadStatusReporter;
import cn.jpush.android.icon.IconLoader;
import cn.jpush.android.icon.IconResult;
import cn.jpush.android.inappdownload.InAppDownloadHelper;
import cn.jpush.android.local.JPushConstants;
import cn.jpush.android.report.ActionReporter;

import java.util.Locale;

public class DownloadNotifier {

    private Context context;
    /**
     * Also serves as the built flag. Non-null means the builder is already set up;
     * cancelNotification resets it to null so the next update rebuilds.
     */
    private NotificationManager notificationManager;
    private Notification.Builder notificationBuilder;
    private boolean isChinese;
    private static volatile DownloadNotifier instance;
    /**
     * Set from the entry on each updateProgress call, so codes reported while building or showing
     * refer to the current task.
     */
    private String messageId;

    /**
     * The label language is decided once, here. A later change of locale does not switch the
     * labels.
     */
    private DownloadNotifier(Context context) {
        this.context = context;
        this.isChinese = true;
        Locale locale = Locale.getDefault();
        if (locale != null) {
            String language = locale.getLanguage();
            if (!language.contains("zh")) {
                isChinese = false;
            }
        }
    }

    /**
     * Double-checked locking on the volatile instance. Only the first caller's context is kept,
     * and later arguments are ignored.
     */
    public static DownloadNotifier getInstance(Context context) {
        if (instance == null) {
            synchronized (DownloadNotifier.class) {
                if (instance == null) {
                    instance = new DownloadNotifier(context);
                }
            }
        }
        return instance;
    }

    /**
     * 构建一个下载notification
     *
     * @param downloadEntry DownloadEntry
     */
    private void buildNotification(DownloadEntry downloadEntry) {
        // Runs its body only when notificationManager is null. Later updates therefore keep the
        // title, icon and intents set from the entry used at build time. A failure reports code
        // 1258.
        try {
            if (notificationManager == null) {
                if (downloadEntry == null) {
                    return;
                }
                notificationBuilder = new Notification.Builder(context);
                notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                int buildVersion = Build.VERSION.SDK_INT;
                boolean isSetIcon = false;
                // From O the channel is created with low importance and vibration off. Before O,
                // the priority and a one-element zero vibration pattern are set on the builder
                // instead.
                if (buildVersion >= Build.VERSION_CODES.O) {
                    NotificationChannel notificationChannel = new NotificationChannel("jpush_download_channel",
                            "JPushDownloadDefaultName", NotificationManager.IMPORTANCE_LOW);
                    notificationChannel.setDescription("jpush apk download");
                    notificationChannel.enableVibration(false);
                    notificationManager.createNotificationChannel(notificationChannel);
                    notificationBuilder.setChannelId("jpush_download_channel");
                    Logger.d("InAppDataChanger", "notification create channel, channelId: jpush_download_channel, channelName: " + "JPushDownloadDefaultName");
                } else if (buildVersion >= Build.VERSION_CODES.JELLY_BEAN) {
                    notificationBuilder.setPriority(Notification.PRIORITY_DEFAULT);
                    notificationBuilder.setVibrate(new long[]{0});
                }
                String appName = downloadEntry.appName;
                String appIconUrl = downloadEntry.appIcon;
                // An empty name is replaced by the host app's label, read from its string resource
                // if one is set and otherwise from loadLabel.
                if (TextUtils.isEmpty(appName)) { // 应用名为空，则取当前应用名
                    int label = context.getApplicationInfo().labelRes;
                    appName = label != 0 ? context.getString(label)
                            : context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
                }
                notificationBuilder.setContentTitle(appName);
                // 图标为空 取当前应用的图标
                int appIcon = context.getApplicationInfo().icon;
                // A remote icon is applied only on M and later: type 102 results are used as an
                // Icon, and type 100 results are wrapped from a bitmap. A failed load reports
                // 1308. Whenever no icon was applied, the app's own icon is used.
                if (!TextUtils.isEmpty(appIconUrl)) {
                    IconResult iconResult = IconLoader.loadIcon(JPushConstants.mApplicationContext, appIconUrl);
                    if (iconResult.getCode() == 0) {
                        int iconType = iconResult.getType();
                        if (iconType == 102) {
                            if (buildVersion >= Build.VERSION_CODES.M) {
                                notificationBuilder.setSmallIcon((Icon) iconResult.getIcon());
                                isSetIcon = true;
                            }
                        } else if (iconType == 100) {
                            if (buildVersion >= Build.VERSION_CODES.M) {
                                notificationBuilder.setSmallIcon(Icon.createWithBitmap(iconResult.getBitmap()));
                                isSetIcon = true;
                            }
                        }
                    } else {
                        DownloadStatusReporter.report(messageId, 1308, context);
                    }
                }
                // 如果notification的icon还是没有设置，则取当前应用的icon
                if (!isSetIcon) {
                    Logger.d("InAppDataChanger", "set notification small icon failed and use app default icon, appIconUrl: " + appIconUrl);
                    notificationBuilder.setSmallIcon(appIcon);
                }

                // 基本的属性值
                String notificationProgressSpeed = isChinese ? "准备下载" : "Prepare Download";
                notificationBuilder.setContentText(notificationProgressSpeed);

                if (buildVersion >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                    notificationBuilder.setProgress(100, 0, false);
                }

                // The content intent targets an activity with an empty class name in this package.
                // FLAG_CANCEL_CURRENT replaces any earlier PendingIntent, and FLAG_IMMUTABLE gives
                // the explicit mutability that newer platform versions require.
                Intent detailIntent = new Intent("download_process");
                detailIntent.setPackage(context.getPackageName());
                detailIntent.setComponent(new ComponentName(context.getPackageName(), ""));
                PendingIntent pendingIntent = PendingIntent.getActivity(context, 0,
                        detailIntent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                notificationBuilder.setContentIntent(pendingIntent);

                // When swipe-cancel is allowed, dismissing the notification fires a service intent
                // with action download_cancel, built by InAppDownloadHelper. Otherwise no delete
                // intent is set.
                if (downloadEntry.canSwipeCancel) {
                    // notification监听任务的删除结果
                    Intent taskDeleteIntent = InAppDownloadHelper.getInstance(context).getIntent(downloadEntry, "download_cancel");
                    if (taskDeleteIntent != null) {
                        Logger.d("InAppDataChanger", "notification set delete intent, action: " + "download_cancel");
                        PendingIntent intentDeleteNotification = PendingIntent.getService(context,
                                0, taskDeleteIntent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                        notificationBuilder.setDeleteIntent(intentDeleteNotification);
                    }
                }
            }
        } catch (Throwable e) {
            Logger.w("InAppDataChanger", "build progress notification failed, " + e.getMessage());
            DownloadStatusReporter.report(messageId, 1258, context);
        }
    }

    /**
     * 取消通知
     */
    public void cancelNotification() {
        // Removes the posted notification and clears notificationManager, so the next
        // updateProgress rebuilds the builder from that update's entry.
        if (notificationManager != null) {
            Logger.d("InAppDataChanger", "cancel notification");
            notificationManager.cancel(10020);
            notificationManager = null;
        }
    }

    /**
     * @param downloadEntry 下载任务
     */
    public void updateProgress(DownloadEntry downloadEntry) {
        // Does nothing for a null entry or below API 14. Example: a totalLength of 3,000,000 is
        // under 5,242,880 (5 MB), so KB are used, and a currentLength of 1,500,000 gives
        // "1464KB/2929KB  Downloading"; a 20,971,520-byte total would be shown in MB. With
        // currentLength 0, the preparing text set at build time stays.
        try {
            if (downloadEntry == null) {
                return;
            }
            // 如果API小于14,就直接返回,不需要构建notification
            if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                return;
            }
            messageId = downloadEntry.messageId;
            buildNotification(downloadEntry);
            int totalLength = downloadEntry.totalLength;
            int finishedLength = downloadEntry.currentLength;
            // The bar uses the entry's stored percent, not a value computed from the two lengths.
            int percent = downloadEntry.percent;

            if (finishedLength > 0) {
                String unit = "MB";
                int total = totalLength / (1024 * 1024);
                int progress = finishedLength / (1024 * 1024);
                if (totalLength < 5242880) {
                    total = totalLength / 1024;
                    progress = finishedLength / 1024;
                    unit = "KB";
                }
                String message = "";
                message = progress + unit + "/" + total + unit + "  ";
                message += isChinese ? "正在下载" : "Downloading";
                notificationBuilder.setContentText(message).setProgress(100, percent, false);
            }
            showNotification(downloadEntry);
        } catch (Throwable e) {
            Logger.w("InAppDataChanger", "get resource download progress failed:" + e.getMessage());
        }
    }

    /**
     * 显示通知
     */
    public void showNotification(DownloadEntry downloadEntry) {
        // Builds the notification from the shared builder and posts it under the fixed id. A null
        // entry is logged and reported through ActionReporter, and a failure reports 1259. If
        // notificationManager is null, as after cancelNotification with no new updateProgress,
        // nothing is posted.
        try {
            if (downloadEntry == null) {
                Logger.w("InAppDataChanger", "download entry is null, show notification failed");
                ActionReporter.report(context, "showNotification", messageId);
                return;
            }
            // API 16之后
            Notification notification = null;
            int buildVersion = Build.VERSION.SDK_INT;
            // build exists from API 16; on 11 to 15 getNotification is used. Below 11,
            // notification stays null and nothing is posted.
            if (buildVersion >= Build.VERSION_CODES.JELLY_BEAN) {
                notification = notificationBuilder.build();
            } else if (buildVersion >= Build.VERSION_CODES.HONEYCOMB) {
                notification = notificationBuilder.getNotification();
            }
            if (!downloadEntry.canSwipeCancel) { // 不允许滑动取消，则添加取消标识
                if (notification != null) {
                    // The ongoing and no-clear flags stop the notification from being swiped or
                    // cleared. This assignment replaces any flags the builder had set.
                    notification.flags = Notification.FLAG_ONGOING_EVENT | Notification.FLAG_NO_CLEAR;
                }
            }
            if (notificationManager != null && notification != null) {
                notificationManager.notify(10020, notification);
            }
        } catch (Throwable e) {
            Logger.w("InAppDataChanger", "progress notification display failed, " + e.getMessage());
            DownloadStatusReporter.report(messageId, 1259, context);
        }
    }

}
