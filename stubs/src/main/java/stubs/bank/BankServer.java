package stubs.bank;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the bank's server, which can't be had here (README, "Stand-ins"). It listens on
 * loopback, keeps its state in memory and answers only the endpoints that the app's jobs call,
 * each from the request and that state. The parts register their endpoints in {@link #start()}.
 */
public final class BankServer {

    /** One endpoint: answers a request with a status and a JSON body. */
    public interface Handler {
        Response handle(Request request, Map<String, Object> state);
    }

    /** What the app sent: method, path, query, headers and the body (JSON or form text). */
    public static final class Request {
        public final String method;
        public final String path;
        public final String query;
        public final Map<String, List<String>> headers;
        public final String body;

        Request(HttpExchange exchange, String body) {
            this.method = exchange.getRequestMethod();
            this.path = exchange.getRequestURI().getPath();
            this.query = exchange.getRequestURI().getRawQuery();
            this.headers = exchange.getRequestHeaders();
            this.body = body;
        }

        public JsonElement json() {
            return body.isEmpty() ? null : JsonParser.parseString(body);
        }
    }

    /** What the server answers. */
    public static final class Response {
        public final int status;
        public final String body;
        /** Headers besides the JSON content type (a web page's type, a redirect's Location). */
        public final Map<String, String> headers = new java.util.LinkedHashMap<>();
        /** A file's content (a picture), sent instead of {@link #body} when set. */
        public byte[] content;

        public Response(int status, String body) {
            this.status = status;
            this.body = body;
        }

        public static Response ok(Object body) {
            return new Response(200, body instanceof String ? (String) body : GSON.toJson(body));
        }

        /** Sends the client on to {@code location} (303, as after a form's submit). */
        public static Response redirect(String location) {
            Response response = new Response(303, "");
            response.headers.put("Location", location);
            return response;
        }
    }

    public static final Gson GSON = new Gson();

    /** The system property the app reads its base URL from (com.zenleza.mockup.config3.ConfigFactory). */
    public static final String BASE_URL_PROPERTY = "mockup.bank.baseUrl";

    private HttpServer http;
    private final Map<String, Object> state = new ConcurrentHashMap<>();
    private final List<Route> routes = new ArrayList<>();

    private BankServer(HttpServer http) {
        this.http = http;
    }

    /** Starts a server on a free loopback port with every part's endpoints. */
    public static BankServer start() throws IOException {
        BankServer server = new BankServer(bind());
        AccessEndpoints.register(server);
        AccountCloseEndpoints.register(server);
        HomeProfileEndpoints.register(server);
        TransfersEndpoints.register(server);
        ExchangeEndpoints.register(server);
        CoreEndpoints.register(server);
        CardsEndpoints.register(server);
        SupportEndpoints.register(server);
        AlertsEndpoints.register(server);
        VerificationEndpoints.register(server);
        VerificationStepsEndpoints.register(server);
        ContactEndpoints.register(server);
        AddressEndpoints.register(server);
        ScaEndpoints.register(server);
        AffiliateEndpoints.register(server);
        PhoneResetEndpoints.register(server);
        PaymentStatusEndpoints.register(server);
        BankTemplatesEndpoints.register(server);
        HomeEndpoints.register(server);
        TransactionReportEndpoints.register(server);
        GatewayEndpoints.register(server);
        PssEndpoints.register(server);
        SignUpEndpoints.register(server);
        FriendsEndpoints.register(server);
        LinkingEndpoints.register(server);
        ReceiveEndpoints.register(server);
        SyncEndpoints.register(server);
        TranslationEndpoints.register(server);
        DocumentRequestEndpoints.register(server);
        server.http.createContext("/", server::serve);
        server.http.start();
        // The app's setting for its server (config3.ConfigFactory): its HTTP clients reach this one.
        System.setProperty(BASE_URL_PROPERTY, server.baseUrl());
        return server;
    }

    /**
     * The app reads the setting once, when its configuration is first built: a server started
     * again in the same process takes the address already set, while it is free.
     */
    private static HttpServer bind() throws IOException {
        InetAddress loopback = InetAddress.getLoopbackAddress();
        String previous = System.getProperty(BASE_URL_PROPERTY);
        if (previous != null) {
            URI uri = URI.create(previous);
            if (loopback.getHostAddress().equals(uri.getHost()) && uri.getPort() > 0) {
                try {
                    return HttpServer.create(new InetSocketAddress(loopback, uri.getPort()), 0);
                } catch (BindException taken) {
                    // another server holds it: take a free port and set the new address
                }
            }
        }
        return HttpServer.create(new InetSocketAddress(loopback, 0), 0);
    }

    /** Answers METHOD requests whose path matches the regular expression {@code path}. */
    public BankServer on(String method, String path, Handler handler) {
        routes.add(new Route(method, path, handler));
        return this;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public Map<String, Object> state() {
        return state;
    }

    public void stop() {
        http.stop(0);
    }

    /**
     * Starts the server again after {@link #stop} (the bank back after an outage) on the address the app reads
     * ({@link #BASE_URL_PROPERTY}), with its endpoints and state.
     */
    public void restart() throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), URI.create(System.getProperty(BASE_URL_PROPERTY)).getPort()), 0);
        http.createContext("/", this::serve);
        http.start();
    }

    private void serve(HttpExchange exchange) throws IOException {
        String body;
        try (InputStream in = exchange.getRequestBody()) {
            body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        Request request = new Request(exchange, body);
        Response response = new Response(404, "{\"error\":\"not found\"}");
        for (Route route : routes) {
            if (route.method.equals(request.method) && request.path.matches(route.path)) {
                response = route.handler.handle(request, state);
                break;
            }
        }
        byte[] bytes = response.content != null ? response.content : response.body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        response.headers.forEach(exchange.getResponseHeaders()::set);
        exchange.sendResponseHeaders(response.status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static final class Route {
        final String method;
        final String path;
        final Handler handler;

        Route(String method, String path, Handler handler) {
            this.method = method;
            this.path = path;
            this.handler = handler;
        }
    }
}
