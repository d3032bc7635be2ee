package server;

import com.app.micai.nightvision.R;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.mier.common.app.App;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

/**
 * Replacement for the app's backend, which cannot be had: a JDK HTTP server on localhost at the
 * port of the app's base URL setting (R.string.base_url). Each path answers a form POST with the
 * envelope {"code":200,"message":"...","data":...}. State lives in memory, seeded from one data
 * file ({@link #DATA}: app-start settings, ad config, user, VIP plans and rights, orders); its
 * JSON keys are the bean field names. {@link #start()} is idempotent per JVM (tests, start harness);
 * {@link #reset()} re-seeds the state. Endpoints are added with {@link #on(String, Handler)}:
 * user/* in {@link UserEndpoints}, vip/* in {@link VipEndpoints}.
 */
public final class Backend {
    /** The seed data, relative to the project folder (the working directory of tests and the start). */
    public static final String DATA = System.getProperty("backend.data", "stubs/server/backend.json");
    private static final Gson GSON = new Gson();
    private static final Map<String, Handler> HANDLERS = new HashMap<>();
    private static HttpServer server;
    private static JsonObject state;

    /** One endpoint: form params in, the answer's data out; {@link #fail(String)} answers an error. */
    public interface Handler {
        Object handle(Map<String, String> params);
    }

    /** A refused call: answered with code 400 and the message. */
    public static final class Failure extends RuntimeException {
        Failure(String message) {
            super(message);
        }
    }

    private Backend() {
    }

    public static synchronized void start() {
        // Robolectric loads this class once per sandbox: the copy started last serves the port
        Object serving = System.getProperties().get(Backend.class.getName());
        if (server != null && server == serving) {
            return;
        }
        if (serving instanceof HttpServer) {
            ((HttpServer) serving).stop(0);
        }
        if (state == null) {
            reset();
        }
        if (HANDLERS.isEmpty()) {
            on("app/start", p -> state.get("appStart"));
            on("ad/config", p -> state.get("adConfig"));
            UserEndpoints.register();
            VipEndpoints.register();
        }
        int port = URI.create(App.getContext().getString(R.string.base_url)).getPort();
        try {
            server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        } catch (IOException e) {
            throw new IllegalStateException("port " + port + " is taken", e);
        }
        server.createContext("/", Backend::serve);
        server.start();
        System.getProperties().put(Backend.class.getName(), server);
    }

    /** Stops answering (the app then sees the server as unreachable); {@link #start()} brings it back. */
    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            System.getProperties().remove(Backend.class.getName());
            server = null;
        }
    }

    /** Re-seeds the state from the data file. */
    public static synchronized void reset() {
        try (Reader in = Files.newBufferedReader(Paths.get(DATA), StandardCharsets.UTF_8)) {
            state = JsonParser.parseReader(in).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException("cannot read " + DATA, e);
        }
    }

    /** The state: appStart, adConfig, user, vip, orders (orderSn → order). Lock on Backend.class to change it. */
    public static synchronized JsonObject state() {
        if (state == null) {
            reset();
        }
        return state;
    }

    public static JsonObject user() {
        return state().getAsJsonObject("user");
    }

    /** For tests only: marks an order paid (payment queries answer unpaid until then). */
    public static synchronized void markPaid(String orderSn) {
        state().getAsJsonObject("orders").getAsJsonObject(orderSn).addProperty("paid", true);
    }

    public static synchronized void on(String path, Handler handler) {
        HANDLERS.put(path, handler);
    }

    public static Failure fail(String message) {
        return new Failure(message);
    }

    private static void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(1);
        Handler handler;
        synchronized (Backend.class) {
            handler = HANDLERS.get(path);
        }
        JsonObject answer = new JsonObject();
        int status = 200;
        if (handler == null) {
            status = 404;
            answer.addProperty("code", 404);
            answer.addProperty("message", "no such path: " + path);
        } else {
            Map<String, String> params = form(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            try {
                Object data;
                synchronized (Backend.class) {
                    data = handler.handle(params);
                }
                answer.addProperty("code", 200);
                answer.addProperty("message", "ok");
                answer.add("data", data instanceof JsonElement ? (JsonElement) data : GSON.toJsonTree(data));
            } catch (Failure f) {
                answer.addProperty("code", 400);
                answer.addProperty("message", f.getMessage());
            }
        }
        byte[] body = GSON.toJson(answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static Map<String, String> form(String body) {
        Map<String, String> params = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return params;
    }
}
