/*
 * Chrome client bound to a WebViewPage; its alert hook hands each JavaScript alert to
 * WebChromeClient's default handling unchanged.
 */
package com.jalrivik.commuterbus.ezboarding.view;

import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class WebPageChromeClient extends WebChromeClient {
    final WebViewPage page;

    WebPageChromeClient(WebViewPage page) {
        super();
        this.page = page;
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
        return super.onJsAlert(view, url, message, result);
    }
}
