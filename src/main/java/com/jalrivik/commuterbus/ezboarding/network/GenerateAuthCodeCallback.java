package com.jalrivik.commuterbus.ezboarding.network;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import c.O;

import com.jalrivik.commuterbus.ezboarding.util.AppLog;
import com.jalrivik.commuterbus.ezboarding.util.PreferenceStore;

import f.J;

import java.io.IOException;

class GenerateAuthCodeCallback implements f.d_2<O> {
    final LoginManager loginManager;
    final Handler handler;
    final Context context;

    GenerateAuthCodeCallback(LoginManager loginManager, Handler handler, Context context) {
        this.loginManager = loginManager;
        this.handler = handler;
        this.context = context;
    }

    @Override
    public void a(final f.b_2<O> call,
                  final J<O> response) {
        try {
            String text = response.a().l();
            AppLog.logDebug("http", "/platform/app/user/generateauthcode traceId=" + response.c().b("traceId") + " response =" + text);
            if (text.length() <= 0) {
                return;
            }

            b.a.a.e_2 json = b.a.a.a_2.c(text);

            int code = json.i("status").g("code");
            if (code == 0) {
                if (!TextUtils.isEmpty(json.k("result"))) {
                    PreferenceStore.getInstance().setString(context, "accessToken", json.k("result"));
                    if (handler != null) {
                        handler.sendEmptyMessage(5);
                    }

                    return;
                }

                if (handler == null) {
                    return;
                }

                handler.sendEmptyMessage(4);

                return;
            }

            if (handler == null) {
                return;
            }
            handler.sendEmptyMessage(4);
        } catch (IOException e) {
            AppLog.logException("/platform/app/user/generateauthcode Failed", e);
            if (handler != null) {
                handler.sendEmptyMessage(4);
            }
        }
    }

    @Override
    public void a(final f.b_2<O> call,
                  Throwable t) {
        AppLog.logException("/platform/app/user/generateauthcode Request Failed", t);
        if (handler == null) {
            return;
        }
        handler.sendEmptyMessage(4);
    }
};
