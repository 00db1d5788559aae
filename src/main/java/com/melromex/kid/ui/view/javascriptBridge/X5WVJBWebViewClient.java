package com.melromex.kid.ui.view.javascriptBridge;

import android.annotation.SuppressLint;
import android.webkit.JavascriptInterface;

import com.melromex.kid.utils.LogUtils;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * X5 web view client with a JavaScript bridge: once a page has loaded it gets
 * window.WebViewJavascriptBridge.callHandler(name, data, callback), which runs the handler
 * registered here under that name and hands its answer back to the page's callback.
 */
public class X5WVJBWebViewClient extends WebViewClient {
    private static final String BRIDGE_JS = "(function(){if(window.WebViewJavascriptBridge)return;var cbs={},n=0;"
            + "window.WebViewJavascriptBridge={callHandler:function(h,d,cb){if(typeof d=='function'){cb=d;d=null;}"
            + "var id='cb_'+(n++);if(cb)cbs[id]=cb;WVJBInterface.send(JSON.stringify({handlerName:h,data:d,callbackId:id}));},"
            + "_respond:function(id,d){var cb=cbs[id];delete cbs[id];if(cb)cb(d);}};"
            + "var e=document.createEvent('Events');e.initEvent('WebViewJavascriptBridgeReady');document.dispatchEvent(e);"
            + "var w=window.WVJBCallbacks;delete window.WVJBCallbacks;if(w)for(var i=0;i<w.length;i++)w[i](WebViewJavascriptBridge);})();";

    protected final WebView webView;
    private final Map<String, WVJBHandler> handlers = new HashMap<>();

    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    public X5WVJBWebViewClient(WebView webView) {
        this.webView = webView;
        webView.getSettings().setJavaScriptEnabled(true);
        webView.addJavascriptInterface(this, "WVJBInterface");
    }

    public void registerHandler(String handlerName, WVJBHandler handler) {
        handlers.put(handlerName, handler);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        view.evaluateJavascript(BRIDGE_JS, null);
    }

    @JavascriptInterface
    public void send(String message) {
        webView.post(() -> dispatch(message));
    }

    void dispatch(String message) {
        try {
            JSONObject msg = new JSONObject(message);
            WVJBHandler handler = handlers.get(msg.optString("handlerName"));
            if (handler == null) {
                LogUtils.e("X5WVJBWebViewClient", "no handler for " + message);
                return;
            }
            String callbackId = JSONObject.quote(msg.optString("callbackId"));
            handler.request(msg.isNull("data") ? null : msg.get("data"), data -> webView.evaluateJavascript(
                    "WebViewJavascriptBridge._respond(" + callbackId + "," + toJson(data) + ")", null));
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }

    private static String toJson(Object data) {
        if (data == null) {
            return "null";
        }
        return data instanceof String ? JSONObject.quote((String) data) : String.valueOf(JSONObject.wrap(data));
    }

    public interface WVJBHandler {
        void request(Object data, WVJBResponseCallback callback);
    }

    public interface WVJBResponseCallback {
        void callback(Object data);
    }
}
