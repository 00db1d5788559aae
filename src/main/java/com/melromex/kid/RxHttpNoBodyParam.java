/*
 * Maps the generic add calls onto URL query parameters for requests without a body. It extends
 * RxHttp directly and delegates to the inherited addQuery family instead of a wrapped body param.
 */
package com.melromex.kid;

import java.util.Map;

import rxhttp.wrapper.param.NoBodyParam;

public class RxHttpNoBodyParam
        extends RxHttp<NoBodyParam, RxHttpNoBodyParam> {

    public RxHttpNoBodyParam(NoBodyParam param) {
        super(param);
    }

    public RxHttpNoBodyParam add(String key, Object value) {
        return addQuery(key, value);
    }

    /**
     * When addOnce is false, the query is skipped and this is returned unchanged.
     */
    public RxHttpNoBodyParam add(String key, Object value, boolean addOnce) {
        if (addOnce) {
            addQuery(key, value);
        }
        return this;
    }

    public RxHttpNoBodyParam addAll(Map<String, ?> params) {
        return addAllQuery(params);
    }

    public RxHttpNoBodyParam addAllEncoded(Map<String, ?> params) {
        return addAllEncodedQuery(params);
    }

    public RxHttpNoBodyParam addEncoded(String key, Object value) {
        return addEncodedQuery(key, value);
    }
}
