package com.jalrivik.commuterbus.ezboarding.network;

import android.content.Context;
import android.os.Handler;

import c.O;

import com.jalrivik.commuterbus.ezboarding.util.AppLog;
import com.jalrivik.commuterbus.ezboarding.util.PreferenceStore;

import f.J;

class AuthCodeLoginCallback implements f.d_2<O> {
    final LoginManager loginManager;
    final Context context;
    final Handler handler;

    AuthCodeLoginCallback(LoginManager loginManager, Context context, Handler handler) {
        this.loginManager = loginManager;
        this.context = context;
        this.handler = handler;
    }

    @Override
    public void a(final f.b_2<O> call,
                  final J<O> response) {
        try {
            String text = response.a().l();

            AppLog.logDebug("http", "/platform/app/user/authCodeLogin traceId=" + response.c().b("traceId") + " response =" + text);

            if (text.length() > 0) {
                b.a.a.e_2 json = b.a.a.a_2.c(text);

                int code = json.i("status").g("code");
                if (code == 0) {
                    b.a.a.e_2 result = json.i("result");

                    PreferenceStore.getInstance().setString(context, "id", result.k("id"));
                    PreferenceStore.getInstance().setString(context, "account", result.k("account"));
                    PreferenceStore.getInstance().setString(context, "firstName", result.k("firstName"));
                    PreferenceStore.getInstance().setString(context, "lastName", result.k("lastName"));
                    PreferenceStore.getInstance().setString(context, "phone", result.k("phone"));
                    PreferenceStore.getInstance().setString(context, "purePhone", result.k("purePhone"));
                    PreferenceStore.getInstance().setString(context, "email", result.k("email"));
                    PreferenceStore.getInstance().setString(context, "sessionId", result.k("sessionId"));
                    PreferenceStore.getInstance().setString(context, "authCode", result.k("authCode"));
                    if (result.f("thirdPartyLogin")) {
                        PreferenceStore.getInstance().setInt(context, "thirdPartyLogin", 1);
                    } else {
                        PreferenceStore.getInstance().setInt(context, "thirdPartyLogin", 0);
                    }
                    PreferenceStore.getInstance().setInt(context, "isLogin", 1);

                    loginManager.requestAuthCode(context, handler);

                    return;
                }

                if (handler != null) {
                    handler.sendEmptyMessage(4);
                }

                return;
            }
        } catch (Exception e) {
            AppLog.logException("/platform/app/version/check Failed", e);

            if (handler != null) {
                handler.sendEmptyMessage(4);
            }
        }

    }

    @Override
    public void a(final f.b_2<O> call,
                  Throwable t) {
        AppLog.logException("/platform/app/user/authCodeLogin Request Failed", t);

        if (handler != null) {
            handler.sendEmptyMessage(4);
        }
    }
};
