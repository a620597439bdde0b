/*
 * Handles the reply to the auth-code login started by LoginManager.autoLogin. On a status code of
 * 0 it copies the user profile, the session id and a new auth code from the result into
 * PreferenceStore and marks the user as logged in. It then asks LoginManager for an access token
 * at once and leaves the success message to that next callback. Every other outcome sends message
 * 4 to the handler when one was given: an empty body, a non-zero code, a parse or field error, or
 * a transport failure.
 */
package com.jalrivik.commuterbus.ezboarding.network;

import android.content.Context;
import android.os.Handler;

import okhttp3.ResponseBody;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.jalrivik.commuterbus.ezboarding.util.AppLog;
import com.jalrivik.commuterbus.ezboarding.util.PreferenceStore;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class AuthCodeLoginCallback implements Callback<ResponseBody> {
    final LoginManager loginManager;
    final Context context;
    final Handler handler;

    AuthCodeLoginCallback(LoginManager loginManager, Context context, Handler handler) {
        this.loginManager = loginManager;
        this.context = context;
        this.handler = handler;
    }

    @Override
    public void onResponse(final Call<ResponseBody> call,
                  final Response<ResponseBody> response) {
        try {
            // Retrofit gives a null body for a non-2xx reply, so this throws and the catch below
            // sends message 4.
            String text = response.body().string();

            AppLog.logDebug("http", "/platform/app/user/authCodeLogin traceId=" + response.headers().get("traceId") + " response =" + text);

            if (text.length() > 0) {
                JSONObject json = JSON.parseObject(text);

                // A missing status object throws here and is handled by the catch; any code other
                // than 0 counts as a failed login.
                int code = json.getJSONObject("status").getIntValue("code");
                if (code == 0) {
                    JSONObject result = json.getJSONObject("result");

                    PreferenceStore.getInstance().setString(context, "id", result.getString("id"));
                    PreferenceStore.getInstance().setString(context, "account", result.getString("account"));
                    PreferenceStore.getInstance().setString(context, "firstName", result.getString("firstName"));
                    PreferenceStore.getInstance().setString(context, "lastName", result.getString("lastName"));
                    PreferenceStore.getInstance().setString(context, "phone", result.getString("phone"));
                    PreferenceStore.getInstance().setString(context, "purePhone", result.getString("purePhone"));
                    PreferenceStore.getInstance().setString(context, "email", result.getString("email"));
                    PreferenceStore.getInstance().setString(context, "sessionId", result.getString("sessionId"));
                    // Overwriting the stored auth code means the next autoLogin sends the one the
                    // server just returned.
                    PreferenceStore.getInstance().setString(context, "authCode", result.getString("authCode"));
                    // getBooleanValue yields false for a missing key, so an absent flag is stored
                    // as 0.
                    if (result.getBooleanValue("thirdPartyLogin")) {
                        PreferenceStore.getInstance().setInt(context, "thirdPartyLogin", 1);
                    } else {
                        PreferenceStore.getInstance().setInt(context, "thirdPartyLogin", 0);
                    }
                    PreferenceStore.getInstance().setInt(context, "isLogin", 1);

                    // No message is sent on this path; GenerateAuthCodeCallback sends 5 or 4 once
                    // the token request finishes.
                    loginManager.requestAuthCode(context, handler);

                    return;
                }

                if (handler != null) {
                    handler.sendEmptyMessage(4);
                }

                return;
            }
            if (handler != null) {
                handler.sendEmptyMessage(4);
            }
        } catch (Exception e) {
            AppLog.logException("/platform/app/user/authCodeLogin Failed", e);

            if (handler != null) {
                handler.sendEmptyMessage(4);
            }
        }

    }

    @Override
    public void onFailure(final Call<ResponseBody> call,
                  Throwable t) {
        AppLog.logException("/platform/app/user/authCodeLogin Request Failed", t);

        if (handler != null) {
            handler.sendEmptyMessage(4);
        }
    }
};
