/*
 * The API stand-in's endpoints of the world-friendly tab (see ApiStandInServer): the step target it
 * reads, the carbon footprint coefficients, and the footprint saved and its percentages (the tab's
 * blogs, clues and filters are TrendEndpoints').
 */
package standin;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.Iterator;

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
}
