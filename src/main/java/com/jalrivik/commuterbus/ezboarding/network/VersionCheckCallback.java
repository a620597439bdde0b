package com.jalrivik.commuterbus.ezboarding.network;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import c.O;

import com.jalrivik.commuterbus.ezboarding.util.AppLog;

import f.J;

import java.io.IOException;

class VersionCheckCallback implements f.d_2<O> {
    final LoginManager loginManager;
    final Handler handler;

    VersionCheckCallback(LoginManager loginManager, Handler handler) {
        this.loginManager = loginManager;
        this.handler = handler;
    }

    @Override
    public void a(final f.b_2<O> call,
                  final J<O> response) {
        try {
            String text = response.a().l();

            AppLog.logDebug("http", "/platform/app/version/check traceId=" + response.c().b("traceId") + " response =" + text);
            if (text.length() > 0) {
                b.a.a.e_2 json = b.a.a.a_2.c(text);

                int code = ((Integer) ((b.a.a.e_2) json.get("status")).get("code")).intValue();
                if (code == 0) {
                    b.a.a.e_2 result = (b.a.a.e_2) json.get("result");
                    Message msg = new Message();
                    msg.what = 2;
                    Bundle hasNewVersion = new Bundle();
                    hasNewVersion.putBoolean("hasNewVersion", result.e("hasNewVersion"));
                    hasNewVersion.putBoolean("forceUpdate", result.e("forceUpdate"));
                    hasNewVersion.putString("downloadUrl", result.k("downloadUrl"));

                    msg.setData(hasNewVersion);
                    handler.sendMessage(msg);
                    return;
                }
            }
        } catch (IOException e) {
            AppLog.logException("/platform/app/version/check Failed", e);
        }

        handler.sendEmptyMessage(0);
    }

    @Override
    public void a(final f.b_2<O> call,
                  Throwable t) {
        AppLog.logException("/platform/app/version/check Request Failed", t);
        handler.sendEmptyMessage(0);
    }
};
