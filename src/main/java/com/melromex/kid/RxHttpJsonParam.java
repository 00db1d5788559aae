/*
 * Fluent wrapper over an RxHttp JsonParam for object-shaped JSON bodies. Each method hands its
 * arguments to the wrapped param from the RxHttpAbstractBodyParam base and returns this.
 */
package com.melromex.kid;

import com.google.gson.JsonObject;

import java.util.Map;

import rxhttp.wrapper.param.JsonParam;

public class RxHttpJsonParam
        extends RxHttpAbstractBodyParam<JsonParam, RxHttpJsonParam> {

    public RxHttpJsonParam(JsonParam param) {
        super(param);
    }

    public RxHttpJsonParam add(String key, Object value) {
        param.add(key, value);
        return this;
    }

    /**
     * addOnce gates only this single call. Nothing here records earlier calls, so a repeated call
     * with true reaches the wrapped param again.
     */
    public RxHttpJsonParam add(String key, Object value, boolean addOnce) {
        if (addOnce) {
            param.add(key, value);
        }
        return this;
    }

    public RxHttpJsonParam addAll(JsonObject value) {
        param.addAll(value);
        return this;
    }

    public RxHttpJsonParam addAll(Map<String, ?> params) {
        param.addAll(params);
        return this;
    }


    public RxHttpJsonParam addAll(String value) {
        param.addAll(value);
        return this;
    }

    public RxHttpJsonParam addJsonElement(String key, String value) {
        param.addJsonElement(key, value);
        return this;
    }
}
