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

import b.a.a.a_2;
import b.a.a.b_2;
import b.a.a.e_2;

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
    private Context context;
    private WebViewPage webView;

    public WebBridge(Context context, WebViewPage webView) {
        this.context = context;
        this.webView = webView;
    }

    @JavascriptInterface
    public void method(String dataString) {
        e_2 json = a_2.c(dataString);

        String command = json.k("method");
        String data = json.k("data");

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
            default:
        }
    }

    public void openPage(String path) {
        startPage(path, null, null);
    }

    public void startPage(String path, Integer inIndex, Integer outIndex) {
        e_2 param = a_2.c(path);
        String url = param.k("url");
        String title = param.k("title");
        int leftBtnType = param.g("leftBtnType");
        int rightBtnType = param.g("rightBtnType");
        String param2 = param.k("params");

        Intent intent = new Intent(context, ABaseActivity.class);
        String baseUrl = "file:///android_asset/page";
        if (url.startsWith("http")) {
            intent.putExtra("url", url);
        } else {
            intent.putExtra("url", baseUrl + url);
        }

        intent.putExtra("title", title);
        intent.putExtra("leftBtnType", leftBtnType);
        intent.putExtra("rightBtnType", rightBtnType);
        intent.putExtra("params", param2);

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
        ActivityStack.getInstance().setDepth(1);
        startPage(path, Integer.valueOf(7), Integer.valueOf(8));
    }

    private void closePresentPage(String backData) {
        e_2 param = a_2.c(backData);

        a_2 _params = param.i("params");
        if (_params != null) {
            PreferenceStore.getInstance().setString(this.context, "backData", _params.e());
        }

        int depth = ActivityStack.getInstance().getDepth();
        int index = (depth > 0) ? (1 - depth) : -1;
        ActivityStack.getInstance().finishTop(index);
    }

    private void openStationsPage() {
        Intent intent = new Intent(context, MapsActivity.class);
        context.startActivity(intent);
    }

    private void showSheet(String message) {
        e_2 param = a_2.c(message);
        List<String> list = a_2.a(param.k("list"), String.class);
        final String callBack = param.k("callBack");

        View rootView = View.inflate(context, R.layout.view_popup_dialog_default, null);
        LinearLayout container = (LinearLayout) rootView.findViewById(R.id.container);
        LayoutInflater inflater =
                (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        final PopupLayout popupLayout = PopupLayout.create(context, rootView);

        View.OnClickListener listener =
                v -> {
                    for (int k = 0; k < container.getChildCount(); k++) {
                        View view = container.getChildAt(k);
                        if (v == view) {
                            TextView textView = (TextView) view;
                            final String data = textView.getText().toString();
                            ((Activity) context).runOnUiThread(
                                            () -> webView.loadUrl(
                                                            "javascript:" + callBack + "('" + data + "');"));
                            break;
                        }
                    }
                    popupLayout.dismiss();
                };

        for (int j = 0; j < list.size(); j++) {
            if (j != 0) {
                inflater.inflate(R.layout.view_popup_dialog_line, container, true);
            }
            // Add Text
            TextView textView = (TextView) inflater.inflate(R.layout.view_popup_dialog_text, null);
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
        e_2 param = a_2.c(message);
        String msg = param.k("msg");
        AppLog.log(msg);
    }

    private void showMessage(String message) {
        e_2 param = a_2.c(message);
        String callBack = param.k("callBack");
        String msg = param.k("msg");
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    private void showAlert(String message) {
        e_2 param = a_2.c(message);
        final String callBack = param.k("callBack");
        String msg = param.k("msg");
        String btnName = param.k("btnName");

        AlertDialog.Builder builder = new AlertDialog.Builder(context).setMessage(msg);

        builder.setPositiveButton(btnName, (dialog, which) -> {
            dialog.dismiss();

            if (!TextUtils.isEmpty(callBack)) {
                ((Activity) context).runOnUiThread(
                                () -> webView.loadUrl("javascript:" + callBack + "();"));
            }
        }).show();
    }

    private void showConfirm(String message) {
        e_2 param = a_2.c(message);
        final String callBack = param.k("callBack");
        String msg = param.k("msg");
        String title = param.k("title");
        String okTitle = param.k("okTitle");
        String cancelTitle = param.k("cancelTitle");

        String titleString = title.replaceAll("###", "\"").replaceAll("##", "\'");
        String msgString = msg.replaceAll("###", "\"").replaceAll("##", "\'");

        AlertDialog.Builder builder =
                new AlertDialog.Builder(context).setTitle(titleString).setMessage(msgString);

        builder.setNegativeButton(cancelTitle, (dialog, which) -> {
            dialog.dismiss();
            if (!TextUtils.isEmpty(callBack)) {
                ((Activity) context).runOnUiThread(
                                () -> webView.loadUrl("javascript:" + callBack + "(" + 0 + ");"));
            }
        });
        builder.setPositiveButton(okTitle, (dialog, which) -> {
            dialog.dismiss();
            if (!TextUtils.isEmpty(callBack)) {
                ((Activity) context).runOnUiThread(
                                () -> webView.loadUrl("javascript:" + callBack + "(" + 1 + ");"));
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
        e_2 param = a_2.c(message);
        if (param == null) {
            return;
        }

        String eventName = param.k("event");
        e_2 paramJSONObject = param.i("params");
        if (paramJSONObject == null) {
            return;
        }
        
        Bundle params = new Bundle();
        for (Map.Entry<?, ?> entry : paramJSONObject.entrySet()) {
            params.putString((String)entry.getKey(), entry.getValue().toString());
        }
        App.getInstance().getAnalytics().logEvent(eventName, params);
    }

    private void showDateSelector(String message) {
        e_2 param = a_2.c(message);
        String year = param.k("year");
        String month = param.k("month");
        String callBack = param.k("callBack");

        DateSelectorPopup selectorPopup = new DateSelectorPopup();
        selectorPopup.show((Activity) this.context, this, callBack);
        selectorPopup.setDate(month, year);
    }

    private void unlock(String message) {
        String callBack = a_2.c(message).k("callBack");
        ((Activity) context).runOnUiThread(
                        () -> BiometricHelper.authenticate((FragmentActivity) context, webView, callBack));
    }

    private void checkSystemLock(String message) {
        e_2 param = a_2.c(message);
        final String callBack = param.k("callBack");

        if (BiometricHelper.hasBiometricHardware(context)) {
            ((Activity) context)
                            .runOnUiThread(
                                            () -> webView.loadUrl("javascript:" + callBack + "(" + 1 + ");"));
        } else {
            ((Activity) context)
                            .runOnUiThread(
                                            () -> webView.loadUrl("javascript:" + callBack + "(" + 0 + ");"));
        }
    }

    private void updateBiometrySetting(String message) {
        e_2 param = a_2.c(message);

        e_2 map =
                a_2.c(
                        PreferenceStore.getInstance()
                                        .getString(
                                                        context, "isOpenBiometry"));

        if (map == null) {
            map = new e_2();
        }

        String id = PreferenceStore.getInstance().getString(context, "id");
        map.put(id, param.get("isOpenBiometry"));

        PreferenceStore.getInstance()
                        .setString(context, "isOpenBiometry", map.e());
    }

    private void genOfflineBoardingCode(String message) {
        e_2 param = a_2.c(message);
        Long userId = param.j("userId");
        int passengerType = param.g("passengerType");
        BigDecimal price = param.d("price");
        int count = param.g("count");
        String callBack = param.k("callBack");

        List<Map<String, Object>> aList = new ArrayList<>();

        Long channelId =
                Long.valueOf(
                        PreferenceStore.getInstance()
                                        .getString(context, "channelId"));
        Long tid =
                Long.valueOf(
                        PreferenceStore.getInstance().getString(context, "tid"));

        for (int i = 0; i < count; ++i) {
            Map<String, Object> map = new HashMap<>();
            Long ts = TicketCodec.timestampBits();
            map.put("code", TicketCodec.encodeId(ts));
            map.put("boardingCode",
                            TicketCodec.buildTicketCode(
                                            userId, ts, tid, channelId, passengerType, price));
            aList.add(map);
        }

        b_2 string = a_2.b(a_2.b(aList));
        ((Activity) context)
                        .runOnUiThread(
                                        () -> webView.loadUrl(
                                                        "javascript:" + callBack + "('" + string + "');"));
    }

    private void getAppVersion(String message) {
        e_2 param = a_2.c(message);
        final String callBack = param.k("callBack");

        String version = DeviceInfo.getAppVersion(context);
        if (!TextUtils.isEmpty(version) && !TextUtils.isEmpty(callBack)) {
            ((Activity) context)
                            .runOnUiThread(
                                            () -> webView.loadUrl(
                                                            "javascript:" + callBack + "('" + version + "');"));
        }
    }

    private void notifyNetworkState() {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            ((Activity) context)
                            .runOnUiThread(() -> webView.loadUrl("javascript:Global.networkStateChange(" + 0 + ");"));
        }
    }

    private void goBack(String message) {
        e_2 obj = a_2.c(message);

        int index = obj.g("index");

        if (index < 0) {
            index = Math.abs(index);
        }

        a_2 _params = obj.i("params");
        if (_params != null) {
            PreferenceStore.getInstance().setString(this.context, "backData", _params.e());
        }

        ActivityStack.getInstance().finishTop(-index);
    }

    private void openHomeWithNotice() {
        Intent intent = new Intent(context, MainActivity.class);

        intent.putExtra("url", "file:///android_asset/page/view/index.html");

        String res = ((Activity) this.context).getIntent().getStringExtra("noticeConsumeResult");

        if (res != null && res.length() > 0) {
            intent.putExtra("noticeConsumeResult", res);
        }

        context.startActivity(intent);
    }

    private void openHome() {
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra("url", "file:///android_asset/page/view/index.html");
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

    @Override
	public void onDateSelected(int year, int month, String callBack) {
        ((Activity) context)
                        .runOnUiThread(() -> webView.loadUrl(
                                        "javascript:" + callBack + "(" + year + "," + month + ");"));
    }

    private void openIndexPage(String data) {
        Intent intent = new Intent(context, MainActivity.class);

        intent.putExtra("url", "file:///android_asset/page/view/index.html");
        intent.putExtra("animInIndex", 1);
        intent.putExtra("animOutIndex", 4);
        intent.putExtra("tabFlag", Integer.parseInt(data));
        context.startActivity(intent);
    }
}
