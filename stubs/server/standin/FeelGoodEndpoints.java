/*
 * The API stand-in's feel-good endpoints (see ApiStandInServer): step target, water target and
 * log, medicine reminders and their daily doses, by the paths of IServiceApi. A user's data is
 * kept in Store.User.saved: "stepPlan", "waterPlan" and "medicinePlan" (the names
 * FitNotification/GetAllowFitNotification looks for), "stepDays" (the daily step totals the back
 * end holds for the user's fitness account: date -> steps), "waterLog" and "medicineDoses".
 */
package standin;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import standin.ApiStandInServer.Refusal;

import static standin.Endpoints.object;
import static standin.Endpoints.requireDate;
import static standin.Endpoints.requireInt;
import static standin.Endpoints.requireList;
import static standin.Endpoints.requireTime;

final class FeelGoodEndpoints {

    private static final AtomicInteger IDS = new AtomicInteger(1);
    /** The app's JSON date form (DateHelper.getDateAsJson). */
    private static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss");
    private static final DateTimeFormatter SHOWN_DATE = DateTimeFormatter.ofPattern("dd/MM/yyyy");

    private FeelGoodEndpoints() {
    }

    static void register(ApiStandInServer server) {
        Store store = server.store;

        // The saved step target, or id 0 when there is none yet.
        server.add("StepReminder/GetStepReminder", true, (payload, session) -> {
            ObjectNode plan = session.user.saved.get("stepPlan");
            if (plan != null) {
                return plan.deepCopy();
            }
            ObjectNode body = object();
            body.put("id", 0);
            body.put("target", 0);
            body.put("isAllowNotification", false);
            body.putArray("stepReminderDetailItemList");
            return body;
        });

        server.add("StepReminder/SaveStepReminder", true, (payload, session) -> {
            int target = requireInt(payload, "target");
            if (target <= 0) {
                throw new Refusal("Adım hedefi sıfırdan büyük olmalıdır.", 400);
            }
            boolean allow = Endpoints.requireBoolean(payload, "isAllowNotification");
            ObjectNode plan = object();
            plan.put("id", idOf(session.user.saved.get("stepPlan")));
            plan.put("target", target);
            plan.put("isAllowNotification", allow);
            ArrayNode items = plan.putArray("stepReminderDetailItemList");
            if (allow) {
                for (JsonNode item : requireList(payload, "stepReminderDetailItemList")) {
                    ObjectNode saved = items.addObject();
                    saved.put("id", item.path("id").asInt() > 0 ? item.path("id").asInt() : IDS.getAndIncrement());
                    saved.put("detailTime", requireTime(item, "detailTime"));
                }
            }
            session.user.saved.put("stepPlan", plan);
            return object();
        });

        // One entry a day that has steps, between the two dates' days.
        server.add("StepReminder/GetStepReminderDetailDateRange", true, (payload, session) -> {
            LocalDate start = requireDate(payload, "startDate").toLocalDate();
            LocalDate end = requireRange(start, payload);
            ObjectNode days = session.user.saved.getOrDefault("stepDays", object());
            ObjectNode body = object();
            ArrayNode list = body.putArray("stepReminderDetailDateRangePerDayList");
            for (LocalDate day = start; !day.isAfter(end); day = day.plusDays(1)) {
                if (days.has(day.toString())) {
                    ObjectNode item = list.addObject();
                    item.put("id", (int) day.toEpochDay());
                    item.put("detailDate", DATE.format(day.atStartOfDay()));
                    item.put("step", days.get(day.toString()).asDouble());
                }
            }
            return body;
        });

        server.add("WaterReminder/GetWaterReminder", true, (payload, session) -> {
            ObjectNode plan = session.user.saved.get("waterPlan");
            if (plan != null) {
                return plan.deepCopy();
            }
            ObjectNode body = object();
            body.put("id", 0);
            body.put("target", 0);
            return body;
        });

        server.add("WaterReminder/SaveWaterReminder", true, (payload, session) -> {
            int target = requireInt(payload, "target");
            if (target <= 0) {
                throw new Refusal("Su hedefi sıfırdan büyük olmalıdır.", 400);
            }
            boolean allow = Endpoints.requireBoolean(payload, "isAllowNotification");
            String wakeUp = requireTime(payload, "wakeUpTime");
            String sleeping = requireTime(payload, "sleepingTime");
            int interval = requireInt(payload, "notificationIntervalHour");
            if (interval < 1 || interval > 24) {
                throw new Refusal("Eksik ya da hatalı alan: notificationIntervalHour", 400);
            }
            ObjectNode plan = object();
            plan.put("id", idOf(session.user.saved.get("waterPlan")));
            plan.put("target", target);
            plan.put("wakeUpTime", wakeUp);
            plan.put("sleepingTime", sleeping);
            plan.put("notificationIntervalHour", interval);
            plan.put("isAllowNotification", allow);
            session.user.saved.put("waterPlan", plan);
            return object();
        });

        // Today's water against the target, with the next reminder of the day; refused while
        // there is no target.
        server.add("WaterReminder/GetWaterReminderSummary", true, (payload, session) -> {
            ObjectNode plan = session.user.saved.get("waterPlan");
            if (plan == null) {
                throw new Refusal("Su hedefiniz bulunmamaktadır.", 404);
            }
            LocalDate today = LocalDate.now();
            ObjectNode body = object();
            ObjectNode data = body.putObject("data");
            data.put("target", plan.get("target").asInt());
            data.put("occured", waterBetween(session.user, today, today));
            data.put("nearestRealTimeStr", nextWaterReminder(plan, LocalTime.now()));
            return body;
        });

        // The user's own glass (id 0) when one was saved, then the usual amounts.
        server.add("WaterReminder/GetWaterReminderAmount", true, (payload, session) -> {
            ObjectNode body = object();
            ArrayNode list = body.putArray("waterReminderAmountList");
            JsonNode glass = waterLog(session.user).get("glass");
            if (glass != null) {
                ObjectNode mine = list.addObject();
                mine.put("id", 0);
                mine.put("amount", glass.asDouble());
                mine.put("name", "Bardağım");
            }
            list.addAll((ArrayNode) store.data.get("waterAmounts").deepCopy());
            return body;
        });

        // Logs a new amount (id 0) or changes the amount of a logged one; the flag keeps the
        // amount as the user's own glass.
        server.add("WaterReminder/SaveWaterReminderDetail", true, (payload, session) -> {
            int id = requireInt(payload, "id");
            int amount = requireInt(payload, "drinkingWater");
            if (amount <= 0) {
                throw new Refusal("Su miktarı sıfırdan büyük olmalıdır.", 400);
            }
            boolean keepGlass = Endpoints.requireBoolean(payload, "isNewWaterReminderAmount");
            ObjectNode log = waterLog(session.user);
            ArrayNode entries = log.withArray("entries");
            if (id == 0) {
                ObjectNode entry = entries.addObject();
                entry.put("id", IDS.getAndIncrement());
                entry.put("detailDate", DATE.format(requireDate(payload, "detailDate")));
                entry.put("drinkingWater", amount);
            } else {
                ((ObjectNode) find(entries, id)).put("drinkingWater", amount);
            }
            if (keepGlass) {
                log.put("glass", amount);
            }
            return object();
        });

        // The day's entries, and its totals hour by hour.
        server.add("WaterReminder/GetWaterReminderDetailDay", true, (payload, session) -> {
            LocalDate day = requireDate(payload, "day").toLocalDate();
            ObjectNode body = object();
            ArrayNode list = body.putArray("waterReminderDetailDayList");
            int[] hours = new int[24];
            for (JsonNode entry : waterEntries(session.user, day, day)) {
                LocalDateTime at = LocalDateTime.parse(entry.get("detailDate").asText());
                ObjectNode item = list.addObject();
                item.put("id", entry.get("id").asInt());
                item.put("detailTime", String.format("%02d:%02d", at.getHour(), at.getMinute()));
                item.put("drinkingWater", entry.get("drinkingWater").asInt());
                hours[at.getHour()] += entry.get("drinkingWater").asInt();
            }
            ArrayNode perHour = body.putArray("waterReminderDetailDayPerHourList");
            for (int hour = 0; hour < 24; hour++) {
                ObjectNode item = perHour.addObject();
                item.put("id", 0);
                item.put("detailTime", String.format("%02d:00", hour));
                item.put("drinkingWater", hours[hour]);
            }
            return body;
        });

        // The entries between the two dates' days, and each day's total.
        server.add("WaterReminder/GetWaterReminderDetailDateRange", true, (payload, session) -> {
            LocalDate start = requireDate(payload, "startDate").toLocalDate();
            LocalDate end = requireRange(start, payload);
            ObjectNode body = object();
            ArrayNode list = body.putArray("waterReminderDetailDateRangeList");
            for (JsonNode entry : waterEntries(session.user, start, end)) {
                list.add(entry.deepCopy());
            }
            ArrayNode perDay = body.putArray("waterReminderDetailDateRangePerDayList");
            for (LocalDate day = start; !day.isAfter(end); day = day.plusDays(1)) {
                ObjectNode item = perDay.addObject();
                item.put("id", 0);
                item.put("detailDate", DATE.format(day.atStartOfDay()));
                item.put("drinkingWater", waterBetween(session.user, day, day));
            }
            return body;
        });

        server.add("MedicineReminder/GetMedicineReminderFrequency", true, (payload, session) -> {
            ObjectNode body = object();
            body.set("parameterItemList", store.data.get("medicineFrequencies").deepCopy());
            return body;
        });

        // All reminders, or the one the id names.
        server.add("MedicineReminder/GetMedicineReminder", true, (payload, session) -> {
            int id = requireInt(payload, "id");
            ObjectNode plan = session.user.saved.get("medicinePlan");
            ObjectNode body = object();
            body.put("isAllowNotification", plan != null && plan.get("isAllowNotification").asBoolean());
            ArrayNode list = body.putArray("medicineReminderList");
            if (plan != null) {
                for (JsonNode reminder : plan.get("medicineReminderList")) {
                    if (id <= 0 || reminder.get("id").asInt() == id) {
                        list.add(reminder.deepCopy());
                    }
                }
            }
            return body;
        });

        // Adds (id 0) or replaces each reminder sent; the frequency's name comes from its code.
        server.add("MedicineReminder/SaveMedicineMedicine", true, (payload, session) -> {
            boolean allow = Endpoints.requireBoolean(payload, "isAllowNotification");
            List<ObjectNode> checked = new ArrayList<>();
            for (JsonNode item : requireList(payload, "data")) {
                checked.add(checkedMedicine(store, item));
            }
            ObjectNode plan = session.user.saved.getOrDefault("medicinePlan", object());
            ArrayNode reminders = plan.withArray("medicineReminderList");
            for (ObjectNode reminder : checked) {
                int id = reminder.get("id").asInt();
                if (id == 0) {
                    reminder.put("id", IDS.getAndIncrement());
                    reminder.put("startDate", LocalDate.now().toString());
                    reminders.add(reminder);
                } else {
                    ObjectNode old = (ObjectNode) find(reminders, id);
                    reminder.put("startDate", old.get("startDate").asText());
                    old.setAll(reminder);
                    forgetDoses(session.user, id);
                }
            }
            plan.put("isAllowNotification", allow);
            session.user.saved.put("medicinePlan", plan);
            return object();
        });

        server.add("MedicineReminder/DeleteMedicineReminder", true, (payload, session) -> {
            int id = requireInt(payload, "id");
            ObjectNode plan = session.user.saved.get("medicinePlan");
            ArrayNode reminders = plan == null ? ApiStandInServer.JSON.createArrayNode() : plan.withArray("medicineReminderList");
            find(reminders, id);
            for (Iterator<JsonNode> it = reminders.elements(); it.hasNext(); ) {
                if (it.next().get("id").asInt() == id) {
                    it.remove();
                }
            }
            forgetDoses(session.user, id);
            if (reminders.isEmpty()) {
                session.user.saved.remove("medicinePlan");
            }
            return object();
        });

        // Yesterday's, today's and tomorrow's doses, by day and hour: "success" when marked
        // taken, "error" when marked not taken, "info" while unmarked.
        server.add("MedicineReminder/GetDailyReport", true, (payload, session) -> {
            ObjectNode body = object();
            ArrayNode report = body.putArray("report");
            ObjectNode plan = session.user.saved.get("medicinePlan");
            if (plan == null) {
                return body;
            }
            ObjectNode doses = session.user.saved.computeIfAbsent("medicineDoses", k -> object());
            List<ObjectNode> items = new ArrayList<>();
            for (JsonNode reminder : plan.get("medicineReminderList")) {
                for (LocalDate day = LocalDate.now().minusDays(1); !day.isAfter(LocalDate.now().plusDays(1)); day = day.plusDays(1)) {
                    if (!takenOn(store, reminder, day)) {
                        continue;
                    }
                    JsonNode times = reminder.get("medicineReminderDetailItemList");
                    for (int i = 0; i < times.size(); i++) {
                        String key = reminder.get("id").asInt() + "|" + day + "|" + i;
                        ObjectNode dose = (ObjectNode) doses.get(key);
                        if (dose == null) {
                            dose = doses.putObject(key);
                            dose.put("id", IDS.getAndIncrement());
                        }
                        ObjectNode item = object();
                        item.put("id", dose.get("id").asInt());
                        item.put("medicine", reminder.get("name").asText());
                        item.put("piece", times.get(i).get("piece").asInt());
                        item.put("hour", times.get(i).get("detailTime").asText());
                        item.put("date", day + "T" + times.get(i).get("detailTime").asText() + ":00");
                        item.put("isTaken", dose.path("isTaken").asBoolean());
                        item.put("statusCode", !dose.has("isTaken") ? "info" : dose.get("isTaken").asBoolean() ? "success" : "error");
                        item.put("takenAdvice", reminder.get("takenAdvice").asInt());
                        items.add(item);
                    }
                }
            }
            items.sort(Comparator.comparing(item -> item.get("date").asText()));
            report.addAll(items);
            return body;
        });

        server.add("MedicineReminder/UpdateMedicineDailyReport", true, (payload, session) -> {
            int id = requireInt(payload, "id");
            boolean taken = Endpoints.requireBoolean(payload, "isTaken");
            ObjectNode doses = session.user.saved.getOrDefault("medicineDoses", object());
            for (JsonNode dose : doses) {
                if (dose.get("id").asInt() == id) {
                    ((ObjectNode) dose).put("isTaken", taken);
                    return object();
                }
            }
            throw new Refusal("Kayıt bulunamadı: " + id, 404);
        });
    }

    /** A reminder as sent, checked: name, known frequency, one time and count a dose, end date. */
    private static ObjectNode checkedMedicine(Store store, JsonNode item) {
        ObjectNode reminder = object();
        reminder.put("id", requireInt(item, "id"));
        String name = ApiStandInServer.text(item, "name").trim();
        if (name.isEmpty()) {
            throw new Refusal("Eksik ya da hatalı alan: name", 400);
        }
        reminder.put("name", name);
        JsonNode frequency = frequency(store, ApiStandInServer.text(item, "frequencyCode"));
        reminder.put("frequencyCode", frequency.get("code").asText());
        reminder.put("frequencyName", frequency.get("value").asText());
        JsonNode times = requireList(item, "medicineReminderDetailItemList");
        if (times.size() == 0 || requireInt(item, "pieceOfTakenAtDay") != times.size()) {
            throw new Refusal("Eksik ya da hatalı alan: pieceOfTakenAtDay", 400);
        }
        reminder.put("pieceOfTakenAtDay", times.size());
        ArrayNode savedTimes = reminder.putArray("medicineReminderDetailItemList");
        for (JsonNode time : times) {
            ObjectNode savedTime = savedTimes.addObject();
            savedTime.put("id", IDS.getAndIncrement());
            savedTime.put("detailTime", requireTime(time, "detailTime"));
            int piece = requireInt(time, "piece");
            if (piece < 1) {
                throw new Refusal("Eksik ya da hatalı alan: piece", 400);
            }
            savedTime.put("piece", piece);
        }
        boolean continuous = Endpoints.requireBoolean(item, "isContinuousUse");
        reminder.put("isContinuousUse", continuous);
        if (continuous) {
            reminder.put("endDate", "");
        } else {
            if (ApiStandInServer.text(item, "endDate").isEmpty()) {
                throw new Refusal("Lütfen ilacı kullanacağınız son tarihi seçiniz.", 400);
            }
            reminder.put("endDate", endDate(item));
        }
        int advice = requireInt(item, "takenAdvice");
        if (advice < 0 || advice > 2) {
            throw new Refusal("Eksik ya da hatalı alan: takenAdvice", 400);
        }
        reminder.put("takenAdvice", advice);
        return reminder;
    }

    /**
     * A medicine's end date: the medicine screen sends the JSON form, the plan wizard the form its
     * screen shows (dd/MM/yyyy).
     */
    private static String endDate(JsonNode item) {
        try {
            return DATE.format(LocalDate.parse(ApiStandInServer.text(item, "endDate"), SHOWN_DATE).atStartOfDay());
        } catch (DateTimeParseException e) {
            return DATE.format(requireDate(item, "endDate"));
        }
    }

    /** Whether a reminder has doses on a day: from its start, every so many days, to its end. */
    private static boolean takenOn(Store store, JsonNode reminder, LocalDate day) {
        LocalDate start = LocalDate.parse(reminder.get("startDate").asText());
        if (day.isBefore(start)) {
            return false;
        }
        if (!reminder.get("isContinuousUse").asBoolean()
                && day.isAfter(LocalDateTime.parse(reminder.get("endDate").asText()).toLocalDate())) {
            return false;
        }
        int every = Math.max(1, frequency(store, reminder.get("frequencyCode").asText()).get("valueDecimal").asInt());
        return ChronoUnit.DAYS.between(start, day) % every == 0;
    }

    private static JsonNode frequency(Store store, String code) {
        for (JsonNode frequency : store.data.get("medicineFrequencies")) {
            if (frequency.get("code").asText().equals(code)) {
                return frequency;
            }
        }
        throw new Refusal("Eksik ya da hatalı alan: frequencyCode", 400);
    }

    /** Drops the marks of a changed or deleted reminder's doses. */
    private static void forgetDoses(Store.User user, int reminderId) {
        ObjectNode doses = user.saved.get("medicineDoses");
        if (doses != null) {
            List<String> keys = new ArrayList<>();
            doses.fieldNames().forEachRemaining(keys::add);
            for (String key : keys) {
                if (key.startsWith(reminderId + "|")) {
                    doses.remove(key);
                }
            }
        }
    }

    private static ObjectNode waterLog(Store.User user) {
        return user.saved.computeIfAbsent("waterLog", k -> object());
    }

    /** The logged entries whose day lies between start and end, by time. */
    private static List<JsonNode> waterEntries(Store.User user, LocalDate start, LocalDate end) {
        List<JsonNode> found = new ArrayList<>();
        for (JsonNode entry : waterLog(user).withArray("entries")) {
            LocalDate day = LocalDateTime.parse(entry.get("detailDate").asText()).toLocalDate();
            if (!day.isBefore(start) && !day.isAfter(end)) {
                found.add(entry);
            }
        }
        found.sort(Comparator.comparing(entry -> entry.get("detailDate").asText()));
        return found;
    }

    private static int waterBetween(Store.User user, LocalDate start, LocalDate end) {
        int total = 0;
        for (JsonNode entry : waterEntries(user, start, end)) {
            total += entry.get("drinkingWater").asInt();
        }
        return total;
    }

    /**
     * The first reminder after now: from the wake-up time every interval hours until the sleeping
     * time; empty when reminders are off or none is left today.
     */
    private static String nextWaterReminder(ObjectNode plan, LocalTime now) {
        if (!plan.get("isAllowNotification").asBoolean()) {
            return "";
        }
        LocalTime sleeping = LocalTime.parse(plan.get("sleepingTime").asText());
        int interval = plan.get("notificationIntervalHour").asInt();
        for (LocalTime at = LocalTime.parse(plan.get("wakeUpTime").asText()); !at.isAfter(sleeping); at = at.plusHours(interval)) {
            if (at.isAfter(now)) {
                return "Sıradaki hatırlatma: " + at;
            }
            if (at.plusHours(interval).isBefore(at)) {
                break;
            }
        }
        return "";
    }

    private static int idOf(ObjectNode saved) {
        return saved != null ? saved.get("id").asInt() : IDS.getAndIncrement();
    }

    private static JsonNode find(ArrayNode list, int id) {
        for (JsonNode item : list) {
            if (item.get("id").asInt() == id) {
                return item;
            }
        }
        throw new Refusal("Kayıt bulunamadı: " + id, 404);
    }

    /** The end date's day, refused when it comes before the start's. */
    private static LocalDate requireRange(LocalDate start, JsonNode payload) {
        LocalDate end = requireDate(payload, "endDate").toLocalDate();
        if (end.isBefore(start)) {
            throw new Refusal("Bitiş tarihi başlangıç tarihinden önce olamaz.", 400);
        }
        return end;
    }
}
