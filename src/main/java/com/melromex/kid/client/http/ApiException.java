package com.melromex.kid.client.http;

/**
 * 错误统一类
 */
public class ApiException {

  /**
   * 请求超时
   */
  public static final int TIME_OUT = 1001;
  /**
   * 无网络
   */
  public static final int NO_NET = 1002;

  /**
   * 数据异常
   */
  public static final int DATA_ERROR = 1003;

  /**
   * 数据错误
   */
  public static final int DATA_FAIL = 1004;

  /**
   * 请求取消
   */
  public static final int Canceled = 1005;
}
