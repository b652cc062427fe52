/*
 * The endpoints of the API stand-in (see ApiStandInServer), by the paths of IServiceApi.
 */
package standin;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.time.LocalDateTime;
import java.time.format.DateTimeParseException;

import standin.ApiStandInServer.Refusal;

final class Endpoints {

    private static final String TIME = "([01]\\d|2[0-3]):[0-5]\\d";

    private Endpoints() {
    }

    static void register(ApiStandInServer server) {
        Store store = server.store;

        // Opens a session: a typed name makes a new user, a saved user name comes back to its
        // user; clients older than the minimum version are told to update (code 468).
        server.add("Login/VerifyPassword", false, (payload, session) -> {
            String clientVersion = ApiStandInServer.text(payload, "clientVersion");
            if (olderThan(clientVersion, store.minimumClientVersion)) {
                throw new Refusal("Uygulamanın yeni bir sürümü var. Devam etmek için lütfen güncelleyiniz.", 468);
            }
            String userName = ApiStandInServer.text(payload, "userName");
            String name = ApiStandInServer.text(payload, "name");
            Store.User user;
            if (!userName.isEmpty()) {
                user = store.user(userName);
                if (user == null) {
                    throw new Refusal("Kullanıcı bulunamadı: " + userName, 404);
                }
            } else if (!name.trim().isEmpty()) {
                user = store.newUser(name.trim());
            } else {
                throw new Refusal("Eksik alan: name", 400);
            }
            Store.Session opened = store.openSession(user);
            ObjectNode body = ApiStandInServer.JSON.createObjectNode();
            body.put("sessionId", opened.id);
            body.put("sessionTimeOut", 900);
            body.put("userName", user.userName);
            body.put("newToken", opened.id);
            return body;
        });

        server.add("FitNotification/SaveAllowFitNotification", true, (payload, session) -> {
            ObjectNode saved = ApiStandInServer.JSON.createObjectNode();
            for (String field : new String[]{"isAllowNotification", "isAllowWaterNotification",
                    "isAllowStepNotification", "isAllowMedicineNotification",
                    "isAllowTrainingNotification", "isAllowMeasurementNotification"}) {
                saved.put(field, requireBoolean(payload, field));
            }
            session.user.saved.put("allowFitNotification", saved);
            return ApiStandInServer.JSON.createObjectNode();
        });

        server.add("FitNotification/GetAllowFitNotification", true, (payload, session) -> {
            ObjectNode saved = session.user.saved.get("allowFitNotification");
            ObjectNode body = ApiStandInServer.JSON.createObjectNode();
            body.put("data", saved != null && saved.get("isAllowNotification").asBoolean());
            for (String kind : new String[]{"Water", "Step", "Medicine", "Training", "Measurement"}) {
                body.put("is" + kind + "NotificationAllow",
                        saved != null && saved.get("isAllow" + kind + "Notification").asBoolean());
                body.put("is" + kind + "PlanExist", session.user.saved.containsKey(kind.toLowerCase() + "Plan"));
            }
            return body;
        });

        FeelGoodEndpoints.register(server);
        HomeProfileEndpoints.register(server);
        AccountEndpoints.register(server);
        PlanEndpoints.register(server);
        WorldFriendlyEndpoints.register(server);
        TrendEndpoints.register(server);
        InsurerEndpoints.register(server);
        MeasurementEndpoints.register(server);
        PolicyEndpoints.register(server);
        SavingsEndpoints.register(server);
        InvoiceEndpoints.register(server);
        InstitutionEndpoints.register(server);
        DoctorEndpoints.register(server);
        ClaimEndpoints.register(server);
    }

    static boolean requireBoolean(JsonNode payload, String field) {
        JsonNode value = payload.get(field);
        if (value == null || !value.isBoolean()) {
            throw new Refusal("Eksik ya da hatalı alan: " + field, 400);
        }
        return value.asBoolean();
    }

    static ObjectNode object() {
        return ApiStandInServer.JSON.createObjectNode();
    }

    static int requireInt(JsonNode payload, String field) {
        JsonNode value = payload.get(field);
        if (value == null || !value.isIntegralNumber() || !value.canConvertToInt()) {
            throw new Refusal("Eksik ya da hatalı alan: " + field, 400);
        }
        return value.asInt();
    }

    static JsonNode requireList(JsonNode payload, String field) {
        JsonNode value = payload.get(field);
        if (value == null || !value.isArray()) {
            throw new Refusal("Eksik ya da hatalı alan: " + field, 400);
        }
        return value;
    }

    static String requireTime(JsonNode payload, String field) {
        String time = ApiStandInServer.text(payload, field);
        if (!time.matches(TIME)) {
            throw new Refusal("Eksik ya da hatalı alan: " + field, 400);
        }
        return time;
    }

    /** A date in the app's JSON form (DateHelper.getDateAsJson), yyyy-MM-dd'T'HH:mm:ss. */
    static LocalDateTime requireDate(JsonNode payload, String field) {
        try {
            return LocalDateTime.parse(ApiStandInServer.text(payload, field));
        } catch (DateTimeParseException e) {
            throw new Refusal("Eksik ya da hatalı alan: " + field, 400);
        }
    }

    /** Compares dotted version numbers; an unreadable version counts as older. */
    static boolean olderThan(String version, String minimum) {
        if (minimum == null || minimum.isEmpty()) {
            return false;
        }
        String[] a = version.split("\\.");
        String[] b = minimum.split("\\.");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            int x;
            try {
                x = i < a.length ? Integer.parseInt(a[i].replaceAll("\\D.*", "")) : 0;
            } catch (NumberFormatException e) {
                return true;
            }
            int y = i < b.length ? Integer.parseInt(b[i]) : 0;
            if (x != y) {
                return x < y;
            }
        }
        return false;
    }
}
