/*
 * Generic rxhttp parser that reads a JSON envelope of code, msg and data into the requested type
 * T. Every reply that parses as JSON stamps "lastOnlineTime". A code of 200 returns the data, or
 * throws an IOException when the envelope or its data is null. Any other code ends in a
 * ParseException. A 401 also asks for a new token, choosing the parent or the default token by the
 * request URL.
 */
package com.melromex.kid.network.response;

import com.google.gson.Gson;
import com.melromex.kid.constant.MyApplication;
import com.melromex.kid.network.NetServer;
import com.melromex.kid.utils.LogUtils;
import com.melromex.kid.utils.SharedPreUtil;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import okhttp3.HttpUrl;

import org.json.JSONObject;

import rxhttp.wrapper.annotation.Parser;
import rxhttp.wrapper.entity.ParameterizedTypeImpl;
import rxhttp.wrapper.exception.ParseException;
import rxhttp.wrapper.parse.TypeParser;

/**
 * The wrappers let rxhttp offer this parser for List<T> and ArrayList<T> results as well as plain
 * T.
 */
@Parser(name = "Response", wrappers = {List.class, ArrayList.class})
public class ResponseParser<T> extends TypeParser<T> {
    public ResponseParser() {
    }

    @Override
    public T onParse(okhttp3.Response response) throws IOException {
        // This wraps the requested type in Response<...>, so Gson can read the envelope and its
        // typed data field in one pass.
        ParameterizedType tClass = ParameterizedTypeImpl.get(com.melromex.kid.network.response.Response.class, types);
        // string() consumes the body, so the text is read once and reused for logging and parsing.
        String out = Objects.requireNonNull(response.body()).string();
        LogUtils.e("rx", out);
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(out);
        } catch (Exception e) {
            throw new IOException("数据请求异常，请稍后再试");
        }
        SharedPreUtil.setValue(MyApplication.getInstance(), "lastOnlineTime", System.currentTimeMillis());
        // optInt returns 0 when "code" is missing, so that reply goes to the final ParseException
        // with code "0".
        if (jsonObject.optInt("code") == 200) {
            com.melromex.kid.network.response.Response<T> data = new Gson().fromJson(out, tClass);
            if (data == null) {
                throw new IOException("数据请求异常，请稍后再试");
            }
            // A 200 reply with null or absent data is treated as a failure, and the server's msg
            // becomes the exception text.
            if (data.getData() == null) {
                throw new IOException(data.getMsg());
            }
            return data.getData();
        }

        if (jsonObject.optInt("code") == 401) {
            long currentTime = System.currentTimeMillis();
            long lastLogin = SharedPreUtil.getValue("loginSeccuss", 0L);
            // With the default stamp of 0, the first 401 always qualifies. After that, a refresh
            // needs more than 5000 ms since the last stamp.
            if (currentTime - lastLogin > 5 * 1000L) {
                HttpUrl url = response.request().url();
                // In the parent branch, the stamp is not written, so the 5-second check does not
                // apply to repeated 401 replies here.
                if (url.toString().contains("parent-api-test") || url.toString().contains("/parent/v27")) {
                    NetServer.getInstance().getParentToken();
                } else {
                    // The stamp is written before getToken() is called, so other 401 replies
                    // within the next 5 seconds skip any refresh.
                    SharedPreUtil.setValue(MyApplication.getInstance(), "loginSeccuss", System.currentTimeMillis());
                    NetServer.getInstance().getToken();
                }
            }
        }

        // Every reply that is not a 200, including a 401 after its token call, ends here with the
        // numeric code and the server's msg.
        String msg = jsonObject.optString("msg");
        String code = String.valueOf(jsonObject.optInt("code"));
        throw new ParseException(code, msg, response);
    }

    public ResponseParser(Type type) {
        super(type);
    }
}
