/*
 * Part of the RxHttp stand-in (see rxhttp.RxHttpPlugins): marks the base URL that the generated
 * RxHttp puts before paths that name no host.
 */
package rxhttp.wrapper.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.SOURCE)
@Target(ElementType.FIELD)
public @interface DefaultDomain {
}
