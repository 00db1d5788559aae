/*
 * Part of the RxHttp stand-in (see rxhttp.RxHttpPlugins): a parser that knows the type it yields,
 * given to it or read from the type argument of the subclass.
 */
package rxhttp.wrapper.parse;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public abstract class TypeParser<T> implements Parser<T> {

    protected Type[] types;

    protected TypeParser() {
        Type superType = getClass().getGenericSuperclass();
        types = superType instanceof ParameterizedType
                ? ((ParameterizedType) superType).getActualTypeArguments() : new Type[0];
    }

    public TypeParser(Type... types) {
        this.types = types;
    }
}
