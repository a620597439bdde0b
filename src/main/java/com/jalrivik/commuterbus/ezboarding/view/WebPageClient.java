/*
 * Page client for a WebViewPage. The first http or https load arms a closePage after 5000 ms. Each
 * finished load closes the page at once, then after a short delay closes it again, resets default
 * data and calls the page's JavaScript Global.init with the activity's params extra. Dial, mail
 * and PDF links are handed to other apps instead of loading in the view.
 */
package com.jalrivik.commuterbus.ezboarding.view;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.jalrivik.commuterbus.ezboarding.util.AppLog;

class WebPageClient extends WebViewClient {
    final WebViewPage page;

    WebPageClient(WebViewPage base) {
        super();
        this.page = base;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        page.closePage();
        int delay = 100;
        // Devices whose brand string contains this value get a longer wait before initialization.
        if (Build.BRAND.contains("Meizu")) {
            delay = 450;
        }
        // Created on the thread running onPageFinished, so the delayed work runs on that thread's
        // looper.
        Handler handler = new Handler();
        handler.postDelayed(() -> {
            page.closePage();
            page.setDefaultData();
            page.setUserDefaultData(page.context);
            if ((((Activity) page.context).getIntent().getStringExtra("params") != null)
                    && (!((Activity) page.context).getIntent().getStringExtra("params").equals(""))) {
                String params = ((Activity) page.context).getIntent().getStringExtra("params");
                // Escapes each single quote, so it's becomes it\'s; params is then inserted as raw
                // JavaScript inside the init call.
                params = params.replaceAll("'", "\\\\'");
                page.loadUrl("javascript:Global.init(" + params + ");");
            } else {
                page.loadUrl("javascript:Global.init();");
            }
        }, delay);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        if (url.startsWith("http://") || url.startsWith("https://")) {
            // Only the first web load arms the 5000 ms close; later navigations do not arm it
            // again.
            if (!page.ready) {
                page.ready = true;
                page.closePageDelayed(5000);
            }
        }
        super.onPageStarted(view, url, favicon);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        AppLog.log("错误页面:" + failingUrl + " ==>" + description);
        super.onReceivedError(view, errorCode, description, failingUrl);
    }

    /** Opens a link in another app; with no app to open it, the page stays as it is. */
    private void startActivity(Intent intent) {
        try {
            page.context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            AppLog.logException(e.getMessage(), e);
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        AppLog.log("---------------" + url);
        if (url.startsWith("tel:")) {
            Intent intent = new Intent(Intent.ACTION_DIAL);
            Uri data = Uri.parse(url);
            intent.setData(data);
            startActivity(intent);
            // Returning true stops the WebView from loading the link itself.
            return true;
        }

        if (url.startsWith("mailto:")) {
            Intent intent = new Intent(Intent.ACTION_SENDTO);
            Uri data = Uri.parse(url);
            intent.setData(data);
            startActivity(intent);
            return true;
        }

        // Matches case-sensitively at the very end, so a link with a query string after .pdf loads
        // normally in the view.
        if (url.endsWith(".pdf")) {
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
            return true;
        }
        return super.shouldOverrideUrlLoading(view, url);
    }
}
