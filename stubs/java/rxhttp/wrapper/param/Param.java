/*
 * Part of the RxHttp stand-in (see rxhttp.RxHttpPlugins): what one request carries (URL, method,
 * headers, query, tag, body) and the OkHttp request built from it.
 */
package rxhttp.wrapper.param;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.RequestBody;

@SuppressWarnings("unchecked")
public abstract class Param<P extends Param<P>> {

    private final String url;
    private final String method;
    private final Headers.Builder headers = new Headers.Builder();
    private final List<Object[]> queries = new ArrayList<>();
    private Object tag;

    protected Param(String url, String method) {
        this.url = url;
        this.method = method;
    }

    public P addHeader(String key, String value) {
        if (value != null) {
            headers.add(key, value);
        }
        return (P) this;
    }

    public P addAllHeader(Map<String, String> headers) {
        for (Map.Entry<String, String> entry : headers.entrySet()) {
            addHeader(entry.getKey(), entry.getValue());
        }
        return (P) this;
    }

    public P tag(Object tag) {
        this.tag = tag;
        return (P) this;
    }

    public P addQuery(String key, Object value) {
        queries.add(new Object[]{key, value, false});
        return (P) this;
    }

    public P addEncodedQuery(String key, Object value) {
        queries.add(new Object[]{key, value, true});
        return (P) this;
    }

    public P addAllQuery(Map<String, ?> map) {
        for (Map.Entry<String, ?> entry : map.entrySet()) {
            addQuery(entry.getKey(), entry.getValue());
        }
        return (P) this;
    }

    public P addAllEncodedQuery(Map<String, ?> map) {
        for (Map.Entry<String, ?> entry : map.entrySet()) {
            addEncodedQuery(entry.getKey(), entry.getValue());
        }
        return (P) this;
    }

    /** No common parameters are set up in this app, so there is nothing to leave out. */
    public P setAssemblyEnabled(boolean enabled) {
        return (P) this;
    }

    /** The body to send, or null for a request without one. */
    protected RequestBody getRequestBody() {
        return null;
    }

    public Request buildRequest() {
        HttpUrl.Builder urlBuilder = HttpUrl.get(url).newBuilder();
        for (Object[] query : queries) {
            String value = query[1] == null ? null : String.valueOf(query[1]);
            if ((Boolean) query[2]) {
                urlBuilder.addEncodedQueryParameter((String) query[0], value);
            } else {
                urlBuilder.addQueryParameter((String) query[0], value);
            }
        }
        return new Request.Builder()
                .url(urlBuilder.build())
                .headers(headers.build())
                .method(method, getRequestBody())
                .tag(tag)
                .build();
    }
}
