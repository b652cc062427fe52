/*
 * Stand-in for the servers of the stories part (app.data.loader.Endpoints), which cannot be had
 * here. A small HTTP server on a loopback port that serves, per story token:
 *   POST api/v1/stories/{token}    the story list (the body is the part's createRequest)
 *   GET  stories/{token}.json      the CDN copy of the same list
 *   POST api/v1/events/{token}     analytics events, kept in order
 *   POST api/v1/reactions/{token}  a reaction on a layer of a story, answered with that story's media
 * and under media/ the placeholder picture of the API stand-in (standin/placeholder.png) for each
 * picture the lists name; a video and any other file answer 404. The lists come from
 * stories.json beside this file; the groups' media_host points at this server. Tests and the start
 * command point the part at it through the "peltedor.baseUrl" setting.
 */
package stories;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import standin.ApiStandInServer;

public class StoriesStandIn {

    private static final ObjectMapper JSON = new ObjectMapper();
    private static final Pattern ROUTE = Pattern.compile("/(?:api/v1/(stories|events|reactions)/([^/]+)|stories/([^/]+)\\.json|media/.*)");

    /** Every request, as "METHOD path", in the order it came. */
    public final List<String> requests = new CopyOnWriteArrayList<>();
    /** The events and reactions received (their request bodies). */
    public final List<JsonNode> events = new CopyOnWriteArrayList<>();
    public final List<JsonNode> reactions = new CopyOnWriteArrayList<>();
    /** While set, the story list API answers 503 and only the CDN copy is left. */
    public volatile boolean apiDown;

    private final JsonNode lists;
    private final HttpServer server;

    private StoriesStandIn(int port) throws IOException {
        try (InputStream in = StoriesStandIn.class.getResourceAsStream("stories.json")) {
            lists = JSON.readTree(in);
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::serve);
    }

    public static StoriesStandIn start(int port) throws IOException {
        StoriesStandIn s = new StoriesStandIn(port);
        s.server.start();
        return s;
    }

    public void stop() {
        server.stop(0);
    }

    /** The base URL the part is to be pointed at, e.g. http://127.0.0.1:40124/ */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    private void serve(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestMethod();
        String path = exchange.getRequestURI().getPath();
        requests.add(method + " " + path);
        Matcher route = ROUTE.matcher(path);
        String name = path.substring(path.indexOf('/', 1) + 1);
        if (path.startsWith("/media/") && Stream.of("icon_image_url", "image_path", "thumbnail_path")
                .anyMatch(field -> lists.findValuesAsText(field).contains(name))) {
            try (InputStream in = StoriesStandIn.class.getResourceAsStream("/standin/placeholder.png")) {
                ApiStandInServer.reply(exchange, 200, "image/png", in.readAllBytes());
            }
            return;
        }
        if (!route.matches() || route.group(1) == null && route.group(3) == null) {
            reply(exchange, 404, "{\"error\":\"not found\"}");
            return;
        }
        boolean cdn = route.group(3) != null;
        String token = cdn ? route.group(3) : route.group(2);
        JsonNode list = lists.get(token);
        if (list == null) {
            reply(exchange, 404, "{\"error\":\"unknown token\"}");
            return;
        }
        if (!(cdn ? "GET" : "POST").equals(method)) {
            reply(exchange, 405, "{\"error\":\"method not allowed\"}");
            return;
        }
        if (cdn) {
            reply(exchange, 200, withMediaHost(list).toString());
            return;
        }
        JsonNode body;
        try (InputStream in = exchange.getRequestBody()) {
            body = JSON.readTree(in);
        } catch (IOException e) {
            body = null;
        }
        if (body == null || !token.equals(body.path("token").asText())) {
            reply(exchange, 400, "{\"error\":\"token missing\"}");
            return;
        }
        switch (route.group(1)) {
            case "stories":
                if (apiDown) {
                    reply(exchange, 503, "{\"error\":\"unavailable\"}");
                } else {
                    reply(exchange, 200, withMediaHost(list).toString());
                }
                break;
            case "events":
                if (body.path("event").asText().isEmpty()) {
                    reply(exchange, 400, "{\"error\":\"event missing\"}");
                    return;
                }
                events.add(body);
                reply(exchange, 200, "{}");
                break;
            default:
                JsonNode media = mediaOf(list, body.path("story_id").asInt(), body.path("layer_id").asText());
                if (media == null) {
                    reply(exchange, 404, "{\"error\":\"no such layer\"}");
                    return;
                }
                reactions.add(body);
                reply(exchange, 200, media.toString());
        }
    }

    /** The media of the story whose layer has this uid, or null. */
    private static JsonNode mediaOf(JsonNode list, int storyId, String layerId) {
        for (JsonNode group : list.path("groups")) {
            for (JsonNode story : group.path("stories")) {
                if (story.path("story_id").asInt() != storyId) {
                    continue;
                }
                for (JsonNode layer : story.path("media").path("layers")) {
                    if (layerId.equals(layer.path("uid").asText())) {
                        return story.get("media");
                    }
                }
            }
        }
        return null;
    }

    private JsonNode withMediaHost(JsonNode list) {
        JsonNode copy = list.deepCopy();
        for (JsonNode group : copy.path("groups")) {
            ((ObjectNode) group).put("media_host", baseUrl() + "media/");
        }
        return copy;
    }

    private static void reply(HttpExchange exchange, int status, String body) throws IOException {
        ApiStandInServer.reply(exchange, status, "application/json; charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
    }
}
