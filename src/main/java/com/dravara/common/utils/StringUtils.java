package com.dravara.common.utils;

import java.util.regex.Pattern;

/**
 * String handling.
 */
public final class StringUtils {

    private StringUtils() {
    }

    /**
     * Removes the characters matching the regex, then trims whitespace.
     *
     * @param regex the characters to remove, e.g. "[^a-zA-Z0-9\u4E00-\u9FA5]"
     */
    public static String stringFilter(String str, String regex) {
        return Pattern.compile(regex).matcher(str).replaceAll("").trim();
    }
}
