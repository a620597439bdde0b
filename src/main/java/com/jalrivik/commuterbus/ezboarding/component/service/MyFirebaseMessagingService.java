/*
 * Handles Firebase push messages and token refreshes. A message with a notification payload
 * becomes a system notification when no activity is counted as active. Otherwise the data field
 * "type" picks the action: "1" opens ABaseActivity on a result page with a reload flag, and "2"
 * reads a code from the "result" JSON and broadcasts it. New tokens are saved as "pushToken" in
 * PreferenceStore.
 */
package com.jalrivik.commuterbus.ezboarding.component.service;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.heylong.ezboarding.R;
import com.jalrivik.commuterbus.ezboarding.activity.ABaseActivity;
import com.jalrivik.commuterbus.ezboarding.core.lifecycle.LockScreenCallbacks;
import com.jalrivik.commuterbus.ezboarding.util.AppLog;
import com.jalrivik.commuterbus.ezboarding.util.PreferenceStore;

import java.util.HashMap;
import java.util.Map;

public class MyFirebaseMessagingService extends FirebaseMessagingService {
    private String tag = MyFirebaseMessagingService.class.getSimpleName();

    /**
     * Builds and posts one notification with the given title and body; on API 26+ it first makes
     * sure the channel named by the builder exists.
     */
    private void showNotification(String title, String text) {
        Context context = getApplicationContext();
        NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel whose id already exists has no
            // effect, so repeating this on each call changes nothing.
            NotificationChannel mChannel = new NotificationChannel("s8LeYQqiTeytrFYs", "channel_s8LeYQqiTeytrFYs", NotificationManager.IMPORTANCE_DEFAULT);
            mChannel.setDescription("channel");
            mChannel.enableLights(false);
            mChannel.enableVibration(false);
            if (mNotificationManager != null) {
                mNotificationManager.createNotificationChannel(mChannel);
            }
        }
        // The channel id here must match the one created above, or on API 26+ the notification is
        // not shown.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "s8LeYQqiTeytrFYs");
        builder.setContentTitle(title);
        builder.setSmallIcon(R.mipmap.ic_launcher);
        builder.setTicker(title);
        builder.setAutoCancel(true);
        builder.setContentText(text);
        builder.setWhen(System.currentTimeMillis());
        // On API 26+ sound and vibration follow the channel, which has vibration turned off, so
        // these defaults only apply on older versions.
        builder.setDefaults(NotificationCompat.DEFAULT_SOUND | NotificationCompat.DEFAULT_VIBRATE);
        if (mNotificationManager != null) {
            // A fixed id of 0 means each new notification replaces the one still shown.
            mNotificationManager.notify(0, builder.build());
        }
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);
        AppLog.logDebug(this.tag, "remoteMessageFrom: " + remoteMessage.getFrom());
        if (remoteMessage.getData().size() > 0) {
            AppLog.logDebug(this.tag, "Message data " + remoteMessage.getData());
        }
        // Data-only messages stop here after logging; only messages carrying a notification
        // payload lead to any action.
        if (remoteMessage.getNotification() != null) {
            AppLog.logDebug(this.tag, "Message Notification title: " + remoteMessage.getNotification().getTitle());
            AppLog.logDebug(this.tag, "Message Notification Body: " + remoteMessage.getNotification().getBody());
            // No open activity: show a system notification instead
            if (LockScreenCallbacks.getInstance().getActiveCount() <= 0) {
                showNotification(remoteMessage.getNotification().getTitle(), remoteMessage.getNotification().getBody());
                return;
            }
            Map<String, Object> params = new HashMap<>();
            // A missing type, or any type other than 1 and 2, does nothing.
            if ("1".equals(remoteMessage.getData().get("type"))) {
                params.put("isReload", true);
                // Params serialise to {"isReload":true} and go to the activity as a string extra.
                JSON request = new JSONObject(params);
                Intent intent = new Intent(getApplicationContext(), ABaseActivity.class);
                // Required when starting an activity from a service context.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("url", "file:///android_asset/page/view/result/result-common.html");
                // In AnimationMapper's table, 7 is slide_bottom_in and 2 is slide_left_out.
                intent.putExtra("animInIndex", 7);
                intent.putExtra("animOutIndex", 2);
                intent.putExtra("leftBtnType", 1);
                intent.putExtra("params", request.toJSONString());
                startActivity(intent);
            } else if ("2".equals(remoteMessage.getData().get("type"))) {
                // The "result" data value is itself a JSON string; only its "code" field is passed
                // on.
                String code = JSON.parseObject(remoteMessage.getData().get("result")).getString("code");
                AppLog.logDebug(this.tag, "checkin ticket code " + code);
                Intent updateIntent = new Intent();
                updateIntent.putExtra("code", code);
                updateIntent.setAction("com.jalrivik.commuterbus.action.ticketcheckin");
                // Broadcast on this action with the code as an extra; receivers registered for
                // that action pick it up.
                sendBroadcast(updateIntent);
            }
        }
    }

    @Override
    public void onNewToken(String token) {
        AppLog.logDebug(this.tag, "Refreshed token: " + token);
        // Stored so the token can be read later by the key "pushToken"; a refresh overwrites the
        // old value.
        PreferenceStore.getInstance().setString(getApplicationContext(), "pushToken", token);
    }
}
