package com.jalrivik.commuterbus.ezboarding.network;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import c.C;
import c.O;

import com.jalrivik.commuterbus.ezboarding.ServerConfig;
import com.jalrivik.commuterbus.ezboarding.util.AppLog;
import com.jalrivik.commuterbus.ezboarding.util.DeviceInfo;
import com.jalrivik.commuterbus.ezboarding.util.PreferenceStore;

import f.L;

public class LoginManager {

    private static LoginManager instance = new LoginManager();

    public static LoginManager getInstance() {
        return instance;
    }

    private void loginWithAuthCode(Context context, String authCode, Handler handler) {
        L.a_2 builderInit = new L.a_2();
        builderInit.a(ServerConfig.getBaseUrl());
        ApiService apiService = builderInit.a().a(ApiService.class);

        C JSON = C.b("application/json; charset=utf-8");
        b.a.a.e_2 jsonObject = new b.a.a.e_2();
        jsonObject.put("client", "customerApp");
        jsonObject.put("authCode", authCode);

        c.L requestBody = c.L.a(JSON, jsonObject.e());

        AppLog.logDebug("http", "/platform/app/user/authCodeLogin body:" + jsonObject.e());

        f.b_2<O> call = apiService.authCodeLogin(requestBody, PreferenceStore.getInstance().readString(context, "tid"), PreferenceStore.getInstance().readString(context, "channelId"));

        AuthCodeLoginCallback cb = new AuthCodeLoginCallback(this, context, handler);
        call.a(cb);
    }

    final void requestAuthCode(Context context, Handler handler) {
        L.a_2 builderInit = new L.a_2();
        builderInit.a(ServerConfig.getBaseUrl());
        ApiService apiService = builderInit.a().a(ApiService.class);

        AppLog.logDebug("http", "/platform/app/user/generateauthcode");

        f.b_2<O> call = apiService.generateAuthCode(PreferenceStore.getInstance().readString(context, "tid"), PreferenceStore.getInstance().readString(context, "channelId"));

        GenerateAuthCodeCallback cb = new GenerateAuthCodeCallback(this, handler, context);
        call.a(cb);
    }

    public void checkVersion(Context context, Handler handler) {
        L.a_2 builderInit = new L.a_2();
        builderInit.a(ServerConfig.getBaseUrl());
        ApiService apiService = builderInit.a().a(ApiService.class);

        AppLog.logDebug("http", "/platform/app/version/check?appName=" + "EZ-HeyLong-Android" + "?verNo=" + DeviceInfo.getAppVersion(context));
        f.b_2<O> call = apiService.checkVersion("EZ-HeyLong-Android", DeviceInfo.getAppVersion(context), PreferenceStore.getInstance().readString(context, "tid"), PreferenceStore.getInstance().readString(context, "channelId"));

        VersionCheckCallback cb = new VersionCheckCallback(this, handler);
        call.a(cb);
    }

    public void autoLogin(Context context, Handler handler) {
        String authCode = PreferenceStore.getInstance().readString(context, "authCode");
        if (!TextUtils.isEmpty(authCode)) {
            loginWithAuthCode(context, authCode, handler);
        } else if (handler != null) {
            handler.sendEmptyMessage(3);
        }
    }

    public void loadConfig(Context context, Handler handler) {
        L.a_2 builderInit = new L.a_2();
        builderInit.a(ServerConfig.getBaseUrl());
        ApiService apiService = builderInit.a().a(ApiService.class);

        AppLog.logDebug("http", "/platform/app/config/find?tenantHost=" + ServerConfig.getTenantHost());
        f.b_2<O> call = apiService.fetchConfig(ServerConfig.getTenantHost());

        ConfigCallback configCallback = new ConfigCallback(this, handler, context);
        call.a(configCallback);
    }
}
