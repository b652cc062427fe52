/*
 * The insurer-customer account endpoints of the API stand-in (see ApiStandInServer): login,
 * first-time registration, a new password by SMS, the password change and sign-out, and the two
 * policy lists the login reads for its counts. Customers are data.json's "customers"; a login ties
 * the customer to the session's user (Store.User.customer) until sign-out. The SMS the back end
 * would send is kept in Store.sms by phone number. New passwords come RSA-encrypted with the app's
 * res/raw/publicdev key; PRIVATE_KEY below is its pair, which the real back end would hold.
 */
package standin;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.SecureRandom;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.Base64;
import java.util.Locale;

import javax.crypto.Cipher;

import standin.ApiStandInServer.Refusal;

final class AccountEndpoints {

    private static final String PRIVATE_KEY =
            "MIIEvQIBADANBgkqhkiG9w0BAQEFAASCBKcwggSjAgEAAoIBAQCxwqVMPqGpp8tlbYqfuMuEznrPoQYdDx2G/v0L"
            + "OpywDY6NQflXnZr0AZyM8TVsIQZ3pOaxyPU7d+53I+v98eDB5s/AC2hhWjYwgh/tDwPSotpc+swO2b/Hhb5VV2qm"
            + "Qb/rSLsVm1pgD/jv0IUXmZ/HlCrIDWfG6WjIPXlL37/sYTAqNuKp7/zQmQ8Rh62o24IYBJopcV5Ct6QlsCsOMUSn"
            + "7ove6VK3PGJuLUO0BSAVPnIKfhHFh9vpblfj69FAoQnjw7CXp+P1AXjqQO8jeg1qE8D6pvWAjT43/6FbyIoViF+j"
            + "v6iX40kEKZeJ6T91182tLd9B8Ox2Be5kzADr/7YpAgMBAAECggEAF1VlkqHmC/m/8+BygeTP/O7dpW44TzgyDWEL"
            + "S54LU1DJlYvuHwIhL5vGi6Rd+YOcRbhE+rFWVNK5YAo8ar6FXO6J9ruInWl/aNQBPNeWY4qHqgzXHFvuQKfdrst6"
            + "xGLSaSAdmV3QedZJkbEyx0DzKE+FY3KJsiKRY+It5I0ftEy/rW30qHC7tzvA3mC4Ak4i9qSBkwz+T9e/eyKnfpFi"
            + "1hS5WbKPDceOUsUNB4NC02yHYPe1Ig2ntKAG4Osm+vWyRWExxdk8lsjS09sKfCm2eC0HMNeYPPGo2/wjEGaRx/6G"
            + "3AEoiA3sDZwEDxc1LjGiBKWrQGmu7rLv1oQbdxGvwQKBgQD3RWNggfxER+exHL1gyBLl6wTnc5woYevi6EffzS0T"
            + "zxQln0Pmp4T99vyBt1iIadUv3xIxb5Jo/o1LsX4cY1xnLPjS/pO/5lxSlXmsdxtIu8pzYiILHeELuoS2ztlMWYy7"
            + "50bH1sx37VymjpCn5puOhb0LpSbWBMemHzbegQQQQwKBgQC4CRUnBk2+pTJ5lngOktUmbdkLrkHi93hLEs84A31n"
            + "YUciDNJk6MtY486Fnt4esSTZp2bGVY7y7dK9IYt3vNTTvk6zK+ArhBaouzXFtmcaAsZixISlNhkPAlSx/nF6Pujy"
            + "JKpCuM2Ha/JY7JFxJkieq2r1E/4qCB8PVLOMQzs/IwKBgDFgktKvwk9kSHkOsyaDbXqqLsWFSZaqzy71kXy4fRrq"
            + "jCxjHG0P4LfSPWQt16kN8TtpAToL/KGoy1BlNji3Arm7ukhv+9MjTiZToQN2mWUx0uCtpPyxT8JG0b+rmKrtavQO"
            + "4AyB8Ty1kn3UFEDjBQc136VWqmWseK3Mp+lQvB3/AoGBAJeKOxW4VhpPE2IVaeSuOb/8IgZBRlWray1+Xo2EKiYP"
            + "bzB1mGWpX5BhfXR/3e0t9ucWtkVIvH4DIU3Fqn89SY7WHR3iWiPbD4F/LocQbJN5h3xaz9Lu2fGG/NDYcP61gMGr"
            + "OVvZqrwBQjzBB/5BBPlKs7b88IQRzemk2Hf+AHI7AoGADitSmAQ7mxOlsYT0qfbuW7b6Tz9csgtBedWBBtngXxjc"
            + "9mz+NJiT3C4NwAppCWe/VGvFGnsbWbLHHcCbHMuhKKVf/5NMVYY47RcnSihCPLUqHKoR+5eiwH75WF8EBQUCCKM9"
            + "y6k1V4JX8Zsa4a4GcCbQNlNSWMrvolnFIckDaIY=";
    private static final SecureRandom RANDOM = new SecureRandom();

    private AccountEndpoints() {
    }

    static void register(ApiStandInServer server) {
        Store store = server.store;

        server.add("Login/LoginAxaFit", true, (payload, session) -> {
            ObjectNode customer = store.customerById(ApiStandInServer.text(payload, "insuranceUserName"));
            if (customer == null || !customer.has("password")
                    || !customer.get("password").asText().equals(ApiStandInServer.text(payload, "password"))) {
                throw new Refusal("T.C. kimlik numaranız ya da şifreniz hatalı.", 401);
            }
            session.user.customer = customer;
            ObjectNode body = copy(customer, "customerId", "fName", "lName", "email", "gsm", "gender", "birthDate", "height", "weight");
            String day = ApiStandInServer.text(customer, "birthDate");
            body.put("birthDateFormatted", day.substring(8, 10) + "." + day.substring(5, 7) + "." + day.substring(0, 4));
            body.put("loginToken", session.id);
            body.put("isMessage", "false");
            return body;
        });

        server.add("Account/GetCustomerControl", true, (payload, session) -> {
            ObjectNode body = ApiStandInServer.JSON.createObjectNode();
            body.put("isSucess", store.customerById(required(payload, "customerId")) != null);
            return body;
        });

        // First-time registration: the customer's phone, father's name and birth date must match
        // the insurer's records; the password goes out by SMS.
        server.add("Login/Register", true, (payload, session) -> {
            ObjectNode customer = store.customerById(required(payload, "customerId"));
            if (customer == null) {
                throw new Refusal("Bu T.C. kimlik numarasına ait bir sigortalı bulunamadı.", 404);
            }
            if (customer.has("password")) {
                throw new Refusal("Kaydınız zaten var. Şifrenizi hatırlamıyorsanız Şifremi Unuttum adımından şifre alınız.", 409);
            }
            String birthDate = required(payload, "birthDate");
            if (!phone(customer.get("gsm").asText()).equals(phone(required(payload, "gsm")))
                    || !turkishUpper(customer.get("fatherName").asText()).equals(turkishUpper(required(payload, "fatherName")))
                    || !customer.get("birthDate").asText().startsWith(birthDate.substring(0, Math.min(10, birthDate.length())))) {
                throw new Refusal("Girdiğiniz bilgiler kayıtlarımızla eşleşmiyor.", 400);
            }
            ObjectNode body = copy(customer, "customerId");
            body.put("isSuccess", true);
            body.put("userMessage", sendPassword(store, customer));
            return body;
        });

        server.add("Login/ForgetPassword", true, (payload, session) -> {
            ObjectNode customer = store.customerById(ApiStandInServer.text(payload, "customerId"));
            if (customer == null || !phone(customer.get("gsm").asText()).equals(phone(ApiStandInServer.text(payload, "gsm")))) {
                throw new Refusal("Girdiğiniz T.C. kimlik numarası ve cep telefonu kayıtlarımızla eşleşmiyor.", 404);
            }
            if (!customer.has("password")) {
                throw new Refusal("Henüz kaydınız yok. Lütfen önce bilgilerinizi doğrulayarak kaydolunuz.", 404);
            }
            sendPassword(store, customer);
            return copy(customer, "customerId");
        });

        server.add("Login/ChangePassword", true, (payload, session) -> {
            ObjectNode customer = store.customer(session);
            String password = decrypt(required(payload, "NewPassword"));
            if (password.isEmpty()) {
                throw new Refusal("Eksik alan: NewPassword", 400);
            }
            customer.put("password", password);
            return ApiStandInServer.JSON.createObjectNode();
        });

        server.add("Login/LogOut", true, (payload, session) -> {
            session.user.customer = null;
            return ApiStandInServer.JSON.createObjectNode();
        });

        server.add("Policy/GetPoliciesHealthProduct", true, (payload, session) -> {
            ObjectNode body = ApiStandInServer.JSON.createObjectNode();
            body.set("policiesHealthProductList", list(store.customer(session), "healthPolicies"));
            return body;
        });

        server.add("Policy/GetPoliciesAutoProduct", true, (payload, session) -> {
            ObjectNode body = ApiStandInServer.JSON.createObjectNode();
            body.set("policiesAutoProductList", PolicyEndpoints.autoPolicies(store.customer(session)));
            return body;
        });
    }

    static String required(JsonNode payload, String field) {
        String value = ApiStandInServer.text(payload, field).trim();
        if (value.isEmpty()) {
            throw new Refusal("Eksik alan: " + field, 400);
        }
        return value;
    }

    private static ObjectNode copy(ObjectNode from, String... fields) {
        ObjectNode body = ApiStandInServer.JSON.createObjectNode();
        for (String field : fields) {
            body.set(field, from.get(field));
        }
        return body;
    }

    private static JsonNode list(ObjectNode customer, String field) {
        return customer.has(field) ? customer.get(field) : ApiStandInServer.JSON.createArrayNode();
    }

    /** The last ten digits: "0 (532) 123 45 67", "05321234567" and "5321234567" are one number. */
    private static String phone(String text) {
        String digits = text.replaceAll("\\D", "");
        return digits.substring(Math.max(0, digits.length() - 10));
    }

    private static String turkishUpper(String text) {
        return text.trim().toUpperCase(new Locale("tr"));
    }

    /** A new six-digit password for the customer, sent to the customer's phone; returns the notice. */
    private static String sendPassword(Store store, ObjectNode customer) {
        String password = String.format("%06d", RANDOM.nextInt(1000000));
        customer.put("password", password);
        String gsm = customer.get("gsm").asText();
        store.sms.put(gsm, "Giriş şifreniz: " + password);
        return "Şifreniz " + gsm.substring(0, gsm.length() - 4).replaceAll("\\d", "*") + gsm.substring(gsm.length() - 4)
                + " numaralı cep telefonunuza SMS ile gönderildi.";
    }

    private static String decrypt(String encrypted) {
        try {
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.DECRYPT_MODE, KeyFactory.getInstance("RSA")
                    .generatePrivate(new PKCS8EncodedKeySpec(Base64.getDecoder().decode(PRIVATE_KEY))));
            return new String(cipher.doFinal(Base64.getMimeDecoder().decode(encrypted)), StandardCharsets.UTF_8);
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            throw new Refusal("Hatalı alan: NewPassword", 400);
        }
    }
}
