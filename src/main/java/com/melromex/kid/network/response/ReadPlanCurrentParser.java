/*
 * Turns the raw HTTP reply of a current-reading-plan request into a ReadPlanCurrentResp. It does
 * this by reading the body once, logging it, and parsing it as JSON. Any successful parse stamps
 * "lastOnlineTime". A code of 200 yields the parsed "data", or an empty object when "data" is
 * absent or null. Any other code ends in a ParseException carrying the code and "msg". A 401 also
 * asks NetServer for a new token, at most once in 5 seconds.
 */
package com.melromex.kid.network.response;

import com.google.gson.Gson;
import com.melromex.kid.constant.MyApplication;
import com.melromex.kid.network.NetServer;
import com.melromex.kid.utils.LogUtils;
import com.melromex.kid.utils.SharedPreUtil;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.Objects;

import org.json.JSONObject;

import rxhttp.wrapper.annotation.Parser;
import rxhttp.wrapper.exception.ParseException;
import rxhttp.wrapper.parse.TypeParser;

/**
 * This registers the parser with rxhttp under the name "ReadPlanCurrent".
 */
@Parser(name = "ReadPlanCurrent")
public class ReadPlanCurrentParser extends TypeParser<ReadPlanCurrentResp> {

    public ReadPlanCurrentParser() {
    }

    public ReadPlanCurrentParser(Type type) {
        super(type);
    }

    @Override
    public ReadPlanCurrentResp onParse(okhttp3.Response response) throws IOException {
        // string() consumes the body, so the text is read once and reused for logging and parsing.
        String out = Objects.requireNonNull(response.body()).string();
        LogUtils.e("rx", out);
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(out);
        } catch (Exception e) {
            // Any body that is not a JSON object, including an empty one, fails here before
            // "lastOnlineTime" is updated.
            throw new IOException("数据请求异常，请稍后再试");
        }
        SharedPreUtil.setValue(MyApplication.getInstance(), "lastOnlineTime", System.currentTimeMillis());
        // optInt returns 0 when "code" is missing, so such a reply falls through to the
        // ParseException with code "0".
        if (jsonObject.optInt("code") == 200) {
            // isNull is true both when "data" is absent and when it is JSON null, and callers then
            // get a fresh object whose fields are all at their defaults.
            if (jsonObject.isNull("data")) {
                return new ReadPlanCurrentResp();
            }
            // optString turns the "data" object back into JSON text so that Gson can map it
            // straight onto the response class.
            ReadPlanCurrentResp resp = new Gson().fromJson(jsonObject.optString("data"), ReadPlanCurrentResp.class);
            return resp == null ? new ReadPlanCurrentResp() : resp;
        }

        if (jsonObject.optInt("code") == 401) {
            long currentTime = System.currentTimeMillis();
            long lastLogin = SharedPreUtil.getValue("loginSeccuss", 0L);
            // This is an example of the throttle: with a stamp at t=0, a 401 at t=3000 ms does not
            // refresh the token, but one at t=6000 ms does. The default stamp of 0 lets the first
            // 401 always refresh.
            if (currentTime - lastLogin > 5 * 1000L) {
                // The stamp is written before getToken() is called, so 401 replies that follow
                // within 5 seconds skip the refresh.
                SharedPreUtil.setValue(MyApplication.getInstance(), "loginSeccuss", System.currentTimeMillis());
                NetServer.getInstance().getToken();
            }
        }

        String msg = jsonObject.optString("msg");
        String code = String.valueOf(jsonObject.optInt("code"));
        throw new ParseException(code, msg, response);
    }
}
