/*
 * Logs every WebSocket event at error level after first running the matching WsStatusListener
 * callback, which is empty. Overriding here therefore adds only logging, plus a JSON parse check
 * for text messages. The manager passed to the constructor is kept in a public field.
 */
package com.melromex.kid.network.webSocket;

import android.text.TextUtils;
import android.util.Log;

import okio.ByteString;

import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class WebSocketStatusListener extends WsStatusListener{
    /**
     * TAG is the fully qualified class name, so log lines carry the package as well as the class.
     */
    public final String TAG = WebSocketStatusListener.class.getName();
    public WsManager wsManager;

    public WebSocketStatusListener(WsManager manager) {
        wsManager = manager;
    }
    /**
     * 连接成功
     *
     * @param response
     */
    @Override
    public  void onOpen(Response response){
        super.onOpen(response);
        Log.e(TAG, "socket连接成功");
    }

    /**
     * 关闭连接
     *
     * @param code
     * @param reason
     */
    @Override
    public  void onClosed(int code, String reason){
        super.onClosed(code,reason);
        Log.e(TAG, "onClosed:" + reason);
    }

    /**
     * 关闭连接中
     *
     * @param code
     * @param reason
     */
    @Override
    public  void onClosing(int code, String reason){
        super.onClosing(code,reason);
        Log.e(TAG,"onClosing:"+reason);
    }

    /**
     * 接收服务器消息
     *
     * @param text
     */
  @Override
    public  void onMessage(String text){
      super.onMessage(text);
      Log.e(TAG, "onMessage:" +text);
      // Empty or null text returns before parsing. Otherwise the text is parsed as a JSONObject,
      // and a JSONException is caught and printed, so malformed text never escapes this callback.
      if (TextUtils.isEmpty(text)){
          return;
      }
      try {
          new JSONObject(text);
      } catch (JSONException e) {
          e.printStackTrace();
      }

    }
    @Override
    public void onMessage(ByteString byteString) {
        super.onMessage(byteString);
        Log.e(TAG,"onMessage:"+byteString.toString());

    }

    /**
     * 连接错误
     *
     * @param response
     */
    @Override
    public void onFailure(Throwable e, Response response) {
        super.onFailure(e,response);
        Log.e(TAG,"onFailure:"+e.toString());
    }


}
