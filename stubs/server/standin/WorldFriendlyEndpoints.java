/*
 * The API stand-in's endpoints of the world-friendly tab (see ApiStandInServer): the step target it
 * reads, the carbon footprint coefficients, the footprint saved and its percentages, and the trend
 * blogs, clues and filters that the tab lists and its blog detail follows.
 */
package standin;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import standin.ApiStandInServer.Refusal;

final class WorldFriendlyEndpoints {

    /** The sections of a saved footprint, by the share of the dashboard each one counts in. */
    private static final String[] HOME = {"home"};
    private static final String[] TRANSPORT = {"plane", "car", "motorcycle", "transportation"};
    private static final String[] FOOD = {"foodConsumption"};
    private static final String[] CLOTHING = {"generalConsumption"};

    private WorldFriendlyEndpoints() {
    }

    static void register(ApiStandInServer server) {
        Store store = server.store;

        // Each answer's coefficient of the table in data.json, summed over the request's fields.
        server.add("Coefficient/GetFoodCoefficient", true, (payload, session) ->
                coefficient(payload, store.data.path("carbonCoefficients").path("food")));
        server.add("Coefficient/GetLifeCoefficient", true, (payload, session) ->
                coefficient(payload, store.data.path("carbonCoefficients").path("life")));

        // Keeps the whole footprint; a later save replaces it.
        server.add("CarbonFootPrint/SaveCarbonFootPrintGeneral", true, (payload, session) -> {
            JsonNode general = payload.get("carbonFootPrintGeneral");
            if (general == null || !general.isObject()) {
                throw new Refusal("Eksik alan: carbonFootPrintGeneral", 400);
            }
            requireNumber(general, "totalCarbon");
            for (String[] group : new String[][]{HOME, TRANSPORT, FOOD, CLOTHING}) {
                for (String section : group) {
                    JsonNode part = general.get(section);
                    if (part == null || !part.isObject()) {
                        throw new Refusal("Eksik alan: " + section, 400);
                    }
                    requireNumber(part, "totalCarbon");
                }
            }
            session.user.saved.put("carbonFootPrint", (ObjectNode) general.deepCopy());
            return ApiStandInServer.JSON.createObjectNode();
        });

        // The saved total and each group's share of the sections' sum, in percent.
        server.add("CarbonFootPrint/GetCarbonFootPrintPercent", true, (payload, session) -> {
            ObjectNode saved = session.user.saved.get("carbonFootPrint");
            if (saved == null) {
                throw new Refusal("Kayıtlı karbon ayak izi bulunamadı.", 404);
            }
            double home = sum(saved, HOME);
            double transport = sum(saved, TRANSPORT);
            double food = sum(saved, FOOD);
            double clothing = sum(saved, CLOTHING);
            double all = home + transport + food + clothing;
            ObjectNode body = ApiStandInServer.JSON.createObjectNode();
            ObjectNode percent = body.putObject("carbonFootPrintPercent");
            percent.put("home", share(home, all));
            percent.put("transport", share(transport, all));
            percent.put("food", share(food, all));
            percent.put("clothing", share(clothing, all));
            percent.put("totalCarbon", saved.get("totalCarbon").asDouble());
            return body;
        });

        server.add("Trend/GetClueList", true, (payload, session) -> {
            ObjectNode body = ApiStandInServer.JSON.createObjectNode();
            body.set("clueList", store.data.path("trendClues"));
            return body;
        });

        // Blogs carrying any of the requested tag codes (all when none is asked), only videos when
        // asked; indexParam 1 sorts by date, newest first, 0 keeps the default order.
        server.add("Trend/GetBlogList", true, (payload, session) -> {
            JsonNode codes = payload.get("blogTagCodeList");
            if (codes != null && !codes.isNull() && !codes.isArray()) {
                throw new Refusal("Hatalı alan: blogTagCodeList", 400);
            }
            Set<String> wanted = new HashSet<>();
            if (codes != null) {
                codes.forEach(code -> wanted.add(code.asText()));
            }
            boolean onlyVideo = payload.path("onlyVideo").asBoolean();
            List<JsonNode> found = new ArrayList<>();
            for (JsonNode blog : store.data.path("trendBlogs")) {
                if ((wanted.isEmpty() || tagCodes(blog).stream().anyMatch(wanted::contains))
                        && (!onlyVideo || blog.path("isVideo").asBoolean())) {
                    found.add(blog);
                }
            }
            if (payload.path("indexParam").asInt() == 1) {
                found.sort((a, b) -> b.path("publishedDate").asText().compareTo(a.path("publishedDate").asText()));
            }
            return blogList(found);
        });

        // One filter a tag of the blogs, with how many blogs and how many videos carry it.
        server.add("Trend/GetBlogFilter", true, (payload, session) -> {
            ObjectNode body = ApiStandInServer.JSON.createObjectNode();
            ArrayNode all = body.putArray("blogFilterList");
            ArrayNode videos = body.putArray("blogFilterOnlyVideoList");
            Set<String> seen = new HashSet<>();
            for (JsonNode blog : store.data.path("trendBlogs")) {
                for (JsonNode tag : blog.path("tagItemList")) {
                    if (seen.add(tag.path("code").asText())) {
                        all.add(filter(tag, store, false));
                        videos.add(filter(tag, store, true));
                    }
                }
            }
            return body;
        });

        // Other articles (not videos) by the same author or sharing a tag, without the one read.
        server.add("Trend/GetOtherContentList", true, (payload, session) -> {
            JsonNode id = payload.get("id");
            if (id == null || !id.isInt()) {
                throw new Refusal("Eksik ya da hatalı alan: id", 400);
            }
            Set<String> tags = new HashSet<>();
            payload.path("tagItemList").forEach(tag -> tags.add(tag.path("code").asText()));
            String author = ApiStandInServer.text(payload, "authorTitle");
            List<JsonNode> found = new ArrayList<>();
            for (JsonNode blog : store.data.path("trendBlogs")) {
                if (blog.path("id").asInt() != id.asInt() && !blog.path("isVideo").asBoolean()
                        && (author.equals(blog.path("authorTitle").asText())
                        || tagCodes(blog).stream().anyMatch(tags::contains))) {
                    found.add(blog);
                }
            }
            return blogList(found);
        });
    }

    private static ObjectNode coefficient(JsonNode payload, JsonNode table) {
        double sum = 0;
        for (Iterator<String> fields = table.fieldNames(); fields.hasNext(); ) {
            String field = fields.next();
            JsonNode index = payload.get(field);
            JsonNode values = table.get(field);
            if (index == null || !index.isInt() || index.asInt() < 0 || index.asInt() >= values.size()) {
                throw new Refusal("Eksik ya da hatalı alan: " + field, 400);
            }
            sum += values.get(index.asInt()).asDouble();
        }
        ObjectNode body = ApiStandInServer.JSON.createObjectNode();
        body.put("coefficient", sum);
        return body;
    }

    private static void requireNumber(JsonNode node, String field) {
        if (!node.path(field).isNumber()) {
            throw new Refusal("Eksik ya da hatalı alan: " + field, 400);
        }
    }

    private static double sum(JsonNode saved, String[] sections) {
        double sum = 0;
        for (String section : sections) {
            sum += saved.path(section).path("totalCarbon").asDouble();
        }
        return sum;
    }

    private static double share(double part, double all) {
        return all <= 0 ? 0 : part * 100 / all;
    }

    private static List<String> tagCodes(JsonNode blog) {
        List<String> codes = new ArrayList<>();
        blog.path("tagItemList").forEach(tag -> codes.add(tag.path("code").asText()));
        return codes;
    }

    private static ObjectNode blogList(List<JsonNode> blogs) {
        ObjectNode body = ApiStandInServer.JSON.createObjectNode();
        body.putArray("blogList").addAll(blogs);
        return body;
    }

    private static ObjectNode filter(JsonNode tag, Store store, boolean onlyVideo) {
        int count = 0;
        for (JsonNode blog : store.data.path("trendBlogs")) {
            if (tagCodes(blog).contains(tag.path("code").asText()) && (!onlyVideo || blog.path("isVideo").asBoolean())) {
                count++;
            }
        }
        ObjectNode filter = ApiStandInServer.JSON.createObjectNode();
        filter.put("count", count);
        filter.set("name", tag.path("name"));
        filter.set("code", tag.path("code"));
        filter.set("color", tag.path("color"));
        return filter;
    }
}
