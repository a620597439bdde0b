/*
 * Picks the backend base URL and derives its host name. A non-empty system property overrides
 * everything. Otherwise Constants.ENVIRONMENT values 1 to 4 each select a fixed URL, and any other
 * value keeps the default assigned before the checks.
 */
package com.jalrivik.commuterbus.ezboarding;

import com.jalrivik.commuterbus.ezboarding.util.AppLog;

import java.net.MalformedURLException;
import java.net.URL;

public class ServerConfig {
    public static final int environment = Constants.ENVIRONMENT;
    public static String getBaseUrl() {
        String override = System.getProperty("ezboarding.baseUrl");
        // An empty property counts as unset.
        if (override != null && !override.isEmpty()) return override;
        String baseUrl = "https://dev.service.example";
        // ENVIRONMENT is an Integer; comparing it with an int literal unboxes it, so this is a
        // value comparison.
        if (Constants.ENVIRONMENT == 1) {
            baseUrl = "https://www.service.example";
        } else if (Constants.ENVIRONMENT == 2) {
            baseUrl = "https://dev.service.example";
        } else if (Constants.ENVIRONMENT == 3) {
            baseUrl = "https://staging.service.example";
        } else if (Constants.ENVIRONMENT == 4) {
            baseUrl = "https://qa.service.example";
        }
        return baseUrl;
    }

    /**
     * Returns an empty string, after logging the exception, when the base URL (including an
     * override) cannot be parsed.
     */
    public static String getHost() {
        String baseUrl = ServerConfig.getBaseUrl();

        try {
            URL url = new URL(baseUrl);
            return url.getHost();
        } catch (MalformedURLException e) {
            AppLog.logException(e.getMessage(), e);
        }

        return "";
    }
}
