/*
 * Starts the app's backend requests and hands each reply to a matching callback class, which
 * reports back through integer messages on the caller's Handler. Each method builds a new Retrofit
 * client on ServerConfig's base URL. Every request except loadConfig reads the tid and channelId
 * headers from PreferenceStore, and ConfigCallback is what stores them, so loadConfig has to
 * succeed first. Login runs as a chain: autoLogin, then the auth-code login, then requestAuthCode
 * called from AuthCodeLoginCallback, which ends with the access token stored.
 */
package com.jalrivik.commuterbus.ezboarding.network;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;

import com.jalrivik.commuterbus.ezboarding.ServerConfig;
import com.jalrivik.commuterbus.ezboarding.util.AppLog;
import com.jalrivik.commuterbus.ezboarding.util.DeviceInfo;
import com.jalrivik.commuterbus.ezboarding.util.PreferenceStore;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Retrofit;

public class LoginManager {

    /**
     * Created eagerly when the class loads, so getInstance never returns null.
     */
    private static LoginManager instance = new LoginManager();

    public static LoginManager getInstance() {
        return instance;
    }

    private void loginWithAuthCode(Context context, String authCode, Handler handler) {
        // No converter factory is added, which works because every ApiService call uses the raw
        // RequestBody and ResponseBody types.
        Retrofit.Builder builderInit = new Retrofit.Builder();
        builderInit.baseUrl(ServerConfig.getBaseUrl());
        ApiService apiService = builderInit.build().create(ApiService.class);

        MediaType JSON = MediaType.parse("application/json; charset=utf-8");
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("client", "customerApp");
        // The body sent is, for example, {"client":"customerApp","authCode":"<stored code>"} as
        // UTF-8 JSON.
        jsonObject.put("authCode", authCode);

        RequestBody requestBody = RequestBody.create(JSON, jsonObject.toJSONString());

        AppLog.logDebug("http", "/platform/app/user/authCodeLogin body:" + jsonObject.toJSONString());

        Call<ResponseBody> call = apiService.authCodeLogin(requestBody, PreferenceStore.getInstance().getString(context, "tid"), PreferenceStore.getInstance().getString(context, "channelId"));

        AuthCodeLoginCallback cb = new AuthCodeLoginCallback(this, context, handler);
        call.enqueue(cb);
    }

    /**
     * Package-private; AuthCodeLoginCallback calls it after a successful login has stored the
     * session.
     */
    final void requestAuthCode(Context context, Handler handler) {
        Retrofit.Builder builderInit = new Retrofit.Builder();
        builderInit.baseUrl(ServerConfig.getBaseUrl());
        ApiService apiService = builderInit.build().create(ApiService.class);

        AppLog.logDebug("http", "/platform/app/user/generateauthcode");

        Call<ResponseBody> call = apiService.generateAuthCode(PreferenceStore.getInstance().getString(context, "tid"), PreferenceStore.getInstance().getString(context, "channelId"));

        GenerateAuthCodeCallback cb = new GenerateAuthCodeCallback(this, handler, context);
        call.enqueue(cb);
    }

    public void checkVersion(Context context, Handler handler) {
        Retrofit.Builder builderInit = new Retrofit.Builder();
        builderInit.baseUrl(ServerConfig.getBaseUrl());
        ApiService apiService = builderInit.build().create(ApiService.class);

        AppLog.logDebug("http", "/platform/app/version/check?appName=" + "EZ-HeyLong-Android" + "?verNo=" + DeviceInfo.getAppVersion(context));
        // Sends a fixed app name and the installed version name; if getAppVersion returns null,
        // Retrofit leaves that query parameter out.
        Call<ResponseBody> call = apiService.checkVersion("EZ-HeyLong-Android", DeviceInfo.getAppVersion(context), PreferenceStore.getInstance().getString(context, "tid"), PreferenceStore.getInstance().getString(context, "channelId"));

        VersionCheckCallback cb = new VersionCheckCallback(this, handler);
        call.enqueue(cb);
    }

    public void autoLogin(Context context, Handler handler) {
        String authCode = PreferenceStore.getInstance().getString(context, "authCode");
        // Without a stored auth code no request is made, and message 3 is sent instead.
        if (!TextUtils.isEmpty(authCode)) {
            loginWithAuthCode(context, authCode, handler);
        } else if (handler != null) {
            handler.sendEmptyMessage(3);
        }
    }

    public void loadConfig(Context context, Handler handler) {
        Retrofit.Builder builderInit = new Retrofit.Builder();
        builderInit.baseUrl(ServerConfig.getBaseUrl());
        ApiService apiService = builderInit.build().create(ApiService.class);

        AppLog.logDebug("http", "/platform/app/config/find?tenantHost=" + ServerConfig.getHost());
        Call<ResponseBody> call = apiService.fetchConfig(ServerConfig.getHost());

        ConfigCallback configCallback = new ConfigCallback(this, handler, context);
        call.enqueue(configCallback);
    }
}
