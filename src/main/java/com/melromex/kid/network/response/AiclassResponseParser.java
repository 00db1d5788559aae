/*
 * Turns an HTTP response into the payload T for RxHttp calls. It reads the body as text and checks
 * the JSON envelope's code. On success, Gson maps the body onto Response<T> and its data is
 * returned. Every other outcome throws, and every body that parses as JSON refreshes a stored
 * last-online time.
 */
package com.melromex.kid.network.response;

import com.google.gson.Gson;
import com.melromex.kid.constant.MyApplication;
import com.melromex.kid.utils.LogUtils;
import com.melromex.kid.utils.SharedPreUtil;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import rxhttp.wrapper.annotation.Parser;
import rxhttp.wrapper.entity.ParameterizedTypeImpl;
import rxhttp.wrapper.exception.ParseException;
import rxhttp.wrapper.parse.TypeParser;

@Parser(name = "AiClassResponse", wrappers = {List.class, ArrayList.class})
public class AiclassResponseParser<T> extends TypeParser<T> {

    public AiclassResponseParser() {
        super();
    }

    public AiclassResponseParser(Type type) {
        super(type);
    }

    @Override
    public T onParse(okhttp3.Response response) throws IOException {
        // types comes from the TypeParser constructor, so Response<T> is built with the caller's
        // real T for Gson.
        ParameterizedType type = ParameterizedTypeImpl.get(com.melromex.kid.network.response.Response.class, types);
        ResponseBody body = response.body();
        String json = Objects.requireNonNull(body).string();
        LogUtils.e("rx", json);
        JSONObject jsonObject;
        try {
            // Text that is not JSON, such as an HTML error page, becomes an IOException with the
            // fixed message.
            jsonObject = new JSONObject(json);
        } catch (Exception e) {
            throw new IOException("数据请求异常，请稍后再试");
        }
        // Written before the code check, so it updates on error replies too.
        SharedPreUtil.setValue(MyApplication.getInstance(), "lastOnlineTime", System.currentTimeMillis());
        if (jsonObject.optInt("code") == 1) {
            com.melromex.kid.network.response.Response<T> data = new Gson().fromJson(json, type);
            if (data != null) {
                return data.getData();
            } else {
                //此处表示网络异常或解析异常等等
                throw new IOException("数据请求异常，请稍后再试");
            }
        } else if (jsonObject.optInt("AUTH") == -2) {
            // Reached when code is not 1 but AUTH is -2 (optInt gives 0 for absent keys); the
            // failure is reported with code "401".
            throw new ParseException(String.valueOf(401), jsonObject.optString("msg"), response);
        } else {
            // Any other code, 0 if absent, is passed on as the exception's code together with the
            // reply's msg.
            throw new ParseException(String.valueOf(jsonObject.optInt("code")), jsonObject.optString("msg"), response);
        }
    }
}
