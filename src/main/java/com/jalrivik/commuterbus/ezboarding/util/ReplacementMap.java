package com.jalrivik.commuterbus.ezboarding.util;

import java.util.HashMap;

/**
 * Regex pattern to replacement, applied by TextReplacer to announcement text. Empty by default.
 */
public class ReplacementMap extends HashMap<String, String> {
}
