/*
 * Stand-in for the app's own backend (the .aspx API behind ApiConfig.BASE_URL), which can't be had.
 * One small HTTP server on 127.0.0.1 (the JDK's com.sun.net.httpserver). Each part of the app registers
 * the endpoints it calls in a file of its own (StartEndpoints ... AccountEndpoints); every answer is computed from
 * the request and the stand-in's State.
 */
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class Backend {

    /** Answers one endpoint: the body text (JSON, as the app's listener parses it). */
    public interface Endpoint {
        String answer(Call call) throws Exception;
    }

    /** Answers one endpoint with bytes of a content type (an image). */
    public interface BinaryEndpoint {
        byte[] answer(Call call) throws Exception;
    }

    public final State state;
    /** Every request in order of arrival: "name.aspx?query" (the path's last part and its query). */
    public final List<String> calls = new CopyOnWriteArrayList<>();
    private final HttpServer server;
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final Map<String, Endpoint> endpoints = new HashMap<>();
    private final Map<String, BinaryEndpoint> binaries = new HashMap<>();
    private final Map<String, String> binaryTypes = new HashMap<>();

    private Backend(State state, int port) throws IOException {
        this.state = state;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.setExecutor(executor);
        StartEndpoints.register(this);
        RechargeEndpoints.register(this);
        BbpsPaymentEndpoints.register(this);
        BbpsReportEndpoints.register(this);
        ChallanEndpoints.register(this);
        AepsEndpoints.register(this);
        AepsReportEndpoints.register(this);
        MoneyEndpoints.register(this);
        DeviceEndpoints.register(this);
        DistributorEndpoints.register(this);
        IdentityEndpoints.register(this);
        CitizenEndpoints.register(this);
        AccountEndpoints.register(this);
    }

    /** Starts a stand-in with the seed data on a free port of 127.0.0.1. */
    public static Backend start() throws IOException {
        return start(0);
    }

    public static Backend start(int port) throws IOException {
        Backend backend = new Backend(State.seeded(), port);
        backend.server.start();
        return backend;
    }

    /** The root the app puts before "name.aspx?...", ending in "/". */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    /** Registers an endpoint by its file name, e.g. "Loginapi.aspx" (matched without regard to case). */
    public void on(String name, Endpoint endpoint) {
        endpoints.put(name.toLowerCase(Locale.ROOT), endpoint);
    }

    /** Registers an endpoint that answers bytes of this content type (e.g. "image/png"). */
    public void onBytes(String name, String contentType, BinaryEndpoint endpoint) {
        binaries.put(name.toLowerCase(Locale.ROOT), endpoint);
        binaryTypes.put(name.toLowerCase(Locale.ROOT), contentType);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().replaceAll("/+$", "");
        String name = path.substring(path.lastIndexOf('/') + 1).toLowerCase(Locale.ROOT);
        byte[] body = exchange.getRequestBody().readAllBytes();
        String query = exchange.getRequestURI().getRawQuery();
        calls.add(name + (query == null ? "" : "?" + query));
        int status = 200;
        String text;
        String contentType = "application/json; charset=utf-8";
        byte[] out = null;
        Endpoint endpoint = endpoints.get(name);
        BinaryEndpoint binary = binaries.get(name);
        Call call = new Call(exchange.getRequestURI().getPath(), query, exchange.getRequestHeaders().getFirst("Content-Type"),
                body, state);
        if (endpoint == null && binary != null) {
            try {
                synchronized (state) {
                    out = binary.answer(call);
                }
                contentType = binaryTypes.get(name);
            } catch (Exception e) {
                status = 500;
                out = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
            }
        }
        if (out != null) {
            text = null;
        } else if (endpoint == null) {
            status = 404;
            text = "[{\"Status\":\"False\",\"Message\":\"No such service: " + name + "\"}]";
        } else {
            try {
                synchronized (state) {
                    text = endpoint.answer(call);
                }
            } catch (Exception e) {
                status = 500;
                text = "[{\"Status\":\"False\",\"Message\":" + Json.quote(String.valueOf(e)) + "}]";
            }
        }
        if (out == null) {
            out = text.getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(status, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }
}
