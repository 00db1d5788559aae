/*
 * Part of the RxHttp stand-in (see rxhttp.RxHttpPlugins): marks a parser the generated RxHttp
 * offers as toObservable<name>(..) (and toObservable<name><Wrapper>(..) for each wrapper).
 */
package rxhttp.wrapper.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.SOURCE)
@Target(ElementType.TYPE)
public @interface Parser {
    String name();

    Class<?>[] wrappers() default {};
}
