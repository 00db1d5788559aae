/*
 * Part of the RxHttp stand-in (see rxhttp.RxHttpPlugins): a GET/HEAD/DELETE request without body.
 */
package rxhttp.wrapper.param;

public class NoBodyParam extends Param<NoBodyParam> {

    public NoBodyParam(String url, String method) {
        super(url, method);
    }
}
