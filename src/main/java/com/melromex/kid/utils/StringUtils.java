/*
 * Two string helpers: one colours a character range of a text, the other parses a JSON array with
 * Gson into a List.
 */
package com.melromex.kid.utils;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;

import com.google.gson.Gson;

import java.util.Arrays;
import java.util.List;

public class StringUtils {
    public static SpannableStringBuilder getSpannableStringBuilder(String str, int color, int start, int end) {
        SpannableStringBuilder builder = new SpannableStringBuilder(str);
        // The span is set only when 0 <= start < end <= length; otherwise the text comes back
        // uncoloured. For example, "Total: 42" with start 7 and end 9 colours "42".
        if (start >= 0 && end > start && end <= str.length())//安全校验
        {
            builder.setSpan(new ForegroundColorSpan(color), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return builder;
    }
    public static <T> List<T> jsonToList(String json, Class<T[]> clazz) {
        Gson gson = new Gson();
        T[] array = gson.fromJson(json, clazz);
        // clazz must be an array class such as String[].class. Arrays.asList returns a fixed-size
        // list backed by the parsed array, so add and remove throw UnsupportedOperationException.
        return Arrays.asList(array);
    }
}
