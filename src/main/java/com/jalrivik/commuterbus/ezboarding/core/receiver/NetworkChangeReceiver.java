/*
 * Turns connectivity broadcasts into a single delayed handler message, sent only when the stored
 * online flag actually changes.
 */
package com.jalrivik.commuterbus.ezboarding.core.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import com.jalrivik.commuterbus.ezboarding.util.AppLog;
import com.jalrivik.commuterbus.ezboarding.util.NetworkUtils;
import com.jalrivik.commuterbus.ezboarding.util.PreferenceStore;

public class NetworkChangeReceiver extends BroadcastReceiver {

    private String tag = NetworkChangeReceiver.class.getSimpleName();

    private static Long delayMillis = 2000L;

    private Handler handler;

    //构造方法
    public NetworkChangeReceiver(Handler handler) {
        this.handler = handler;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        AppLog.logDebug(tag, "Receive mobile network state changed " + NetworkUtils.isConnected(context));
        boolean isFormerlyNetworking = PreferenceStore.getInstance().getBoolean(context, "isNetworking");
        // Only a change against the stored "isNetworking" flag counts; a repeat of the same state
        // does nothing.
        if (NetworkUtils.isConnected(context) != isFormerlyNetworking) {
            PreferenceStore.getInstance().setBoolean(context, "isNetworking", NetworkUtils.isConnected(context));
            // 移除未处理的消息，延迟后只发送一个Message
            handler.removeMessages(6);
            // Example: a drop and a reconnect 1 s apart each repost message 6. Only one message
            // arrives, 2 s after the reconnect, when the stored flag is back to true.
            handler.sendEmptyMessageDelayed(6, delayMillis);
        }
    }
}
