/*
 * Shows the AndroidX biometric prompt for a WebViewPage and checks whether the device has
 * biometric hardware. authenticate sends the outcome through BiometricCallback into a JavaScript
 * function on the page. hasBiometricHardware checks system feature flags on Android P and later
 * and uses FingerprintManager from M up to P. Below M it reports false.
 */
package com.jalrivik.commuterbus.ezboarding.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;

import androidx.biometric.BiometricPrompt;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.jalrivik.commuterbus.ezboarding.view.WebViewPage;

import java.util.Arrays;
import java.util.concurrent.Executor;

public class BiometricHelper {
    private static final String[] FEATURE_NAMES = {
            "android.hardware.fingerprint",         // fingerprint
            "android.hardware.biometrics.face",     // face
            "android.hardware.biometrics.iris"};    // iris

    public static void authenticate(FragmentActivity activity, WebViewPage webView, String callbackName) {
        // The main executor makes the prompt's callbacks run on the main thread.
        Executor executor = ContextCompat.getMainExecutor(activity);

        BiometricPrompt biometricPrompt = new BiometricPrompt(activity, executor, new BiometricCallback(activity, webView, callbackName));

        BiometricPrompt.PromptInfo.Builder promptInfoBuilder = new BiometricPrompt.PromptInfo.Builder();
        promptInfoBuilder.setTitle("Biometric login for my app");
        promptInfoBuilder.setSubtitle("Log in using your biometric credential");
        // PromptInfo requires negative button text when device credentials are not allowed;
        // pressing the button reaches BiometricCallback as an error.
        promptInfoBuilder.setNegativeButtonText("Cancel");

        biometricPrompt.authenticate(promptInfoBuilder.build());
    }

    private static boolean isAndroidPOrLater() {
        // Also true on an O_MR1 build with a preview SDK number of 1 or more, which covers P
        // preview builds.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1
                && Build.VERSION.PREVIEW_SDK_INT >= 1
                || Build.VERSION.SDK_INT >= Build.VERSION_CODES.P;
    }

    /*
     * Method for checking the device for biometric features
     */
    @SuppressLint("NewApi")
    public static boolean hasBiometricHardware(Context context) {
        // Check the system features for biometric hardware if the device is running
        // Android P or beyond.
        if (isAndroidPOrLater()) {
            PackageManager pm = context.getPackageManager();
            // True if any one of the fingerprint, face or iris features is present.
            return Arrays.stream(FEATURE_NAMES).anyMatch(pm::hasSystemFeature);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            final FingerprintManager manager = context.getSystemService(FingerprintManager.class);

            return manager != null && manager.isHardwareDetected();
        } else {
            AppLog.log("isHardwareDetected error.");
        }

        return false;
    }
}
