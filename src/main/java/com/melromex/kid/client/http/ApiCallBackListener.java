/*
 * A callback pair for API calls typed by a Response subclass, where getType recovers that type
 * argument at run time.
 */
package com.melromex.kid.client.http;

import com.melromex.kid.client.http.response.Response;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public abstract class ApiCallBackListener<T extends Response> {

  /**
   * 成功
   */
  public abstract void onSuccess(T t);

  /**
   * 失败
   */
  public abstract void onFailure(Response response, int errorCode);

  //获取泛型类型
  public Type getType() {
    // This works only when the concrete class directly extends this one with a fixed type. For
    // example, new ApiCallBackListener<LoginInfoResp>(){...} yields LoginInfoResp. A raw subclass,
    // or one that extends another subclass, breaks the cast or returns the wrong argument.
    ParameterizedType p = (ParameterizedType) getClass().getGenericSuperclass();
    return p.getActualTypeArguments()[0];
  }


}
