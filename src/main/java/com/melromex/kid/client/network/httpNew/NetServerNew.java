package com.melromex.kid.client.network.httpNew;

import android.content.Intent;
import android.os.Build;

import com.google.gson.Gson;
import com.melromex.kid.client.network.HttpCallBack;
import com.melromex.kid.client.network.NetServer;
import com.melromex.kid.client.network.response.TimePolices;
import com.melromex.kid.constant.MyApplication;
import com.melromex.kid.database.control.PackageInfoEntityCtr;
import com.melromex.kid.database.control.TimePolicyEntityCtr;
import com.melromex.kid.database.entity.PackageInfoEntity;
import com.melromex.kid.database.entity.TimePolicyEntity;
import com.melromex.kid.utils.SharedPreUtil;

import java.io.IOException;
import java.util.List;
import java.util.Objects;

import okhttp3.CacheControl;
import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

import app.config.AppConfig;
import com.melromex.kid.utils.LogUtils;

/**
 * Singleton around the application's shared OkHttpClient. Every URL is the fixed base plus the
 * method argument, so method must begin with "/".
 */
public class NetServerNew {
    private final String TAG = "NetServerNew";
    private final static int TIME_OUT = 30 * 1000;//超时时间
    private String          token;     //header token
    private OkHttpClient    okHttpClient;

    /**
     * Holder idiom: INSTANCE is built on the first getInstance call. JVM class initialisation
     * makes that creation thread-safe without locking.
     */
    public static class SingletonHolder {
        private static final NetServerNew INSTANCE = new NetServerNew();

        private SingletonHolder() {
        }

        public static NetServerNew getInstance() {
            return INSTANCE;
        }

    }

    private void closeCall(String tag) {
    }

    /**
     * The client may still be null this early. Each request re-fetches it when null.
     */
    private NetServerNew() {
        okHttpClient = MyApplication.getMyApplication().getOkHttpClient();
    }

    public static NetServerNew getInstance() {
        return SingletonHolder.getInstance();
    }

    /**
     * GET 请求，响应为 "1" 时回调成功，为 "401" 时重新获取 token
     */
    public void get(final String method, String Tag, String token, final HttpCallBack httpCallBack) {
        // Success means the raw body is exactly "1"; surrounding whitespace or a newline also
        // counts as not success. A body of "401" only triggers a token refresh and does not retry.
        // Any other body, a network failure or an exception calls neither callback, so callers
        // must not wait for one.
        try {
            // Shared singleton field, overwritten by every call. Only the parameter is sent in the
            // header.
            this.token = token;
            closeCall(Tag);
            final String url = "https://api.backend.example:10443/kid/v27" + method;
            if (okHttpClient == null) {
                okHttpClient = MyApplication.getMyApplication().getOkHttpClient();
            }
            LogUtils.i(TAG,"*************开始请求**************");
            LogUtils.i(TAG,"url:" + url);

            // FORCE_NETWORK skips the HTTP cache, so every call reaches the server.
            Request request = new Request.Builder().url(url).tag(Tag).
                    addHeader("token", token).
                    addHeader("mac", NetServer.getInstance().getMAC()).
                    get().
                    cacheControl(CacheControl.FORCE_NETWORK).
                    build();

            okHttpClient.newCall(request).enqueue(new okhttp3.Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    LogUtils.i(TAG,"*************结束请求**************");
                    LogUtils.e(TAG,"url:" + url);
                    LogUtils.e(TAG,e.getLocalizedMessage());
                }

                @Override
                public void onResponse(Call call, Response response) {
                    try {
                        String body = Objects.requireNonNull(response.body()).string();
                        LogUtils.i(TAG,"*************结束请求**************");
                        LogUtils.i(TAG,"url:" + url);
                        LogUtils.i(TAG,"body:" + body);
                        if (!"1".equals(body)) {
                            if ("401".equals(body)) {
                                NetServer.getInstance().getToken();
                            }
                        }else {
                            httpCallBack.onSuccess();
                        }
                    } catch (Exception e) {
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * POST JSON 请求，返回 code 为 200 时回调成功，否则回调失败
     */
    public void post(final String method, String Tag, String json, final HttpCallBack httpCallBack) {
        // The outcome comes from the JSON "code" field; a missing code reads as 0 and leads to
        // onFailture. A 401 refreshes the token but does not resend the request. A body that is
        // not JSON throws and is swallowed, so no callback fires at all.
        try {
            closeCall(Tag);
            final String url = "https://api.backend.example:10443/kid/v27" + method;
            if (okHttpClient == null) {
                okHttpClient = MyApplication.getMyApplication().getOkHttpClient();
            }
            LogUtils.i(TAG,"*************开始请求**************");
            LogUtils.i(TAG,"url:" + url);
            LogUtils.i(TAG,"tag:" + Tag);
            LogUtils.i(TAG,"bodyJson:" + json);
            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
            Request request = new Request.Builder().url(url).tag(Tag).
                    addHeader("token", NetServer.getInstance().getTokenText()).
                    addHeader("model", (Build.BRAND + "|" + Build.MODEL).toUpperCase()).
                    addHeader("sVersion", String.valueOf(AppConfig.getInstance().getSystemVersion())).
                    addHeader("mac", SharedPreUtil.getString("MAC")).
                    addHeader("otherPush", SharedPreUtil.getString("OtherPush")).
                    post(requestBody).
                    cacheControl(CacheControl.FORCE_NETWORK).
                    build();


            //创建一个Call,这个Call是异步的
            okHttpClient.newCall(request).enqueue(new okhttp3.Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    // The callback runs before the logging, so an exception thrown by it skips the
                    // log lines.
                    httpCallBack.onFailture();
                    LogUtils.i(TAG,"*************结束请求**************");
                    LogUtils.e(TAG,"url:" + url);
                    LogUtils.e(TAG,e.getLocalizedMessage());
                }

                @Override
                public void onResponse(Call call, Response response) {
                    try {
                        String body = Objects.requireNonNull(response.body()).string();
                        LogUtils.i(TAG,"*************结束请求**************");
                        LogUtils.i(TAG,"url:" + url);
                        LogUtils.i(TAG,"body:" + body);
                        JSONObject jsonObject = new JSONObject(body);
                        if (jsonObject.optInt("code") == 200) {
                            httpCallBack.onSuccess();
                        } else if (jsonObject.optInt("code") == 401) {
                            NetServer.getInstance().getToken();
                            httpCallBack.onFailture();
                        } else {
                            httpCallBack.onFailture();
                        }
                    } catch (Exception e) {
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void saveAppUsing(List<PackageInfoEntity> packageInfoEntityList) {
        // Blocking execute(), so this must run off the Android main thread. On code 200 it records
        // element 0's update time, then deletes all stored package records.
        try {
            closeCall("app-using");
            if (okHttpClient == null) {
                okHttpClient = MyApplication.getMyApplication().getOkHttpClient();
            }
            LogUtils.i(TAG,"*************开始请求**************");
            LogUtils.i(TAG,"url:" + "https://api.backend.example:10443/kid/v27" + "/api/kid/v1/app-using");
            String bodyJson = new Gson().toJson(packageInfoEntityList);
            LogUtils.i(TAG,"bodyJson:" + bodyJson);
            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), bodyJson);
            Request request = new Request.Builder().
                    url("https://api.backend.example:10443/kid/v27" + "/api/kid/v1/app-using").tag("app-using").
                    addHeader("token", NetServer.getInstance().getTokenText()).
                    addHeader("model", (Build.BRAND + "|" + Build.MODEL).toUpperCase()).
                    addHeader("sVersion", String.valueOf(AppConfig.getInstance().getSystemVersion())).
                    addHeader("mac", NetServer.getInstance().getMAC()).
                    post(requestBody).
                    cacheControl(CacheControl.FORCE_NETWORK).
                    build();

            Call call = okHttpClient.newCall(request);

            Response response = call.execute();
            String result = Objects.requireNonNull(response.body()).string();

            LogUtils.i(TAG,"*************结束请求**************");
            LogUtils.i(TAG,"result:" + result);

            try {
                if (new JSONObject(result).optInt("code") == 200) {
                    // An empty list throws here after the upload has already been sent. The
                    // exception is logged, and the stored records are kept.
                    SharedPreUtil.setValue(MyApplication.getInstance(), "lastSuccessTime", packageInfoEntityList.get(0).getUpdateTime());
                    PackageInfoEntityCtr.deleteAll();
                } else {
                    LogUtils.e(TAG,"数据上传失败");
                }
            } catch (Exception e) {
                LogUtils.e(TAG,e.getLocalizedMessage());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 拉取时间策略，保存后广播当前生效的策略
     */
    public void get(String method, String Tag, String token, final boolean isToUpdateAlarm) {
        // Replaces the stored time policies and broadcasts the one active now. With
        // isToUpdateAlarm set, it only signals a refresh and sends no policy payload.
        try {
            this.token = token;
            closeCall(Tag);
            final String url = "https://api.backend.example:10443/kid/v27" + method;
            if (okHttpClient == null) {
                okHttpClient = MyApplication.getMyApplication().getOkHttpClient();
            }
            LogUtils.i(TAG,"*************开始请求**************");
            LogUtils.i(TAG,"url:" + url);
            Request request = new Request.Builder().url(url).tag(Tag).
                    addHeader("token", token).
                    addHeader("model", (Build.BRAND + "|" + Build.MODEL).toUpperCase()).
                    addHeader("sVersion", String.valueOf(AppConfig.getInstance().getSystemVersion())).
                    addHeader("mac", NetServer.getInstance().getMAC()).
                    get().
                    cacheControl(CacheControl.FORCE_NETWORK).
                    build();


            okHttpClient.newCall(request).enqueue(new okhttp3.Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    LogUtils.i(TAG,"*************结束请求**************");
                    LogUtils.i(TAG,method);
                    LogUtils.e(TAG,e.getLocalizedMessage());
                }

                @Override
                public void onResponse(Call call, Response response) {
                    try {
                        String body = Objects.requireNonNull(response.body()).string();
                        LogUtils.i(TAG,"*************结束请求**************");
                        LogUtils.i(TAG,"body:" + body);
                        JSONObject jsonObject = null;
                        try {
                            jsonObject = new JSONObject(body);
                        } catch (Exception e) {
                            // Turned into an IOException so the outer catch ends processing;
                            // nothing is stored or broadcast.
                            throw new IOException("数据请求异常，请稍后再试");
                        }
                        if (jsonObject.optInt("code") == 200) {
                            if (jsonObject.optInt("code") == 200) {
                                TimePolices timePolices = new Gson().fromJson(body, TimePolices.class);
                                // The delete happens before the size check, so an empty data list
                                // clears all stored policies and sends no broadcast.
                                TimePolicyEntityCtr.deleteAll();
                                if (timePolices.getData().size() > 0) {
                                    TimePolicyEntityCtr.insertEntity(timePolices.getData());
                                    TimePolicyEntity timePolicy = null;
                                    // 取最后一个覆盖当前时间的策略
                                    for (TimePolicyEntity i : timePolices.getData()) {
                                        // Policy times are compared in Unix seconds, so the
                                        // milliseconds are divided by 1000.
                                        long todayTime = System.currentTimeMillis() / 1000;
                                        if (i.getStartTime() <= todayTime && i.getEndTime() > todayTime) {
                                            timePolicy = i;
                                        }
                                    }
                                    if (timePolicy != null) {
                                        // Changed only after insertEntity has already been called.
                                        timePolicy.setId(0L);
                                        // Receivers see a limit of 0 as -1.
                                        if (timePolicy.getLimitTime() == 0) {
                                            timePolicy.setLimitTime(-1);
                                        }
                                    }
                                    // The action string must match the one the receiver registers
                                    // for.
                                    Intent intent = new Intent("com.melromex.kid.utpAction");
                                    if (isToUpdateAlarm) {
                                        intent.putExtra("timePolicy", "");
                                        intent.putExtra("updateTime", true);
                                    } else {
                                        // If no policy covers the current time, Gson serialises
                                        // null as the string "null".
                                        intent.putExtra("timePolicy", new Gson().toJson(timePolicy));
                                    }
                                    MyApplication.getInstance().sendBroadcast(intent);
                                }
                            }
                        } else if (jsonObject.optInt("code") == 401) {
                            NetServer.getInstance().getToken();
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
