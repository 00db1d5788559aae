/*
 * Wraps two HTTP calls to the homework backend over one OkHttp client. ingest posts a JSON
 * description of image groups and returns the uploadId that the server assigns. uploadBatch posts
 * JPEG files as multipart form data under that id and returns one URL per file, so ingest must run
 * first. Both calls send the token in a Token header, turn HTTP 401 into ApiException and other
 * non-2xx statuses into HttpException. They then require the JSON envelope's code field to equal
 * 200 as a second success check.
 */
package com.melromex.kid.ui.activity.english.upload;

import android.text.TextUtils;

import com.melromex.kid.utils.LogUtils;

import java.io.File;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 网络层：ingest + upload 两步调用。
 */
public final class GalleryUploadApi {

    private static final MediaType MEDIA_JSON = MediaType.parse("application/json; charset=utf-8");
    private static final MediaType MEDIA_JPEG = MediaType.parse("image/jpeg");

    private final OkHttpClient client;

    public GalleryUploadApi() {
        // Built once per instance and shared by both calls. The 3000-second write and read
        // timeouts allow up to 50 minutes per phase, while connecting is limited to 30 seconds.
        this.client = new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(3000, TimeUnit.SECONDS)
                .readTimeout(3000, TimeUnit.SECONDS)
                .build();
    }

    /**
     * Carries a business-level code: 401 for an expired login, -1 for unusable upload data, or the
     * envelope code when it is not 200.
     */
    public static class ApiException extends Exception {
        public final int code;

        public ApiException(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    /**
     * Thrown for non-2xx statuses other than 401, and httpCode holds the raw status.
     */
    public static class HttpException extends Exception {
        public final int httpCode;

        public HttpException(int httpCode, String message) {
            super(message);
            this.httpCode = httpCode;
        }
    }

    /**
     * 登记批次，返回 uploadId。
     */
    public long ingest(String baseUrl, String token, long assignmentId, long classId,
                       List<List<String>> groups) throws Exception {
        // Each inner list becomes a JSON array of strings. A null group is kept as an empty array
        // so group positions stay aligned. The body is {assignmentId, classId, groups: [[…], …]}.
        JSONArray groupsJson = new JSONArray();
        for (List<String> g : groups) {
            JSONArray one = new JSONArray();
            if (g != null) {
                for (String p : g) {
                    one.put(p);
                }
            }
            groupsJson.put(one);
        }
        JSONObject body = new JSONObject();
        body.put("assignmentId", assignmentId);
        body.put("classId", classId);
        body.put("groups", groupsJson);
        LogUtils.e("XXXXXXXXXXXXXX",body.toString());

        String url = trimUrl(baseUrl) + "/homework/portrait/gallery/images";
        Request request = new Request.Builder()
                .url(url)
                .header("Token", token)
                .post(RequestBody.create(MEDIA_JSON, body.toString()))
                .build();

        Response resp = client.newCall(request).execute();
        try {
            // The body is read inside try so finally always closes the response. 401 is split out
            // as ApiException, so callers can tell an expired login apart from other HTTP
            // failures.
            String bodyStr = resp.body() != null ? resp.body().string() : "";
            if (!resp.isSuccessful()) {
                if (resp.code() == HttpURLConnection.HTTP_UNAUTHORIZED) {
                    throw new ApiException(401, "登录已失效，请重新登录");
                }
                throw new HttpException(resp.code(), "HTTP " + resp.code());
            }
            // A 2xx response can still fail here when the envelope code is not 200.
            return parseIngestResult(bodyStr);
        } finally {
            resp.close();
        }
    }

    /**
     * 上传本批图片，返回 data 数组（索引走）。
     *
     * @return 与 files 顺序一致的 URL 列表，至少有一项非空
     */
    public List<String> uploadBatch(String baseUrl, String token, long uploadId, List<File> files)
            throws Exception {
        MultipartBody.Builder mb = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (File f : files) {
            // Every file goes under the same form field name "files" in list order, and the
            // returned data array is matched back to files by that index.
            mb.addFormDataPart("files", f.getName(), RequestBody.create(MEDIA_JPEG, f));
        }
        String url = trimUrl(baseUrl) + "/homework/common/upload-submission/" + uploadId
                + "?processImage=false";
        Request request = new Request.Builder()
                .url(url)
                .header("Token", token)
                .post(mb.build())
                .build();

        Response resp = client.newCall(request).execute();
        try {
            String body = resp.body() != null ? resp.body().string() : "";
            if (!resp.isSuccessful()) {
                if (resp.code() == HttpURLConnection.HTTP_UNAUTHORIZED) {
                    throw new ApiException(401, "登录已失效，请重新登录");
                }
                throw new HttpException(resp.code(), "HTTP " + resp.code());
            }
            List<String> urls = parseUploadResult(body);
            // The checks run in order: an empty list, then a count mismatch, then all entries
            // blank. Example: 3 files with data ["u1", "", "u3"] passes and returns the blank in
            // place, so the caller must skip empty entries.
            if (urls.isEmpty()) {
                throw new ApiException(-1, "上传接口未返回有效数据");
            }
            if (urls.size() != files.size()) {
                throw new ApiException(-1, "上传返回数量不匹配：" + urls.size() + "/" + files.size());
            }
            // 仅当全部 URL 为空时视为失败
            boolean anyValid = false;
            for (String u : urls) {
                if (!TextUtils.isEmpty(u)) {
                    anyValid = true;
                    break;
                }
            }
            if (!anyValid) {
                throw new ApiException(-1, "所有图片上传解析失败");
            }
            return urls;
        } finally {
            resp.close();
        }
    }

    /**
     * A numeric data value or numeric string is the uploadId. Missing data, other types or an
     * unparsable string return 0 instead of throwing, so 0 means no id.
     */
    private long parseIngestResult(String body) throws Exception {
        JSONObject o = new JSONObject(body);
        int code = parseCode(o);
        if (code != 200) {
            throw new ApiException(code, o.optString("msg", "图库入库失败"));
        }

        Object data = o.opt("data");
        // ingest 阶段：data 为 Long/String → uploadId
        if (data instanceof Number) {
            return ((Number) data).longValue();
        }
        if (data instanceof String) {
            try {
                return Long.parseLong((String) data);
            } catch (NumberFormatException ignored) {
                return 0;
            }
        }
        return 0;
    }

    /**
     * Accepts code as a JSON number or a numeric string such as "200". A missing code becomes the
     * text "null" via String.valueOf, which fails to parse like any other text and gives -1.
     */
    private int parseCode(JSONObject o) {
        Object c = o.opt("code");
        if (c instanceof Number) {
            return ((Number) c).intValue();
        }
        try {
            return Integer.parseInt(String.valueOf(c));
        } catch (Exception e) {
            return -1;
        }
    }

    /**
     * Each data element yields exactly one string, which keeps positions aligned with the uploaded
     * files. A plain string is used as is. An object yields fileUrl, or url when fileUrl is null
     * or empty. Anything else gives "". Missing or non-array data gives an empty list.
     */
    private List<String> parseUploadResult(String body) throws Exception {
        JSONObject o = new JSONObject(body);
        int code = parseCode(o);
        if (code != 200) {
            throw new ApiException(code, o.optString("msg", "上传失败"));
        }

        JSONArray data = o.optJSONArray("data");
        List<String> out = new ArrayList<>();
        if (data != null) {
            for (int i = 0; i < data.length(); i++) {
                Object item = data.opt(i);
                String u = "";
                if (item instanceof String) {
                    u = (String) item;
                } else if (item instanceof JSONObject) {
                    JSONObject jo = (JSONObject) item;
                    // The isNull checks are needed because optString turns a JSON null into the
                    // text "null", which would pass as a non-empty URL.
                    u = jo.isNull("fileUrl") ? "" : jo.optString("fileUrl");
                    if (TextUtils.isEmpty(u)) {
                        u = jo.isNull("url") ? "" : jo.optString("url");
                    }
                }
                out.add(u != null ? u : "");
            }
        }
        return out;
    }

    private String trimUrl(String baseUrl) {
        if (baseUrl == null) {
            return "";
        }
        String u = baseUrl;
        // Strips every trailing slash, so "base//" becomes "base" before a path starting with "/"
        // is appended.
        while (u.endsWith("/")) {
            u = u.substring(0, u.length() - 1);
        }
        return u;
    }
}
