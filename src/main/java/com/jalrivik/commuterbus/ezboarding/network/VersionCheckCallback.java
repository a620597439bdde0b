/*
 * Handles the version-check reply. A status code of 0 sends message 2, whose Bundle carries
 * hasNewVersion, forceUpdate and downloadUrl from the result. An empty body, a non-zero code, an
 * exception or a transport failure sends 0. The handler is used without a null check, so callers
 * must pass one.
 */
package com.jalrivik.commuterbus.ezboarding.network;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import okhttp3.ResponseBody;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.jalrivik.commuterbus.ezboarding.util.AppLog;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class VersionCheckCallback implements Callback<ResponseBody> {
    final LoginManager loginManager;
    final Handler handler;

    VersionCheckCallback(LoginManager loginManager, Handler handler) {
        this.loginManager = loginManager;
        this.handler = handler;
    }

    @Override
    public void onResponse(final Call<ResponseBody> call,
                  final Response<ResponseBody> response) {
        try {
            // A non-success reply has a null body, so this throws and ends in message 0.
            String text = response.body().string();

            AppLog.logDebug("http", "/platform/app/version/check traceId=" + response.headers().get("traceId") + " response =" + text);
            if (text.length() > 0) {
                JSONObject json = JSON.parseObject(text);

                // The code is cast to Integer directly, so a missing status or a code parsed as
                // another type throws and ends in message 0.
                int code = ((Integer) ((JSONObject) json.get("status")).get("code")).intValue();
                if (code == 0) {
                    JSONObject result = (JSONObject) json.get("result");
                    Message msg = new Message();
                    msg.what = 2;
                    Bundle data = new Bundle();
                    // getBooleanValue gives false for absent flags, so a result without them reads
                    // as no update; downloadUrl may be null.
                    data.putBoolean("hasNewVersion", result.getBooleanValue("hasNewVersion"));
                    data.putBoolean("forceUpdate", result.getBooleanValue("forceUpdate"));
                    data.putString("downloadUrl", result.getString("downloadUrl"));

                    msg.setData(data);
                    handler.sendMessage(msg);
                    return;
                }
            }
        } catch (Exception e) {
            AppLog.logException("/platform/app/version/check Failed", e);
        }

        handler.sendEmptyMessage(0);
    }

    @Override
    public void onFailure(final Call<ResponseBody> call,
                  Throwable t) {
        AppLog.logException("/platform/app/version/check Request Failed", t);
        handler.sendEmptyMessage(0);
    }
};
