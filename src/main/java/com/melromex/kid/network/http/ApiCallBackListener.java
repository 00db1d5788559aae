package com.melromex.kid.network.http;

import com.melromex.kid.network.response.DataNullResp;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * HttpUtils' callback: T is what a code-200 reply is parsed into; a failure brings the reply (or
 * null) and an error code.
 */
public abstract class ApiCallBackListener<T> {

    public abstract void onSuccess(T t);

    public abstract void onFailure(DataNullResp errorResp, int errorCode);

    //获取泛型类型
    public Type getType() {
        ParameterizedType p = (ParameterizedType) getClass().getGenericSuperclass();
        return p.getActualTypeArguments()[0];
    }
}
