package com.jalrivik.commuterbus.ezboarding.network;

import android.content.Context;
import android.os.Handler;

import c.O;

import com.jalrivik.commuterbus.ezboarding.util.AppLog;
import com.jalrivik.commuterbus.ezboarding.util.PreferenceStore;

import f.J;

import java.io.IOException;

class ConfigCallback implements f.d_2<O> {
    final LoginManager loginManager;
    final Handler handler;
    final Context context;

    ConfigCallback(LoginManager loginManager, Handler handler, Context context) {
        this.loginManager = loginManager;
        this.handler = handler;
        this.context = context;
    }

    @Override
    public void a(final f.b_2<O> call,
                  final J<O> response) {
        try {
            O responseBody = response.a();
            String text = "";
            if (responseBody != null) {
                text = responseBody.l();
            }

            AppLog.logDebug("http", "/platform/app/config/find traceId=" + response.c().b("traceId") + " response =" + text);
            if (text.length() > 0) {
                b.a.a.e_2 json = b.a.a.a_2.c(text);

                if (json.get("result") == null) {
                    handler.sendEmptyMessage(0);
                    return;
                }

                b.a.a.e_2 result = json.i("result");

                if (result != null && String.valueOf(result.get("tid")).length() > 0 && String.valueOf(((b.a.a.e_2) result.get("channelKeyIdsMap")).get("s8LeYQqiTeytrFYs")).length() > 0) {
                    PreferenceStore.getInstance().setString(context, "config", result.e());
                    String tid = String.valueOf(result.get("tid"));
                    String channelId = String.valueOf(((b.a.a.e_2) result.get("channelKeyIdsMap")).get("s8LeYQqiTeytrFYs"));
                    PreferenceStore.getInstance().setString(context, "channelId", channelId);
                    PreferenceStore.getInstance().setString(context, "tid", tid);
                    PreferenceStore.getInstance().setBoolean(context, "isNetworking", true);
                    handler.sendEmptyMessage(1);
                    return;
                }
            }
        } catch (IOException e) {
            AppLog.logException("/platform/app/config/find Failed", e);
        }

        handler.sendEmptyMessage(0);
    }

    @Override
    public void a(final f.b_2<O> call,
                  Throwable t) {
        AppLog.logException("/platform/app/config/find Request Failed", t);
        handler.sendEmptyMessage(0);
    }
};
