/*
 * The API stand-in's data (see ApiStandInServer): users, their sessions and what they saved,
 * kept in memory and seeded from data.json.
 */
package standin;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class Store {

    public static class User {
        public final String userName;
        /** What the user saved, by kind (e.g. "allowFitNotification"). */
        public final Map<String, ObjectNode> saved = new ConcurrentHashMap<>();

        User(String userName) {
            this.userName = userName;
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

    public User newUser() {
        User user = new User("fit" + UUID.randomUUID().toString().replace("-", "").substring(0, 12));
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
}
