package com.dravara.common.utils;

import java.util.regex.Pattern;

/**
 * 字符串处理.
 */
public final class StringUtils {

    private StringUtils() {
    }

    /**
     * 去掉与正则匹配的字符，再去掉首尾空白.
     *
     * @param regex 要去掉的字符，例如 "[^a-zA-Z0-9\u4E00-\u9FA5]"
     */
    public static String stringFilter(String str, String regex) {
        return Pattern.compile(regex).matcher(str).replaceAll("").trim();
    }
}
