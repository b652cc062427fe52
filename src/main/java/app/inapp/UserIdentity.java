/*
 * Collects identity values in a concurrent map through chained setters that skip null or empty
 * values, and for email and phone also values that SdkUtils rejects.
 */
package app.inapp;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class UserIdentity {
    public Map<String, String> attributes;

    public UserIdentity() {
        this.attributes = new ConcurrentHashMap<>();
    }

    public UserIdentity setUuid(String uuid) {
        // A repeated valid call overwrites the value stored under the same key.
        if (uuid != null && uuid.length() != 0)
            attributes.put("uuid", uuid);
        return this;
    }

    public UserIdentity setEmail(String email) {
        if (email != null && email.length() != 0 && SdkUtils.isValidEmail(email))
            attributes.put("em", email);
        return this;
    }

    public UserIdentity setPhone(String phone) {
        if (phone != null && phone.length() != 0 && SdkUtils.isValidPhoneE164(phone))
            attributes.put("pn", phone);
        return this;
    }

    /**
     * The live map is returned, not a copy.
     */
    public Map<String, String> getAttributes() {
        return attributes;
    }
}
