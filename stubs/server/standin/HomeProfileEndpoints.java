/*
 * The API stand-in's endpoints of the home tab's cards, the notification list and the personal
 * information (see ApiStandInServer), by the paths of IServiceApi.
 */
package standin;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import standin.ApiStandInServer.Refusal;

import static standin.Endpoints.object;
import static standin.Endpoints.requireInt;

final class HomeProfileEndpoints {

    private static final AtomicInteger PROFILE_IDS = new AtomicInteger(1);
    private static final String[] PROFILE_FIELDS = {"name", "nickName", "phone", "eMail", "birthDate", "gender", "height", "weight"};

    private HomeProfileEndpoints() {
    }

    static void register(ApiStandInServer server) {
        Store store = server.store;

        // The promos, newest first for index 0 and oldest first otherwise; onlyVideo keeps the
        // video promos.
        server.add("Trend/GetPromoList", true, (payload, session) -> {
            int index = requireInt(payload, "indexParam");
            boolean onlyVideo = Endpoints.requireBoolean(payload, "onlyVideo");
            List<JsonNode> promos = new ArrayList<>();
            for (JsonNode promo : store.data.get("homePromos")) {
                if (!onlyVideo || promo.get("isVideo").asBoolean()) {
                    promos.add(withAddress(server, (ObjectNode) promo, "imageUrl", "contentImageUrl"));
                }
            }
            Comparator<JsonNode> byDate = Comparator.comparing(p -> p.get("publishedDate").asText());
            promos.sort(index == 0 ? byDate.reversed() : byDate);
            ObjectNode body = object();
            body.putArray("promoList").addAll(promos);
            return body;
        });

        server.add("MoveForWorld/GetMoveForWorld", true, (payload, session) ->
                data(withAddress(server, (ObjectNode) store.data.get("homeMoveForWorld"), "fileUrl")));

        server.add("GastroClub/GetGastroClubImage", true, (payload, session) ->
                data(withAddress(server, (ObjectNode) store.data.get("homeGastroClub"), "fileUrl")));

        // The water card: the daily target and how the reminders run, from the saved water plan.
        server.add("WaterReminder/GetReminderCardDashboard", true, (payload, session) -> {
            ObjectNode plan = session.user.saved.get("waterPlan");
            ObjectNode body = object();
            if (plan == null) {
                body.put("waterTarget", "");
                body.put("waterAlert", "Günlük su hedefini belirle, hatırlatmaları açalım.");
            } else {
                body.put("waterTarget", "Günlük hedef: " + plan.path("target").asInt() + " ml");
                body.put("waterAlert", plan.path("isAllowNotification").asBoolean()
                        ? "Her " + plan.path("notificationIntervalHour").asInt() + " saatte bir hatırlatılacak."
                        : "Su hatırlatmaları kapalı.");
            }
            return body;
        });

        // One line a saved medicine reminder: its name and how often it is taken.
        server.add("MedicineReminder/GetMedicineReminderSummary", true, (payload, session) -> {
            ObjectNode plan = session.user.saved.get("medicinePlan");
            ObjectNode body = object();
            ArrayNode list = body.putArray("medicineReminderSummaryList");
            for (JsonNode reminder : plan == null ? object().arrayNode() : plan.withArray("medicineReminderList")) {
                ObjectNode item = list.addObject();
                item.put("id", reminder.path("id").asInt());
                item.put("name", reminder.path("name").asText());
                item.put("summary", reminder.path("frequencyName").asText(reminder.path("frequencyCode").asText())
                        + (reminder.path("isContinuousUse").asBoolean() ? ", sürekli" : ""));
            }
            return body;
        });

        server.add("FitNotification/GetFitNotificationCount", true, (payload, session) -> {
            int unread = 0;
            for (JsonNode notification : store.notifications(session.user)) {
                if (!notification.get("isDeleted").asBoolean() && !notification.get("isRead").asBoolean()) {
                    unread++;
                }
            }
            ObjectNode body = object();
            body.put("count", unread);
            return body;
        });

        // The notifications not deleted, newest first.
        server.add("FitNotification/GetFitNotification", true, (payload, session) -> {
            List<JsonNode> shown = new ArrayList<>();
            for (JsonNode notification : store.notifications(session.user)) {
                if (!notification.get("isDeleted").asBoolean()) {
                    shown.add(notification);
                }
            }
            shown.sort(Comparator.comparing((JsonNode n) -> n.get("pushDate").asText()).reversed());
            ObjectNode body = object();
            body.putArray("fitNotificationList").addAll(shown);
            return body;
        });

        // Marks the listed notifications read or unread, or deletes them.
        server.add("FitNotification/SaveFitNotification", true, (payload, session) -> {
            JsonNode ids = payload.get("idList");
            if (ids == null || !ids.isArray() || ids.isEmpty()) {
                throw new Refusal("Eksik ya da hatalı alan: idList", 400);
            }
            boolean read = Endpoints.requireBoolean(payload, "isRead");
            boolean deleted = Endpoints.requireBoolean(payload, "isDeleted");
            List<ObjectNode> chosen = new ArrayList<>();
            for (JsonNode id : ids) {
                chosen.add(notification(store, session.user, id.asInt()));
            }
            for (ObjectNode notification : chosen) {
                notification.put("isRead", read);
                notification.put("isDeleted", deleted);
            }
            return object();
        });

        server.add("Profile/GetPersonalInformation", true, (payload, session) ->
                personalInformation(session.user).deepCopy());

        server.add("Profile/SavePersonalInformation", true, (payload, session) -> {
            ObjectNode saved = personalInformation(session.user);
            if (requireInt(payload, "id") != saved.get("id").asInt()) {
                throw new Refusal("Kişisel bilgi kaydı bulunamadı.", 404);
            }
            ObjectNode changed = saved.deepCopy();
            for (String field : PROFILE_FIELDS) {
                JsonNode value = payload.get(field);
                if (value == null || !value.isTextual()) {
                    throw new Refusal("Eksik ya da hatalı alan: " + field, 400);
                }
                changed.put(field, value.asText().trim());
            }
            check(changed, "eMail", "[^@\\s]+@[^@\\s]+\\.[^@\\s]+", "Geçerli bir e-posta adresi giriniz.");
            check(changed, "phone", "05\\d{9}", "Geçerli bir cep telefonu numarası giriniz.");
            check(changed, "gender", "[MF]", "Eksik ya da hatalı alan: gender");
            check(changed, "height", "\\d{2,3}", "Eksik ya da hatalı alan: height");
            check(changed, "weight", "\\d{2,3}", "Eksik ya da hatalı alan: weight");
            String birthDate = changed.get("birthDate").asText();
            if (!birthDate.isEmpty()) {
                try {
                    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
                    format.setLenient(false);
                    format.parse(birthDate);
                } catch (ParseException e) {
                    throw new Refusal("Eksik ya da hatalı alan: birthDate", 400);
                }
            }
            session.user.saved.put("personalInformation", changed);
            return object();
        });

        server.add("Profile/SaveMobileUserPermission", true, (payload, session) -> {
            ObjectNode saved = object();
            for (String field : new String[]{"IsKvkkPermission", "IsPhonePermission", "IsEmailPermission"}) {
                saved.put(field, Endpoints.requireBoolean(payload, field));
            }
            session.user.saved.put("mobileUserPermission", saved);
            return object();
        });
    }

    /** The user's personal information, made on first use with the name given at the start. */
    static ObjectNode personalInformation(Store.User user) {
        return user.saved.computeIfAbsent("personalInformation", key -> {
            ObjectNode made = object();
            made.put("id", PROFILE_IDS.getAndIncrement());
            for (String field : PROFILE_FIELDS) {
                made.putNull(field);
            }
            made.put("nickName", user.name);
            return made;
        });
    }

    static ObjectNode notification(Store store, Store.User user, int id) {
        for (JsonNode notification : store.notifications(user)) {
            if (notification.get("id").asInt() == id && !notification.get("isDeleted").asBoolean()) {
                return (ObjectNode) notification;
            }
        }
        throw new Refusal("Bildirim bulunamadı: " + id, 404);
    }

    /** An entered (non-empty) value must match the pattern. */
    static void check(ObjectNode fields, String field, String pattern, String message) {
        String value = fields.get(field).asText();
        if (!value.isEmpty() && !value.matches(pattern)) {
            throw new Refusal(message, 400);
        }
    }

    /** A copy whose file names in the given fields (those it has) are addresses on this server. */
    static ObjectNode withAddress(ApiStandInServer server, ObjectNode item, String... fields) {
        ObjectNode copy = item.deepCopy();
        for (String field : fields) {
            if (item.has(field)) {
                copy.put(field, server.baseUrl() + "files/" + item.get(field).asText());
            }
        }
        return copy;
    }

    static ObjectNode data(ObjectNode data) {
        ObjectNode body = object();
        body.set("data", data);
        return body;
    }
}
