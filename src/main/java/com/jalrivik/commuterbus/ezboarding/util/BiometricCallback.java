package com.jalrivik.commuterbus.ezboarding.util;

import androidx.biometric.BiometricPrompt;
import androidx.fragment.app.FragmentActivity;

import com.jalrivik.commuterbus.ezboarding.view.WebViewPage;

final class BiometricCallback extends BiometricPrompt.AuthenticationCallback {
    final FragmentActivity activity;
    final WebViewPage webView;
    final String callbackName;

    BiometricCallback(FragmentActivity activity, WebViewPage webView, String callbackName) {
        this.activity = activity;
        this.webView = webView;
        this.callbackName = callbackName;
    }

    @Override
    public void onAuthenticationError(final int errorCode, final CharSequence errString) {
        // Maps the prompt's error code to the value handed to the page's callback
        int result = -7;
        switch (errorCode) {
            case 1:
            case 8:
            case 12:
                result = 0;
                break;
            case 2:
            case 4:
                result = -1;
                break;
            case 3:
                result = -9;
                break;
            case 7:
            case 9:
                result = -8;
                break;
            case 11:
            case 14:
                result = -5;
                break;
        }
        final int code = result;

        activity.runOnUiThread(() -> webView.loadUrl("javascript:" + callbackName + "(" + code + ");"));
        super.onAuthenticationError(errorCode, errString);
    }

    @Override
    public void onAuthenticationSucceeded(final BiometricPrompt.AuthenticationResult result) {

        activity.runOnUiThread(() -> webView.loadUrl("javascript:" + callbackName + "(1);"));
        super.onAuthenticationSucceeded(result);
    }
};
