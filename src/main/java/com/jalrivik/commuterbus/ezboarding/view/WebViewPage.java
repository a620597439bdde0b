/*
 * A WebView that hosts the app's web pages and passes data between Java and page script. It
 * registers WebBridge as "sdk" and UserBridge as "user" for script to call. It sends data back by
 * loading javascript: URLs that call functions on the page's Global object. It also acts as the
 * TitleBar's listener, turning title bar taps into page script calls, or closing the top activity
 * for https pages.
 */
package com.jalrivik.commuterbus.ezboarding.view;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.jalrivik.commuterbus.ezboarding.ServerConfig;
import com.jalrivik.commuterbus.ezboarding.util.ActivityStack;
import com.jalrivik.commuterbus.ezboarding.util.AppLog;
import com.jalrivik.commuterbus.ezboarding.util.DeviceInfo;
import com.jalrivik.commuterbus.ezboarding.util.PreferenceStore;
import com.jalrivik.commuterbus.ezboarding.bridge.UserBridge;
import com.jalrivik.commuterbus.ezboarding.bridge.WebBridge;
import com.jalrivik.commuterbus.ezboarding.core.lifecycle.TitleBarListener;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

public class WebViewPage extends WebView implements TitleBarListener {

    /**
     * getSdkJsInterface returns this, so other code reaches the same bridge object that page
     * script calls.
     */
    private WebBridge sdkInterface;

    /**
     * Returning false leaves long presses unconsumed, so the WebView's default long-press handling
     * still runs.
     */
    private OnLongClickListener longClickListener = v -> false;

    private WebChromeClient chromeClient = new WebPageChromeClient(this);

    private WebViewClient viewClient = new WebPageClient(this);


    private String currentUrl;

    protected TitleBar titleBar;

    protected Context context;

    boolean ready;

    public WebViewPage(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.context = context;
        initSettings();
        sdkInterface = new WebBridge(context, this);
        addJavascriptInterface(sdkInterface, "sdk");
        addJavascriptInterface(new UserBridge(context), "user");
    }

    private void initSettings() {
        //初始化webview 常用设置

        WebView.setWebContentsDebuggingEnabled((context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);

        setBackgroundColor(Color.TRANSPARENT);

        WebSettings settings = getSettings();
        // Fixed at 100 so the system font size setting does not rescale page text.
        settings.setTextZoom(100);
        settings.setAllowUniversalAccessFromFileURLs(true);
        settings.setJavaScriptEnabled(true);

        setHorizontalScrollBarEnabled(false);
        setVerticalScrollBarEnabled(false);

        settings.setDomStorageEnabled(true);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);

        setOnLongClickListener(longClickListener);
        setWebChromeClient(chromeClient);
        setWebViewClient(viewClient);
        try {
            // Looks the setter up by name with a boolean parameter and calls it with true; any
            // reflection failure is logged, and the rest of the setup still applies.
            Method method = getSettings().getClass().getMethod("setAllowUniversalAccessFromFileURLs", new Class[]{
                    Boolean.TYPE
            });

            if (method != null) {
                method.invoke(getSettings(), new Object[]{ true });
            }

        } catch (Exception e) {
            AppLog.logException(e.getMessage(), e);
        }
    }

    public void closePage() {
        LoadingView.hide(context);
    }

    public void closePageDelayed(int millisecond) {
        LoadingView.show(context, this);
        // new Handler() binds to the calling thread's looper, so this must be called on a thread
        // that has one, normally the main thread.
        new Handler().postDelayed(() -> LoadingView.hide(context), millisecond);
    }

    public void loadPage(String url) {
        // Only page loads go through here. The javascript: calls use loadUrl directly, so
        // currentUrl keeps the last real page for onLeftBtnClick.
        this.currentUrl = url;
        super.loadUrl(url);
    }

    public void hide() {
        setVisibility(GONE);
    }

    public void reloadPage() {
        setDefaultData();
        setUserDefaultData(context);
        // backData is inserted as a raw script argument, not quoted, so it must be a script
        // expression such as JSON text. Removing it afterwards means each stored value is sent
        // only once, after fresh default and user data.
        loadUrl("javascript:Global.onReload(" + PreferenceStore.getInstance().getString2(context, "backData") + ");");
        PreferenceStore.getInstance().remove(context, "backData");
    }


    @Override
    public void onLeftBtnClick() {
        // loadPage must have run first, because currentUrl is null until then. On an https page
        // the tap hides the loading view and finishes the top activity; any other page handles the
        // tap in its own script.
        if (this.currentUrl.startsWith("https://")) {
            closePage();
            ActivityStack.getInstance().finishTop(-1);
        } else {
            loadUrl("javascript:Global.onLeftBtnClick();");
        }
    }

    @Override
    public void onRightBtnClick() {
        loadUrl("javascript:Global.onRightBtnClick();");
    }

    /** The back key takes the same path as the title bar's back button. */
    public void handleBack() {
        onLeftBtnClick();
    }

    /** Hands the newly loaded config to the page. */
    public void onConfigLoaded() {
        setDefaultData();
    }

    public void setDefaultData() {
        // Read before this method stores 1 at its end, so the page learns whether an earlier call
        // has run; every later call sends 1.
        int isStarted = PreferenceStore.getInstance().getInt(context, "isStarted");
        Map<String,Object> defaultData = new HashMap<>();
        defaultData.put("envType", ServerConfig.environment);
        defaultData.put("requestUrlRoot", ServerConfig.getBaseUrl());
        defaultData.put("appVersion", DeviceInfo.getAppVersion(context));
        defaultData.put("isStarted", isStarted);
        defaultData.put("tid",PreferenceStore.getInstance().getString2(this.context, "tid"));
        defaultData.put("channelId", PreferenceStore.getInstance().getString2(this.context, "channelId"));
        // The stored "config" JSON supplies the company fields. When the parse yields null, those
        // keys are left out.
        JSONObject companyInfo = (JSONObject) JSON.parse(PreferenceStore.getInstance().getString2(this.context, "config"));
        if (companyInfo != null) {
            defaultData.put("timeZone", companyInfo.get("timeZone"));
            defaultData.put("timeZoneId", companyInfo.get("timeZoneId"));
            defaultData.put("companyPhone", companyInfo.get("phone"));
            defaultData.put("companyEmail", companyInfo.get("email"));
            defaultData.put("companyName", companyInfo.get("companyName"));
            defaultData.put("paymentConfig", companyInfo.get("paymentConfig"));
            // A missing encryptModel is sent as 0, so the page always gets a value.
            defaultData.put("encryptModel", companyInfo.get("encryptModel") == null ? 0 : companyInfo.get("encryptModel"));
            defaultData.put("pointsConfig", companyInfo.get("pointsConfig"));
        }
        defaultData.put("deviceId", DeviceInfo.getDeviceId(context));
        JSONObject userBioDic = JSON.parseObject(PreferenceStore.getInstance().getString2(this.context, "isOpenBiometry"));
        // The stored biometry JSON maps user ids to flags, and the flag for the stored current id
        // is sent. It is 0 when there is no such object, and getIntValue also gives 0 for a
        // missing key.
        defaultData.put("isOpenBiometry", userBioDic == null ? 0 : userBioDic.getIntValue(PreferenceStore.getInstance().getString2(this.context, "id")));
        defaultData.put("isNetworking", PreferenceStore.getInstance().getBoolean(this.context, "isNetworking") ? 1 : 0);

        // The first replace turns JSON-escaped newlines (a backslash followed by n) into spaces.
        // Backslashes are then doubled and single quotes escaped, so the JSON survives inside the
        // single-quoted script string; for example it's becomes it\'s.
        String setData = new JSONObject(defaultData).toJSONString().replaceAll("\\\\n"," ").replace("\\", "\\\\").replace("'", "\\'");
        loadUrl("javascript:Global.setDefaultData('" + setData + "');");
        PreferenceStore.getInstance().setInt(this.context,"isStarted",1);
        AppLog.logDebug("******* ****setDefaultData", setData);
    }

    public WebBridge getSdkJsInterface() {
        return sdkInterface;
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    public void setTitleBar(TitleBar titleBar) {
        this.titleBar = titleBar;
        titleBar.setListener(this);
    }

    /**
     * Only non-empty stored strings are sent, so the page sees absent keys instead of empty
     * values.
     */
    public void setUserDefaultData(Context context) {
        String id = PreferenceStore.getInstance().getString2(context, "id");
        String accessToken = PreferenceStore.getInstance().getString2(context, "accessToken");
        String account = PreferenceStore.getInstance().getString2(context, "account");
        String first_name = PreferenceStore.getInstance().getString2(context, "firstName");
        String last_name = PreferenceStore.getInstance().getString2(context, "lastName");
        String phone = PreferenceStore.getInstance().getString2(context, "phone");
        String purePhone = PreferenceStore.getInstance().getString2(context, "purePhone");
        String email = PreferenceStore.getInstance().getString2(context, "email");
        String sessionId = PreferenceStore.getInstance().getString2(context, "sessionId");
        String authCode = PreferenceStore.getInstance().getString2(context, "authCode");
        int thirdPartyLogin = PreferenceStore.getInstance().getInt(context, "thirdPartyLogin");
        int isLogin = PreferenceStore.getInstance().getInt(context, "isLogin");
        String pushToken = PreferenceStore.getInstance().getString2(context, "pushToken");

        Map<String, Object> defaultData = new HashMap<String, Object>();
        if (!TextUtils.isEmpty(id))
            defaultData.put("id", id);
        if (!TextUtils.isEmpty(accessToken))
            defaultData.put("accessToken", accessToken);
        if (!TextUtils.isEmpty(account))
            defaultData.put("account", account);
        if (!TextUtils.isEmpty(first_name))
            defaultData.put("firstName", first_name);
        if (!TextUtils.isEmpty(last_name))
            defaultData.put("lastName", last_name);
        if (!TextUtils.isEmpty(phone))
            defaultData.put("phone", phone);
        if (!TextUtils.isEmpty(purePhone))
            defaultData.put("purePhone", purePhone);
        if (!TextUtils.isEmpty(email))
            defaultData.put("email", email);
        if (!TextUtils.isEmpty(sessionId))
            defaultData.put("sessionId", sessionId);
        if (!TextUtils.isEmpty(authCode))
            defaultData.put("authCode", authCode);
        // String.valueOf of an int is never empty, so the stored number is sent as text; for
        // example 1 becomes "1".
        if(!TextUtils.isEmpty(String.valueOf(thirdPartyLogin))){
            defaultData.put("thirdPartyLogin", String.valueOf(thirdPartyLogin));
        } else {
            defaultData.put("thirdPartyLogin", String.valueOf(0));
        }
        if(!TextUtils.isEmpty(String.valueOf(isLogin))){
            defaultData.put("isLogin", String.valueOf(isLogin));
        } else {
            defaultData.put("isLogin", String.valueOf(2));
        }
        if (!TextUtils.isEmpty(String.valueOf(pushToken)))
            defaultData.put("pushToken",pushToken);
        // escape for embedding inside a single-quoted JavaScript string literal
        String setData = new JSONObject(defaultData).toString().replace("\\", "\\\\").replace("'", "\\'");
        loadUrl("javascript:Global.setUserData('" + setData + "');");
        // When a push token is stored and isLogin is 1, the page is told to link it. The token is
        // then removed, so each stored token is linked once.
        if (PreferenceStore.getInstance().getString2(context, "pushToken") != null && isLogin == 1) {
            loadUrl("javascript:Global.linkPushToken();");
            PreferenceStore.getInstance().remove(context, "pushToken");
        }
    }
}
