/*
 * Stand-in for the in-app messaging part's server (the addresses in strings_inapp.xml and
 * SdkConstants), which cannot be had here. A small HTTP server on a loopback port that takes what
 * the part sends, in the shapes its code builds: session start (answered with the campaigns it
 * holds), session stop (its payload read back the way the protocol encodes it), identity, push
 * assurance, GDPR consent, geofences (answered with the fences it holds near the location sent),
 * the error log and the analytics batch. What it took reads back through taken(path). Campaigns
 * and fences are seeded from data.json beside this file. Tests and the start command point the
 * part at it through the "fit.inapp.baseUrl" setting.
 */
package inapp;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import app.inapp.PayloadEncoder;
import standin.ApiStandInServer;

public class InAppStandInServer {

    /** Fences within this distance of the location sent are near it. */
    public static final double NEAR_METRES = 10_000;

    /** One path: what was taken (already read back), the answer out. */
    interface Handler {
        ObjectNode handle(JsonNode request);
    }

    static final ObjectMapper JSON = new ObjectMapper();

    /** The campaigns every session start is answered with, in the shape InAppManager.loadCampaigns reads. */
    public final ArrayNode campaigns;
    /** Fences with identifier, radius, latitude and longitude. */
    public final ArrayNode geofences;
    private final HttpServer server;
    private final Map<String, Handler> handlers = new HashMap<>();
    private final Map<String, String[]> required = new HashMap<>();
    private final Map<String, List<JsonNode>> taken = new HashMap<>();

    public InAppStandInServer(int port) throws IOException {
        JsonNode data;
        try (InputStream in = InAppStandInServer.class.getResourceAsStream("data.json")) {
            data = JSON.readTree(in);
        }
        campaigns = (ArrayNode) data.get("campaigns");
        geofences = (ArrayNode) data.get("geofences");
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::serve);

        add("/session/start", request -> JSON.createObjectNode().set("inapps", campaigns), "udid", "partner_name", "device_info");
        add("/session/stop", request -> JSON.createObjectNode(), "udid", "partner_name", "insider_id");
        add("/identity", request -> JSON.createObjectNode().put("insider_id", request.get("insider_id").asText()), "partner", "insider_id", "identifiers");
        add("/push/assurance", request -> JSON.createObjectNode(), "udid", "partner_name", "camp_id", "camp_type", "variant_id");
        add("/gdpr/consent", request -> JSON.createObjectNode());
        add("/geofences", this::nearFences, "user_location");
        add("/error-log", request -> JSON.createObjectNode(), "udid", "error", "platform");
        add("/i", request -> JSON.createObjectNode(), "app_key", "events");
    }

    public static InAppStandInServer start(int port) throws IOException {
        InAppStandInServer s = new InAppStandInServer(port);
        s.server.start();
        return s;
    }

    public void stop() {
        server.stop(0);
    }

    /** The scheme and host the part is to be pointed at, e.g. http://127.0.0.1:40124 */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** What the part sent to the path so far, oldest first. */
    public List<JsonNode> taken(String path) {
        return new ArrayList<>(taken.get(path));
    }

    /** Forgets what was taken, e.g. between tests. */
    public void forget() {
        for (List<JsonNode> requests : taken.values()) {
            requests.clear();
        }
    }

    private void add(String path, Handler handler, String... fields) {
        handlers.put(path, handler);
        required.put(path, fields);
        taken.put(path, new CopyOnWriteArrayList<>());
    }

    private ObjectNode nearFences(JsonNode request) {
        JsonNode location = request.get("user_location");
        double latitude = location.path("latitude").asDouble();
        double longitude = location.path("longitude").asDouble();
        ArrayNode near = JSON.createArrayNode();
        for (JsonNode fence : geofences) {
            if (metres(latitude, longitude, fence.get("latitude").asDouble(), fence.get("longitude").asDouble()) <= NEAR_METRES) {
                near.add(fence);
            }
        }
        return JSON.createObjectNode().set("geofences", near);
    }

    /** Great-circle distance on a sphere of the earth's mean radius. */
    static double metres(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLon = Math.toRadians(lon2 - lon1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLon / 2), 2);
        return 6_371_000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    /**
     * A session stop comes as {"payload": ...}: the report's JSON in base64, each character
     * XOR-ed with the key PayloadEncoder derives from the "ts" header, and that in base64 again.
     */
    static JsonNode readStop(JsonNode body, String ts) throws IOException {
        JsonNode payload = body.get("payload");
        if (payload == null || ts == null) {
            throw new IOException("payload or ts missing");
        }
        byte[] outer = Base64.getMimeDecoder().decode(payload.asText());
        char[] key = PayloadEncoder.computeKeyHash(ts).toCharArray();
        StringBuilder inner = new StringBuilder();
        for (int i = 0; i < outer.length; i++) {
            inner.append((char) (outer[i] ^ key[i % key.length]));
        }
        return JSON.readTree(new String(Base64.getMimeDecoder().decode(inner.toString()), StandardCharsets.UTF_8));
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Handler handler = handlers.get(path);
        if (handler == null || !"POST".equals(exchange.getRequestMethod())) {
            ApiStandInServer.reply(exchange, 404, JSON.createObjectNode().put("error", "unknown: " + exchange.getRequestMethod() + " " + path));
            return;
        }
        JsonNode request;
        try (InputStream in = exchange.getRequestBody()) {
            request = JSON.readTree(in.readAllBytes());
            if ("/session/stop".equals(path)) {
                request = readStop(request, exchange.getRequestHeaders().getFirst("ts"));
            }
        } catch (IOException | RuntimeException e) {
            ApiStandInServer.reply(exchange, 400, JSON.createObjectNode().put("error", "unreadable: " + e.getMessage()));
            return;
        }
        for (String field : required.get(path)) {
            if (request == null || !request.hasNonNull(field)) {
                ApiStandInServer.reply(exchange, 400, JSON.createObjectNode().put("error", "missing: " + field));
                return;
            }
        }
        taken.get(path).add(request);
        ApiStandInServer.reply(exchange, 200, handler.handle(request));
    }
}
