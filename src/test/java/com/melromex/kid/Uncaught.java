package com.melromex.kid;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;

import org.junit.rules.TestRule;
import org.junit.runner.Description;
import org.junit.runners.model.Statement;

import com.efs.sdk.base.http.HttpEnv;
import com.efs.sdk.base.http.HttpResponse;
import com.efs.sdk.base.http.IHttpUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.robolectric.RuntimeEnvironment;

import okhttp3.Dispatcher;
import rxhttp.RxHttpPlugins;

/**
 * Fails the test in which an exception reached the default uncaught-exception handler: a reply
 * parsed on an OkHttp thread, a service's worker, an RxJava 3 subscriber with no onError (RxJava 3
 * hands those to the thread's handler, even on the main thread; the app sets a global error handler
 * only for RxJava 2, in MqttManager). The app's crash handler (XCrashHandlerUtils) reports the crash
 * and hands it on to the default handler found when it was installed; each test's app installs it
 * again, so each test starts with this recorder as the default and the crash handler never finds
 * itself as its predecessor. Calls still in flight when the test ends are let finish first; then
 * the handler found before the test is put back.
 */
public final class Uncaught implements TestRule {
    private static Thread.UncaughtExceptionHandler installed;
    private final List<String> threads = new ArrayList<>();
    private final List<Throwable> errors = new ArrayList<>();

    @Override
    public Statement apply(Statement base, Description description) {
        return new Statement() {
            @Override
            public void evaluate() throws Throwable {
                Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
                installed = Uncaught.this::record;
                Thread.setDefaultUncaughtExceptionHandler(installed);
                // A device hands every bound connection its service's name; Robolectric hands null
                // unless told one, and Umeng's push channel (com.taobao.accs) reads it when bound.
                shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                        new ComponentName(RuntimeEnvironment.getApplication(), "bound.Service"), null);
                // Umeng's performance SDK (efs) asks again at once, without end, when a host fails to
                // resolve, and leaves a socket open each time; this machine resolves no outside names,
                // so the SDK's requests get the answer a device offline gets, with no socket.
                HttpEnv.getInstance().setHttpUtil(new Offline());
                Throwable failure = null;
                try {
                    base.evaluate();
                } catch (Throwable e) {
                    failure = e;
                } finally {
                    settle();
                    Thread.setDefaultUncaughtExceptionHandler(before);
                    installed = null;
                }
                AssertionError uncaught = failure();
                if (failure != null && uncaught != null) {
                    failure.addSuppressed(uncaught);
                }
                if (failure != null || uncaught != null) {
                    throw failure != null ? failure : uncaught;
                }
            }
        };
    }

    /**
     * For set-ups that start the app: its crash handler must find this recorder as its predecessor
     * (with none it ends the process).
     */
    public static void required() {
        if (installed == null || Thread.getDefaultUncaughtExceptionHandler() != installed) {
            throw new IllegalStateException("a test that starts the app needs the Uncaught rule");
        }
    }

    /** Lets the app's HTTP calls still in flight (5 s at most) parse their replies inside the test that sent them. */
    private static void settle() throws InterruptedException {
        Dispatcher calls = RxHttpPlugins.getOkHttpClient().dispatcher();
        for (int i = 0; i < 250 && calls.runningCallsCount() > 0; i++) {
            Thread.sleep(20);
        }
    }

    private synchronized void record(Thread thread, Throwable error) {
        // Left out: a method missing under the framework's own code. Robolectric runs Android's
        // framework on this JVM, which lacks Android's hidden libcore methods (VpnService.Builder's
        // addAddress calls InetAddress.parseNumericAddress); that is the test host's gap, not the program's.
        if (error instanceof NoSuchMethodError && error.getStackTrace().length > 0
                && error.getStackTrace()[0].getClassName().startsWith("android.")) {
            return;
        }
        threads.add(thread.getName());
        errors.add(error);
    }

    private synchronized AssertionError failure() {
        if (errors.isEmpty()) {
            return null;
        }
        AssertionError failure = new AssertionError("uncaught on thread " + threads + ": " + errors.get(0), errors.get(0));
        for (Throwable other : errors.subList(1, errors.size())) {
            failure.addSuppressed(other);
        }
        return failure;
    }

    /** Umeng's performance SDK's HTTP client on a device with no network. */
    private static final class Offline implements IHttpUtil {
        @Override
        public HttpResponse get(String url, Map<String, String> headers) {
            return offline(url);
        }

        @Override
        public HttpResponse post(String url, Map<String, String> headers, File file) {
            return offline(url);
        }

        @Override
        public HttpResponse postAsFile(String url, Map<String, String> headers, byte[] body) {
            return offline(url);
        }

        @Override
        public HttpResponse post(String url, Map<String, String> headers, byte[] body) {
            return offline(url);
        }

        private static HttpResponse offline(String url) {
            HttpResponse response = new HttpResponse();
            response.setHttpCode(HttpResponse.REQUEST_ERROR_NETWORK_DISCONNECT);
            response.setReqUrl(url);
            return response;
        }
    }
}
