/*
 * The API stand-in's data (see ApiStandInServer): users, their sessions and what they saved,
 * kept in memory and seeded from data.json.
 */
package standin;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public class Store {

    public static class User {
        public final String userName;
        public String name;
        /** What the user saved, by kind (e.g. "allowFitNotification"). */
        public final Map<String, ObjectNode> saved = new ConcurrentHashMap<>();
        /** The insurer customer logged in for this user (Login/LoginAxaFit), null once signed out. */
        public volatile ObjectNode customer;

        User(String userName, String name) {
            this.userName = userName;
            this.name = name;
        }
    }

    public static class Session {
        public final String id;
        public final User user;

        Session(String id, User user) {
            this.id = id;
            this.user = user;
        }
    }

    public final JsonNode data;
    /** Clients older than this get code 468 (forced update) from Login/VerifyPassword. */
    public volatile String minimumClientVersion;
    private final Map<String, User> users = new ConcurrentHashMap<>();
    private final Map<String, Session> sessions = new ConcurrentHashMap<>();

    Store(JsonNode data) {
        this.data = data;
        this.minimumClientVersion = ApiStandInServer.text(data, "minimumClientVersion");
    }

    static Store seeded() {
        try (InputStream in = Store.class.getResourceAsStream("data.json")) {
            return new Store(ApiStandInServer.JSON.readTree(in));
        } catch (IOException | RuntimeException e) {
            throw new IllegalStateException("standin/data.json could not be read", e);
        }
    }

    public User user(String userName) {
        return users.get(userName);
    }

    public User newUser(String name) {
        User user = new User("fit" + UUID.randomUUID().toString().replace("-", "").substring(0, 12), name);
        users.put(user.userName, user);
        return user;
    }

    Session session(String id) {
        return id == null || id.isEmpty() ? null : sessions.get(id);
    }

    Session openSession(User user) {
        Session session = new Session(UUID.randomUUID().toString(), user);
        sessions.put(session.id, session);
        return session;
    }

    private final AtomicInteger notificationIds = new AtomicInteger(1);

    /** The notifications pushed to the user, starting with the seeded ones ("fitNotifications"). */
    public ArrayNode notifications(User user) {
        return user.saved.computeIfAbsent("fitNotifications", key -> {
            ObjectNode list = ApiStandInServer.JSON.createObjectNode();
            for (JsonNode seed : data.get("fitNotifications")) {
                list.withArray("list").add(((ObjectNode) seed.deepCopy()).put("id", notificationIds.getAndIncrement()));
            }
            return list;
        }).withArray("list");
    }

    /** Records a notification pushed to the user now, unread, as the push service sends it. */
    public ObjectNode push(User user, String title, String message, String type) {
        ObjectNode pushed = notifications(user).addObject();
        pushed.put("id", notificationIds.getAndIncrement());
        pushed.put("title", title);
        pushed.put("message", message);
        pushed.put("notificationType", type);
        pushed.put("pushDate", new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").format(new Date()));
        pushed.put("isRead", false);
        pushed.put("isDeleted", false);
        pushed.put("isSlidable", true);
        return pushed;
    }

    /** Texts the SMS stand-in sent, the last one by each phone number. */
    public final Map<String, String> sms = new ConcurrentHashMap<>();

    /** The insurer customer (data.json "customers") with this identity number, or null. */
    public ObjectNode customerById(String customerId) {
        for (JsonNode customer : data.path("customers")) {
            if (customer.get("customerId").asText().equals(customerId)) {
                return (ObjectNode) customer;
            }
        }
        return null;
    }

    /**
     * The insurer customer logged in on the session; without one the caller is told that its
     * session has ended, which the app's screens answer with their log-in dialog.
     */
    public ObjectNode customer(Session session) {
        ObjectNode customer = session.user.customer;
        if (customer == null) {
            throw new ApiStandInServer.Refusal(ApiStandInServer.SESSION_ENDED, 455);
        }
        return customer;
    }
}
