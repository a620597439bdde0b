/*
 * Serves as the JavaScript interface of a WebViewPage. The page calls method() with a JSON string
 * holding a command name and a data string, and the switch routes it to a handler. Handlers start
 * activities with intent extras, show native dialogs, toasts and sheets, read or write
 * preferences, or compute values. Results go back by loading a javascript: URL that calls the
 * callback name the page supplied. JavaScript calls arrive off the UI thread, so each loadUrl here
 * is wrapped in runOnUiThread, which needs the context to be an Activity.
 */
package com.jalrivik.commuterbus.ezboarding.bridge;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import com.heylong.ezboarding.R;
import com.jalrivik.commuterbus.ezboarding.App;
import com.jalrivik.commuterbus.ezboarding.activity.ABaseActivity;
import com.jalrivik.commuterbus.ezboarding.activity.MainActivity;
import com.jalrivik.commuterbus.ezboarding.activity.MapsActivity;
import com.jalrivik.commuterbus.ezboarding.popup.PopupLayout;
import com.jalrivik.commuterbus.ezboarding.util.ActivityStack;
import com.jalrivik.commuterbus.ezboarding.util.AppLog;
import com.jalrivik.commuterbus.ezboarding.util.BiometricHelper;
import com.jalrivik.commuterbus.ezboarding.util.DeviceInfo;
import com.jalrivik.commuterbus.ezboarding.util.NetworkUtils;
import com.jalrivik.commuterbus.ezboarding.util.PreferenceStore;
import com.jalrivik.commuterbus.ezboarding.util.TicketCodec;
import com.jalrivik.commuterbus.ezboarding.view.DateSelectorPopup;
import com.jalrivik.commuterbus.ezboarding.view.WebViewPage;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WebBridge implements DateSelectorPopup.DateSelectedListener {
    /**
     * Used as a plain Context and also cast to Activity or FragmentActivity by most handlers, so
     * it must be the activity hosting webView.
     */
    private Context context;
    private WebViewPage webView;

    public WebBridge(Context context, WebViewPage webView) {
        this.context = context;
        this.webView = webView;
    }

    /**
     * Expects a JSON object with the fields method and data; data comes back as a string that each
     * handler parses again. A missing method field leaves command null, and the equals call then
     * throws.
     */
    @JavascriptInterface
    public void method(String dataString) {
        JSONObject json = JSON.parseObject(dataString);

        String command = json.getString("method");
        String data = json.getString("data");

        // Every command except log is logged in full, so log messages are not written twice.
        if (!command.equals("log")) {
            AppLog.log(dataString);
        }

        switch (command) {
            case "log":
                logMessage(data);
                break;
            case "checkNetworking":
                notifyNetworkState();
                break;
            case "openPage":
                openPage(data);
                break;
            case "presentPage":
                presentPage(data);
                break;
            case "openStationPage":
                openStationsPage();
                break;
            case "closePresentPage":
                closePresentPage(data);
                break;
            case "showSheet":
                showSheet(data);
                break;
            case "showMessage":
                showMessage(data);
                break;
            case "alert":
                showAlert(data);
                break;
            case "confirm":
                showConfirm(data);
                break;
            case "showDateSelector":
                showDateSelector(data);
                break;
            case "unlock":
                unlock(data);
                break;
            case "checkSystemLockType":
                checkSystemLock(data);
                break;
            case "changeLockType":
                updateBiometrySetting(data);
                break;
            case "genOfflineBoardingCode":
                genOfflineBoardingCode(data);
                break;
            case "getAppVersion":
                getAppVersion(data);
                break;
            case "back":
                goBack(data);
                break;
            case "toHomePage":
                openHomeWithNotice();
                break;
            case "backToHome":
                openHome();
                break;
            case "toLoginPage":
                openLoginPage();
                break;
            case "share":
                share(data);
                break;
            case "openIndexPage":
                openIndexPage(data);
                break;
            case "firebaseAnalytics":
                logFirebaseEvent(data);
                break;
            // Unknown commands are ignored.
            default:
        }
    }

    /**
     * Uses the default animation pair chosen in startPage.
     */
    public void openPage(String path) {
        startPage(path, null, null);
    }

    /**
     * Reads url, title, leftBtnType, rightBtnType and params; missing button types read as 0
     * through getIntValue.
     */
    public void startPage(String path, Integer inIndex, Integer outIndex) {
        JSONObject param = JSON.parseObject(path);
        String url = param.getString("url");
        String title = param.getString("title");
        int leftBtnType = param.getIntValue("leftBtnType");
        int rightBtnType = param.getIntValue("rightBtnType");
        String param2 = param.getString("params");

        Intent intent = new Intent(context, ABaseActivity.class);
        String baseUrl = "file:///android_asset/page";
        // URLs starting with http pass through unchanged; anything else is appended to the asset
        // page root, so a path such as /view/a.html needs its leading slash.
        if (url.startsWith("http")) {
            intent.putExtra("url", url);
        } else {
            intent.putExtra("url", baseUrl + url);
        }

        intent.putExtra("title", title);
        intent.putExtra("leftBtnType", leftBtnType);
        intent.putExtra("rightBtnType", rightBtnType);
        intent.putExtra("params", param2);

        // The animation indexes are used only as a pair; if either is null, the default pair 3 and
        // 2 applies.
        if (inIndex != null && outIndex != null) {
            intent.putExtra("animInIndex", inIndex);
            intent.putExtra("animOutIndex", outIndex);
        } else {
            intent.putExtra("animInIndex", 3);
            intent.putExtra("animOutIndex", 2);
        }

        String loginUrl = baseUrl + "/view/login/login.html";
        if (loginUrl.contains(url)) {
            intent.putExtra("defaultBgResId", R.mipmap.bg_welcome);
        }

        context.startActivity(intent);
    }

    private void presentPage(String path) {
        // Depth 1 is recorded before the page opens, and closePresentPage reads it to compute how
        // far to unwind.
        ActivityStack.getInstance().setDepth(1);
        startPage(path, 7, 8);
    }

    private void closePresentPage(String backData) {
        JSONObject param = JSON.parseObject(backData);

        JSON _params = param.getJSONObject("params");
        if (_params != null) {
            // Params, when present, are stored as JSON text under backData before any page is
            // finished.
            PreferenceStore.getInstance().setString(this.context, "backData", _params.toJSONString());
        }

        int depth = ActivityStack.getInstance().getDepth();
        // Example: depth 1 gives index 0, depth 3 gives -2, and depth 0 or below gives -1.
        int index = (depth > 0) ? (1 - depth) : -1;
        ActivityStack.getInstance().finishTop(index);
    }

    private void openStationsPage() {
        Intent intent = new Intent(context, MapsActivity.class);
        context.startActivity(intent);
    }

    private void showSheet(String message) {
        JSONObject param = JSON.parseObject(message);
        // list is a JSON array of option labels; callBack names the JavaScript function that
        // receives the tapped label.
        List<String> list = JSON.parseArray(param.getString("list"), String.class);
        final String callBack = param.getString("callBack");

        View rootView = View.inflate(context, R.layout.view_popup_dialog_default, null);
        LinearLayout container = (LinearLayout) rootView.findViewById(R.id.container);
        LayoutInflater inflater =
                (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        final PopupLayout popupLayout = PopupLayout.create(context, rootView);

        View.OnClickListener listener =
                v -> {
                    // Finds the tapped child by identity; divider rows are children too but never
                    // match a tapped text row.
                    for (int k = 0; k < container.getChildCount(); k++) {
                        View view = container.getChildAt(k);
                        if (v == view) {
                            TextView textView = (TextView) view;
                            // Backslashes are doubled before quotes are escaped, so the escape
                            // added for a quote is not doubled in turn; a label It's is sent as
                            // It\'s inside the single-quoted JavaScript string.
                            final String data = textView.getText().toString().replace("\\", "\\\\").replace("'", "\\'");
                            ((Activity) context).runOnUiThread(
                                            () -> webView.loadUrl(
                                                            "javascript:" + callBack + "('" + data + "');"));
                            break;
                        }
                    }
                    // Any tap closes the sheet once the callback has been queued.
                    popupLayout.dismiss();
                };

        for (int j = 0; j < list.size(); j++) {
            // Dividers go between options, never before the first one.
            if (j != 0) {
                inflater.inflate(R.layout.view_popup_dialog_line, container, true);
            }
            // Add Text
            TextView textView = (TextView) inflater.inflate(R.layout.view_popup_dialog_text, null);
            // Row height is 50 times the screen density, e.g. 150 px when the density is 3.
            textView.setHeight((int) (DeviceInfo.getScreenDensity(context) * 50f));
            textView.setText(list.get(j));
            textView.setOnClickListener(listener);
            container.addView(textView);
        }

        // Add cancel btn
        View btnView = inflater.inflate(R.layout.view_popup_dialog_cancel_btn, container, true);
        btnView.setOnClickListener(v -> popupLayout.dismiss());

        popupLayout.setCancelable(false);
        popupLayout.showAtOffset(PopupLayout.defaultOffset);
    }

    private void logMessage(String message) {
        JSONObject param = JSON.parseObject(message);
        String msg = param.getString("msg");
        AppLog.log(msg);
    }

    private void showMessage(String message) {
        JSONObject param = JSON.parseObject(message);
        String callBack = param.getString("callBack");
        String msg = param.getString("msg");
        // Shows msg as a short toast.
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    private void showAlert(String message) {
        JSONObject param = JSON.parseObject(message);
        final String callBack = param.getString("callBack");
        String msg = param.getString("msg");
        String btnName = param.getString("btnName");

        AlertDialog.Builder builder = new AlertDialog.Builder(context).setMessage(msg);

        builder.setPositiveButton(btnName, (dialog, which) -> {
            dialog.dismiss();

            // The callback gets no arguments and is called only when a name was given.
            if (!TextUtils.isEmpty(callBack)) {
                ((Activity) context).runOnUiThread(
                                () -> webView.loadUrl("javascript:" + callBack + "();"));
            }
        }).show();
    }

    private void showConfirm(String message) {
        JSONObject param = JSON.parseObject(message);
        final String callBack = param.getString("callBack");
        String msg = param.getString("msg");
        String title = param.getString("title");
        String okTitle = param.getString("okTitle");
        String cancelTitle = param.getString("cancelTitle");

        // Order matters: ### becomes a double quote before ## becomes a single quote; in the other
        // order ### would turn into a single quote followed by #.
        String titleString = title.replaceAll("###", "\"").replaceAll("##", "\'");
        String msgString = msg.replaceAll("###", "\"").replaceAll("##", "\'");

        AlertDialog.Builder builder =
                new AlertDialog.Builder(context).setTitle(titleString).setMessage(msgString);

        // Cancel reports 0 and OK reports 1 to the same callback.
        builder.setNegativeButton(cancelTitle, (dialog, which) -> {
            dialog.dismiss();
            if (!TextUtils.isEmpty(callBack)) {
                ((Activity) context).runOnUiThread(
                                () -> webView.loadUrl("javascript:" + callBack + "(0);"));
            }
        });
        builder.setPositiveButton(okTitle, (dialog, which) -> {
            dialog.dismiss();
            if (!TextUtils.isEmpty(callBack)) {
                ((Activity) context).runOnUiThread(
                                () -> webView.loadUrl("javascript:" + callBack + "(1);"));
            }
        });
        builder.show();
    }

    private void share(String message) {
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        sendIntent.putExtra(Intent.EXTRA_TEXT, "Share Html Content");
        context.startActivity(Intent.createChooser(sendIntent, "Share Title"));
    }

    private void logFirebaseEvent(String message) {
        AppLog.log("firebaseAnalyticsData: " + message);
        JSONObject param = JSON.parseObject(message);
        // A null parse result, or an event without a params object, is dropped without calling
        // analytics.
        if (param == null) {
            return;
        }

        String eventName = param.getString("event");
        JSONObject paramJSONObject = param.getJSONObject("params");
        if (paramJSONObject == null) {
            return;
        }
        
        Bundle params = new Bundle();
        for (Map.Entry<?, ?> entry : paramJSONObject.entrySet()) {
            // Every value goes in with putString using its string form, so numbers reach analytics
            // as text, e.g. 3 as the string 3.
            params.putString((String)entry.getKey(), entry.getValue().toString());
        }
        // Relies on App.onCreate having created the analytics instance.
        App.getInstance().getAnalytics().logEvent(eventName, params);
    }

    private void showDateSelector(String message) {
        JSONObject param = JSON.parseObject(message);
        String year = param.getString("year");
        String month = param.getString("month");
        String callBack = param.getString("callBack");

        DateSelectorPopup selectorPopup = new DateSelectorPopup();
        // The popup gets this bridge as its listener, so the chosen date returns through
        // onDateSelected with the same callBack; year and month reach setDate as strings after the
        // popup is shown.
        selectorPopup.show((Activity) this.context, this, callBack);
        selectorPopup.setDate(month, year);
    }

    private void unlock(String message) {
        // Authentication starts on the UI thread, and BiometricHelper receives the activity, the
        // WebView and the callback name.
        String callBack = JSON.parseObject(message).getString("callBack");
        ((Activity) context).runOnUiThread(
                        () -> BiometricHelper.authenticate((FragmentActivity) context, webView, callBack));
    }

    private void checkSystemLock(String message) {
        JSONObject param = JSON.parseObject(message);
        final String callBack = param.getString("callBack");

        // Replies 1 when biometric hardware is present and 0 otherwise.
        if (BiometricHelper.hasBiometricHardware(context)) {
            ((Activity) context)
                            .runOnUiThread(
                                            () -> webView.loadUrl("javascript:" + callBack + "(1);"));
        } else {
            ((Activity) context)
                            .runOnUiThread(
                                            () -> webView.loadUrl("javascript:" + callBack + "(0);"));
        }
    }

    private void updateBiometrySetting(String message) {
        JSONObject param = JSON.parseObject(message);

        // The isOpenBiometry preference holds a JSON object keyed by the stored id, so each id
        // keeps its own setting; an absent preference starts a new object.
        JSONObject map =
                JSON.parseObject(
                        PreferenceStore.getInstance()
                                        .getString(
                                                        context, "isOpenBiometry"));

        if (map == null) {
            map = new JSONObject();
        }

        String id = PreferenceStore.getInstance().getString(context, "id");
        // The incoming value is stored as given, whatever its JSON type.
        map.put(id, param.get("isOpenBiometry"));

        PreferenceStore.getInstance()
                        .setString(context, "isOpenBiometry", map.toJSONString());
    }

    private void genOfflineBoardingCode(String message) {
        JSONObject param = JSON.parseObject(message);
        // userId and price are null when absent, while passengerType and count fall back to 0; a
        // count of 0 sends back an empty array.
        Long userId = param.getLong("userId");
        int passengerType = param.getIntValue("passengerType");
        BigDecimal price = param.getBigDecimal("price");
        int count = param.getIntValue("count");
        String callBack = param.getString("callBack");

        List<Map<String, Object>> aList = new ArrayList<>();

        // channelId and tid must be stored as numeric strings; Long.valueOf throws
        // NumberFormatException otherwise, including when the preference is absent.
        Long channelId =
                Long.valueOf(
                        PreferenceStore.getInstance()
                                        .getString(context, "channelId"));
        Long tid =
                Long.valueOf(
                        PreferenceStore.getInstance().getString(context, "tid"));

        for (int i = 0; i < count; ++i) {
            Map<String, Object> map = new HashMap<>();
            // One timestamp per ticket feeds both code and boardingCode, so the two values in each
            // entry come from the same ts.
            Long ts = TicketCodec.timestampBits();
            map.put("code", TicketCodec.encodeId(ts));
            map.put("boardingCode",
                            TicketCodec.buildTicketCode(
                                            userId, ts, tid, channelId, passengerType, price));
            aList.add(map);
        }

        // The list passes through JSON text, and its string form is placed inside single quotes,
        // so the page receives a single string argument.
        JSONArray string = JSON.parseArray(JSON.toJSONString(aList));
        ((Activity) context)
                        .runOnUiThread(
                                        () -> webView.loadUrl(
                                                        "javascript:" + callBack + "('" + string + "');"));
    }

    private void getAppVersion(String message) {
        JSONObject param = JSON.parseObject(message);
        final String callBack = param.getString("callBack");

        String version = DeviceInfo.getAppVersion(context);
        // Nothing is sent back when either the version or the callback is empty.
        if (!TextUtils.isEmpty(version) && !TextUtils.isEmpty(callBack)) {
            ((Activity) context)
                            .runOnUiThread(
                                            () -> webView.loadUrl(
                                                            "javascript:" + callBack + "('" + version + "');"));
        }
    }

    private void notifyNetworkState() {
        // Only the offline state is reported, through the fixed Global.networkStateChange(0) call;
        // when online, the page gets no reply.
        if (!NetworkUtils.isNetworkAvailable(context)) {
            ((Activity) context)
                            .runOnUiThread(() -> webView.loadUrl("javascript:Global.networkStateChange(0);"));
        }
    }

    private void goBack(String message) {
        JSONObject obj = JSON.parseObject(message);

        int index = obj.getIntValue("index");

        // The sign is normalized so that both 2 and -2 end up as finishTop(-2); a missing index
        // reads as 0.
        if (index < 0) {
            index = Math.abs(index);
        }

        JSON _params = obj.getJSONObject("params");
        if (_params != null) {
            PreferenceStore.getInstance().setString(this.context, "backData", _params.toJSONString());
        }

        ActivityStack.getInstance().finishTop(-index);
    }

    private void openHomeWithNotice() {
        Intent intent = new Intent(context, MainActivity.class);

        intent.putExtra("url", "file:///android_asset/page/view/index.html");

        // Passes noticeConsumeResult from the current activity's intent on to the home page when
        // it is non-empty.
        String res = ((Activity) this.context).getIntent().getStringExtra("noticeConsumeResult");

        if (res != null && res.length() > 0) {
            intent.putExtra("noticeConsumeResult", res);
        }

        context.startActivity(intent);
    }

    private void openHome() {
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra("url", "file:///android_asset/page/view/index.html");
        // Home opens with animation pair 1 and 4, unlike the 3 and 2 default in startPage.
        intent.putExtra("animInIndex", 1);
        intent.putExtra("animOutIndex", 4);
        context.startActivity(intent);
    }

    private void openLoginPage() {
        Intent intent = new Intent(context, ABaseActivity.class);
        intent.putExtra("defaultBgResId", R.mipmap.bg_welcome);
        intent.putExtra(
                        "url", "file:///android_asset/page/view/login/login.html");
        intent.putExtra("leftBtnType", 0);
        context.startActivity(intent);
    }

    /**
     * The callback receives year first and then month, the reverse of this method's parameter
     * order.
     */
    @Override
	public void onDateSelected(int month, int year, String callBack) {
        ((Activity) context)
                        .runOnUiThread(() -> webView.loadUrl(
                                        "javascript:" + callBack + "(" + year + "," + month + ");"));
    }

    private void openIndexPage(String data) {
        Intent intent = new Intent(context, MainActivity.class);

        intent.putExtra("url", "file:///android_asset/page/view/index.html");
        intent.putExtra("animInIndex", 1);
        intent.putExtra("animOutIndex", 4);
        // data must be a plain integer string; parseInt throws on anything else, including a JSON
        // object.
        intent.putExtra("tabFlag", Integer.parseInt(data));
        context.startActivity(intent);
    }
}
