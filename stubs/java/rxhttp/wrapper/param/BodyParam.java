/*
 * Part of the RxHttp stand-in (see rxhttp.RxHttpPlugins): a request whose body is one object, sent
 * as JSON.
 */
package rxhttp.wrapper.param;

import com.google.gson.Gson;

import okhttp3.RequestBody;

public class BodyParam extends Param<BodyParam> {

    private Object body;

    public BodyParam(String url, String method) {
        super(url, method);
    }

    public BodyParam setBody(Object body) {
        this.body = body;
        return this;
    }

    @Override
    protected RequestBody getRequestBody() {
        if (body instanceof RequestBody) {
            return (RequestBody) body;
        }
        return RequestBody.create(new Gson().toJson(body), JsonParam.JSON);
    }
}
