/*
 * Posts an app's package name, signature and key as JSON to a fixed HTTPS endpoint and reports the
 * outcome through MyCallBack. checkKey builds the request and enqueues it asynchronously. The
 * reply's JSON code field, not the HTTP status, decides between onResponse with the data field and
 * onFailure with the msg field.
 */
package com.melromex.kid.sdk.net;

import android.util.Log;

import androidx.annotation.NonNull;

import com.melromex.kid.network.http.HostRedirect;

import java.io.IOException;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONObject;

public class NetServer {

    private static NetServer mNetworkUtils;

    private NetServer() {
    }

    /**
     * Creates the shared instance lazily on the first call and returns the same one afterwards.
     */
    public static NetServer getInstance() {
        if (mNetworkUtils == null) {
            mNetworkUtils = new NetServer();
        }
        return mNetworkUtils;
    }

    //确认keySDk校验
    public void checkKey(String packageName, String signature, String key, final MyCallBack callBack) {
        try {
            // A fresh client is built for every call, with the HostRedirect interceptor and
            // 15-second connect, read and write timeouts.
            OkHttpClient client = new OkHttpClient.Builder().addInterceptor(HostRedirect.INSTANCE).connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(15, TimeUnit.SECONDS)
                    .writeTimeout(15, TimeUnit.SECONDS)
                    .build();
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("packageName", packageName);
            jsonObject.put("signature", signature);
            jsonObject.put("appKey", key);
            Log.e("NetServer", jsonObject.toString());
            RequestBody formBody = RequestBody.create(jsonObject.toString(), MediaType.parse("application/json; charset=utf-8"));
            Request request = new Request.Builder().url("https://api.kid-sdk.example:10443/kid/v27/api/kid/sdk-secret-key").post(formBody).build();
            // enqueue returns at once; both callbacks below run on an OkHttp worker thread, not
            // the Android main thread.
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, @NonNull IOException e) {
                    if (callBack != null) {
                        callBack.onFailure("error");
                    }
                }

                @Override
                public void onResponse(Call call, @NonNull Response response) throws IOException {
                    try {
                        ResponseBody responseBody = response.body();
                        String string = Objects.requireNonNull(responseBody).string();
                        JSONObject jsonObject = new JSONObject(string);
                        // Example: a body of {"code":200,"data":"x"} yields onResponse("x"); a
                        // missing code reads as 0 and goes to onFailure with the msg value, or an
                        // empty string if msg is absent.
                        if (jsonObject.optInt("code") == 200) {
                            callBack.onResponse(jsonObject.optString("data"));
                        } else {
                            callBack.onFailure(jsonObject.optString("msg"));
                        }
                    } catch (Exception e) {
                        // A body that is not JSON lands here, and neither callback method is
                        // called.
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
