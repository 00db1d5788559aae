/*
 * Holds the fields of a gallery upload request, and normalize() cleans the token and both
 * addresses in place. stripWrapping trims whitespace and peels quote or backtick characters off
 * both ends, and normalizeUrl also drops every trailing slash.
 */
package com.melromex.kid.ui.activity.english.upload;

import java.util.List;

/**
 * 图库上传参数。统一清洗 token 与 URL：去掉两端空白、反引号/引号，以及 URL 末尾的斜杠。
 */
public class GalleryUploadPayload {

    public long     assignmentId;
    public long     classId;
    public int      sheetCount;
    public List<List<String>> groups;

    public String token;
    /** 业务后端地址 */
    public String baseUrl;
    /** 上传文件地址 */
    public String uploadBaseUrl;

    private static boolean isWrapper(char c) {
        return c == '`' || c == '"' || c == '\''
                || c == '\u201c' || c == '\u201d' || c == '\u2018' || c == '\u2019';
    }

    private static String normalizeUrl(String url) {
        String u = stripWrapping(url);
        if (u == null) return null;
        // This loops so that repeated trailing slashes all go: "`a/b//`" first loses its
        // backticks, then becomes "a/b". A value made only of slashes ends up empty.
        while (u.endsWith("/")) {
            u = u.substring(0, u.length() - 1);
        }
        return u;
    }

    private static String stripWrapping(String s) {
        if (s == null) return null;
        String t = s.trim();
        // The string is re-trimmed after each removed character, so mixed layers such as ' " x " '
        // unwrap completely. Null stays null, and input that is all wrappers becomes empty.
        while (!t.isEmpty() && isWrapper(t.charAt(0))) {
            t = t.substring(1).trim();
        }
        while (!t.isEmpty() && isWrapper(t.charAt(t.length() - 1))) {
            t = t.substring(0, t.length() - 1).trim();
        }
        return t;
    }

    public void normalize() {
        this.token = stripWrapping(token);
        this.baseUrl = normalizeUrl(baseUrl);
        this.uploadBaseUrl = normalizeUrl(uploadBaseUrl);
    }
}
