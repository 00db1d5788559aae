package com.melromex.kid.entity.ise;

import com.melromex.kid.R;
import com.melromex.kid.constant.MyApplication;

/**
 * Turns the evaluator's markers into readable text.
 */
public class ResultTranslateUtil {

    /**
     * "sil"/"silv" mark silence and "fil" noise; any other content is returned as it is.
     */
    public static String getContent(String content) {
        if ("sil".equals(content) || "silv".equals(content)) {
            return MyApplication.getInstance().getString(R.string.main_i18n_text_0012);
        }
        if ("fil".equals(content)) {
            return MyApplication.getInstance().getString(R.string.main_i18n_text_0013);
        }
        return content;
    }

    /**
     * dp_message: 0 正常, 16 漏读, 32 增读, 64 回读, 128 替换.
     */
    public static String getDpMessageInfo(int dpMessage) {
        switch (dpMessage) {
            case 0:
                return "正常";
            case 16:
                return "漏读";
            case 32:
                return "增读";
            case 64:
                return "回读";
            case 128:
                return "替换";
            default:
                return String.valueOf(dpMessage);
        }
    }
}
