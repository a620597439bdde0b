/*
 * Reads device facts: a device identifier, the screen density and the installed version name.
 * getDeviceId prefers the telephony device id when READ_PHONE_STATE is granted and falls back to
 * the Secure ANDROID_ID. It returns null if either lookup throws.
 */
package com.jalrivik.commuterbus.ezboarding.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.lang.reflect.Method;

public class DeviceInfo {
    public static String getDeviceId(Context ctx) {
        try {
            String result = null;
            TelephonyManager tm = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);

            if (hasPermission(ctx, Manifest.permission.READ_PHONE_STATE) && tm != null) {
                try {
                    // A SecurityException here is logged and leaves result null, so the ANDROID_ID
                    // fallback still runs.
                    result = tm.getDeviceId();
                } catch (SecurityException e) {
                    AppLog.logException(e.getMessage(), e);
                }
            }

            return TextUtils.isEmpty(result) ? Settings.Secure.getString(ctx.getContentResolver(), Settings.Secure.ANDROID_ID) : result;
        } catch (Exception e) {
            AppLog.logException(e.getMessage(), e);
        }
        return null;
    }

    private static boolean hasPermission(Context context, String permission) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                // On M and later, checkSelfPermission is called through reflection; any reflection
                // failure drops through to the final false.
                Class<?> contextClass = Class.forName("android.content.Context");
                Method checkSelfPermissionMethod = contextClass.getMethod("checkSelfPermission", String.class);
                int permissionStatus = (int) checkSelfPermissionMethod.invoke(context, permission);
                return permissionStatus == PackageManager.PERMISSION_GRANTED;
            } catch (Exception e) {
            }
        } else {
            // Before M, permissions are granted at install time, so this check reflects the
            // manifest.
            int permissionStatus = context.getPackageManager().checkPermission(permission, context.getPackageName());
            return permissionStatus == PackageManager.PERMISSION_GRANTED;
        }
        return false;
    }

    public static float getScreenDensity(Context context) {
        // Returns the display scale factor, for example 3.0 where one dp is three pixels.
        return context.getResources().getDisplayMetrics().density;
    }

    public static String getAppVersion(Context context) {
        String versionName = null;
        try {
            versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            AppLog.logException(e.getMessage(), e);
        }
        // Null when the package lookup fails; LoginManager.checkVersion sends this value as verNo.
        return versionName;
    }
}
