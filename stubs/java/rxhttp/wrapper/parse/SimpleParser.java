/*
 * Part of the RxHttp stand-in (see rxhttp.RxHttpPlugins): the whole body as the type asked for
 * (String gives the text as it came).
 */
package rxhttp.wrapper.parse;

import com.google.gson.Gson;

import java.io.IOException;
import java.lang.reflect.Type;

import okhttp3.Response;

public class SimpleParser<T> extends TypeParser<T> {

    public SimpleParser(Type type) {
        super(type);
    }

    @SuppressWarnings("unchecked")
    @Override
    public T onParse(Response response) throws IOException {
        String body = response.body().string();
        if (types[0] == String.class) {
            return (T) body;
        }
        return new Gson().fromJson(body, types[0]);
    }
}
