/*
 * The API stand-in's camera measurements (see ApiStandInServer): pulse, blood oxygen and
 * respiratory rate, each saved one reading at a time and listed oldest first, by the paths of
 * IServiceApi. A user's readings are kept in Store.User.saved under "pulseMeasurements",
 * "oxygenMeasurements" and "breathMeasurements".
 */
package standin;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import standin.ApiStandInServer.Refusal;

final class MeasurementEndpoints {

    /** The app's JSON date form (DateHelper.getDate), in which the lists answer. */
    private static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss");

    private MeasurementEndpoints() {
    }

    static void register(ApiStandInServer server) {
        for (String kind : new String[]{"Pulse", "Oxygen", "Breath"}) {
            String key = kind.toLowerCase() + "Measurements";
            server.add("Measurement/Save" + kind + "Measurement", true, (payload, session) -> {
                ObjectNode reading = ApiStandInServer.JSON.createObjectNode();
                reading.put("measurementDate", DATE.format(requireDate(payload)));
                reading.put("measurementValue", requireValue(payload));
                ObjectNode saved = session.user.saved.computeIfAbsent(key, k -> ApiStandInServer.JSON.createObjectNode());
                synchronized (saved) {
                    saved.withArray("list").add(reading);
                }
                return ApiStandInServer.JSON.createObjectNode();
            });
            server.add("Measurement/Get" + kind + "Measurement", true, (payload, session) -> {
                List<JsonNode> readings = new ArrayList<>();
                ObjectNode saved = session.user.saved.get(key);
                if (saved != null) {
                    synchronized (saved) {
                        saved.withArray("list").forEach(readings::add);
                    }
                }
                readings.sort(Comparator.comparing(reading -> reading.get("measurementDate").asText()));
                ObjectNode body = ApiStandInServer.JSON.createObjectNode();
                ArrayNode list = body.putArray(kind.toLowerCase() + "MeasurementList");
                list.addAll(readings);
                return body;
            });
        }
    }

    /** The reading's time as the app sends it: local time, with milliseconds and a closing 'Z'. */
    private static LocalDateTime requireDate(JsonNode payload) {
        String date = ApiStandInServer.text(payload, "measurementDate");
        try {
            return LocalDateTime.parse(date.endsWith("Z") ? date.substring(0, date.length() - 1) : date);
        } catch (DateTimeParseException e) {
            throw new Refusal("Eksik ya da hatalı alan: measurementDate", 400);
        }
    }

    /** The measured value, a whole number above zero sent as text. */
    private static int requireValue(JsonNode payload) {
        try {
            int value = Integer.parseInt(ApiStandInServer.text(payload, "measurementValue"));
            if (value > 0) {
                return value;
            }
        } catch (NumberFormatException e) {
            // refused below
        }
        throw new Refusal("Eksik ya da hatalı alan: measurementValue", 400);
    }
}
