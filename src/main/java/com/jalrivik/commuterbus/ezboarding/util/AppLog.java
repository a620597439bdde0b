/*
 * Writes debug and error lines to Logcat; debug output is dropped when ServerConfig.environment is
 * 1, while exception logging always runs.
 */
package com.jalrivik.commuterbus.ezboarding.util;

import android.text.TextUtils;
import android.util.Log;

import com.jalrivik.commuterbus.ezboarding.ServerConfig;

public class AppLog {
    public static void log(String message) {
        logDebug("common", message);
    }

    /**
     * Does nothing for an empty or null tag or message, so blank entries never reach Logcat.
     */
    public static void logDebug(String tag, String message) {
        if (ServerConfig.environment != 1 && !TextUtils.isEmpty(tag) && !TextUtils.isEmpty(message)) {
            // Logcat truncates long entries, so print in chunks
            if (((long) message.length()) > 3072) {
                // Each pass prints the first 3072 characters and keeps the rest; a 7000-character
                // message prints as 3072, then 3072, then 856 from the final Log.d.
                while (message.length() > 3072) {
                    String subString = message.substring(0, 3072);
                    message = message.substring(3072);
                    Log.d(tag, subString);
                }
            }
            Log.d(tag, message);
        }
    }

    public static void logException(String message, Exception e) {
        Log.e("exception", message);
        Log.e("exception", Log.getStackTraceString(e));
    }

    public static void logException(String message, Throwable e) {
        Log.e("exception", message);
        Log.e("exception", Log.getStackTraceString(e));
    }
}
