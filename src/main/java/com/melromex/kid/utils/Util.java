package com.melromex.kid.utils;

import android.text.TextUtils;

import java.util.regex.Pattern;

public class Util {
    private static final Pattern CHINESE = Pattern.compile("[\\u4e00-\\u9fa5]");

    public static boolean isContainsChinese(String str) {
        return str != null && CHINESE.matcher(str).find();
    }

    public static boolean isStringEmpty(String str) {
        return TextUtils.isEmpty(str);
    }
}
