/*
 * Part of the RxHttp stand-in (see rxhttp.RxHttpPlugins): a request whose body is one JSON object
 * made of the values added.
 */
package rxhttp.wrapper.param;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class JsonParam extends Param<JsonParam> {

    static final MediaType JSON = MediaType.get("application/json; charset=utf-8");
    private final Map<String, Object> body = new LinkedHashMap<>();

    public JsonParam(String url, String method) {
        super(url, method);
    }

    public JsonParam add(String key, Object value) {
        body.put(key, value);
        return this;
    }

    public JsonParam addAll(Map<String, ?> map) {
        body.putAll(map);
        return this;
    }

    public JsonParam addAll(JsonObject jsonObject) {
        for (Map.Entry<String, JsonElement> entry : jsonObject.entrySet()) {
            body.put(entry.getKey(), entry.getValue());
        }
        return this;
    }

    public JsonParam addAll(String jsonObject) {
        return addAll(JsonParser.parseString(jsonObject).getAsJsonObject());
    }

    public JsonParam addJsonElement(String key, String jsonElement) {
        body.put(key, JsonParser.parseString(jsonElement));
        return this;
    }

    @Override
    protected RequestBody getRequestBody() {
        return RequestBody.create(new Gson().toJson(body), JSON);
    }
}
