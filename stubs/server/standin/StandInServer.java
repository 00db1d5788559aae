/*
 * Stand-in for the app's backends (kid API, Wi-Fi API, AI-class gateway, portals), which can't be
 * had: an HTTP server on 127.0.0.1 that answers each path with the JSON given for it (else an
 * empty success envelope), refuses the SDK key check always, and keeps the requests it got.
 * start() also sets the system property "kid.server", which HostRedirect reads to send the app's
 * requests here.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;

public final class StandInServer {

    public static final String EMPTY_SUCCESS = "{\"code\":200,\"msg\":\"\",\"data\":{}}";
    static final String KEY_REFUSED = "{\"code\":403,\"msg\":\"appKey refused\",\"data\":null}";

    private static final Map<String, String> responses = new ConcurrentHashMap<>();
    private static final List<Recorded> requests = new CopyOnWriteArrayList<>();
    private static HttpServer server;

    /** One request as it reached the server. */
    public static final class Recorded {
        public final String method;
        public final String path;
        public final String query;
        public final Map<String, List<String>> headers;
        public final String body;

        Recorded(HttpExchange exchange, String body) {
            method = exchange.getRequestMethod();
            path = exchange.getRequestURI().getPath();
            query = exchange.getRequestURI().getRawQuery();
            headers = exchange.getRequestHeaders();
            this.body = body;
        }

        public String header(String name) {
            List<String> values = headers.get(name);
            return values == null || values.isEmpty() ? null : values.get(0);
        }
    }

    private StandInServer() {
    }

    /** Starts the server once (port 0: any free port) and points the app at it; returns its URL. */
    public static synchronized String start() {
        return start(0);
    }

    public static synchronized String start(int port) {
        if (server == null) {
            try {
                server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            server.createContext("/", StandInServer::handle);
            server.setExecutor(Executors.newCachedThreadPool(r -> {
                Thread thread = new Thread(r, "stand-in-server");
                thread.setDaemon(true);
                return thread;
            }));
            server.start();
        }
        String url = "http://127.0.0.1:" + server.getAddress().getPort();
        System.setProperty("kid.server", url);
        return url;
    }

    /** The JSON the server answers for this path (the URL path as the app sends it, no query). */
    public static void respond(String path, String json) {
        responses.put(path, json);
    }

    /** Every request got since start or the last reset, in order. */
    public static List<Recorded> requests() {
        return new ArrayList<>(requests);
    }

    /** The last request to this path, or null. */
    public static Recorded lastRequest(String path) {
        for (int i = requests.size() - 1; i >= 0; i--) {
            if (requests.get(i).path.equals(path)) {
                return requests.get(i);
            }
        }
        return null;
    }

    public static void reset() {
        responses.clear();
        requests.clear();
    }

    private static void handle(HttpExchange exchange) throws IOException {
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        Recorded recorded = new Recorded(exchange, body);
        requests.add(recorded);
        // A licence check: the stand-in never grants it.
        String answer = recorded.path.endsWith("/sdk-secret-key")
                ? KEY_REFUSED : responses.getOrDefault(recorded.path, EMPTY_SUCCESS);
        byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /**
     * The start command: java standin.StandInServer [port] [path=file.json ...] starts this server
     * and the MQTT broker and prints the settings that point the app at them.
     */
    public static void main(String[] args) throws Exception {
        int port = args.length > 0 && !args[0].contains("=") ? Integer.parseInt(args[0]) : 0;
        for (String arg : args) {
            int eq = arg.indexOf('=');
            if (eq > 0) {
                respond(arg.substring(0, eq), new String(Files.readAllBytes(Paths.get(arg.substring(eq + 1))), StandardCharsets.UTF_8));
            }
        }
        String url = start(port);
        String mqtt = Broker.start();
        System.out.println("-Dkid.server=" + url + " -Dkid.mqtt=" + mqtt);
        Thread.currentThread().join();
    }
}
