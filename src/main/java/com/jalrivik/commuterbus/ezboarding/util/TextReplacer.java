/*
 * Rewrites a string with each entry of the shared replacements map, using keys as regular
 * expressions and values as replacement strings; null or empty input is returned unchanged.
 */
package com.jalrivik.commuterbus.ezboarding.util;

import java.util.Map;

public class TextReplacer {
    public static Map<String, String> replacements = new ReplacementMap();

    public static String applyReplacements(String raw) {
        if (raw == null || raw.isEmpty()) {
            return raw;
        }

        for (String key : replacements.keySet()) {
            raw = raw.replaceAll(key, replacements.get(key));
        }

        return raw;
    }
}
