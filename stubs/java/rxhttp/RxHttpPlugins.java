/*
 * Stand-in for RxHttp (com.github.liujingxing.rxhttp, not served on Maven Central): the OkHttpClient
 * every request of the generated com.melromex.kid.RxHttp goes through.
 */
package rxhttp;

import okhttp3.OkHttpClient;

public final class RxHttpPlugins {

    private static final RxHttpPlugins plugins = new RxHttpPlugins();
    private OkHttpClient okClient;
    private boolean debug;

    private RxHttpPlugins() {
    }

    public static RxHttpPlugins init(OkHttpClient okHttpClient) {
        plugins.okClient = okHttpClient;
        return plugins;
    }

    public RxHttpPlugins setDebug(boolean debug) {
        this.debug = debug;
        return this;
    }

    public static boolean isDebug() {
        return plugins.debug;
    }

    public static synchronized OkHttpClient getOkHttpClient() {
        if (plugins.okClient == null) {
            plugins.okClient = new OkHttpClient();
        }
        return plugins.okClient;
    }
}
