/*
 * Handles the access-token request that AuthCodeLoginCallback makes after a successful login. A
 * status code of 0 with a non-empty result string stores that string as "accessToken" and sends
 * message 5. An empty body, a non-zero code, an empty result, an exception or a transport failure
 * sends 4 instead. Each send is skipped when the handler is null.
 */
package com.jalrivik.commuterbus.ezboarding.network;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import okhttp3.ResponseBody;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.jalrivik.commuterbus.ezboarding.util.AppLog;
import com.jalrivik.commuterbus.ezboarding.util.PreferenceStore;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class GenerateAuthCodeCallback implements Callback<ResponseBody> {
    final LoginManager loginManager;
    final Handler handler;
    final Context context;

    GenerateAuthCodeCallback(LoginManager loginManager, Handler handler, Context context) {
        this.loginManager = loginManager;
        this.handler = handler;
        this.context = context;
    }

    @Override
    public void onResponse(final Call<ResponseBody> call,
                  final Response<ResponseBody> response) {
        try {
            // A non-success reply has a null body, so this throws and the catch sends 4.
            String text = response.body().string();
            AppLog.logDebug("http", "/platform/app/user/generateauthcode traceId=" + response.headers().get("traceId") + " response =" + text);
            if (text.length() <= 0) {
                if (handler != null) {
                    handler.sendEmptyMessage(4);
                }
                return;
            }

            JSONObject json = JSON.parseObject(text);

            int code = json.getJSONObject("status").getIntValue("code");
            if (code == 0) {
                // Here the result is a plain value rather than an object; getString also turns a
                // non-string result into its text form.
                if (!TextUtils.isEmpty(json.getString("result"))) {
                    PreferenceStore.getInstance().setString(context, "accessToken", json.getString("result"));
                    if (handler != null) {
                        handler.sendEmptyMessage(5);
                    }

                    return;
                }

                // A code of 0 with an empty or missing result is still treated as a failure.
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
        } catch (Exception e) {
            AppLog.logException("/platform/app/user/generateauthcode Failed", e);
            if (handler != null) {
                handler.sendEmptyMessage(4);
            }
        }
    }

    @Override
    public void onFailure(final Call<ResponseBody> call,
                  Throwable t) {
        AppLog.logException("/platform/app/user/generateauthcode Request Failed", t);
        if (handler == null) {
            return;
        }
        handler.sendEmptyMessage(4);
    }
};
