package cn.jpush.android.api;

/** Stand-in for the JPush SDK's NotificationMessage (the push SDK cannot be had): a notification's title and text. */
public class NotificationMessage {
    public String notificationTitle;
    public String notificationContent;

    @Override
    public String toString() {
        return "NotificationMessage{title=" + notificationTitle + ", content=" + notificationContent + "}";
    }
}
