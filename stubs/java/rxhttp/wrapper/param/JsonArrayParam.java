/*
 * Part of the RxHttp stand-in (see rxhttp.RxHttpPlugins): a request whose body is a JSON array of
 * the values added (a key and value make a one-entry object).
 */
package rxhttp.wrapper.param;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

public class JsonArrayParam extends Param<JsonArrayParam> {

    private final List<Object> body = new ArrayList<>();

    public JsonArrayParam(String url, String method) {
        super(url, method);
    }

    public JsonArrayParam add(Object value) {
        body.add(value);
        return this;
    }

    public JsonArrayParam add(String key, Object value) {
        body.add(Collections.singletonMap(key, value));
        return this;
    }

    public JsonArrayParam addAll(JsonArray jsonArray) {
        for (JsonElement element : jsonArray) {
            body.add(element);
        }
        return this;
    }

    public JsonArrayParam addAll(JsonObject jsonObject) {
        body.add(jsonObject);
        return this;
    }

    public JsonArrayParam addAll(String jsonElement) {
        JsonElement element = JsonParser.parseString(jsonElement);
        return element.isJsonArray() ? addAll(element.getAsJsonArray()) : add(element);
    }

    public JsonArrayParam addAll(Map<String, ?> map) {
        body.add(map);
        return this;
    }

    public JsonArrayParam addAll(List<?> list) {
        body.addAll(list);
        return this;
    }

    public JsonArrayParam addJsonElement(String jsonElement) {
        body.add(JsonParser.parseString(jsonElement));
        return this;
    }

    public JsonArrayParam addJsonElement(String key, String jsonElement) {
        return add(key, JsonParser.parseString(jsonElement));
    }

    @Override
    protected RequestBody getRequestBody() {
        return RequestBody.create(new Gson().toJson(body), JsonParam.JSON);
    }
}
