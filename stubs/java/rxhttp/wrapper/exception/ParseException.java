/*
 * Part of the RxHttp stand-in (see rxhttp.RxHttpPlugins): a reply the parser refused, with the
 * server's code and message and the request it answered.
 */
package rxhttp.wrapper.exception;

import java.io.IOException;

import okhttp3.Request;
import okhttp3.Response;

public class ParseException extends IOException {

    private final String errorCode;
    private final String requestMethod;

    public ParseException(String code, String message, Response response) {
        super(message);
        errorCode = code;
        Request request = response.request();
        // Callers look for the path in it (e.g. "login-status"), so it holds the URL too.
        requestMethod = request.method() + " " + request.url();
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getRequestMethod() {
        return requestMethod;
    }
}
