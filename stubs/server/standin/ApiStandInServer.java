/*
 * Stand-in for the app's backend (the FitApi that AxaFitApp.getApiBaseUrl names), which cannot be
 * had here. A small HTTP server on a loopback port: it takes the PayloadRequest envelope the app
 * sends, checks its messageSignature the way PayloadRequest makes it, and answers in the
 * BaseResponse / ExceptionInfoResponse shapes of the app's DTOs. Data lives in memory (Store),
 * seeded from data.json beside this file. Tests and the start command point the app at it
 * through the "fit.api.baseUrl" setting.
 */
package standin;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class ApiStandInServer {

    public static final String BASE_PATH = "/FitApi/api/";
    /** The secret the app signs with (Security.getApiSecret). */
    public static final String DEFAULT_API_SECRET = "YOUR_API_SECRET";
    /** The text the app's screens look for to tell an expired session (AXABaseActivity). */
    public static final String SESSION_ENDED = "Oturumunuz sonlanmıştır. Lütfen tekrar giriş yapınız.";

    /** A request the server refuses, answered as isSuccessful=false with exceptionInfo. */
    public static class Refusal extends RuntimeException {
        public final int code;

        public Refusal(String message, int code) {
            super(message);
            this.code = code;
        }
    }

    /** One endpoint: the payload and the caller's session in, the response's own fields out. */
    public interface Endpoint {
        ObjectNode handle(JsonNode payload, Store.Session session);
    }

    static final ObjectMapper JSON = new ObjectMapper().configure(JsonParser.Feature.ALLOW_SINGLE_QUOTES, true);

    public final Store store;
    private final String apiSecret;
    private final HttpServer server;
    private final Map<String, Endpoint> endpoints = new HashMap<>();
    /** Endpoints that answer without a session (the ones that create it). */
    private final Map<String, Boolean> open = new HashMap<>();

    public ApiStandInServer(int port, String apiSecret) throws IOException {
        this.store = Store.seeded();
        this.apiSecret = apiSecret;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext(BASE_PATH, this::serve);
        Endpoints.register(this);
    }

    public static ApiStandInServer start(int port) throws IOException {
        ApiStandInServer s = new ApiStandInServer(port, DEFAULT_API_SECRET);
        s.server.start();
        return s;
    }

    public void stop() {
        server.stop(0);
    }

    /** The base URL the app is to be pointed at, e.g. http://127.0.0.1:40123/FitApi/api/ */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + BASE_PATH;
    }

    void add(String path, boolean needsSession, Endpoint endpoint) {
        endpoints.put(path, endpoint);
        open.put(path, !needsSession);
    }

    /** Serves the files that answers name by an address under the path, as the handler reads them. */
    void addFiles(String path, HttpHandler files) {
        server.createContext(BASE_PATH + path, files);
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(BASE_PATH.length());
        try {
            Endpoint endpoint = endpoints.get(path);
            if (endpoint == null) {
                reply(exchange, 404, failure("Bilinmeyen servis: " + path, 404));
                return;
            }
            if (!"POST".equals(exchange.getRequestMethod())) {
                reply(exchange, 405, failure("Yalnızca POST kabul edilir.", 405));
                return;
            }
            JsonNode envelope;
            try (InputStream in = exchange.getRequestBody()) {
                envelope = JSON.readTree(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            } catch (IOException e) {
                reply(exchange, 400, failure("İstek okunamadı.", 400));
                return;
            }
            JsonNode payload = envelope == null ? null : envelope.get("payload");
            String nonce = text(envelope, "nonce");
            if (payload == null || nonce.isEmpty()) {
                reply(exchange, 400, failure("Eksik alan: " + (payload == null ? "payload" : "nonce"), 400));
                return;
            }
            if (!signature(payload, nonce).equals(text(envelope, "messageSignature"))) {
                reply(exchange, 401, failure("İstek imzası doğrulanamadı.", 401));
                return;
            }
            Store.Session session = store.session(text(envelope, "sessionId"));
            if (session == null && !open.get(path)) {
                reply(exchange, 200, failure(SESSION_ENDED, 455));
                return;
            }
            ObjectNode body = endpoint.handle(payload, session);
            body.putNull("exceptionInfo");
            body.put("isSuccessful", true);
            body.put("statusCode", 200);
            body.put("updateDate", new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").format(new Date()));
            reply(exchange, 200, body);
        } catch (Refusal r) {
            reply(exchange, 200, failure(r.getMessage(), r.code));
        } catch (RuntimeException e) {
            reply(exchange, 500, failure("Sunucu hatası: " + e, 500));
        }
    }

    /**
     * The signature PayloadRequest.getMessageSignature makes: the minified payload JSON without
     * backslashes, its UTF-8 bytes sorted and written as upper-case hex, then the nonce and the
     * API secret, hashed with SHA-256 and written as upper-case hex.
     */
    String signature(JsonNode payload, String nonce) {
        byte[] bytes = payload.toString().replace("\\", "").getBytes(StandardCharsets.UTF_8);
        int[] sorted = new int[bytes.length];
        for (int i = 0; i < bytes.length; i++) {
            sorted[i] = bytes[i] & 0xff;
        }
        Arrays.sort(sorted);
        StringBuilder hex = new StringBuilder();
        for (int b : sorted) {
            hex.append(String.format("%02X", b));
        }
        String text = (hex + nonce + apiSecret).replace("\\", "");
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(text.getBytes());
            return String.format("%0" + (digest.length * 2) + "X", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    static ObjectNode failure(String message, int code) {
        ObjectNode body = JSON.createObjectNode();
        ObjectNode info = body.putObject("exceptionInfo");
        info.put("message", message);
        info.put("code", code);
        body.put("isSuccessful", false);
        body.put("statusCode", code);
        return body;
    }

    static String text(JsonNode node, String field) {
        JsonNode value = node == null ? null : node.get(field);
        return value == null || value.isNull() ? "" : value.asText();
    }

    public static void reply(HttpExchange exchange, int status, ObjectNode body) throws IOException {
        reply(exchange, status, "application/json; charset=utf-8", body.toString().getBytes(StandardCharsets.UTF_8));
    }

    public static void reply(HttpExchange exchange, int status, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
