/*
 * Sends the app's HTTP requests through one shared OkHttp client and turns each reply into a call
 * on an ApiCallBackListener. Every request method except test first cancels an earlier call with
 * the same tag through closeCall. It then takes the client from MyApplication if none is held yet,
 * builds headers from getHeader and enqueues the call. The asynchronous callbacks sort the body
 * into success or a numeric failure code. The short get and post overloads funnel into the
 * five-argument get and post, while delete, the raw-string get and test each build their own
 * request. test probes a fixed path on up to two hosts and stores the type number of the attempt
 * that got a response.
 */
package com.melromex.kid.network.http;

import android.os.Build;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.melromex.kid.constant.Config;
import com.melromex.kid.constant.MyApplication;
import com.melromex.kid.database.control.ActionEntityCtr;
import com.melromex.kid.network.response.DataNullResp;
import com.melromex.kid.utils.DeviceIdUtils;
import com.melromex.kid.utils.LogUtils;
import com.melromex.kid.utils.NetworkUtils;
import com.melromex.kid.utils.SharedPreUtil;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import okhttp3.CacheControl;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpUtils {
    private static final String TAG = "HttpUtils";
    /**
     * Created in the constructor; each request method recreates it if it is null, so response
     * parsing never runs without a Gson instance.
     */
    private Gson mGson;
    /**
     * Stays null until the first request method fetches the shared client from MyApplication, and
     * closeCall returns early while it is null. On the very first request the old-call cancelling
     * therefore does nothing, because closeCall runs before the client is assigned.
     */
    private OkHttpClient okHttpClient;
    /**
     * Holds the one instance handed out by getInstance, so every caller shares the same client
     * reference and Gson.
     */
    private static HttpUtils mHttpUtils;

    /**
     * Private, so instances come only from getInstance.
     */
    private HttpUtils() {
        mGson = new Gson();
    }

    /**
     * 关闭上一个请求
     */
    private void closeCall(String tag) {
        try {
            // Calls tagged "login-status" never cancel an older call and never trigger the queue
            // or pool pruning below.
            if ("login-status".equals(tag)) {
                return;
            }
            if (okHttpClient == null) {
                return;
            }
            // Only the first queued call whose request tag equals the given tag is cancelled,
            // because the loop breaks after one match. A second queued duplicate survives.
            for (Call call : okHttpClient.dispatcher().queuedCalls()) {
                if (tag.equals(call.request().tag())) {
                    call.cancel();
                    break;
                }
            }
            // Running calls are checked separately with the same one-match rule. A cancelled
            // running call then reaches its callback with isCanceled() true, which the callbacks
            // below use to stay silent or report 1005.
            for (Call call : okHttpClient.dispatcher().runningCalls()) {
                if (tag.equals(call.request().tag())) {
                    call.cancel();
                    break;
                }
            }

            // Copied to a local final so the lambdas below capture this client reference.
            final OkHttpClient okHttpClient = this.okHttpClient;
            int queueCount = okHttpClient.dispatcher().queuedCallsCount();
            int runningCount = okHttpClient.dispatcher().runningCallsCount();
            int poolCount = okHttpClient.connectionPool().connectionCount();
            LogUtils.e("NetServer", "queueCount:" + queueCount);
            LogUtils.e("NetServer", "runningCount:" + runningCount);
            LogUtils.e("NetServer", "poolCount:" + poolCount);

            // Past 30 queued or 30 running calls, every call on the dispatcher is cancelled,
            // whatever its tag. For example 31 queued calls triggers it and 30 does not. The
            // cancel is submitted to the app thread pool rather than run inline.
            if (queueCount > 30 || runningCount > 30) {
                MyApplication.getMyApplication().getThreadPoolUtils().submit(() -> {
                    okHttpClient.dispatcher().cancelAll();
                });
            }

            // More than three pooled connections, so four or more, makes the pool evict every
            // connection, also on the thread pool.
            if (poolCount > 3) {
                MyApplication.getMyApplication().getThreadPoolUtils().submit(() -> {
                    okHttpClient.connectionPool().evictAll();
                });
            }
        } catch (Exception e) {
            // Any exception here is swallowed so the caller still goes on to build and enqueue its
            // request.
            e.printStackTrace();
        }

    }

    /**
     * Builds a fresh header map for every request. It carries the device brand and model, fixed
     * app version values, the saved token, a keep-alive connection hint and the platform name.
     */
    private Map<String, String> getHeader() {
        Map<String, String> map = new HashMap<>();

        // Brand and model are joined by a pipe and uppercased, so a brand of "abc" and a model of
        // "x1" give "ABC|X1".
        map.put("model", (Build.BRAND + "|" + Build.MODEL).toUpperCase());
        map.put("apkVersion", String.valueOf(635));
        map.put("apkVersionName", "6.3.5");
        String token = SharedPreUtil.getString("Token_WIFI");
        map.put("token", token);
        map.put("Connection", "keep-alive");
        map.put("platform", "android");
        // The androidId header is added only when the id is non-empty. A failure to read it is
        // ignored, so the request still goes out without that header.
        try {
            String deviceId = DeviceIdUtils.getAndroidId();
            if (!TextUtils.isEmpty(deviceId)) {
                map.put("androidId", deviceId);
            }
        } catch (Exception e) {

        }
        return map;
    }

    // token 不写入日志
    private static String headersForLog(Headers headers) {
        // Builds a new header set without the token for debug logging; the Headers object passed
        // in and the one sent with the request keep the token.
        return headers.newBuilder().removeAll("token").build().toString();
    }

    //获取单例
    public static HttpUtils getInstance() {
        // Created lazily on the first call and returned unchanged afterwards.
        if (mHttpUtils == null) {
            mHttpUtils = new HttpUtils();
        }
        return mHttpUtils;
    }

    /**
     * Sends a DELETE to the versioned API host with the shared headers, and then reports the
     * result through the listener. Unlike get and post it has no retry count, and it reports a
     * cancelled call to the listener.
     */
    public <T> void delete(String methodUrl, String tag, ApiCallBackListener callBackListener){
        try {
            // Runs before the URL is built so an older call with this tag is cancelled before the
            // new one joins the dispatcher queue.
            closeCall(tag);
            // methodUrl is appended as is, so it must start with the path separator the host
            // expects.
            String url = "https://api.kidapp.example:10443/kid/v27" + methodUrl;
            if (okHttpClient == null) {
                okHttpClient = MyApplication.getMyApplication().getOkHttpClient();
            }
            //得到Gson对象
            if (mGson == null) {
                mGson = new Gson();
            }

            Headers headers = Headers.of(getHeader());
            if (Config.isDebug) {
                LogUtils.i(TAG, "\n*************开始请求**************\n" + url + "\n" + headersForLog(headers) + "\n");
            }
            // The tag is what closeCall matches on later. FORCE_NETWORK makes OkHttp skip any
            // cached response.
            Request request = new Request.Builder()
                    .url(url)
                    .tag(tag)
                    .headers(headers)
                    .delete()
                    .cacheControl(CacheControl.FORCE_NETWORK)
                    .build();
            okHttpClient
                    .newCall(request)
                    .enqueue(new Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {
                            try {
                                LogUtils.i(TAG, "*************结束请求**************");
                                LogUtils.e(TAG, "url:" + url);
                                LogUtils.e(TAG, e.getLocalizedMessage());
                                // A cancelled call is reported as 1005 and any other I/O failure
                                // as 1001. Either way the listener gets no response object.
                                if (call.isCanceled()) {
                                    if (null != callBackListener) {
                                        callBackListener.onFailure(null, 1005);
                                    }
                                } else {
                                    if (null != callBackListener) {
                                        //连接超时
                                        callBackListener.onFailure(null, 1001);
                                    }
                                }
                            } catch (Exception e2) {
                                e2.printStackTrace();
                            }
                        }

                        @Override
                        public void onResponse(Call call, Response response) throws IOException {
                            try {
                                // A call cancelled after its response arrived is dropped without
                                // telling the listener.
                                if (call.isCanceled()) {
                                    return;
                                }
                                // The body can be read only once, so it is kept in resStr for both
                                // logging and parsing. A null body makes requireNonNull throw, and
                                // the catch below swallows it without notifying the listener.
                                String resStr = Objects.requireNonNull(response.body()).string();

                                if (Config.isDebug) {
                                    LogUtils.i(TAG, "\n*************结束请求**************\n" + url + "\n" + headersForLog(call.request().headers()) + "\n" + resStr + "\n");
                                }

                                // push-status replies are plain text rather than JSON. The exact
                                // body "1" means success with a null payload, and anything else is
                                // reported as 1004.
                                if (methodUrl.contains("push-status")) {
                                    if (callBackListener != null) {
                                        if ("1".equals(resStr)) {
                                            callBackListener.onSuccess(null);
                                        } else {
                                            callBackListener.onFailure(null, 1004);
                                        }
                                    }
                                    return;
                                }

                                // An empty body is reported as 1003 before any JSON parsing is
                                // tried.
                                if (TextUtils.isEmpty(resStr)) {
                                    if (callBackListener != null) {
                                        //服务器异常
                                        callBackListener.onFailure(null, 1003);
                                    }
                                    return;
                                }
                                JSONObject jsonObject;
                                try {
                                    // A body that is not a JSON object, such as a bare array or
                                    // HTML, is reported as 1003.
                                    jsonObject = new JSONObject(resStr);
                                } catch (JSONException je) {
                                    if (callBackListener != null) {
                                        //服务器异常
                                        callBackListener.onFailure(null, 1003);
                                    }
                                    return;
                                }
                                // In this method a 401 code gets the same 1003 failure code as any
                                // other non-200 code, while get and post report 401 as 1006. The
                                // listener can still tell them apart through the parsed
                                // DataNullResp.
                                LogUtils.e(TAG, jsonObject.toString());
                                // optInt returns 0 when "code" is absent or not a number, so such
                                // bodies fall to the last branch.
                                if (jsonObject.optInt("code") == 200) {
// 请求成功
                                    if (callBackListener != null) {
                                        // The whole body, not only a data field, is mapped by Gson
                                        // onto the type the listener declares.
                                        callBackListener.onSuccess(mGson.fromJson(resStr, callBackListener.getType()));
                                    }
                                } else if (jsonObject.optInt("code") == 401) {
//未授权，请登录
                                    if (callBackListener != null) {
                                        //未授权
                                        callBackListener.onFailure(mGson.fromJson(resStr, DataNullResp.class), 1003);
                                    }
                                } else {
                                    // For any code other than 200 or 401, the body is still parsed
                                    // as DataNullResp so the listener can read the server's code
                                    // and message.
                                    if (callBackListener != null) {
                                        //服务器异常
                                        callBackListener.onFailure(mGson.fromJson(resStr, DataNullResp.class), 1003);
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Uses the default host plus methodUrl, with tag as the cancel tag, no retry, and no listener
     * told of the result.
     */
    public <T> void get(String methodUrl, String tag) {
        get(null, methodUrl, tag, null, 0);
    }

    /**
     * Posts an empty string body, which still goes out with the JSON content type, and no listener
     * is told of the result.
     */
    public <T> void post(String methodUrl, String tag) {
        post(methodUrl, tag, "");
    }

    /**
     * Probes the test endpoint and, on a response, stores type under "rootFlag"; each failure
     * retries with type + 1. Starting at 0, types 0 and 1 both try the first host, type 2 tries
     * the second host, and type 3 stops at the bounds check. A chain from 0 therefore makes at
     * most three attempts.
     */
    public void test(final int type) {
        try {
            // Nothing is probed or stored while the device reports no network.
            if (!NetworkUtils.isNetAvailable(MyApplication.getInstance())) {
                return;
            }
            String baseUrl = "https://api.kidapp.example:10443/kid/v27";
            if (type == 2) {
                baseUrl = "https://api22.kidapp.example:10443/kid/v27";
            }

            // The bounds check comes after the host choice, but returning here means no request is
            // built for type 3 or higher.
            if (type > 2) {
                return;
            }
            String url = baseUrl + "/api/kid/v2/testHello";

            // A separate client with the HostRedirect interceptor and five-second connect, read
            // and write timeouts is built for each probe. The shared client, closeCall and
            // getHeader are not used, so no token header is sent.
            OkHttpClient okHttpClient = new OkHttpClient.Builder()
                    .addInterceptor(HostRedirect.INSTANCE)
                    .connectTimeout(5, TimeUnit.SECONDS)
                    .readTimeout(5, TimeUnit.SECONDS)
                    .writeTimeout(5, TimeUnit.SECONDS)
                    .build();
            //得到Gson对象
            if (mGson == null) {
                mGson = new Gson();
            }
            Request request = new Request.Builder()
                    .url(url)
                    .tag("testHello")
                    .get()
                    .cacheControl(CacheControl.FORCE_NETWORK)
                    .build();
            okHttpClient
                    .newCall(request)
                    .enqueue(new Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {
                            try {
                                LogUtils.i(TAG, "*************结束请求**************");
                                LogUtils.e(TAG, "url:" + url);
                                LogUtils.e(TAG, e.getLocalizedMessage());
                                // The next type is tried from inside the failure callback, so
                                // attempts run one after another and never in parallel.
                                test(type + 1);
                            } catch (Exception e2) {
                                e2.printStackTrace();
                            }

                        }

                        @Override
                        public void onResponse(Call call, Response response) throws IOException {
                            try {
                                if (call.isCanceled()) {
                                    return;
                                }
                                String resStr = Objects.requireNonNull(response.body()).string();
                                if (Config.isDebug) {
                                    LogUtils.i(TAG, "\n*************结束请求**************\n" + url + "\n" + call.request().headers().toString() + "\n" + resStr + "\n");
                                }
                                // Any response counts as reachable, whatever its HTTP status or
                                // body, so the type of the first attempt that got one is saved.
                                SharedPreUtil.setValue(MyApplication.getMyApplication(), "rootFlag", type);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Delegates with a null url so the default host is used.
     */
    public <T> void get(String methodUrl, String tag, ApiCallBackListener callBackListener, final int retryCount) {
        get(null, methodUrl, tag, callBackListener, retryCount);
    }

    /**
     * No listener is given, so the outcome is only logged.
     */
    public <T> void post(String methodUrl, String tag, String paramsJson) {
        post(methodUrl, tag, paramsJson, null);
    }

    /**
     * Builds the request URL from the default host plus methodUrl unless url is non-null, in which
     * case url is used whole. methodUrl is still checked for push-status in the response handling.
     * retryCount controls how often a failed connection is retried.
     */
    public <T> void get(String url, String methodUrl, String tag, ApiCallBackListener callBackListener, final int retryCount) {
        try {
            closeCall(tag);
            String requestUrl = "https://api.wifi.kidapp.example" + methodUrl;
            if (url != null){
                requestUrl = url;
            }
            if (okHttpClient == null) {
                okHttpClient = MyApplication.getMyApplication().getOkHttpClient();
            }
            //得到Gson对象
            if (mGson == null) {
                mGson = new Gson();
            }

            Headers headers = Headers.of(getHeader());
            if (Config.isDebug) {
                LogUtils.i(TAG, "\n*************开始请求**************\n" + requestUrl + "\n" + headersForLog(headers) + "\n");
            }
            Request request = new Request.Builder()
                    .url(requestUrl)
                    .tag(tag)
                    .headers(headers)
                    .get()
                    .cacheControl(CacheControl.FORCE_NETWORK)
                    .build();
            // Copied into an effectively final local because the callback cannot capture
            // requestUrl, which may have been reassigned.
            String finalUrl = requestUrl;
            okHttpClient
                    .newCall(request)
                    .enqueue(new Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {
                            try {
                                LogUtils.i(TAG, "*************结束请求**************");
                                LogUtils.e(TAG, "url:" + finalUrl);
                                LogUtils.e(TAG, e.getLocalizedMessage());
                                // A cancelled call is neither retried nor reported, so the
                                // listener hears nothing about it.
                                if (call.isCanceled()) {

                                } else {
                                    // Retries only while retryCount - 1 > 0, so retryCount 3 means
                                    // the first attempt plus two retries, and 0 or 1 means none.
                                    // The listener gets 1001 only when no retry is left.
                                    if (retryCount - 1 > 0) {
                                        get(url, methodUrl, tag, callBackListener, retryCount - 1);
                                    } else if (null != callBackListener) {
                                        //连接超时
                                        callBackListener.onFailure(null, 1001);
                                    }
                                }
                            } catch (Exception e2) {
                                e2.printStackTrace();
                            }
                        }

                        @Override
                        public void onResponse(Call call, Response response) throws IOException {
                            try {
                                if (call.isCanceled()) {
                                    return;
                                }
                                String resStr = Objects.requireNonNull(response.body()).string();

                                if (Config.isDebug) {
                                    // This debug line omits the body, unlike the other methods'
                                    // end-of-request logs.
                                    LogUtils.i(TAG, "\n*************结束请求**************\n" + finalUrl + "\n" + headersForLog(call.request().headers()));
                                }

                                if (methodUrl.contains("push-status")) {
                                    if (callBackListener != null) {
                                        if ("1".equals(resStr)) {
                                            callBackListener.onSuccess(null);
                                        } else {
                                            callBackListener.onFailure(null, 1004);
                                        }
                                    }
                                    return;
                                }

                                if (TextUtils.isEmpty(resStr)) {
                                    if (callBackListener != null) {
                                        //服务器异常
                                        callBackListener.onFailure(null, 1003);
                                    }
                                    return;
                                }
                                JSONObject jsonObject;
                                try {
                                    jsonObject = new JSONObject(resStr);
                                } catch (JSONException je) {
                                    if (callBackListener != null) {
                                        //服务器异常
                                        callBackListener.onFailure(null, 1003);
                                    }
                                    return;
                                }
                                LogUtils.e(TAG, jsonObject.toString());
                                // Same handling as delete for a 200 code, but a 401 code is
                                // reported as 1006 instead of 1003.
                                if (jsonObject.optInt("code") == 200) {
// 请求成功
                                    if (callBackListener != null) {
                                        callBackListener.onSuccess(mGson.fromJson(resStr, callBackListener.getType()));
                                    }
                                } else if (jsonObject.optInt("code") == 401) {
//未授权，请登录
                                    if (callBackListener != null) {
                                        //Token失效
                                        callBackListener.onFailure(mGson.fromJson(resStr, DataNullResp.class), 1006);
                                    }
                                } else {
                                    // Codes other than 200 and 401, including an absent code that
                                    // optInt reads as 0, give 1003 with the body parsed as
                                    // DataNullResp.
                                    if (callBackListener != null) {
                                        callBackListener.onFailure(mGson.fromJson(resStr, DataNullResp.class), 1003);
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Passes a retryCount of 0, and since 0 - 1 is not above 0 the failure handler never retries.
     */
    public <T> void post(String methodUrl, String tag, String paramsJson, ApiCallBackListener callBackListener) {
        post(methodUrl, tag, paramsJson, callBackListener, 0);
    }

    /**
     * Posts paramsJson as a JSON body to the default host plus methodUrl. This method has no
     * push-status branch, so every non-empty reply goes through JSON parsing.
     */
    public <T> void post(String methodUrl, String tag, String paramsJson, ApiCallBackListener callBackListener, final int retryCount) {
        try {
            closeCall(tag);
            String url = "https://api.wifi.kidapp.example" + methodUrl;
            if (okHttpClient == null) {
                okHttpClient = MyApplication.getMyApplication().getOkHttpClient();
            }
            //得到Gson对象
            if (mGson == null) {
                mGson = new Gson();
            }

            Headers headers = Headers.of(getHeader());
            if (Config.isDebug) {
                LogUtils.i(TAG, "\n*************开始请求**************\n" + url + "\n" + headersForLog(headers) + "\n" + paramsJson + "\n");
            }
            // The string is sent as UTF-8 under the application/json media type, and no check is
            // made that it is valid JSON.
            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), paramsJson);
            Request request = new Request.Builder()
                    .url(url)
                    .tag(tag)
                    .headers(headers)
                    .post(requestBody)
                    .cacheControl(CacheControl.FORCE_NETWORK)
                    .build();
            okHttpClient
                    .newCall(request)
                    .enqueue(new Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {
                            try {
                                LogUtils.i(TAG, "*************结束请求**************");
                                LogUtils.e(TAG, "url:" + url);
                                LogUtils.e(TAG, e.getLocalizedMessage());
                                // Failures are also written through ActionEntityCtr as two
                                // entries, the URL and the error message, except when the URL
                                // contains the word in this check.
                                if (!url.contains("baidu")) {
                                    ActionEntityCtr.insertEntity("url:" + url);
                                    ActionEntityCtr.insertEntity("结束请求：" + e.getLocalizedMessage());
                                }
                                if (call.isCanceled()) {

                                } else {
                                    // A retry is sent only while retryCount - 1 is above 0. For
                                    // example, 2 sends one more attempt with a count of 1, and
                                    // that attempt does not retry again.
                                    if (retryCount - 1 > 0) {
                                        post(methodUrl, tag, paramsJson, callBackListener, retryCount - 1);
                                    }

                                    if (null != callBackListener) {
                                        //连接超时
                                        callBackListener.onFailure(null, 1001);
                                    }
                                }
                            } catch (Exception e2) {
                                e2.printStackTrace();
                            }
                        }

                        @Override
                        public void onResponse(Call call, Response response) throws IOException {
                            try {

                                if (call.isCanceled()) {
                                    return;
                                }
                                String resStr = Objects.requireNonNull(response.body()).string();
                                // In this method an empty body is rejected before the debug log,
                                // so empty replies leave no end-of-request body log.
                                if (TextUtils.isEmpty(resStr)) {
                                    if (callBackListener != null) {
                                        //服务器异常
                                        callBackListener.onFailure(null, 1003);
                                    }
                                    return;
                                }
                                if (Config.isDebug) {
                                    LogUtils.i(TAG, "\n*************结束请求**************\n" + url + "\n" + headersForLog(call.request().headers()) + "\n" + resStr + "\n");
                                }
                                JSONObject jsonObject;
                                try {
                                    jsonObject = new JSONObject(resStr);
                                } catch (JSONException je) {
                                    if (callBackListener != null) {
                                        //服务器异常
                                        callBackListener.onFailure(null, 1003);
                                    }
                                    return;
                                }
                                LogUtils.e(TAG, jsonObject.toString());
                                // A 200 code gives the parsed listener type, 401 gives 1006 and
                                // any other code gives 1003, as in get.
                                if (jsonObject.optInt("code") == 200) {
// 请求成功
                                    if (callBackListener != null) {
                                        callBackListener.onSuccess(mGson.fromJson(resStr, callBackListener.getType()));
                                    }
                                } else if (jsonObject.optInt("code") == 401) {
//未授权，请登录
                                    if (callBackListener != null) {
                                        //Token失效
                                        callBackListener.onFailure(mGson.fromJson(resStr, DataNullResp.class), 1006);
                                    }
                                } else {
                                    if (callBackListener != null) {
                                        callBackListener.onFailure(mGson.fromJson(resStr, DataNullResp.class), 1003);
                                    }
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Fetches url exactly as given, with no host prefix, and hands back the raw body string.
     * methodUrl serves only as the request tag and the key closeCall cancels by.
     */
    public <T> void get(String url, String methodUrl, ApiCallBackListener<String> callBackListener) {
        try {
            closeCall(methodUrl);
            if (okHttpClient == null) {
                okHttpClient = MyApplication.getMyApplication().getOkHttpClient();
            }
            //得到Gson对象
            if (mGson == null) {
                mGson = new Gson();
            }

            Headers headers = Headers.of(getHeader());
            if (Config.isDebug) {
                LogUtils.i(TAG, "\n*************开始请求**************\n" + url + "\n" + headersForLog(headers) + "\n");
            }
            Request request = new Request.Builder()
                    .url(url)
                    .tag(methodUrl)
                    .headers(headers)
                    .get()
                    .cacheControl(CacheControl.FORCE_NETWORK)
                    .build();
            okHttpClient
                    .newCall(request)
                    .enqueue(new Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {
                            try {
                                LogUtils.i(TAG, "*************结束请求**************");
                                LogUtils.e(TAG, "url:" + url);
                                LogUtils.e(TAG, e.getLocalizedMessage());
                                // Failed requests are stored through ActionEntityCtr unless the
                                // URL contains the checked word, as in post.
                                if (!url.contains("baidu")) {
                                    ActionEntityCtr.insertEntity("url:" + url);
                                    ActionEntityCtr.insertEntity("结束请求：" + e.getLocalizedMessage());
                                }
                                // Unlike the other methods, a failure here passes a DataNullResp
                                // carrying code 1001 and the exception message, so the listener
                                // can show the cause.
                                if (null != callBackListener) {
                                    //连接超时
                                    DataNullResp dataNullResp = new DataNullResp();
                                    dataNullResp.setCode(1001);
                                    dataNullResp.setMsg(e.getLocalizedMessage());
                                    callBackListener.onFailure(dataNullResp, 1001);
                                }
                            } catch (Exception e2) {
                                e2.printStackTrace();
                            }
                        }

                        @Override
                        public void onResponse(Call call, Response response) throws IOException {
                            try {
                                // The response's HTTP status is not checked, so an error page with
                                // a non-empty body still reaches onSuccess.
                                if (call.isCanceled()) {
                                    return;
                                }
                                String resStr = Objects.requireNonNull(response.body()).string();

                                if (Config.isDebug) {
                                    LogUtils.i(TAG, "\n*************结束请求**************\n" + url + "\n" + resStr + "\n" + headersForLog(call.request().headers()));
                                }

                                // An empty body becomes 1003, and any non-empty body goes to
                                // onSuccess unparsed. Without a listener both branches do nothing.
                                if (TextUtils.isEmpty(resStr)) {
                                    if (callBackListener != null) {
                                        //服务器异常
                                        callBackListener.onFailure(null, 1003);
                                        return;
                                    }
                                } else {
                                    if (callBackListener != null) {
                                        callBackListener.onSuccess(resStr);
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
