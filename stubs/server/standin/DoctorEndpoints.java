/*
 * The API stand-in's doctor endpoints (see ApiStandInServer), by the paths of IServiceApi: the
 * doctors one writes to and their agreement documents (data.json "doctors", "doctorAgreement"), the
 * logged-in customer's conversations with them (data.json "doctorConversations", one object a
 * conversation with its messages; new ones are added there; a photo or PDF sent is served at the
 * address its message names) and the log of a call or video call
 * asked for (Account/SetActionLog), after which the app places the call.
 */
package standin;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.List;

import standin.ApiStandInServer.Refusal;

final class DoctorEndpoints {

    private static final String[] MESSAGE_FIELDS = {"idmessage", "sender", "cMessage", "cFiles", "sDate", "sTime"};

    private DoctorEndpoints() {
    }

    static void register(ApiStandInServer server) {
        Store store = server.store;

        // The phone (4) or video (5) call the customer asks for, logged before the app calls.
        server.add("Account/SetActionLog", true, (payload, session) -> {
            ObjectNode customer = store.customer(session);
            if (!customer.get("customerId").asText().equals(AccountEndpoints.required(payload, "customerId"))) {
                throw new Refusal("Hatalı alan: customerId", 400);
            }
            String action = AccountEndpoints.required(payload, "actionButtonId");
            if (!action.equals("4") && !action.equals("5")) {
                throw new Refusal("Hatalı alan: actionButtonId", 400);
            }
            ObjectNode logged = customer.withArray("doctorCallLog").addObject();
            logged.put("actionButtonId", action);
            logged.put("sourcePhoneNumber", ApiStandInServer.text(payload, "sourcePhoneNumber"));
            logged.put("date", now("yyyy-MM-dd'T'HH:mm:ss"));
            ObjectNode body = ApiStandInServer.JSON.createObjectNode();
            body.put("code", "200");
            body.put("userMessage", "Doktorunuz sizi bekliyor.");
            return body;
        });

        server.add("Doctor/GetDoctorListV2", true, (payload, session) -> {
            store.customer(session);
            ObjectNode body = ApiStandInServer.JSON.createObjectNode();
            body.set("doctorList", store.data.get("doctors"));
            return body;
        });

        server.add("Doctor/GetAgreementList", true, (payload, session) -> {
            store.customer(session);
            ObjectNode body = ApiStandInServer.JSON.createObjectNode();
            body.set("data", store.data.get("doctorAgreement"));
            return body;
        });

        // The messages of the customer's conversation with the doctor; none before the first one.
        server.add("Doctor/GetMessageByDoctor", true, (payload, session) -> {
            ObjectNode customer = store.customer(session);
            JsonNode doctor = doctor(store, AccountEndpoints.required(payload, "idMaster"));
            ObjectNode conversation = conversation(store, customer, doctor, false);
            ObjectNode body = ApiStandInServer.JSON.createObjectNode();
            body.set("data", messages(conversation, doctor, customer));
            return body;
        });

        server.add("Doctor/GetMessageListV2", true, (payload, session) -> {
            ObjectNode customer = store.customer(session);
            String id = AccountEndpoints.required(payload, "idconversation");
            for (JsonNode conversation : conversations(store)) {
                if (conversation.get("idconversation").asText().equals(id) && owned(conversation, customer)) {
                    ObjectNode data = ApiStandInServer.JSON.createObjectNode();
                    data.put("status", conversation.get("status").asText());
                    data.put("listConversation", id);
                    data.set("list", messages((ObjectNode) conversation, doctor(store, conversation.get("idmaster").asText()), customer));
                    ObjectNode body = ApiStandInServer.JSON.createObjectNode();
                    body.set("data", data);
                    return body;
                }
            }
            throw new Refusal("Görüşme bulunamadı.", 404);
        });

        // A text, or a photo ("png") or PDF ("pdf") sent as Base64; the first one opens the
        // conversation.
        server.add("Doctor/SendMessageV2", true, (payload, session) -> {
            ObjectNode customer = store.customer(session);
            JsonNode doctor = doctor(store, AccountEndpoints.required(payload, "idMaster"));
            if (!customer.get("customerId").asText().equals(ApiStandInServer.text(payload, "aTcPass"))) {
                throw new Refusal("Hatalı alan: aTcPass", 400);
            }
            String text = ApiStandInServer.text(payload, "msg").trim();
            String file = ApiStandInServer.text(payload, "file");
            String type = ApiStandInServer.text(payload, "type");
            byte[] content;
            try {
                content = Base64.getMimeDecoder().decode(file);
            } catch (IllegalArgumentException e) {
                throw new Refusal("Hatalı alan: file", 400);
            }
            if (content.length > 0 ? !type.equals("png") && !type.equals("pdf") : !type.isEmpty()) {
                throw new Refusal("Hatalı alan: type", 400);
            }
            if (text.isEmpty() && content.length == 0) {
                throw new Refusal("Eksik alan: msg", 400);
            }
            ObjectNode conversation = conversation(store, customer, doctor, true);
            synchronized (conversation) {
                ArrayNode messages = conversation.withArray("messages");
                ObjectNode message = messages.addObject();
                message.put("idmessage", String.valueOf(messages.size()));
                message.put("sender", "ME");
                message.put("cMessage", text);
                message.put("cFiles", content.length == 0 ? "" : server.baseUrl() + "files/doctor/"
                        + conversation.get("idconversation").asText() + "-" + messages.size() + "." + type);
                message.put("cType", type);
                message.put("sDate", now("yyyy-MM-dd"));
                message.put("sTime", now("HH:mm:ss"));
                message.put("file", file.replaceAll("\\s", ""));
                ObjectNode data = copy(message, MESSAGE_FIELDS);
                data.put("cType", type);
                data.put("cSeen", "0");
                data.put("idconversation", conversation.get("idconversation").asText());
                data.put("idmaster", doctor.get("idmaster").asText());
                ObjectNode body = ApiStandInServer.JSON.createObjectNode();
                body.set("data", data);
                return body;
            }
        });

        // A photo or PDF sent, at the address its message names, with its type.
        server.addFiles("files/doctor/", exchange -> {
            ArrayNode conversations = conversations(store);
            synchronized (conversations) {
                for (JsonNode conversation : conversations) {
                    synchronized (conversation) {
                        for (JsonNode message : conversation.get("messages")) {
                            if (ApiStandInServer.text(message, "cFiles").endsWith(exchange.getRequestURI().getPath())) {
                                ApiStandInServer.reply(exchange, 200, message.get("cType").asText().equals("pdf") ? "application/pdf" : "image/png",
                                        Base64.getDecoder().decode(message.get("file").asText()));
                                return;
                            }
                        }
                    }
                }
            }
            ApiStandInServer.reply(exchange, 404, ApiStandInServer.failure("Dosya bulunamadı.", 404));
        });

        // The customer's conversations, the latest message of each first.
        server.add("Doctor/GetConversationList", true, (payload, session) -> {
            ObjectNode customer = store.customer(session);
            List<ObjectNode> list = new ArrayList<>();
            for (JsonNode conversation : conversations(store)) {
                if (!owned(conversation, customer)) {
                    continue;
                }
                JsonNode doctor = doctor(store, conversation.get("idmaster").asText());
                JsonNode messages = conversation.get("messages");
                ObjectNode last = copy((ObjectNode) messages.get(messages.size() - 1), "cMessage", "cFiles", "cType", "sDate", "sTime");
                ObjectNode item = people(doctor, customer);
                item.put("idconversation", conversation.get("idconversation").asText());
                item.put("idmaster", doctor.get("idmaster").asText());
                item.put("status", conversation.get("status").asText());
                item.set("lastMessage", last);
                item.put("sDate", last.get("sDate").asText());
                item.put("sTime", last.get("sTime").asText());
                list.add(item);
            }
            list.sort((a, b) -> (b.get("sDate").asText() + b.get("sTime").asText()).compareTo(a.get("sDate").asText() + a.get("sTime").asText()));
            ObjectNode body = ApiStandInServer.JSON.createObjectNode();
            body.putArray("conversationList").addAll(list);
            return body;
        });
    }

    private static JsonNode doctor(Store store, String idMaster) {
        for (JsonNode doctor : store.data.get("doctors")) {
            if (doctor.get("idmaster").asText().equals(idMaster)) {
                return doctor;
            }
        }
        throw new Refusal("Doktor bulunamadı.", 404);
    }

    private static ArrayNode conversations(Store store) {
        return ((ObjectNode) store.data).withArray("doctorConversations");
    }

    private static boolean owned(JsonNode conversation, ObjectNode customer) {
        return conversation.get("customerId").asText().equals(customer.get("customerId").asText());
    }

    /** The customer's conversation with the doctor; a new one when asked to open it, else null. */
    private static ObjectNode conversation(Store store, ObjectNode customer, JsonNode doctor, boolean open) {
        ArrayNode conversations = conversations(store);
        synchronized (conversations) {
            for (JsonNode conversation : conversations) {
                if (owned(conversation, customer) && conversation.get("idmaster").equals(doctor.get("idmaster"))) {
                    return (ObjectNode) conversation;
                }
            }
            if (!open) {
                return null;
            }
            ObjectNode conversation = conversations.addObject();
            conversation.put("customerId", customer.get("customerId").asText());
            conversation.put("idconversation", String.valueOf(5000 + conversations.size()));
            conversation.put("idmaster", doctor.get("idmaster").asText());
            conversation.put("status", "1");
            conversation.putArray("messages");
            return conversation;
        }
    }

    /** The conversation's messages in the MessageData shape, with the doctor and the customer. */
    private static ArrayNode messages(ObjectNode conversation, JsonNode doctor, ObjectNode customer) {
        ArrayNode list = ApiStandInServer.JSON.createArrayNode();
        if (conversation == null) {
            return list;
        }
        synchronized (conversation) {
            for (JsonNode message : conversation.get("messages")) {
                ObjectNode item = people(doctor, customer).setAll(copy((ObjectNode) message, MESSAGE_FIELDS));
                item.put("idconversation", conversation.get("idconversation").asText());
                item.put("mID", doctor.get("idmaster").asText());
                list.add(item);
            }
        }
        return list;
    }

    /** The doctor's name, title, branch and picture and the customer's name, as messages carry them. */
    private static ObjectNode people(JsonNode doctor, ObjectNode customer) {
        String name = doctor.get("doctor").asText();
        ObjectNode item = ApiStandInServer.JSON.createObjectNode();
        item.put("mBranch", doctor.get("branch").asText());
        item.put("mTitle", doctor.get("title").asText());
        item.put("mFirstName", name.substring(0, Math.max(0, name.lastIndexOf(' '))));
        item.put("mLastName", name.substring(name.lastIndexOf(' ') + 1));
        item.put("mAvatar", doctor.get("avatar").asText());
        item.put("uFirstName", customer.get("fName").asText());
        item.put("uLastName", customer.get("lName").asText());
        item.put("uAvatar", "");
        return item;
    }

    private static ObjectNode copy(ObjectNode from, String... fields) {
        ObjectNode copy = ApiStandInServer.JSON.createObjectNode();
        for (String field : fields) {
            copy.put(field, ApiStandInServer.text(from, field));
        }
        return copy;
    }

    private static String now(String pattern) {
        return new SimpleDateFormat(pattern).format(new Date());
    }
}
