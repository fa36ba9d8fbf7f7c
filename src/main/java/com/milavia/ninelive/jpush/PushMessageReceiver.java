/*
 * Receives JPush callbacks. Custom messages are re-sent as a local broadcast, but only while
 * MainPushActivity.isForeground is set. Opening a notification starts TestActivity with the
 * notification's title and content. Tag, alias, tag-check and mobile-number results go to the
 * PushOperatorHelper singleton before the superclass handler runs. The other callbacks only build
 * a descriptive string.
 */
package com.milavia.ninelive.jpush;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.jpush.android.api.CmdMessage;
import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.api.JPushMessage;
import cn.jpush.android.api.NotificationMessage;
import cn.jpush.android.service.JPushMessageReceiver;

import common.TextHelper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自定义接收器
 */
public class PushMessageReceiver extends JPushMessageReceiver {

    @Override public void onMessage(Context context, CustomMessage customMessage) {
        new StringBuilder().append("[onMessage] ").append(customMessage);
        broadcastMessage(context, customMessage);
    }

    // local broadcast of the custom message, only while the flag is set
    public final void broadcastMessage(Context context, CustomMessage message) {
        if (MainPushActivity.isForeground) {
            String messageText = message.message;
            String extras = message.extra;

            // Local listeners match on this exact action string, so changing it here means
            // changing it where the broadcast is registered.
            Intent msgIntent=new Intent("com.example.jpushdemo.MESSAGE_RECEIVED_ACTION");
            msgIntent.putExtra("message", messageText);
            // Extras are attached only when the text parses as a JSON object with at least one
            // key. "{}" is skipped, and malformed text throws JSONException, so the broadcast
            // still goes out with just the message.
            if (!TextHelper.isEmpty(extras)) {
                try {
                    JSONObject customJson=new JSONObject(extras);
                    if (customJson.length() > 0) {
                        msgIntent.putExtra("extras", extras);
                    }
                } catch (JSONException e) {

                }
            }
            LocalBroadcastManager.getInstance(context).sendBroadcast(msgIntent);
        }
    }

    @Override public void onMultiActionClicked(Context context, Intent intent) {
        // 通知栏按钮点击事件
        String nActionExtra = intent
            .getExtras()
            .getString("cn.jpush.android.NOTIFIACATION_ACTION_EXTRA");
        // Expects the intent to carry extras. A missing action extra makes the method return
        // without doing anything.
        if (nActionExtra == null) {
            return;
        }
        if (nActionExtra.equals("my_extra1")) {
        } else if (nActionExtra.equals("my_extra2")) {
        } else if (nActionExtra.equals("my_extra3")) {
        } else {
        }
    }

    @Override public void onCommandResult(Context context, CmdMessage cmdMessage) {
        new StringBuilder().append("[onCommandResult] ").append(cmdMessage);
    }

    @Override public void onNotificationSettingsCheck(Context context, boolean b, int i) {
        super.onNotificationSettingsCheck(context, b, i);
        new StringBuilder().append("[onNotificationSettingsCheck] isOn:").append(b).append(",source:").append(i);
    }

    @Override public void onNotifyMessageArrived(Context context,
        cn.jpush.android.api.NotificationMessage
            notificationMessage) {
        // 通知
        new StringBuilder().append("[onNotifyMessageArrived] ").append(notificationMessage);
    }

    @Override public void onNotifyMessageDismiss(Context context,
        cn.jpush.android.api.NotificationMessage
            notificationMessage) {
        // 清除消息
        new StringBuilder().append("[onNotifyMessageDismiss] ").append(notificationMessage);
    }

    @Override public void onNotifyMessageOpened(Context context,
        cn.jpush.android.api.NotificationMessage
            notificationMessage) {
        new StringBuilder().append("[onNotifyMessageOpened] ").append(notificationMessage);
        try {
            // Title and content are passed under JPush's own extra keys, so TestActivity reads
            // them with the same names.
            Intent notifyIntent = new Intent(context, TestActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("cn.jpush.android.NOTIFICATION_CONTENT_TITLE",
                notificationMessage.notificationTitle);
            bundle.putString("cn.jpush.android.ALERT",
                notificationMessage.notificationContent);
            notifyIntent.putExtras(bundle);

            // NEW_TASK is required because the context here is not an activity. CLEAR_TOP brings
            // an existing TestActivity to the front instead of stacking another copy.
            notifyIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);

            // Any failure while building or starting the activity is caught, so the notification
            // just opens nothing.
            context.startActivity(notifyIntent);
        } catch (Throwable t) {

        }
    }

    @Override public void onRegister(Context context, String s) {
        new StringBuilder().append("[onRegister] ").append(s);
    }

    @Override public void onConnected(Context context, boolean connected) {
        new StringBuilder().append("[onConnected] ").append(connected);
    }

    @Override public void onMobileNumberOperatorResult(Context context, JPushMessage operatorMessage) {
        // The helper handles the result first, and the superclass handler runs afterwards. The
        // three operator callbacks below follow the same order.
        PushOperatorHelper.getInstance().handleMobileNumberResult(context, operatorMessage);
        super.onMobileNumberOperatorResult(context, operatorMessage);
    }

    @Override public void onTagOperatorResult(Context context, JPushMessage message) {
        PushOperatorHelper.getInstance().handleTagResult(context, message);
        super.onTagOperatorResult(context, message);
    }

    @Override public void onCheckTagOperatorResult(Context context, JPushMessage message) {
        PushOperatorHelper.getInstance().handleCheckTagResult(context, message);
        super.onCheckTagOperatorResult(context, message);
    }

    @Override public void onAliasOperatorResult(Context context, JPushMessage message) {
        PushOperatorHelper.getInstance().handleAliasResult(context, message);
        super.onAliasOperatorResult(context, message);
    }
}
