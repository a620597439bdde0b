/*
 * Exposes one JavascriptInterface entry point to page scripts. It takes a JSON command with a
 * "method" and a "data" field. "saveUserInfo" copies the user fields from data into
 * PreferenceStore. "autoLogin" opens MainActivity on the index page. Any other method name does
 * nothing. The constructor's context is used both for storage and, cast to an Activity, for
 * reading and starting intents.
 */
package com.jalrivik.commuterbus.ezboarding.bridge;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.webkit.JavascriptInterface;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import com.jalrivik.commuterbus.ezboarding.activity.MainActivity;
import com.jalrivik.commuterbus.ezboarding.util.AppLog;
import com.jalrivik.commuterbus.ezboarding.util.PreferenceStore;

public class UserBridge {
    /**
     * Must be an Activity for openMain's cast to succeed.
     */
    private Context context;

    public UserBridge(Context c){
        this.context = c;
    }

    @JavascriptInterface
    public void method(String param){
        JSONObject json = JSON.parseObject(param);
        String method = json.getString("method");
        // 只记录方法名，避免将用户凭据写入日志
        AppLog.log(method);
        // data is read back as a string and parsed again by saveUserInfo.
        String data = json.getString("data");
        if (method.equals("saveUserInfo")) {
            saveUserInfo(data);
        }else if (method.equals("autoLogin")){
            openMain();
        }
    }

    /**
     * Each value is read under its own JSON key name. With fastjson, absent string fields come
     * back as null and absent int fields as 0 from getIntValue.
     */
    private void saveUserInfo(String data){
        JSONObject userInfo = JSON.parseObject(data);
        final String id = userInfo.getString("id");
        final String accessToken = userInfo.getString("accessToken");
        String account = userInfo.getString("account");
        String firstName = userInfo.getString("firstName");
        String lastName = userInfo.getString("lastName");
        String phone = userInfo.getString("phone");
        String purePhone = userInfo.getString("purePhone");
        String email = userInfo.getString("email");
        String sessionId = userInfo.getString("sessionId");
        String authCode = userInfo.getString("authCode");
        int thirdPartyLogin= userInfo.getIntValue("thirdPartyLogin");
        int isLogin=userInfo.getIntValue("isLogin");
        // Each call writes every key, replacing the previous user's values.
        PreferenceStore.getInstance().setString(context,"id",id);
        PreferenceStore.getInstance().setString(context,"accessToken",accessToken);
        PreferenceStore.getInstance().setString(context,"account",account);
        PreferenceStore.getInstance().setString(context,"firstName",firstName);
        PreferenceStore.getInstance().setString(context,"lastName",lastName);
        PreferenceStore.getInstance().setString(context,"phone",phone);
        PreferenceStore.getInstance().setString(context,"purePhone",purePhone);
        PreferenceStore.getInstance().setString(context,"email",email);
        PreferenceStore.getInstance().setString(context,"sessionId",sessionId);
        PreferenceStore.getInstance().setString(context,"authCode",authCode);
        PreferenceStore.getInstance().setInt(context,"thirdPartyLogin",thirdPartyLogin);
        PreferenceStore.getInstance().setInt(context,"isLogin",isLogin);
    }

    private void openMain(){
        Intent intent=new Intent(context, MainActivity.class);
        intent.putExtra("url", "file:///android_asset/page/view/index.html");
        Activity activity = (Activity) context;
        // Forwards a notice carried by the hosting activity's intent, as LauncherActivity's
        // openers attach one.
        String noticeJson = activity.getIntent().getStringExtra("noticeConsumeResult");
        if(noticeJson != null && noticeJson.length() > 0){
            intent.putExtra("noticeConsumeResult", noticeJson);
        }
        context.startActivity(intent);
    }
}
