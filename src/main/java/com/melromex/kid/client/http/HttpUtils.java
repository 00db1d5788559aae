/*
 * Sends the app's REST calls through one shared OkHttp client and turns each reply into a listener
 * callback with a numeric outcome code. get, post and delete each cancel an earlier call with the
 * same tag through closeCall, check connectivity, pick the base host from the stored rootFlag,
 * build headers with getHeader and enqueue the request; their callbacks run on OkHttp's threads,
 * not the main thread. test probes the hosts in a fixed order and writes rootFlag for the host
 * that answers, and later requests read it. Replies that arrive set the application's onlineStatus
 * and lastOnlineTime; getNetStatus updates them as well.
 */
package com.melromex.kid.client.http;

import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import app.device.DeviceAuth;
import app.device.DeviceUtil;
import app.device.FileHelper;
import com.melromex.kid.utils.LogUtils;
import app.device.PhoneUtils2;

import com.google.gson.Gson;
import com.melromex.kid.client.constant.Config;
import com.melromex.kid.client.http.response.Response;
import com.melromex.kid.client.network.NetServer;
import com.melromex.kid.constant.MyApplication;
import com.melromex.kid.utils.DeviceIdUtils;
import com.melromex.kid.utils.SharedPreUtil;
import com.melromex.kid.network.http.HostRedirect;

import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import app.config.AppConfig;

import okhttp3.CacheControl;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONObject;

/**
 * Singleton holder for the HTTP client, the Gson instance and the cached token and MAC; obtain it
 * through getInstance, since the constructor is private.
 */
public class HttpUtils {
    /**
     * Created on the first getInstance call and then reused for the life of the process.
     */
    private static HttpUtils mHttpUtils = null;
    /**
     * Stays null until ensureOkHttpClient runs, and closeCall runs before it in every request
     * method, so closeCall does nothing on the very first request.
     */
    private OkHttpClient okHttpClient = null;
    private Gson mGson = new Gson();
    /**
     * Cached auth token; setToken fills it, and getTokenText reloads it from the Token preference
     * whenever it is empty.
     */
    private String token;
    /**
     * Cached mac header value, loaded from the MAC preference by getMAC when empty.
     */
    private String mac;
    private static final String TAG = "HttpUtils";

    private HttpUtils() {
    }

    /**
     * Returns the single instance, creating it on first use.
     */
    public static HttpUtils getInstance() {
        if (mHttpUtils == null) {
            mHttpUtils = new HttpUtils();
        }
        return mHttpUtils;
    }

    /**
     * Makes okHttpClient usable and reports whether that worked. It first takes the client the
     * application already holds; only when there is none does it build one with the HostRedirect
     * interceptor and 30-second connect, read and write timeouts, then hands it back to the
     * application so other code shares the same client and dispatcher. Returns false only when one
     * of these steps throws; callers then report 1003.
     */
    private boolean ensureOkHttpClient() {
        try {
            // Once set, the field keeps that client and never rebuilds it, even if the application
            // later holds a different one.
            if (okHttpClient == null) {
                if (MyApplication.getMyApplication() != null)
                    okHttpClient = MyApplication.getMyApplication().getOkHttpClient();
                if (okHttpClient == null) {
                    okHttpClient = new OkHttpClient.Builder()
                            .addInterceptor(HostRedirect.INSTANCE)
                            .connectTimeout(30, TimeUnit.SECONDS)
                            .readTimeout(30, TimeUnit.SECONDS)
                            .writeTimeout(30, TimeUnit.SECONDS)
                            .build();
                    if (MyApplication.getMyApplication() != null)
                        MyApplication.getMyApplication().setOkHttpClient(okHttpClient);
                }
            }
            return true;
        } catch (Exception e) {
            LogUtils.e(e);
        }
        return false;
    }

    /**
     * Cancels an earlier request carrying the same tag so that a new request replaces it, then
     * trims the shared client when it is overloaded. Only the first matching queued call and the
     * first matching running call are cancelled. A cancelled call reaches its onFailure with
     * isCanceled true, so its listener gets 1005; if it already has a reply, its onResponse
     * returns without calling the listener.
     */
    private void closeCall(String tag) {
        try {
            // Requests tagged login-status are never cancelled here, so several of them can be in
            // flight at once.
            if (!"login-status".equals(tag)) {
                if (okHttpClient != null) {
                    List<Call> calls = okHttpClient.dispatcher().queuedCalls();
                    for (Call call : calls) {
                        // tag() returns the object given to Request.Builder.tag; a null tag string
                        // throws here on the first listed call, and the catch below then skips the
                        // rest of this method.
                        if (tag.equals(call.request().tag())) {
                            call.cancel();
                            break;
                        }
                    }
                    List<Call> runCalls = okHttpClient.dispatcher().runningCalls();
                    for (Call call : runCalls) {
                        if (tag.equals(call.request().tag())) {
                            call.cancel();
                            break;
                        }
                    }
                    // These counts drive the two clean-ups below: more than 30 queued or more than
                    // 30 running calls cancels every call on the client, and more than 3 pooled
                    // connections closes the idle ones.
                    int queueCount = okHttpClient.dispatcher().queuedCallsCount();
                    int runningCount = okHttpClient.dispatcher().runningCallsCount();
                    int poolCount = okHttpClient.connectionPool().connectionCount();
                    LogUtils.e("NetServer", "queueCount:" + queueCount);
                    LogUtils.e("NetServer", "runningCount:" + runningCount);
                    LogUtils.e("NetServer", "poolCount:" + poolCount);
                    if (queueCount > 30 || runningCount > 30) {
                        // The bulk cancel runs on the application's thread pool, not on the
                        // caller's thread; every call it cancels reports 1005 to its own listener.
                        MyApplication.getMyApplication().getThreadPoolUtils().submit(new Runnable() {// 加入线程池处理
                            @Override
                            public void run() {
                                okHttpClient.dispatcher().cancelAll();
                            }
                        });
                    }
                    if (poolCount > 3) {
                        MyApplication.getMyApplication().getThreadPoolUtils().submit(new Runnable() {// 加入线程池处理
                            @Override
                            public void run() {
                                okHttpClient.connectionPool().evictAll();
                            }
                        });
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 获取公共请求头headers
     */
    private Map<String, String> getHeader(String url) {
        // Builds the headers from the relative path. Every request gets model, sVersion, mac, the
        // two apk version fields, token, isEnterprise and channel; paths DeviceAuth accepts also
        // get X-Device-Auth, and paths containing login get the device and permission fields
        // below. An exception stops filling the map, but the part already filled is still
        // returned.
        Map<String, String> headersParams = new HashMap<>();
        try {
            // Brand and model joined by a bar and upper-cased: brand Acme and model x1 give
            // ACME|X1.
            headersParams.put("model", (Build.BRAND + "|" + Build.MODEL).toUpperCase());
            headersParams.put("sVersion", String.valueOf(AppConfig.getInstance().getSVersion()));
            headersParams.put("mac", getMAC());
            // 获取版本名称
            headersParams.put("apkVersionName", "6.3.5");
            headersParams.put("token", getTokenText());
            // 获取版本号
            headersParams.put("apkVersion", String.valueOf(635));
            headersParams.put("isEnterprise", "0");
            headersParams.put("channel", SharedPreUtil.getValue("channel", ""));
            // Added only when DeviceAuth recognises the path and yields a non-empty value;
            // otherwise the request goes without it.
            if (DeviceAuth.containsAuthPath(url)) {
                String xDeviceAuth = DeviceAuth.buildAuthHeaderValue();
                if (!TextUtils.isEmpty(xDeviceAuth)) {
                    headersParams.put("X-Device-Auth", xDeviceAuth);
                }
            }
            // A plain substring test on the relative path, so any path containing login, not only
            // the login endpoint, gets these fields.
            if (url.contains("login")) {
                headersParams.put("permissionStatus", AppConfig.getInstance().getPermissionStatus());
                int v = Build.VERSION.SDK_INT;
                headersParams.put("aVersion", ""+v);
                if (!TextUtils.isEmpty(AppConfig.getInstance().getSVersionName()))
                    headersParams.put("sVersionName", AppConfig.getInstance().getSVersionName());

                String pushToken = SharedPreUtil.getString("pushToken");
                headersParams.put("businessToken", pushToken);
                headersParams.put("imsi", PhoneUtils2.getImsi());
                // When no MAC is stored yet, the device's address is read, saved under MAC and put
                // in place of the mac header set above; once one is stored, the header keeps what
                // getMAC returned.
                if (TextUtils.isEmpty(SharedPreUtil.getString("MAC"))) {
                    String macAddress = DeviceUtil.getMacAddress();
                    SharedPreUtil.setStringValue(MyApplication.getInstance(),"MAC",macAddress);
                    headersParams.put("mac",macAddress);
                }
                // The Android ID fills both serial and androidId; serial is overwritten only in
                // the isStudyOrCustom branch below.
                String merchantId = DeviceIdUtils.getAndroidId();
                headersParams.put("imei", SharedPreUtil.getString("IMEI"));
                headersParams.put("serial", merchantId);
                headersParams.put("androidId", merchantId);
                // For isStudyOrCustom builds the hardware serial replaces the Android ID:
                // Build.getSerial from Android O on, which throws without the needed phone
                // permission and then leaves the Android ID in place, and the Build.SERIAL field
                // before O.
                if (Config.isStudyOrCustom) {
                    if (v >= Build.VERSION_CODES.O) {
                        try {
                            headersParams.put("serial", android.os.Build.getSerial());
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    } else {
                        headersParams.put("serial", android.os.Build.SERIAL);
                    }
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        // Headers.of throws on a null value (an unset Android ID leaves serial and androidId null),
        // and the request would then never be sent nor reach its listener: such headers are left out.
        headersParams.values().removeAll(Collections.singleton(null));
        return headersParams;
    }

    /**
     * Replaces the cached token for the next requests; an empty value makes getTokenText fall back
     * to the stored Token preference.
     */
    public void setToken(String token) {
        this.token = token;
    }

    /**
     * Returns the cached token, loading the Token preference only when the cache is empty; it can
     * still be empty or null when nothing is stored, and getHeader then drops a null.
     */
    public String getTokenText() {
        if (TextUtils.isEmpty(token))
            token = SharedPreUtil.getString("Token");
        return token;
    }

    /**
     * Returns the mac header value. It loads the MAC preference when the cache is empty; when the
     * value equals the fixed string checked below, it is replaced by FileHelper.md5Mid12 of the
     * current time in milliseconds, which is stored under MAC, so later calls and later app runs
     * reuse that generated value.
     */
    public String getMAC() {
        if (TextUtils.isEmpty(mac))
            mac = SharedPreUtil.getString("MAC");
        if (!TextUtils.isEmpty(mac) && "020000000000".equalsIgnoreCase(mac)) {
            mac = FileHelper.md5Mid12("" + System.currentTimeMillis());
            SharedPreUtil.setStringValue(MyApplication.getInstance(), "MAC", mac);
        }
        return mac;
    }

    /**
     * Shortest form: empty param, no listener and no retry, so neither success nor failure is
     * reported to anyone.
     */
    public <T extends Response> void get(String url, String tag) {
        get(url, tag, "");
    }

    public <T extends Response> void get(String url, String tag, String param) {
        get(url, tag, param, null);
    }


    /**
     * Posts an empty body with no listener and no retry.
     */
    public <T extends Response> void post(String url, String tag) {
        post(url, tag, "");
    }

    /**
     * Sends param as the JSON body, with no listener and no retry.
     */
    public <T extends Response> void post(String url, String tag, String param) {
        post(url, tag, param, null);
    }

    /**
     * Probes one host by calling its testHello path and records which host answered. On failure it
     * moves along a fixed chain, the default host, then the second, then the third, and stops once
     * the third fails. On any HTTP reply, whatever its status code, it marks the device online and
     * writes rootFlag: 1 for the second host, 2 for the third, 0 otherwise. Example: the default
     * host fails and the second answers, so rootFlag becomes 1 and later get, post and delete
     * calls use the second host.
     */
    public void test(final String base_url) {
        try {
            if (!DeviceUtil.isNetworkConnected(MyApplication.getInstance())) {
                return;
            }
            String url = base_url + "/api/kid/v2/testHello";

            // A separate client with 5-second timeouts, so a dead host is found quickly; it does
            // not share the application's client, so closeCall and its overload limits never see
            // these calls.
            OkHttpClient client = new OkHttpClient.Builder()
                    .addInterceptor(HostRedirect.INSTANCE)
                    .connectTimeout(5, TimeUnit.SECONDS)
                    .readTimeout(5, TimeUnit.SECONDS)
                    .writeTimeout(5, TimeUnit.SECONDS)
                    .build();
            if (mGson == null) {
                mGson = new Gson();
            }
            Request request = new Request.Builder()
                    .url(url)
                    .tag("testHello")
                    .get()
                    .cacheControl(CacheControl.FORCE_NETWORK)
                    .build();
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    try {
                        LogUtils.e("HttpUtils", "*************结束请求**************");
                        LogUtils.e("HttpUtils", "url:" + url);
                        LogUtils.e("HttpUtils", e.getLocalizedMessage());
                        // Failover moves one host forward; the recursive call starts again with
                        // its own connectivity check.
                        if ("https://api.kidservice.example:10443/kid/v27".equals(base_url)) {
                            test("https://api32.kidservice.example:10443/kid/v27");
                        } else if ("https://api32.kidservice.example:10443/kid/v27".equals(base_url)) {
                            test("https://api22.kidservice.example:10443/kid/v27");
                        }
                    }catch (Exception exception){
                        exception.printStackTrace();
                    }
                }

                @Override
                public void onResponse(Call call, okhttp3.Response response) throws IOException {
                    try {
                        if (call.isCanceled()) {
                            return;
                        }
                        MyApplication.getMyApplication().onlineStatus = true;
                        SharedPreUtil.setValue(MyApplication.getInstance(), "lastOnlineTime", System.currentTimeMillis());
                        // ResponseBody.string reads and closes the body; the text is used only for
                        // the debug log.
                        String result = response.body().string();
                        if (Config.isDebug) {
                            LogUtils.e("HttpUtils", "\n" + "*************结束请求**************" + "\n"
                                    + url + "\n"
                                    + call.request().headers().toString() + "\n"
                                    + result + "\n");
                        }
                        if ("https://api32.kidservice.example:10443/kid/v27".equals(base_url)) {
                            SharedPreUtil.setValue(MyApplication.getMyApplication(), "rootFlag", 1);
                        } else if ("https://api22.kidservice.example:10443/kid/v27".equals(base_url)) {
                            SharedPreUtil.setValue(MyApplication.getMyApplication(), "rootFlag", 2);
                        } else {
                            SharedPreUtil.setValue(MyApplication.getMyApplication(), "rootFlag", 0);
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Connectivity probe against a public site with 5 s timeouts. Whether it succeeds or fails, it
     * broadcasts the same "com.melromex.kid.utpAction" intent. Only onlineStatus and, on success,
     * lastOnlineTime differ.
     */
    public void getNetStatus() {
        try {
            if (!DeviceUtil.isNetworkConnected(MyApplication.getInstance())) {
                return;
            }
            // Uses its own 5-second client apart from the shared one, so closeCall never cancels
            // this probe and it does not count toward closeCall's limits.
            OkHttpClient client = new OkHttpClient.Builder()
                    .addInterceptor(HostRedirect.INSTANCE)
                    .connectTimeout(5, TimeUnit.SECONDS)
                    .readTimeout(5, TimeUnit.SECONDS)
                    .writeTimeout(5, TimeUnit.SECONDS)
                    .build();
            Request request = new Request.Builder()
                    .url("https://www.baidu.com")
                    .get()
                    .cacheControl(CacheControl.FORCE_NETWORK)
                    .build();
            Call call = client.newCall(request);
            call.timeout();
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    // This is the only place onlineStatus is set to false; the request methods
                    // only ever set it to true.
                    MyApplication.getMyApplication().onlineStatus = false;
                    Intent intent = new Intent("com.melromex.kid.utpAction");
                    intent.putExtra("timePolicy", "");
                    intent.putExtra("updateTime", true);
                    MyApplication.getInstance().sendBroadcast(intent);
                }

                @Override
                public void onResponse(Call call, okhttp3.Response response) throws IOException {
                    try {
                        MyApplication.getMyApplication().onlineStatus = true;
                        SharedPreUtil.setValue(MyApplication.getInstance(), "lastOnlineTime", System.currentTimeMillis());
                        Intent intent = new Intent("com.melromex.kid.utpAction");
                        intent.putExtra("timePolicy", "");
                        intent.putExtra("updateTime", true);
                        MyApplication.getInstance().sendBroadcast(intent);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //okhttp3是自带线程池的 请求callBack,并非执行在主线，需要更新ui,需要切换回主线程
    public <T extends Response> void get(String url, String tag, String param, ApiCallBackListener callBackListener) {
        get(url, tag, param, callBackListener, 0);
    }

    /**
     * Like the get overload above, passes reNum 0, so a failed post is reported at once without a
     * retry.
     */
    public <T extends Response> void post(String url, String tag, String param, ApiCallBackListener callBackListener) {
        post(url, tag, param, callBackListener, 0);
    }

    /**
     * GET with an empty param and no retry.
     */
    public <T extends Response> void get(String url, String tag, ApiCallBackListener callBackListener) {
        get(url, tag, "", callBackListener, 0);
    }

    /**
     * Sends a GET to the relative path url on the host chosen by rootFlag and reports to
     * callBackListener on an OkHttp thread. Codes: 1002 when isNetworkConnected reports no
     * network, 1005 for a cancelled call, 1001 for a transport failure once retries run out, 1004
     * for a push-status reply other than 1, and 1003 for an empty, non-200 or unparseable reply or
     * when no client could be made. param is never sent; it appears only in the debug log.
     */
    public <T extends Response> void get(final String url, String tag, String param, ApiCallBackListener callBackListener, int reNum) {
        try {
            // Runs before the network check, so an older call with the same tag is cancelled even
            // when this one fails at once with 1002.
            closeCall(tag);
            if (!DeviceUtil.isNetworkConnected(MyApplication.getInstance())) {//没网
                if (callBackListener != null) {
                    callBackListener.onFailure(null, 1002);
                }
                return;
            }
            // rootFlag is written by test: 0 or any other unknown value keeps the default host, 1
            // selects the second host and 2 the third.
            int rootFlag = (int) SharedPreUtil.getValue(MyApplication.getMyApplication(), "rootFlag", 0);
            String base_url = "https://api.kidservice.example:10443/kid/v27";
            if (rootFlag == 1) {
                base_url = "https://api32.kidservice.example:10443/kid/v27";
            } else if (rootFlag == 2) {
                base_url = "https://api22.kidservice.example:10443/kid/v27";
            }
            // url is appended straight to the base, so it must begin with a slash; without one it
            // is glued onto the base's last path segment.
            String url_ = base_url + url;
            // The app-version lookup always goes to the default host and a different fixed path,
            // whatever rootFlag says.
            if (url.contains("app-version")) {
                url_ = "https://api.kidservice.example:10443/kid/v27" + "/api/kid/v2/app-business-version";
            }
            if (ensureOkHttpClient()) {
                if (mGson == null) {
                    mGson = new Gson();
                }
                // getHeader gets the relative url, so its login and DeviceAuth checks see the
                // path, not the host.
                Map<String, String> headers_params = getHeader(url);
                if (url.contains("app-version")) {
                    headers_params.put("packageName", "com.melromex.kid");
                    headers_params.put("versionType", "adb");
                    headers_params.put("apkType", Config.isStudyOrCustom ? "1" : "0");
                }
                // The three app-version headers added above are non-null literals, so the map
                // still passes Headers.of.
                Headers headers = Headers.of(headers_params);
                if (Config.isDebug) {
                    LogUtils.e(TAG, "\n" + "*************开始请求**************" + "\n"
                            + url_ + "\n"
                            + headers.toString() + "\n"
                            + param + "\n");
                }
                // The tag is what closeCall matches on; FORCE_NETWORK skips any response cache.
                Request request = new Request.Builder()
                        .url(url_)
                        .tag(tag)
                        .headers(headers)
                        .get()
                        .cacheControl(CacheControl.FORCE_NETWORK)
                        .build();

                // url_ is reassigned above, so it is not effectively final and the callback cannot
                // capture it; this copy can be captured.
                final String requestUrl = url_;
                okHttpClient.newCall(request).enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        try {
                            LogUtils.e(TAG, "*************结束请求**************");
                            LogUtils.e(TAG, "url:" + requestUrl);
                            LogUtils.e(TAG, e.getLocalizedMessage());
                            // A cancel by closeCall or by the overload clean-up ends here with
                            // 1005 and never retries.
                            if (call.isCanceled()) {
                                if (callBackListener != null) {
                                    callBackListener.onFailure(null, 1005);
                                }
                            } else {
                                // Each failed attempt retries with reNum - 1. Example: reNum 3 →
                                // attempts at 3, 2 and 1, three requests in all. The listener gets
                                // 1001 only when no retry is left.
                                if (reNum > 1) {
                                    get(url, tag, param, callBackListener, reNum - 1);
                                } else if (callBackListener != null) {
                                    callBackListener.onFailure(null, 1001);
                                }
                            }
                        }catch (Exception exception){
                            exception.printStackTrace();
                        }
                    }

                    @Override
                    public void onResponse(Call call, okhttp3.Response response) throws IOException {
                        try {
                            // A call cancelled after its reply arrived is dropped silently: the
                            // listener hears nothing from this attempt.
                            if (call.isCanceled()) {
                                return;
                            }
                            // Any HTTP reply, whatever its status code, counts as being online.
                            MyApplication.getMyApplication().onlineStatus = true;
                            SharedPreUtil.setValue(MyApplication.getInstance(), "lastOnlineTime", System.currentTimeMillis());
                            // The body can be read only once; every branch below works from this
                            // string.
                            String result = response.body().string();
                            if (Config.isDebug) {
                                LogUtils.e("HttpUtils", "\n" + "*************结束请求**************" + "\n"
                                        + requestUrl + "\n"
                                        + call.request().headers().toString() + "\n"
                                        + result + "\n");
                            }
                            // push-status replies are a bare body, not JSON: exactly 1 gives
                            // onSuccess with a null payload; anything else, empty included, gives
                            // 1004.
                            if (url.contains("push-status")) {
                                if (callBackListener != null) {
                                    if ("1".equals(result)) {
                                        callBackListener.onSuccess(null);
                                    } else {
                                        callBackListener.onFailure(null, 1004);
                                    }
                                }
                            } else {
                                if (TextUtils.isEmpty(result)) {
                                    if (callBackListener != null)
                                        callBackListener.onFailure(null, 1003);
                                } else {
                                    JSONObject jsonObject = new JSONObject(result);
                                    LogUtils.e(TAG, jsonObject.toString());
                                    // optInt returns 0 when code is missing or not a number, so
                                    // such a body takes the last branch and reports 1003; only 200
                                    // reaches onSuccess, parsed into the listener's own type.
                                    if (jsonObject.optInt("code") == 200) {
                                        if (callBackListener != null)
                                            callBackListener.onSuccess(mGson.fromJson(result, callBackListener.getType()));
                                    } else if (jsonObject.optInt("code") == 401) {
                                        // On 401 a new token is requested through NetServer, but
                                        // this request is not repeated; the listener gets 1003 and
                                        // has to send it again itself.
                                        NetServer.getInstance().getToken();
                                        if (callBackListener != null)
                                            callBackListener.onFailure(mGson.fromJson(result, Response.class), 1003);
                                    } else {
                                        if (callBackListener != null)
                                            callBackListener.onFailure(mGson.fromJson(result, Response.class), 1003);
                                    }
                                }
                            }
                        }catch (Exception e){
                            // Reached for malformed JSON, a Gson mismatch, or an exception thrown
                            // by the listener's own onSuccess, which is then reported again as a
                            // 1003 failure carrying that exception's message.
                            e.printStackTrace();
                            Response errorResponse = new Response();
                            errorResponse.setMsg(e.getLocalizedMessage());
                            if (callBackListener != null) {
                                callBackListener.onFailure(errorResponse, 1003);
                            }
                        }
                    }
                });
            } else {
                // ensureOkHttpClient failed, so no request is sent.
                if (callBackListener != null) {
                    callBackListener.onFailure(null, 1003);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends param as a JSON body with POST to the relative path on the host chosen by rootFlag.
     * Its outcome codes match the five-argument get, except that there is no push-status case and
     * no app-version redirect.
     */
    public <T extends Response> void post(final String url, String tag, String param, ApiCallBackListener callBackListener, int reNum) {
        try {
            closeCall(tag);
            if (!DeviceUtil.isNetworkConnected(MyApplication.getInstance())) {//没网
                if (callBackListener != null) {
                    callBackListener.onFailure(null, 1002);
                }
                return;
            }
            int rootFlag = (int) SharedPreUtil.getValue(MyApplication.getMyApplication(), "rootFlag", 0);
            String base_url = "https://api.kidservice.example:10443/kid/v27";
            if (rootFlag == 1) {
                base_url = "https://api32.kidservice.example:10443/kid/v27";
            } else if (rootFlag == 2) {
                base_url = "https://api22.kidservice.example:10443/kid/v27";
            }
            String url_ = base_url + url;
            if (ensureOkHttpClient()) {
                if (mGson == null) {
                    mGson = new Gson();
                }
                Map<String, String> headers = getHeader(url);
                Headers headers_ = Headers.of(headers);
                if (Config.isDebug) {
                    LogUtils.e(TAG, "\n" + "*************开始请求**************" + "\n"
                            + url_ + "\n"
                            + headers_.toString() + "\n"
                            + param + "\n");
                }
                // The body is param's text as UTF-8 JSON, unchanged; a null param throws here and
                // is caught by the outer catch, so the listener is never called.
                RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), param);
                Request request = new Request.Builder()
                        .url(url_)
                        .tag(tag)
                        .headers(headers_)
                        .post(body)
                        .cacheControl(CacheControl.FORCE_NETWORK)
                        .build();

                // url_ is never reassigned in post, so the callback can capture it directly.
                okHttpClient.newCall(request).enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        try {
                            LogUtils.e(TAG, "*************结束请求**************");
                            LogUtils.e(TAG, "url:" + url_);
                            LogUtils.e(TAG, e.getLocalizedMessage());
                            if (call.isCanceled()) {
                                if (callBackListener != null) {
                                    callBackListener.onFailure(null, 1005);
                                }
                            } else {
                                // With reNum above 1 a new post goes out with reNum - 1, and the
                                // listener also gets 1001 for this attempt. Example: reNum 2 sends
                                // up to two requests and, if both fail, reports 1001 twice.
                                if (reNum > 1) {
                                    HttpUtils.this.post(url, tag, param, callBackListener, reNum - 1);
                                }
                                if (callBackListener != null) {
                                    callBackListener.onFailure(null, 1001);
                                }
                            }
                        }catch (Exception exception){
                            exception.printStackTrace();
                        }
                    }

                    @Override
                    public void onResponse(Call call, okhttp3.Response response) throws IOException {
                        try {
                            if (call.isCanceled()) {
                                return;
                            }
                            MyApplication.getMyApplication().onlineStatus = true;
                            SharedPreUtil.setValue(MyApplication.getInstance(), "lastOnlineTime", System.currentTimeMillis());
                            String result = response.body().string();
                            // Here an empty body is rejected before the debug log, so empty
                            // replies are not logged.
                            if (TextUtils.isEmpty(result)) {
                                if (callBackListener != null) {
                                    callBackListener.onFailure(null, 1003);
                                }
                                return;
                            }
                            if (Config.isDebug) {
                                LogUtils.e("HttpUtils", "\n" + "*************结束请求**************" + "\n"
                                        + url_ + "\n"
                                        + call.request().headers().toString() + "\n"
                                        + result + "\n");
                            }
                            JSONObject jsonObject = new JSONObject(result);
                            LogUtils.e(TAG, jsonObject.toString());
                            if (jsonObject.optInt("code") == 200) {
                                if (callBackListener != null)
                                    callBackListener.onSuccess(mGson.fromJson(result, callBackListener.getType()));
                            } else if (jsonObject.optInt("code") == 401) {
                                // As in get: a token refresh is requested and the listener still
                                // gets 1003.
                                NetServer.getInstance().getToken();
                                if (callBackListener != null)
                                    callBackListener.onFailure(mGson.fromJson(result, Response.class), 1003);
                            } else {
                                if (callBackListener != null)
                                    callBackListener.onFailure(mGson.fromJson(result, Response.class), 1003);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            // The error Response carries only the exception message, so listeners
                            // can show why handling the reply failed.
                            Response errorResponse = new Response();
                            errorResponse.setMsg(e.getLocalizedMessage());
                            if (callBackListener != null) {
                                callBackListener.onFailure(errorResponse, 1003);
                            }
                        }
                    }
                });
            } else {
                if (callBackListener != null) {
                    callBackListener.onFailure(null, 1003);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends a DELETE to the relative path on the host chosen by rootFlag. It never retries, and it
     * parses 401 and other error replies into the listener's own type instead of the base Response
     * that get and post use; otherwise its codes match get, including the push-status case.
     */
    public <T extends Response> void delete(String url, String tag, ApiCallBackListener callBackListener) {
        try {
            closeCall(tag);
            // The connectivity check wraps the whole body, so no network ends in the else branch
            // at the bottom with 1002.
            if (DeviceUtil.isNetworkConnected(MyApplication.getInstance())) {
                int rootFlag = (int) SharedPreUtil.getValue(MyApplication.getMyApplication(), "rootFlag", 0);
                String base_url = "https://api.kidservice.example:10443/kid/v27";
                if (rootFlag == 1) {
                    base_url = "https://api32.kidservice.example:10443/kid/v27";
                } else if (rootFlag == 2) {
                    base_url = "https://api22.kidservice.example:10443/kid/v27";
                }
                String url_ = base_url + url;
                if (ensureOkHttpClient()) {
                    if (mGson == null) {
                        mGson = new Gson();
                    }
                    Map<String, String> headers_params = getHeader(url);
                    Headers headers = Headers.of(headers_params);
                    if (Config.isDebug) {
                        LogUtils.e(TAG, "\n" + "*************开始请求**************" + "\n"
                                + url_ + "\n"
                                + headers.toString() + "\n");
                    }
                    Request request = new Request.Builder()
                            .url(url_)
                            .tag(tag)
                            .headers(headers)
                            .delete()
                            .cacheControl(CacheControl.FORCE_NETWORK)
                            .build();

                    okHttpClient.newCall(request).enqueue(new Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {
                            try {
                                LogUtils.e(TAG, "*************结束请求**************");
                                LogUtils.e(TAG, "url:" + url_);
                                LogUtils.e(TAG, e.getLocalizedMessage());
                                if (call.isCanceled()) {
                                    if (callBackListener != null) {
                                        callBackListener.onFailure(null, 1005);
                                    }
                                } else {
                                    if (callBackListener != null) {
                                        callBackListener.onFailure(null, 1001);
                                    }
                                }
                            } catch (Exception exception) {
                                exception.printStackTrace();
                            }
                        }

                        @Override
                        public void onResponse(Call call, okhttp3.Response response) throws IOException {
                            try {
                                if (call.isCanceled()) {
                                    return;
                                }
                                MyApplication.getMyApplication().onlineStatus = true;
                                SharedPreUtil.setValue(MyApplication.getInstance(), "lastOnlineTime", System.currentTimeMillis());
                                String result = response.body().string();
                                if (Config.isDebug) {
                                    LogUtils.e(TAG, "\n" + "*************结束请求**************" + "\n"
                                            + url_ + "\n"
                                            + call.request().headers().toString() + "\n"
                                            + result + "\n");
                                }
                                if (url.contains("push-status")) {
                                    if (callBackListener != null) {
                                        if ("1".equals(result)) {
                                            callBackListener.onSuccess(null);
                                        } else {
                                            callBackListener.onFailure(null, 1004);
                                        }
                                    }
                                } else {
                                    if (TextUtils.isEmpty(result)) {
                                        if (callBackListener != null)
                                            callBackListener.onFailure(null, 1003);
                                        return;
                                    } else {
                                        JSONObject jsonObject = new JSONObject(result);
                                        LogUtils.e(TAG, jsonObject.toString());
                                        if (jsonObject.optInt("code") == 200) {
                                            if (callBackListener != null)
                                                callBackListener.onSuccess(mGson.fromJson(result, callBackListener.getType()));
                                            return;
                                        } else if (jsonObject.optInt("code") == 401) {
                                            NetServer.getInstance().getToken();
                                            if (callBackListener != null)
                                                callBackListener.onFailure(mGson.fromJson(result, callBackListener.getType()), 1003);
                                        } else {
                                            if (callBackListener != null)
                                                callBackListener.onFailure(mGson.fromJson(result, callBackListener.getType()), 1003);
                                        }
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                Response errorResponse = new Response();
                                errorResponse.setMsg(e.getLocalizedMessage());
                                if (callBackListener != null) {
                                    callBackListener.onFailure(errorResponse, 1003);
                                }
                            }
                        }
                    });
                } else {
                    if (callBackListener != null) {
                        callBackListener.onFailure(null, 1003);
                    }
                }
            } else {
                if (callBackListener != null) {
                    callBackListener.onFailure(null, 1002);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
