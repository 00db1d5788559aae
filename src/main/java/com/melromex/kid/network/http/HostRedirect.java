package com.melromex.kid.network.http;

import java.io.IOException;
import java.net.URI;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The setting that points the app at servers on this machine: the system property "kid.server"
 * (e.g. http://127.0.0.1:8080) takes every HTTP request there, path and query kept, and
 * "kid.mqtt" (e.g. tcp://127.0.0.1:1883) the MQTT clients. Unset, the URLs in the code are used.
 */
public final class HostRedirect implements Interceptor {

    public static final HostRedirect INSTANCE = new HostRedirect();

    private HostRedirect() {
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        String server = System.getProperty("kid.server");
        if (server == null) {
            return chain.proceed(request);
        }
        HttpUrl to = HttpUrl.get(server);
        HttpUrl url = request.url().newBuilder().scheme(to.scheme()).host(to.host()).port(to.port()).build();
        // The response keeps the request the app made, so code reading its URL sees no change.
        return chain.proceed(request.newBuilder().url(url).build()).newBuilder().request(request).build();
    }

    /** The MQTT server URI to use instead of uri (tcp://host:port). */
    public static String mqtt(String uri) {
        return System.getProperty("kid.mqtt", uri);
    }

    public static String mqttHost(String host) {
        return URI.create(mqtt("tcp://" + host)).getHost();
    }

    public static int mqttPort(int port) {
        int set = URI.create(mqtt("tcp://localhost:" + port)).getPort();
        return set == -1 ? port : set;
    }
}
