/*
 * Handles the tenant config reply started by LoginManager.loadConfig. A valid result needs a
 * non-empty tid and a non-empty entry under the fixed key of channelKeyIdsMap. Such a result is
 * saved whole as "config", its two ids are stored as the tid and channelId that later requests
 * send as headers, and message 1 is sent. Every other outcome sends 0. The handler is used without
 * a null check, so callers must pass one.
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

class ConfigCallback implements Callback<ResponseBody> {
    final LoginManager loginManager;
    final Handler handler;
    final Context context;

    ConfigCallback(LoginManager loginManager, Handler handler, Context context) {
        this.loginManager = loginManager;
        this.handler = handler;
        this.context = context;
    }

    @Override
    public void onResponse(final Call<ResponseBody> call,
                  final Response<ResponseBody> response) {
        try {
            ResponseBody responseBody = response.body();
            String text = "";
            // A non-success reply has a null body, which leaves text empty and ends in message 0
            // below.
            if (responseBody != null) {
                text = responseBody.string();
            }

            AppLog.logDebug("http", "/platform/app/config/find traceId=" + response.headers().get("traceId") + " response =" + text);
            if (text.length() > 0) {
                JSONObject json = JSON.parseObject(text);

                if (json.get("result") == null) {
                    handler.sendEmptyMessage(0);
                    return;
                }

                JSONObject result = json.getJSONObject("result");

                // If channelKeyIdsMap is absent, the cast yields null and getString throws, which
                // the catch turns into message 0.
                if (result != null && !TextUtils.isEmpty(result.getString("tid")) && !TextUtils.isEmpty(((JSONObject) result.get("channelKeyIdsMap")).getString("s8LeYQqiTeytrFYs"))) {
                    PreferenceStore.getInstance().setString(context, "config", result.toJSONString());
                    String tid = String.valueOf(result.get("tid"));
                    String channelId = String.valueOf(((JSONObject) result.get("channelKeyIdsMap")).get("s8LeYQqiTeytrFYs"));
                    PreferenceStore.getInstance().setString(context, "channelId", channelId);
                    PreferenceStore.getInstance().setString(context, "tid", tid);
                    PreferenceStore.getInstance().setBoolean(context, "isNetworking", true);
                    handler.sendEmptyMessage(1);
                    return;
                }
            }
        } catch (Exception e) {
            AppLog.logException("/platform/app/config/find Failed", e);
        }

        // Reached by an empty body, a result that fails the checks above, or any exception.
        handler.sendEmptyMessage(0);
    }

    @Override
    public void onFailure(final Call<ResponseBody> call,
                  Throwable t) {
        AppLog.logException("/platform/app/config/find Request Failed", t);
        handler.sendEmptyMessage(0);
    }
};
