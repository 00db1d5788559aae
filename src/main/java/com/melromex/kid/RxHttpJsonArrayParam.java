/*
 * Wraps an RxHttp JsonArrayParam so that a request body built as a JSON array can be filled
 * through a fluent chain. Every method passes its arguments unchanged to the wrapped param held by
 * the RxHttpAbstractBodyParam base and returns this, so calls can be strung together. The JSON
 * building itself happens inside JsonArrayParam.
 */
package com.melromex.kid;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.Map;

import rxhttp.wrapper.param.JsonArrayParam;

public class RxHttpJsonArrayParam
        extends RxHttpAbstractBodyParam<JsonArrayParam, RxHttpJsonArrayParam> {

    public RxHttpJsonArrayParam(JsonArrayParam param) {
        super(param);
    }

    public RxHttpJsonArrayParam add(Object value) {
        param.add(value);
        return this;
    }

    public RxHttpJsonArrayParam add(String key, Object value) {
        param.add(key, value);
        return this;
    }

    /**
     * The flag gates only this one call. When addIf is false, nothing reaches the wrapped param,
     * and the chain still continues with this.
     */
    public RxHttpJsonArrayParam add(String key, Object value, boolean addIf) {
        if (addIf) {
            param.add(key, value);
        }
        return this;
    }

    public RxHttpJsonArrayParam addAll(JsonArray value) {
        param.addAll(value);
        return this;
    }

    public RxHttpJsonArrayParam addAll(JsonObject value) {
        param.addAll(value);
        return this;
    }

    public RxHttpJsonArrayParam addAll(String value) {
        param.addAll(value);
        return this;
    }

    public RxHttpJsonArrayParam addAll(Map<String, ?> params) {
        param.addAll(params);
        return this;
    }

    public RxHttpJsonArrayParam addAll(List<?> params) {
        param.addAll(params);
        return this;
    }

    public RxHttpJsonArrayParam addJsonElement(String value) {
        param.addJsonElement(value);
        return this;
    }

    public RxHttpJsonArrayParam addJsonElement(String key, String value) {
        param.addJsonElement(key, value);
        return this;
    }
}
