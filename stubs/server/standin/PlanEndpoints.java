/*
 * The API stand-in's day-plan and training endpoints (see ApiStandInServer): the plan's summary and
 * deletion, regular measurements, the training plan, the workout catalogue and the user's scheduled
 * workouts, by the paths of IServiceApi. A user's plan parts are kept in Store.User.saved as
 * "stepPlan", "waterPlan", "medicinePlan", "trainingPlan" and "measurementPlan" (the names
 * FitNotification/GetAllowFitNotification looks for). The catalogue (training levels, targets,
 * types and videos) and the measurement frequencies come from data.json. The plan's step, water and
 * medicine steps save through the feel-good tab's paths (FeelGoodEndpoints).
 */
package standin;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.TreeSet;
import java.util.concurrent.atomic.AtomicInteger;

import standin.ApiStandInServer.Refusal;

import static standin.Endpoints.object;
import static standin.Endpoints.requireDate;
import static standin.Endpoints.requireInt;
import static standin.Endpoints.requireList;
import static standin.Endpoints.requireTime;

final class PlanEndpoints {

    private static final AtomicInteger IDS = new AtomicInteger(1);
    private static final String[] PLAN_PARTS = {"stepPlan", "waterPlan", "medicinePlan", "trainingPlan", "measurementPlan"};

    private PlanEndpoints() {
    }

    static void register(ApiStandInServer server) {
        JsonNode data = server.store.data;

        server.add("Training/GetTrainingLevelList", true, (payload, session) -> {
            ObjectNode body = object();
            body.set("trainingLevelList", data.get("trainingLevels").deepCopy());
            return body;
        });

        // Each target with the names of its training types.
        server.add("Training/GetTrainingTargetList", true, (payload, session) -> {
            ObjectNode body = object();
            ArrayNode list = body.putArray("trainingTargetList");
            for (JsonNode target : data.get("trainingTargets")) {
                List<String> names = new ArrayList<>();
                for (JsonNode type : data.get("trainingTypes")) {
                    if (ofTarget(type, target.get("id").asInt())) {
                        names.add(type.get("name").asText());
                    }
                }
                list.add(((ObjectNode) target.deepCopy()).put("trainingTypeNameConcat", String.join(", ", names)));
            }
            return body;
        });

        // The types of one target, or all of them for target 0.
        server.add("Training/GetTrainingTypeList", true, (payload, session) -> {
            int targetId = requireInt(payload, "trainingTargetId");
            if (targetId != 0) {
                find(data.get("trainingTargets"), "id", String.valueOf(targetId), "trainingTargetId");
            }
            ObjectNode body = object();
            ArrayNode list = body.putArray("trainingTypeList");
            for (JsonNode type : data.get("trainingTypes")) {
                if (targetId == 0 || ofTarget(type, targetId)) {
                    list.add(copy(type, "id", "name", "description", "photoUrl", "orginalName"));
                }
            }
            return body;
        });

        // One video by its id, or the videos of a level, target and type (empty or 0: any).
        server.add("Training/GetTrainingVideoList", true, (payload, session) -> {
            int id = requireInt(payload, "id");
            String levelCode = ApiStandInServer.text(payload, "levelCode");
            int targetId = requireInt(payload, "trainingTargetId");
            int typeId = requireInt(payload, "trainingTypeId");
            if (!levelCode.isEmpty()) {
                find(data.get("trainingLevels"), "code", levelCode, "levelCode");
            }
            if (targetId != 0) {
                find(data.get("trainingTargets"), "id", String.valueOf(targetId), "trainingTargetId");
            }
            ObjectNode body = object();
            ArrayNode list = body.putArray("trainingVideoList");
            for (JsonNode video : data.get("trainingVideos")) {
                JsonNode type = find(data.get("trainingTypes"), "id", video.get("trainingTypeId").asText(), "trainingTypeId");
                boolean wanted = id > 0 ? video.get("id").asInt() == id
                        : (levelCode.isEmpty() || levelCode.equals(video.get("levelCode").asText()))
                        && (targetId == 0 || ofTarget(type, targetId))
                        && (typeId == 0 || typeId == video.get("trainingTypeId").asInt());
                if (wanted) {
                    list.add(videoItem(video));
                }
            }
            return body;
        });

        // The other videos of the same level.
        server.add("Training/GetOtherContentVideoList", true, (payload, session) -> {
            int id = requireInt(payload, "trainingTypeVideoId");
            find(data.get("trainingVideos"), "id", String.valueOf(id), "trainingTypeVideoId");
            String levelCode = ApiStandInServer.text(payload, "levelCode");
            ObjectNode body = object();
            ArrayNode list = body.putArray("trainingOtherContentVideoList");
            for (JsonNode video : data.get("trainingVideos")) {
                if (video.get("id").asInt() != id && (levelCode.isEmpty() || levelCode.equals(video.get("levelCode").asText()))) {
                    list.add(videoItem(video));
                }
            }
            return body;
        });

        // Saves the plan: a known level, a target and one of its types, the start, and the target's
        // number of days a week, each with its number of times a day.
        server.add("Training/SaveTraining", true, (payload, session) -> {
            JsonNode level = find(data.get("trainingLevels"), "code", ApiStandInServer.text(payload, "levelCode"), "levelCode");
            JsonNode target = find(data.get("trainingTargets"), "id", ApiStandInServer.text(payload, "trainingTargetId"), "trainingTargetId");
            JsonNode type = find(data.get("trainingTypes"), "id", ApiStandInServer.text(payload, "trainingTypeId"), "trainingTypeId");
            if (!ofTarget(type, target.get("id").asInt())) {
                throw new Refusal("Eksik ya da hatalı alan: trainingTypeId", 400);
            }
            ObjectNode plan = object();
            plan.put("id", idOf(session.user.saved.get("trainingPlan")));
            plan.put("levelCode", level.get("code").asText());
            plan.put("levelName", level.get("value").asText());
            plan.put("trainingTargetId", target.get("id").asInt());
            plan.put("trainingTargetName", target.get("name").asText());
            plan.put("trainingTargetTimeAtWeek", target.get("timeAtWeek").asInt());
            plan.put("trainingTargetTimeAtDay", target.get("timeAtDay").asInt());
            plan.put("trainingTargetDayRange", target.get("dayRange").asInt());
            plan.put("trainingTypeId", type.get("id").asInt());
            plan.put("trainingTypeName", type.get("name").asText());
            requireDate(payload, "startDate");
            plan.put("startDate", ApiStandInServer.text(payload, "startDate"));
            plan.put("isAllowNotification", Endpoints.requireBoolean(payload, "isAllowNotification"));
            ArrayNode details = plan.putArray("trainingDetailItemList");
            TreeSet<Integer> days = new TreeSet<>();
            for (JsonNode item : requireList(payload, "trainingDetailItemList")) {
                String day = ApiStandInServer.text(item, "detailDay");
                if (!day.matches("[1-7]")) {
                    throw new Refusal("Eksik ya da hatalı alan: detailDay", 400);
                }
                days.add(Integer.parseInt(day));
                details.addObject().put("id", IDS.getAndIncrement()).put("detailTime", requireTime(item, "detailTime")).put("detailDay", day);
            }
            if (days.size() != target.get("timeAtWeek").asInt()
                    || details.size() != days.size() * target.get("timeAtDay").asInt()) {
                throw new Refusal("Haftada " + target.get("timeAtWeek").asInt() + " gün, günde "
                        + target.get("timeAtDay").asInt() + " kez egzersiz seçmelisiniz.", 400);
            }
            session.user.saved.put("trainingPlan", plan);
            return object();
        });

        // The plan, or id 0 (and no days) while there is none.
        server.add("Training/GetTraining", true, (payload, session) -> {
            ObjectNode plan = session.user.saved.get("trainingPlan");
            if (plan == null) {
                return object().put("id", 0);
            }
            ObjectNode body = plan.deepCopy();
            if (!payload.path("withDetail").asBoolean()) {
                body.remove("trainingDetailItemList");
            }
            return body;
        });

        server.add("Training/DeleteTraining", true, (payload, session) -> {
            if (session.user.saved.remove("trainingPlan") == null) {
                throw new Refusal("Egzersiz planınız bulunmamaktadır.", 404);
            }
            return object();
        });

        // The plan's workouts by day and time, one list a day: the videos of its type and level
        // in turn.
        server.add("Training/GetMyTrainingVideoList", true, (payload, session) -> {
            ObjectNode body = object();
            ArrayNode days = body.putArray("myTrainingVideoList");
            ObjectNode plan = session.user.saved.get("trainingPlan");
            if (plan == null) {
                return body;
            }
            List<JsonNode> videos = new ArrayList<>();
            for (JsonNode video : data.get("trainingVideos")) {
                if (video.get("trainingTypeId").asInt() == plan.get("trainingTypeId").asInt()
                        && video.get("levelCode").asText().equals(plan.get("levelCode").asText())) {
                    videos.add(video);
                }
            }
            List<JsonNode> slots = new ArrayList<>();
            plan.get("trainingDetailItemList").forEach(slots::add);
            slots.sort(Comparator.comparing((JsonNode slot) -> slot.get("detailDay").asText()).thenComparing(slot -> slot.get("detailTime").asText()));
            ArrayNode day = null;
            for (int i = 0; i < slots.size() && !videos.isEmpty(); i++) {
                JsonNode slot = slots.get(i);
                if (i == 0 || !slot.get("detailDay").equals(slots.get(i - 1).get("detailDay"))) {
                    day = days.addArray();
                }
                JsonNode video = videos.get(i % videos.size());
                ObjectNode item = copy(video, "id", "imageUrl", "videoUrl", "title", "description", "videoDuration", "levelCode");
                item.put("detailDay", slot.get("detailDay").asInt());
                item.put("detailTime", slot.get("detailTime").asText());
                item.put("levelName", plan.get("levelName").asText());
                item.put("trainingTargetName", plan.get("trainingTargetName").asText());
                item.put("isYouTubeLink", video.get("isYouTubeLink").asText());
                day.add(item);
            }
            return body;
        });

        // Every saved part of the day plan; a part that is not saved is left out.
        server.add("Profile/GetAllReminderSummary", true, (payload, session) -> {
            boolean trainingWithDetail = Endpoints.requireBoolean(payload, "trainingWithDetail");
            int medicineId = requireInt(payload, "medicineReminderId");
            ObjectNode body = object();
            body.set("stepReminderItem", session.user.saved.get("stepPlan"));
            body.set("waterReminderItem", session.user.saved.get("waterPlan"));
            ObjectNode training = session.user.saved.get("trainingPlan");
            if (training != null && !trainingWithDetail) {
                training = training.deepCopy();
                training.remove("trainingDetailItemList");
            }
            body.set("trainingItem", training);
            ObjectNode medicine = session.user.saved.get("medicinePlan");
            if (medicine != null) {
                ObjectNode reminders = body.putObject("medicineReminderData");
                reminders.put("isAllowNotification", medicine.get("isAllowNotification").asBoolean());
                ArrayNode list = reminders.putArray("medicineReminderList");
                for (JsonNode reminder : medicine.get("medicineReminderList")) {
                    if (medicineId <= 0 || reminder.get("id").asInt() == medicineId) {
                        list.add(reminder);
                    }
                }
            }
            body.set("regularMeasurementData", session.user.saved.get("measurementPlan"));
            return body.deepCopy();
        });

        server.add("Profile/DeleteAllPlan", true, (payload, session) -> {
            for (String part : PLAN_PARTS) {
                session.user.saved.remove(part);
            }
            session.user.saved.remove("medicineDoses");
            return object().put("data", true);
        });

        server.add("Measurement/GetMeasurementNotificationFrequency", true, (payload, session) -> {
            ObjectNode body = object();
            body.set("parameterItemList", data.get("measurementFrequencies").deepCopy());
            return body;
        });

        // Which measurements to take regularly, and how often; none chosen drops the part.
        server.add("Measurement/SaveRegularMeasurement", true, (payload, session) -> {
            ObjectNode plan = object();
            plan.put("isAllowMeasurementNotification", Endpoints.requireBoolean(payload, "isAllowMeasurementNotification"));
            boolean any = false;
            for (String kind : new String[]{"Oxygen", "Pulse", "Breath"}) {
                boolean regular = Endpoints.requireBoolean(payload, "isRegular" + kind + "Measurement");
                plan.put("isRegular" + kind + "Measurement", regular);
                any |= regular;
            }
            if (!any) {
                session.user.saved.remove("measurementPlan");
                return object();
            }
            JsonNode frequency = find(data.get("measurementFrequencies"), "code", ApiStandInServer.text(payload, "frequencyCode"), "frequencyCode");
            plan.put("frequencyCode", frequency.get("code").asText());
            plan.put("frequencyName", frequency.get("value").asText());
            session.user.saved.put("measurementPlan", plan);
            return object();
        });

        server.add("Measurement/GetRegularMeasurement", true, (payload, session) -> {
            ObjectNode body = object();
            body.set("regularMeasurementData", session.user.saved.get("measurementPlan"));
            return body.deepCopy();
        });
    }

    private static boolean ofTarget(JsonNode type, int targetId) {
        for (JsonNode id : type.get("trainingTargetIds")) {
            if (id.asInt() == targetId) {
                return true;
            }
        }
        return false;
    }

    private static ObjectNode videoItem(JsonNode video) {
        return copy(video, "id", "trainingTypeId", "imageUrl", "videoUrl", "title", "description", "videoDuration", "isYouTubeLink");
    }

    private static ObjectNode copy(JsonNode from, String... fields) {
        ObjectNode to = object();
        for (String field : fields) {
            to.set(field, from.get(field));
        }
        return to.deepCopy();
    }

    /** The list's entry whose field has the value; a value none has is refused as the request's field. */
    static JsonNode find(JsonNode list, String field, String value, String requestField) {
        for (JsonNode item : list) {
            if (item.get(field).asText().equals(value)) {
                return item;
            }
        }
        throw new Refusal("Eksik ya da hatalı alan: " + requestField, 400);
    }

    private static int idOf(ObjectNode saved) {
        return saved != null ? saved.get("id").asInt() : IDS.getAndIncrement();
    }
}
