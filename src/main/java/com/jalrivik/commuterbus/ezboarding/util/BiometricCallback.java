/*
 * Passes the result of a biometric prompt to a web page by running
 * javascript:<callbackName>(<code>) on the page from the UI thread. Success passes 1, and each
 * error passes the code chosen in onAuthenticationError.
 */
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
        // Codes not listed here, such as user cancel or the negative button, keep -7; for example,
        // ERROR_LOCKOUT yields -8.
        switch (errorCode) {
            case BiometricPrompt.ERROR_HW_UNAVAILABLE:
            case BiometricPrompt.ERROR_VENDOR:
            case BiometricPrompt.ERROR_HW_NOT_PRESENT:
                result = 0;
                break;
            case BiometricPrompt.ERROR_UNABLE_TO_PROCESS:
            case BiometricPrompt.ERROR_NO_SPACE:
                result = -1;
                break;
            case BiometricPrompt.ERROR_TIMEOUT:
                result = -9;
                break;
            case BiometricPrompt.ERROR_LOCKOUT:
            case BiometricPrompt.ERROR_LOCKOUT_PERMANENT:
                result = -8;
                break;
            case BiometricPrompt.ERROR_NO_BIOMETRICS:
            case BiometricPrompt.ERROR_NO_DEVICE_CREDENTIAL:
                result = -5;
                break;
        }
        // Copied into a final local so the lambda below can capture it.
        final int code = result;

        // callbackName goes into the script unchanged, so it must name a JavaScript function the
        // page can see; for example, callbackName "onBio" with a timeout runs
        // javascript:onBio(-9);.
        activity.runOnUiThread(() -> webView.loadUrl("javascript:" + callbackName + "(" + code + ");"));
        super.onAuthenticationError(errorCode, errString);
    }

    @Override
    public void onAuthenticationSucceeded(final BiometricPrompt.AuthenticationResult result) {

        activity.runOnUiThread(() -> webView.loadUrl("javascript:" + callbackName + "(1);"));
        super.onAuthenticationSucceeded(result);
    }
};
