/*
 * The Trend endpoints of the API stand-in (see ApiStandInServer): the articles and videos of the
 * trends and world-friendly tabs, their tags and video themes, and the world-friendly clues, from
 * data.json's trendBlogs, trendTags, trendThemes, trendImage and trendClues. The pictures are named
 * on this server, which serves them as a placeholder (see InvoiceEndpoints).
 */
package standin;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.time.LocalDateTime;
import java.time.format.TextStyle;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.function.Predicate;

import standin.ApiStandInServer.Refusal;

final class TrendEndpoints {

    private TrendEndpoints() {
    }

    static void register(ApiStandInServer server) {
        JsonNode data = server.store.data;

        // Articles and videos; onlyVideo keeps the videos, tag codes keep those with any of the
        // tags; indexParam 0 keeps the editors' order, 1 puts the newest first.
        server.add("Trend/GetBlogList", true, (payload, session) -> {
            JsonNode sort = payload.get("indexParam");
            if (sort == null || !sort.isInt() || sort.asInt() < 0 || sort.asInt() > 1) {
                throw new Refusal("Eksik ya da hatalı alan: indexParam", 400);
            }
            boolean onlyVideo = Endpoints.requireBoolean(payload, "onlyVideo");
            Set<String> tags = tagCodes(data, payload.get("blogTagCodeList"));
            List<JsonNode> found = blogs(data, blog -> (!onlyVideo || blog.path("isVideo").asBoolean())
                    && (tags.isEmpty() || hasAnyTag(blog, tags)));
            if (sort.asInt() == 1) {
                found.sort(Comparator.comparing((JsonNode blog) -> blog.path("publishedDate").asText()).reversed());
            }
            return blogList(server, found);
        });

        server.add("Trend/GetTrendImage", true, (payload, session) ->
                HomeProfileEndpoints.withAddress(server, (ObjectNode) data.get("trendImage"), "fileUrl"));

        // Each tag with the number of articles and videos it is on, and of videos alone.
        server.add("Trend/GetBlogFilter", true, (payload, session) -> {
            ObjectNode body = ApiStandInServer.JSON.createObjectNode();
            ArrayNode all = body.putArray("blogFilterList");
            ArrayNode videos = body.putArray("blogFilterOnlyVideoList");
            for (JsonNode tag : data.path("trendTags")) {
                Set<String> code = Set.of(tag.path("code").asText());
                addFilter(all, tag, blogs(data, blog -> hasAnyTag(blog, code)).size());
                addFilter(videos, tag, blogs(data, blog -> blog.path("isVideo").asBoolean() && hasAnyTag(blog, code)).size());
            }
            return body;
        });

        // Other articles by the same author or on one of the given tags.
        server.add("Trend/GetOtherContentList", true, (payload, session) -> {
            JsonNode blog = blog(data, requireId(payload, "id"));
            Set<String> tags = new HashSet<>();
            for (JsonNode tag : payload.path("tagItemList")) {
                tags.add(tag.path("code").asText());
            }
            String author = ApiStandInServer.text(payload, "authorTitle");
            return blogList(server, blogs(data, other -> other != blog && !other.path("isVideo").asBoolean()
                    && (hasAnyTag(other, tags) || (!author.isEmpty() && author.equals(other.path("authorTitle").asText())))));
        });

        // A theme with its videos: the theme asked for, or the one of the video asked for (whose
        // other videos are listed).
        server.add("Trend/GetOtherContentVideoList", true, (payload, session) -> {
            int themeId = payload.path("themeId").asInt();
            int blogId = payload.path("blogId").asInt();
            ObjectNode body = ApiStandInServer.JSON.createObjectNode();
            if (themeId == 0 && blogId == 0) {
                throw new Refusal("Eksik alan: themeId", 400);
            }
            if (themeId == 0) {
                themeId = blog(data, blogId).path("themeId").asInt();
                if (themeId == 0) {
                    return body;
                }
            }
            int exclude = blogId;
            body.set("theme", theme(server, theme(data, themeId), blog -> blog.path("id").asInt() != exclude));
            return body;
        });

        // The newest video on top, then every theme (this month's first) with its videos.
        server.add("Trend/GetTrendVideoList", true, (payload, session) -> {
            ObjectNode body = ApiStandInServer.JSON.createObjectNode();
            List<JsonNode> videos = blogs(data, blog -> blog.path("isVideo").asBoolean());
            videos.stream().max(Comparator.comparing(blog -> blog.path("publishedDate").asText()))
                    .ifPresent(top -> body.set("topVideo", blogData(server, top)));
            ArrayNode themes = body.putArray("themeList");
            for (JsonNode theme : data.path("trendThemes")) {
                themes.add(theme(server, theme, blog -> true));
            }
            return body;
        });

        // The world-friendly tab's clues.
        server.add("Trend/GetClueList", true, (payload, session) -> {
            ObjectNode body = ApiStandInServer.JSON.createObjectNode();
            body.set("clueList", data.path("trendClues"));
            return body;
        });
    }

    private static List<JsonNode> blogs(JsonNode data, Predicate<JsonNode> keep) {
        List<JsonNode> found = new ArrayList<>();
        for (JsonNode blog : data.path("trendBlogs")) {
            if (keep.test(blog)) {
                found.add(blog);
            }
        }
        return found;
    }

    private static JsonNode blog(JsonNode data, int id) {
        List<JsonNode> found = blogs(data, blog -> blog.path("id").asInt() == id);
        if (found.isEmpty()) {
            throw new Refusal("İçerik bulunamadı: " + id, 404);
        }
        return found.get(0);
    }

    private static JsonNode theme(JsonNode data, int id) {
        for (JsonNode theme : data.path("trendThemes")) {
            if (theme.path("id").asInt() == id) {
                return theme;
            }
        }
        throw new Refusal("Tema bulunamadı: " + id, 404);
    }

    /** The theme with its videos that pass keep, oldest first. */
    private static ObjectNode theme(ApiStandInServer server, JsonNode theme, Predicate<JsonNode> keep) {
        ObjectNode node = HomeProfileEndpoints.withAddress(server, (ObjectNode) theme, "imageUrl");
        List<JsonNode> videos = blogs(server.store.data, blog -> blog.path("isVideo").asBoolean()
                && blog.path("themeId").asInt() == theme.path("id").asInt() && keep.test(blog));
        videos.sort(Comparator.comparing(blog -> blog.path("publishedDate").asText()));
        ArrayNode list = node.putArray("themeVideoList");
        videos.forEach(video -> list.add(blogData(server, video)));
        return node;
    }

    private static int requireId(JsonNode payload, String field) {
        JsonNode id = payload.get(field);
        if (id == null || !id.isInt() || id.asInt() <= 0) {
            throw new Refusal("Eksik ya da hatalı alan: " + field, 400);
        }
        return id.asInt();
    }

    /** The codes of the list; a code that names no tag is refused. */
    private static Set<String> tagCodes(JsonNode data, JsonNode list) {
        if (list == null || !list.isArray()) {
            throw new Refusal("Eksik ya da hatalı alan: blogTagCodeList", 400);
        }
        Set<String> codes = new HashSet<>();
        for (JsonNode code : list) {
            if (tag(data, code.asText()) == null) {
                throw new Refusal("Bilinmeyen etiket: " + code.asText(), 400);
            }
            codes.add(code.asText());
        }
        return codes;
    }

    private static JsonNode tag(JsonNode data, String code) {
        for (JsonNode tag : data.path("trendTags")) {
            if (tag.path("code").asText().equalsIgnoreCase(code)) {
                return tag;
            }
        }
        return null;
    }

    private static boolean hasAnyTag(JsonNode blog, Set<String> codes) {
        for (JsonNode code : blog.path("tags")) {
            if (codes.contains(code.asText())) {
                return true;
            }
        }
        return false;
    }

    private static void addFilter(ArrayNode list, JsonNode tag, int count) {
        if (count > 0) {
            list.add(((ObjectNode) tag.deepCopy()).put("count", count));
        }
    }

    private static ObjectNode blogList(ApiStandInServer server, List<JsonNode> blogs) {
        ObjectNode body = ApiStandInServer.JSON.createObjectNode();
        ArrayNode list = body.putArray("blogList");
        blogs.forEach(blog -> list.add(blogData(server, blog)));
        return body;
    }

    /** A seeded blog in the app's BlogData shape: its tags in full, its picture, its day's name. */
    private static ObjectNode blogData(ApiStandInServer server, JsonNode blog) {
        ObjectNode node = blog.deepCopy();
        node.remove("tags");
        node.remove("themeId");
        ArrayNode tags = node.putArray("tagItemList");
        blog.path("tags").forEach(code -> tags.add(tag(server.store.data, code.asText()).deepCopy()));
        String image = server.baseUrl() + "files/" + image(blog);
        node.put("imageUrl", image);
        node.put("contentImageUrl", image);
        node.put("publishedDay", LocalDateTime.parse(blog.path("publishedDate").asText())
                .getDayOfWeek().getDisplayName(TextStyle.FULL, new Locale("tr")));
        for (String flag : new String[]{"isVideo", "isSpecific", "isBooked", "videoIsLocked"}) {
            node.put(flag, blog.path(flag).asBoolean());
        }
        return node;
    }

    /** The name of the blog's picture, which the stand-in serves under files/ (see InvoiceEndpoints). */
    static String image(JsonNode blog) {
        return "trend/" + blog.path("id").asText() + ".jpg";
    }
}
